package com.qualelin.server.kinclient.rectify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.home.fragment.RectifyNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 整改跟踪 tab: the statistics line and the items, the search box and the filter screen. */
@RunWith(RobolectricTestRunner.class)
public class RectifyTrackTest extends RectifyTest {

    @Test
    public void tabCountsListsSearchesAndFilters() {
        login();
        RectifyNewFragment tab = showTab(new RectifyNewFragment());
        View root = tab.getView();
        RecyclerView list = list(root);
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("整改总数：3", text(root, R.id.tv_total));
        assertEquals("已整改：1", text(root, R.id.tv_complete));
        assertEquals("待整改：2", text(root, R.id.tv_pending));
        assertEquals("ZG00003", text(row(list, 0), R.id.tv_code));
        assertEquals("消防通道无堵塞", text(row(list, 0), R.id.tv_name));
        assertEquals("红线", text(row(list, 0), R.id.tv_red_line));

        EditText search = root.findViewById(R.id.et_search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitToast("请输入整改项编号或整改项关键字");
        search.setText("空鼓");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> "整改总数：1".equals(text(root, R.id.tv_total)) && list.getAdapter().getItemCount() == 2);
        assertEquals("ZG00001", text(row(list, 0), R.id.tv_code));

        // the filter screen, opened with the tab's filter, returns its choice: 待整改 and a search text
        search.setText("");
        tap(root.findViewById(R.id.iv_action_bar_menu));
        RectifyFilterNewActivity filter = open(tab.getActivity(), RectifyFilterNewActivity.class);
        tap(filter, R.id.tv_status_3);
        ((EditText) filter.findViewById(R.id.et_search)).setText("ZG00003");
        tap(filter, R.id.btn_submit);
        answer(tab.getActivity(), filter);
        await(() -> "ZG00003".equals(text(row(list, 0), R.id.tv_code)));
        assertEquals("整改总数：1", text(root, R.id.tv_total));
        assertEquals("已整改：0", text(root, R.id.tv_complete));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}

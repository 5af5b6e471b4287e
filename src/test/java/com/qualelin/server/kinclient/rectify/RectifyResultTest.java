package com.qualelin.server.kinclient.rectify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.home.fragment.RectifyNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An item of the 整改跟踪 tab: its detail, its other records, and submitting its result. */
@RunWith(RobolectricTestRunner.class)
public class RectifyResultTest extends RectifyTest {

    @Test
    public void detailShowsItemAndSubmittedResultChangesItsStatus() throws Exception {
        login();
        RectifyNewFragment tab = showTab(new RectifyNewFragment());
        RecyclerView list = list(tab.getView());
        await(() -> list.getAdapter().getItemCount() == 4);
        tap(row(list, 1).findViewById(R.id.id_item));
        RectifyDetailNewActivity detail = open(tab.getActivity(), RectifyDetailNewActivity.class);
        assertEquals("ri1", detail.getIntent().getStringExtra("key_rectify_id"));
        await(() -> "ZG00001".equals(text(detail.getWindow().getDecorView(), R.id.tv_code)));
        View d = detail.getWindow().getDecorView();
        assertEquals("工程质量-土建工程-墙面", text(d, R.id.tv_type));
        assertEquals("1单元101", text(d, R.id.tv_addr));
        assertEquals("中建三局", text(d, R.id.tv_responsible));
        assertEquals("待整改", text(d, R.id.tv_status));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_submit).getVisibility());

        // 其他整改记录: the other records of this classification and place
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_action_bar_menu).getVisibility());
        tap(detail, R.id.tv_action_bar_menu);
        InspectListActivity records = open(detail, InspectListActivity.class);
        RecyclerView recordList = list(records.getWindow().getDecorView());
        await(() -> recordList.getAdapter() != null && recordList.getAdapter().getItemCount() == 2);
        assertEquals("已整改", text(row(recordList, 0), R.id.tv_status));

        // 整改: a photo, then submit
        tap(detail, R.id.btn_submit);
        RectifyNewActivity rectify = open(detail, RectifyNewActivity.class);
        tap(rectify, R.id.tv_submit);
        awaitToast("请选择照片");
        addPhoto(rectify, R.id.iv_pic1);
        tap(rectify, R.id.tv_submit);
        awaitToast("整改成功");
        assertEquals(Activity.RESULT_OK, shadowOf(rectify).getResultCode());
        assertEquals("1", item("ri1").get("rectifyStatus").getAsString());
        assertEquals("已整改", item("ri1").get("rectifyResult").getAsString());
        assertEquals(1, item("ri1").getAsJsonArray("resultImgList").size());

        answer(detail, rectify);
        await(() -> "已整改".equals(text(d, R.id.tv_status)));
        assertEquals(View.GONE, d.findViewById(R.id.btn_submit).getVisibility());
        assertEquals("已整改", text(d, R.id.tv_result));
        answer(tab.getActivity(), detail);
        await(() -> "已整改：2".equals(text(tab.getView(), R.id.tv_complete)));
        assertEquals("待整改：1", text(tab.getView(), R.id.tv_pending));
    }

    @Test
    public void aResultForAnItemAlreadyRectifiedIsRefused() throws Exception {
        login();
        Intent open = new Intent().putExtra("key_rectify_id", "ri2")
                .putExtra("key_rectify_info", new com.qualelin.server.kinclient.rectify.data.CacheInspectInfo(0));
        RectifyNewActivity rectify = Robolectric.buildActivity(RectifyNewActivity.class,
                open.setClass(org.robolectric.RuntimeEnvironment.getApplication(), RectifyNewActivity.class)).setup().get();
        addPhoto(rectify, R.id.iv_pic1);
        tap(rectify, R.id.tv_submit);
        awaitToast("该整改项已整改");
        assertTrue(!rectify.isFinishing());
    }
}

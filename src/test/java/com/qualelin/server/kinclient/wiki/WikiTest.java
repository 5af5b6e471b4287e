/*
 * Drives the knowledge-base screens: text search, two-level classification search and the expert
 * list, against the base class's test server. Searches start WikiListActivity with the query or
 * classification in the intent; opening an entry starts HtmlActivity and records it in the wiki
 * history, which the search screen shows as recent once the list returns. The pick helper runs the
 * classification picker the search screen starts and feeds its result back with receiveResult, so
 * the two levels are chosen in order, parent first.
 */
package com.qualelin.server.kinclient.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.FlowScreens;
import com.qualelin.server.kinclient.html.HtmlActivity;
import com.qualelin.server.kinclient.utils.UserCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The knowledge base: search by text or classification, recent entries, experts. */
@RunWith(RobolectricTestRunner.class)
public class WikiTest extends FlowScreens {

    @Test
    public void textSearchOpensAnEntryAndListsItAsRecent() {
        WikiSearchActivity search = Robolectric.buildActivity(WikiSearchActivity.class).setup().get();
        // An empty query only raises a prompt toast.
        tap(search.findViewById(R.id.btn_search));
        assertEquals("请输入名称/基本描述", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("漏水");
        tap(search.findViewById(R.id.btn_search));
        Intent open = shadowOf(search).getNextStartedActivity();
        WikiListActivity results = openList(WikiListActivity.class, open);
        assertEquals(2, count(list(results))); // the entry and the end row
        assertEquals("卫生间漏水处理", rowText(list(results), 0, R.id.tv_name));

        // Tapping the row opens the entry page for id c1 and puts c1 first in the cached history.
        tapRow(list(results), 0, R.id.id_item);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.url() + "/h5/wiki/detail?id=c1", detail.getStringExtra("key_html_url"));
        assertEquals("c1", UserCacheUtil.getWikiHistory().get(0).getId());

        // Returning from the list with its result code makes the search screen refresh its recent
        // list, whose first row is now the opened entry.
        shadowOf(search).receiveResult(open, shadowOf(results).getResultCode(), null);
        assertEquals("卫生间漏水处理", rowText(search.findViewById(R.id.id_recycler), 0, R.id.tv_name));
    }

    /** Picks the first row of the classification picker the search screen opened, and hands it back. */
    private static void pick(WikiSearchActivity search, String parentId, String name) {
        // Checks the picker was opened for the expected parent id, taps its first row with view id
        // 0, and passes the picker's result code and intent back to the search screen.
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(parentId, open.getStringExtra("key_classify_id"));
        WikiClassifyActivity picker = openList(WikiClassifyActivity.class, open);
        assertEquals(name, rowText(list(picker), 0, R.id.tv_title));
        tapRow(list(picker), 0, 0);
        shadowOf(search).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void classificationSearchGoesDownTwoLevels() {
        WikiSearchActivity search = Robolectric.buildActivity(WikiSearchActivity.class).setup().get();
        // Switches to classification search and ticks guidance; the second level refuses to open
        // until a first level is chosen.
        tap(search.findViewById(R.id.tv_classify_search));
        tap(search.findViewById(R.id.cb_guidance));
        tap(search.findViewById(R.id.id_classify2));
        assertEquals("请选择一级分类", ShadowToast.getTextOfLatestToast());

        tap(search.findViewById(R.id.id_classify1));
        // The first level is picked under parent 2; the second picker is then opened with w21, the
        // chosen first-level id, as parent.
        pick(search, "2", "安全巡检");
        assertEquals("安全巡检", ((TextView) search.findViewById(R.id.tv_classify1)).getText().toString());
        tap(search.findViewById(R.id.id_classify2));
        pick(search, "w21", "消防检查");

        tap(search.findViewById(R.id.btn_search));
        Intent open = shadowOf(search).getNextStartedActivity();
        // The search sends the deepest chosen classification, w211, not the first level.
        assertEquals("w211", open.getStringExtra("key_classify_id"));
        assertEquals("灭火器月检", rowText(list(openList(WikiListActivity.class, open)), 0, R.id.tv_name));
    }

    @Test
    public void expertSearchAndCall() {
        WikiExpertActivity experts = Robolectric.buildActivity(WikiExpertActivity.class).setup().get();
        idleUntil(() -> count(list(experts)) == 4); // three experts and the end row
        EditText search = experts.findViewById(R.id.et_search);
        // The IME search action on empty text only raises a prompt toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入姓名/联系方式/擅长业务", ShadowToast.getTextOfLatestToast());

        search.setText("门窗");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Filtering on the skill text leaves one expert and the end row.
        idleUntil(() -> count(list(experts)) == 2);
        assertEquals("钱工", rowText(list(experts), 0, R.id.tv_name));

        // Tapping an expert asks for confirmation; confirming starts ACTION_DIAL, not a direct
        // call, with the expert's number as a tel: URI.
        tapRow(list(experts), 0, R.id.id_item);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        Intent call = shadowOf(experts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13700000002", call.getDataString());
    }
}

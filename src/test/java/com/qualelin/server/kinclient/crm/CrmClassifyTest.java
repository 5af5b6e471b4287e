/*
 * Signs in against the stub server, opens CrmClassifyActivity for the children of level-1 id "k1",
 * and waits until the server's answer fills the list. It then checks the row count and the first
 * title, taps the second row and reads back the result the picker set. The server and idleUntil
 * come from ServerTest.
 */
package com.qualelin.server.kinclient.crm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help form's classification picker: level 1 with "" as parent, level 2 under the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class CrmClassifyTest extends ServerTest {

    @Test
    public void levelTwoListsTheChildrenOfLevelOneAndReturnsTheTappedOne() {
        // The activity's request needs the stub token to be cached before the activity is built.
        CrmLogin.signIn(server);
        // key_classify_id names the level-1 parent, so the list holds the level-2 entries under
        // "k1".
        CrmClassifyActivity picker = Robolectric.buildActivity(CrmClassifyActivity.class,
                new Intent().putExtra("key_classify_id", "k1")).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) picker.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        // The list loads asynchronously, so the test waits until the first row view exists.
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("电梯", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The tap goes through CrmLogin.tap so that click guards left by earlier tests don't
        // swallow it; row 1 is expected to be 门禁.
        CrmLogin.tap(rows.getChildAt(1));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker hands back the whole ClassifyInfo as a serializable extra under
        // key_classify_info.
        ClassifyInfo picked = (ClassifyInfo) shadowOf(picker).getResultIntent().getSerializableExtra("key_classify_info");
        assertEquals("门禁", picked.getName());
    }
}

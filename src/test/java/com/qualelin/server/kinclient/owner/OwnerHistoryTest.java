/*
 * Checks the owner-profile history screens against the fake server after CrmLogin.signIn runs in a
 * @Before step. It covers the help records of house h101, the paged interview records of h102 with
 * a read-only detail screen, and a family member's profile. Screens are built directly from an
 * Intent carrying one string extra. Lists are read from the RecyclerView inside the
 * pull-to-refresh view once their children appear. The interview test seeds records before opening
 * the list, then pulls up to load the next page, and drag builds the touch gesture that does this.
 */
package com.qualelin.server.kinclient.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.crm.CrmLogin;
import com.qualelin.server.kinclient.crm.InterviewDetailActivity;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A house's help and interview records and a family member's profile, from the owner profile. */
@RunWith(RobolectricTestRunner.class)
public class OwnerHistoryTest extends ServerTest {

    @Before
    public void signIn() {
        CrmLogin.signIn(server);
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, String key, String value) {
        // The activity is built and set up in one call, so its onCreate already sees the single
        // extra.
        return Robolectric.buildActivity(screen, new Intent().putExtra(key, value)).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView rows(android.app.Activity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
    }

    @Test
    public void helpRecordsOfTheHouse() {
        HistoryCrmActivity history = open(HistoryCrmActivity.class, "key_house_id", "h101");
        // Rows come from the server after setup, so the first row is read only once the list has
        // children.
        idleUntil(() -> rows(history).getChildCount() > 0);
        assertEquals("电梯按钮失灵", text(rows(history).getChildAt(0), R.id.tv_desc));
        assertEquals("陈业主", text(rows(history).getChildAt(0), R.id.tv_bofu));
    }

    @Test
    public void interviewRecordsPageAndOpenReadOnly() {
        // Seven rows are added for h102. The list first shows 6 and after the pull-up 8, so the
        // store must already hold one more interview for that house.
        for (int i = 1; i <= 7; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("houseId", "h102");
            row.addProperty("interviewee", "周先生");
            // The day is built as "0" plus i, which fits only because i stays a single digit.
            row.addProperty("interviewTime", "2026-11-0" + i + " 10:00");
            row.addProperty("relationship", "364660000");
            row.addProperty("interviewWay", "364660001");
            row.addProperty("interviewType", "100000001");
            row.addProperty("implement", "李管家");
            server.store.insert("interviews", "id", row);
        }
        HistoryInterviewActivity history = open(HistoryInterviewActivity.class, "key_house_id", "h102");
        RecyclerView list = rows(history);
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        // The newest entry, the seventh seeded row, comes first.
        assertEquals("2026-11-07 10:00", text(list.getChildAt(0), R.id.tv_time));
        assertEquals("B类客户", text(list.getChildAt(0), R.id.tv_customer_type));

        // The list is scrolled to its last loaded row so that the upward drag reaches the
        // load-more end.
        list.scrollToPosition(5);
        drag(history.findViewById(R.id.listview_pull_to_refresh), 250, 10);
        idleUntil(() -> list.getAdapter().getItemCount() == 8);

        CrmLogin.tap(list.getChildAt(0).findViewById(R.id.id_item));
        Intent detail = shadowOf(history).getNextStartedActivity();
        InterviewDetailActivity screen = Robolectric.buildActivity(InterviewDetailActivity.class, detail).setup().get();
        // The detail loads after setup; once cb_way2 is checked the record is filled in, and the
        // other boxes can be read.
        idleUntil(() -> ((CheckBox) screen.findViewById(R.id.cb_way2)).isChecked());
        assertEquals("访谈详情", text(screen.getWindow().getDecorView(), R.id.tv_action_bar_title));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_owner1)).isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_category2)).isChecked());
        // A hidden submit button shows the detail opened read-only.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void familyMemberProfile() {
        OwnerFamilyActivity family = open(OwnerFamilyActivity.class, OwnerFamilyActivity.KEY_INCIDENT_ID, "c2");
        View root = family.getWindow().getDecorView();
        idleUntil(() -> text(root, R.id.tv_name).length() > 0);
        assertEquals("林女士", text(root, R.id.tv_name));
        assertEquals("13900000002", text(root, R.id.tv_phone));
        assertEquals("浙江杭州", text(root, R.id.tv_origo));
    }

    private static void drag(View view, float fromY, float toY) {
        // All events share the down time t and step 10 ms apart, ending at t+120. With 250 to 10,
        // y moves 24 per step: 250, 226, 202 and so on down to 10 on the tenth move.
        long t = SystemClock.uptimeMillis();
        // Idling before the gesture settles pending layout, and idling after it lets the load the
        // gesture triggered run.
        shadowOf(Looper.getMainLooper()).idle();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

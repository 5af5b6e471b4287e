/*
 * Exercises a user's own incident screens against the test server's store: the repair record list
 * leading to the detail screen, cancelling through the work-order operate screen, a pull-down
 * refresh that leaves a complaint list empty, and rating a completed incident. Each test logs in
 * as u2 first. Activities are built with Robolectric from the Intents the screen under test
 * started. Results are checked both on screen (toasts, visibility, button labels) and in the
 * stored work orders.
 */
package com.qualelin.server.kinclient.repair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.KinWorkTest;
import com.qualelin.server.kinclient.workorder.WorkOrderOperateActivity;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One's own incidents: the record list, the client detail and its operations. */
@RunWith(RobolectricTestRunner.class)
public class IncidentDetailTest extends KinWorkTest {

    @Before
    public void setUp() {
        login("u2");
    }

    /**
     * Builds whatever activity the Intent names by loading its component class, so a test can
     * follow a start without naming the target type.
     */
    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits on the main looper until the first action button carries the given label, because the
     * label can appear after setup; the button is returned unclicked.
     */
    private static Button firstButton(Activity detail, String name) {
        Button b = (Button) detail.findViewById(R.id.btn_1);
        idleUntil(() -> name.equals(b.getText().toString()));
        return b;
    }

    /** From the record list to the detail; cancelling asks a reason on the operate screen. */
    @Test
    public void cancelAReportedIncident() throws Exception {
        Activity list = Robolectric.buildActivity(RepairListActivity.class,
                new Intent().putExtra("key_incident_type", "repair")).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        // The adapter itself is also checked for null, since it may not be set before the first
        // load.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        // Measuring and laying out gives the RecyclerView its child views; without this,
        // getChildAt(1) has no row to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // newest first: w2, then w1, then the foot
        rows.getChildAt(1).findViewById(R.id.id_item).performClick();
        // The row tap starts the detail screen, and the Intent's incident id shows which record
        // row 1 held.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals("w1", started.getStringExtra("key_incident_id"));

        Activity detail = open(started);
        // Cancelling is not done in place: the detail screen starts WorkOrderOperateActivity,
        // checked next, where the reason is entered.
        firstButton(detail, "取消报事").performClick();
        Intent operate = shadowOf(detail).getNextStartedActivity();
        assertEquals(WorkOrderOperateActivity.class.getName(), operate.getComponent().getClassName());
        Activity reason = open(operate);
        ((EditText) reason.findViewById(R.id.et_desc)).setText("已自行修好");
        click(reason, R.id.btn_submit);
        awaitToast("工单操作成功");
        // The cancellation is confirmed in the stored work order, whose status reads 07
        // afterwards.
        assertEquals("07", field(wo("w1"), "woStatus"));
    }

    /** Pulling down after one's only complaint went to someone else leaves no old row on screen. */
    @Test
    public void pullDownWithNoRecordsLeftClearsTheList() {
        // A copy of w1, stripped of its id and typed cmplain, is the only complaint this list will
        // show.
        JsonObject complaint = wo("w1").deepCopy();
        complaint.remove("id");
        complaint.addProperty("incidentType", "cmplain");
        server.store.insert("workorders", "id", complaint);
        Activity list = Robolectric.buildActivity(RepairListActivity.class,
                new Intent().putExtra("key_incident_type", "cmplain")).setup().get();
        PullToRefreshRecyclerView pull = list.findViewById(R.id.listview_pull_to_refresh);
        RecyclerView rows = pull.getRefreshableView();
        // Two adapter items for one complaint, again one above the record count.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The test expects this change to the inserted object to reach the next load, so the
        // complaint no longer belongs to u2 and the refresh finds no records.
        complaint.addProperty("createdBy", "u1");

        // A drag is built by hand: down at y 50, ten moves of 35 px each reaching y 400, then up
        // at y 400, 350 px in all.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 50 + 35 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the refresh comes back with no records, the loading status layout shows and the
        // list container is hidden, so no old row stays on screen.
        idleUntil(() -> list.findViewById(R.id.layout_loading_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.layout_ui_container).getVisibility());
    }

    /** A completed incident is rated on the evaluate screen. */
    @Test
    public void evaluateACompletedIncident() throws Exception {
        // w2 is set to status 05 before the detail opens, so it loads as completed, which is what
        // brings up the 评价 button.
        wo("w2").addProperty("woStatus", "05");
        Activity detail = Robolectric.buildActivity(RepairDetailActivity.class,
                new Intent().putExtra("key_incident_id", "w2")).setup().get();
        firstButton(detail, "评价").performClick();
        Activity evaluate = open(shadowOf(detail).getNextStartedActivity());
        // Submitting before a rating is chosen is refused, so the rating is required while the
        // text is not.
        click(evaluate, R.id.btn_submit);
        awaitToast("请选择评分");
        ((RatingBar) evaluate.findViewById(R.id.rating_grade)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.et_desc)).setText("师傅很专业");
        click(evaluate, R.id.btn_submit);
        awaitToast("评价成功");

        // The rating and text land in the first entry of w2's transactionLogList, and the order
        // itself is flagged evaluated.
        JsonObject step = wo("w2").getAsJsonArray("transactionLogList").get(0).getAsJsonObject();
        assertEquals(4, step.get("appraisalVal").getAsInt());
        assertEquals("师傅很专业", field(step, "description"));
        assertEquals("1", field(wo("w2"), "evaluated"));
    }
}

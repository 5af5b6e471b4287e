/*
 * Seven Robolectric tests of the plan work and goods screens. Each one opens a single screen or
 * request with intent extras, using the helpers inherited from KinPlanTest. It then drives the
 * screen with taps and field fills, and checks toasts, view texts and the server rows the screen
 * changed. Covered are the plan list and item detail, a merged plan, a goods order, the data
 * packages, the ranking and the staff member's own counts. Every asynchronous load is awaited with
 * idleUntil or awaitToast before anything is asserted.
 */
package com.qualelin.server.kinclient.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.workorder.data.CacheInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.qualelin.server.kinclient.workorder.data.WoCompleteCountInfo;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.qualelin.server.kinclient.workorder.download.WoCompleteCountElement;
import com.qualelin.server.kinclient.workorder.utils.OfflineHelper;
import com.qualelin.server.kinclient.workorder.utils.WoOperateInfo;
import com.qualelin.stub.Auth;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Executing a plan work order, a goods order, the data packages, the ranking and the own counts.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanWorkTest extends KinPlanTest {

    @Test
    public void planListLoadsItemsAndRefusesSubmitWhileOneIsOpen() {
        // The list of w3 is opened as not yet finished.
        Intent extras = new Intent().putExtra("key_incident_id", "w3").putExtra("key_is_plan_work_finished", false);
        PlanWorkListActivity a = open(PlanWorkListActivity.class, extras);
        // Rows are only read once the adapter holds all three items of w3.
        idleUntil(() -> list(a).getAdapter().getItemCount() == 3);
        // the item without an arrival opens the arrival screen
        View second = list(a).getChildAt(1);
        tap(second.findViewById(R.id.id_item));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PlanWorkDutyActivity.class.getName(), started.getComponent().getClassName());
        // Asking to go on while an item is still open is refused with a toast.
        tap(a.findViewById(R.id.btn_next));
        assertEquals("还有未完成的工单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void planItemStepsAreSavedAndTheCheckRowRecordsItsAnswer() {
        // The detail is opened directly with the pi1 item as an extra, with no list in front of
        // it.
        Intent extras = new Intent().putExtra("key_plan_work_info", planItem("pi1"));
        PlanWorkDetailActivity a = open(PlanWorkDetailActivity.class, extras);
        RecyclerView rv = list(a);
        // Submitting before anything is filled is refused.
        tap(a.findViewById(R.id.btn_submit));
        assertEquals("还有未完成的选项", ShadowToast.getTextOfLatestToast());

        fill(rv, "出水压力", "0.35");
        // Every row that has a cb_no view gets its "no" tapped. For rows without one, findViewById
        // returns null and they are skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View no = rv.getChildAt(i).findViewById(R.id.cb_no);
            if (no != null) {
                tap(no);
            }
        }
        tap(a.findViewById(R.id.btn_submit));
        awaitToast("提交成功");
        // After the success toast the detail closes itself.
        assertTrue(a.isFinishing());
        JsonObject item = row("plan_items", "pi1");
        assertEquals("1", field(item, "isComplete"));
        // The steps are turned into one JSON string so that their values can be found by
        // substring.
        String steps = item.get("planWoOptDetails").toString();
        assertTrue(steps, steps.contains("\"opVal\":\"0.35\""));
        // the yes/no row answers "1" by default, the check row keeps the "no" tapped
        assertTrue(steps, steps.contains("\"id\":\"st3\",\"opType\":\"3\",\"instructions\":\"检查泵体外观\",\"pmpsId\":\"3\",\"opVal\":\"0\""));
    }

    @Test
    public void mergedPlanWithAScanStepOnlyInTheSecondItemIsSubmitted() {
        // merged: the screen shows the first item's steps, the second item adds a scan step of its own
        row("workorders", "w3").addProperty("notCreateSub", "0");
        // The scan step st5 has an empty value and is added only to pi2. The screen shows pi1's
        // steps, so the user never sees this step.
        JsonObject scan = new Gson().fromJson("{id:'st5',opType:'6',instructions:'扫描泵房码',pmpsId:'4',opVal:'',fillInTime:''}", JsonObject.class);
        row("plan_items", "pi2").getAsJsonArray("planWoOptDetails").add(scan);
        Intent extras = new Intent().putExtra("key_incident_id", "w3").putExtra("key_is_plan_work_finished", false);
        PlanWorkMergeActivity a = open(PlanWorkMergeActivity.class, extras);
        // The adapter is set only after the load, so the wait checks it for null before counting
        // items.
        idleUntil(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() > 0);
        // Only the pressure step is filled; the scan step of pi2 stays empty.
        fill(list(a), "出水压力", "0.4");
        tap(a.findViewById(R.id.btn_submit));
        // the unscanned step reaches the server, which answers instead of the screen crashing
        awaitToast("还有未完成的选项");
    }

    @Test
    public void goodsOrderIsShownAndAcceptedFromTheLobby() {
        // With key_fixed_operate set to true, the order is opened as from the lobby.
        // WorkOrderFlowTest.detail passes its fromLobby flag under this same key.
        Intent extras = new Intent().putExtra("key_incident_id", "w4").putExtra("key_fixed_operate", true);
        GoodsOrderDetailActivity a = open(GoodsOrderDetailActivity.class, extras);
        // The container becomes visible once the order is loaded, so rows are only read after
        // that.
        idleUntil(() -> a.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        TextView accept = a.findViewById(R.id.btn_1);
        assertEquals("接受工单", accept.getText().toString());
        // rows: the order, its product, the payment, the process record and the foot
        RecyclerView rv = list(a);
        assertEquals(5, rv.getAdapter().getItemCount());
        View product = rv.getChildAt(1);
        assertEquals("桶装水 18L", ((TextView) product.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("20.00/桶", ((TextView) product.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("x2", ((TextView) product.findViewById(R.id.tv_num)).getText().toString());
        // The paid amount 36.00 is not 2 × 20.00 = 40.00, so this checks the payment row's own
        // figure, not the price multiplied by the count.
        assertEquals("实付：36.00", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_actual)).getText().toString());
        assertEquals("下单：业主下单", ((TextView) rv.getChildAt(3).findViewById(R.id.tv_desc)).getText().toString());
        tap(rv.getChildAt(0).findViewById(R.id.tv_phone));
        // the buyer's phone opens the call dialog with the number
        assertEquals("13800000002", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_confirm_info)).getText().toString());

        tap(accept);
        awaitToast("接单成功");
        // Accepting assigns the order to u1, the logged-in user, and sets its status to "03".
        assertEquals("u1", field(row("workorders", "w4"), "handleBy"));
        assertEquals("03", field(row("workorders", "w4"), "woStatus"));
    }

    @Test
    public void dataPackageIsDownloadedAndThenUpToDate() {
        WorkOrderCacheActivity a = open(WorkOrderCacheActivity.class, new Intent());
        // The loading view stops loading once the package list is in, and only then is the tab
        // tapped.
        idleUntil(() -> !((com.velbelia.tools.views.loadstate.LoadStateView)
                a.findViewById(R.id.layout_loading_status)).isLoading());
        tap(a.findViewById(R.id.tv_rectify));
        RecyclerView rv = list(a);
        // devices, rooms, classifications of p1 and a foot row
        assertEquals(4, rv.getAdapter().getItemCount());
        View devices = rv.getChildAt(0);
        assertEquals("设备数据", ((TextView) devices.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the action of the device row downloads that package.
        tap(devices.findViewById(R.id.tv_action));
        awaitToast("缓存成功");
        // Two entries are stored under the key "1.p1".
        assertEquals(2, UserCacheUtil.getWorkCacheDownload("1.p1").size());
        // After the download, the local cache list exists and the list has one row fewer, going
        // from 4 to 3. The test waits for both.
        idleUntil(() -> UserCacheUtil.getWorkCacheList() != null && list(a).getAdapter().getItemCount() == 3);
        List<CacheInfo> local = UserCacheUtil.getWorkCacheList();
        // The first local entry has type "1", the package that was just downloaded.
        assertEquals("1", local.get(0).getType());
    }

    @Test
    public void rankingShowsCompletedWorkOfAllTime() {
        // The status "2" selects the completed orders that the test name refers to.
        WorkRankingActivity a = open(WorkRankingActivity.class, new Intent().putExtra("key_wo_status", "2"));
        idleUntil(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() >= 3);
        View head = list(a).getChildAt(0);
        // The head row shows rank 1 with a count of 2.
        assertEquals("1", ((TextView) head.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("2", ((TextView) head.findViewById(R.id.tv_num)).getText().toString());
        View second = list(a).getChildAt(2);
        assertEquals("李管家", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void ownCompletedCountsAreComputed() {
        WoCompleteCountElement element = new WoCompleteCountElement();
        element.setParams("p1");
        WoCompleteCountInfo[] got = new WoCompleteCountInfo[1];
        // The request runs through the Volley queue and its response is parsed by the same element
        // that built it. Errors are ignored, so the wait below depends on a response arriving.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(element,
                response -> got[0] = element.parseResponse(response), error -> { }));
        idleUntil(() -> got[0] != null);
        // The parsed counts for project p1 give 2 finished orders.
        assertEquals(2, got[0].getFinishWoSum());
    }
}

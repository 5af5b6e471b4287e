/*
 * A Robolectric test of plan work done offline, checked step by step. It caches one plan order
 * while online and fills both of its items with the network off, going through the list screen and
 * the detail screen. It then puts an operation in the cache and uploads everything with
 * submitCache once the network is back. Only the last step should change the server rows, so the
 * test checks them before and after the upload. The steps must run in this order: caching needs
 * the network, and both the offline submits and the upload read what was cached before them.
 */
package com.qualelin.server.kinclient.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plan work done with the network down is uploaded by the offline uploader once it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanWorkOfflineTest extends KinPlanTest {

    @Test
    public void planWorkDoneOfflineIsUploadedWhenTheNetworkIsBack() {
        // the work-order tab caches the active orders while online
        network(true);
        // Both cacheActiveWo and submitCache below go through this one singleton, so the singleton
        // is initialised with the application before either is called.
        OfflineHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // This gives pi2 an arrival time and photo. In PlanWorkTest, an item without an arrival
        // opens PlanWorkDutyActivity, and the loop below builds a PlanWorkDetailActivity for each
        // tap.
        row("plan_items", "pi2").addProperty("arriveWoTime", "2026-12-01 09:30:00");
        row("plan_items", "pi2").addProperty("imgId", "https://oss.example/arrive-pi2.jpg");
        // Only one order of type "2" is cached, in a one-element list.
        WorkOrderInfo w3 = new WorkOrderInfo(0);
        w3.setId("w3");
        w3.setWoType("2");
        // A one-element array lets the lambda store the status. A value of 0 means the callback
        // has not run yet, so the wait below ends only once the helper reports.
        int[] status = {0};
        OfflineHelper.getInstance().cacheActiveWo(new ArrayList<>(Collections.singletonList(w3)), s -> status[0] = s);
        idleUntil(() -> status[0] != 0);
        assertEquals(OfflineHelper.STATUS_SUCCESS, status[0]);
        // Both plan items of w3 are now in the user cache, which is what the list reads once the
        // network is off.
        assertEquals(2, UserCacheUtil.getWorkPlan("w3").size());

        // offline: each item is filled and submitted from the cached plan list
        network(false);
        Intent extras = new Intent().putExtra("key_incident_id", "w3").putExtra("key_is_plan_work_finished", false);
        ActivityController<PlanWorkListActivity> listCtl = Robolectric.buildActivity(PlanWorkListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanWorkListActivity.class).putExtras(extras)).setup();
        PlanWorkListActivity listScreen = listCtl.get();
        // Each row holds a step label and the value typed for it: the first item gets 0.4 and the
        // second gets 21.
        String[][] values = {{"出水压力", "0.4"}, {"泵房温度", "21"}};
        for (int n = 0; n < 2; n++) {
            tap(list(listScreen).getChildAt(n).findViewById(R.id.id_item));
            // The detail is built from the intent the tap started, so it gets the item that the
            // list chose for that row.
            Intent started = shadowOf(listScreen).getNextStartedActivity();
            ActivityController<PlanWorkDetailActivity> ctl = Robolectric.buildActivity(PlanWorkDetailActivity.class, started).setup();
            fill(list(ctl.get()), values[n][0], values[n][1]);
            tap(ctl.get().findViewById(R.id.btn_submit));
            assertEquals("离线提交成功", ShadowToast.getTextOfLatestToast());
            ctl.pause().stop().destroy();
            // Robolectric does not pass results between activities by itself, so the detail's
            // result intent is handed to the list here. That is how the list learns that the item
            // is done.
            shadowOf(listScreen).receiveResult(started, Activity.RESULT_OK, shadowOf(ctl.get()).getResultIntent());
        }
        // all items done: the list reports an offline submit and the detail queues its "08" operation
        assertTrue(listScreen.isFinishing());
        assertTrue(shadowOf(listScreen).getResultIntent().getBooleanExtra("key_is_offline_submit", false));
        // An operation for w3 with button type "08" is stored in the operation cache, so the
        // uploader has an operation to send after the plan.
        WoOperateInfo op = new WoOperateInfo();
        op.setId("w3");
        op.setOperateId("plan");
        op.setButtonType("08");
        op.setDescription("");
        UserCacheUtil.putWorkOperate(op);
        // Nothing has reached the server while offline, so pi1 is still marked incomplete there.
        assertEquals("0", field(row("plan_items", "pi1"), "isComplete"));

        // back online, the 600 s uploader sends the plan and then the operation
        network(true);
        int[] uploaded = {0};
        OfflineHelper.getInstance().submitCache(s -> uploaded[0] = s);
        idleUntil(() -> uploaded[0] != 0);
        assertEquals(OfflineHelper.STATUS_SUCCESS, uploaded[0]);
        // pi2 now carries 21, the value typed in the second loop round, which shows that the
        // cached steps were uploaded.
        assertEquals("1", field(row("plan_items", "pi2"), "isComplete"));
        assertTrue(row("plan_items", "pi2").get("planWoOptDetails").toString().contains("\"opVal\":\"21\""));
        assertEquals("05", field(row("workorders", "w3"), "woStatus"));
        // The stored operation has been sent and removed from the cache, so none is left for w3.
        assertNull(UserCacheUtil.getWorkOperate("w3"));
    }
}

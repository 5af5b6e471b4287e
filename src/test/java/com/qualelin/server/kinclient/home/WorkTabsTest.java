/*
 * Exercises the home screen's work order and repair tabs, and the periodic uploader of work kept
 * offline. The network helper switches the shadow ConnectivityManager between a connected Wi-Fi
 * network and none. The rows helper lays out the tab's list so its row views exist, and pick
 * answers a picker screen. The work order test runs in order: cache the orders, go offline with an
 * operation kept, fail to upload, then upload once the network is back. The repair test checks the
 * submit rules one by one. The last test stores a scan repair in UserCacheUtil before openHome, so
 * the uploader finds it.
 */
package com.qualelin.server.kinclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.home.fragment.HomeFragment;
import com.qualelin.server.kinclient.home.fragment.RepairFragment;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.repair.data.ScanRepairInfo;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.home.fragment.WorkorderFragment;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.workorder.utils.WoOperateInfo;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The home screen's work tabs (my work orders, report a repair) and its periodic offline uploader. */
@RunWith(RobolectricTestRunner.class)
public class WorkTabsTest extends KinHomeTest {

    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as offline; up gives a connected Wi-Fi
        // network.
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row views of the tab's list, laid out. */
    private static RecyclerView rows(View tab) {
        RecyclerView list = ((PullToRefreshRecyclerView) tab.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        // The list is measured and laid out by hand, tall enough for the few rows these tests
        // expect, so getChildAt returns bound row views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    @Test
    public void workOrderTabCountsListsCachesAndUploads() {
        HomeActivity home = openHome("u1", "r1");
        View tab = showTab(home, WorkorderFragment.class).getView();
        // header with the counts, w3 (plan) and w2 (repair) in progress, then the end footer
        idleUntil(() -> rows(tab).getAdapter().getItemCount() == 4);
        View header = rows(tab).getChildAt(0);
        assertEquals("计划工单", text(header, R.id.tv_name1));
        // The header counts one plan order (w3) and one repair order (w2).
        assertEquals("1", text(header, R.id.tv_plan));
        assertEquals("1", text(header, R.id.tv_repair));
        assertEquals("卫生间电路跳闸", text(rows(tab).getChildAt(2), R.id.tv_desc));

        click(tab.findViewById(R.id.btn_download));
        idleUntil(() -> "缓存成功".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_confirm_info)));
        // The download caches both orders in the work list, plus w2's detail.
        assertEquals(2, UserCacheUtil.getWorkList().size());
        assertNotNull(UserCacheUtil.getWorkDetail("w2"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_single));

        // offline, the tab shows the cached orders; w2's arrival is kept for upload
        network(false);
        // This is an arrival on w2 with button type 17 and no description or images, kept in
        // UserCacheUtil as the operation to upload later.
        WoOperateInfo arrival = new WoOperateInfo();
        arrival.setId("w2");
        arrival.setOperateId("arrive");
        arrival.setButtonType("17");
        arrival.setDescription("");
        arrival.setImgIds("");
        UserCacheUtil.putWorkOperate(arrival);
        // Leaving the tab and coming back reloads it while offline, so it must still show four
        // items, now from the cache.
        showTab(home, HomeFragment.class);
        showTab(home, WorkorderFragment.class);
        assertEquals(4, rows(tab).getAdapter().getItemCount());
        // The upload marker on w2's row shows that an operation is waiting for that order.
        assertEquals(View.VISIBLE, rows(tab).getChildAt(2).findViewById(R.id.tv_upload).getVisibility());
        click(tab.findViewById(R.id.btn_upload));
        // Uploading while offline shows only the network toast, and the kept operation stays.
        assertEquals("网络连接异常，请稍后重试", ShadowToast.getTextOfLatestToast());

        network(true);
        click(tab.findViewById(R.id.btn_upload));
        idleUntil(() -> "上传成功".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_confirm_info)));
        // Once online, the upload marks w2 as arrived on the server and removes the kept operation
        // from the cache.
        assertEquals("1", field(server.store.first("workorders", "id", "w2"), "arrived"));
        assertNull(UserCacheUtil.getWorkOperate("w2"));
    }

    /** Taps a row of the tab that opens a picker and hands back the picker's answer. */
    private static Intent pick(HomeActivity home, View row, String key, java.io.Serializable value) {
        click(row);
        Intent started = shadowOf(home).getNextStartedActivity();
        // The picker's answer is handed back on the intent that started it, with the value under
        // the given key. The started intent is returned so the caller can check what the picker
        // was opened with.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(key, value));
        return started;
    }

    @Test
    public void repairTabReportsARepair() {
        HomeActivity home = openHome("u1", "r1");
        View tab = showTab(home, RepairFragment.class).getView();
        // the first of the user's projects is chosen
        idleUntil(() -> "金茂府一期".equals(text(tab, R.id.tv_project)));
        // reported for someone else by default: their name and phone come first
        click(tab.findViewById(R.id.btn_submit));
        // The checks come in order: the contact name and phone first, then the location, so each
        // missing field gives its own toast.
        awaitToast("请输入联系人");
        ((EditText) tab.findViewById(R.id.et_repair_man)).setText("赵业主");
        ((EditText) tab.findViewById(R.id.et_repair_phone)).setText("13900000009");
        click(tab.findViewById(R.id.btn_submit));
        awaitToast("请选择报事地点");
        BuildInfo.HouseInfo house = new BuildInfo.HouseInfo();
        house.setHouseId("h102");
        house.setHouseName("1栋1单元102");
        Intent addr = pick(home, tab.findViewById(R.id.id_addr), "key_house_info", house);
        // The address picker is opened with the chosen project's id, p1, under key_project_info.
        assertEquals("p1", addr.getStringExtra("key_project_info"));
        IncidentTypeInfo type = new IncidentTypeInfo();
        type.setName("水管漏水");
        type.setVal("2010101");
        pick(home, tab.findViewById(R.id.id_type), "key_incident_type_info", type);
        ((EditText) tab.findViewById(R.id.et_desc)).setText("阳台水管滴水");
        click(tab.findViewById(R.id.btn_submit));
        awaitToast("报修成功");

        // The new work order is found by its unique description. The house and type picked above
        // must land as its roomId and threeCategoryCode.
        JsonObject wo = server.store.find("workorders", r -> "阳台水管滴水".equals(field(r, "description"))).get(0);
        assertEquals("h102", field(wo, "roomId"));
        assertEquals("2010101", field(wo, "threeCategoryCode"));
        assertEquals("13900000009", field(wo, "contactTel"));
        // valet is "1" because the report is made for someone else.
        assertEquals("1", field(wo, "valet"));
        // After success the description field is cleared for the next report.
        assertEquals("", text(tab, R.id.et_desc));
    }

    @Test
    public void offlineUploaderSendsAScanRepairKeptOffline() {
        // what ScanRepairActivity keeps when the network is down
        ScanRepairInfo kept = new ScanRepairInfo();
        kept.setId("q1");
        kept.setUuid("scan-q1");
        kept.setIncidentType("repair");
        kept.setThreeCategoryName("公区照明");
        kept.setThreeCategoryCode("20201");
        kept.setRoomId("ph1");
        kept.setAddr("一区大堂");
        kept.setEqId("eq1");
        kept.setDescription("大堂灯不亮");
        kept.setImgId("");
        kept.setContactName("张师傅");
        kept.setContactTel("13800000001");
        // The scan repair is stored under id q1 before openHome, so it is waiting when the home
        // screen's uploader first runs.
        UserCacheUtil.putWorkScan(kept);
        openHome("u1", "r1");
        // the first run comes 5 s after the tabs show
        idleUntil(() -> UserCacheUtil.getWorkScan("q1") == null);
        JsonObject wo = server.store.find("workorders", r -> "大堂灯不亮".equals(field(r, "description"))).get(0);
        assertEquals("eq1", field(wo, "eqId"));
        assertEquals("ph1", field(wo, "roomId"));
    }
}

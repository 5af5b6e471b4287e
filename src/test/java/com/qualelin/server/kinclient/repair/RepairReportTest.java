/*
 * Checks that the report screens validate their fields one at a time and then store a work order
 * on the test server, as u2. Pickers are never opened: pick() is given a view id and a prepared
 * result, and returns the Intent the screen started the picker with, so its extras can be checked.
 * Each successful submission is found in the store by its description and its fields are read. The
 * offline scan case instead checks the draft kept in UserCacheUtil, and that a fresh screen for
 * the same scan fills it back in.
 */
package com.qualelin.server.kinclient.repair;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.KinWorkTest;
import com.qualelin.server.kinclient.owner.data.OwnerInfo;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.repair.data.ScanInfo;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepairReportTest extends KinWorkTest {

    @Before
    public void setUp() {
        login("u2");
    }

    /**
     * Builds the selection a type picker would return, holding only a name and a code.
     */
    private static IncidentTypeInfo type(String name, String val) {
        IncidentTypeInfo t = new IncidentTypeInfo();
        t.setName(name);
        t.setVal(val);
        return t;
    }

    /** Reported on behalf of an owner (as the owner's history opens it): a new lobby work order. */
    @Test
    public void reportForAnOwnerEntersTheLobby() {
        // The owner arrives the way the owner's history screen passes it, with a house, a name and
        // a phone.
        OwnerInfo owner = new com.google.gson.Gson().fromJson(
                "{houseId:'h102',houseName:'1栋1单元102',customerName:'赵业主',phoneNum:'13900000009'}", OwnerInfo.class);
        RepairActivity activity = Robolectric.buildActivity(RepairActivity.class,
                new Intent().putExtra("key_owner_info", owner)).setup().get();

        // Each incomplete submit names the first missing field. The toasts below give the order:
        // project, place, type, details, then the phone's format.
        click(activity, R.id.btn_submit);
        awaitToast("请选择项目");
        ProjectInfo project = new ProjectInfo();
        project.setProjectId("p1");
        project.setProjectName("金茂府一期");
        pick(activity, R.id.id_project, new Intent().putExtra("key_project_info", project));
        // a newly chosen project drops the owner's house
        click(activity, R.id.btn_submit);
        awaitToast("请选择报事地点");
        BuildInfo.HouseInfo house = new BuildInfo.HouseInfo();
        house.setHouseId("h102");
        house.setHouseName("1栋1单元102");
        Intent addrPicker = pick(activity, R.id.id_addr, new Intent().putExtra("key_house_info", house));
        // The place picker is started with the chosen project's id as a plain string.
        assertEquals("p1", addrPicker.getStringExtra("key_project_info"));
        click(activity, R.id.btn_submit);
        awaitToast("请选择报事类型");
        Intent typePicker = pick(activity, R.id.id_type, new Intent().putExtra("key_incident_type_info", type("水管漏水", "2010101")));
        // The type picker is told which kind of report this is, repair here.
        assertEquals("repair", typePicker.getStringExtra("key_incident_type"));
        click(activity, R.id.btn_submit);
        awaitToast("请输入报事详情");

        ((EditText) activity.findViewById(R.id.et_desc)).setText("厨房水管漏水");
        ((EditText) activity.findViewById(R.id.et_repair_phone)).setText("12345");
        // A five-digit number is refused as a phone; the full number entered next passes.
        click(activity, R.id.btn_submit);
        awaitToast("请输入正确的联系电话");
        ((EditText) activity.findViewById(R.id.et_repair_phone)).setText("13900000009");
        click(activity, R.id.btn_submit);
        awaitToast("报修成功");

        // The new order is found by its description, and exactly one match is required, so a
        // double submit would fail the test.
        List<JsonObject> rows = server.store.find("workorders", r -> "厨房水管漏水".equals(r.get("description").getAsString()));
        assertEquals(1, rows.size());
        JsonObject wo = rows.get(0);
        // Status 01, the chosen house and type code, the owner as contact and valet 1 together
        // mark a report made on an owner's behalf.
        assertEquals("01", field(wo, "woStatus"));
        assertEquals("h102", field(wo, "roomId"));
        assertEquals("2010101", field(wo, "threeCategoryCode"));
        assertEquals("赵业主", field(wo, "contactName"));
        assertEquals("1", field(wo, "valet"));
    }

    /** A complaint: its type from the flat complaint types, then the complaint list opens. */
    @Test
    public void complaintIsStoredAndOpensTheList() {
        ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        click(activity, R.id.btn_submit);
        awaitToast("请选择投诉类型");
        Intent typePicker = pick(activity, R.id.id_type, new Intent().putExtra("key_incident_type_info", type("服务态度", "301")));
        // ComplaintActivity asks its type picker for the cmplain kind, the flat list checked in
        // PickerTest.
        assertEquals("cmplain", typePicker.getStringExtra("key_incident_type"));
        ((EditText) activity.findViewById(R.id.et_desc)).setText("保洁不及时");
        click(activity, R.id.btn_submit);
        awaitToast("投诉成功");

        // After success the screen starts RepairListActivity rather than only closing.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepairListActivity.class.getName(), list.getComponent().getClassName());
        JsonObject wo = server.store.find("workorders", r -> "保洁不及时".equals(r.get("description").getAsString())).get(0);
        assertEquals("cmplain", field(wo, "incidentType"));
        assertEquals("服务态度", field(wo, "threeCategoryName"));
    }

    /**
     * The scan payload is the seeded wo_qrcodes record q1, read as a ScanInfo.
     */
    private static ScanInfo scanned() {
        return new com.google.gson.Gson().fromJson(server.store.first("wo_qrcodes", "id", "q1"), ScanInfo.class);
    }

    /** Scan to repair, online: the report carries the scanned device and place. */
    @Test
    public void scanRepairReportsTheScannedDevice() {
        ScanRepairActivity activity = Robolectric.buildActivity(ScanRepairActivity.class,
                new Intent().putExtra("key_scan_url", scanned())).setup().get();
        // The scanned device's name is on screen before anything is entered.
        assertEquals("1号电梯", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        click(activity, R.id.btn_submit);
        awaitToast("请选择报事类型");
        pick(activity, R.id.rl_repair_type, new Intent().putExtra("key_incident_type_info", type("公区照明", "20201")));
        ((EditText) activity.findViewById(R.id.et_desc)).setText("电梯按钮失灵");
        click(activity, R.id.btn_submit);
        awaitToast("扫码报修成功");

        // The stored order takes the device, the place and the contact number from sources other
        // than typing, since the test entered only a type and a description.
        JsonObject wo = server.store.find("workorders", r -> "电梯按钮失灵".equals(r.get("description").getAsString())).get(0);
        assertEquals("eq1", field(wo, "eqId"));
        assertEquals("ph1", field(wo, "roomId"));
        assertEquals("13800000002", field(wo, "contactTel"));
    }

    /** Scan to repair, offline: the draft is kept under the scan's id and comes back on the next scan. */
    @Test
    public void offlineScanRepairKeepsTheDraft() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the submit is kept on the device instead of being sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        ScanRepairActivity activity = Robolectric.buildActivity(ScanRepairActivity.class,
                new Intent().putExtra("key_scan_url", scanned())).setup().get();
        pick(activity, R.id.rl_repair_type, new Intent().putExtra("key_incident_type_info", type("公区照明", "20201")));
        ((EditText) activity.findViewById(R.id.et_desc)).setText("灯不亮");
        click(activity, R.id.btn_submit);
        awaitToast("离线提交成功");

        // Reading the draft back by q1 shows it was stored, not just announced by the toast.
        assertEquals("灯不亮", UserCacheUtil.getWorkScan("q1").getDescription());
        // A new screen for the same scan fills the description in from that draft.
        ScanRepairActivity again = Robolectric.buildActivity(ScanRepairActivity.class,
                new Intent().putExtra("key_scan_url", scanned())).setup().get();
        assertEquals("灯不亮", ((EditText) again.findViewById(R.id.et_desc)).getText().toString());
    }
}

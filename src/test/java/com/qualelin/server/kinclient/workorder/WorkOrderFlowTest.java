/*
 * Robolectric tests of the work-order screens, run as staff member u1, who is logged in before
 * each test. Helpers copy the seeded orders w1 and w2 into the server store, which gives every
 * test its own order id. Other helpers open the detail screen, collect its labelled operation
 * buttons and tap one of them by its text. Each test drives one screen, or a screen plus the
 * screen it starts, through its checks and submit. It then checks the toast, the stored server
 * row, or the result intent the screen returns to its caller.
 */
package com.qualelin.server.kinclient.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.KinWorkTest;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.workorder.data.TurnUserInfo;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderFlowTest extends KinWorkTest {

    /**
     * Gson's fromJson parses leniently, which lets the test data below use unquoted names and
     * single-quoted strings.
     */
    private static final Gson GSON = new Gson();

    @Before
    public void setUp() {
        // Every test acts as u1, which is the user that the handleBy assertions expect after an
        // accept.
        login("u1");
    }

    /** A fresh lobby work order (status 01) of project p1, copied from the seeded w1. */
    private static String lobbyOrder() {
        // The copy is deep so that changes to it never reach the seeded w1. The id is removed so
        // the store's insert gives the row its own id, which is read back from the returned row.
        JsonObject row = wo("w1").deepCopy();
        row.remove("id");
        return server.store.insert("workorders", "id", row).get("id").getAsString();
    }

    /** A fresh order in u1's hands, arrived or not. */
    private static String myOrder(boolean arrived) {
        JsonObject row = wo("w2").deepCopy();
        row.remove("id");
        // The arrival flag is stored as the string "1" or "0".
        row.addProperty("arrived", arrived ? "1" : "0");
        return server.store.insert("workorders", "id", row).get("id").getAsString();
    }

    /**
     * This builds the ButtonInfo that an operation screen receives, from its button type,
     * operation id and display name.
     */
    private static IncidentDetailInfo.ButtonInfo button(String type, String operateId, String name) {
        return GSON.fromJson("{buttonType:'" + type + "',operateId:'" + operateId + "',operateName:'" + name + "'}",
                IncidentDetailInfo.ButtonInfo.class);
    }

    /** The operation buttons the detail lays out, once it shows them. */
    private static List<Button> buttons(Activity activity) {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.id_operate);
        List<Button> out = new ArrayList<>();
        // The buttons are collected again on each poll, and the list is cleared first so that
        // repeated polls do not add the same button twice.
        idleUntil(() -> {
            out.clear();
            for (int i = 0; i < bar.getChildCount(); i++) {
                // the layout's own empty buttons stand there until the detail lays out its own
                if (bar.getChildAt(i) instanceof Button && bar.getChildAt(i).getVisibility() == View.VISIBLE
                        && ((Button) bar.getChildAt(i)).getText().length() > 0) {
                    out.add((Button) bar.getChildAt(i));
                }
            }
            // The wait ends only once the bar is visible and at least one labelled button is on
            // it.
            return bar.getVisibility() == View.VISIBLE && !out.isEmpty();
        });
        return out;
    }

    private static List<String> names(List<Button> buttons) {
        List<String> out = new ArrayList<>();
        for (Button b : buttons) {
            out.add(b.getText().toString());
        }
        return out;
    }

    private static void tap(Activity activity, String name) {
        for (Button b : buttons(activity)) {
            if (name.equals(b.getText().toString())) {
                // The main looper is moved on one second before each click, so that taps in a row,
                // such as 更多 followed by 强制关单, are at least a second apart.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                b.performClick();
                return;
            }
        }
        // If no button matches, the failure message lists the names that are shown.
        throw new AssertionError("no button " + name + " in " + names(buttons(activity)));
    }

    private static Activity detail(String id, boolean fromLobby) {
        // fromLobby is passed as key_fixed_operate, which makes the detail open the order as a
        // lobby order.
        return Robolectric.buildActivity(WorkOrderDetailActivity.class, new Intent()
                .putExtra("key_incident_id", id).putExtra("key_fixed_operate", fromLobby)).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** From the lobby: accept, and the order is the staff member's, waiting for arrival. */
    @Test
    public void acceptFromTheLobby() {
        String id = lobbyOrder();
        Activity activity = detail(id, true);
        // A lobby order offers exactly these two buttons, in this order.
        assertEquals(java.util.Arrays.asList("接受工单", "指派工单"), names(buttons(activity)));
        tap(activity, "接受工单");
        awaitToast("接单成功");

        JsonObject row = wo(id);
        assertEquals("u1", field(row, "handleBy"));
        assertEquals("03", field(row, "woStatus"));
        // The bar is laid out again after the accept, so the test waits for the arrival button
        // before comparing the whole row.
        idleUntil(() -> names(buttons(activity)).contains("到岗"));
        // with the local 内部转单 and 强制关单 there are five: the fourth place shows 更多
        assertEquals(java.util.Arrays.asList("到岗", "修改", "退单", "更多"), names(buttons(activity)));
    }

    /** A work order with an HSE hint shows its standard first; accepting there accepts the order. */
    @Test
    public void hseHintShowsTheStandardBeforeAccepting() {
        String id = lobbyOrder();
        // With a hint flag and HTML content, accepting first opens the standard screen, which gets
        // the content unchanged as key_content.
        wo(id).addProperty("isHint", "1");
        wo(id).addProperty("content", "<p>高处作业须系安全带</p>");
        Activity activity = detail(id, true);
        tap(activity, "接受工单");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkOrderStandardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("<p>高处作业须系安全带</p>", started.getStringExtra("key_content"));

        // The standard screen is built from the intent the detail started. Its own accept button
        // then accepts the order.
        Activity standard = Robolectric.buildActivity(WorkOrderStandardActivity.class, started).setup().get();
        click(standard, R.id.btn_accept);
        awaitToast("接单成功");
        assertEquals("u1", field(wo(id), "handleBy"));
    }

    /** My work orders of type 1, first tab (all statuses): not the lobby's. */
    @Test
    public void myListShowsMyOrders() {
        Activity activity = Robolectric.buildActivity(WorkOrderListActivity.class,
                new Intent().putExtra("key_wo_type", "1")).setup().get();
        assertEquals("投诉报修工单", ((TextView) activity.findViewById(R.id.tv_action_bar_title)).getText().toString());
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The RecyclerView creates its child rows only when it is laid out. Measuring it and
        // laying it out at 1080 × 1920 gives it children to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView desc = (TextView) list.getChildAt(i).findViewById(R.id.tv_desc);
            // Rows without a tv_desc add an empty text. The '|' separator keeps the descriptions
            // apart in the failure message.
            shown.append(desc == null ? "" : desc.getText()).append('|');
        }
        // One description must appear and the other must not, and that is how the list's filter is
        // seen from outside.
        assertTrue(shown.toString(), shown.toString().contains("卫生间电路跳闸"));
        assertFalse(shown.toString(), shown.toString().contains("客厅水管漏水"));
    }

    /** Arrival: the camera's photo is uploaded and sent with the arrival; the next buttons follow. */
    @Test
    public void arrivalWithAPhoto() throws Exception {
        String id = myOrder(false);
        Activity activity = detail(id, false);
        tap(activity, "到岗");
        // The detail asks for a camera photo written to the uri under EXTRA_OUTPUT.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera: it writes a 40 × 40 PNG to the file in the external Pictures
        // folder named by the uri's last path segment.
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, so the detail has to read the photo from the file it named.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        awaitToast("到岗成功");

        JsonObject row = wo(id);
        assertEquals("1", field(row, "arrived"));
        // The arrival is the first entry of the order's transaction log.
        JsonObject step = row.getAsJsonArray("transactionLogList").get(0).getAsJsonObject();
        assertEquals("到岗", field(step, "currStep"));
        // The step's image id is a file link from the OSS tool, which shows that the photo was
        // uploaded before the arrival was sent.
        assertTrue(field(step, "imgId").contains("/api/tool/oss/file?id="));
        idleUntil(() -> names(buttons(activity)).contains("完成"));
    }

    /** Pause needs a reason; then the order is paused. */
    @Test
    public void pauseWithAReason() {
        String id = myOrder(true);
        // The pause screen gets button type "06" as its operation.
        Activity activity = Robolectric.buildActivity(WorkOrderOperateActivity.class, new Intent()
                .putExtra("key_incident_id", id).putExtra("key_incident_operate", button("06", "pause", "暂停"))).setup().get();
        // Submitting with no reason is refused and the status stays as it was.
        click(activity, R.id.btn_submit);
        awaitToast("请输入暂停原因");
        type(activity, R.id.et_desc, "等待配件");
        click(activity, R.id.btn_submit);
        awaitToast("工单操作成功");
        // A paused order has status "04", and the screen returns RESULT_OK to its caller.
        assertEquals("04", field(wo(id), "woStatus"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Completion with standard hours: category and text are required; the hours record follows. */
    @Test
    public void completeWithAWorkHoursCategory() {
        String id = myOrder(true);
        Activity activity = Robolectric.buildActivity(WorkOrderCompleteActivity.class, new Intent()
                .putExtra("key_incident_id", id).putExtra("key_incident_operate", button("07", "complete", "完成"))
                .putExtra("key_is_standard_hours", true)).setup().get();
        click(activity, R.id.btn_submit);
        awaitToast("请选择工单类型");
        // pick hands the screen the result intent that the category picker would return, carrying
        // the category hc11.
        pick(activity, R.id.id_type, new Intent().putExtra("key_incident_type_info",
                GSON.fromJson("{id:'hc11',name:'更换水管',val:'hc11'}", IncidentTypeInfo.class)));
        click(activity, R.id.btn_submit);
        awaitToast("请输入完成信息");
        type(activity, R.id.et_desc, "已更换水管");
        click(activity, R.id.btn_submit);
        awaitToast("工单操作成功");

        JsonObject row = wo(id);
        assertEquals("05", field(row, "woStatus"));
        // The hours record is stored under the key houresInfo, spelled as in the row.
        assertEquals("hc11", field(row.getAsJsonObject("houresInfo"), "standardHoursCategoryId"));
    }

    /** The work-hours category tree, drilled to a leaf. */
    @Test
    public void workHoursCategoryIsPicked() {
        Activity activity = Robolectric.buildActivity(WorkHoursCategoryActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.list_type);
        // The top level of the tree has a single entry. Clicking it loads the level below, whose
        // first item is the leaf 更换水管.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        idleUntil(() -> ((IncidentTypeInfo) list.getAdapter().getItem(0)).getName().equals("更换水管"));
        // The two clicks are a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clicking the leaf ends the drill-down and returns the chosen category as the result.
        list.performItemClick(null, 0, 0);
        IncidentTypeInfo type = (IncidentTypeInfo) shadowOf(activity).getResultIntent().getSerializableExtra("key_incident_type_info");
        assertEquals("hc11", type.getId());
    }

    /** Appeal of the standard hours: minutes and reason are required. */
    @Test
    public void appealTheStandardHours() {
        String id = myOrder(true);
        // The hours record has a standard of 60 and an actual of 45. It is stored on the order so
        // that the appeal writes to it.
        JsonObject hours = GSON.fromJson("{id:'wh1',woId:'" + id + "',standardWorkingHours:'60',actualWork:'45'}", JsonObject.class);
        wo(id).add("houresInfo", hours);
        Activity activity = Robolectric.buildActivity(WorkHoursAppealActivity.class, new Intent()
                .putExtra("key_work_hours_info", GSON.fromJson(hours, IncidentDetailInfo.WoHoursInfo.class))).setup().get();
        // The checks run in a fixed order: the minutes are checked first, then the reason.
        click(activity, R.id.btn_submit);
        awaitToast("请输入执行工时");
        type(activity, R.id.et_time, "90");
        click(activity, R.id.btn_submit);
        awaitToast("请输入申诉原因");
        type(activity, R.id.et_desc, "现场管道老化");
        click(activity, R.id.btn_submit);
        awaitToast("提交成功");
        // The appeal sets the status to "2" and stores the 90 minutes that were typed.
        assertEquals("2", field(hours, "appealStatus"));
        assertEquals("90", field(hours, "appealExecutionTime"));
    }

    private static void selectFirstUser(Activity activity) {
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // The list is laid out so that row 0 exists. In this data, row 0 is u2, as the assertions
        // in the tests below expect.
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.id_root).performClick();
    }

    /** Assign from the lobby to another staff member of the project. */
    @Test
    public void assignToAStaffMember() {
        String id = lobbyOrder();
        Activity activity = Robolectric.buildActivity(AssignTurnUserActivity.class,
                new Intent().putExtra("key_wo_id", id)).setup().get();
        // Going on with nobody selected is refused.
        click(activity, R.id.btn_next);
        awaitToast("请选择指派人");
        selectFirstUser(activity);
        click(activity, R.id.btn_next);
        awaitToast("指派成功");
        // Assigning moves the order to u2 and gives it the same status "03" as accepting does.
        assertEquals("u2", field(wo(id), "handleBy"));
        assertEquals("03", field(wo(id), "woStatus"));
    }

    /** Transfer: pick one member, then give the reason on the transfer screen. */
    @Test
    public void transferWithAReason() {
        String id = myOrder(false);
        Activity users = Robolectric.buildActivity(AssignTurnUserActivity.class,
                new Intent().putExtra("key_wo_id", id).putExtra("key_is_turn_wo", true)).setup().get();
        selectFirstUser(users);
        click(users, R.id.btn_next);
        Intent started = shadowOf(users).getNextStartedActivity();
        assertEquals("u2", ((TurnUserInfo) started.getSerializableExtra("key_is_turn_wo")).getUserId());

        Activity turn = Robolectric.buildActivity(WorkOrderTurnActivity.class, started).setup().get();
        click(turn, R.id.btn_submit);
        awaitToast("请输入转单原因");
        type(turn, R.id.et_desc, "不在服务区域");
        click(turn, R.id.btn_submit);
        awaitToast("转单成功");
        JsonObject row = wo(id);
        assertEquals("u2", field(row, "handleBy"));
        // The transfer reason is stored as the description of the first entry in the transaction
        // log.
        assertEquals("不在服务区域", field(row.getAsJsonArray("transactionLogList").get(0).getAsJsonObject(), "description"));
    }

    /** Collaborators are returned to the caller, not sent. */
    @Test
    public void collaboratorsArePicked() {
        Activity activity = Robolectric.buildActivity(AssignTurnUserActivity.class,
                new Intent().putExtra("key_wo_id", "w2").putExtra("key_is_pick", true)).setup().get();
        click(activity, R.id.btn_next);
        awaitToast("请选择协同人");
        selectFirstUser(activity);
        click(activity, R.id.btn_next);
        List<?> picked = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("key_turn_user_info");
        assertEquals("u2", ((TurnUserInfo) picked.get(0)).getUserId());
    }

    /** Modify: the new description is stored; photos untouched are not sent. */
    @Test
    public void modifyTheDescription() {
        String id = myOrder(false);
        // The update screen gets the order as it is stored, turned into a DetailInfo.
        IncidentDetailInfo.DetailInfo info = GSON.fromJson(wo(id), IncidentDetailInfo.DetailInfo.class);
        Activity activity = Robolectric.buildActivity(WorkOrderUpdateActivity.class, new Intent()
                .putExtra("key_incident_info", info).putExtra("key_incident_operate", button("04", "update", "修改"))).setup().get();
        type(activity, R.id.et_desc, "卫生间和厨房电路跳闸");
        click(activity, R.id.btn_submit);
        awaitToast("修改成功");
        assertEquals("卫生间和厨房电路跳闸", field(wo(id), "description"));
        // Photos were not touched, so the stored row gets no imgIds key.
        assertFalse(wo(id).has("imgIds"));
    }

    /** Forced close is asked once with a reason; a second request is refused on the detail. */
    @Test
    public void forcedCloseOnlyOnce() {
        String id = myOrder(true);
        Activity activity = detail(id, false);
        // Tapping 更多 shows the buttons that do not fit on the bar, and 强制关单 then starts the
        // operation screen.
        tap(activity, "更多");
        tap(activity, "强制关单");
        Activity close = Robolectric.buildActivity(WorkOrderOperateActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        type(close, R.id.et_desc, "业主已搬离");
        click(close, R.id.btn_submit);
        awaitToast("工单操作成功");
        // The request is recorded as isAdopt "1" on the order.
        assertEquals("1", field(wo(id), "isAdopt"));

        // A new detail of the same order refuses a second request with a toast and starts no
        // screen.
        Activity again = detail(id, false);
        tap(again, "更多");
        tap(again, "强制关单");
        awaitToast("已申请强制关单，请勿重复申请");
    }

    /** A service order is accepted on its own screen; goods shipping picks the express company. */
    @Test
    public void serviceAcceptAndExpressCompany() {
        String id = lobbyOrder();
        // The accept screen needs only the order id.
        Activity accept = Robolectric.buildActivity(WorkOrderAcceptActivity.class,
                new Intent().putExtra("key_incident_id", id)).setup().get();
        type(accept, R.id.et_desc, "明早上门");
        click(accept, R.id.btn_submit);
        awaitToast("接单成功");
        assertEquals("u1", field(wo(id), "handleBy"));
        // The note typed on the accept screen becomes the description of the first log entry.
        assertEquals("明早上门", field(wo(id).getAsJsonArray("transactionLogList").get(0).getAsJsonObject(), "description"));

        Activity express = Robolectric.buildActivity(ExpressCompanyActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) express.findViewById(R.id.list_type);
        idleUntil(() -> list.getAdapter() != null);
        // Clicking position 1 picks the second company in the list, and its name comes back in the
        // result intent.
        list.performItemClick(null, 1, 1);
        assertEquals("顺丰速运", ((com.qualelin.server.kinclient.repair.data.ExpressInfo.ExpressCompanyInfo)
                shadowOf(express).getResultIntent().getSerializableExtra("key_express_company_info")).getName());
    }
}

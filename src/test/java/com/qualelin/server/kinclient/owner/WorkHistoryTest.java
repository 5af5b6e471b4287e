/*
 * Checks the work-order lists of house h101 and the 工单查询 tracker against the fake server. The
 * @Before step signs in and adds a complaint order c-noise for h101 unless the store already holds
 * one with that id. The filter helper plays out the list-to-filter-and-back round trip by hand. It
 * takes the Intent the list started, builds RepairFilterActivity from it, lets the test act on the
 * screen and submits. It then delivers the filter's result code and Intent back to the list with
 * receiveResult.
 */
package com.qualelin.server.kinclient.owner;

import static com.qualelin.server.kinclient.owner.OwnerSearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.crm.CrmLogin;
import com.qualelin.server.kinclient.owner.data.OwnerInfo;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A house's repair and complaint work orders (owner profile → 历史记录) and 工单查询. */
@RunWith(RobolectricTestRunner.class)
public class WorkHistoryTest extends ServerTest {

    @Before
    public void signIn() {
        CrmLogin.signIn(server);
        // Inserting only when the id is absent keeps a single c-noise record however often setup
        // runs.
        if (server.store.first("workorders", "id", "c-noise") == null) {
            server.store.insert("workorders", "id", new Gson().fromJson("{\"id\":\"c-noise\",\"incidentType\":\"cmplain\","
                    + "\"woType\":\"1\",\"woStatus\":\"01\",\"description\":\"夜间施工噪音\",\"roomId\":\"h101\",\"projectId\":\"p1\","
                    + "\"projectName\":\"金茂府一期\",\"contactName\":\"陈业主\",\"createTimeStr\":\"2026-12-02 22:10:00\"}", JsonObject.class));
        }
    }

    private static RecyclerView rows(Activity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
    }

    /** Runs the filter screen the list opened, lets the user act on it and hands its result back. */
    private static void filter(Activity list, java.util.function.Consumer<RepairFilterActivity> user) {
        CrmLogin.tap(list.findViewById(R.id.tv_filter));
        // The same Intent is later passed to receiveResult, so the list can match the result to
        // the request it made.
        Intent open = shadowOf(list).getNextStartedActivity();
        RepairFilterActivity filter = Robolectric.buildActivity(RepairFilterActivity.class, open).setup().get();
        user.accept(filter);
        CrmLogin.tap(filter.findViewById(R.id.btn_submit));
        // Without this hand-off the list would never see the chosen filter, because the two
        // activities are built separately.
        shadowOf(list).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    @Test
    public void repairsOfTheHouseFilterAndNewReport() {
        OwnerInfo owner = new Gson().fromJson("{\"customerId\":\"c1\",\"houseId\":\"h101\"}", OwnerInfo.class);
        HistoryRepairActivity history = Robolectric.buildActivity(HistoryRepairActivity.class,
                new Intent().putExtra("key_house_id", "h101").putExtra("key_owner_info", owner)).setup().get();
        RecyclerView list = rows(history);
        idleUntil(() -> list.getChildCount() > 0);
        // h101 starts with three repair orders, and the search text 跳闸 narrows them to two.
        assertEquals(3, list.getAdapter().getItemCount());

        filter(history, f -> ((EditText) f.findViewById(R.id.et_search)).setText("跳闸"));
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("卫生间电路跳闸", text(list.getChildAt(0), R.id.tv_desc));

        // The action bar menu starts a new report that carries the owner's customerId c1.
        CrmLogin.tap(history.findViewById(R.id.tv_action_bar_menu));
        Intent report = shadowOf(history).getNextStartedActivity();
        assertEquals("c1", ((OwnerInfo) report.getSerializableExtra("key_owner_info")).getCustomerId());
    }

    @Test
    public void complaintsOfTheHouseOpenLocked() {
        HistoryComplainActivity history = Robolectric.buildActivity(HistoryComplainActivity.class,
                new Intent().putExtra("key_house_id", "h101")).setup().get();
        RecyclerView list = rows(history);
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals("夜间施工噪音", text(list.getChildAt(0), R.id.tv_desc));
        // The complaint row shows its type as 客户投诉工单 and its description from the seeded record.
        assertEquals("客户投诉工单", text(list.getChildAt(0), R.id.tv_type));

        CrmLogin.tap(list.getChildAt(0).findViewById(R.id.id_item));
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals("c-noise", detail.getStringExtra("key_incident_id"));
        // Orders opened from the history list reach the detail with key_is_lock set to true.
        assertTrue(detail.getBooleanExtra("key_is_lock", false));
    }

    @Test
    public void workTrackCountsOpenOrdersAndFiltersByType() {
        WorkTrackActivity track = Robolectric.buildActivity(WorkTrackActivity.class).setup().get();
        TextView number = track.findViewById(R.id.tv_number);
        // open repairs, complaints and plan work of the project
        long open = server.store.find("workorders", r -> "p1".equals(r.get("projectId").getAsString())
                && "1 2".contains(r.get("woType").getAsString()) && "01 03 04".contains(r.get("woStatus").getAsString())).size();
        // The expected count comes from the store: orders of p1 whose woType appears in "1 2" and
        // woStatus in "01 03 04". Matching uses String.contains, so the seeded c-noise order with
        // type 1 and status 01 is counted.
        idleUntil(() -> String.valueOf(open).equals(number.getText().toString()));

        // Choosing tv_type_3 in the filter leaves a count of 1, and the c-noise complaint is its
        // row.
        filter(track, f -> CrmLogin.tap(f.findViewById(R.id.tv_type_3)));
        idleUntil(() -> "1".equals(number.getText().toString()));
        assertEquals("夜间施工噪音", text(rows(track).getChildAt(0), R.id.tv_desc));
    }
}

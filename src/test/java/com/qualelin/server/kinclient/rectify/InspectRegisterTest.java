/*
 * Robolectric tests for registering a rectification finding from the 整改登记 tab, run against the
 * stub server set up by RectifyTest. pickPlace and pickClassify drive the tab's pickers and are
 * package-level so that the offline test can reuse them; pickClassify assumes it runs after
 * pickPlace. The main test fills the finding screen one field at a time, checks each validation
 * toast in order, then checks the rf_items row the server stored. Further tests cover the draft
 * kept when the finding screen closes and the pick mode of ClassifyListActivity.
 */
package com.qualelin.server.kinclient.rectify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.home.fragment.InspectNewFragment;
import com.qualelin.server.kinclient.repair.IncidentAddrActivity;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * 整改登记 tab: a place, a classification picked level by level, a failed check item, and the
 * finding registered with a photo and a responsible party.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectRegisterTest extends RectifyTest {

    /** The place picker (the repair part's screen) answers with 1栋1单元101. */
    static void pickPlace(InspectNewFragment tab) {
        // Tapping the address row starts the place picker; answer() feeds it the result built
        // below and returns the intent the tab started.
        tap(tab.getView().findViewById(R.id.id_addr));
        BuildInfo.HouseInfo house = new BuildInfo.HouseInfo();
        house.setHouseId("h101");
        house.setHouseName("101");
        house.setAllName("一区-1栋-1单元-101");
        Intent pick = answer(tab.getActivity(), new Intent().putExtra("key_house_info", house));
        // The started intent targets the repair part's IncidentAddrActivity and carries the
        // project id p1.
        assertEquals(IncidentAddrActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("p1", pick.getStringExtra("key_project_info"));
    }

    /**
     * 工程质量 (after the CRM's two) → 土建工程 → 墙面, each level its own ClassifyListActivity (online
     * the lists end in a footer row, offline not).
     */
    static void pickClassify(InspectNewFragment tab) {
        // Each level is a separate ClassifyListActivity started by the one before: level 1 row 2
        // opens level 2, and level 2 row 0 opens level 3.
        tap(tab.getView().findViewById(R.id.id_classify));
        ClassifyListActivity level1 = open(tab.getActivity(), ClassifyListActivity.class);
        ClassifyListActivity level2 = next(level1, 2, ClassifyListActivity.class);
        ClassifyListActivity level3 = next(level2, 0, ClassifyListActivity.class);
        RecyclerView rows = list(level3.getWindow().getDecorView());
        // The wait asks for at least two rows because the online list has a footer row after the
        // items; offline it does not.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        tap(row(rows, 0));
        // Results are answered from the innermost screen outward, so each level hands the chosen
        // classification to its parent and the tab receives the full three-level path last.
        answer(level2, level3);
        answer(level1, level2);
        answer(tab.getActivity(), level1);
    }

    /**
     * Waits until the list has a row at the given position, taps it, and returns the screen that
     * the tap opened.
     */
    private static <A extends Activity> A next(Activity screen, int position, Class<A> type) {
        RecyclerView rows = list(screen.getWindow().getDecorView());
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > position);
        tap(row(rows, position));
        return open(screen, type);
    }

    @Test
    public void findingIsRegisteredAsAnItemToRectify() throws Exception {
        login();
        InspectNewFragment tab = showTab(InspectNewFragment.class);
        View root = tab.getView();
        pickPlace(tab);
        assertEquals("一区-1栋-1单元-101", text(root, R.id.tv_addr));
        pickClassify(tab);
        assertEquals("工程质量-土建工程-墙面", text(root, R.id.tv_classify));
        RecyclerView contents = root.findViewById(R.id.id_recycler);
        // The chosen classification has two check items, the first of which is 1.墙面无空鼓开裂.
        await(() -> contents.getAdapter().getItemCount() == 2);
        assertEquals("1.墙面无空鼓开裂", text(row(contents, 0), R.id.tv_title));

        // tv_no on a check item marks it failed and opens the finding screen for it.
        tap(row(contents, 0).findViewById(R.id.tv_no));
        InspectNewActivity inspect = open(tab.getActivity(), InspectNewActivity.class);
        // The screen checks its fields in a fixed order: content, then photo, then responsible
        // party. Each submit below fills one field and expects the next toast.
        tap(inspect, R.id.tv_submit);
        awaitToast("请输入整改内容");
        ((EditText) inspect.findViewById(R.id.et_content)).setText("客厅墙面开裂");
        tap(inspect, R.id.tv_submit);
        awaitToast("请选择照片");
        addPhoto(inspect, R.id.iv_pic1);
        tap(inspect, R.id.tv_submit);
        awaitToast("请选择整改责任方");

        tap(inspect, R.id.id_responsible);
        ResponsibleListActivity responsible = open(inspect, ResponsibleListActivity.class);
        RecyclerView people = list(responsible.getWindow().getDecorView());
        // The responsible list has three entries; row 0 is 中建三局, whose id is m1.
        await(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 3);
        tap(row(people, 0));
        answer(inspect, responsible);
        assertEquals("中建三局", text(inspect.getWindow().getDecorView(), R.id.tv_responsible));

        // The row count before the submit lets the test confirm that exactly one row was added.
        int before = server.store.table("rf_items").size();
        tap(inspect, R.id.tv_submit);
        awaitToast("录入成功");
        List<JsonObject> items = server.store.find("rf_items", r -> "客厅墙面开裂".equals(r.get("rectifyContent").getAsString()));
        assertEquals(before + 1, server.store.table("rf_items").size());
        JsonObject item = items.get(0);
        // The stored row keeps the level 3 and level 1 classification ids, the place, the
        // responsible party, the check item and status "0", which the result tests show as 待整改.
        assertEquals("rc111", item.get("classifyThreeId").getAsString());
        assertEquals("rc1", item.get("classifyOneId").getAsString());
        assertEquals("h101", item.get("houseId").getAsString());
        assertEquals("m1", item.get("responsibleId").getAsString());
        assertEquals("ct1", item.get("rectifyContentId").getAsString());
        assertEquals("0", item.get("rectifyStatus").getAsString());
        assertEquals(1, item.getAsJsonArray("imgList").size());
        // Closes the finding screen by passing its result back to the tab.
        answer(tab.getActivity(), inspect);
    }

    @Test
    public void erasedDraftStaysErased() {
        login();
        InspectNewFragment tab = showTab(InspectNewFragment.class);
        pickPlace(tab);
        pickClassify(tab);
        RecyclerView contents = tab.getView().findViewById(R.id.id_recycler);
        await(() -> contents.getAdapter().getItemCount() == 2);
        tap(row(contents, 0).findViewById(R.id.tv_no));
        InspectNewActivity inspect = open(tab.getActivity(), InspectNewActivity.class);
        ((EditText) inspect.findViewById(R.id.et_content)).setText("客厅墙面开裂");
        // Pausing the screen after typing keeps the text as a draft, which the reopened screen
        // shows below.
        tap(inspect, R.id.id_root);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(inspect);
        answer(tab.getActivity(), inspect);

        tap(row(contents, 0).findViewById(R.id.tv_no));
        inspect = open(tab.getActivity(), InspectNewActivity.class);
        EditText content = inspect.findViewById(R.id.et_content);
        assertEquals("客厅墙面开裂", content.getText().toString());
        // Clearing the field and pausing again must replace the saved draft, so a later open shows
        // an empty field and not the old text.
        content.setText("");
        tap(inspect, R.id.id_root);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(inspect);
        answer(tab.getActivity(), inspect);

        tap(row(contents, 0).findViewById(R.id.tv_no));
        inspect = open(tab.getActivity(), InspectNewActivity.class);
        assertEquals("", text(inspect.getWindow().getDecorView(), R.id.et_content));
    }

    @Test
    public void pickModeWantsAChoiceBeforeConfirming() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyListActivity.class)
                .putExtra("key_is_pick", true).putExtra("key_classify_id", "").putExtra("key_classify_level", 1);
        ClassifyListActivity pick = org.robolectric.Robolectric.buildActivity(ClassifyListActivity.class, intent).setup().get();
        RecyclerView rows = list(pick.getWindow().getDecorView());
        // Pick mode lists five classifications.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        // Confirming with nothing selected is refused with a toast.
        tap(pick, R.id.tv_action_bar_menu);
        awaitToast("请选择分类");
        // Row 3 is 安全文明; selecting it and confirming returns it as the result under
        // key_classify_info.
        tap(row(rows, 3).findViewById(R.id.id_select));
        tap(pick, R.id.tv_action_bar_menu);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("安全文明", ((com.qualelin.server.kinclient.rectify.data.ClassifyInfo)
                shadowOf(pick).getResultIntent().getSerializableExtra("key_classify_info")).getName());
    }
}

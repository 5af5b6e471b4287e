package com.qualelin.server.kinclient.repair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.KinWorkTest;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.workorder.ChooseProjectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest extends KinWorkTest {

    @Before
    public void setUp() {
        login("u2");
    }

    /** The screen the activity started, opened with the Intent it was given. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity activity) throws Exception {
        Intent[] started = {null};
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent intent = started[0];
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the list to show a row with the text, then taps it. */
    private static void tapRow(Activity activity, int listId, String text) {
        ListView list = (ListView) activity.findViewById(listId);
        int[] at = {-1};
        idleUntil(() -> {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                TextView name = (TextView) adapter.getView(i, null, list).findViewById(R.id.tv_name);
                if (name != null && text.equals(name.getText().toString())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.performItemClick(list.getChildAt(at[0]), at[0], at[0]);
    }

    /** Owner area: block (the only one is skipped), building, unit, floor, house from admin/spatial. */
    @Test
    public void placeIsPickedDownToTheHouse() throws Exception {
        Activity addr = Robolectric.buildActivity(IncidentAddrActivity.class,
                new Intent().putExtra("key_project_info", "p1")).setup().get();
        click(addr, R.id.id_home);
        Activity builds = next(addr);
        tapRow(builds, R.id.list_area, "1栋");
        Activity units = next(builds);
        tapRow(units, R.id.list_area, "1单元");
        Activity floors = next(units);
        tapRow(floors, R.id.list_area, "1层");
        Activity houses = next(floors);
        tapRow(houses, R.id.list_area, "1单元101");

        assertEquals(Activity.RESULT_OK, shadowOf(houses).getResultCode());
        BuildInfo.HouseInfo house = (BuildInfo.HouseInfo) shadowOf(houses).getResultIntent().getSerializableExtra("key_house_info");
        assertEquals("h101", house.getHouseId());
        assertEquals("bd1", house.getBuildId());
    }

    /** Repair types: the owner-area branch (201) of the tree, drilled to a leaf. */
    @Test
    public void typeIsPickedFromTheTree() {
        Activity activity = Robolectric.buildActivity(IncidentTypeNewActivity.class, new Intent()
                .putExtra("key_incident_type", "repair").putExtra("key_is_home_area", true)).setup().get();
        assertEquals("报修类型", ((TextView) activity.findViewById(R.id.tv_action_bar_title)).getText().toString());
        tapRow(activity, R.id.list_type, "水电");
        tapRow(activity, R.id.list_type, "水管漏水");

        IncidentTypeInfo type = (IncidentTypeInfo) shadowOf(activity).getResultIntent().getSerializableExtra("key_incident_type_info");
        assertEquals("2010101", type.getVal());
    }

    /** The project of a report, from the staff member's projects. */
    @Test
    public void projectIsPicked() {
        Activity activity = Robolectric.buildActivity(ChooseProjectActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_type);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);

        ProjectInfo project = (ProjectInfo) shadowOf(activity).getResultIntent().getSerializableExtra("key_project_info");
        assertEquals("p2", project.getProjectId());
        assertEquals("金茂府二期", project.getProjectName());
    }

    /** Public area: the project's tree from one request, drilled on one screen to the room. */
    @Test
    public void publicAreaIsPickedOnOneScreen() throws Exception {
        Activity addr = Robolectric.buildActivity(IncidentAddrActivity.class,
                new Intent().putExtra("key_project_info", "p1")).setup().get();
        click(addr, R.id.id_public);
        Activity area = next(addr);
        tapRow(area, R.id.list_area, "公共区域");
        tapRow(area, R.id.list_area, "一区大堂");

        BuildInfo.HouseInfo house = (BuildInfo.HouseInfo) shadowOf(area).getResultIntent().getSerializableExtra("key_house_info");
        assertEquals("ph1", house.getHouseId());
    }

    /** Complaint types: a flat list from app/incident. */
    @Test
    public void complaintTypeIsPicked() {
        Activity activity = Robolectric.buildActivity(IncidentTypeActivity.class,
                new Intent().putExtra("key_incident_type", "cmplain")).setup().get();
        assertEquals("投诉类型", ((TextView) activity.findViewById(R.id.tv_action_bar_title)).getText().toString());
        tapRow(activity, R.id.list_type, "环境卫生");
        IncidentTypeInfo type = (IncidentTypeInfo) shadowOf(activity).getResultIntent().getSerializableExtra("key_incident_type_info");
        assertEquals("302", type.getVal());
    }
}

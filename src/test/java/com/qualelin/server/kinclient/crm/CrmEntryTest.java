/*
 * Opens CrmEntryActivity after a staff sign-in and fills its forms the way a user would, always
 * through the tab fragment that is currently visible. form finds that fragment's view, and type
 * sets its text fields. pick answers a picker with a ready value and skips the picker's own
 * screen, while walk drives the real place-picker chain level by level. After each submit, the
 * tests look in the stub server's store and check that the form was cleared. The help test then
 * opens HistoryCrmActivity for the house and finds the new record there.
 */
package com.qualelin.server.kinclient.crm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.owner.HistoryCrmActivity;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.repair.IncidentHouseAreaActivity;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 建档审核 as the workbench opens it: a help request and a consultation sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class CrmEntryTest extends ServerTest {

    private CrmEntryActivity entry;

    @Before
    public void open() {
        CrmLogin.signIn(server);
        entry = Robolectric.buildActivity(CrmEntryActivity.class, new Intent()).setup().get();
    }

    /** The visible tab's form. */
    private View form() {
        // Idling applies pending fragment transactions, such as a tab switch, before the hidden
        // flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : entry.getSupportFragmentManager().getFragments()) {
            // The first fragment that isn't hidden is taken as the visible tab; if every fragment
            // is hidden, the helper throws.
            if (!f.isHidden()) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Taps a picker row of the form and hands back the picker's answer. */
    private void pick(int id, String key, java.io.Serializable value) {
        CrmLogin.tap(form().findViewById(id));
        // The tapped row started a picker. receiveResult delivers the given extra to entry as a
        // RESULT_OK answer, so the picker activity itself is never built.
        Intent started = shadowOf(entry).getNextStartedActivity();
        shadowOf(entry).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(key, value));
    }

    private void type(int id, String text) {
        ((EditText) form().findViewById(id)).setText(text);
    }

    private static ClassifyInfo classify(String id, String name) {
        ClassifyInfo info = new ClassifyInfo(0);
        info.setId(id);
        info.setName(name);
        return info;
    }

    /** The position of the row that shows the name in a place picker's list, or -1. */
    private static int position(ListView list, String name) {
        // Putting the adapter null check in the loop condition makes the helper return -1 until
        // the list is filled, so callers waiting on it keep waiting.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row for each position just to read
            // tv_name; the text must match the name exactly.
            if (name.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Taps the rows of the place picker the form opens, from the blocks of the user's projects down
     * to the room; a row opens the next level in place, or on a screen started once the server
     * answers, or ends the pick. Returns the last screen.
     */
    private static Activity walk(Activity screen, String... names) throws Exception {
        for (String name : names) {
            // screen is reassigned below, so this fixed copy is what the lambdas capture.
            Activity shown = screen;
            ListView list = shown.findViewById(R.id.list_area);
            idleUntil(() -> position(list, name) >= 0);
            // The main looper's clock is moved forward one second before the click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.performItemClick(null, position(list, name), 0);
            // A one-element array lets the lambda store the intent it polled.
            Intent[] next = {null};
            // The wait ends on any of three outcomes: the screen finishes (the pick is done), it
            // starts another activity (the next level on a new screen), or the tapped name leaves
            // the list (the next level replaced it in place).
            idleUntil(() -> shown.isFinishing() || (next[0] = shadowOf(shown).getNextStartedActivity()) != null
                    || position(list, name) < 0);
            if (next[0] != null) {
                // The started screen is built from the class named in the intent and given that
                // intent, so it receives the extras the previous level put in.
                screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class),
                        next[0]).setup().get();
            }
        }
        // The last screen is the one that ended the pick; its result is what the caller forwards.
        return screen;
    }

    @Test
    public void helpRequestIsStoredAndShowsInTheHouseHistory() throws Exception {
        // The intent is kept so that the room screen's result can be delivered against it.
        CrmLogin.tap(form().findViewById(R.id.id_house));
        Intent picker = shadowOf(entry).getNextStartedActivity();
        // The names go from area down to block, unit, floor and room, and end at the room whose
        // house id is later expected as h102.
        Activity room = walk(Robolectric.buildActivity(IncidentHouseAreaActivity.class, picker).setup().get(),
                "一区", "1栋", "1单元", "1层", "1栋1单元102");
        // The room screen's result code and intent are forwarded to entry unchanged, as the real
        // picker's answer.
        shadowOf(entry).receiveResult(picker, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        type(R.id.et_name, "周先生");
        type(R.id.et_phone, "13900000003");
        CrmLogin.tap(form().findViewById(R.id.btn_submit));
        // With house, name and phone filled but no level-1 classification, submit stops at this
        // toast.
        assertEquals("请选择一级分类", ShadowToast.getTextOfLatestToast());
        pick(R.id.id_level_1, "key_classify_info", classify("k1", "公共设施"));
        pick(R.id.id_level_2, "key_classify_info", classify("k12", "门禁"));
        type(R.id.et_desc, "门禁卡刷不开");
        CrmLogin.tap(form().findViewById(R.id.btn_submit));
        // The submit request is asynchronous, so the test waits for the success toast before
        // reading the store.
        idleUntil(() -> "发起求助成功".equals(ShadowToast.getTextOfLatestToast()));

        // This is the first record in the recourses table whose content matches the typed
        // description.
        JsonObject stored = server.store.first("recourses", "content", "门禁卡刷不开");
        assertEquals("h102", stored.get("houseID").getAsString());
        assertEquals("公共设施", stored.get("recourseFirst").getAsString());
        // An empty house text shows the form was reset after the successful submit.
        assertEquals("", ((TextView) form().findViewById(R.id.tv_house)).getText().toString());

        // The history screen is opened for the same house id to show that the stored request is
        // listed there with its name.
        HistoryCrmActivity history = Robolectric.buildActivity(HistoryCrmActivity.class,
                new Intent().putExtra("key_house_id", "h102")).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) history.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals("门禁卡刷不开", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("周先生", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_bofu)).getText().toString());
    }

    @Test
    public void consultationIsStoredForTheChosenProject() {
        // The consult tab is switched through entry's own view; form() then finds the consultation
        // fragment.
        CrmLogin.tap(entry.findViewById(R.id.tv_consult));
        ProjectInfo project = new ProjectInfo();
        project.setProjectId("p2");
        project.setProjectName("金茂府二期");
        pick(R.id.id_project, "key_project_info", project);
        type(R.id.et_name, "吴女士");
        type(R.id.et_phone, "13900000005");
        type(R.id.et_desc, "停车月卡怎么办理");
        CrmLogin.tap(form().findViewById(R.id.btn_submit));
        // A consultation needs a handling result, so the first submit stops at this toast.
        assertEquals("请输入处理结果", ShadowToast.getTextOfLatestToast());
        type(R.id.et_result, "已告知到物业中心办理");
        CrmLogin.tap(form().findViewById(R.id.btn_submit));
        idleUntil(() -> "发起咨询成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject stored = server.store.first("consultations", "content", "停车月卡怎么办理");
        assertEquals("p2", stored.get("projectId").getAsString());
        assertEquals("已告知到物业中心办理", stored.get("consultResult").getAsString());
        // An empty project text shows the form was reset after the successful submit.
        assertEquals("", ((TextView) form().findViewById(R.id.tv_project)).getText().toString());
    }
}

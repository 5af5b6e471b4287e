/*
 * Drives the workbench tab of HomeActivity under Robolectric, opened with "u2" and "r2", and
 * checks the module grid against the fake server's store. The tap helper finds a module's label by
 * its text and scrolls the pull-to-refresh list to its end when the label is not yet laid out. It
 * then clicks the label's parent cell and returns the Intent the home activity recorded as started
 * next. The first test walks the modules one after another, each tap using up one started Intent.
 * The second builds StewardActivity from the chat Intent and reads its first chat row.
 */
package com.qualelin.server.kinclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.chat.StewardActivity;
import com.qualelin.server.kinclient.chat.data.KeeperInfo;
import com.qualelin.server.kinclient.crm.CrmEntryActivity;
import com.qualelin.server.kinclient.home.fragment.StewardFragment;
import com.qualelin.server.kinclient.home.fragment.WorkbenchFragment;
import com.qualelin.server.kinclient.module.ModuleInfo;
import com.qualelin.server.kinclient.owner.OwnerSearchActivity;
import com.qualelin.server.kinclient.owner.WorkTrackActivity;
import com.qualelin.server.kinclient.wiki.WikiSearchActivity;
import com.qualelin.server.kinclient.workflow.WorkflowActivity;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The workbench tab from the home screen (role 管家): its module grid, badges and where each module leads. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTabTest extends KinHomeTest {

    /** Taps the grid module with this name and returns the screen it started. */
    private static Intent tap(HomeActivity home, View workbench, String name) {
        // A null from findText means no current row shows this text, so the list is scrolled
        // before a second lookup.
        TextView label = findText(workbench, R.id.tv_name, name);
        if (label == null) {
            // the last groups lie below the screen: scroll the list to its end
            RecyclerView list = ((PullToRefreshRecyclerView) workbench.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
            // The scroll target is the last adapter position, for example 4 when there are five
            // groups, so the final groups become bound rows.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // Idling the main looper lets the RecyclerView lay out the newly scrolled rows;
            // without it the second lookup would still see the old children.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            label = findText(workbench, R.id.tv_name, name);
        }
        // The module name is the failure message, so the report names the missing module.
        assertNotNull(name, label);
        // The click goes to the label's parent cell, not to the label itself.
        click((View) label.getParent());
        // getNextStartedActivity removes the recorded Intent, so each tap sees only what it
        // started; null means nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void gridShowsBadgesAndOpensEachModule() {
        HomeActivity home = openHome("u2", "r2");
        View workbench = showTab(home, WorkbenchFragment.class).getView();
        // The action bar title confirms the workbench fragment's own layout is the one on screen.
        assertEquals("工作台", ((TextView) workbench.findViewById(R.id.tv_action_bar_title)).getText().toString());
        assertNotNull(findText(workbench, R.id.tv_name, "客户管理"));

        // the workflow badge counts the project's decorations waiting for approval
        long waiting = server.store.find("decorations", r -> "p1".equals(r.get("projectId").getAsString())
                && "0".equals(r.get("decorationStatus").getAsString())).size();
        View workflowItem = (View) findText(workbench, R.id.tv_name, "工作流程").getParent();
        TextView badge = workflowItem.findViewById(R.id.tv_num);
        // The badge is filled after a server reply, so its text is read only once it is visible;
        // three matching decorations must show as "3".
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(waiting), badge.getText().toString());

        Intent owner = tap(home, workbench, "业主信息");
        assertEquals(OwnerSearchActivity.class.getName(), screen(owner));
        // The owner screen also receives the ModuleInfo of the tapped module, checked here by its
        // code.
        assertEquals("M030101", ((ModuleInfo) owner.getSerializableExtra("key_module_info")).getCode());
        assertEquals(CrmEntryActivity.class.getName(), screen(tap(home, workbench, "建档审核")));
        // This module leads into an activity of another package, and the user's phone and name go
        // along as extras.
        Intent shop = tap(home, workbench, "猫管家");
        assertEquals(com.qualelin.guanjia.ui.activity.HomeActivity.class.getName(), screen(shop));
        assertEquals("", shop.getStringExtra("productId")); // the login leaves 李管家 no project
        assertEquals("13800000002", shop.getStringExtra("phone"));
        assertEquals("李管家", shop.getStringExtra("userName"));
        assertEquals(WikiSearchActivity.class.getName(), screen(tap(home, workbench, "百科全书")));
        assertEquals(WorkTrackActivity.class.getName(), screen(tap(home, workbench, "工作轨迹")));
        assertEquals(WorkflowActivity.class.getName(), screen(tap(home, workbench, "工作流程")));
        // 项目资料 starts no activity and shows a toast instead, so tap returns null.
        assertEquals(null, tap(home, workbench, "项目资料"));
        awaitToast("敬请期待");
        assertEquals(StewardActivity.class.getName(), screen(tap(home, workbench, "管家聊天")));
    }

    @Test
    public void stewardChatHostsTheStewardPage() {
        HomeActivity home = openHome("u2", "r2");
        View workbench = showTab(home, WorkbenchFragment.class).getView();
        Intent chat = tap(home, workbench, "管家聊天");
        // Building the activity from the workbench Intent gives StewardActivity the same extras it
        // gets in the app.
        StewardActivity steward = Robolectric.buildActivity(StewardActivity.class, chat).setup().get();
        assertEquals("管家聊天", ((TextView) steward.findViewById(R.id.tv_action_bar_title)).getText().toString());
        // The steward page is a fragment held at id_steward_page, checked by its exact class.
        Fragment page = steward.getSupportFragmentManager().findFragmentById(R.id.id_steward_page);
        assertEquals(StewardFragment.class, page.getClass());
        // the households the steward has chatted with, each with the last message
        ListView users = page.getView().findViewById(R.id.list_chat_user);
        // Chat rows arrive from the server later, so the first item is read only once the adapter
        // holds at least one.
        idleUntil(() -> users.getAdapter().getCount() > 0);
        KeeperInfo first = (KeeperInfo) users.getAdapter().getItem(0);
        assertEquals("周先生", first.getName());
        assertEquals("收到，今天下午给您换一张", first.getContent());
    }
}

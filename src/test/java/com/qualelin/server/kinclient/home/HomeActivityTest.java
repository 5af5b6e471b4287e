/*
 * Creates the state a login would leave for a given user and role, then opens HomeActivity through
 * KinStartTest and checks the tabs the role produces, the storage-permission gate, the double-back
 * exit and the lobby list. signIn builds LoginInfo around a token issued by the stub store, and
 * UserInfo from the store's users row. home waits until the main container is shown, which the
 * first test shows happens only once storage permission is granted; tabs counts the indicator's
 * children.
 */
package com.qualelin.server.kinclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.KinStartTest;
import com.qualelin.server.kinclient.home.fragment.HomeFragment;
import com.qualelin.server.kinclient.home.fragment.RectifyNewFragment;
import com.qualelin.server.kinclient.home.fragment.WorkorderFragment;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.qualelin.stub.Auth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen: tabs from the role's modules, the storage permission, back twice, the lobby. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends KinStartTest {

    /**
     * Both storage permissions are granted on the shadow application and reported in the
     * activity's permission callback.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** What the login chain leaves: the user's token, info, role and project. */
    private static void signIn(String userId, String roleId) {
        // The token goes into a JsonObject so that Gson maps it onto LoginInfo's fields.
        JsonObject token = new JsonObject();
        token.addProperty("access_token", Auth.issue(server.store, userId));
        token.addProperty("userId", userId);
        CacheUtil.setVRobotLoginInfo(new Gson().fromJson(token, LoginInfo.class));
        // The user's row in the stub store is turned into UserInfo directly.
        CacheUtil.setUserInfo(new Gson().fromJson(server.store.first("users", "id", userId), UserInfo.class));
        CacheUtil.setRoleInfo(roleId, "");
        loginProject(userId);
    }

    private static HomeActivity home() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        // Callers must grant STORAGE before calling this, otherwise the container stays hidden and
        // the wait never ends.
        idleUntil(() -> home.findViewById(R.id.layout_ui_container).isShown());
        return home;
    }

    private static int tabs(HomeActivity home) {
        return ((ViewGroup) home.findViewById(R.id.indicator_home)).getChildCount();
    }

    @Test
    public void staffTabsComeFromTheRoleModulesAfterStoragePermission() {
        signIn("u1", "r1");
        HomeActivity home = open(HomeActivity.class, new Intent());
        // Without the permission, the container stays hidden right after the activity opens.
        assertFalse(home.findViewById(R.id.layout_ui_container).isShown());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        // Request code 100 with two zero results, zero being PERMISSION_GRANTED, reports both
        // permissions as granted to the activity.
        home.onRequestPermissionsResult(100, STORAGE, new int[]{0, 0});
        idleUntil(() -> home.findViewById(R.id.layout_ui_container).isShown());
        // M01 lobby, M02 work orders, M04 repair, M05 mine
        assertEquals(4, tabs(home));
        idleUntil(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment));
    }

    @Test
    public void rectificationUserGetsTheRectifyTabs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        signIn("u3", "r3");
        HomeActivity home = home();
        // Role r3 produces three tabs, one of which is the rectify fragment.
        assertEquals(3, tabs(home));
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RectifyNewFragment));
    }

    @Test
    public void withoutModulesTheFixedTabsShow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A role id the store doesn't know gives no modules, so the fixed tab set is used.
        signIn("u1", "no-such-role");
        HomeActivity home = home();
        // lobby, work orders, repair, mine
        assertEquals(4, tabs(home));
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WorkorderFragment));
    }

    @Test
    public void backTwiceExits() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        signIn("u1", "r1");
        HomeActivity home = home();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the toast and leaves the activity open.
        awaitToast("再按一次退出程序");
        assertFalse(home.isFinishing());
        // The second press comes 300 ms after the first and finishes the activity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void lobbyListsNewOrdersAndAcceptsOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        signIn("u1", "r1");
        HomeActivity home = home();
        HomeFragment lobby = (HomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        RecyclerView list = lobby.getView().<com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView>findViewById(R.id.listview_pull_to_refresh).getRefreshableView();
        // w9 (service), w4 (goods order: accept in the row) and w1 (repair) are new in his project p1, then the footer
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        RecyclerView.Adapter adapter = list.getAdapter();
        View accept = null;
        for (int i = 0; i < adapter.getItemCount() && accept == null; i++) {
            // Each position is bound into a new holder instead of reading laid-out children, so
            // rows outside the visible area are checked too.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            View button = row.itemView.findViewById(R.id.btn_accept);
            // Only rows that have an accept button are checked, and its tag carries the row's
            // WorkOrderInfo; w4 is the one to accept.
            if (button != null && "w4".equals(((WorkOrderInfo) button.getTag()).getId())) {
                accept = button;
                // the goods row: its price and buyer
                assertEquals("36.00", ((TextView) row.itemView.findViewById(R.id.tv_price)).getText().toString());
                assertEquals("李管家", ((TextView) row.itemView.findViewById(R.id.tv_buyer)).getText().toString());
            }
        }
        click(accept);
        awaitToast("接单成功");
        // Accepting moves w4's stored woStatus to "03".
        assertEquals("03", field(server.store.first("workorders", "id", "w4"), "woStatus"));
    }
}

package com.qualelin.server.kinclient.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.KinMineTest;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.vrobot.data.UserRolesInfo;
import com.qualelin.stub.Auth;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Base of the tests that start from the home screen: a staff member logged in as the start-up chain leaves it. */
public abstract class KinHomeTest extends KinMineTest {

    /** The controller of the home screen the last openHome opened. */
    protected static ActivityController<HomeActivity> homeController;

    /** Closes the home screen, which also stops its periodic upload thread. */
    @After
    public void closeHome() {
        if (homeController != null) {
            homeController.pause().stop().destroy();
            homeController = null;
        }
    }

    /** Opens the home screen for the user in the role and waits for its tabs. */
    protected static HomeActivity openHome(String userId, String roleId) {
        login(userId);
        JsonObject row = user(userId);
        // the role chooser keeps the chosen role with its name
        CacheUtil.setRoleInfo(roleId, field(server.store.first("roles", "roleId", roleId), "roleName"));
        JsonObject roles = new JsonObject();
        roles.addProperty("isHousekeeper", field(row, "isHousekeeper"));
        CacheUtil.setUserRoles(new Gson().fromJson(roles, UserRolesInfo.class));
        JsonObject keeper = new JsonObject();
        keeper.addProperty("access_token", Auth.issue(server.store, userId));
        keeper.addProperty("userId", userId);
        keeper.addProperty("tenant", "029a46f7bf5a46fa8d8e64224a0ff663");
        CacheUtil.setLoginInfo(new Gson().fromJson(keeper, LoginInfo.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        idleUntil(() -> home.findViewById(R.id.layout_ui_container).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Shows the tab holding a fragment of this type and returns that fragment. */
    protected static <T extends Fragment> T showTab(HomeActivity home, Class<T> type) {
        ViewPager pager = home.findViewById(R.id.viewpager_home);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                    return type.cast(f);
                }
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName() + " in " + home.getSupportFragmentManager().getFragments());
    }

    /** The view under root whose TextView of this id shows the text, or null. */
    protected static TextView findText(View root, int id, String text) {
        if (root instanceof TextView && root.getId() == id && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.qualelin.server.kinclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.stub.Auth;

import org.robolectric.shadows.ShadowToast;

/**
 * Base of the repair and work-order tests: logs a staff member of the stub server in (token and
 * cached user) and reads back what the screens showed and the server stored.
 */
public abstract class KinWorkTest extends ServerTest {

    protected static void login(String userId) {
        JsonObject u = server.store.first("users", "id", userId);
        JsonObject login = new JsonObject();
        login.addProperty("access_token", Auth.issue(server.store, userId));
        login.addProperty("userId", userId);
        CacheUtil.setVRobotLoginInfo(new Gson().fromJson(login, LoginInfo.class));
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.addProperty("name", u.get("name").getAsString());
        user.addProperty("mobilePhone", u.get("username").getAsString());
        user.addProperty("isCustomer", "1");
        CacheUtil.setUserInfo(new Gson().fromJson(user, UserInfo.class));
        CacheUtil.setProjectInfo("p1", "金茂府一期");
    }

    /** The work order row the server keeps. */
    protected static JsonObject wo(String id) {
        return server.store.first("workorders", "id", id);
    }

    protected static String field(JsonObject row, String key) {
        return row.get(key).getAsString();
    }

    /** Waits until a toast with this text was shown. */
    protected static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        // a second tap within 800 ms of the looper's clock is dropped as a double tap
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks a view that starts a screen for a result and hands back that screen's answer. */
    protected static Intent pick(Activity activity, int id, Intent answer) {
        click(activity, id);
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, answer);
        return started;
    }
}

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

    @org.junit.Before
    public void forgetLastTap() throws Exception {
        // ResubmitUtil keeps the uptime of the last tap; each test's clock starts again, so a tap
        // of the test before may lie just ahead of this test's first one
        java.lang.reflect.Field last = com.velbelia.tools.utils.ResubmitUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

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
        loginProject(userId);
    }

    /**
     * As ServerTest's, but the looper's clock moves on 50 ms a round, so delayed posts (the
     * uploader starts its batch 300 ms after a photo is added) run too.
     */
    protected static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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
        try {
            idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\"; the last was \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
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

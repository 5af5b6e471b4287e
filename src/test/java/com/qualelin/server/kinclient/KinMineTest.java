package com.qualelin.server.kinclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.stub.Auth;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Base of the Mine, settings and personal-details tests: a logged-in staff member of the stub server. */
public abstract class KinMineTest extends ServerTest {

    /** Logs the user in (token, cached user and project p1) and returns the cached user. */
    protected static UserInfo login(String userId) {
        JsonObject login = new JsonObject();
        login.addProperty("access_token", Auth.issue(server.store, userId));
        login.addProperty("userId", userId);
        CacheUtil.setVRobotLoginInfo(new Gson().fromJson(login, LoginInfo.class));
        JsonObject row = user(userId).deepCopy();
        row.addProperty("mobilePhone", row.get("username").getAsString());
        UserInfo info = new Gson().fromJson(row, UserInfo.class);
        CacheUtil.setUserInfo(info);
        CacheUtil.setProjectInfo("p1", "金茂府一期");
        return info;
    }

    /** The user row the server keeps. */
    protected static JsonObject user(String userId) {
        return server.store.first("users", "id", userId);
    }

    protected static String field(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsString() : null;
    }

    /** Waits for a toast; the looper's clock moves on too (the upload starts 300 ms after the photo). */
    protected static void awaitToast(String text) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Taps a view; the looper's clock moves on first, as the screens drop a tap that follows another too soon. */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }
}

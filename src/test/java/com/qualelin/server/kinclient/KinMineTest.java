package com.qualelin.server.kinclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.stub.Auth;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Base of the Mine, settings and personal-details tests: a logged-in staff member of the stub server. */
public abstract class KinMineTest extends ServerTest {

    /** The caches keep the login in static fields, which outlive a test: they are emptied after each. */
    @After
    public void logout() {
        CacheUtil.setVRobotLoginInfo(null);
        CacheUtil.setLoginInfo(null);
        CacheUtil.setUserInfo(null);
        CacheUtil.setUserRoles(null);
        CacheUtil.setPushInfo(null);
        CacheUtil.setProjectInfo(null, null);
        CacheUtil.setRoleInfo(null, null);
        UserCacheUtil.setWoCountInfo(null);
    }

    /** Logs the user in (token, cached user and the project the login leaves) and returns the cached user. */
    protected static UserInfo login(String userId) {
        JsonObject login = new JsonObject();
        login.addProperty("access_token", Auth.issue(server.store, userId));
        login.addProperty("userId", userId);
        CacheUtil.setVRobotLoginInfo(new Gson().fromJson(login, LoginInfo.class));
        JsonObject row = user(userId).deepCopy();
        row.addProperty("mobilePhone", row.get("username").getAsString());
        UserInfo info = new Gson().fromJson(row, UserInfo.class);
        CacheUtil.setUserInfo(info);
        loginProject(userId);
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
        try {
            // ButterKnife's debouncing flag is static: a tap of an earlier test may have left it off
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // so is the time of the last tap, which a test started on a fresh clock would count as recent
            java.lang.reflect.Field last = com.velbelia.tools.utils.ResubmitUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A photo file as the album would hand it back. */
    protected static Uri albumPhoto() throws Exception {
        File file = File.createTempFile("album", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2D7DF6);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}

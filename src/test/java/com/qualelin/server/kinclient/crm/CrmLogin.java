package com.qualelin.server.kinclient.crm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.stub.Auth;
import com.velbelia.tools.utils.ResubmitUtil;
import com.qualelin.stub.StubServer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The state a staff login leaves (a token of the stub server, the user and no project chosen), and
 * a user's tap, which comes after the clicks ResubmitUtil turns away as repeats.
 */
public final class CrmLogin {

    private CrmLogin() {
    }

    public static void signIn(StubServer server) {
        Gson gson = new Gson();
        String token = Auth.issue(server.store, "u2");
        CacheUtil.setVRobotLoginInfo(gson.fromJson("{\"access_token\":\"" + token + "\"}", LoginInfo.class));
        CacheUtil.setUserInfo(gson.fromJson("{\"id\":\"u2\",\"name\":\"李管家\"}", UserInfo.class));
        CacheUtil.setProjectInfo("", "");
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // static click guards outlive a test: ButterKnife's re-enabling post dies with the test's
        // looper, and ResubmitUtil's last click time is read against a clock that starts again
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field last = ResubmitUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }
}

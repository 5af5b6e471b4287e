package com.qualelin.server.kinclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.module.ModuleHelper;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Base of the start tests: helpers to open screens, tap, and follow the screens they start. */
public abstract class KinStartTest extends ServerTest {

    @Before
    public void resetProcessState() {
        // these live in static fields, which outlast one test
        CacheUtil.setUserRoles(null);
        CacheUtil.setVRobotLoginInfo(null);
        CacheUtil.setLoginInfo(null);
        ModuleHelper.getInstance().destroy();
    }

    /** Consent given and, when user is not null, the user's credentials remembered. */
    protected static void remember(String user, String password) {
        SharedPreferencesUtil.setIsAgreementPrivacy(RuntimeEnvironment.getApplication(), true);
        if (user != null) {
            SharedPreferencesUtil.putLoginStatus(RuntimeEnvironment.getApplication(), user, password, true);
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the looper (its clock moving on) until the activity starts another screen, and returns that intent. */
    protected static Intent next(Activity activity) {
        final Intent[] started = new Intent[1];
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null;
        });
        return started[0];
    }

    /** Opens the screen an intent names. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a view; the clock moves on first, as the screens drop a tap that follows another too soon. */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String field(com.google.gson.JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : null;
    }
}

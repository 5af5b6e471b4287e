package com.qualelin.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.stub.Store;
import com.qualelin.stub.StubServer;
import com.velbelia.tools.utils.ResubmitUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that talk to the backend: starts the stub server on a free port of 127.0.0.1
 * and points the app at it (-Dserver.url) before the Application starts.
 */
public abstract class ServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("server.url");
    }

    /**
     * The tap guards keep static state across tests: ResubmitUtil's last tap times (set far in the
     * past, whatever the clock of the test before) and ButterKnife's debounce flag (set back on).
     */
    @Before
    public void resetTapGuards() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        for (String name : new String[] {"lastClickTime", "lastFastClickTime"}) {
            Field last = ResubmitUtil.class.getDeclaredField(name);
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        }
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The activities of this test that are not destroyed yet. */
    private final List<Activity> open = new ArrayList<>();

    @Before
    public void trackActivities() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { open.add(a); }
            public void onActivityDestroyed(Activity a) { open.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        });
    }

    /**
     * A screen a test leaves open keeps what it started: HomeActivity's offline uploader thread
     * would fire into later tests and take over the static OfflineHelper's listener. Each is
     * destroyed, newest first, as the system does when the task goes.
     */
    @After
    public void destroyOpenActivities() {
        List<Activity> left = new ArrayList<>(open);
        Collections.reverse(left);
        for (Activity a : left) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        }
    }

    /**
     * The project as the login leaves it (LoginActivity.getProjectInfo): none ("") but for
     * rectification staff, who get their only project (with several they choose one).
     */
    protected static void loginProject(String userId) {
        JsonObject user = server.store.first("users", "id", userId);
        JsonArray projects = user.getAsJsonArray("projects");
        String id = "1".equals(Store.str(user, "isRectification")) && projects.size() == 1 ? projects.get(0).getAsString() : "";
        CacheUtil.setProjectInfo(id, Store.str(server.store.first("projects", "id", id), "name"));
    }

    /** Runs the main looper until the condition holds (answers arrive on it), for at most 10 s. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

package com.qualelin.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualelin.stub.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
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
     * The tap guards keep static state across tests: ResubmitUtil's last tap time (moved past its
     * 800 ms window) and ButterKnife's debounce flag (set back on).
     */
    @Before
    public void resetTapGuards() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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

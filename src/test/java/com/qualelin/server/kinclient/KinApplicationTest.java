/*
 * Checks what starting the application sets up: request URLs aim at the stub server, a login
 * leaves a project cached, a notification channel exists, a crash handler is installed, and the
 * foreground tracker notices a started activity. Robolectric creates the application object before
 * the single test runs.
 */
package com.qualelin.server.kinclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.qualelin.push.PushNotification;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.velbelia.tools.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KinApplicationTest extends ServerTest {

    @Test
    public void startMakesTheInitCallsAndUsesTheLocalServer() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof KinApplication);

        // Type 3 must give exactly the server URL plus "/api" plus the path; type 1 is only held
        // to the same "/api/" prefix, so its exact form is left open.
        assertEquals(server.url() + "/api/p", ConfigUtil.getRequestUrl("/p", 3));
        assertTrue(ConfigUtil.getRequestUrl("/p", 1).startsWith(server.url() + "/api/"));

        loginProject("u3");
        assertEquals("p2", CacheUtil.getProjectId());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel(PushNotification.CHANNEL_ID));
        // Only the handler's package prefix is compared, so any handler class of that crash
        // library passes.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("cat.ereza.customactivityoncrash"));
        // No activity has started before this line, so the foreground flag checked next can only
        // come from this setup.
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(AppUtil.AppLifecycleHelper.isAppInForeground());
    }
}

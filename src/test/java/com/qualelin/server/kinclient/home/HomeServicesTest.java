/*
 * Checks what the home screen does outside its tabs: it reports the push client id, turns a pushed
 * JSON message into a notification or a tab badge, routes a notification tap back through
 * HomeActivity to the right page, and offers a version update. The push tests call registerPush
 * before the inherited openHome, so push is already set up when the home screen starts. The push
 * helper then feeds in a message and drains the main looper. The notifications helper reads back
 * whatever was posted. The update test needs no push and only adds a version row to the stub
 * server before opening home.
 */
package com.qualelin.server.kinclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.qualelin.push.GetuiIntentService;
import com.qualelin.push.GetuiPushService;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.dialog.VersionUpdateDialog;
import com.qualelin.server.kinclient.workflow.WorkflowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** What the home screen does beside its tabs: push (registration, client id, messages, taps) and the update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest extends KinHomeTest {

    /** Push registration as MainActivity does it after the privacy consent. */
    private static Application registerPush() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is set up in three steps: initialize with the push service, register
        // GetuiIntentService to receive messages and the client id, then turnOnPush. The returned
        // Application is the one the tests later query for notifications and started activities.
        PushManager.getInstance().initialize(app, GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(app, GetuiIntentService.class);
        PushManager.getInstance().turnOnPush(app);
        return app;
    }

    private static void push(Context app, String json) {
        // The payload is sent as UTF-8 bytes under fixed task and message ids, so the Chinese
        // titles arrive intact. The assertTrue fails the test at once if the SDK refuses the
        // message.
        assertTrue(PushManager.getInstance().sendMessage(app, "task1", "msg1", json.getBytes(StandardCharsets.UTF_8)));
        // Draining the main looper lets the message handling, and any notification it posts,
        // finish before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static List<Notification> notifications(Context app) {
        // Reads every notification posted through the shadow NotificationManager, so an empty list
        // means none was posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void clientIdIsReportedToBothServers() {
        Application app = registerPush();
        openHome("u2", "r2");
        String cid = PushManager.getInstance().getClientid(app);
        // The home screen reports asynchronously, so the test waits until exactly two mobile_infos
        // rows exist for u2, then checks that each one holds the client id the SDK gave out.
        idleUntil(() -> server.store.find("mobile_infos", r -> "u2".equals(r.get("userId").getAsString())).size() == 2);
        for (JsonObject row : server.store.find("mobile_infos", r -> "u2".equals(r.get("userId").getAsString()))) {
            assertEquals(cid, row.get("clientId").getAsString());
        }
    }

    @Test
    public void pushShowsANotificationAndItsTapOpensThePage() throws Exception {
        Application app = registerPush();
        HomeActivity home = openHome("u2", "r2");
        push(app, "{\"page\":\"PS0004\",\"title\":\"装修审批\",\"context\":\"1栋1单元101装修申请待审批\",\"sound\":\"new_ticket_male.caf\"}");

        List<Notification> shown = notifications(app);
        // The title and text come from the payload's title and context keys. The sound
        // new_ticket_male.caf ends up as the raw resource new_ticket_male, without its extension,
        // on channel high_custom_1.
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("装修审批", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1栋1单元101装修申请待审批", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("high_custom_1", n.getChannelId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("android.resource://com.qualelin.server/raw/new_ticket_male",
                String.valueOf(manager.getNotificationChannel("high_custom_1").getSound()));

        // the tap: the notification's broadcast reaches NotificationReceiver, which brings the home screen back
        n.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tap starts HomeActivity again, and the test takes that intent from the application's
        // shadow.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // Delivering the intent to the already open home screen makes it act on page PS0004, which
        // starts WorkflowActivity.
        homeController.newIntent(back);
        assertEquals(WorkflowActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workOrderPushOpensTheWorkOrderTab() throws Exception {
        Application app = registerPush();
        HomeActivity home = openHome("u2", "r2");
        push(app, "{\"page\":\"PS0003\",\"title\":\"新工单\",\"context\":\"您有新的工单\"}");
        notifications(app).get(0).contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        homeController.newIntent(shadowOf(app).getNextStartedActivity());
        // Page PS0003 switches the home pager to index 1, the work order tab.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager_home)).getCurrentItem());
    }

    @Test
    public void keeperNoticeInTheForegroundLightsTheStewardTab() {
        Application app = registerPush();
        HomeActivity home = openHome("u2", "r2");
        push(app, "{\"page\":\"PS0001\",\"title\":\"管家消息\",\"context\":\"业主留言\"}");
        // With the home screen in the foreground, a PS0001 message posts no notification and only
        // lights the badge.
        assertEquals(0, notifications(app).size());
        // a red point over the 管家 tab, until that page opens
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.id_red_point).getVisibility());
        // showTab pages through until StewardFragment is visible, and opening that page hides the
        // red point.
        showTab(home, com.qualelin.server.kinclient.home.fragment.StewardFragment.class);
        assertEquals(android.view.View.GONE, home.findViewById(R.id.id_red_point).getVisibility());
    }

    @Test
    public void homeOffersANewerVersion() {
        JsonObject v = new JsonObject();
        v.addProperty("cType", "C4");
        v.addProperty("version", "2.0");
        v.addProperty("content", "必须更新");
        v.addProperty("url", server.url() + "/apk/kin.apk");
        // A force value of "1" marks a required update; the last assertion expects the cancel
        // button to be hidden.
        v.addProperty("force", "1");
        server.store.insert("app_versions", "id", v);
        openHome("u1", "r1");
        // The version check answers asynchronously, so the test waits until the latest dialog is a
        // VersionUpdateDialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        // The title is the fixed prefix 发现新版本 followed by the version from the row, so 2.0 gives
        // 发现新版本 2.0.
        assertEquals("发现新版本 2.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_title)).getText().toString());
        // a required update cannot be put off
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_cancel).getVisibility());
    }
}

/*
 * Drives SettingActivity after logging in u1 and checks each row's effect: logout finishes with
 * RESULT_OK, the personal row starts PersonalActivity, the push checkbox writes the stored switch
 * and turns push off, and the version row first reports being current, then, once a newer version
 * row is inserted on the server, shows the update dialog with its title and notes.
 */
package com.qualelin.server.kinclient.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.qualelin.push.GetuiPushService;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.KinMineTest;
import com.qualelin.server.kinclient.dialog.VersionUpdateDialog;
import com.qualelin.server.kinclient.personal.PersonalActivity;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings, as the Mine tab opens it for result 115: personal details, push switch, update check, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends KinMineTest {

    /**
     * Logs in u1 before the screen is built; every test here starts from this logged-in state.
     */
    private static SettingActivity open() {
        login("u1");
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logoutAnswersOk() {
        SettingActivity activity = open();
        click(activity, R.id.btn_logout);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void personalRowOpensPersonalDetails() {
        SettingActivity activity = open();
        click(activity, R.id.id_personal);
        assertEquals(PersonalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushSwitchIsStoredAndTurnsPushOff() {
        Context app = RuntimeEnvironment.getApplication();
        // Push is initialised with the app's service before the screen is built, and the checkbox
        // is then expected to start checked.
        PushManager.getInstance().initialize(app, GetuiPushService.class);
        SettingActivity activity = open();
        assertTrue(((android.widget.CheckBox) activity.findViewById(R.id.cb_push)).isChecked());

        click(activity, R.id.cb_push);
        assertFalse(SharedPreferencesUtil.getPushSwitch(app));
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
    }

    @Test
    public void updateCheckOffersANewerVersion() {
        SettingActivity activity = open();
        click(activity, R.id.id_version);
        // Before any version row is inserted, the check ends in the already-current toast.
        awaitToast("已是最新版本");

        JsonObject v = new JsonObject();
        v.addProperty("cType", "C4");
        v.addProperty("version", "1.2");
        v.addProperty("content", "修复已知问题");
        v.addProperty("url", server.url() + "/apk/kin.apk");
        v.addProperty("force", "0");
        // Only version and content are asserted below, in the dialog's title and info views; the
        // other fields fill out the row the check reads.
        server.store.insert("app_versions", "id", v);
        click(activity, R.id.id_version);
        // The dialog shows only after the check returns, so the test waits for it before reading
        // the latest dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.2", ((TextView) dialog.findViewById(R.id.tv_confirm_title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_confirm_info)).getText().toString());
    }
}

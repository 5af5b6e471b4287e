package com.qualelin.server.kinclient.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.qualelin.server.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The login screen's environment chooser: the choice is stored, read back, and used at the next start. */
@RunWith(RobolectricTestRunner.class)
public class ChangeConfigUtilTest extends ServerTest {

    private static AlertDialog chooser() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ChangeConfigUtil.changeConfig(screen);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void choiceIsKeptAcrossStartsAndTheServerSettingWins() {
        shadowOf(chooser()).clickOnItem(1);
        assertEquals(server.url() + "/api/p", ConfigUtil.getRequestUrl("/p", 3));

        // a fresh screen reads the stored choice back
        assertEquals(1, chooser().getListView().getCheckedItemPosition());

        // the next start without the server setting goes to the chosen environment
        Application app = RuntimeEnvironment.getApplication();
        System.clearProperty("server.url");
        try {
            app.onCreate();
            assertEquals("https://test-portal.service.example/api/p", ConfigUtil.getRequestUrl("/p", 3));
        } finally {
            System.setProperty("server.url", server.url());
            ConfigUtil.initServer(ConfigUtil.ENV_DEFAULT);
        }
    }
}

/*
 * Runs DefaultErrorActivity under Robolectric with the intent extras the crash library would set,
 * then checks each of its buttons on a fresh instance. open builds those extras from the EXTRA
 * prefix, a fixed stack trace and an optional restart class, and runs the activity through setup.
 * The restart and close clicks go through clickWithoutExit, so the process-ending call inside them
 * throws and the test can still read the started intent and the finishing state. The details test
 * reads the dialog text and then the clipboard; the save test reads the log file written under
 * ConfigUtil.FILE_DOC and deletes it afterward.
 */
package com.qualelin.server.kinclient.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.html.HtmlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

/** Crash screen as CustomActivityOnCrash starts it: restart or close, error details, save the log once. */
@RunWith(RobolectricTestRunner.class)
public class DefaultErrorActivityTest {
    /**
     * Every extra key is this prefix plus a suffix, such as EXTRA + "STACK_TRACE", so the activity
     * finds no extras if the prefix differs from the one it reads.
     */
    private static final String EXTRA = "cat.ereza.customactivityoncrash.EXTRA_";
    /**
     * Two-line trace: the dialog and log checks look only for the "IllegalStateException: boom"
     * part, while the clipboard check expects the whole string.
     */
    private static final String TRACE = "java.lang.IllegalStateException: boom\n\tat com.qualelin.server.Demo.run(Demo.java:1)";

    /**
     * With restartClass null, the RESTART_ACTIVITY_CLASS extra is left out, and the first test
     * expects the button to read the close label instead of the restart label.
     */
    private static DefaultErrorActivity open(Class<?> restartClass) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultErrorActivity.class)
                .putExtra(EXTRA + "SHOW_ERROR_DETAILS", true)
                .putExtra(EXTRA + "STACK_TRACE", TRACE)
                .putExtra(EXTRA + "IMAGE_DRAWABLE_ID", R.drawable.customactivityoncrash_error_image);
        if (restartClass != null) intent.putExtra(EXTRA + "RESTART_ACTIVITY_CLASS", restartClass);
        // setup takes the activity through create, start and resume, so its views exist when the
        // tests look them up.
        return Robolectric.buildActivity(DefaultErrorActivity.class, intent).setup().get();
    }

    /** The library ends the process after restart/close: the click runs with System.exit refused. */
    private static void clickWithoutExit(View v) {
        // The previous manager is kept so that finally can put it back; leaving the refusing
        // manager installed would reach into later tests in the same JVM.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // An empty override lets every other permission through, so only the exit call is
            // refused.
            @Override public void checkPermission(Permission perm) { }
            // System.exit becomes an exception that unwinds out of performClick; the later
            // assertions show that the start and finish calls were already made by then.
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            v.performClick();
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            // This runs even when the click throws something other than the expected exception.
            System.setSecurityManager(old);
        }
    }

    @Test
    public void restartStartsTheAppAgainAndCloseJustCloses() {
        // HtmlActivity is passed as the restart target, so the button is expected to carry the
        // restart label and, when clicked, to start that class.
        DefaultErrorActivity activity = open(HtmlActivity.class);
        Button restart = activity.findViewById(R.id.btn_restart_activity_customactivityoncrash_error);
        assertEquals(activity.getString(R.string.customactivityoncrash_error_activity_restart_app), restart.getText().toString());
        clickWithoutExit(restart);
        // This returns the intent the click recorded; if nothing was started, the next line fails
        // on a null intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second, separate instance with no restart class covers the close path.
        DefaultErrorActivity noRestart = open(null);
        Button close = noRestart.findViewById(R.id.btn_restart_activity_customactivityoncrash_error);
        assertEquals(noRestart.getString(R.string.crash_close_app), close.getText().toString());
        clickWithoutExit(close);
        assertTrue(noRestart.isFinishing());
    }

    @Test
    public void detailsAreShownAndCopied() {
        DefaultErrorActivity activity = open(null);
        activity.findViewById(R.id.btn_more_info_activity_customactivityoncrash_error).performClick();
        // The more-info click shows an AlertDialog, and the shadow returns the most recently shown
        // dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown.contains("IllegalStateException: boom"));

        // The neutral button copies the details; idling the main looper runs any work the click
        // posted before the clipboard is read.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(TRACE));
    }

    @Test
    public void logIsSavedOnce() throws Exception {
        // This is set before open, so the activity already sees mounted storage when the save
        // button is clicked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DefaultErrorActivity activity = open(null);
        View save = activity.findViewById(R.id.btn_save_info_activity_customactivityoncrash_error);
        save.performClick();

        // Only names starting with 错误日志 and ending in .log are counted. Exactly one is expected,
        // so a log left over from another run would fail the count.
        File[] logs = new File(ConfigUtil.FILE_DOC).listFiles((dir, name) -> name.startsWith("错误日志") && name.endsWith(".log"));
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("IllegalStateException: boom"));
        // The button turns disabled after the first save, which is what keeps the log from being
        // saved twice.
        assertFalse(save.isEnabled());
        // The file is deleted so that a later run again finds exactly one log.
        logs[0].delete();
    }
}

/*
 * Robolectric tests for the personal details and password screens, run against the stub server
 * that the shared KinMineTest base sets up. Each test logs in a stub user, builds the screen,
 * drives it by clicks and activity results, and waits for the toast the screen shows. It then
 * reads the user's record back through field(user(...), ...) to check what the server stored. The
 * failed-upload test swaps one server route for the duration of the test and puts the upload
 * module back in a finally block, so later tests do not inherit the failing route.
 */
package com.qualelin.server.kinclient.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.KinMineTest;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.server.kinclient.vrobot.data.UserRolesInfo;
import com.qualelin.stub.Auth;
import com.qualelin.stub.StubServer;
import com.qualelin.stub.UploadModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The personal details screen (from settings): details, a new head photo from the album, the password change. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest extends KinMineTest {

    @Test
    public void showsDetailsAndUploadsANewHeadPhoto() throws Exception {
        // u2's record holds the name 李管家 and the phone number checked below; the screen loads them
        // after it is built.
        login("u2");
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // The details arrive asynchronously, so the test idles the main looper until the name view
        // shows them rather than asserting at once.
        idleUntil(() -> "李管家".equals(name.getText().toString()));
        assertEquals("13800000002", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        click(activity, R.id.id_headpic);
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_items);
        // Child 1 of the bottom sheet is the album choice; the assertion below confirms that it
        // starts an ACTION_PICK intent.
        click(items.getChildAt(1));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answering the pick with RESULT_OK and a photo URI starts the upload and then the profile
        // update.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(albumPhoto()));
        awaitToast("更新头像成功");
        String photo = field(user("u2"), "profilePhoto");
        // The stored photo is a link to the server's own oss file endpoint, so the server URL is
        // the expected prefix and only the id varies.
        assertTrue(photo, photo.startsWith(server.url() + "/api/tool/oss/file?id="));
    }

    @Test
    public void aFailedSecondUploadIsReportedAsFailed() throws Exception {
        login("u2");
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        idleUntil(() -> "李管家".equals(name.getText().toString()));
        // The first pick succeeds, so the screen now holds an uploaded photo from an earlier
        // round.
        pickAlbumPhoto(activity);
        awaitToast("更新头像成功");

        // the next upload finds the server failing: the photo saved before must not be sent again as new
        server.route("/api/tool/oss/uploadFiles", call -> StubServer.Reply.fail(500, "上传失败"));
        // The try/finally restores the upload route even when the toast never appears and the test
        // fails.
        try {
            pickAlbumPhoto(activity);
            awaitToast("提交失败，请重试");
        } finally {
            // Registering the upload module again replaces the failing route set above with the
            // module's normal handler.
            new UploadModule().register(server);
        }
    }

    /**
     * Repeats the head photo flow of the first test without its assertions: open the sheet, take
     * child 1 (the album), and answer the pick with albumPhoto().
     */
    private static void pickAlbumPhoto(PersonalActivity activity) throws Exception {
        click(activity, R.id.id_headpic);
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_items)).getChildAt(1));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(albumPhoto()));
    }

    @Test
    public void passwordChangeChecksTheOldOne() {
        login("u1");
        // The login status saved on the device carries u1's phone and the password 123456, the
        // password the old-password field must match.
        SharedPreferencesUtil.putLoginStatus(RuntimeEnvironment.getApplication(), "13800000001", "123456", true);
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText("654321");
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText("abcd1234");
        ((EditText) activity.findViewById(R.id.et_confirm_pwd)).setText("abcd1234");
        click(activity, R.id.btn_submit);
        // With a wrong old password the change is refused and the server keeps 123456, as the next
        // assertion checks.
        awaitToast("原密码错误");
        assertEquals("123456", field(user("u1"), "password"));

        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText("123456");
        click(activity, R.id.btn_submit);
        awaitToast("修改密码成功");
        assertEquals("abcd1234", field(user("u1"), "password"));
        // After a successful change, the password saved in shared preferences follows the new one,
        // so the saved login stays valid.
        assertEquals("abcd1234", SharedPreferencesUtil.getLoginPwd(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void housekeeperChangesThePasswordOfBothServers() {
        login("u2");
        // a housekeeper's login also signs in to the housekeeper server, which keeps a password of its own
        CacheUtil.setUserRoles(new Gson().fromJson("{isHousekeeper:'1'}", UserRolesInfo.class));
        // The access token is issued for u2 from the stub's own store, so the second server
        // accepts the call as u2.
        CacheUtil.setLoginInfo(new Gson().fromJson("{access_token:'" + Auth.issue(server.store, "u2") + "'}", LoginInfo.class));
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText("abcd1234");
        ((EditText) activity.findViewById(R.id.et_confirm_pwd)).setText("abcd1234");
        click(activity, R.id.btn_submit);
        awaitToast("修改密码成功");
        assertEquals("abcd1234", field(user("u2"), "password"));
        // serverPassword is the housekeeper server's own copy, and it changes along with the main
        // password.
        assertEquals("abcd1234", field(user("u2"), "serverPassword"));
    }
}

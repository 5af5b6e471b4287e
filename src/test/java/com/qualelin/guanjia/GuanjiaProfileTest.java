/*
 * Robolectric tests that drive the profile screens against the stub server. Each test reaches
 * PersonInfoActivity from the home screen through person(). It taps views as a user would and runs
 * the main looper with idleUntil until the server's answers land. It then checks what the screens
 * show and the rows the store keeps for user g1. Choices made in a NiceDialog go through
 * tapInDialog.
 */
package com.qualelin.guanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.activity.ChangeNameActivity;
import com.qualelin.guanjia.ui.activity.ChangePwdActivity;
import com.qualelin.guanjia.ui.activity.HomeActivity;
import com.qualelin.guanjia.ui.activity.PersonInfoActivity;
import com.qualelin.guanjia.util.StringUtil;
import com.shehuan.nicedialog.NiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** My profile (photo, gender), changing the nickname, changing the password, logging out. */
@RunWith(RobolectricTestRunner.class)
public class GuanjiaProfileTest extends ShopTest {

    /**
     * Set by person(), so a test can later look at the home screen the profile was opened from, as
     * the rename and logout tests do.
     */
    private HomeActivity home;

    /**
     * home() waits until the home rows show. Tapping the name view must then start
     * PersonInfoActivity, which open() asserts before building it with that Intent.
     */
    private PersonInfoActivity person() {
        home = home();
        return open(home, home.findViewById(R.id.tv_name), PersonInfoActivity.class);
    }

    /**
     * The view under id must be a TextView on that screen, or the cast throws.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view of the NiceDialog the screen shows. */
    private static void tapInDialog(PersonInfoActivity screen, int id) {
        // Looks through the screen's support fragments and taps the view in the first NiceDialog
        // that holds it. A dialog whose view is not yet created is skipped.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NiceDialog && f.getView() != null && f.getView().findViewById(id) != null) {
                click(f.getView().findViewById(id));
                return;
            }
        }
        // Reached when no shown dialog holds the view, which fails the test.
        throw new AssertionError("no dialog with that view");
    }

    @Test
    public void profileShowsTheUserAndChangesGenderAndPhoto() throws Exception {
        PersonInfoActivity screen = person();
        // The expected name comes from the seeded user row, so the check follows whatever nickname
        // that row holds.
        String name = server.store.first("guanjia_users", "id", "g1").get("nickname").getAsString();
        // Four labels are joined with "|" so one assertion compares name, phone, level and gender
        // at once.
        assertEquals(name + "|13800000002|品鉴官|女", text(screen, R.id.tv_name) + "|" + text(screen, R.id.tv_phone)
                + "|" + text(screen, R.id.tv_level) + "|" + text(screen, R.id.tv_gender));
        click(screen.findViewById(R.id.layout_change_gender));
        tapInDialog(screen, R.id.tv_man);
        // The gender label changes only after the server's answer is handled on the main looper.
        // The stored sex then reads "1" for the male choice.
        idleUntil(() -> "男".equals(text(screen, R.id.tv_gender)));
        assertEquals("1", server.store.first("guanjia_users", "id", "g1").get("sex").getAsString());

        // the album hands back a picture; the photo goes up as Base64 and the server keeps it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen.findViewById(R.id.tv_change_avatar));
        tapInDialog(screen, R.id.tv_album);
        // The album item starts an ACTION_PICK for a result. The recorded Intent is reused below
        // so receiveResult routes the reply back to this request.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 400 x 400 ARGB bitmap is written as PNG into the cache dir, and its file Uri
            // becomes the result data.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Passes once the user row has a profilePhoto field; its value is not compared.
        idleUntil(() -> server.store.first("guanjia_users", "id", "g1").has("profilePhoto"));
    }

    @Test
    public void renamedUserShowsTheNewNameOnTheHome() {
        PersonInfoActivity screen = person();
        ChangeNameActivity change = open(screen, screen.findViewById(R.id.layout_change_name), ChangeNameActivity.class);
        EditText name = change.findViewById(R.id.et_name);
        // The edit field starts with the name the profile screen shows.
        assertEquals(text(screen, R.id.tv_name), name.getText().toString());
        name.setText("");
        click(change.findViewById(R.id.btn_commit));
        // The toast is asserted right after the tap, with no waiting, so the empty name is refused
        // without a server answer.
        assertEquals("请输入姓名", toast());

        name.setText("李大管家");
        click(change.findViewById(R.id.btn_commit));
        // The change screen finishes after a successful save. The new name is then checked in the
        // store, on the profile screen and in the home list.
        idleUntil(change::isFinishing);
        assertEquals("李大管家", server.store.first("guanjia_users", "id", "g1").get("nickname").getAsString());
        assertEquals("李大管家", text(screen, R.id.tv_name));
        RecyclerView rows = home.findViewById(R.id.rv_content);
        // shown() lays out the list and joins its visible texts, so the new name must be the first
        // visible text of the home rows.
        assertTrue(shown(rows).startsWith("李大管家|"));
    }

    @Test
    public void passwordChangesOnlyWithTheOldOneAndAMatchingConfirmation() {
        PersonInfoActivity screen = person();
        ChangePwdActivity change = open(screen, screen.findViewById(R.id.layout_change_pwd), ChangePwdActivity.class);
        View confirm = change.findViewById(R.id.btn_confirm);
        ((EditText) change.findViewById(R.id.et_old)).setText("000000");
        ((EditText) change.findViewById(R.id.et_new)).setText("654321");
        // With the confirmation field still empty, the confirm button stays disabled.
        assertFalse(confirm.isEnabled());
        ((EditText) change.findViewById(R.id.et_confirm)).setText("654320");
        click(confirm);
        // The confirmation differs in its last digit. The mismatch toast is asserted straight
        // after the tap, so this check happens before any request.
        assertEquals("两次输入密码不一致", toast());

        ((EditText) change.findViewById(R.id.et_confirm)).setText("654321");
        click(confirm);
        // The old password 000000 is not the user's, so the refusal arrives as a toast only after
        // the server answers.
        idleUntil(() -> "原密码错误".equals(toast()));

        ((EditText) change.findViewById(R.id.et_old)).setText("123456");
        click(confirm);
        idleUntil(change::isFinishing);
        assertEquals("密码修改成功", toast());
        // The store keeps the MD5 of the new password, here md5("654321"), not the plain text.
        assertEquals(StringUtil.md5("654321"), server.store.first("guanjia_users", "id", "g1").get("password").getAsString());
    }

    @Test
    public void logoutEndsTheTokenAndClosesTheShop() {
        PersonInfoActivity screen = person();
        // The token is read before logout, because afterwards the repository returns "".
        String token = new AppRepository().getToken();
        click(screen.findViewById(R.id.btn_logout));
        tapInDialog(screen, R.id.tv_to_confirm);
        idleUntil(screen::isFinishing);
        // Both the profile and the home screen finish, the token's row is gone from
        // guanjia_tokens, and the local token is the empty string.
        assertTrue(home.isFinishing());
        assertNull(server.store.first("guanjia_tokens", "token", token));
        assertEquals("", new AppRepository().getToken());
    }
}

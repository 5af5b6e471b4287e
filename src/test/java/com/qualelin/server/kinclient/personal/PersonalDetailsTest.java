/*
 * Robolectric tests for the single-field edit screens (sex, email, nickname), each opened with the
 * logged-in user passed under key_user_info. Every test first triggers a validation toast where
 * the screen has one, then submits a valid value and reads the stored field back from the stub
 * server's user record.
 */
package com.qualelin.server.kinclient.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.KinMineTest;
import com.qualelin.server.kinclient.login.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sex, email and name changes, as the Mine tab and the personal screen open them (key_user_info). */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsTest extends KinMineTest {

    /**
     * Builds and sets up the screen with the user as an extra; setClass aims the intent at the
     * screen class within the test application.
     */
    private static <T extends Activity> T open(Class<T> screen, UserInfo user) {
        Intent intent = new Intent().putExtra("key_user_info", user);
        return Robolectric.buildActivity(screen, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void choosingFemaleStoresSexTwo() {
        ChooseSexActivity activity = open(ChooseSexActivity.class, login("u1"));
        // Submitting before any choice is made is refused with a toast.
        click(activity, R.id.btn_submit);
        awaitToast("请选择性别");

        click(activity, R.id.id_female);
        click(activity, R.id.btn_submit);
        awaitToast("更新成功");
        // Female is stored as "2", and the screen then finishes with RESULT_OK for its caller.
        assertEquals("2", field(user("u1"), "sex"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emailIsCheckedThenStored() {
        ChangeEmailActivity activity = open(ChangeEmailActivity.class, login("u1"));
        EditText input = activity.findViewById(R.id.et_name);
        // a text field of the email variation (the keyboard opens for it)
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, input.getInputType());

        // "zhang@" has no domain part, so the email check rejects it.
        input.setText("zhang@");
        click(activity, R.id.btn_submit);
        awaitToast("请输入正确邮箱");

        input.setText("zhang@kin.example");
        click(activity, R.id.btn_submit);
        awaitToast("修改成功");
        assertEquals("zhang@kin.example", field(user("u1"), "email"));
    }

    @Test
    public void nicknameScreenChangesTheNameItShows() {
        ChangeNicknameActivity activity = open(ChangeNicknameActivity.class, login("u2"));
        EditText input = activity.findViewById(R.id.et_name);
        // The field starts with u2's current name, taken from the user passed in.
        assertEquals("李管家", input.getText().toString());

        input.setText("李大管家");
        click(activity, R.id.btn_submit);
        awaitToast("修改成功");
        assertEquals("李大管家", field(user("u2"), "name"));
    }
}

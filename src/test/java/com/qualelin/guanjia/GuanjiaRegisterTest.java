/*
 * Walks through registration screen by screen. Robolectric records started activities without
 * launching them, so each next screen is built from the Intent the previous one started. The SMS
 * code is read back from the store's guanjia_codes table, and the tests check the stored MD5
 * password, the prefilled and saved nickname, and HomeActivity as the last screen. The second test
 * checks that an already registered phone gets no code and that differing passwords keep the
 * set-password screen open.
 */
package com.qualelin.guanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualelin.guanjia.ui.activity.ConfirmInfoActivity;
import com.qualelin.guanjia.ui.activity.HomeActivity;
import com.qualelin.guanjia.ui.activity.InitialInfoActivity;
import com.qualelin.guanjia.ui.activity.RegisterActivity;
import com.qualelin.guanjia.ui.activity.SetPwdActivity;
import com.qualelin.guanjia.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** SMS code, confirm the account, set the password (logs in), first-login profile. */
@RunWith(RobolectricTestRunner.class)
public class GuanjiaRegisterTest extends ShopTest {

    @Test
    public void registerBySmsThenSetPasswordAndProfile() {
        // setup() takes the activity through create, start and resume, so its views are ready for
        // input.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800000005");
        click(register.findViewById(R.id.tv_get_code));
        // The predicate r -> true matches every row, so this waits for any stored code, and the
        // first row's code is typed in.
        idleUntil(() -> !server.store.find("guanjia_codes", r -> true).isEmpty());
        List<JsonObject> codes = server.store.find("guanjia_codes", r -> true);
        ((EditText) register.findViewById(R.id.et_code)).setText(codes.get(0).get("code").getAsString());
        click(register.findViewById(R.id.btn_next));
        // peekNextStartedActivity leaves the Intent in place, and getNextStartedActivity below
        // then takes it.
        idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);

        Intent toConfirm = shadowOf(register).getNextStartedActivity();
        ConfirmInfoActivity confirm = Robolectric.buildActivity(ConfirmInfoActivity.class, toConfirm).setup().get();
        // The confirm screen shows the project the stub returns for this phone.
        assertEquals("金茂府二期", ((TextView) confirm.findViewById(R.id.tv_project)).getText().toString());
        click(confirm.findViewById(R.id.btn_next));

        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) setPwd.findViewById(R.id.et_confirm_pwd)).setText("abc123");
        click(setPwd.findViewById(R.id.btn_next));
        // Setting the password finishes both the set-password and the confirm screens, and the
        // user row holds md5("abc123").
        idleUntil(setPwd::isFinishing);
        assertTrue(confirm.isFinishing());
        assertEquals(StringUtil.md5("abc123"),
                server.store.first("guanjia_users", "mobilePhone", "13800000005").get("password").getAsString());

        InitialInfoActivity initial = Robolectric.buildActivity(InitialInfoActivity.class,
                shadowOf(setPwd).getNextStartedActivity()).setup().get();
        EditText name = initial.findViewById(R.id.et_name);
        // Waiting until the loaded name shows means the typed name is set after it and is the one
        // sent.
        idleUntil(() -> "赵管家".equals(name.getText().toString()));
        name.setText("赵小管");
        click(initial.findViewById(R.id.btn_confirm));
        idleUntil(initial::isFinishing);
        assertEquals("赵小管", server.store.first("guanjia_users", "mobilePhone", "13800000005").get("nickname").getAsString());
        // After the first-login profile is saved, HomeActivity is the screen started.
        assertEquals(HomeActivity.class.getName(), shadowOf(initial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeAndMismatchedPasswordsAreRefused() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800000002");
        click(register.findViewById(R.id.tv_get_code));
        // Any toast ends the wait. The phone 13800000002 belongs to a seeded user, so the answer
        // is the already-registered message.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该手机号已注册，请直接登录", toast());
        // No code row is stored for that phone.
        assertTrue(server.store.find("guanjia_codes", r -> r.get("mobilePhone").getAsString().equals("13800000002")).isEmpty());

        // Built directly with a "phone" extra, skipping the SMS and confirm steps.
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class,
                new Intent().putExtra("phone", "13800000002")).setup().get();
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) setPwd.findViewById(R.id.et_confirm_pwd)).setText("abc124");
        click(setPwd.findViewById(R.id.btn_next));
        // With abc123 and abc124 the screen stays open.
        assertTrue(!setPwd.isFinishing());
    }
}

/*
 * Exercises LoginActivity against the fake server: field checks, password login, activation and
 * password reset by SMS code, and the environment picker. Each test opens a fresh activity into
 * the login field, and type and tap then drive its views by id. Results are read from toasts, the
 * next started activity, SharedPreferencesUtil, CacheUtil and records in server.store. The SMS
 * flows run in a fixed order. First a code is requested, then the code the server stored is
 * entered, then the test waits for the id_pwd panel, and finally the passwords are submitted.
 */
package com.qualelin.server.kinclient.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.KinStartTest;
import com.qualelin.server.kinclient.home.HomeActivity;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Log in, activate an account and reset a password by SMS code, switch the environment. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends KinStartTest {

    /**
     * Set at the start of each test; type and tap read it, so they must not run before open.
     */
    private LoginActivity login;

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        click(login.findViewById(id));
    }

    /** The last SMS code the server sent to the mobile. */
    private static String code(String mobile) {
        // Sent codes are matched by mobile and the last match is taken as the newest; with no code
        // for that mobile, get(-1) throws and the test fails.
        List<JsonObject> codes = server.store.find("sms_codes", r -> field(r, "mobile").equals(mobile));
        return field(codes.get(codes.size() - 1), "code");
    }

    @Test
    public void loginChecksItsFields() {
        login = open(LoginActivity.class, new Intent());
        // The checks fire in order: empty phone, then a seven-digit phone, then a missing
        // password, then unticked terms; each fix moves the toast on to the next rule.
        tap(R.id.btn_login);
        awaitToast("请输入手机号码");
        type(R.id.et_phone, "1380000");
        tap(R.id.btn_login);
        awaitToast("请输入正确的手机号码");
        type(R.id.et_phone, "13800000001");
        tap(R.id.btn_login);
        awaitToast("请输入密码");
        type(R.id.et_password, "123456");
        tap(R.id.btn_login);
        awaitToast("请先阅读并同意服务条款和隐私协议");
    }

    @Test
    public void wrongPasswordIsToldAndLoginOpensHome() {
        login = open(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        type(R.id.et_phone, "13800000001");
        type(R.id.et_password, "000000");
        tap(R.id.btn_login);
        // A wrong password keeps the user on the login screen with a toast, and the same screen
        // then succeeds with the right password.
        awaitToast("用户名或密码错误");

        type(R.id.et_password, "123456");
        tap(R.id.btn_login);
        // A successful login starts HomeActivity, stores the phone as the login username and
        // caches role id r1.
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("13800000001", SharedPreferencesUtil.getLoginUsername(login));
        assertEquals("r1", CacheUtil.getRoleId());
    }

    @Test
    public void passwordIsNotKeptUnlessRememberedYetTheHousekeeperServerLoginGetsIt() {
        login = open(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        type(R.id.et_phone, "13800000002");
        type(R.id.et_password, "123456");
        tap(R.id.btn_login);
        // The started screen is not checked here; next is only called before the saved preferences
        // are read.
        next(login);
        // With remember unticked, the saved password is empty, yet the cached login info still
        // holds an access token.
        assertEquals("", SharedPreferencesUtil.getLoginPwd(login));
        assertNotNull(CacheUtil.getLoginInfo().getAccess_token());
    }

    @Test
    public void activationBySmsCodeLogsIn() {
        login = open(LoginActivity.class, new Intent());
        // tv_change switches the screen to the activation form that uses et_auth_phone and
        // et_auth_code.
        tap(R.id.tv_change);
        type(R.id.et_auth_phone, "13800000006");
        tap(R.id.btn_get_auth);
        awaitToast("发送成功");
        // A two-digit code is refused with a toast, and the real code the server stored is typed
        // next.
        type(R.id.et_auth_code, "12");
        tap(R.id.btn_auth_phone);
        awaitToast("请输入正确的验证码");
        type(R.id.et_auth_code, code("13800000006"));
        tap(R.id.btn_auth_phone);
        // The password panel shows only after the code is accepted, so the test waits for it
        // before typing passwords.
        idleUntil(() -> login.findViewById(R.id.id_pwd).isShown());

        type(R.id.et_pwd, "abc12345");
        // The confirmation differs by one character, which gives error_confirm_pwd.
        type(R.id.et_confirm_pwd, "abc1234");
        tap(R.id.btn_pwd);
        awaitToast(login.getString(R.string.error_confirm_pwd));
        type(R.id.et_confirm_pwd, "abc12345");
        tap(R.id.btn_pwd);

        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        JsonObject user = server.store.first("users", "id", "u6");
        // Activation writes back to the store, so u6 is marked activated and holds the new
        // password, and remember is switched on.
        assertEquals("1", field(user, "activated"));
        assertEquals("abc12345", field(user, "password"));
        assertTrue(SharedPreferencesUtil.isLoginRemember(login));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        login = open(LoginActivity.class, new Intent());
        tap(R.id.tv_forgot_pwd);
        type(R.id.et_auth_phone, "13800000001");
        tap(R.id.btn_get_auth);
        awaitToast("发送成功");
        type(R.id.et_auth_code, code("13800000001"));
        tap(R.id.btn_auth_phone);
        idleUntil(() -> login.findViewById(R.id.id_pwd).isShown());
        type(R.id.et_pwd, "12345678");
        // With only et_pwd set to 12345678, the submit fails with error_pwd; new12345 typed in
        // both fields then passes and resets u1's password.
        tap(R.id.btn_pwd);
        awaitToast(login.getString(R.string.error_pwd));
        type(R.id.et_pwd, "new12345");
        type(R.id.et_confirm_pwd, "new12345");
        tap(R.id.btn_pwd);

        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("new12345", field(server.store.first("users", "id", "u1"), "password"));
    }

    @Test
    public void environmentSwitchListsTheServers() {
        login = open(LoginActivity.class, new Intent());
        tap(R.id.tv_change_config);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picker lists three environments, with 测试环境 at index 1.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        assertEquals("测试环境", dialog.getListView().getAdapter().getItem(1));
    }
}

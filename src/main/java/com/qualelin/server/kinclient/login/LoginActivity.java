/*
 * Drives the login screen and its two phone-verification flows, activation and password recovery,
 * by swapping three panels (login form, code step, new-password step) and recording the step shown
 * in mCurrentType. Each server call is a request element queued on the shared Volley queue, and
 * each success listener starts the next call. A login is therefore a chain: mobile status, login,
 * user roles, an optional second login, project lookup, user info, and finally a jump to project
 * choice, role choice or home. Activation and recovery end in autoLogin, which joins that chain
 * after the login step. Steps hand results to each other through CacheUtil, SharedPreferencesUtil
 * and a few fields rather than return values, and the loading dialog stays up across the chain
 * until it ends or a failing step stops it.
 */
package com.qualelin.server.kinclient.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.config.ChangeConfigUtil;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.dialog.VersionUpdateDialog;
import com.qualelin.server.kinclient.home.HomeActivity;
import com.qualelin.server.kinclient.jump.JumpUtil;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.login.download.CheckAuthCodeElement;
import com.qualelin.server.kinclient.login.download.GetAuthCodeElement;
import com.qualelin.server.kinclient.login.download.GetForgetAuthCodeElement;
import com.qualelin.server.kinclient.login.download.GetUserInfoElement;
import com.qualelin.server.kinclient.login.download.LoginElement;
import com.qualelin.server.kinclient.login.download.MobileStatusElement;
import com.qualelin.server.kinclient.login.download.RegisterElement;
import com.qualelin.server.kinclient.login.download.RetrievePasswordElement;
import com.qualelin.server.kinclient.project.ChangeProjectActivity;
import com.qualelin.server.kinclient.project.ChangeRoleActivity;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.project.download.SaveUserProjectElement;
import com.qualelin.server.kinclient.project.download.UserProjectElement;
import com.qualelin.server.kinclient.setting.data.VersionUpdateInfo;
import com.qualelin.server.kinclient.setting.download.CheckVersionElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.server.kinclient.utils.Utils;
import com.qualelin.server.kinclient.vrobot.data.UserRolesInfo;
import com.qualelin.server.kinclient.vrobot.download.VRobotGetUserRolesElement;
import com.qualelin.server.kinclient.vrobot.download.VRobotLoginElement;
import com.qualelin.server.kinclient.vrobot.download.VRobotRegisterElement;
import com.velbelia.tools.utils.AppUtil;
import com.velbelia.tools.utils.RegExpUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.FormRequest;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.UnkonwStatusException;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

public class LoginActivity extends BaseSwipBackActivity {

    /**
     * The three panels switched by mCurrentType: vLogin is the login form, vAuth the
     * phone-and-code step, vPwd the new-password step.
     */
    @BindView(R.id.id_login)
    View vLogin;
    @BindView(R.id.id_auth)
    View vAuth;
    @BindView(R.id.id_pwd)
    View vPwd;
    /**
     * Shown only while a code or password step is on screen; back() uses it to step back one
     * panel.
     */
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_auth_title)
    TextView tvAuthTitle;
    /**
     * Its label reads as activation or as recovery depending on the entry point, but setPwd
     * branches on mCurrentType, never on this text.
     */
    @BindView(R.id.btn_pwd)
    Button btn_pwd;
    @BindView(R.id.tv_pwd_title)
    TextView tvPwdTitle;

    // 验证码页
    @BindView(R.id.et_auth_phone)
    EditText etAuthPhone;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    /**
     * A TextView used as a button: disabled while a code request is in flight and for the whole
     * countdown after a code is sent.
     */
    @BindView(R.id.btn_get_auth)
    TextView btnGetAuth;
    // 设置密码页
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * Pre-filled from preferences in initView and stored with the login status by loginSubmit.
     */
    @BindView(R.id.cb_remember)
    CheckBox cbRemember;
    /**
     * Agreement to the terms and privacy pages; login() refuses to proceed unless it is checked,
     * and initView pre-checks it once a login has been attempted.
     */
    @BindView(R.id.cb_check)
    CheckBox cb_check;

    /**
     * 切换登录/激活
     */
    @OnClick(R.id.tv_change)
    public void change() {
        // Every guarded click handler first asks ResubmitUtil whether this is a repeat click and
        // drops it if so, so a double tap cannot queue two request chains.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mCurrentType == 0 || mCurrentType == 3 || mCurrentType == 4) {
            VisibleUtil.gone(vLogin);
            VisibleUtil.visible(vAuth);
            VisibleUtil.gone(vPwd);
            tvChange.setText("登录");
            tvAuthTitle.setText("激活");
            tvPwdTitle.setText("设置密码");
            btn_pwd.setText("激活");
            mCurrentType = 1;
            etAuthPhone.setText("");
            etAuthCode.setText("");
            VisibleUtil.visible(ivActionBack);
            // CountDownTimer.cancel() does not call onFinish, so the button is re-enabled and its
            // label reset by hand below; without this a countdown left running in another flow
            // would keep the button disabled.
            if (mTimer != null) {
                mTimer.cancel();
            }
            btnGetAuth.setEnabled(true);
            btnGetAuth.setText(getResources().getString(R.string.register_getauth));
        } else {
            VisibleUtil.visible(vLogin);
            VisibleUtil.gone(vAuth);
            VisibleUtil.gone(vPwd);
            tvChange.setText("激活");
            mCurrentType = 0;
            VisibleUtil.gone(ivActionBack);
        }
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.tv_forgot_pwd)
    public void forgetPwd() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        VisibleUtil.gone(vLogin);
        VisibleUtil.visible(vAuth);
        VisibleUtil.gone(vPwd);
        tvAuthTitle.setText("找回密码");
        tvPwdTitle.setText("找回密码");
        btn_pwd.setText("下一步");
        mCurrentType = 3;
        etAuthPhone.setText("");
        etAuthCode.setText("");
        VisibleUtil.visible(ivActionBack);
        if (mTimer != null) {
            mTimer.cancel();
        }
        btnGetAuth.setEnabled(true);
        btnGetAuth.setText(getResources().getString(R.string.register_getauth));
    }

    /**
     * 登录
     */
    @OnClick(R.id.btn_login)
    public void login() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        String username = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            ToastUtil.showToast(LoginActivity.this, "请输入手机号码");
            return;
        }
        if (!RegExpUtil.isMobileNO(username)) {
            ToastUtil.showToast(LoginActivity.this, "请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(LoginActivity.this, "请输入密码");
            return;
        }
        if (!cb_check.isChecked()) {
            ToastUtil.showToast(LoginActivity.this, "请先阅读并同意服务条款和隐私协议");
            return;
        }

        // The agreement is saved before any request, so even a login that later fails leaves
        // cb_check pre-checked on the next launch.
        SharedPreferencesUtil.setIsReadPrivacy(this, true);
        getMobileStatus(username, password);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.btn_get_auth)
    public void authCode() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Kept in mPhoneNumber because checkAuthCode and the later register or recovery calls send
        // this field value.
        mPhoneNumber = etAuthPhone.getText().toString().trim();

        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtil.showToast(LoginActivity.this, "请输入手机号码");
            return;
        }
        if (!RegExpUtil.isMobileNO(mPhoneNumber)) {
            ToastUtil.showToast(LoginActivity.this, "请输入正确的手机号码");
            return;
        }

        // The code panel is visible only at type 1 or 3, so anything but 1 here is the recovery
        // step and requests a recovery code.
        if (mCurrentType == 1) {
            getAuthCode();
        } else {
            getForgetAuthCode();
        }
    }

    /**
     * 校验手机号和验证码
     */
    @OnClick(R.id.btn_auth_phone)
    public void authPhone() {
        // Validation and the server-side code check happen in checkAuth and checkAuthCode; on
        // success the password panel appears.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        checkAuth();
    }

    /**
     * 密码重置、注册
     */
    @OnClick(R.id.btn_pwd)
    public void setPwd() {
        // checkPwd validates both password fields and then registers or resets depending on
        // mCurrentType.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        checkPwd();
    }

    /**
     * Hands the whole screen to ChangeConfigUtil; unlike the other handlers it has no repeat-click
     * guard.
     */
    @OnClick(R.id.tv_change_config)
    public void changeConfig() {
        ChangeConfigUtil.changeConfig(this);
    }

    /**
     * Opens the terms page in the in-app HTML screen through JumpUtil.
     */
    @OnClick(R.id.tv_tos)
    public void tos() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        String url = "https://app.example/agreement.html";
        JumpUtil.jumpHtml(this, url, "用户服务条款");
    }

    /**
     * Opens the privacy page the same way as tos().
     */
    @OnClick(R.id.tv_privacy)
    public void privacy() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        String url = "https://app.example/policy.html";
        JumpUtil.jumpHtml(this, url, "用户隐私协议");
    }

    /**
     * Steps back one panel: from 1 or 3 to the login form, from 2 to the activation code step (1),
     * from 4 to the recovery code step (3). Returning to a code step stops any countdown and
     * re-enables the code button. At 0 nothing happens, and the back icon is hidden there anyway.
     */
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        if (mCurrentType == 1) {
            changeLogin();
        } else if (mCurrentType == 2) {
            VisibleUtil.gone(vLogin);
            VisibleUtil.visible(vAuth);
            VisibleUtil.gone(vPwd);
            mCurrentType = 1;
            if (mTimer != null) {
                mTimer.cancel();
            }
            btnGetAuth.setEnabled(true);
            btnGetAuth.setText(getResources().getString(R.string.register_getauth));
        } else if (mCurrentType == 3) {
            changeLogin();
        } else if (mCurrentType == 4) {
            VisibleUtil.gone(vLogin);
            VisibleUtil.visible(vAuth);
            VisibleUtil.gone(vPwd);
            mCurrentType = 3;
            if (mTimer != null) {
                mTimer.cancel();
            }
            btnGetAuth.setEnabled(true);
            btnGetAuth.setText(getResources().getString(R.string.register_getauth));
        }
    }

    private boolean isShowPwd = false;

    /**
     * Current step: 0 login form, 1 activation code, 2 activation password, 3 recovery code, 4
     * recovery password. checkAuthCode moves forward by adding one (1 to 2, 3 to 4) and back()
     * moves back, so the activation and recovery values must stay one apart.
     */
    private int mCurrentType = 0;

    /**
     * Set by getProjectInfo and read by getUserInfo to route jumpNext. It is true only when the
     * project list has more than one entry.
     */
    private boolean isChooseProject = false;

    /**
     * Captured from the fields by checkAuth and checkPwd and then reused by register,
     * kinmaoRegister, retrievePwd and autoLogin, so the values sent are the ones validated, not
     * whatever the fields hold later.
     */
    private String mAuthCode;
    private String mPhoneNumber;
    private String mPassword;

    /**
     * Created in initView, started after a code is sent, and set to null in onDestroy.
     */
    private CountDownTimer mTimer;

    /**
     * Each element is reused for every call of its kind. setParams overwrites the previous
     * parameters, and the same object is passed to cancelPendingRequests in onDestroy.
     */
    private GetAuthCodeElement mGetAuthCodeElement;
    private CheckAuthCodeElement mCheckAuthCodeElement;
    private RegisterElement mRegisterElement;
    private RetrievePasswordElement mRetrievePasswordElement;
    private LoginElement mLoginElement;
    private GetUserInfoElement mGetUserInfoElement;

    private GetForgetAuthCodeElement mGetForgetAuthCodeElement;
    private MobileStatusElement mMobileStatusElement;
    private CheckVersionElement mCheckVersionElement;

    private UserProjectElement mUserProjectElement;
    private VRobotLoginElement mVRobotLoginElement;
    private VRobotRegisterElement mVRobotRegisterElement;
    private VRobotGetUserRolesElement mVRobotGetUserRolesElement;
    /**
     * Set by register or getUserInfo. autoLogin checks it for null to decide whether the login is
     * saved as remembered.
     */
    private UserInfo mUserInfo;
    private UserRolesInfo mUserRolesInfo;
    private SaveUserProjectElement mSaveUserProjectElement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bind must come before initView, which touches the bound views, and initData before
        // checkVersion, which uses mCheckVersionElement.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
        initData();
        checkVersion();
    }

    private void initView() {
        VisibleUtil.gone(ivActionBack);

        // Counts down ConfigUtil.PHONE_AUTH_CODE_INTERVAL milliseconds in 1000 ms ticks. Each tick
        // shows whole seconds left; for example 59400 ms remaining shows 59 followed by the wait
        // suffix.
        mTimer = new CountDownTimer(ConfigUtil.PHONE_AUTH_CODE_INTERVAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetAuth.setText(millisUntilFinished / 1000 + getResources().getString(R.string.register_getauth_wait));
            }

            @Override
            public void onFinish() {
                // Natural end of the countdown: the user may request another code.
                btnGetAuth.setEnabled(true);
                btnGetAuth.setText(getResources().getString(R.string.register_getauth));
            }
        };

        // Restores the last stored username, password and remember flag into the login form.
        etPhone.setText(SharedPreferencesUtil.getLoginUsername(this));
        etPassword.setText(SharedPreferencesUtil.getLoginPwd(this));
        cbRemember.setChecked(SharedPreferencesUtil.isLoginRemember(this));

        cb_check.setChecked(SharedPreferencesUtil.isReadPrivacy(this));
    }

    private void initData() {
        // 激活
        mGetAuthCodeElement = new GetAuthCodeElement();
        mCheckAuthCodeElement = new CheckAuthCodeElement();
        mRegisterElement = new RegisterElement();
        // 密码重置
        mRetrievePasswordElement = new RetrievePasswordElement();
        // 账号登录
        mLoginElement = new LoginElement();
        mGetUserInfoElement = new GetUserInfoElement();
        // 密码重置获取验证码
        mGetForgetAuthCodeElement = new GetForgetAuthCodeElement();

        mMobileStatusElement = new MobileStatusElement();
        // 版本检测
        mCheckVersionElement = new CheckVersionElement();

        mUserProjectElement = new UserProjectElement();

        mVRobotLoginElement = new VRobotLoginElement();
        mVRobotGetUserRolesElement = new VRobotGetUserRolesElement();
        mVRobotRegisterElement = new VRobotRegisterElement();
        mSaveUserProjectElement = new SaveUserProjectElement();
    }

    /**
     * 验证第一步 校验手机号和验证码
     */
    private void checkAuth() {
        mPhoneNumber = etAuthPhone.getText().toString().trim();

        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtil.showToast(LoginActivity.this, "请输入手机号码");
            return;
        }
        if (!RegExpUtil.isMobileNO(mPhoneNumber)) {
            ToastUtil.showToast(LoginActivity.this, "请输入正确的手机号码");
            return;
        }

        mAuthCode = etAuthCode.getText().toString().trim();

        if (TextUtils.isEmpty(mAuthCode)) {
            ToastUtil.showToast(LoginActivity.this, "请输入验证码");
            return;
        }

        if (mAuthCode.length() != 4) {
            ToastUtil.showToast(LoginActivity.this, "请输入正确的验证码");
            return;
        }

        checkAuthCode();
    }

    /**
     * 验证第二步 设置密码（激活或密码重置）
     */
    private void checkPwd() {
        mPassword = etPwd.getText().toString().trim();

        if (TextUtils.isEmpty(mPassword)) {
            ToastUtil.showToast(LoginActivity.this, "请输入密码");
            return;
        }
        if (!Utils.isValidPassword(mPassword)) {
            ToastUtil.showToast(this, R.string.error_pwd);
            return;
        }

        String confirmPwd = etConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.showToast(this, R.string.hint_confirm_pwd);
            return;
        }
        if (!mPassword.equals(confirmPwd)) {
            ToastUtil.showToast(this, R.string.error_confirm_pwd);
            return;
        }

        if (mCurrentType == 2) {
            register();
        } else {
            retrievePwd();
        }
    }

    /**
     * Returns to the login form at type 0. It neither stops the countdown nor restores the panel
     * titles; change() and forgetPwd set those again on the way in.
     */
    private void changeLogin() {
        VisibleUtil.visible(vLogin);
        VisibleUtil.gone(vAuth);
        VisibleUtil.gone(vPwd);
        tvChange.setText("激活");
        mCurrentType = 0;
        VisibleUtil.gone(ivActionBack);
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        mPhoneNumber = etAuthPhone.getText().toString().trim();
        showLoadingDialog();
        btnGetAuth.setEnabled(false);
        mGetAuthCodeElement.setParams(mPhoneNumber);
        VolleyUtil.getInstance()
                .addToRequestQueue(new ListStringRequest(mGetAuthCodeElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                dissmissLoadingDialog();
                                // Moves focus into the code field and clears any earlier code so
                                // the user can type the new one.
                                etAuthCode.setFocusableInTouchMode(true);
                                etAuthCode.requestFocus();
                                etAuthCode.setText("");
                                mTimer.start();
                                ToastUtil.showToast(LoginActivity.this, "发送成功");
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                btnGetAuth.setEnabled(true);
                                VolleyErrorHelper.handleError(error, LoginActivity.this);
                            }
                        }));
    }

    /**
     * 获取密码找回验证码
     */
    private void getForgetAuthCode() {
        mPhoneNumber = etAuthPhone.getText().toString().trim();
        showLoadingDialog();
        btnGetAuth.setEnabled(false);
        mGetForgetAuthCodeElement.setParams(mPhoneNumber);
        VolleyUtil.getInstance()
                .addToRequestQueue(new ListStringRequest(mGetForgetAuthCodeElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                dissmissLoadingDialog();
                                etAuthCode.setFocusableInTouchMode(true);
                                etAuthCode.requestFocus();
                                etAuthCode.setText("");
                                mTimer.start();
                                ToastUtil.showToast(LoginActivity.this, "发送成功");
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                btnGetAuth.setEnabled(true);
                                VolleyErrorHelper.handleError(error, LoginActivity.this);
                            }
                        }));
    }


    /**
     * 校验验证码
     */
    private void checkAuthCode() {
        showLoadingDialog();
        String code = etAuthCode.getText().toString().trim();
        mCheckAuthCodeElement.setParams(mPhoneNumber, code);
        VolleyUtil.getInstance()
                .addToRequestQueue(new ListStringRequest(mCheckAuthCodeElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                dissmissLoadingDialog();
                                VisibleUtil.gone(vAuth);
                                VisibleUtil.visible(vPwd);
                                mCurrentType++;
                                etPwd.setText("");
                                // Clears both password fields so text from an earlier pass through
                                // this panel is not submitted.
                                etConfirmPwd.setText("");
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                VolleyErrorHelper.handleError(error, LoginActivity.this);
                            }
                        }));
    }

    /**
     * 注册
     */
    private void register() {
        showLoadingDialog();
        mVRobotRegisterElement.setParams(mPhoneNumber, mAuthCode, mPassword, "");
        VolleyUtil.getInstance()
                .addToRequestQueue(new JsonStringRequest(mVRobotRegisterElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The parsed user info is cached; a non-null mUserInfo makes
                                // autoLogin later store this login as remembered.
                                mUserInfo = mVRobotRegisterElement.parseResponse(response);
                                CacheUtil.setUserInfo(mUserInfo);
                                ToastUtil.showToast(LoginActivity.this, "恭喜,您已经激活成功!");
                                kinmaoRegister();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                VolleyErrorHelper.handleError(error, LoginActivity.this);
                            }
                        }));
    }

    /**
     * 重置密码
     */
    private void retrievePwd() {
        showLoadingDialog();
        mRetrievePasswordElement.setParams(mPhoneNumber, mAuthCode, mPassword);
        VolleyUtil.getInstance()
                .addToRequestQueue(new JsonStringRequest(mRetrievePasswordElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                ToastUtil.showToast(LoginActivity.this, "密码重置成功");
                                autoLogin(mPhoneNumber, mPassword);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                VolleyErrorHelper.handleError(error, LoginActivity.this);
                            }
                        }));
    }

    /**
     * 自动登录VRobot
     */
    private void autoLogin(String username, String password) {
        mVRobotLoginElement.setParams(username, password);
        VolleyUtil.getInstance()
                .addToRequestQueue(new FormRequest(mVRobotLoginElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                CacheUtil.setVRobotLoginInfo(mVRobotLoginElement.parseResponse(response));
                                if (mUserInfo == null) {
                                    SharedPreferencesUtil.putLoginStatus(LoginActivity.this, username, password, SharedPreferencesUtil.isLoginRemember(LoginActivity.this));
                                } else {
                                    SharedPreferencesUtil.putLoginStatus(LoginActivity.this, username, password, true);
                                }
                                getUserRoles();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                VolleyErrorHelper.handleError(error, LoginActivity.this);
                                changeLogin();
                            }
                        }));
    }

    /**
     * 登录VRobot
     */
    private void loginSubmit(final String username, final String password) {
        showLoadingDialog();
        mVRobotLoginElement.setParams(username, password);
        VolleyUtil.getInstance()
                .addToRequestQueue(new FormRequest(mVRobotLoginElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                CacheUtil.setVRobotLoginInfo(mVRobotLoginElement.parseResponse(response));
                                SharedPreferencesUtil.putLoginStatus(LoginActivity.this, username, password, cbRemember.isChecked());
                                getUserRoles();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                // Code 400 gets a fixed wrong-credentials toast; every other
                                // failure goes to VolleyErrorHelper.
                                String code = new UnkonwStatusException(error).getCode();
                                if ("400".equals(code)) {
                                    ToastUtil.showToast(LoginActivity.this, "用户名或密码错误");
                                } else {
                                    VolleyErrorHelper.handleError(error, LoginActivity.this);
                                }
                            }
                        }));
    }

    /**
     * 登录成功后获取用户的信息
     */
    private void getUserInfo(final boolean isLogin) {
        if (isLogin) {
            dissmissLoadingDialog();
            jumpNext(isChooseProject);
            return;
        }

        mGetUserInfoElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance()
                .addToRequestQueue(new ListStringRequest(mGetUserInfoElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                mUserInfo = mGetUserInfoElement.parseResponse(response);
                                CacheUtil.setUserInfo(mUserInfo);

                                if (CacheUtil.getUserInfo() != null && "1".equals(CacheUtil.getUserInfo().getIsRectification())) {
                                    getProjectInfo(false);
                                } else {
                                    dissmissLoadingDialog();
                                    jumpNext(isChooseProject);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                jumpNext(isChooseProject);
                            }
                        }));
    }

    /**
     * 获取激活信息
     */
    private void getMobileStatus(final String username, final String password) {
        showLoadingDialog();
        mMobileStatusElement.setParams(username);
        VolleyUtil.getInstance()
                .addToRequestQueue(new ListStringRequest(mMobileStatusElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                loginSubmit(username, password);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                VolleyErrorHelper.handleError(error, LoginActivity.this);
                            }
                        }));
    }


    /**
     * 获取项目信息
     */
    private void getProjectInfo(final boolean isLogin) {
        if (isLogin) {
            CacheUtil.setProjectInfo("", "");
            isChooseProject = false;
            getUserInfo(false);
        } else {
            VolleyUtil.getInstance()
                    .addToRequestQueue(new ListStringRequest(mUserProjectElement,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    List<ProjectInfo> projectInfos = mUserProjectElement.parseResponse(response);
                                    if (projectInfos == null || projectInfos.size() == 0) {
                                        CacheUtil.setProjectInfo("", "");
                                        isChooseProject = false;
                                    } else if (projectInfos.size() == 1) {
                                        if (projectInfos.get(0) != null) {
                                            CacheUtil.setProjectInfo(projectInfos.get(0).getProjectId(), projectInfos.get(0).getProjectName());
                                        } else {
                                            CacheUtil.setProjectInfo("", "");
                                        }
                                        isChooseProject = false;
                                    } else {
                                        isChooseProject = true;
                                    }

                                    if (isChooseProject) {
                                        getUserInfo(true);
                                    } else {
                                        saveUserProject();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    CacheUtil.setProjectInfo("", "");
                                    isChooseProject = false;
                                    saveUserProject();
                                }
                            }));
        }
    }


    /**
     * 保存选择的项目
     */
    private void saveUserProject() {
        mSaveUserProjectElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance()
                .addToRequestQueue(new JsonStringRequest(mSaveUserProjectElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                getUserInfo(true);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                VolleyErrorHelper.handleError(error, LoginActivity.this);
                            }
                        }));
    }

    /**
     * 获取用户角色信息
     */
    private void getUserRoles() {
        VolleyUtil.getInstance()
                .addToRequestQueue(new ListStringRequest(mVRobotGetUserRolesElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                mUserRolesInfo = mVRobotGetUserRolesElement.parseResponse(response);
                                CacheUtil.setUserRoles(mUserRolesInfo);
                                if (mUserRolesInfo != null && "1".equals(mUserRolesInfo.getIsHousekeeper())) {
                                    // The password of this login, as it is kept only when remembered.
                                    kinmaoLogin(SharedPreferencesUtil.getLoginUsername(LoginActivity.this),
                                            (String) mVRobotLoginElement.getParams().get("password"));
                                } else {
                                    getProjectInfo(true);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                getProjectInfo(true);
                            }
                        }));
    }

    /**
     * 注册 KinMao Client
     */
    private void kinmaoRegister() {
        mRegisterElement.setParams(mPhoneNumber, mAuthCode, mPassword, "");
        VolleyUtil.getInstance()
                .addToRequestQueue(new JsonStringRequest(mRegisterElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                mRegisterElement.parseResponse(response);
                                autoLogin(mPhoneNumber, mPassword);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                autoLogin(mPhoneNumber, mPassword);
                            }
                        }));
    }

    /**
     * 登录KinMao Client
     */
    private void kinmaoLogin(String username, String password) {
        mLoginElement.setParams(username, password);
        VolleyUtil.getInstance()
                .addToRequestQueue(new FormRequest(mLoginElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                CacheUtil.setLoginInfo(mLoginElement.parseResponse(response));
                                getProjectInfo(true);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                getProjectInfo(true);
                            }
                        }));
    }

    /**
     * Project choice takes priority over role choice; only when no project must be chosen does
     * Utils.isChooseRole decide between the role screen and home.
     */
    private void jumpNext(boolean isChooseProject) {
        if (isChooseProject) {
            chooseCommunity();
        } else {
            if (Utils.isChooseRole()) {
                chooseRole();
            } else {
                jumpHome();
            }
        }
    }

    /**
     * 跳转到首页
     */
    private void jumpHome() {
        // finish() removes the login screen so Back from home does not return here.
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * 跳转选择项目页
     */
    private void chooseCommunity() {
        // Both chooser screens receive key_is_first_choose_project set to true, and this screen
        // finishes after starting them.
        Intent intent = new Intent(LoginActivity.this, ChangeProjectActivity.class);
        intent.putExtra("key_is_first_choose_project", true);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转选择角色页
     */
    private void chooseRole() {
        Intent intent = new Intent(LoginActivity.this, ChangeRoleActivity.class);
        intent.putExtra("key_is_first_choose_project", true);
        startActivity(intent);
        finish();
    }

    /**
     * A RESULT_OK reply to request code 100 closes this screen; other results leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and nulled so no tick can touch views after destroy. Each
        // element's pending requests are cancelled so Volley does not deliver their listeners to a
        // destroyed activity.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        VolleyUtil.getInstance().cancelPendingRequests(mLoginElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetAuthCodeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCheckAuthCodeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRegisterElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRetrievePasswordElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetForgetAuthCodeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mMobileStatusElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCheckVersionElement);
        VolleyUtil.getInstance().cancelPendingRequests(mUserProjectElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVRobotLoginElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVRobotGetUserRolesElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVRobotRegisterElement);
        VolleyUtil.getInstance().cancelPendingRequests(mSaveUserProjectElement);
    }

    /**
     * 版本检测
     */
    private void checkVersion() {
        SharedPreferencesUtil.putIsCheckedVersion(LoginActivity.this, false);
        mCheckVersionElement.setParams(AppUtil.getVersionName(this));
        VolleyUtil.getInstance()
                .addToRequestQueue(new JsonStringRequest(mCheckVersionElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                VersionUpdateInfo versionUpdateInfo = mCheckVersionElement.parseResponse(response);
                                if (versionUpdateInfo != null && ("001".equals(versionUpdateInfo.getIsUpdate()) || "002".equals(versionUpdateInfo.getIsUpdate()))) {
                                    VersionUpdateDialog mPopup = new VersionUpdateDialog(LoginActivity.this);
                                    mPopup.setVersionInfo(versionUpdateInfo);
                                    mPopup.show();
                                    SharedPreferencesUtil.putIsCheckedVersion(LoginActivity.this, true);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }));
    }

}

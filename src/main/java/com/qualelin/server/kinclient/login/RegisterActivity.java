/*
 * Runs a phone-account screen in two modes: registration, or password reset when the launching
 * intent sets the register flag to false. The user moves through panels in order: phone and SMS
 * code, then password, then a nickname in register mode only. Each step is checked locally before
 * a Volley request is queued, and the next panel appears only from that request's success
 * callback. Values are kept in member fields so later steps reuse what earlier ones captured, and
 * a successful registration leads straight into a login with the same credentials. onDestroy stops
 * the countdown and cancels the requests this screen can queue.
 */
package com.qualelin.server.kinclient.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.home.HomeActivity;
import com.qualelin.server.kinclient.jump.JumpUtil;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.login.download.CheckAuthCodeElement;
import com.qualelin.server.kinclient.login.download.GetAuthCodeElement;
import com.qualelin.server.kinclient.login.download.LoginElement;
import com.qualelin.server.kinclient.login.download.RegisterElement;
import com.qualelin.server.kinclient.login.download.RetrievePasswordElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.velbelia.tools.utils.MD5;
import com.velbelia.tools.utils.RegExpUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.FormRequest;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 用户注册
 */
public class RegisterActivity extends BaseSwipBackActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.btn_get_auth)
    TextView btnGetAuth;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.et_nickname)
    EditText etNickname;

    @BindView(R.id.id_phone)
    View vPhone;                //输入框1 输入手机号码 和 验证码
    @BindView(R.id.id_pwd)
    View vPwd;              //输入框2 输入统一账户密码，确认再次输入
    @BindView(R.id.id_nickname)
    View vNickname;            //输入框3 输入昵称

    @BindView(R.id.id_agreement)
    View vAgreement;            //《注册协议》

    @BindView(R.id.btn_pwd)
    Button btnPwd;          //输入框2 《下一步  注册》按钮
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.tv_pwd_title)
    TextView tvPwdTitle;


    /**
     * Set by checkAuth and read later by register and retrievePwd, so those steps depend on the
     * phone panel having been passed first.
     */
    private String mPhoneNumber;//手机号
    private String mAuthCode; //验证码
    /**
     * Kept as typed (trimmed); it is hashed with MD5 only when placed into request params.
     */
    private String mPassword;
    private String mNickname;
    private UserInfo mUserInfo;
    /**
     * Overwritten in onCreate from the intent extra, whose own default is also true.
     */
    private boolean isRegister = true;  //默认注册状态

    /**
     * Created in initView; its onFinish is what re-enables the get-code button after a successful
     * send.
     */
    private CountDownTimer mTimer;    //倒计时
    /**
     * One request-description object per endpoint, created once in initData, reused for every
     * request, and passed to cancelPendingRequests in onDestroy.
     */
    private GetAuthCodeElement mGetAuthCodeElement;
    private CheckAuthCodeElement mCheckAuthCodeElement;
    private RegisterElement mRegisterElement;
    private LoginElement mLoginElement;
    private RetrievePasswordElement mRetrievePasswordElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView so the annotated fields can be found, and precede initView,
        // which uses them.
        ButterKnife.bind(this);
        isRegister = getIntent().getBooleanExtra("key_is_register", true);
        // Only shown in retrieve mode; register mode replaces it as soon as the phone field is
        // read.
        mPhoneNumber = getIntent().getStringExtra("key_phone_number");
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_get_auth)
    public void authCode() {
        // Each click handler first asks ResubmitUtil and returns silently when it reports a repeat
        // click, so a rapid second tap does nothing.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Same empty and isMobileNO checks as checkAuth, but only the phone is needed to request a
        // code.
        mPhoneNumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtil.showToast(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return;
        }
        if (!RegExpUtil.isMobileNO(mPhoneNumber)) {
            ToastUtil.showToast(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return;
        }
        getAuthCode();
    }

    @OnClick(R.id.btn_phone)
    public void checkPhone() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        checkAuth();
    }

    @OnClick(R.id.btn_pwd)
    public void checkPassword() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        checkPwd();
    }

    @OnClick(R.id.tv_agreement)
    public void agreement() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        JumpUtil.jumpHtml(this, "https://app.example/agreement.html", "\u7528\u6237\u670d\u52a1\u6761\u6b3e");
    }

    @OnClick(R.id.btn_nickname)
    public void nickname() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        checkNickname();
    }

    /**
     * 初始化视图
     * 设置提示字符串，显示隐藏注册协议，修改注册/找回密码显示字符串，输入框获取焦点
     */
    private void initView() {
        // Register mode shows the agreement link; retrieve mode hides it and prefills the phone
        // from the intent extra.
        if (isRegister) {
            tvPhoneTitle.setText("\u6ce8\u518c");
            tvPwdTitle.setText("\u8bbe\u7f6e\u5bc6\u7801");
            btnPwd.setText("\u4e0b\u4e00\u6b65");
            VisibleUtil.visible(vAgreement);
        } else {
            tvPhoneTitle.setText("\u627e\u56de\u5bc6\u7801");
            tvPwdTitle.setText("\u627e\u56de\u5bc6\u7801");
            btnPwd.setText("\u786e\u5b9a");
            VisibleUtil.gone(vAgreement);
            etPhone.setText(mPhoneNumber);
        }
        // Counts down from ConfigUtil.PHONE_AUTH_CODE_INTERVAL milliseconds, ticking every second;
        // each tick shows whole seconds left plus the wait suffix, e.g. 59400 ms left gives 59 by
        // integer division.
        mTimer = new CountDownTimer(ConfigUtil.PHONE_AUTH_CODE_INTERVAL, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetAuth.setText(millisUntilFinished / 1000L + getResources().getString(R.string.register_getauth_wait));
            }

            @Override
            public void onFinish() {
                btnGetAuth.setEnabled(true);
                btnGetAuth.setText(getResources().getString(R.string.register_getauth));
            }
        };
        // Focuses the phone field and raises the keyboard for the first panel.
        showInput(etPhone);
    }

    /**
     * 定义需要请求的网络模块
     */
    private void initData() {
        mGetAuthCodeElement = new GetAuthCodeElement();
        mCheckAuthCodeElement = new CheckAuthCodeElement();
        mRegisterElement = new RegisterElement();
        mLoginElement = new LoginElement();
        mRetrievePasswordElement = new RetrievePasswordElement();
    }

    /**
     * 显示软件盘
     */
    private void showInput(final EditText editText) {
        // A null field is ignored.
        if (editText != null) {
            editText.requestFocus();
            final InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is requested 500 ms later on a java.util.Timer thread; cancelling
            // inside run ends the timer after its single execution.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    inputManager.showSoftInput(editText, 0);
                    timer.cancel();
                }
            }, 500L);
        }
    }

    /**
     * 校验工作：注册button，获取非空手机号码
     */
    private void checkAuth() {
        // Re-reads the phone instead of reusing the value from authCode, so an edit made after
        // requesting a code is what gets checked.
        mPhoneNumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtil.showToast(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return;
        }
        if (!RegExpUtil.isMobileNO(mPhoneNumber)) {
            ToastUtil.showToast(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return;
        }
        mAuthCode = etAuthCode.getText().toString().trim();
        if (TextUtils.isEmpty(mAuthCode)) {
            ToastUtil.showToast(this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }
        // The code must be exactly four characters after trimming; "123" or "12345" stop here, and
        // no digit check is made.
        if (mAuthCode.length() != 4) {
            ToastUtil.showToast(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9a8c\u8bc1\u7801");
            return;
        }
        // checkAuthCode reads the code field again itself rather than using mAuthCode.
        checkAuthCode();
    }

    /**
     * 注册密码button
     * 校验字符串，显示隐藏Layout
     */
    private void checkPwd() {
        // Checks run in order: non-empty, at least 8 characters, RegExpUtil.isDigitLetter, then
        // equality with the confirmation; the first failure shows a toast and stops.
        mPassword = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mPassword)) {
            ToastUtil.showToast(this, "\u8bf7\u8f93\u5165\u5bc6\u7801");
            return;
        }
        if (mPassword.length() < 8) {
            ToastUtil.showToast(this, "\u8bf7\u8bbe\u7f6e\u5bc6\u7801\u4e3a\u5b57\u6bcd\u4e0e\u6570\u5b57\u7ec4\u5408\uff0c\u4e14\u4e0d\u5c11\u4e8e8\u4e2a\u5b57\u7b26");
            return;
        }
        if (!RegExpUtil.isDigitLetter(mPassword)) {
            ToastUtil.showToast(this, "\u8bf7\u8bbe\u7f6e\u5bc6\u7801\u4e3a\u5b57\u6bcd\u4e0e\u6570\u5b57\u7ec4\u5408\uff0c\u4e14\u4e0d\u5c11\u4e8e8\u4e2a\u5b57\u7b26");
            return;
        }

        // Both sides are trimmed, so a confirmation with trailing spaces still matches.
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        if (!mPassword.equals(confirmPwd)) {
            ToastUtil.showToast(this, "\u8bf7\u786e\u8ba4\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e00\u81f4");
            return;
        }
        // Register mode swaps in the nickname panel with no network call; retrieve mode sends the
        // reset request now.
        if (isRegister) {
            VisibleUtil.gone(vPwd);
            VisibleUtil.visible(vNickname);
        } else {
            retrievePwd();
        }
    }

    /**
     * 注册完成nickname button
     * 校验工作：非空
     */
    private void checkNickname() {
        // Only emptiness after trimming is checked before registering.
        mNickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(mNickname)) {
            ToastUtil.showToast(this, "\u8bf7\u8f93\u5165\u6635\u79f0");
            return;
        }
        register();
    }

    /**
     * 注册账号，并成功提示信息，将返回的信息存储，尝试登陆，请求数据
     */
    private void register() {
        // The loading dialog is not dismissed on success here; it stays up through autoLogin,
        // whose callbacks dismiss it.
        showLoadingDialog();
        // Sends the MD5 of the password together with the phone, code and nickname captured by
        // earlier steps.
        mRegisterElement.setParams(mPhoneNumber, mAuthCode, MD5.getMD5(mPassword), mNickname);
        com.velbelia.tools.volley.VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mRegisterElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // User info is cached before the login attempt, so it stays cached even if
                // autoLogin fails.
                mUserInfo = mRegisterElement.parseResponse(s);
                CacheUtil.setUserInfo(mUserInfo);
                ToastUtil.showToast(RegisterActivity.this, "\u606d\u559c,\u60a8\u5df2\u7ecf\u6210\u529f\u6ce8\u518c!");
                // Passes the unhashed password; autoLogin hashes it itself.
                autoLogin(mPhoneNumber, mPassword);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, RegisterActivity.this);
            }
        }));
    }

    /**
     * 校验验证码，隐藏手机号布局，获取焦点
     */
    private void checkAuthCode() {
        showLoadingDialog();
        final String code = etAuthCode.getText().toString().trim();

        // Any success response reveals the password panel; the response body is not inspected.
        mCheckAuthCodeElement.setParams(mPhoneNumber, code);
        com.velbelia.tools.volley.VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCheckAuthCodeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                VisibleUtil.gone(vPhone);
                VisibleUtil.visible(vPwd);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, RegisterActivity.this);
            }
        }));
    }

    /**
     * 请求验证码button
     * 请求网络，获取焦点，
     */
    private void getAuthCode() {
        mPhoneNumber = etPhone.getText().toString().trim();
        showLoadingDialog();
        // Disabled before sending so it cannot be pressed while pending; on success the countdown
        // keeps it disabled until onFinish, on error it is re-enabled at once.
        btnGetAuth.setEnabled(false);
        mGetAuthCodeElement.setParams(mPhoneNumber);
        com.velbelia.tools.volley.VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetAuthCodeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // Moves the cursor to the code field once the server accepts the send.
                etAuthCode.setFocusableInTouchMode(true);
                etAuthCode.requestFocus();
                mTimer.start();
                ToastUtil.showToast(RegisterActivity.this, "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001,\u8bf7\u6ce8\u610f\u67e5\u6536");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                btnGetAuth.setEnabled(true);
                VolleyErrorHelper.handleError(volleyError, RegisterActivity.this);
            }
        }));
    }

    /**
     * 找回密码
     */
    private void retrievePwd() {
        showLoadingDialog();
        // Uses the phone and code captured by checkAuth plus the hashed new password; success
        // shows a toast and closes the screen.
        mRetrievePasswordElement.setParams(mPhoneNumber, mAuthCode, MD5.getMD5(mPassword));
        com.velbelia.tools.volley.VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mRetrievePasswordElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(RegisterActivity.this, "\u60a8\u7684\u5bc6\u7801\u5df2\u91cd\u7f6e\uff0c\u8bf7\u4f7f\u7528\u6700\u65b0\u5bc6\u7801\u767b\u5f55");
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, RegisterActivity.this);
            }
        }));
    }

    /**
     * 自动登录
     */
    private void autoLogin(final String phone, final String pwd) {
        // Called only from register's success path, which left the loading dialog showing.
        mLoginElement.setParams(phone, MD5.getMD5(pwd));
        com.velbelia.tools.volley.VolleyUtil.getInstance().addToRequestQueue(new FormRequest(mLoginElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // Caches the login info and saves the phone and password through
                // SharedPreferencesUtil before setting RESULT_OK for the caller.
                CacheUtil.setLoginInfo(mLoginElement.parseResponse(response));
                SharedPreferencesUtil.putLoginStatus(RegisterActivity.this, phone, pwd, false);
                setResult(RESULT_OK);
                jumpNext();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, RegisterActivity.this);
                // On login failure the error is reported and the screen closes, even though
                // registration already succeeded.
                finish();
            }
        }));
    }

    private void chooseCommunity() {
    }

    private void jumpNext() {
    }

    private void jumpHome() {
        // Opens HomeActivity and closes this screen.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops later ticks from writing to btnGetAuth after destroy; the
        // null check lets this run safely when no timer exists.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Asks VolleyUtil to drop pending requests for each of the five elements, covering every
        // request type this screen queues.
        com.velbelia.tools.volley.VolleyUtil.getInstance().cancelPendingRequests(mGetAuthCodeElement);
        com.velbelia.tools.volley.VolleyUtil.getInstance().cancelPendingRequests(mCheckAuthCodeElement);
        com.velbelia.tools.volley.VolleyUtil.getInstance().cancelPendingRequests(mRegisterElement);
        com.velbelia.tools.volley.VolleyUtil.getInstance().cancelPendingRequests(mLoginElement);
        com.velbelia.tools.volley.VolleyUtil.getInstance().cancelPendingRequests(mRetrievePasswordElement);
    }

}

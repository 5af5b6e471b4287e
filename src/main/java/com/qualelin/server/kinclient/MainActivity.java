/*
 * Runs the launch screen: a privacy consent dialog is shown until it is accepted, after which a
 * two-second timer and push registration start, while a remembered login is replayed in the
 * background. The background chain goes from VRobot login to role lookup, an optional second
 * login, user info and project lookup, with each callback starting the next step; success ends by
 * setting mLoginStatus to 2. Navigation comes from whichever finishes last: the timer acts only
 * when the chain is no longer running (status not 1), and chain callbacks act only once isTimeout
 * is set. The request elements are created in initData and passed to cancelPendingRequests in
 * onDestroy.
 */
package com.qualelin.server.kinclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.igexin.sdk.PushManager;
import com.qualelin.push.GetuiIntentService;
import com.qualelin.push.GetuiPushService;
import com.qualelin.push.ParserPushData;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseNormalActivity;
import com.qualelin.server.kinclient.dialog.AgreementPrivacyDialog;
import com.qualelin.server.kinclient.home.HomeActivity;
import com.qualelin.server.kinclient.jump.JumpUtil;
import com.qualelin.server.kinclient.login.GuideActivity;
import com.qualelin.server.kinclient.login.LoginActivity;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.login.download.GetUserInfoElement;
import com.qualelin.server.kinclient.login.download.LoginElement;
import com.qualelin.server.kinclient.project.ChangeProjectActivity;
import com.qualelin.server.kinclient.project.ChangeRoleActivity;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.project.download.SaveUserProjectElement;
import com.qualelin.server.kinclient.project.download.UserProjectElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.server.kinclient.utils.Utils;
import com.qualelin.server.kinclient.vrobot.data.UserRolesInfo;
import com.qualelin.server.kinclient.vrobot.download.VRobotGetUserRolesElement;
import com.qualelin.server.kinclient.vrobot.download.VRobotLoginElement;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.volley.FormRequest;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

public class MainActivity extends BaseNormalActivity {

    /**
     * Each request element below holds the parameters and response parsing for one call, and the
     * same instance is later passed to cancelPendingRequests in onDestroy.
     */
    private VRobotLoginElement mVRobotLoginElement;
    private VRobotGetUserRolesElement mVRobotGetUserRolesElement;
    private LoginElement mLoginElement;
    private int mLoginStatus = 0;   //登录状态，0=初始状态、1=登录中、2=登录成功、3=登录失败、4=无网络

    private UserInfo mUserInfo;
    private GetUserInfoElement mGetUserInfoElement;

    private UserProjectElement mUserProjectElement;
    private SaveUserProjectElement mSaveUserProjectElement;

    private UserRolesInfo mUserRolesInfo;

    private CountDownTimer mTimer;
    /**
     * Set only by the timer's onFinish; network callbacks check it so they navigate only after the
     * two-second minimum, and otherwise just record mLoginStatus for the timer to act on.
     */
    private boolean isTimeout = false;
    /**
     * True only when the project list request returns more than one project; jumpNext then opens
     * project selection instead of role selection or home.
     */
    private boolean isChooseProject = false;

    /**
     * Order matters: mTimer and the request elements must exist before the login and consent
     * branches use them. With no remembered credentials mLoginStatus stays 0, so the timer later
     * sends the user to login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
        initData();
        checkPushData();
        if (SharedPreferencesUtil.isLoginRemember(this)) {
            String userName = SharedPreferencesUtil.getLoginUsername(this);
            String password = SharedPreferencesUtil.getLoginPwd(this);

            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                // Without a usable network the login is skipped, and status 4 makes the timer open
                // HomeActivity directly instead of LoginActivity.
                if (NetworkUtil.isNetworkUsable(this)) {
                    mLoginStatus = 1;
                    autoLogin(userName, password);
                } else {
                    mLoginStatus = 4;
                }
            }
        }

        // The timer and push registration wait for privacy consent; while the dialog is open,
        // login results are only recorded, because isTimeout stays false until the timer has run.
        if (SharedPreferencesUtil.isAgreementPrivacy(this)) {
            mTimer.start();
            registerPush(this);
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it or by cancelling, so the user must
     * pick a button; agreeing stores the choice and does what onCreate does for a returning user.
     */
    private void showPrivacyDialog() {
        AgreementPrivacyDialog dialog = new AgreementPrivacyDialog(this);
        dialog.setConfirmTitle("服务条款和隐私协议");
        dialog.setConfirmInfo("请你务必审慎阅读，充分理解“服务条款”和“隐私协议”各条款，包括但不限于：为了向你提供工单大厅接单、工单管理、报修等服务，我们需要收集你的设备信息、操作日志等个人信息。你可阅读《服务条款》和《隐私协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务");
        dialog.setConfirmButton("暂不使用", "同意");
        dialog.setOnConfirmClickListener(new AgreementPrivacyDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean format) {
                // When format is true the consent is saved and startup continues; otherwise the
                // activity finishes without opening any other screen.
                if (format) {
                    SharedPreferencesUtil.setIsAgreementPrivacy(MainActivity.this, true);
                    mTimer.start();
                    registerPush(MainActivity.this);
                } else {
                    finish();
                }
            }
        });
        dialog.setOnTextClickListener(new AgreementPrivacyDialog.OnTextClickListener() {
            @Override
            public void onTextClick(int index) {
                // Index 0 opens the service terms page and index 1 the privacy policy, both
                // through JumpUtil.jumpHtml; any other index is ignored.
                if (index == 0) {
                    JumpUtil.jumpHtml(MainActivity.this, "https://app.example/agreement.html", "用户服务条款");
                } else if (index == 1) {
                    JumpUtil.jumpHtml(MainActivity.this, "https://app.example/policy.html", "用户隐私协议");
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void initView() {
        // Two-second minimum on this screen; ticks are ignored and only onFinish matters.
        mTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isTimeout = true;
                // Status 1 means the login chain is still running, so the timer steps aside and
                // the chain's last callback navigates. Example: if the chain reaches status 2 at
                // 1.2 s, nothing jumps until the timer ends at 2 s and calls jumpNext; if it ends
                // at 3 s, the timer sees status 1 and the callback jumps because isTimeout is now
                // true.
                if (mLoginStatus != 1) {
                    if (mLoginStatus == 2) {
                        jumpNext(isChooseProject);
                    } else if (mLoginStatus == 4) {
                        jumpHome();
                    } else {
                        // Reached for status 0 (no remembered login) and status 3 (auto login
                        // failed).
                        jumpLogin();
                    }
                }
            }
        };
    }

    private void initData() {
        mLoginElement = new LoginElement();
        mGetUserInfoElement = new GetUserInfoElement();
        mUserProjectElement = new UserProjectElement();
        mVRobotLoginElement = new VRobotLoginElement();
        mVRobotGetUserRolesElement = new VRobotGetUserRolesElement();
        mSaveUserProjectElement = new SaveUserProjectElement();
    }

    private void jumpGuide() {
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    private void jumpLogin() {
        // jumpUrgent receives a page index for each target (0 login, 1 project choice, 2 home, 3
        // role); when it returns true, the normal start and finish are skipped.
        if(jumpUrgent(0)){
            return;
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * First step of the chain: the login response is parsed and cached before roles are requested.
     * A failure ends the chain with status 3, and login opens now if the timer has already
     * finished, or later from the timer.
     */
    private void autoLogin(final String username, final String password) {
        mVRobotLoginElement.setParams(username, password);
        VolleyUtil.getInstance().addToRequestQueue(new FormRequest(mVRobotLoginElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CacheUtil.setVRobotLoginInfo(mVRobotLoginElement.parseResponse(response));
                getUserRoles();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoginStatus = 3;
                if (isTimeout) {
                    jumpLogin();
                }
            }
        }));
    }

    /**
     * With isFirst true this is the chain's final step: mark success and navigate if the timer has
     * finished. With isFirst false it fetches user info for the cached project id; when
     * isRectification is "1" the project list is fetched next, otherwise the chain ends here. A
     * failed request still ends with status 2.
     */
    private void getUserInfo(boolean isFirst) {
        if (isFirst) {
            mLoginStatus = 2;
            if (isTimeout) {
                jumpNext(isChooseProject);
            }
        } else {
            mGetUserInfoElement.setParams(CacheUtil.getProjectId());
            VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetUserInfoElement, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    mUserInfo = mGetUserInfoElement.parseResponse(response);
                    CacheUtil.setUserInfo(mUserInfo);
                    if (CacheUtil.getUserInfo() != null && "1".equals(CacheUtil.getUserInfo().getIsRectification())) {
                        getProjectInfo(false);
                    } else {
                        mLoginStatus = 2;
                        if (isTimeout) {
                            jumpNext(isChooseProject);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mLoginStatus = 2;
                    if (isTimeout) {
                        jumpNext(isChooseProject);
                    }
                }
            }));
        }
    }

    /**
     * The true branch, used after role lookup and after the second login, clears the cached
     * project and fetches user info without one; passing false fetches the user's projects and
     * decides whether a choice is needed.
     */
    private void getProjectInfo(boolean isHouseKeeper) {
        if (isHouseKeeper) {
            CacheUtil.setProjectInfo("", "");
            isChooseProject = false;
            getUserInfo(false);
        } else {
            VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mUserProjectElement, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    List<ProjectInfo> list = mUserProjectElement.parseResponse(response);
                    // Example: a null list or 0 projects clears the project; 1 project caches its
                    // id and name; 3 projects sets isChooseProject so jumpNext later opens project
                    // selection. Only when no choice is needed is the selection first sent through
                    // saveUserProject.
                    if (list == null || list.size() == 0) {
                        CacheUtil.setProjectInfo("", "");
                        isChooseProject = false;
                    } else if (list.size() == 1) {
                        if (list.get(0) != null) {
                            CacheUtil.setProjectInfo(list.get(0).getProjectId(), list.get(0).getProjectName());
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
            }, new Response.ErrorListener() {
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
     * Sends the cached project id; success and failure both end the chain through
     * getUserInfo(true), so a failed save never blocks startup.
     */
    private void saveUserProject() {
        mSaveUserProjectElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mSaveUserProjectElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getUserInfo(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getUserInfo(true);
            }
        }));
    }

    /**
     * A housekeeper, marked by getIsHousekeeper() equal to "1", gets a second login with the
     * remembered credentials before the project step; everyone else, and a failed role request,
     * goes straight to getProjectInfo(true).
     */
    private void getUserRoles() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mVRobotGetUserRolesElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mUserRolesInfo = mVRobotGetUserRolesElement.parseResponse(response);
                CacheUtil.setUserRoles(mUserRolesInfo);
                if (mUserRolesInfo != null &&
                        "1".equals(mUserRolesInfo.getIsHousekeeper())) {
                    kinmaoLogin(SharedPreferencesUtil.getLoginUsername(MainActivity.this),
                            SharedPreferencesUtil.getLoginPwd(MainActivity.this));
                } else {
                    getProjectInfo(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getProjectInfo(true);
            }
        }));
    }

    /**
     * The result is cached only on success, but either way the chain continues to
     * getProjectInfo(true).
     */
    private void kinmaoLogin(String username, String password) {
        mLoginElement.setParams(username, password);
        VolleyUtil.getInstance().addToRequestQueue(new FormRequest(mLoginElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CacheUtil.setLoginInfo(mLoginElement.parseResponse(response));
                getProjectInfo(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getProjectInfo(true);
            }
        }));
    }

    /**
     * 根据状态跳入下一页
     */
    private void jumpNext(boolean isChooseProject) {
        // The parameter shadows the field, and callers pass the field's value. Project choice
        // takes precedence over role choice, which depends on Utils.isChooseRole().
        if (isChooseProject) {
            chooseCommunity();
        } else if (Utils.isChooseRole()) {
            chooseRole();
        } else {
            jumpHome();
        }
    }

    /**
     * 跳入首页
     */
    private void jumpHome() {
        if(jumpUrgent(2)){
            return;
        }
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * 选择小区
     */
    private void chooseCommunity() {
        if(jumpUrgent(1)){
            return;
        }
        Intent intent = new Intent(this, ChangeProjectActivity.class);
        // Both selection screens receive this extra set to true.
        intent.putExtra("key_is_first_choose_project", true);
        startActivity(intent);
        finish();
    }

    /**
     * 选择角色
     */
    private void chooseRole() {
        if(jumpUrgent(3)){
            return;
        }
        Intent intent = new Intent(this, ChangeRoleActivity.class);
        intent.putExtra("key_is_first_choose_project", true);
        startActivity(intent);
        finish();
    }

    /**
     * Cancelling the timer keeps onFinish from starting another screen after this one is gone;
     * each request element is handed to cancelPendingRequests, the same objects the requests were
     * built from.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        VolleyUtil.getInstance().cancelPendingRequests(mLoginElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mUserProjectElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVRobotLoginElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVRobotGetUserRolesElement);
        VolleyUtil.getInstance().cancelPendingRequests(mSaveUserProjectElement);
    }

    /**
     * Runs before login so a payload in the key_push_data extra is logged, parsed and cached
     * through CacheUtil; an absent or empty extra leaves the cache untouched.
     */
    private void checkPushData() {
        String pushData = getIntent().getStringExtra("key_push_data");
        if (!TextUtils.isEmpty(pushData)) {
            LogUtil.e("PUSH", "push payload = " + pushData);
            CacheUtil.setPushInfo(ParserPushData.parseData(pushData));
        }
    }

    /**
     * Passes the application context rather than the activity; after the service and intent
     * service are registered, push is switched on or off to match the saved preference.
     */
    private void registerPush(Context context){
        PushManager.getInstance().initialize(context.getApplicationContext(), GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(
                context.getApplicationContext(), GetuiIntentService.class);
        if (SharedPreferencesUtil.getPushSwitch(context)) {
            PushManager.getInstance().turnOnPush(context.getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(context.getApplicationContext());
        }
    }

    /**
     * Takes the page index of the pending jump; every caller returns early without starting a
     * screen whenever this returns true.
     */
    private boolean jumpUrgent(int pageIndex){
        return false;
    }
}

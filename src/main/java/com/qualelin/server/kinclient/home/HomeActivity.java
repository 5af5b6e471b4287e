/*
 * Runs the home screen: a tabbed pager of modules loaded for the cached role, hidden behind a
 * loading view until the modules are ready and storage permission is settled. The first time the
 * modules arrive, setContainer shows the pager, places the red dot over the steward tab and starts
 * the one-time work: pending push routing, push client registration, the version check, uploading
 * cached sign records and a recurring upload of scan and offline caches. EventBus events and push
 * intents feed in through onEvent and onNewIntent, and UI changes are passed to a main-thread
 * Handler. initView must run before showContainer, because setContainer relies on the adapter and
 * mScanWorkHelper that it creates.
 */
package com.qualelin.server.kinclient.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.qualelin.push.ParserPushData;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseNormalActivity;
import com.qualelin.server.kinclient.dialog.VersionUpdateDialog;
import com.qualelin.server.kinclient.download.push.UpdateMobileInfoElement;
import com.qualelin.server.kinclient.home.adapter.HomeFragmentPagerAdapter;
import com.qualelin.server.kinclient.login.LoginActivity;
import com.qualelin.server.kinclient.module.ModuleHelper;
import com.qualelin.server.kinclient.scan.data.SignRecordInfo;
import com.qualelin.server.kinclient.scan.data.SignSaveInfo;
import com.qualelin.server.kinclient.scan.download.SignAllElement;
import com.qualelin.server.kinclient.setting.data.VersionUpdateInfo;
import com.qualelin.server.kinclient.setting.download.CheckVersionElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.PushUtils;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.vrobot.download.VRobotUpdateMobileInfoElement;
import com.qualelin.server.kinclient.workflow.WorkflowActivity;
import com.qualelin.server.kinclient.workorder.utils.OfflineHelper;
import com.qualelin.server.kinclient.workorder.utils.ScanWorkHelper;
import com.velbelia.tools.utils.AppUtil;
import com.velbelia.tools.utils.DeviceIDUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.PermissionUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.ScreenUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.viewpager.ScrollableViewPager;
import com.velbelia.tools.views.viewpager.indicator.TabPageIndicator;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Also receives the storage-permission outcome through PermissionUtil's callback interface.
 */
public class HomeActivity extends BaseNormalActivity implements PermissionUtil.PermissionsResultCallback {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.viewpager_home)
    ScrollableViewPager viewPager;
    @BindView(R.id.indicator_home)
    TabPageIndicator pageIndicator;
    @BindView(R.id.id_red_point)
    View vRedPoint;

    private HomeFragmentPagerAdapter mAdapter;
    /**
     * Separates the first module load, which reveals the UI and runs the startup tasks, from later
     * reloads, which only rebuild pages; onDestroy resets it.
     */
    private boolean isLoaded = false;
    /**
     * Set by refreshContainer and consumed once by the module listener, which then jumps to the
     * last page.
     */
    private boolean isRefresh = false;

    // 推送
    private UpdateMobileInfoElement mUpdateMobileInfoElement;
    private CheckVersionElement mCheckVersionElement;
    private VRobotUpdateMobileInfoElement mVRobotUpdateMobileInfoElement;
    /**
     * Created in initView on the main thread, so event handling that posts to it has its UI work
     * run there: what 2 shows the red dot and what 3 reposts a saloon refresh event.
     */
    private Handler mHandler;

    // 扫码
    private SignAllElement mSignAllElement;
    /**
     * Single-thread scheduler for the periodic cache upload, created in uploadScanCache.
     */
    private ScheduledExecutorService mExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so onEvent is only delivered while this activity
        // exists.
        EventBus.getDefault().register(this);

        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        // Loading starts before the permission prompt; showContainer later checks the status
        // already reached and also installs the listener, so a load that finishes first is not
        // missed.
        ModuleHelper.getInstance().loadModules(CacheUtil.getRoleId());
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request code 100 is the one matched in onRequestPermissionsResult and onActivityResult.
        if (!PermissionUtil.hasPermissions(this, permissions)) {
            PermissionUtil.requestPermissions(this
                    , "需要手机存储空间权限"
                    , 100
                    , permissions, this);
        } else {
            showContainer();
        }
    }

    /**
     * Red-dot and refresh work goes through mHandler messages, so it runs on the main thread
     * whichever thread posted the event.
     */
    public void onEvent(EventUtil event) {
        if (event.getEvent() == EventUtil.EVENT_RECEIVE_KEEPER_MESSAGE) {
            LogUtil.e("PUSH", "HomeActivity EVENT_RECEIVE_KEEPER_MESSAGE...");
            int index = mAdapter.getStewardIndex();
            // A negative index means no steward page is present, so there is nothing to mark.
            if (index < 0) {
                return;
            }

            // The dot is only shown when the steward page is not on screen; selecting that page
            // hides it again.
            if (index != viewPager.getCurrentItem()) {
                mHandler.sendEmptyMessage(2);
            }
        } else if (event.getEvent() == EventUtil.EVENT_RECEIVE_PUSH_MESSAGE){
            mHandler.sendEmptyMessage(3);
        }
    }

    private void initView() {
        mAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager());
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int index = mAdapter.getStewardIndex();
                if (position == index) {
                    VisibleUtil.gone(vRedPoint);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    VisibleUtil.visible(vRedPoint);
                } else if (msg.what == 3) {
                    EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_REFRESH_SALOON));
                }
            }
        };

        OfflineHelper.getInstance().init(this);
        // Shared by the periodic upload and released in onDestroy.
        mScanWorkHelper = new ScanWorkHelper(this);
    }

    private void initData() {
        mUpdateMobileInfoElement = new UpdateMobileInfoElement();
        mCheckVersionElement = new CheckVersionElement();
        mVRobotUpdateMobileInfoElement = new VRobotUpdateMobileInfoElement();
        mSignAllElement = new SignAllElement();
    }

    /**
     * May run more than once (on create, on permission grant, on return from request 100). Each
     * call replaces the loading listener. Any status other than STATUS_SUCCESS or STATUS_FAILURE
     * waits for the listener.
     */
    private void showContainer() {
        LogUtil.e("HomeActivity", "showContainer..." + ModuleHelper.getInstance().getLoadStatus());
        // Covers a load that finished before this call; a status that is still loading is left to
        // the listener below.
        if (ModuleHelper.getInstance().getLoadStatus() == ModuleHelper.STATUS_SUCCESS) {
            setContainer(true);
        } else if (ModuleHelper.getInstance().getLoadStatus() == ModuleHelper.STATUS_FAILURE) {
            setContainer(false);
        }

        ModuleHelper.getInstance().setModuleLoadingListener(new ModuleHelper.ModuleLoadingListener() {
            @Override
            public void onModuleLoading(int status) {
                // Closes the dialog opened by refreshContainer.
                dissmissLoadingDialog();
                setContainer(status == ModuleHelper.STATUS_SUCCESS);

                if (isRefresh) {
                    isRefresh = false;
                    // A reload triggered by refreshContainer lands on the last page, e.g. index 3
                    // when there are 4 pages.
                    viewPager.setCurrentItem(mAdapter.getCount() - 1);
                }
            }
        });
    }

    /**
     * Pages always come from ModuleHelper's current module list; the flag only appears in the log.
     */
    private void setContainer(boolean success) {
        LogUtil.e("HomeActivity", "setContainer..." + success + ", " + isLoaded);
        if (isLoaded) {
            // Later loads only rebuild pages and the indicator, so the startup tasks below run
            // once per activity instance.
            mAdapter.setRefresh(true);
            mAdapter.setList(ModuleHelper.getInstance().getModules());
            pageIndicator.notifyDataSetChanged();
            setRedPoint();
            return;
        }

        isLoaded = true;
        VisibleUtil.visible(mUiContainer);
        VisibleUtil.gone(mLoadStateView);
        mAdapter.setList(ModuleHelper.getInstance().getModules());
        pageIndicator.setViewPager(viewPager);
        setRedPoint();
        // Handles a push that opened the app before the pager existed, now that the tabs can be
        // selected.
        checkPushInfo(CacheUtil.getPushInfo());
        updateMobileInfo(); // 更新推送个信信息
        checkVersion();
        uploadSignCache();
        uploadScanCache();
    }

    private void setRedPoint() {
        int size = mAdapter.getCount();
        if (size > 0) {
            int index = mAdapter.getStewardIndex();
            if (index < 0) {
                return;
            }

            // Tabs share the screen width equally: on a 1080 px screen with 4 tabs each is 270 px,
            // and steward index 2 gives 2*270+135 = 675, the centre of the third tab, as the dot's
            // left margin.
            int itemWidth = ScreenUtil.getScreenWidth(this) / mAdapter.getCount();
            int translationX = index * itemWidth + itemWidth / 2;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vRedPoint.getLayoutParams();
            params.leftMargin = translationX;
            vRedPoint.setLayoutParams(params);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On manual logout, all cached login, user, project and role
        // data is cleared. The remembered username and remember flag are kept and the third value
        // is blanked. The login screen then opens.
        if (requestCode == IntentUtil.REQUEST_SETTING && resultCode == RESULT_OK) {
            // 手动退出当前账号
            CacheUtil.setVRobotLoginInfo(null);
            CacheUtil.setLoginInfo(null);
            CacheUtil.setUserInfo(null);
            CacheUtil.setProjectInfo(null, null);
            CacheUtil.setRoleInfo(null, null);
            UserCacheUtil.setUserName(null);
            SharedPreferencesUtil.putLoginStatus(this, SharedPreferencesUtil.getLoginUsername(this), "", SharedPreferencesUtil.isLoginRemember(this));
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

        // Returning from request 100 re-checks the module status.
        if (requestCode == 100) {
            showContainer();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back press for which isFastClick(1000) reports false only shows the hint and consumes
        // the key; a qualifying repeat finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!ResubmitUtil.isFastClick(1000)) {
                ToastUtil.showToastShort(HomeActivity.this, "再按一次退出程序");
                return true;
            }
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels queued requests by their element, so no callbacks arrive after the activity is
        // gone.
        VolleyUtil.getInstance().cancelPendingRequests(mUpdateMobileInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCheckVersionElement);
        VolleyUtil.getInstance().cancelPendingRequests(mVRobotUpdateMobileInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mSignAllElement);
        ModuleHelper.getInstance().destroy();
        isLoaded = false;
        // the executor only exists once the container has been shown
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        OfflineHelper.getInstance().destroy();
        mScanWorkHelper.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("PUSH", "HomeActivity onNewIntent...");
        // Push info carried by the intent wins; otherwise any info cached for later is handled.
        if (intent.hasExtra("KEY_PUSH_INFO")) {
            ParserPushData.PushInfo info = (ParserPushData.PushInfo) intent.getSerializableExtra("KEY_PUSH_INFO");
            checkPushInfo(info);
        } else {
            checkPushInfo(CacheUtil.getPushInfo());
        }
    }

    // 推送消息
    private void checkPushInfo(ParserPushData.PushInfo info) {
        // Saloon and work-order notices go to fixed tabs 0 and 1 and post a refresh; steward
        // notices use the adapter's index; workflow notices open a new screen. The cache is
        // cleared afterwards so the same push is not replayed.
        if (info != null) {
            info.print();
            if (PushUtils.isSaloonNotice(info)) {
                viewPager.setCurrentItem(0);
                EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_REFRESH_SALOON));
            } else if (PushUtils.isWorkorderNotice(info)) {
                viewPager.setCurrentItem(1);
                EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_REFRESH_WORKORDER));
            } else if (PushUtils.isKeeperNotice(info)) {
                int index = mAdapter.getStewardIndex();
                if (index >= 0) {
                    viewPager.setCurrentItem(index);
                }
            } else if (PushUtils.isWorkflowNotice(info)) {
                startActivity(new Intent(this, WorkflowActivity.class));
            }

            CacheUtil.setPushInfo(null);
        }
    }

    private void updateMobileInfo() {
        // 个信
        String cid = PushManager.getInstance().getClientid(this);
        LogUtil.e("PUSH", "cid: " + cid);
        LogUtil.e("PUSH", "sdk version: " + PushManager.getInstance().getVersion(this) + ", isPushTurnedOn: " + PushManager.getInstance().isPushTurnedOn(this));
        // This registration is sent for every user; both requests ignore their result.
        mVRobotUpdateMobileInfoElement.setParams(cid, CacheUtil.getVRobotLoginInfo().getUserId(), DeviceIDUtil.getDeviceID(this), AppUtil.getVersionName(this));
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mVRobotUpdateMobileInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));

        // The second registration only goes out when the cached roles mark the user as housekeeper
        // with "1".
        if (CacheUtil.getUserRoles() != null && "1".equals(CacheUtil.getUserRoles().getIsHousekeeper())) {
            mUpdateMobileInfoElement.setParams(cid, CacheUtil.getLoginInfo().getUserId(), DeviceIDUtil.getDeviceID(this), AppUtil.getVersionName(this));
            VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mUpdateMobileInfoElement, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }));
        }
    }

    private void checkVersion() {
        // A stored flag skips exactly one check and is then cleared, so the following start checks
        // again.
        if (SharedPreferencesUtil.isCheckedVersion(this)) {
            SharedPreferencesUtil.putIsCheckedVersion(this, false);
            LogUtil.e("VERSION", "has checked version!");
            return;
        }
        mCheckVersionElement.setParams(AppUtil.getVersionName(this));
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mCheckVersionElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VersionUpdateInfo info = mCheckVersionElement.parseResponse(response);
                // Either of the two update codes opens the dialog; any other value, or a response
                // that parses to null, shows nothing.
                if (info != null && ("001".equals(info.getIsUpdate()) || "002".equals(info.getIsUpdate()))) {
                    VersionUpdateDialog dialog = new VersionUpdateDialog(HomeActivity.this);
                    dialog.setVersionInfo(info);
                    dialog.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    // 扫码
    ScanWorkHelper mScanWorkHelper;
    /**
     * Turns cached sign records into upload entries, skipping null records, and sends them all in
     * one request.
     */
    private void uploadSignCache() {
        List<SignRecordInfo> list = UserCacheUtil.getSignCache("codeSigns", new TypeToken<List<SignRecordInfo>>() {
        });
        // A cache holding only nulls still sends an empty list.
        if (list != null && list.size() > 0) {
            List<SignSaveInfo> signList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SignRecordInfo info = list.get(i);
                if (info != null) {
                    SignSaveInfo signSaveInfo = new SignSaveInfo();
                    signSaveInfo.setUrl(info.getCodeUrl());
                    signSaveInfo.setWaitUploadTime(info.getCreateTime());
                    signSaveInfo.setType(info.getType());
                    signList.add(signSaveInfo);
                }
            }
            scanSign(signList);
        }
    }

    private void uploadScanCache() {
        // The first run is after 5 s, then every 600 s on the scheduler thread; the refresh event
        // is therefore posted through runOnUiThread.
        mExecutor = Executors.newScheduledThreadPool(1);
        mExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Scan work is submitted first, then the offline cache, and only when that
                // finishes is the active-work refresh posted.
                mScanWorkHelper.submit(cache -> {
                    OfflineHelper.getInstance().submitCache(done -> runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_REFRESH_ACTIVEWORK));
                        }
                    }));
                });
            }
        }, 5, 60 * 10, TimeUnit.SECONDS);
    }

    private void scanSign(List<SignSaveInfo> list) {
        mSignAllElement.setParams(list);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mSignAllElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The cache is cleared only after a successful upload, so records are resent on a
                // later start if this request fails.
                UserCacheUtil.putSignCache("codeSigns", null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 上传失败，继续缓存，等下次重试
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 100 is passed to PermissionUtil, which reports a grant through
        // onPermissionGranted.
        if (requestCode == 100) {
            PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, this);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, String[] perms) {
        LogUtil.e("Permissions", "onPermissionsGranted:" + requestCode);
        // Once permission is granted the module status is checked and the listener installed.
        showContainer();
    }

    /**
     * Reloads modules for the cached role; the result arrives through the listener installed by
     * showContainer, which closes the dialog and moves to the last page.
     */
    public void refreshContainer() {
        showLoadingDialog();
        isRefresh = true;
        ModuleHelper.getInstance().loadModules(CacheUtil.getRoleId());
    }
}

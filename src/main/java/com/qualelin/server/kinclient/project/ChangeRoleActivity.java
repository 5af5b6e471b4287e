/*
 * Lets the user pick a role from the role list in the cached user info, without any network call.
 * onCreate reads the same two intent flags as the project screen and fills the list from the cache
 * right away. Tapping a role caches its id and name; after login that leads home, and otherwise
 * the screen returns RESULT_OK. Backing out after login takes the first role as the default, or
 * goes to login when there are none. In pick mode backing out also takes the first role and still
 * returns RESULT_OK.
 */
package com.qualelin.server.kinclient.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.home.HomeActivity;
import com.qualelin.server.kinclient.login.LoginActivity;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.project.adapter.ChangeRoleAdapter;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;

import java.util.List;

/**
 * 选择角色
 */

public class ChangeRoleActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;// actionBar

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.list_type)
    ListView mListView;

    private ChangeRoleAdapter mAdapter;

    /**
     * Taken from the cached user info in onCreate; back() uses its first entry as the default
     * role.
     */
    private List<UserInfo.RoleInfo> mList;
    private boolean isFirstChoose = false;
    /**
     * Only back() reads this flag; onItemClick treats pick mode like any other non-first mode.
     */
    private boolean isPick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_type);
        ButterKnife.bind(this);
        isFirstChoose = getIntent().getBooleanExtra("key_is_first_choose_project", false);
        isPick = getIntent().getBooleanExtra("key_is_pick", false);

        // 初始化 view, 数据, 显示缓存的角色列表
        initView();
        initData();
        // Requires the user info to be cached already. ChangeProjectActivity caches it before
        // starting this screen, and a null user info would throw here.
        mList = CacheUtil.getUserInfo().getRoleList();
        // There is no request to wait for, so the loading view is hidden and the list is shown at
        // once.
        VisibleUtil.gone(mLoadStateView);
        VisibleUtil.visible(mUiContainer);
        mAdapter.setList(mList);
    }

    /**************************  逻辑 **************************/

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        // After login a role must be set before home, so the first role is taken as the default;
        // with no roles the user goes back to login.
        if (isFirstChoose) {// 为第一次登录，默认选择第一个角色，无角色时返回到登录界面
            if (null != mList && mList.size() > 0) {
                UserInfo.RoleInfo info = mList.get(0);
                if (info != null) {
                    CacheUtil.setRoleInfo(info.getRoleId(), info.getRoleName());
                } else {
                    CacheUtil.setRoleInfo("", "");
                }
                jumpHome();
            } else {
                jumpLogin();
            }
        }else if(isPick){
            // Pick mode returns RESULT_OK even when the list is empty, in which case the cached
            // role is left unchanged.
            if (null != mList && mList.size() > 0) {
                UserInfo.RoleInfo info = mList.get(0);
                if (info != null) {
                    CacheUtil.setRoleInfo(info.getRoleId(), info.getRoleName());
                } else {
                    CacheUtil.setRoleInfo("", "");
                }
            }
            setResult(Activity.RESULT_OK);
            finish();

        } else {
            // Default mode closes without a result, so the caller gets the cancelled result.
            finish();
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Nothing is reloaded here, since the list comes from the cache; tapping the state view
        // has no effect.
        if (mLoadStateView.isLoading()) {
            return;
        }
    }

    private void initView() {
        tvActionTitle.setText("选择角色");
        mAdapter = new ChangeRoleAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**************************  ListView点击事件监听器 **************************/

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        UserInfo.RoleInfo info = (UserInfo.RoleInfo) mAdapter.getItem(position);
        if (info != null) {
            LogUtil.e("RoleInfo", info.getRoleId() + ", " + info.getRoleName());
            if (isFirstChoose) {// 为第一次登录，进入首页
                // After login the role is cached before going home, so the home screen starts with
                // a role already set.
                CacheUtil.setRoleInfo(info.getRoleId(), info.getRoleName());
                jumpHome();
            }else{
                // Any other mode, pick mode included, caches the role and reports RESULT_OK with
                // no extras; the caller reads the role from the cache.
                CacheUtil.setRoleInfo(info.getRoleId(), info.getRoleName());
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**************************  跳转 **************************/
    private void jumpHome() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        finish();
    }

    private void jumpLogin() {
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        finish();
    }
}

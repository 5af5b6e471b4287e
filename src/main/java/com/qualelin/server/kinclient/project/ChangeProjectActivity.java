/*
 * Lets the user pick one of their projects from a list loaded from the server. onCreate reads two
 * intent flags, shows the loading state and requests the list; the response fills the adapter or
 * shows an empty or failed state that can be tapped to reload. A chosen project then takes one of
 * three paths. On the first choice after login it is cached, saved on the server, and the user
 * info is fetched and cached before moving on to the role screen or home. In pick mode it is
 * returned to the caller at once, with no server call. Otherwise it is saved on the server and
 * then returned as the result. Pending requests for all three elements are cancelled in onDestroy.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.home.HomeActivity;
import com.qualelin.server.kinclient.login.LoginActivity;
import com.qualelin.server.kinclient.login.download.GetUserInfoElement;
import com.qualelin.server.kinclient.project.adapter.ChangeProjectAdapter;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.project.download.SaveUserProjectElement;
import com.qualelin.server.kinclient.project.download.UserProjectElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.Utils;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

/**
 * 项目列表
 */

public class ChangeProjectActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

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

    /**
     * Holds the projects shown in the list; onItemClick reads the tapped entry back through
     * getItem.
     */
    private ChangeProjectAdapter mAdapter;

    private UserProjectElement mUserProjectElement;
    private GetUserInfoElement mGetUserInfoElement;
    /**
     * Last list parsed from the server; it is null until the first response, and back() takes its
     * first entry as the default project.
     */
    private List<ProjectInfo> mList;
    private SaveUserProjectElement mSaveUserProjectElement;
    /**
     * True when opened right after login; the selection is then saved and the user info fetched,
     * and the screen never returns a result.
     */
    private boolean isFirstChoose = false;
    /**
     * Only checked in onItemClick when isFirstChoose is false; the project is then returned
     * without being saved on the server.
     */
    private boolean isPick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_type);
        ButterKnife.bind(this);
        isFirstChoose = getIntent().getBooleanExtra("key_is_first_choose_project", false);
        isPick = getIntent().getBooleanExtra("key_is_pick", false);

        // 初始化 view, 数据, 请求网络
        initView();
        initData();
        // The list container stays hidden behind the loading view until a non-empty list arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getUserProject();
    }

    /**************************  逻辑 **************************/

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        // After login this screen cannot simply close. Backing out picks the first project as the
        // default, and with no projects it sends the user back to login.
        if (isFirstChoose) {// 为第一次登录，默认选择第一个项目，无项目时返回到登录界面
            if (null != mList && mList.size() > 0) {
                ProjectInfo info = mList.get(0);
                if (info != null) {
                    CacheUtil.setProjectInfo(info.getProjectId(), info.getProjectName());
                } else {
                    // A null first entry caches an empty id and name, and saveUserProject then
                    // sends "" as the project id.
                    CacheUtil.setProjectInfo("", "");
                }
                saveUserProject(info);
            } else {jumpLogin();}
        }else {
            // Outside the first-login flow this closes without calling setResult, so the caller
            // gets the default cancelled result even in pick mode.
            finish();
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps while a request is already running are ignored so that two list requests are never
        // in flight at once.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getUserProject();
    }

    private void initView() {
        tvActionTitle.setText("选择项目");
        mAdapter = new ChangeProjectAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        mUserProjectElement = new UserProjectElement();
        mGetUserInfoElement = new GetUserInfoElement();
        mSaveUserProjectElement = new SaveUserProjectElement();
    }

    /**************************  获取用户项目列表 **************************/

    /**
     * 获取用户项目列表
     */
    private void getUserProject() {
        ListStringRequest request = new ListStringRequest(mUserProjectElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        List<ProjectInfo> list = mUserProjectElement.parseResponse(response);
                        // Stored even when it is null or empty, so a later back() falls through to
                        // jumpLogin in the first-login flow.
                        mList = list;
                        if (null != list && list.size() > 0) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            mAdapter.setList(list);
                        } else {
                            // With no projects the container stays hidden and the state view shows
                            // empty; tapping it calls reload.
                            mLoadStateView.loadEmpty();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The error text goes into the state view, which stays tappable for
                        // reload.
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ChangeProjectActivity.this));
                    }
                });
        //发起网络请求
        VolleyUtil.getInstance(

        ).addToRequestQueue(request);
    }

    /**************************  获取用户信息 **************************/
    /**
     * 保存用户选择的项目信息
     */

    private void saveUserProject(ProjectInfo info) {
        // The dialog spans the whole chain. On the first-login path it is dismissed in
        // getUserInfo's callbacks, not here.
        showLoadingDialog();
        // A null project is sent as an empty id rather than skipping the call.
        mSaveUserProjectElement.setParams(info != null ? info.getProjectId() : "");
        JsonStringRequest request = new JsonStringRequest(mSaveUserProjectElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // In the first-login flow the project was cached before this call, and
                        // getUserInfo reads that cached id.
                        if (isFirstChoose) {// 为第一次登录，获取用户信息
                            getUserInfo();
                        } else {
                            dissmissLoadingDialog();
                            Intent intent = new Intent();
                            // The caller reads the chosen project back from the "key_project_info"
                            // extra.
                            intent.putExtra("key_project_info", info);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, ChangeProjectActivity.this);
                    }
                });
        //发起网络请求
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Reads the project id cached by back() or onItemClick just before the save, so caching
        // must come before saveUserProject on this path.
        mGetUserInfoElement.setParams(CacheUtil.getProjectId());
        ListStringRequest request = new ListStringRequest(mGetUserInfoElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        dissmissLoadingDialog();
                        // The user info must be cached before chooseRole, because
                        // ChangeRoleActivity builds its list from CacheUtil.getUserInfo() in
                        // onCreate.
                        CacheUtil.setUserInfo(mGetUserInfoElement.parseResponse(response));
                        if (Utils.isChooseRole()) {
                            chooseRole();
                        } else {
                            jumpHome();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, ChangeProjectActivity.this);
                    }
                });
        //发起网络请求
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests are cancelled by their element so that a late response cannot reach views of a
        // destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mUserProjectElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mSaveUserProjectElement);
    }

    /**************************  ListView点击事件监听器 **************************/

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter's items are ProjectInfo objects; a null item makes the tap do nothing.
        ProjectInfo info = (ProjectInfo) mAdapter.getItem(position);
        if (info != null) {
            LogUtil.e("ProjectInfo", info.getProjectId() + ", " + info.getProjectName());
            if(isFirstChoose) {// 为第一次登录，保存项目后获取用户信息
                // Caching happens before the save so that getUserInfo can send the new project id
                // once the save succeeds.
                CacheUtil.setProjectInfo(info.getProjectId(), info.getProjectName());
                saveUserProject(info);
            }else if(isPick){
                Intent intent = new Intent();
                intent.putExtra("key_project_info", info);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            else{
                // Default mode saves on the server and returns the project only after the save
                // succeeds; the cached project info is not changed here.
                saveUserProject(info);
            }
        }
    }

    /**************************  跳转 **************************/
    private void jumpHome() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        // Each jump finishes this screen so that going back from the next screen does not land
        // here again.
        finish();
    }

    private void jumpLogin() {
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        finish();
    }

    private void chooseRole() {
        Intent i = new Intent(this, ChangeRoleActivity.class);
        // chooseRole is reached only from getUserInfo on the first-login path, so the flag passed
        // on is always true and the role screen then goes to home.
        i.putExtra("key_is_first_choose_project", isFirstChoose);
        startActivity(i);
        finish();
    }
}

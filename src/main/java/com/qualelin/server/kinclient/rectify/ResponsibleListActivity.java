/*
 * Shows a paged list of ResponsibleInfo entries for the current project and returns the tapped
 * entry to the caller as a RESULT_OK extra under "key_responsible_info". onCreate picks one of two
 * modes. Offline mode shows a list cached as JSON and turns paging off, while online mode requests
 * page 1. Pull-down and pull-up set isRefresh and pageIndex before calling getClassifyList. Its
 * response either replaces or extends mList, and loadComplete then chooses whether the load-state
 * view or the list container is visible and which pull directions stay enabled.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.rectify.adapter.ResponsibleRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.ResponsibleInfo;
import com.qualelin.server.kinclient.rectify.download.ResponsibleListElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

/**
 * 选择整改责任方页面
 */

public class ResponsibleListActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private ResponsibleRecyclerAdapter mAdapter;

    /**
     * Decides whether the next response replaces mList (pull-down or first load) or is appended to
     * it (pull-up).
     */
    private boolean isRefresh = true;
    /**
     * One-based page number, moved forward before a pull-up request and moved back in loadComplete
     * if that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private List<ResponsibleInfo> mList;
    private ResponsibleListElement mResponsibleListElement;
    /**
     * Fixed once in onCreate from network availability; nothing resets it, so a screen opened
     * offline stays on cached data.
     */
    private boolean isCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        initView();
        initData();
        // Checked after initView so the adapter already exists when cached data is handed to it.
        isCache = !NetworkUtil.isNetworkUsable(this);
        if (isCache) {
            String classifyList = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(), "responsible_list");
            Gson gson = new Gson();
            // If the cached string is null, Gson returns null, which the check below treats the
            // same as an empty list.
            mList = gson.fromJson(classifyList, new TypeToken<List<ResponsibleInfo>>(){}.getType());
            if (mList != null && mList.size() > 0) {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                mAdapter.setList(mList);
            } else {
                VisibleUtil.gone(mUiContainer);
                VisibleUtil.visible(mLoadStateView);
                mLoadStateView.loadEmpty();
            }
            // With pulling disabled, no network request can start from this screen in offline
            // mode.
            pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            //载入数据
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            // Putting the view into its loading state also lets reload see that a request is in
            // flight.
            mLoadStateView.loading();
            getClassifyList();
        }
    }


    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the status view do nothing offline, and nothing while a load is running, so
        // duplicate requests are not queued.
        if (isCache) {
            return;
        }
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getClassifyList();
    }

    private void initView() {
        tvTitle.setText("选择整改责任方");
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ResponsibleRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a row whose tag holds a ResponsibleInfo ends the screen with a result; a
                // null tag leaves the list open.
                ResponsibleInfo info = (ResponsibleInfo) view.getTag();
                if (info != null) {
                    Intent intent = new Intent();
                    intent.putExtra("key_responsible_info", info);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                // A pull-down always restarts from page 1 so the replaced list matches the
                // server's first page.
                pageIndex = 1;
                getClassifyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Example: after pages 1 and 2 are shown, a pull-up makes pageIndex 3 before the
                // request is built.
                pageIndex++;
                getClassifyList();
            }
        });
    }

    private void initData() {
        mResponsibleListElement = new ResponsibleListElement();
    }

    private void getClassifyList() {
        // Paging values are read at call time, so pageIndex must be updated before this call.
        mResponsibleListElement.setParams(CacheUtil.getProjectId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mResponsibleListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ResponsibleInfo> parseList = mResponsibleListElement.parseResponse(response);
                // On refresh the parsed page becomes the whole list, even if it is null; when
                // appending, a null parse adds nothing.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = parseList;
                } else if (parseList != null) {
                    mList.addAll(parseList);
                }
                // Passes the size of the fetched page, not of the whole list, so loadComplete can
                // tell whether this was the last page.
                loadComplete(true, parseList == null ? 0 : parseList.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = VolleyErrorHelper.getMessage(error, ResponsibleListActivity.this);
                loadComplete(false, 0, message);
            }
        }));
    }

    private void loadComplete(boolean isNetSuc, int requestSize, String errorMessage) {
        // Stops the pull indicator on every outcome, success or failure.
        pullToRefresh.onRefreshComplete();
        if (isNetSuc) {
            // A successful load that leaves nothing to show replaces the list with the empty
            // state.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(errorMessage)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errorMessage);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // Example with pageSize 20: a page of 7 items means no more pages, so only
                // pull-down stays enabled; a full page of 20 keeps both directions.
                if (requestSize < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // After a short page, a ResponsibleInfo built with 1 is appended to mList
                    // itself, so it becomes the last entry the adapter receives.
                    mList.add(new ResponsibleInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed first load or pull-down replaces the list with the failure state, and
            // tapping that state calls reload.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errorMessage);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, errorMessage);
                // Example: if loading page 3 fails, pageIndex goes back to 2, so the next pull-up
                // asks for page 3 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests queued for the list element once the activity is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mResponsibleListElement);
    }
}

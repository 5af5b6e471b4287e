/*
 * Shows the wiki categories under a parent id taken from the launching intent, and returns the
 * category the user taps. onCreate binds the views, builds the list and the request element, then
 * calls getClassifyList. getClassifyList queues a Volley request whose callbacks merge the parsed
 * result into mList and then call loadComplete, which picks the visible view and the allowed pull
 * directions. isRefresh and pageIndex are shared state: the action that starts a request sets
 * them, and the response reads them when it arrives. A tap on a row ends the activity with
 * RESULT_OK and that row's WikiClassifyInfo.
 */
package com.qualelin.server.kinclient.wiki;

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
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.wiki.adapter.WikiClassifyRecyclerAdapter;
import com.qualelin.server.kinclient.wiki.data.WikiClassifyInfo;
import com.qualelin.server.kinclient.wiki.download.WikiClassifyElement;
import com.velbelia.tools.utils.LogUtil;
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
 * 类别选择
 */
public class WikiClassifyActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar) View vActionBar;
    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;

    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh) PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private WikiClassifyRecyclerAdapter mAdapter;
    /**
     * Backing list handed to the adapter through setList; null until the first successful
     * response, replaced on a refresh and appended to otherwise.
     */
    private List<WikiClassifyInfo> mList;

    private WikiClassifyElement mClassifyElement;
    private String mClassifyId;

    /**
     * True means the next response replaces mList and false means it is appended; it starts true
     * so the first load replaces.
     */
    private boolean isRefresh = true;
    /**
     * 1-based; pull-up increments it and a failed pull-up load decrements it back.
     */
    private int pageIndex = 1;
    /**
     * Compared with the size of each response in loadComplete: a response shorter than this, e.g.
     * 37 < 10000, turns pull-up off.
     */
    private int pageSize = 10000;//默认一次性加载所有的分类数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_classify);
        ButterKnife.bind(this);
        // May be null if the caller gave no extra; it is passed unchanged to the request element
        // on every load.
        mClassifyId = getIntent().getStringExtra("key_classify_id");
        initView();
        initData();

        // Starts on the loading state over a hidden list, so the first result decides what becomes
        // visible.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getClassifyList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the status view are ignored while a request is running, so repeated taps do not
        // queue duplicate requests.
        if(mLoadStateView.isLoading())
            return;
        mLoadStateView.loading();
        getClassifyList();
    }

    private void initView(){
        tvActionTitle.setText("选择分类");
        // Pulling stays disabled until loadComplete picks a mode from the first result.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WikiClassifyRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is cast to WikiClassifyInfo; a null tag does nothing.
                WikiClassifyInfo classifyInfo = (WikiClassifyInfo) v.getTag();
                if(classifyInfo != null){
                    LogUtil.e("ClassifyInfo", classifyInfo.getId() + ", " + classifyInfo.getName());
                    Intent intent = new Intent();
                    // The caller reads the chosen category under key_classify_info; putExtra only
                    // compiles here if WikiClassifyInfo is Serializable or Parcelable.
                    intent.putExtra("key_classify_info", classifyInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1 and marks the response to replace the list.
                isRefresh = true;
                pageIndex = 1;
                getClassifyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page and marks the response to be appended;
                // loadComplete undoes the increment if the load fails.
                isRefresh = false;
                pageIndex += 1;
                getClassifyList();
            }
        });
    }

    private void initData(){
        mClassifyElement = new WikiClassifyElement();
    }

    private void getClassifyList(){
        // Parameters are set on the shared element before each request; onDestroy passes the same
        // element to cancelPendingRequests.
        mClassifyElement.setParams(mClassifyId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mClassifyElement, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Parsing may yield null; on a refresh mList then becomes null, which loadComplete
                // shows as the empty state.
                List<WikiClassifyInfo> list = mClassifyElement.parseResponse(response);
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // size counts only this response, not mList, so the short-page test in
                // loadComplete looks at the latest page alone.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure carries a user-readable message from VolleyErrorHelper and a size of
                // 0.
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, WikiClassifyActivity.this));
            }
        }));
    }

    /**
     * Settles the UI after each request. On success, an empty or null mList shows the empty state;
     * otherwise the list is shown, the pull mode is chosen by page size and mList goes to the
     * adapter. On failure, a refresh shows the failed state with only pull-down left, while a
     * pull-up shows a toast and restores pageIndex.
     */
    private void loadComplete(boolean success, int size, String msg) {
        // Ends any pull animation first, whatever the outcome.
        pullToRefresh.onRefreshComplete();
        if(success) {
            if (mList == null || mList.isEmpty()) {
                // Both success calls here pass an empty msg, so the plain empty state is the one
                // shown.
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // Example: 8 categories against 10000 gives 8 < 10000, so pull-up is turned off and an
            // extra WikiClassifyInfo(1) is appended after the real rows; only a full page keeps
            // both directions.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new WikiClassifyInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // mList is left untouched on failure, so a failed pull-up keeps the rows already
            // shown.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, msg);
                // Rolls back the increment from onPullUpToRefresh so the next pull-up asks for the
                // same page again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getClassifyList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests queued with this element are cancelled on teardown, so a late response
        // does not update this activity's views.
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyElement);
    }
}

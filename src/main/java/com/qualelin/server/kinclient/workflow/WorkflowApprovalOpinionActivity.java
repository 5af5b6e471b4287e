/*
 * Shows the approval opinions of one workflow item in a pull-to-refresh RecyclerView, using the id
 * that arrives as the "key_id" extra. onCreate shows the loading state and calls
 * getWorkflowOpinion, which queues a Volley request built from a WorkflowOpinionElement. The
 * request's callbacks fill mList and hand over to loadComplete, which chooses between the empty,
 * failed and list views and sets which pull directions are allowed. The pull listeners set
 * isRefresh and pageIndex before each request, and these decide whether results replace or extend
 * mList. onDestroy cancels pending requests through the same element.
 */
package com.qualelin.server.kinclient.workflow;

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
import com.qualelin.server.kinclient.workflow.adapter.WorkflowOpinionRecyclerAdapter;
import com.qualelin.server.kinclient.workflow.data.WorkflowOpinionInfo;
import com.qualelin.server.kinclient.workflow.download.WorkflowOpinionElement;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批意见
 */
public class WorkflowApprovalOpinionActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    /**
     * Rows handed to the adapter; replaced on refresh and appended to on pull-up, and it becomes
     * null if a parsed response carries no list during a refresh.
     */
    private List<WorkflowOpinionInfo.OpinionInfo> mList;
    private RecyclerView recyclerView;
    private WorkflowOpinionRecyclerAdapter mAdapter;
    private WorkflowOpinionElement mWorkflowOpinionElement;

    /**
     * True makes the next response replace mList and false makes it append; it starts true so the
     * first load replaces.
     */
    private boolean isRefresh = true;
    /**
     * Raised by pull-up and reset to 1 by pull-down; a failed pull-up lowers it again in
     * loadComplete.
     */
    private int pageIndex = 1;
    /**
     * Threshold for a full page: a response with fewer rows than this is treated as the last one
     * and turns pull-up off.
     */
    private int pageSize = 10000;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow_approval_opinion);
        ButterKnife.bind(this);

        mId = getIntent().getStringExtra("key_id");

        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getWorkflowOpinion();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Tapping the state view while a request is in flight does nothing, so taps cannot queue
        // duplicate requests; isRefresh and pageIndex keep their current values.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getWorkflowOpinion();
    }

    private void initView() {

        tvActionTitle.setText("审批意见");

        // Pulling stays off until the first response arrives; loadComplete then enables pull-down
        // alone or both directions.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new WorkflowOpinionRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getWorkflowOpinion();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex += 1;
                getWorkflowOpinion();
            }
        });

    }

    private void initData() {
        mWorkflowOpinionElement = new WorkflowOpinionElement();
    }

    private void getWorkflowOpinion() {

        // Only the id is set on the element, and the same element object is what onDestroy passes
        // to cancelPendingRequests.
        mWorkflowOpinionElement.setParams(mId);

        ListStringRequest listStringRequest = new ListStringRequest(
                mWorkflowOpinionElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        WorkflowOpinionInfo info = mWorkflowOpinionElement.parseResponse(response);

                        List<WorkflowOpinionInfo.OpinionInfo> list;
                        // A response that parses to null is treated as an empty list, so the
                        // screen ends in the empty state rather than the failed one.
                        if (null != info) {
                            list = info.getDecorationApprovalList();
                        } else {
                            list = new ArrayList<>();
                        }

                        // 组装当前流程状态数据
                        if (null != info && null != list && list.size() > 0 && null != list.get(0)) {
                            list.get(0).setStatus(info.getDecorationStatusNowStr());
                        }

                        if (isRefresh) {
                            // The old list's contents are cleared before the reference is replaced
                            // by the new list, which may itself be null.
                            if (null != mList && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList = list;
                        } else if (null != list) {
                            mList.addAll(list);
                        }

                        loadComplete(true, null != list ? list.size() : 0, "");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadComplete(false, 0, VolleyErrorHelper.getMessage(error, WorkflowApprovalOpinionActivity.this));
                    }
                }
        );
        VolleyUtil.getInstance().addToRequestQueue(listStringRequest);
    }

    private void loadComplete(boolean success, int size, String info) {
        // The pull indicator is stopped first on every outcome, success or failure.
        pullToRefresh.onRefreshComplete();
        if (success) {
            if (null == mList || mList.isEmpty()) {
                // On the success path onResponse passes an empty info string, so the default empty
                // message is the one shown.
                if (TextUtils.isEmpty(info)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(info);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }

            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);

            // Example: 3 rows come back, 3 < 10000, so only pull-down stays enabled and a marker
            // OpinionInfo(1) is appended, leaving 4 entries in mList; 10000 or more rows enables
            // both directions and adds no marker.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new WorkflowOpinionInfo.OpinionInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }

            mAdapter.setList(mList);

        } else {
            // A failed first load or refresh swaps the screen for the failure view, whose tap
            // calls reload; a failed pull-up keeps the shown rows, toasts the message and steps
            // pageIndex back so the next pull-up asks for the same page again.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(info);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, info);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Resets to page one in replace mode and refetches behind the loading view.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getWorkflowOpinion();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The element that built each request serves as the key for cancelling whatever is still
        // pending.
        VolleyUtil.getInstance().cancelPendingRequests(mWorkflowOpinionElement);
    }
}

/*
 * Shows the workflows of one status as a paged pull-to-refresh list. The status comes from the
 * fragment arguments, and every load goes through the single WorkflowListElement. The shared
 * fields isRefresh and pageIndex decide, when a reply arrives, whether it replaces the list or is
 * appended to it. loadComplete then switches between the state view and the list and sets which
 * pull directions are allowed. An approval event from the EventBus reloads from page 1, and
 * tapping an item opens either the certify or the detail screen.
 */
package com.qualelin.server.kinclient.workflow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.workflow.WorkflowCertifyActivity;
import com.qualelin.server.kinclient.workflow.WorkflowDetailActivity;
import com.qualelin.server.kinclient.workflow.adapter.WorkflowListRecyclerAdapter;
import com.qualelin.server.kinclient.workflow.data.WorkflowInfo;
import com.qualelin.server.kinclient.workflow.download.WorkflowListElement;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WorkflowListFragment extends BaseFragment {
    /**
     * Read once in onCreate; stays null when there are no arguments or no key_wo_status entry, and
     * is sent as the status filter on every request.
     */
    private String mStatus;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private Unbinder mUnbinder;
    private WorkflowListRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;
    private WorkflowListElement mWorkflowListElement;
    /**
     * Holds the rows of all loaded pages: replaced on refresh, grown on load-more, and null after
     * a refresh whose reply failed to parse.
     */
    private List<WorkflowInfo> mList;
    /**
     * Read inside the response callback, not when the request is sent, so it must still match the
     * request that is in flight.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number; pull-up increments it before the request, and a failed load-more
     * decrements it again.
     */
    private int pageIndex = 1;
    /**
     * Also the threshold in loadComplete: a page with fewer than 10 rows is treated as the last
     * one.
     */
    private int pageSize = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mStatus = args.getString("key_wo_status");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_workflow_list, container, false);
        mUnbinder = ButterKnife.bind(this, v);

        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view.
        EventBus.getDefault().register(this);
        initView();
        // initData must run before getWorkflowList, which uses the element it creates.
        initData();

        // First load: show the loading state and hide the list until loadComplete decides what to
        // show.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getWorkflowList();
        return v;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a load is running, so the same page is not requested twice.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getWorkflowList();
    }

    /**
     * EventBus delivers posted EventUtil objects to this method; only the approval event acts,
     * reloading the list from the first page.
     */
    public void onEvent(EventUtil event) {
        switch (event.getEvent()) {
            case EventUtil.EVENT_WORKFLOW_APPROVAL:
                refreshView();
                break;
        }
    }

    private void initView() {
        // Pulling stays off until the first load completes, because loadComplete sets the allowed
        // mode from the result.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new WorkflowListRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's WorkflowInfo is read from its view tag; when the tag is null the click
                // does nothing.
                WorkflowInfo workflowInfo = (WorkflowInfo) v.getTag();
                if (workflowInfo != null) {
                    // Approval type "1" opens the certify screen, and any other value, including
                    // null, opens the detail screen; both get the process id and whether this
                    // list's status is "1".
                    if ("1".equals(workflowInfo.getApprovalType())) {
                        Intent intent = new Intent(getContext(), WorkflowCertifyActivity.class);
                        intent.putExtra("key_id", workflowInfo.getProcessId());
                        intent.putExtra("key_is_plan_work_finished", "1".equals(mStatus));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), WorkflowDetailActivity.class);
                        intent.putExtra("key_id", workflowInfo.getProcessId());
                        intent.putExtra("key_is_plan_work_finished", "1".equals(mStatus));
                        startActivity(intent);
                    }
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down starts over at page 1 and marks the reply as a replacement.
                isRefresh = true;
                pageIndex = 1;
                getWorkflowList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page and marks the reply to be appended; if it fails,
                // loadComplete steps pageIndex back.
                isRefresh = false;
                pageIndex++;
                getWorkflowList();
            }
        });
    }

    private void initData() {
        mWorkflowListElement = new WorkflowListElement();
    }

    private void getWorkflowList() {
        // Parameters are reset on the shared element before every request, taking the project id
        // from CacheUtil at that moment.
        mWorkflowListElement.setParams(CacheUtil.getProjectId(), mStatus, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mWorkflowListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String object) {
                List<WorkflowInfo> list = mWorkflowListElement.parseResponse(object);
                // On refresh the old rows are cleared and mList becomes the new page, which is
                // null if parsing failed; on load-more a null page adds nothing.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // count is the size of this page alone, not of the whole list, and error is always
                // empty here, so the empty state shows its default text.
                loadComplete(true, list != null ? list.size() : 0, "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The message from VolleyErrorHelper becomes either the failed state or a toast,
                // depending on isRefresh.
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void loadComplete(boolean isSuccess, int count, String error) {
        // Ends the pull animation in every outcome before the views are switched.
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // A refresh that produced no rows shows the empty state; after a load-more, mList
            // still holds the earlier pages, so this branch is skipped.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(error)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(error);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }

            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // With pageSize 10, a page of 7 rows turns off pull-up and appends a WorkflowInfo(1)
            // item after the rows. A page of 10 allows both directions, and if the next page then
            // returns 0 rows, this last-page step runs.
            if (count < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new WorkflowInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed refresh replaces the list with the failed state and leaves only pull-down.
            // A failed load-more keeps the shown rows, shows the error in a toast and undoes the
            // increment, so a failure on page 3 sets pageIndex back to 2 and the next pull-up asks
            // for 3 again.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(error);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(getContext(), error);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Runs for approval events: shows the full-screen loader and requests page 1 as a replacement,
     * the same reset a pull-down does.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getWorkflowList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Matches the registration in onCreateView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
        // Cancels the element's outstanding requests, because a late reply would reach
        // loadComplete, which uses view fields that unbind has just set to null.
        VolleyUtil.getInstance().cancelPendingRequests(mWorkflowListElement);
    }
}

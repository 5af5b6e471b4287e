/*
 * Shows a paged, pull-to-refresh list of work orders filtered by type and status, and opens a
 * detail screen when a row is tapped. refresh and the pull gestures set pageIndex and call
 * getList, which sends mElement with the current filters. The reply handler merges the page into
 * mList, keeps a footer entry at the end once the last page arrives, and picks which pull
 * directions stay on. A RESULT_OK return from the detail screen reloads from page 1.
 */
package com.qualelin.server.kinclient.workorder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.workorder.GoodsOrderDetailActivity;
import com.qualelin.server.kinclient.workorder.adapter.WorkOrderAftermarketRecyclerAdapter;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.qualelin.server.kinclient.workorder.download.WorkOrderAftermarketElement;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后审核工单列表，按参数 key_wo_type / key_wo_status 筛选
 */
public class WorkOrderAftermarketFragment extends BaseFragment {

    private LoadStateView mLoadStateView;
    private View mUiContainer;
    private PullToRefreshRecyclerView pullToRefresh;
    private WorkOrderAftermarketRecyclerAdapter mAdapter;
    private WorkOrderAftermarketElement mElement = new WorkOrderAftermarketElement();
    private List<WorkOrderInfo> mList = new ArrayList<>();
    /**
     * These defaults apply only when the fragment has no arguments; with arguments, both fields
     * take whatever the bundle holds for their keys.
     */
    private String woType = "";
    private String woStatus = "99";
    /**
     * 1-based: page 1 replaces the list, and higher pages append to it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            woType = getArguments().getString("key_wo_type");
            woStatus = getArguments().getString("key_wo_status");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_order_list, container, false);
        mLoadStateView = (LoadStateView) view.findViewById(R.id.layout_loading_status);
        mUiContainer = view.findViewById(R.id.layout_ui_container);
        pullToRefresh = (PullToRefreshRecyclerView) view.findViewById(R.id.listview_pull_to_refresh);
        RecyclerView recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WorkOrderAftermarketRecyclerAdapter(getContext());
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkOrderInfo info = (WorkOrderInfo) v.getTag();
                if (info != null) {
                    Intent intent = new Intent(getContext(), GoodsOrderDetailActivity.class);
                    intent.putExtra("key_incident_id", info.getId());
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Both pulls stay off until the first reply decides whether more pages exist.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pageIndex = 1;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Advanced before the request; the error handler steps it back, so a failed page
                // is asked for again on the next pull.
                pageIndex++;
                getList();
            }
        });
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a load is running, so a tap on the failure or empty state
                // starts only one new load.
                if (!mLoadStateView.isLoading()) {
                    refresh();
                }
            }
        });
        refresh();
        return view;
    }

    private void refresh() {
        // Hides the list behind the loading state and restarts at page 1; used for the first load,
        // a tap on the state view and a return from the detail screen.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        pageIndex = 1;
        getList();
    }

    private void getList() {
        mElement.setParams(woType, woStatus, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pullToRefresh.onRefreshComplete();
                List<WorkOrderInfo> page = mElement.parseResponse(response);
                // A reply for page 1 replaces everything, which also drops an older footer.
                if (pageIndex == 1) {
                    mList.clear();
                }
                // Drops the footer entry (date type 1) added after the previous last page, so the
                // new page follows the real rows directly.
                if (!mList.isEmpty() && mList.get(mList.size() - 1).getDateType() == 1) {
                    mList.remove(mList.size() - 1);
                }
                if (page != null) {
                    mList.addAll(page);
                }
                // Nothing to show, because page 1 came back empty or the body did not parse, so
                // the state view shows the empty state instead of the list.
                if (mList.isEmpty()) {
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loadEmpty();
                    return;
                }
                // A page shorter than pageSize counts as the last one: a footer is added and only
                // pull-down stays on. With pageSize 10, page 1 brings 10 rows, so the mode is
                // BOTH; pulling up asks for page 2, which brings 4, giving 14 rows plus the footer
                // and PULL_FROM_START.
                if (page == null || page.size() < pageSize) {
                    mList.add(new WorkOrderInfo(1));
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);
                mAdapter.setList(mList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pullToRefresh.onRefreshComplete();
                // Only a failed load of a later page moves back; page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the detail screen reloads the list from page 1 with the load
        // state shown.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_DETAIL && resultCode == android.app.Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests still queued for mElement through VolleyUtil, since the reply
        // handlers work on this view's widgets.
        VolleyUtil.getInstance().cancelPendingRequests(mElement);
    }
}

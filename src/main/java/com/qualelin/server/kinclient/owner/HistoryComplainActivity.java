/*
 * Shows a paged list of complaint work orders for one house and opens a work-order detail screen
 * when a row is tapped. onCreate binds views, sets up the list, then requests page 1.
 * getHistoryList sends the request, and its callback either replaces or extends mList depending on
 * isRefresh. loadComplete then chooses between the list, the empty view and the failure view, and
 * sets which pull directions are allowed. pageIndex and isRefresh are shared between the pull
 * listeners, the callback and loadComplete, so each pull must set both before it calls
 * getHistoryList.
 */
package com.qualelin.server.kinclient.owner;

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
import com.qualelin.server.kinclient.owner.adapter.HistoryRepairRecyclerAdapter;
import com.qualelin.server.kinclient.owner.data.RepairHistoryInfo;
import com.qualelin.server.kinclient.owner.download.RepairHistoryElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.workorder.WorkOrderDetailActivity;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

public class HistoryComplainActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    /**
     * Taken from pullToRefresh in initView rather than bound by id.
     */
    private RecyclerView recyclerView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * One element is reused for every page: it carries the request parameters and parses the
     * responses, and onDestroy uses it to cancel requests.
     */
    private RepairHistoryElement mRepairHistoryElement;
    /**
     * Null until the first response arrives. A refresh replaces it, and loading more pages appends
     * to it.
     */
    private List<RepairHistoryInfo> mList;
    private HistoryRepairRecyclerAdapter mAdapter;

    /**
     * True for a first-page load. It decides whether a response replaces or appends, and whether a
     * failure shows the full-screen failure view or only a toast.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Also the threshold for detecting the last page: a page with fewer rows than this ends
     * paging.
     */
    private int pageSize = 6;
    /**
     * May be null if the caller did not supply the extra; it is sent as the last request parameter
     * either way.
     */
    private String mHouseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_repair);
        // Binding must follow setContentView, because the binding looks views up in the window's
        // decor view.
        ButterKnife.bind(this);
        mHouseId = getIntent().getStringExtra("key_house_id");
        initView();
        // initData must run before getHistoryList, which dereferences mRepairHistoryElement.
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getHistoryList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is in flight, so a second request cannot start. The retry
        // reuses the current isRefresh and pageIndex.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getHistoryList();
    }

    private void initView() {
        tvActionTitle.setText("投诉工单");
        tv_name.setText("投诉记录");
        VisibleUtil.gone(tv_filter);
        // Pulling stays off until the first load finishes, because loadComplete sets the real
        // mode.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryRepairRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row carries its RepairHistoryInfo as the view tag. A row without one is
                // ignored.
                RepairHistoryInfo info = (RepairHistoryInfo) view.getTag();
                if (info != null) {
                    Intent intent = new Intent(HistoryComplainActivity.this, WorkOrderDetailActivity.class);
                    intent.putExtra("key_incident_id", info.getId());
                    intent.putExtra("key_is_lock", true);
                    HistoryComplainActivity.this.startActivity(intent);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshableView) {
                isRefresh = true;
                // A pull-down always restarts from page 1, so a later response replaces the list.
                pageIndex = 1;
                getHistoryList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshableView) {
                isRefresh = false;
                // Advances before the request. If the request fails, loadComplete steps pageIndex
                // back.
                pageIndex++;
                getHistoryList();
            }
        });
    }

    private void initData() {
        mRepairHistoryElement = new RepairHistoryElement();
    }

    private void getHistoryList() {
        // Parameters are set on the shared element just before each request, so the current
        // pageIndex and mHouseId are what get sent.
        mRepairHistoryElement.setParams(CacheUtil.getProjectId(), "", "", "", "1", "", pageIndex, pageSize, mHouseId);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mRepairHistoryElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<RepairHistoryInfo> list = mRepairHistoryElement.parseResponse(response);

                // On refresh, the previous list is emptied and then replaced by the parsed one,
                // which may be null.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else {
                    // A null parse result on a later page leaves the existing rows as they are.
                    if (list != null) {
                        mList.addAll(list);
                    }
                }
                // Passes the size of this page only, not the running total, so that loadComplete
                // can judge whether this was the last page.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, HistoryComplainActivity.this));
            }
        }));
    }

    private void loadComplete(boolean success, int repairCount, String msg) {
        // Stops the pull indicator on every outcome, success or failure.
        pullToRefresh.onRefreshComplete();
        if (success) {
            // Empty covers both a null list and a list with no rows. In that case the empty state
            // replaces the list.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);

                // With pageSize 6, a page of 4 rows gives 4 < 6, so pull-up is turned off and one
                // extra RepairHistoryInfo(1) row is appended. A full page of 6 leaves both
                // directions on.
                if (repairCount < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new RepairHistoryInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed first-page load replaces the screen with the failure view, which the user
            // can tap to reload.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, msg);
                // Undoes the increment made in onPullUpToRefresh. For example, if loading page 3
                // fails, pageIndex goes back to 2, and the next pull-up asks for page 3 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

    }

    /**
     * Resets to a first-page load with the loading view shown, the same state onCreate starts
     * from.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getHistoryList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending for the shared element when the screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mRepairHistoryElement);
    }
}

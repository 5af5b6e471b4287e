/*
 * Shows a paged list of repair work orders for one house. It offers a filter screen and a button
 * to start a new report, and a tapped row opens WorkOrderDetailActivity in locked mode. isRefresh
 * and pageIndex are set before each getHistoryList call, the response replaces or extends mList,
 * and loadComplete picks the visible view and the allowed pull directions. mFilterInfo, returned
 * by RepairFilterActivity, feeds the time range, search text and status into every request. A new
 * filter, or a report that RepairActivity finishes with RESULT_OK, restarts the list from page 1
 * through refreshView.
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
import com.qualelin.server.kinclient.owner.data.FilterInfo;
import com.qualelin.server.kinclient.owner.data.OwnerInfo;
import com.qualelin.server.kinclient.owner.data.RepairHistoryInfo;
import com.qualelin.server.kinclient.owner.download.RepairHistoryElement;
import com.qualelin.server.kinclient.repair.RepairActivity;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.workorder.WorkOrderDetailActivity;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

public class HistoryRepairActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    private HistoryRepairRecyclerAdapter mAdapter;

    private List<RepairHistoryInfo> mList;
    /**
     * Owner handed in by the caller; when it is null, the report button does nothing.
     */
    private OwnerInfo mOwnerInfo;
    /**
     * Null until the filter screen returns a result. Any missing or empty field in it is sent as
     * an empty string.
     */
    private FilterInfo mFilterInfo;
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Ten rows per page, the threshold loadComplete uses to decide whether more pages may exist.
     */
    private int pageSize = 10;
    private RepairHistoryElement mRepairHistoryElement;
    private String mHouseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_repair);
        ButterKnife.bind(this);
        mHouseId = getIntent().getStringExtra("key_house_id");
        // Null when the caller put no owner in the intent.
        mOwnerInfo = (OwnerInfo)getIntent().getSerializableExtra("key_owner_info");
        initView();
        initData();
        // 加载数据
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getHistoryList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    //发起报事
    @OnClick(R.id.tv_action_bar_menu)
    public void toRepair() {
        // Returns early when ResubmitUtil.isRepeatClick() reports a repeated tap, so no second
        // screen is started.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mOwnerInfo != null) {
            Intent intent = new Intent(this, RepairActivity.class);
            intent.putExtra("key_owner_info", mOwnerInfo);
            // onActivityResult matches request code 114 and reloads the list when the report
            // screen returns RESULT_OK.
            startActivityForResult(intent, 114);
        }
    }

    @OnClick(R.id.tv_filter)
    public void filter(){
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        Intent intent = new Intent(this, RepairFilterActivity.class);
        // Passes the current filter, possibly null, so the filter screen can start from it.
        intent.putExtra("key_filter_info", mFilterInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_FILTER);

    }

    /**
     * Retries from the status view with the current isRefresh and pageIndex. After a failed or
     * empty first-page load these are still true and 1.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload(){
        //如果当前是读取中的状态
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getHistoryList();
    }

    private void initView() {
        tvActionTitle.setText("报事工单");
        tvActionMenu.setText("发起报事");
        VisibleUtil.visible(tvActionMenu);
        tv_name.setText("报事记录");
        VisibleUtil.visible(tv_filter);
        // Pulling stays off until the first load finishes, after which loadComplete picks the
        // allowed directions.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryRepairRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is read as the item, and a null tag opens nothing.
                RepairHistoryInfo repairInfo = (RepairHistoryInfo)v.getTag();
                if (repairInfo != null) {
                    Intent intent = new Intent(HistoryRepairActivity.this, WorkOrderDetailActivity.class);
                    intent.putExtra("key_incident_id", repairInfo.getId());
                    // Opens the detail screen with key_is_lock set to true.
                    intent.putExtra("key_is_lock", true);
                    startActivity(intent);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getHistoryList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page number advances before the request is sent; loadComplete steps it back
                // if that page fails.
                pageIndex++;
                getHistoryList();
            }
        });
    }

    private void initData() {
        mRepairHistoryElement = new RepairHistoryElement();
    }

    private void getHistoryList() {
        // Reads the project id from CacheUtil on each call. Each filter value falls back to ""
        // when there is no filter or the field is empty, and the fixed "5", the page numbers and
        // the house id are sent with every page.
        mRepairHistoryElement.setParams(CacheUtil.getProjectId(), mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getStartTime()) ? "" : mFilterInfo.getStartTime(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getEndTime()) ? "" : mFilterInfo.getEndTime(), mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getSearchVal()) ? "" : mFilterInfo.getSearchVal(),
                "5", mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getWoStatus()) ? "" : mFilterInfo.getWoStatus(), pageIndex,
                pageSize, mHouseId);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mRepairHistoryElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<RepairHistoryInfo> list = mRepairHistoryElement.parseResponse(response);
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    // On refresh the old list is emptied and then replaced by the new page. The
                    // new list may be null, which the later checks treat as zero rows.
                    mList = list;
                }
                else {
                    if (list != null) {
                        // mList is non-null in this append branch because pull-up works only in
                        // BOTH mode, which is reached only after a non-empty page was shown.
                        mList.addAll(list);
                    }

                }
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, HistoryRepairActivity.this));
            }
        }));
    }

    private void loadComplete(boolean isSuccess, int currentSize, String msg) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // An empty success shows the empty state with no text, since msg is "" on every
            // success call.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                }
                else {
                    mLoadStateView.loadEmpty(msg);
                }

                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            }
            else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // With pageSize 10, a page of 7 rows turns pull-up off and appends an extra
                // RepairHistoryInfo(1) after the real rows. A page of exactly 10 keeps both
                // directions so the next page can be pulled.
                if (currentSize < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new RepairHistoryInfo(1));
                }
                else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        }
        else {
            // A failed refresh shows the error state and allows only pull-down, or a tap on the
            // status view, to retry.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else {
                ToastUtil.showToast(this, msg);
                // Undoes the earlier increment. If page 4 fails, pageIndex returns to 3, and the
                // next pull-up requests 4 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Restarts from page 1 in replace mode behind the full-screen loading view, so rows from the
     * old filter are dropped when the new page arrives.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentUtil.REQUEST_FILTER && resultCode == RESULT_OK){
            // A null result intent leaves the filter and the list unchanged.
            if (data != null) {
                mFilterInfo = (FilterInfo)data.getSerializableExtra("key_filter_info");
                // The filter label turns to the theme colour with the "on" icon when
                // FilterInfo.isEmpty() is false. Otherwise it goes back to gray with the "off"
                // icon.
                if (mFilterInfo != null && !mFilterInfo.isEmpty()) {
                    tv_filter.setTextColor(getResources().getColor(R.color.theme_color));
                    tv_filter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_filter_on, 0 , 0, 0);
                }
                else {
                    tv_filter.setTextColor(getResources().getColor(R.color.theme_gray));
                    tv_filter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_filter_off, 0 , 0, 0);
                }
                // Reloads even when the filter came back cleared, so the list always matches the
                // filter just returned.
                refreshView();
            }
        }
        else if (requestCode == 114 && resultCode == RESULT_OK) {
           refreshView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests under the same element object each request was built from,
        // so late responses do not reach this activity's views.
        VolleyUtil.getInstance().cancelPendingRequests(mRepairHistoryElement);
    }
}

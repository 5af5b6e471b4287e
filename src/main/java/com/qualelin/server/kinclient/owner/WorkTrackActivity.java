/*
 * Shows a paged list of work orders for the cached project, loaded over Volley and narrowed by a
 * filter picked on RepairFilterActivity. onCreate binds the views, shows the loading state and
 * calls getWorkTrack. Each response is merged into mList, replacing it or appending to it
 * according to isRefresh and pageIndex. loadComplete then chooses between the state view and the
 * list and sets which pull directions are allowed. A filter result is stored in mFilterInfo and
 * restarts loading from page 1, and onDestroy cancels pending requests through the three request
 * elements.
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
import com.qualelin.server.kinclient.owner.data.RepairHistoryInfo;
import com.qualelin.server.kinclient.owner.data.WorkTrackInfo;
import com.qualelin.server.kinclient.owner.download.RepairHistoryElement;
import com.qualelin.server.kinclient.owner.download.WorkTrackElement;
import com.qualelin.server.kinclient.owner.download.WorkTrackNumElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.workorder.WorkOrderDetailActivity;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能描述：
 * 工单查询
 */
public class WorkTrackActivity extends BaseSwipBackActivity {

    /**
     * Filled by ButterKnife.bind(this) in onCreate through WorkTrackActivity_ViewBinding, so these
     * fields are null before that call and after unbind.
     */
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_filter)
    TextView tv_filter;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * The inner list of pullToRefresh, fetched in initView; the adapter and layout manager are set
     * on it there.
     */
    private RecyclerView recyclerView;
    private HistoryRepairRecyclerAdapter mAdapter;

    private RepairHistoryElement mRepairHistoryElement;
    private WorkTrackElement mWorkTrackElement;
    private WorkTrackNumElement mWorkTrackNumElement;
    /**
     * Rows gathered across pages: replaced on refresh, appended on load-more, and given one extra
     * RepairHistoryInfo(1) entry by loadComplete when a page comes back short.
     */
    private List<RepairHistoryInfo> mList;
    /**
     * True makes the next response replace mList (first page); false makes it append. Set by the
     * pull listeners and by refreshView before each request.
     */
    private boolean isRefresh = true;
    /**
     * One-based page requested next; raised on pull-up and lowered again in loadComplete when a
     * load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Page length sent to the server and also the threshold loadComplete uses to decide whether
     * more pages may exist.
     */
    private int pageSize = 10;
    /**
     * Null until a filter result arrives; every request maps a null filter or empty field to ""
     * (strings) or null (collections).
     */
    private FilterInfo mFilterInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_track);
        // Must run before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        // Full-screen loading state stays up and the list stays hidden until loadComplete swaps
        // them.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getWorkTrack();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_filter)
    public void filter() {
        // Drops rapid repeat taps so the filter screen is not opened twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, RepairFilterActivity.class);
        // The current filter is passed so the filter screen can start from it; request code 0x8f
        // is matched in onActivityResult.
        intent.putExtra("key_filter_info", mFilterInfo);
        intent.putExtra("key_is_pick", true);
        startActivityForResult(intent, 0x8f);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is in flight, so one tap cannot queue a second request.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getWorkTrack();
    }

    private void initView() {
        tvActionTitle.setText("工单查询");

        VisibleUtil.visible(tv_filter);

        // No pulling until the first response; loadComplete sets the real mode.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryRepairRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each row's RepairHistoryInfo as the view tag; a view without
                // a tag does nothing.
                RepairHistoryInfo info = (RepairHistoryInfo) v.getTag();
                if (info != null) {
                    Intent intent = new Intent(WorkTrackActivity.this, WorkOrderDetailActivity.class);
                    intent.putExtra("key_incident_id", info.getId());
                    intent.putExtra("key_is_lock", true);
                    startActivity(intent);
                }

            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1 and makes the response replace the list.
                isRefresh = true;
                pageIndex = 1;
                getWorkTrack();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page to append, e.g. after page 1 with 10 rows
                // pageIndex becomes 2.
                isRefresh = false;
                pageIndex++;
                getWorkTrack();
            }
        });
        tv_tag.setText("工单总数：");
    }

    private void initData() {
        mRepairHistoryElement = new RepairHistoryElement();
        mWorkTrackNumElement = new WorkTrackNumElement();
        mWorkTrackElement = new WorkTrackElement();
    }

    /**
     * 历史工单列表
     */
    private void getHistoryList() {
        // Builds the same page request as getWorkTrack, but with a single status string, a search
        // value and extra "" arguments; the merge into mList follows the same isRefresh rule.
        mRepairHistoryElement.setParams(CacheUtil.getProjectId(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getStartTime()) ? "" : mFilterInfo.getStartTime(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getEndTime()) ? "" : mFilterInfo.getEndTime(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getSearchVal()) ? "" : mFilterInfo.getSearchVal(),
                "",
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getWoStatus()) ? "" : mFilterInfo.getWoStatus(),
                pageIndex, pageSize, "");
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mRepairHistoryElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<RepairHistoryInfo> list = mRepairHistoryElement.parseResponse(response);
                        if (isRefresh) {
                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList = list;
                        } else {
                            mList.addAll(list);
                        }
                        loadComplete(true, list == null ? 0 : list.size(), "");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, WorkTrackActivity.this));
            }
        }));
    }

    //查询工单列表
    private void getWorkTrack() {
        // Unlike the string fields, work-order types, statuses and sources are sent as null when
        // there is no filter.
        mWorkTrackElement.setParams(CacheUtil.getProjectId(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getStartTime()) ? "" : mFilterInfo.getStartTime(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getEndTime()) ? "" : mFilterInfo.getEndTime(),
                mFilterInfo == null ? null : mFilterInfo.getWoTypes(),
                mFilterInfo == null ? null : mFilterInfo.getWoStatuss(),
                mFilterInfo == null ? null : mFilterInfo.getWoSources(),
                pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mWorkTrackElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // If parsing yields null, list stays an empty ArrayList and tv_number
                        // keeps its old text, so a refresh ends in the empty state.
                        WorkTrackInfo t = mWorkTrackElement.parseResponse(response);
                        List<RepairHistoryInfo> list = new ArrayList<>();
                        if (t != null) {
                            list = t.getNoFinshWoList();
                            tv_number.setText(String.valueOf(t.getTotal()));
                        }
                        // On refresh the old list is cleared, then the new list object takes its
                        // place; on load-more a null page is skipped rather than appended.
                        if (isRefresh) {
                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList = list;
                        } else if (list != null) {
                            mList.addAll(list);
                        }
                        // listSize is this page's count, not the running total; loadComplete
                        // compares it with pageSize.
                        loadComplete(true, list == null ? 0 : list.size(), "");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, WorkTrackActivity.this));
            }
        }));
    }

    /**
     * @param result   加载成功
     * @param listSize 获取到的size
     * @param errorMsg 错误msg
     */
    private void loadComplete(boolean result, int listSize, String errorMsg) {
        // Stops the pull indicator whatever the outcome.
        pullToRefresh.onRefreshComplete();
        if (result) {
            // Both callers pass "" on success, so an empty list shows the plain loadEmpty() state.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(errorMsg))
                    mLoadStateView.loadEmpty();
                else
                    mLoadStateView.loadEmpty(errorMsg);
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
            }
            // With pageSize 10, a page of 7 rows is taken as the last: only pull-down stays
            // enabled and the extra RepairHistoryInfo(1) entry is added; exactly 10 rows allows
            // both directions.
            if (listSize < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new RepairHistoryInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed refresh replaces the screen with the failure state, which the user taps to
            // reload; a failed load-more keeps the shown rows and only toasts.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errorMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, errorMsg);
                // Undoes the increment from pull-up, e.g. a failed request for page 3 returns
                // pageIndex to 2, so the next pull-up asks for page 3 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Fetches a count string with the filter's time, search and status values and writes it to
     * tv_number, blanking it on error.
     */
    private void getNoFinshNum() {
        mWorkTrackNumElement.setParams(CacheUtil.getProjectId(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getStartTime()) ? "" : mFilterInfo.getStartTime(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getEndTime()) ? "" : mFilterInfo.getEndTime(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getSearchVal()) ? "" : mFilterInfo.getSearchVal(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getWoStatus()) ? "" : mFilterInfo.getWoStatus());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mWorkTrackNumElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String num = mWorkTrackNumElement.parseResponse(response);
                        tv_number.setText(num);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tv_number.setText("");
            }
        }));
    }

    /**
     * Resets paging to page 1 in replace mode and shows the full loading state, used after the
     * filter changes.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getWorkTrack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with data from the filter screen is used; a cancelled filter
        // leaves mFilterInfo and the list unchanged.
        if (requestCode == 0x8f && resultCode == RESULT_OK) {
            if (data != null) {
                mFilterInfo = (FilterInfo) data.getSerializableExtra("key_filter_info");
                // The filter label's color and icon show whether a non-empty filter is active.
                if (mFilterInfo == null || mFilterInfo.isEmpty()) {
                    tv_filter.setTextColor(getResources().getColor(R.color.theme_gray));
                    tv_filter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_filter_off, 0, 0, 0);
                } else {
                    tv_filter.setTextColor(getResources().getColor(R.color.theme_color));
                    tv_filter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_filter_on, 0, 0, 0);
                }
                refreshView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests for each element, so responses arriving after destruction do
        // not reach this activity's views.
        VolleyUtil.getInstance().cancelPendingRequests(mRepairHistoryElement);
        VolleyUtil.getInstance().cancelPendingRequests(mWorkTrackNumElement);
        VolleyUtil.getInstance().cancelPendingRequests(mWorkTrackElement);
    }
}

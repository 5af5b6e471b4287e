/*
 * Shows a paged list of help-request records for one house. It reuses the repair-history layout
 * and drives it the same way: onCreate binds views and asks for page 1. The response callback
 * replaces or extends mList based on isRefresh, and loadComplete picks the visible state and the
 * allowed pull directions. Requests carry only the house id, page index and page size, held on a
 * shared CrmHistoryElement. isRefresh and pageIndex are set by the pull listeners and read by the
 * callback and loadComplete, so they must be updated before each getHistoryList call.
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
import com.qualelin.server.kinclient.owner.adapter.HistoryCrmRecyclerAdapter;
import com.qualelin.server.kinclient.owner.data.CrmHistoryInfo;
import com.qualelin.server.kinclient.owner.download.CrmHistoryElement;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

public class HistoryCrmActivity extends BaseSwipBackActivity {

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
     * Obtained from pullToRefresh in initView, not bound by id.
     */
    private RecyclerView recyclerView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * Reused for every page: it holds the request parameters, parses the responses and serves as
     * the cancel key in onDestroy.
     */
    private CrmHistoryElement mCrmHistoryElement;
    /**
     * Null before the first response. It is replaced on refresh and appended to when loading more.
     */
    private List<CrmHistoryInfo> mList;
    private HistoryCrmRecyclerAdapter mAdapter;

    /**
     * Marks a first-page load. It selects replace or append on success, and the failure view or a
     * toast on error.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Also serves as the last-page test in loadComplete.
     */
    private int pageSize = 6;
    /**
     * Read from the "key_house_id" extra. It is null when the extra is absent and is sent as the
     * first parameter.
     */
    private String mHouseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_repair);
        // Must come after setContentView, because the binding searches the window's decor view.
        ButterKnife.bind(this);
        mHouseId = getIntent().getStringExtra("key_house_id");
        initView();
        // Creates the element before getHistoryList first dereferences it.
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
        // Skips taps during a load, so that requests do not overlap. The retry keeps the current
        // page state.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getHistoryList();
    }

    private void initView() {
        tvActionTitle.setText("求助记录");
        tv_name.setText("求助记录");
        VisibleUtil.gone(tv_filter);
        // Off until loadComplete chooses a mode based on the first result.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryCrmRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // A pull-down resets to page 1 and replaces the list. A pull-up advances the page first
        // and appends.
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshableView) {
                isRefresh = true;
                pageIndex = 1;
                getHistoryList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshableView) {
                isRefresh = false;
                pageIndex++;
                getHistoryList();
            }
        });
    }

    private void initData() {
        mCrmHistoryElement = new CrmHistoryElement();
    }

    private void getHistoryList() {
        // Parameters are set just before queuing, so the current pageIndex is what gets sent.
        mCrmHistoryElement.setParams(mHouseId, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mCrmHistoryElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                List<CrmHistoryInfo> list = mCrmHistoryElement.parseResponse(response);

                // A refresh empties the old list and then swaps in the parsed one, which may be
                // null.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else {
                    // A null result on a later page keeps the rows already loaded.
                    if (list != null) {
                        mList.addAll(list);
                    }
                }
                // The count is for this page only, which is what loadComplete compares against
                // pageSize.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, HistoryCrmActivity.this));
            }
        }));
    }

    private void loadComplete(boolean success, int repairCount, String msg) {
        // Ends the pull indicator whether the load succeeded or failed.
        pullToRefresh.onRefreshComplete();
        if (success) {
            // Both a null and an empty list show the empty state instead of the list.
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

                // For example, with pageSize 6, a page of 3 rows disables pull-up and appends one
                // CrmHistoryInfo(1) row, while a page of 6 keeps both directions.
                if (repairCount < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new CrmHistoryInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // Only a failed first-page load takes over the screen with the tappable failure view.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, msg);
                // Reverts the page advance so the next pull-up retries the same page. A failure on
                // page 2 leaves pageIndex at 1, and the next pull-up requests page 2 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

    }

    /**
     * Returns to a first-page load behind the loading view, the same state onCreate sets up.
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
        // Cancels requests still pending for mCrmHistoryElement when the activity is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mCrmHistoryElement);
    }
}

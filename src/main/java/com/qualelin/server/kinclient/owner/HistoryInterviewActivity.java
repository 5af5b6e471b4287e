/*
 * Shows a paged list of interview records for the house given by the key_house_id extra, and opens
 * InterviewDetailActivity when a row is tapped. onCreate binds the views, sets up the list and its
 * pull-to-refresh listeners, and creates the request element. It then fires the first page request
 * behind a full-screen loading view. getHistoryList sends the current pageIndex and pageSize
 * through Volley, and the response callback replaces or extends mList depending on isRefresh.
 * loadComplete then decides which view is visible and which pull directions stay enabled. The pull
 * listeners and these callbacks share isRefresh and pageIndex, so both must be set before each
 * request.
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
import com.qualelin.server.kinclient.crm.InterviewDetailActivity;
import com.qualelin.server.kinclient.owner.adapter.HistoryInterviewRecyclerAdapter;
import com.qualelin.server.kinclient.owner.data.InterviewHistoryInfo;
import com.qualelin.server.kinclient.owner.download.InterviewHistoryElement;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

public class HistoryInterviewActivity extends BaseSwipBackActivity {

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
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    private HistoryInterviewRecyclerAdapter mAdapter;

    private List<InterviewHistoryInfo> mList;
    /**
     * True when the next response should replace the list, as on the first load or a pull-down.
     * False when it should be appended, as on a pull-up.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Number of rows asked of the server per page. loadComplete compares each returned page with
     * it to tell whether more pages may follow.
     */
    private int pageSize = 6;
    private InterviewHistoryElement mInterviewHistoryElement;
    private String mHouseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_repair);
        ButterKnife.bind(this);
        // Null if the caller gave no extra. It is passed unchanged into every page request.
        mHouseId = getIntent().getStringExtra("key_house_id");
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

    /**
     * Retries when the status view is tapped after an empty or failed load. It keeps the current
     * isRefresh and pageIndex, which are still true and 1 after a failed or empty first-page load,
     * so the first page is requested again.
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
        tvActionTitle.setText("访谈记录");
        tv_name.setText("访谈记录");
        VisibleUtil.gone(tv_filter);
        // Pulling stays off until the first load finishes, after which loadComplete picks the
        // allowed directions.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryInterviewRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is read as the item, and a null tag opens nothing.
                InterviewHistoryInfo repairInfo = (InterviewHistoryInfo)v.getTag();
                if (repairInfo != null) {
                    Intent intent = new Intent(HistoryInterviewActivity.this, InterviewDetailActivity.class);
                    intent.putExtra("key_id", repairInfo.getId());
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
        mInterviewHistoryElement = new InterviewHistoryElement();
    }

    private void getHistoryList() {
        mInterviewHistoryElement.setParams(mHouseId, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInterviewHistoryElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<InterviewHistoryInfo> list = mInterviewHistoryElement.parseResponse(response);
                if (isRefresh) {
                    // On refresh the old list is emptied and then replaced by the new page. The
                    // new list can be null here, as the null checks below show.
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                }
                else {
                    if (list != null) {
                        // mList is non-null in this append branch. Pull-up works only in BOTH
                        // mode, which is reached only after a non-empty page was shown.
                        mList.addAll(list);
                    }

                }
                // A null parse result counts as a page of 0 items.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, HistoryInterviewActivity.this));
            }
        }));
    }

    private void loadComplete(boolean isSuccess, int currentSize, String msg) {
        // Ends the pull animation first, whatever the outcome.
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // A successful but empty result shows the empty state. msg is empty on every success
            // call, so the text-less loadEmpty() is the branch that runs.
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
                // A page shorter than pageSize ends paging. With pageSize 6, a page of 4 items
                // turns pull-up off and appends an extra InterviewHistoryInfo(1) after the real
                // rows. A full page of 6 keeps both directions so page 2 can be pulled.
                if (currentSize < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new InterviewHistoryInfo(1));
                }
                else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        }
        else {
            // A failed refresh swaps the list for the error state and leaves only pull-down, or a
            // tap on the status view, to retry.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else {
                ToastUtil.showToast(this, msg);
                // Undoes the earlier increment so the next pull-up asks for the same page. If page
                // 3 fails, pageIndex drops back to 2 and the next pull-up requests 3 again.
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
        getHistoryList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests under the same element object each request was built from,
        // so late responses do not reach this activity's views.
        VolleyUtil.getInstance().cancelPendingRequests(mInterviewHistoryElement);
    }
}

/*
 * Shows a paged ranking of completed work orders for the cached project, titled as monthly when
 * the intent extra "key_wo_status" is "1" and cumulative otherwise. onCreate binds the views, sets
 * up the list, shows the loading state and requests page 1. Later pages come from pulling up, and
 * pulling down starts again from page 1. getWorkRanking sends each request through the shared
 * Volley queue and builds mList, after which loadComplete chooses between the load-state view and
 * the list and sets which pull directions are allowed. The fields isRefresh and pageIndex, set
 * before each request, decide whether a response replaces mList or extends it.
 */
package com.qualelin.server.kinclient.workorder;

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
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.workorder.adapter.WorkRankingRecyclerAdapter;
import com.qualelin.server.kinclient.workorder.data.WoRankingInfo;
import com.qualelin.server.kinclient.workorder.download.WoRankingElement;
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

public class WorkRankingActivity extends BaseSwipBackActivity {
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

    private RecyclerView recyclerView;
    private WorkRankingRecyclerAdapter mAdapter;

    /**
     * After a refresh the first entry is a summary row with date type 2, followed by the page's
     * rows; a row built with 1 is appended once a short page shows the end was reached.
     */
    private List<WoRankingInfo.RankInfo> mList;
    /**
     * True means the next response replaces mList; false means it is appended to it.
     */
    private boolean isRefresh = true;
    /**
     * Page number sent with each request, starting at 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String mStatus;


    private WoRankingElement mWoRankingElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_ranking);
        // Binding has to come before initView, which uses the bound views; mStatus is read before
        // initView because the title depends on it.
        ButterKnife.bind(this);

        mStatus = getIntent().getStringExtra("key_wo_status");
        initView();
        initData();

        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getWorkRanking();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getWorkRanking();
    }

    private void initView() {
        tvActionTitle.setText("1".equals(mStatus) ? "当月完成工单排名" : "累计完成工单排名");
        // Pulling stays off until the first load finishes, so pull gestures cannot start a request
        // during it.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        // 设置管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // 设置Adapter
        mAdapter = new WorkRankingRecyclerAdapter(this);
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
                getWorkRanking();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page is advanced before the request is sent; loadComplete steps it back if
                // that page fails.
                pageIndex++;
                getWorkRanking();
            }
        });
    }

    private void initData() {
        mWoRankingElement = new WoRankingElement();
    }

    private void getWorkRanking() {
        mWoRankingElement.setParams(CacheUtil.getProjectId(), mStatus, pageIndex, pageSize);

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mWoRankingElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                WoRankingInfo parse = mWoRankingElement.parseResponse(response);
                // A null parse result is treated as a page with no rows.
                List<WoRankingInfo.RankInfo> finishWoRankVoList = parse != null ? parse.getFinishWoRankVoList() : null;
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty())
                        mList.clear();
                    if (mList == null) mList = new ArrayList<>();
                    // Uses the response's own summary entry, or a new one built with 0 when it is
                    // absent, and stamps it with date type 2 and the response's modify time.
                    if (parse != null){
                        WoRankingInfo.RankInfo rankInfo = parse.getFinishWoRankVo();
                        if (rankInfo == null) rankInfo = new WoRankingInfo.RankInfo(0);
                        rankInfo.setDateType(2);
                        rankInfo.setModifyTime(parse.getModifyTime());
                        mList.add(rankInfo);
                    }
                    if (finishWoRankVoList != null)
                        mList.addAll(finishWoRankVoList);
                } else {
                    // Appending relies on mList existing: pull-up is enabled only after a
                    // successful non-empty load or after a failed append, and both follow a
                    // refresh that created the list.
                    if (finishWoRankVoList != null)
                        mList.addAll(finishWoRankVoList);
                }
                // resultSize counts only the page's rows, not the summary row added above.
                loadComplete(true, finishWoRankVoList != null ? finishWoRankVoList.size() : 0, "");
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, WorkRankingActivity.this));
            }
        }));
    }

    /**
     * Runs once per request outcome and first ends the pull indicator. For example, a refresh
     * returning 7 rows leaves 8 entries in mList; 7 < 10, so the end row is added and pull-up is
     * turned off, while 10 rows would leave both directions on.
     */
    private void loadComplete(boolean isSuccess, int resultSize, String errorInfo) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // Success calls pass an empty errorInfo, so the default empty view is shown; a parsed
            // refresh always adds the summary row, so this branch is reached only when the
            // response gave no parse result.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(errorInfo)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errorInfo);
                }

                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);

                if (resultSize < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    WoRankingInfo.RankInfo rankInfo = new WoRankingInfo.RankInfo(1);
                    mList.add(rankInfo);
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }

                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh swaps the list for the failure view, which can be tapped to reload.
            // A failed append keeps the list and shows a toast, then undoes the page increment
            // (failing page 3 returns pageIndex to 2) and leaves both pull directions on for a
            // retry.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errorInfo);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, errorInfo);

                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

    }

    /**
     * Restarts from page 1 behind the full loading view, the same way the first load in onCreate
     * does.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getWorkRanking();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes mWoRankingElement to cancelPendingRequests so that requests still pending for it
        // are dropped once the activity is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mWoRankingElement);
    }
}

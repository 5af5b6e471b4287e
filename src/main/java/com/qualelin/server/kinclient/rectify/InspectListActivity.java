/*
 * Shows InspectInfo records in a pull-to-refresh list, ten per page, filtered by the ids passed in
 * the starting intent under key_rectify_id, key_classify_id and key_house_id. onCreate reads the
 * three extras and starts the first load. getIncidentList queues a request built from them and the
 * current pageIndex. loadComplete merges the result and switches between the loading/empty/error
 * view and the list. The pull listeners set isRefresh and pageIndex before each request, and the
 * response and error handlers read them back; there is no offline cache path here.
 */
package com.qualelin.server.kinclient.rectify;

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
import com.qualelin.server.kinclient.rectify.adapter.InspectRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.InspectInfo;
import com.qualelin.server.kinclient.rectify.download.InspectListElement;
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
 * 描述：巡查整改列表(巡查)
 */

public class InspectListActivity extends BaseSwipBackActivity {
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
     * Inner RecyclerView from pullToRefresh; initView installs the adapter and layout manager on
     * it.
     */
    private RecyclerView recyclerView;

    /**
     * Items shown. It is null until the first response, replaced on refresh and appended to on
     * load-more, and it may end with one extra entry added by loadComplete.
     */
    private List<InspectInfo> mList;
    private InspectListElement mInspectListElement;

    /**
     * Copied from the intent in onCreate; each is null if the caller left that extra out.
     */
    private String mId, mClassifyId, mHouseId;   // 整改ID，分类Id，房间ID

    /**
     * True when the next response replaces mList (first load and pull-down) and false for pull-up;
     * it also decides how loadComplete reports a failure.
     */
    private boolean isRefresh = true;
    /**
     * pageIndex is 1-based; pageSize 10 is both the requested count and the threshold for whether
     * more pages may exist.
     */
    private int pageIndex = 1, pageSize = 10;
    private InspectRecyclerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_list);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_rectify_id");
        mClassifyId = getIntent().getStringExtra("key_classify_id");
        mHouseId = getIntent().getStringExtra("key_house_id");
        initView();
        initData();
        // The loading view covers the hidden list until loadComplete decides what to show.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getIncidentList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is running; the same view shows errors and invites this
        // tap.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getIncidentList();
    }

    private void initView() {
        tvActionTitle.setText("其他整改记录");
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InspectRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InspectInfo walkInfo = (InspectInfo) v.getTag();
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1 and replaces the list.
                isRefresh = true;
                pageIndex = 1;
                getIncidentList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Pull-up requests the next page; a failure rolls pageIndex back in loadComplete.
                pageIndex++;
                getIncidentList();
            }
        });
    }

    private void initData() {
        mInspectListElement = new InspectListElement();
    }

    private void getIncidentList() {
        // A missing rectify id is sent as an empty string, while the classify and house ids are
        // passed as they are, null included.
        mInspectListElement.setParams(null == mId ? "" : mId, mClassifyId, mHouseId, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInspectListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<InspectInfo> list = mInspectListElement.parseResponse(response);
                if (isRefresh) {
                    if (null != mList && !mList.isEmpty()) {
                        mList.clear();
                    }
                    // On refresh the parsed page becomes the whole list, even when it is null or
                    // empty, which leads to the empty state.
                    mList = list;
                } else if (null != list) {
                    // On load-more a null parse leaves the shown items unchanged.
                    mList.addAll(list);
                }
                // size is the new page's count alone; a third page of 3 items passes 3, not the 23
                // now in mList.
                loadComplete(true, null == list ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, InspectListActivity.this));
            }
        }));
    }

    /**
     * Stops the pull animation, then shows either the empty view, the list, a full-screen error or
     * a toast, depending on the outcome and isRefresh.
     */
    private void loadComplete(boolean successed, int size, String message) {
        pullToRefresh.onRefreshComplete();
        if (successed) { // 加载成功
            if (null == mList || mList.isEmpty()) { // 列表为空
                if (TextUtils.isEmpty(message)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(message);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }

            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // With pageSize 10, a page of 4 turns pull-up off (PULL_FROM_START) and appends one
            // InspectInfo built with 1. A full page of 10 keeps BOTH, so pull-up can ask for the
            // next page.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new InspectInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed first load or pull-down shows the error view, whose tap calls reload; only
            // pull-down remains enabled.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, message);
                // A failed pull-up keeps the list and undoes the increment: page 2 fails,
                // pageIndex goes back to 1, and the next pull-up requests 2 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 重新加载
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        isRefresh = true;
        pageIndex = 1;
        getIncidentList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests registered for the element object that getIncidentList passed
        // into each ListStringRequest.
        VolleyUtil.getInstance().cancelPendingRequests(mInspectListElement);
    }

}

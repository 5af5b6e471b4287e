/*
 * Shows a list of owners fetched from the server for a search value and house id taken from the
 * launching intent. onCreate binds the views, builds the adapter and request element, shows the
 * loading state and calls searchOwner. The response or error from searchOwner goes into
 * loadComplete, which picks an empty, failed or content view and sets the pull mode. Pull-down
 * resets isRefresh and pageIndex to replace the list, while pull-up appends to it. Tapping an
 * owner records it in a per-project history of at most ten entries and opens the detail screen.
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
import com.qualelin.server.kinclient.module.ModuleInfo;
import com.qualelin.server.kinclient.owner.adapter.OwnerRecyclerAdapter;
import com.qualelin.server.kinclient.owner.data.OwnerInfo;
import com.qualelin.server.kinclient.owner.download.SearchOwnerElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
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

public class OwnerListActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_action_bar)
    View                       vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView                   tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView              mLoadStateView;// 提示类型的view
    @BindView(R.id.layout_ui_container)
    View                       mUiContainer;// 加载页面后显示的view
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView              recyclerView;
    private OwnerRecyclerAdapter       mAdapter;

    private String                     mSearchVal;
    private String                     mHouseId;
    private SearchOwnerElement mSearchOwnerElement;
    /**
     * When true the next response replaces mList; when false it is appended to mList.
     */
    private boolean                    isRefresh  = true;
    private int                        pageIndex  = 1;
    /**
     * Compared with the size of each response to decide whether more rows may follow.
     */
    private int                        pageSize   = 10000;
    /**
     * Shared between the response handler, which fills it, and loadComplete, which hands it to the
     * adapter.
     */
    private List<OwnerInfo>          mList;
    private ModuleInfo         mModuleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_list);
        ButterKnife.bind(this);
        // Both extras may be absent, in which case the null values are passed on unchanged to the
        // request parameters.
        mSearchVal = getIntent().getStringExtra("key_search_val");
        mHouseId = getIntent().getStringExtra("key_house_id");
        mModuleInfo = (ModuleInfo) getIntent().getSerializableExtra("key_module_info");
        initView();
        // initData must run before searchOwner, because searchOwner uses the request element that
        // initData creates.
        initData();
        // The loading view is shown and the content hidden until loadComplete picks the final
        // state.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        searchOwner();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Skips a tap while a request is already running, so repeated taps do not queue duplicate
        // searches.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        searchOwner();
    }

    private void initView() {
        tvActionTitle.setText("业主信息");
        // Pulling starts disabled; loadComplete turns it on only after the first result arrives.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new OwnerRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to put the row's OwnerInfo in the clicked view's tag; a
                // view without one is ignored.
                OwnerInfo info = (OwnerInfo) v.getTag();
                if (info != null) {
                    refreshHistory(info);
                    // The result is set before the detail screen opens, so the caller sees
                    // RESULT_OK even if the user later backs out of this list.
                    setResult(RESULT_OK);
                    Intent intent = new Intent(OwnerListActivity.this, OwnerDetailActivity.class);
                    intent.putExtra("key_owner_info", info);
                    intent.putExtra("key_module_info", mModuleInfo);
                    startActivity(intent);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                // Pull-down restarts from the first page and marks the response to replace the
                // list.
                pageIndex = 1;
                searchOwner();
            }

            @Override
            public void onPullUpToRefresh(
                PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Pull-up advances the page; loadComplete undoes this increment if the request
                // fails.
                pageIndex++;
                searchOwner();
            }
        });
    }

    private void initData() {
        mSearchOwnerElement = new SearchOwnerElement();
    }

    private void searchOwner() {
        // The parameters are set again on each call, so a project change between calls is picked
        // up by the next request.
        mSearchOwnerElement.setParams(CacheUtil.getProjectId(), mSearchVal, mHouseId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mSearchOwnerElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<OwnerInfo> tempList = mSearchOwnerElement.parseResponse(response);
                if (isRefresh) {
                    // Clearing the old list before replacing it also empties any other holder of
                    // that list object.
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = tempList;
                } else if (tempList != null) {
                    mList.addAll(tempList);
                }
                // A null parse result counts as zero rows, and the success path always passes an
                // empty message.
                loadComplete(true, tempList == null ? 0 : tempList.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, OwnerListActivity.this));
            }
        }));

    }

    private void loadComplete(boolean isSuccess, int count, String errMsg) {
        // Ends any pull animation first, whatever the outcome.
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // With no rows the empty state replaces the content; when no message is given the
            // plain empty state is shown.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(errMsg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errMsg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // For example 37 rows is less than 10000, so only pull-down stays enabled and an extra
            // OwnerInfo built with 1 is appended after the real rows; a full page of 10000 enables
            // both directions.
            if (count < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new OwnerInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed first load or refresh replaces the content with the failed state, while a
            // failed pull-up keeps the shown rows, shows a toast and steps pageIndex back.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, errMsg);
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
        searchOwner();
    }

    /**
     * Keeps at most ten recent owners per project, newest first, keyed by customer id plus house
     * id.
     */
    private void refreshHistory(OwnerInfo info) {
        if (info != null) {
            List<OwnerInfo> list = UserCacheUtil.getOwnerHistory(CacheUtil.getProjectId());
            if (list != null && list.size() > 0) {
                boolean update = false;
                for (int i = 0; i < list.size(); i++) {
                    OwnerInfo item = list.get(i);
                    // A match on both ids moves the entry to the front, replacing the stored copy
                    // with the clicked one; the list size stays the same, so no trim is needed.
                    if (item != null && TextUtils.equals(info.getCustomerId(), item.getCustomerId()) && TextUtils.equals(info.getHouseId(), item
                            .getHouseId())) {
                        update = true;
                        list.remove(item);
                        list.add(0, info);
                        break;
                    }
                }
                if (!update) {
                    list.add(0, info);
                    // Only a new entry can grow the list; for example a list of 10 becomes 11 and
                    // then loses its oldest, last entry.
                    if (list.size() > 10) {
                        list.remove(list.size() - 1);
                    }
                }
            } else {
                // A missing or empty history starts a new list holding just this owner.
                list = new ArrayList<>();
                list.add(info);
            }
            UserCacheUtil.putOwnerHistory(CacheUtil.getProjectId(), list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests for the search element, so a late response is not handled after
        // the activity is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mSearchOwnerElement);
    }
}

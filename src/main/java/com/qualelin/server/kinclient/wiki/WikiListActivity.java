/*
 * Shows wiki search results for the text query or classify id passed in the launching Intent.
 * onCreate binds the views, sets up the adapter and pull-to-refresh listeners, shows the loading
 * state and calls searchWiki. searchWiki queues a request through the shared WikiSearchElement,
 * and both its success and error listeners end in loadComplete. loadComplete switches between the
 * load-state view and the list container and sets which pull directions are allowed. isRefresh
 * decides whether a response replaces mList or is appended to it. Tapping a result moves it to the
 * front of the cached history, sets RESULT_OK for the caller and opens the detail screen.
 */
package com.qualelin.server.kinclient.wiki;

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
import com.qualelin.server.kinclient.jump.JumpUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.wiki.adapter.WikiRecyclerAdapter;
import com.qualelin.server.kinclient.wiki.data.WikiInfo;
import com.qualelin.server.kinclient.wiki.download.WikiSearchElement;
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

public class WikiListActivity extends BaseSwipBackActivity {

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * Not bound by ButterKnife; initView takes it from pullToRefresh, so it is null before
     * initView runs.
     */
    private RecyclerView recyclerView;
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    private WikiRecyclerAdapter mAdapter;

    private String mSearchVal;
    private String mClassifyId;
    private List<WikiInfo> mList;
    /**
     * Reused for every request: searchWiki resets its params each time, and onDestroy passes it to
     * cancelPendingRequests.
     */
    private WikiSearchElement mWikiSearchElement;

    /**
     * True means the next response replaces mList; false means it is appended. The refresh
     * listeners set it together with pageIndex.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * loadComplete compares the item count of a single response against this to decide whether
     * pulling up for more stays enabled.
     */
    private int pageSize = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_list);
        ButterKnife.bind(this);

        // WikiSearchActivity sends one of these filled and the other as an empty string: either a
        // search text or a second-level classify id.
        mSearchVal = getIntent().getStringExtra("key_search_val");
        mClassifyId = getIntent().getStringExtra("key_classify_id");

        initView();
        initData();

        // The load-state view covers the hidden list until the first response reaches
        // loadComplete.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        searchWiki();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps are ignored while a request is in flight, so repeated taps on the load-state view
        // do not queue extra searches.
        if (mLoadStateView.isLoading()) return;

        mLoadStateView.loading();

        searchWiki();
    }

    private void initView() {
        tvActionTitle.setText("搜索结果");

        // Pulling stays off until a result arrives; loadComplete then switches the mode to
        // PULL_FROM_START or BOTH.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new WikiRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the WikiInfo in the clicked view's tag; a view with no tag
                // does nothing.
                WikiInfo info = (WikiInfo) v.getTag();
                if (null != info) {
                    refreshHistory(info);

                    // Tells WikiSearchActivity to reload its history when this screen closes,
                    // because refreshHistory has just changed the cached list.
                    setResult(RESULT_OK);
                    JumpUtil.jumpWikiDetail(WikiListActivity.this,
                            info.getId(), info.getContent(), info.getSopDescribe(), 0);
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down starts again from page 1 and replaces the current list.
                isRefresh = true;
                pageIndex = 1;
                searchWiki();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Pull-up moves to the next page; if the request fails, loadComplete decrements
                // pageIndex again.
                pageIndex++;
                searchWiki();
            }
        });
    }

    private void initData() {
        mWikiSearchElement = new WikiSearchElement();
    }

    private void searchWiki() {
        mWikiSearchElement.setParams(mSearchVal, mClassifyId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mWikiSearchElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<WikiInfo> list = mWikiSearchElement.parseResponse(response);

                // On a refresh the parsed list becomes mList even when it is null, and
                // loadComplete then shows the empty state. On load-more a null list leaves mList
                // unchanged.
                if (isRefresh) {
                    if (null != mList && !mList.isEmpty()) mList.clear();

                    mList = list;
                } else if (null != list) {
                    mList.addAll(list);
                }

                // The size passed is that of this response alone, not of the whole mList, so the
                // paging decision is made per page.
                loadComplete(true, null == list ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, WikiListActivity.this));
            }
        }));
    }

    /**
     * Always ends the pull animation first, then picks one of four outcomes. Success with no items
     * shows the empty state. Success with items shows the list. A failed refresh shows the failed
     * state, which reload retries when tapped. A failed load-more shows a toast and keeps the
     * list.
     */
    private void loadComplete(boolean isSuccess, int size, String msg) {
        pullToRefresh.onRefreshComplete();

        if (isSuccess) {
            if (null == mList || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);

                return;
            }

            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);

            // For example, a response of 25 items is below 10000, so only pull-down stays enabled
            // and a WikiInfo(1) is appended after the real items. A full page enables both
            // directions and appends nothing.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                mList.add(new WikiInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }

            mAdapter.setList(mList);

        } else if (isRefresh) {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);

            // The error text comes from VolleyErrorHelper; tapping this view afterwards calls
            // reload.
            mLoadStateView.loadFailed(msg);
            pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            ToastUtil.showToast(this, msg);

            // Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
            // same page again.
            pageIndex--;

            pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Puts the screen back into its first-load state: loading view shown, page 1, replace mode,
     * then a new search.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);

        mLoadStateView.loading();

        isRefresh = true;
        pageIndex = 1;

        searchWiki();
    }

    /**
     * 列表点击刷新数据
     */
    private void refreshHistory(WikiInfo data) {
        // Keeps the cached history newest-first. An entry with the same id is moved to the front;
        // a new entry is inserted at the front and the list is trimmed to 10. For example, 10
        // entries plus a new id gives 11, and the last one is dropped to leave 10. An id found at
        // index 3 moves to index 0 and the size is unchanged. A null or empty cache becomes a
        // one-item list, and the result is written back.
        if (null != data) {
            boolean hasAdd = false;
            List<WikiInfo> list = UserCacheUtil.getWikiHistory();
            if (null != list && list.size() > 0) {
                WikiInfo info;
                for (int i = 0; i < list.size(); i++) {
                    info = list.get(i);
                    if (null != info && TextUtils.equals(data.getId(), info.getId())) {
                        list.remove(info);
                        list.add(0, data);
                        hasAdd = true;
                        // The loop must stop here because the list was just changed inside it.
                        break;
                    }
                }

                if (!hasAdd) {
                    list.add(0, data);
                    if (list.size() > 10) {
                        list.remove(list.size() - 1);
                    }
                }
            } else {
                list = new ArrayList<>();
                list.add(data);
            }

            UserCacheUtil.putWikiHistory(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending for the search element, whose listeners touch this
        // activity's views.
        VolleyUtil.getInstance().cancelPendingRequests(mWikiSearchElement);
    }
}

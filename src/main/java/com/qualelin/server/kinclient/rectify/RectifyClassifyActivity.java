/*
 * Shows a paged list of rectification categories at level two or three, either fetched from the
 * server or read from a locally cached JSON string, as chosen by the intent extras. onCreate reads
 * the classify id, level and cache flag, builds the list and then starts either a network load or
 * a cache read. Each network page goes through getRectifyClassifyList into loadComplete. These
 * share mList, pageIndex and isRefresh with the pull listeners to decide between replacing and
 * appending, and which pull directions stay enabled. Tapping an item drills down to level three or
 * to RectifyListActivity, and a RESULT_OK coming back reloads this screen and is passed up to its
 * caller.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.rectify.adapter.RectifyClassifyRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.qualelin.server.kinclient.rectify.download.RectifyClassifyElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.LogUtil;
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
 * 整改分类
 */

public class RectifyClassifyActivity extends BaseSwipBackActivity {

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
    private RectifyClassifyRecyclerAdapter mAdapter;
    private List<RectifyClassifyInfo> mList;
    private RectifyClassifyElement mRectifyClassifyElement;
    private boolean isRefresh = true;  //是否是刷新，刷新成功后，清空列表数据
    /**
     * One-based page number; pull-up increments it before the request, and a failed load-more
     * decrements it again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private String mClassifyId;
    private String mLevel;
    /**
     * When true the screen never touches the network: pulling is disabled, reload is ignored and
     * the list comes only from UserCacheUtil.
     */
    private boolean isCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_classify);
        ButterKnife.bind(this);
        // These three extras are also what this activity puts into the intents it starts, so
        // level-two screens can open level-three copies of themselves.
        mClassifyId = getIntent().getStringExtra("key_classify_id");
        mLevel = getIntent().getStringExtra("key_classify_level");
        isCache = getIntent().getBooleanExtra("key_is_cache", false);
        initView();
        initData();
        if (isCache) {
            pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            getCacheRectifyClassifyList();
        } else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loading();
            getRectifyClassifyList();
        }
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // In cache mode there is nothing to retry, and while a load is already running a second
        // tap would queue a duplicate request.
        if (isCache) return;
        if (mLoadStateView.isLoading()) return;
        mLoadStateView.loading();
        getRectifyClassifyList();
    }

    private void initView() {
        // Only the exact string "2" gets the level-two title; a null or any other level is shown
        // as level three.
        tvActionTitle.setText("2".equals(mLevel) ? "二级分类" : "三级分类");
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RectifyClassifyRecyclerAdapter(RectifyClassifyActivity.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items whose tag is not set are ignored rather than opening a screen with a null
                // id.
                RectifyClassifyInfo info = (RectifyClassifyInfo) v.getTag();
                if (info != null) {
                    LogUtil.e("RectifyClassifyInfo", info.getId() + ", " + info.getName());
                    if ("2".equals(mLevel)) {
                        Intent intent = new Intent(RectifyClassifyActivity.this, RectifyClassifyActivity.class);
                        intent.putExtra("key_classify_id", info.getId());
                        intent.putExtra("key_classify_level", "3");  //三级分类
                        // The cache flag is passed along so the whole drill-down stays offline
                        // once it starts offline.
                        intent.putExtra("key_is_cache", isCache);
                        startActivityForResult(intent, IntentUtil.REQUEST_RECTIFY);
                    } else {
                        Intent intent = new Intent(RectifyClassifyActivity.this, RectifyListActivity.class);
                        intent.putExtra("key_classify_id", info.getId());
                        intent.putExtra("key_is_cache", isCache);
                        startActivityForResult(intent, IntentUtil.REQUEST_RECTIFY);
                    }
                }
            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                // Pull-down restarts from page 1 and marks the load as a refresh, so loadComplete
                // replaces the list instead of appending to it.
                pageIndex = 1;
                getRectifyClassifyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getRectifyClassifyList();
            }
        });
    }

    private void initData() {
        mRectifyClassifyElement = new RectifyClassifyElement();
    }

    private void getRectifyClassifyList() {
        // Parameters are set again on every call, so they always carry the current pageIndex; the
        // element is also the key onDestroy uses to cancel requests.
        mRectifyClassifyElement.setParams(CacheUtil.getProjectId(), mClassifyId, mLevel, pageIndex, pageSize);
        ListStringRequest request = new ListStringRequest(mRectifyClassifyElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<RectifyClassifyInfo> data = mRectifyClassifyElement.parseResponse(response);
                // On refresh, mList becomes the parsed page, which can be null; loadComplete then
                // treats a null list the same as an empty one and shows the empty state.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = data;
                } else if (data != null) {
                    mList.addAll(data);
                }
                // The size of this page alone, not of mList, decides in loadComplete whether more
                // pages are expected.
                loadComplete(true, data == null ? 0 : data.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures always report size 0, and the message comes from VolleyErrorHelper.
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, RectifyClassifyActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void loadComplete(boolean success, int size, String errMsg) {
        pullToRefresh.onRefreshComplete();
        if (success) {
            // An empty or null list shows the state view even on success; errMsg is always empty
            // on this path, so the plain empty message is used.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(errMsg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errMsg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // A short page means the last page: with pageSize 20, a page of 12 leaves only
                // pull-down enabled, while a full page of 20 keeps pull-up for page 2.
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // After the last page an extra RectifyClassifyInfo built with 1 is appended to
                    // the list before it is handed to the adapter.
                    mList.add(new RectifyClassifyInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh has no list left worth showing, so the error replaces the list; a
            // failed load-more keeps the current rows and only shows a toast.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, errMsg);
                // Undoes the increment from onPullUpToRefresh, so the next pull asks for the same
                // page again; for example, failing on page 3 resets to 2 and the next pull
                // requests 3.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Full reload from page 1 that shows the loading view while the request runs; it is used after
     * a child screen reports success.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getRectifyClassifyList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentUtil.REQUEST_RECTIFY && resultCode == RESULT_OK) {
            // Setting RESULT_OK here lets a success from the rectify list travel back through each
            // category level, so every level on the way refreshes.
            setResult(RESULT_OK);
            if (isCache) {
                getCacheRectifyClassifyList();
            } else {
                refreshView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any queued request keyed by the element, so a response that comes late does not
        // update a finished screen.
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyClassifyElement);
    }

    private void getCacheRectifyClassifyList() {
        // The cache key is "rectify_classify_" followed by the classify id, within the current
        // project.
        String json = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "rectify_classify_" + mClassifyId);
        Gson gson = new Gson();
        mList = gson.fromJson(json, new TypeToken<List<RectifyClassifyInfo>>() {
        }.getType());
        // Gson gives null for a missing or empty cache string, so both cases land on the empty
        // state instead of throwing.
        if (mList != null && mList.size() > 0) {
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            mAdapter.setList(mList);
        } else {
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.visible(mLoadStateView);
            mLoadStateView.loadEmpty();
        }
    }
}

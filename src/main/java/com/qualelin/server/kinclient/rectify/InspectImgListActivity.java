/*
 * Lists image entries for the current project in a pull-to-refresh RecyclerView and returns the
 * one the user confirms to this activity's caller. With a usable network, getClassifyList queues a
 * paged request on the shared Volley queue, and loadComplete merges the page into mList and
 * switches between the loading/empty/error view and the list. Without a network, a cached JSON
 * list is shown once and paging is turned off. Tapping an item remembers it and opens
 * InspectImgEditActivity with its URL, and an OK result from that screen sends the remembered item
 * back. isRefresh and pageIndex are shared between the pull listeners and the response handlers,
 * so each listener sets them before calling getClassifyList.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.qualelin.server.kinclient.rectify.adapter.InspectImgRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.InspectImgInfo;
import com.qualelin.server.kinclient.rectify.download.InspectImgListElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.NetworkUtil;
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
 * 描述：巡查平面图列表
 */

public class InspectImgListActivity extends BaseSwipBackActivity {
    /**
     * Request code for the edit screen; onActivityResult acts only when this code comes back
     * together with RESULT_OK.
     */
    private static final int IMG_EDIT_ACTIVITY_REQ = 139;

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
     * Inner RecyclerView taken from pullToRefresh in initView; the adapter and layout manager are
     * set on it, not on the wrapper.
     */
    private RecyclerView recyclerView;

    /**
     * Items currently shown. It is null before the first response, replaced on refresh and
     * appended to on load-more, and it may end with one extra entry added by loadComplete.
     */
    private List<InspectImgInfo> mList;
    /**
     * Item tapped last. onActivityResult reads it, so it has to be set before the edit screen is
     * started.
     */
    private InspectImgInfo mInspectImgInfo;
    private InspectImgListElement mInspectImgListElement;

    /**
     * True when the next response should replace mList (the first load and pull-down) and false
     * for pull-up; loadComplete also uses it to choose between a full-screen error and a toast.
     */
    private boolean isRefresh = true;
    /**
     * pageIndex is 1-based and is advanced before each pull-up request; pageSize is both the
     * requested count and the threshold that decides whether more pages may exist.
     */
    private int pageIndex = 1, pageSize = 20;
    private InspectImgRecyclerAdapter mAdapter;

    /**
     * 无网络时读取缓存数据
     */
    private boolean isCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_img);
        ButterKnife.bind(this);
        initView();
        initData();
        // Must run after initView, because the cache branch hands the list to mAdapter, which
        // initView creates.
        isCache = !NetworkUtil.isNetworkUsable(this);
        if (isCache) {
            String dataDate = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(), "inspect_img");
            mList = new Gson().fromJson(dataDate, new TypeToken<List<InspectImgInfo>>() {
            }.getType());
            // A null or empty parse result falls to the empty state, with the list container
            // hidden.
            if (null == mList || mList.size() <= 0) {
                VisibleUtil.gone(mUiContainer);
                VisibleUtil.visible(mLoadStateView);
                mLoadStateView.loadEmpty();
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                mAdapter.setList(mList);
            }
            // Cached data is a single snapshot, so both pull directions are switched off; reload
            // also returns early while isCache is true.
            pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // Online path: the loading view covers the hidden list until loadComplete picks the
            // final state.
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loading();
            getClassifyList();
        }
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (isCache) {
            return;
        }
        // Ignores taps while a request is already running, so the same page is not queued twice.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getClassifyList();
    }

    private void initView() {
        tvActionTitle.setText("关联平面图");
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new InspectImgRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter keeps each item in its row view's tag; a view without one is
                // ignored.
                InspectImgInfo info = (InspectImgInfo) v.getTag();
                if (null == info) return;
                mInspectImgInfo = info;
                Intent intent = new Intent(InspectImgListActivity.this, InspectImgEditActivity.class);
                // Only the URL goes to the edit screen; the full item stays here in
                // mInspectImgInfo.
                intent.putExtra("key_inspect_img", info.getImgUrl());
                startActivityForResult(intent, IMG_EDIT_ACTIVITY_REQ);
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1 and replaces the whole list.
                isRefresh = true;
                pageIndex = 1;
                getClassifyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Pull-up asks for the next page; loadComplete rolls pageIndex back if that
                // request fails.
                pageIndex++;
                getClassifyList();
            }
        });
    }

    private void initData() {
        mInspectImgListElement = new InspectImgListElement();
    }

    private void getClassifyList() {
        // Parameters are set on the shared element just before queuing, so they carry the
        // pageIndex chosen by whichever caller ran last.
        mInspectImgListElement.setParams(CacheUtil.getProjectId(), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInspectImgListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<InspectImgInfo> list = mInspectImgListElement.parseResponse(response);
                if (isRefresh) {
                    if (null != mList && !mList.isEmpty()) {
                        mList.clear();
                    }
                    // On refresh the parsed page becomes the whole list, even when it is null or
                    // empty, so loadComplete then shows the empty state.
                    mList = list;
                } else if (null != list) {
                    // On load-more a null parse leaves the shown items unchanged.
                    mList.addAll(list);
                }
                // size counts only the new page, not mList; for example, a second page of 7 items
                // passes 7 even though mList now holds 27.
                loadComplete(true, null == list ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, InspectImgListActivity.this));
            }
        }));
    }

    /**
     * Settles the UI after each response or error: it stops the pull animation, then shows either
     * the empty view, the list, a full-screen error or a toast.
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
            // A short page means there is no more data. With pageSize 20, a page of 12 sets
            // PULL_FROM_START (pull-up off) and appends one InspectImgInfo built with 1. A page of
            // exactly 20 keeps BOTH, so pull-up can fetch page 2.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new InspectImgInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed first load or pull-down replaces the screen with the error view, whose tap
            // triggers reload; only pull-down stays enabled.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, message);
                // A failed pull-up keeps the shown items and undoes the increment, so a retry asks
                // for the same page: page 3 fails, pageIndex returns to 2, and the next pull-up
                // requests 3 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the item remembered at tap time back under "key_inspect_img_info" and closes. For
        // this putExtra call to compile, InspectImgInfo has to be Parcelable or Serializable.
        if (requestCode == IMG_EDIT_ACTIVITY_REQ && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("key_inspect_img_info", mInspectImgInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests registered for the same element object that each
        // ListStringRequest was built with.
        VolleyUtil.getInstance().cancelPendingRequests(mInspectImgListElement);
    }
}

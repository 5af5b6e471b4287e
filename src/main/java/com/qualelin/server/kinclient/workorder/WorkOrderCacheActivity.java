/*
 * Shows the work-order data cached on the device in two tabs and lets the user download or refresh
 * each entry. On start it reads the locally saved entries, sends their type, project id and cache
 * time to the server, and merges the reply. Local entries take their status from the server and
 * fill the first tab; server entries with no local match fill the second. The first list is sorted
 * by type, and both lists are grouped into headed runs by type before the adapter shows them.
 * Tapping an entry fetches its data, saves it through UserCacheUtil, and then reloads the whole
 * list the same way.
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
import com.qualelin.server.kinclient.repair.data.ScanInfo;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.workorder.adapter.WorkOrderCacheRecyclerAdapter;
import com.qualelin.server.kinclient.workorder.data.CacheDetailInfo;
import com.qualelin.server.kinclient.workorder.data.CacheInfo;
import com.qualelin.server.kinclient.workorder.data.CacheSaveInfo;
import com.qualelin.server.kinclient.workorder.download.CacheClassifyElement;
import com.qualelin.server.kinclient.workorder.download.CacheDownloadElement;
import com.qualelin.server.kinclient.workorder.download.CacheListElement;
import com.velbelia.tools.utils.DateFormatUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 工单本地数据缓存
 */
public class WorkOrderCacheActivity extends BaseSwipBackActivity {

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
    private WorkOrderCacheRecyclerAdapter mAdapter;

    @BindView(R.id.tv_inspect)
    TextView tv_inspect;
    @BindView(R.id.id_inspect)
    View v_inspect;
    @BindView(R.id.tv_rectify)
    TextView tv_rectify;
    @BindView(R.id.id_rectify)
    View v_rectify;

    /**
     * Selects which merged list showView renders: 0 renders mCacheList and 1 renders mList. Only
     * inspect and rectify set it.
     */
    private int mBusiness = 0; // 0 检查 1 整改
    /**
     * Holds the local cache entries after merging with the server reply, sorted and grouped, with
     * one extra trailing CacheInfo(1). It is rebuilt in place on every list response.
     */
    private List<CacheInfo> mCacheList;
    /**
     * Holds the server entries that matched no local entry, grouped in server order, with the same
     * trailing item. It is rebuilt in place on every list response.
     */
    private List<CacheInfo> mList;

    /**
     * These request elements are reused for every request of their kind, and onDestroy passes each
     * one to cancelPendingRequests.
     */
    private CacheListElement mCacheListElement;
    private CacheDownloadElement mCacheDownloadElement;
    private CacheClassifyElement mCacheClassifyElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_cache);
        ButterKnife.bind(this);
        initView();
        initData();
        inspect();
        // inspect() ran before any list existed and may already have shown the empty state, so the
        // loading state is set after it and before the request starts.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getCacheList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps while a request is running, or with no usable network, are ignored, so the failed
        // or empty state stays until the user retries with a connection.
        if (mLoadStateView.isLoading()) {
            return;
        }
        if (!NetworkUtil.isNetworkUsable(this)) {
            return;
        }
        mLoadStateView.loading();
        getCacheList();
    }

    @OnClick(R.id.tv_inspect)
    public void inspect() {
        tv_inspect.setSelected(true);
        tv_rectify.setSelected(false);
        VisibleUtil.visible(v_inspect);
        VisibleUtil.gone(v_rectify);
        mBusiness = 0;
        // While the first load or a refresh is still running, only the tab selection changes; the
        // response's showView then renders the list for whichever tab was chosen last.
        if (!VisibleUtil.isVisible(mLoadStateView) || !mLoadStateView.isLoading()) {
            showView();
        }
    }

    @OnClick(R.id.tv_rectify)
    public void rectify() {
        tv_inspect.setSelected(false);
        tv_rectify.setSelected(true);
        VisibleUtil.gone(v_inspect);
        VisibleUtil.visible(v_rectify);
        mBusiness = 1;
        if (!VisibleUtil.isVisible(mLoadStateView) || !mLoadStateView.isLoading()) {
            showView();
        }
    }

    private void initView() {
        tvActionTitle.setText("数据缓存");
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WorkOrderCacheRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Each row carries its CacheInfo as the view tag, and rows without one are ignored. Type
        // "3" entries go through the classify request and all others through the download request.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheInfo info = (CacheInfo) v.getTag();
                if (info != null) {
                    if ("3".equals(info.getType())) {
                        // 缓存分类
                        cacheClassify(info);
                    } else {
                        // 缓存工单数据
                        cacheDownload(info);
                    }
                }
            }
        });
    }

    private void initData() {
        mCacheListElement = new CacheListElement();
        mCacheDownloadElement = new CacheDownloadElement();
        mCacheClassifyElement = new CacheClassifyElement();
    }

    /**
     * 获取缓存列表
     */
    private void getCacheList() {
        // Builds the request body from the saved entries, copying only type, project id and cache
        // time and skipping null entries. With no saved cache an empty list is sent. The local
        // list is kept so the response can be merged against it.
        List<CacheSaveInfo> cacheList = new ArrayList<>();
        List<CacheInfo> list = UserCacheUtil.getWorkCacheList();
        if (list != null && list.size() > 0) {
            CacheSaveInfo saveInfo;
            for (CacheInfo info : list) {
                if (info != null) {
                    saveInfo = new CacheSaveInfo();
                    saveInfo.setType(info.getType());
                    saveInfo.setProjectId(info.getProjectId());
                    saveInfo.setCacheTime(info.getCacheTime());
                    cacheList.add(saveInfo);
                }
            }
        }
        mCacheListElement.setParams(cacheList);
        // On success the reply is merged and the current tab is shown; on failure the load state
        // shows the error message, and a tap on it calls reload.
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mCacheListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CacheDetailInfo cacheDetailInfo = mCacheListElement.parseResponse(response);
                convertList(cacheDetailInfo, list);
                showView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, WorkOrderCacheActivity.this));
            }
        }));
    }

    /**
     * Clears both output lists while keeping the same instances, then rebuilds them from the reply
     * and the local list.
     */
    private void convertList(CacheDetailInfo cacheDetailInfo, List<CacheInfo> list) {
        if (mCacheList == null) {
            mCacheList = new ArrayList<>();
        } else {
            mCacheList.clear();
        }
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        // Collects every server entry from the three reply groups into one pool. Matched entries
        // are removed from it, so whatever remains is server-only.
        List<CacheInfo> serverUpdateList = new ArrayList<>();
        if (cacheDetailInfo != null) {
            if (cacheDetailInfo.getEqCacheVos() != null) {
                serverUpdateList.addAll(cacheDetailInfo.getEqCacheVos());
            }
            if (cacheDetailInfo.getRoomCacheVos() != null) {
                serverUpdateList.addAll(cacheDetailInfo.getRoomCacheVos());
            }
            if (cacheDetailInfo.getClassifyCacheVos() != null) {
                serverUpdateList.addAll(cacheDetailInfo.getClassifyCacheVos());
            }
        }
        if (list != null && list.size() > 0) {
            for (CacheInfo info : list) {
                if (info != null) {
                    // Each local entry is reset to status "0" and only takes the server's status
                    // when the matching server entry reports "2".
                    info.setCacheStatus("0");
                    if (serverUpdateList.size() > 0) {
                        for (CacheInfo cacheInfo : serverUpdateList) {
                            if (cacheInfo != null) {
                                // A match needs both project id and type to be equal. Example:
                                // local (P1, type 1) paired with server (P1, type 1, "2") becomes
                                // "2", and that server entry leaves the pool. A server (P2, type
                                // 1) entry stays in the pool and ends up in mList.
                                if (TextUtils.equals(info.getProjectId(), cacheInfo.getProjectId()) && TextUtils.equals(info.getType(), cacheInfo.getType())) {
                                    if ("2".equals(cacheInfo.getCacheStatus())) {
                                        // 沿用服务端返回的缓存状态
                                        info.setCacheStatus("2");
                                    }
                                    // Removing the matched entry keeps it out of mList and stops a
                                    // second local entry with the same key from matching it again.
                                    // The break right after it lets the for-each survive the
                                    // removal without a ConcurrentModificationException.
                                    serverUpdateList.remove(cacheInfo);
                                    break;
                                }
                            }
                        }
                    }
                    mCacheList.add(info);
                }
            }
        }
        if (!mCacheList.isEmpty()) {
            // 按类型正序排列
            Collections.sort(mCacheList, new Comparator<CacheInfo>() {
                @Override
                public int compare(CacheInfo o1, CacheInfo o2) {
                    return o1.getType().compareTo(o2.getType());
                }
            });
            // 分组
            groupList(mCacheList);
            // 最后
            mCacheList.add(new CacheInfo(1));
        }
        // mList is not sorted, so it is grouped in server order, and a type that appears in
        // separate runs gets a header for each run.
        if (serverUpdateList.size() > 0) {
            mList.addAll(serverUpdateList);
            groupList(mList);
            mList.add(new CacheInfo(1));
        }

    }

    /**
     * Marks runs of equal type. The first item of a run gets the type name and the top flag, later
     * items get an empty name, and the last item of each run gets the bottom flag. Example with
     * types 1, 1, 2: item one is top, item two is bottom, and item three is both top and bottom.
     */
    private void groupList(List<CacheInfo> list) {
        String typeName = "";
        CacheInfo lastInfo = null;
        for (CacheInfo info : list) {
            if (!TextUtils.equals(typeName, info.getType())) {
                typeName = info.getType();
                info.setName(info.getTypeName());
                info.setTop(true);
            } else {
                info.setName("");
                info.setTop(false);
            }
            info.setBottom(false);
            // A run's end is only known when the next item differs, so the bottom flag is set on
            // the previous item. The loop leaves the final item for the check after it.
            if (lastInfo != null) {
                if (!TextUtils.equals(lastInfo.getType(), info.getType())) {
                    lastInfo.setBottom(true);
                }
            }
            lastInfo = info;
        }
        if (lastInfo != null) {
            lastInfo.setBottom(true);
        }
    }

    /**
     * Picks the list for the current tab. A null list (before the first reply) or an empty one
     * shows the empty state instead of the recycler.
     */
    private void showView() {
        List<CacheInfo> list;
        if (mBusiness == 0) {
            list = mCacheList;
        } else {
            list = mList;
        }
        if (list != null && list.size() > 0) {
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            mAdapter.setList(list);
        } else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadEmpty();
        }
    }

    /**
     * 工单数据缓存
     */
    private void cacheDownload(final CacheInfo info) {
        // Sends the project id and type of the tapped entry. The loading dialog stays open until
        // either listener closes it.
        showLoadingDialog();
        mCacheDownloadElement.setParams(info.getProjectId(), info.getType());
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mCacheDownloadElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(WorkOrderCacheActivity.this, "缓存成功");
                // Saves the parsed ScanInfo list under the entry's type and project id. It then
                // stamps the entry with the current time, resets its status to "0" and saves it
                // before reloading, so the next list request sends the new cache time.
                List<ScanInfo> list = mCacheDownloadElement.parseResponse(response);
                UserCacheUtil.putWorkCacheDownload(info.getType(), info.getProjectId(), list);
                info.setCacheTime(DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                info.setCacheStatus("0");
                UserCacheUtil.putWorkCache(info);
                refreshView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure nothing is saved and the list stays as shown.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, WorkOrderCacheActivity.this);
            }
        }));
    }

    /**
     * 分类列表缓存
     */
    private void cacheClassify(final CacheInfo info) {
        showLoadingDialog();
        mCacheClassifyElement.setParams(info.getProjectId(), info.getType());
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mCacheClassifyElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(WorkOrderCacheActivity.this, "缓存成功");
                // Classify data is saved under the fixed key "repair", not per project. The entry
                // itself is then stamped and saved the same way as a download.
                UserCacheUtil.putWorkCacheClassify("repair", mCacheClassifyElement.parseResponse(response));
                info.setCacheTime(DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                info.setCacheStatus("0");
                UserCacheUtil.putWorkCache(info);
                refreshView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, WorkOrderCacheActivity.this);
            }
        }));
    }

    /**
     * Puts the screen back into the loading state first, so tab taps during the reload don't
     * render the old lists, then requests the list again.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getCacheList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mCacheListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCacheDownloadElement);
        VolleyUtil.getInstance().cancelPendingRequests(mCacheClassifyElement);
    }
}

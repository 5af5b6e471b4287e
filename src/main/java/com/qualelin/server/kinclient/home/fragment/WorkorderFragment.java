/*
 * Drives the work order screen: a load first asks for per-type counts, then for one page of work
 * orders, marks orders that have locally cached operations, and hands the combined list to the
 * adapter, with the counts row at the top. Without a usable network, the list comes from the
 * locally cached work orders instead. The download and upload buttons push and pull that cache
 * through OfflineHelper and report progress in a CacheDialog. EventBus events, detail screens
 * returning RESULT_OK and the fragment becoming visible all restart the load at page one. The
 * shared fields isRefresh and pageIndex decide whether a response replaces the list or is appended
 * to it.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.dialog.CacheDialog;
import com.qualelin.server.kinclient.owner.WorkTrackActivity;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.workorder.GoodsOrderDetailActivity;
import com.qualelin.server.kinclient.workorder.WorkOrderDetailActivity;
import com.qualelin.server.kinclient.workorder.WorkOrderListActivity;
import com.qualelin.server.kinclient.workorder.adapter.WorkOrderRecyclerAdapter;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.qualelin.server.kinclient.workorder.data.WoTypeCountInfo;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.qualelin.server.kinclient.workorder.download.PlanWorkDetailElement;
import com.qualelin.server.kinclient.workorder.download.WoTypeCountElement;
import com.qualelin.server.kinclient.workorder.download.WorkOrderDetailElement;
import com.qualelin.server.kinclient.workorder.download.WorkOrderListElement;
import com.qualelin.server.kinclient.workorder.utils.OfflineHelper;
import com.qualelin.server.kinclient.workorder.utils.WoOperateInfo;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.NetworkUtil;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @describe 工单管理
 */
public class WorkorderFragment extends BaseFragment {

    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    private Unbinder mUnbinder;

    /**
     * Adapter data. After a refresh it starts with mWorkCountInfo and may end with a trailing row
     * built by WorkOrderInfo(1) or WorkOrderInfo(4).
     */
    private List<WorkOrderInfo> mList;
    private WorkOrderRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;

    /**
     * Each request element is reused for every request of its kind, and onDestroyView uses the
     * same objects to cancel pending requests.
     */
    private WoTypeCountElement mWoTypeCountElement;
    private WorkOrderListElement mWorkOrderListElement;
    private WorkOrderDetailElement mIncidentDetailElement;
    private PlanWorkDetailElement mPlanWorkDetailElement;

    /**
     * A list entry that carries the per-type counts. getWoTypeCount fills it, and each refresh
     * puts it at index 0.
     */
    private WorkOrderInfo mWorkCountInfo;

    private CacheDialog mCacheDialog;
    /**
     * Sent as the status parameter of every list request.
     */
    private String woStatus = "03";

    /**
     * True when the next list response should replace mList, false when it should be appended
     * (pull-up).
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * With 1000 per page, a response shorter than this is taken as the last page in loadComplete.
     */
    private int pageSize = 1000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workorder, container, false);
        // Views must be bound before initView touches them. The unbinder is released in
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        // EventBus delivers events to onEvent from here until onDestroyView unregisters the
        // fragment.
        EventBus.getDefault().register(this);
        initView();
        // The request elements must exist before any load runs, because getWoTypeCount and
        // getWorkOrderList use them directly.
        initData();
        return view;
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void aftermarket() {
        // Ignores rapid repeat taps so the track screen is not opened twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        startActivity(new Intent(getContext(), WorkTrackActivity.class));
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // The loading view doubles as a retry button. Taps are ignored while a load runs, and also
        // when offline, with no toast.
        if (mLoadStateView.isLoading()) {
            return;
        }
        if (!NetworkUtil.isNetworkUsable(getContext())) {
            return;
        }
        mLoadStateView.loading();
        getWoTypeCount();
    }

    @OnClick(R.id.btn_download)
    public void download() {
        if (!NetworkUtil.isNetworkUsable(getContext())) {
            ToastUtil.showToast(getContext(), "网络连接异常，请稍后重试");
            return;
        }
        mCacheDialog.setConfirmInfo("正在缓存数据，请勿退出APP");
        mCacheDialog.show();
        // Passes the current adapter list, including the counts row and the trailing row, to
        // OfflineHelper for caching.
        OfflineHelper.getInstance().cacheActiveWo(mList, new OfflineHelper.CacheListener() {
            @Override
            public void onCacheStatus(int status) {
                // Only STATUS_SUCCESS counts as success; any other value shows the failure text.
                if (status == OfflineHelper.STATUS_SUCCESS) {
                    mCacheDialog.setConfirmStatus("缓存成功");
                } else {
                    mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
                }

            }
        });
    }

    @OnClick(R.id.btn_upload)
    public void upload() {
        if (!NetworkUtil.isNetworkUsable(getContext())) {
            ToastUtil.showToast(getContext(), "网络连接异常，请稍后重试");
            return;
        }
        mCacheDialog.setConfirmInfo("正在上传缓存数据，请勿退出APP");
        mCacheDialog.show();
        // Unlike download, the result goes through updateCacheDialog, which posts the dialog
        // update to the UI thread.
        OfflineHelper.getInstance().submitCache(new OfflineHelper.CacheListener() {
            @Override
            public void onCacheStatus(int status) {
                LogUtil.e("FRAGMENT", "submitCache..." + status);
                LogUtil.e("FRAGMENT", "isUiThread..." + (Looper.getMainLooper() == Looper.myLooper()));
                if (status == OfflineHelper.STATUS_SUCCESS) {
                    updateCacheDialog("上传成功");
                } else {
                    updateCacheDialog("上传失败，请稍后重试");
                }
            }
        });
    }

    private void updateCacheDialog(final String message) {
        LogUtil.e("FRAGMENT", "updateCacheDialog...");
        // Skips the update when the fragment is no longer attached, since runOnUiThread needs the
        // activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("FRAGMENT", "Runnable..." + (Looper.getMainLooper() == Looper.myLooper()));
                    mCacheDialog.setConfirmStatus(message);
                    // While the view exists, the list is reloaded after every upload, whether it
                    // succeeded or failed.
                    if (getView() != null) {
                        refreshView();
                    }
                }
            });
        }
    }

    /**
     * Four of the events force a full reload at page one. EVENT_REFRESH_ACTIVEWORK instead goes
     * through onViewVisible, which falls back to the offline cache when there is no network.
     */
    public void onEvent(EventUtil event) {
        if (event.getEvent() == EventUtil.EVENT_ACCEPT_WO) {
            refreshView();
        } else if (event.getEvent() == EventUtil.EVENT_OPERATE_WO) {
            refreshView();
        } else if (event.getEvent() == EventUtil.EVENT_REFRESH_WORKORDER) {
            refreshView();
        } else if (event.getEvent() == EventUtil.EVENT_CHANGE_PROJECT) {
            refreshView();
        } else if (event.getEvent() == EventUtil.EVENT_REFRESH_ACTIVEWORK) {
            onViewVisible(true);
        }
    }

    private void initView() {
        VisibleUtil.gone(ivActionBack);
        tvActionTitle.setText("工单管理");
        tvActionMenu.setText("工单查询");
        VisibleUtil.visible(tvActionMenu);
        // Pulling stays off until the first load completes. loadComplete then sets the mode from
        // the result.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        mAdapter = new WorkOrderRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        //点击工单进入工单详情
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows store their WorkOrderInfo as the view tag. A null tag ignores the click.
                WorkOrderInfo info = (WorkOrderInfo) v.getTag();
                if (info != null) {
                    LogUtil.e("work", info.getId() + "," + info.getTitle() + "," + info.getDescription());
                    if ("1".equals(info.getWoType())) {
                        Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
                        intent.putExtra("key_incident_id", info.getId());
                        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    } else if ("2".equals(info.getWoType())) {
                        Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
                        intent.putExtra("key_incident_id", info.getId());
                        intent.putExtra("key_is_plan_wo", true);
                        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    } else if ("3".equals(info.getWoType())) {
                        Intent intent = new Intent(getContext(), GoodsOrderDetailActivity.class);
                        intent.putExtra("key_incident_id", info.getId());
                        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    } else if ("4".equals(info.getWoType())) {
                        Intent intent = new Intent(getContext(), GoodsOrderDetailActivity.class);
                        intent.putExtra("key_incident_id", info.getId());
                        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    } else if ("5".equals(info.getWoType())) {
                        Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
                        intent.putExtra("key_incident_id", info.getId());
                        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    } else if ("6".equals(info.getWoType())) {
                        Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
                        intent.putExtra("key_incident_id", info.getId());
                        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    } else if ("7".equals(info.getWoType())) {
                        Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
                        intent.putExtra("key_incident_id", info.getId());
                        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    }
                }
            }
        });
        //点击工单类型进入对应工单列表
        mAdapter.setTypeCountListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WoTypeCountInfo info = (WoTypeCountInfo) v.getTag();
                if (info != null) {
                    LogUtil.e("work", info.getWoType() + "," + info.getCount());
                    Intent intent = new Intent(getContext(), WorkOrderListActivity.class);
                    intent.putExtra("key_wo_type", info.getWoType());
                    // onActivityResult acts only on REQUEST_INCIDENT_DETAIL, so coming back from
                    // this list starts no reload here.
                    startActivityForResult(intent, IntentUtil.REQUEST_WORK_ORDER_LIST);
                }
            }
        });
        //加载
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (NetworkUtil.isNetworkUsable(getContext())) {
                    isRefresh = true;
                    pageIndex = 1;
                    getWoTypeCount();
                } else {
                    // Offline, the pull gesture ends at once and the list is rebuilt from the
                    // local cache instead.
                    pullToRefresh.onRefreshComplete();
                    loadOffline();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // The page number goes up before the request. If it fails, loadComplete steps it
                // back: from page 1, a pull-up asks for page 2 and a failure returns it to 1.
                pageIndex++;
                getWorkOrderList();
            }
        });

        mCacheDialog = new CacheDialog(getContext());
    }

    private void initData() {
        mWoTypeCountElement = new WoTypeCountElement();
        mWorkOrderListElement = new WorkOrderListElement();
        mWorkCountInfo = new WorkOrderInfo(2);
        mIncidentDetailElement = new WorkOrderDetailElement();
        mPlanWorkDetailElement = new PlanWorkDetailElement();
    }

    //工单类型数量
    private void getWoTypeCount() {
        // Every load runs this first, and the list request only starts from its callbacks, so
        // counts and list stay in that order.
        ListStringRequest request = new ListStringRequest(mWoTypeCountElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mWorkCountInfo.setList(mWoTypeCountElement.parseResponse(response));
                getWorkOrderList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed count request clears the counts but still loads the list, so the work
                // orders show even when the counts fail.
                mWorkCountInfo.setList(null);
                getWorkOrderList();
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    //工单列表
    private void getWorkOrderList() {
        // Reads pageIndex at send time, so callers must set it before calling.
        mWorkOrderListElement.setParams("", woStatus, "1", pageIndex, pageSize);
        JsonStringRequest request = new JsonStringRequest(mWorkOrderListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<WorkOrderInfo> infoList = mWorkOrderListElement.parseResponse(response);
                // Marks orders with pending local operations before they are added to mList.
                getCacheStatus(infoList);
                //初始化和刷新状态
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        // The old list is cleared before mList points at the new one.
                        mList.clear();
                    }
                    mList = infoList;
                    // A null parse result becomes an empty list, so the counts row is always added
                    // and a successful refresh never leaves mList empty.
                    if (mList == null)
                        mList = new ArrayList<>();
                    mList.add(0, mWorkCountInfo);
                } else if (infoList != null) {
                    // On pull-up, a null page changes nothing, and loadComplete receives 0 as the
                    // page size.
                    mList.addAll(infoList);
                }
                loadComplete(true, infoList != null ? infoList.size() : 0, "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Sets the upload flag on each order whose id matches a cached WoOperateInfo id. For example,
     * orders A, B and C against cached operations for B mark only B. The nested loop compares
     * every order with every cached entry, and null entries on either side are skipped.
     */
    private void getCacheStatus(List<WorkOrderInfo> infoList) {
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        List<WoOperateInfo> operateList = UserCacheUtil.getWorkOperateList();
        if (operateList == null || operateList.size() == 0) {
            return;
        }
        for (int i = 0; i < infoList.size(); i++) {
            WorkOrderInfo info = infoList.get(i);
            for (int j = 0; j < operateList.size(); j++) {
                WoOperateInfo operateInfo = operateList.get(j);
                if (info != null && operateInfo != null && TextUtils.equals(info.getId(), operateInfo.getId())) {
                    info.setUpload(true);
                }
            }
        }
    }

    /**
     * The size is the count of the latest page only, not mList. It decides whether more pages may
     * exist.
     */
    private void loadComplete(boolean isSuccess, int size, String desc) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(desc)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(desc);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                //已加载完毕(返回数量小于pageSize)
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (mList != null && mList.size() == 1) {
                        mList.add(new WorkOrderInfo(4));
                    } else {
                        mList.add(new WorkOrderInfo(1));
                    }
                } else {
                    // A full page keeps pull-up on, and no trailing row is added, so the next page
                    // appends directly after it.
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            //首次加载失败
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(desc);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(getContext(), desc);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 刷新页面
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getWoTypeCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //工单详情，刷新列表
        if (requestCode == IntentUtil.REQUEST_INCIDENT_DETAIL && resultCode == Activity.RESULT_OK) {
            // A detail screen that submitted offline sets key_is_offline_submit. The list is then
            // rebuilt from the cache rather than the network.
            if (data != null && data.getBooleanExtra("key_is_offline_submit", false)) {
                loadOffline();
            } else {
                refreshView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Cancels pending requests for each of the four elements, the same objects that built
        // every request here.
        VolleyUtil.getInstance().cancelPendingRequests(mWorkOrderListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mWoTypeCountElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPlanWorkDetailElement);
    }

    /**
     * Builds the list from the local cache: counts row first, then the cached orders by ascending
     * getSort(), then a WorkOrderInfo(1) row. For sorts 3, 1, 2 the order becomes 1, 2, 3.
     * isRefresh and pageIndex are left unchanged.
     */
    private void loadOffline() {
        List<WorkOrderInfo> workList = UserCacheUtil.getWorkList();
        if (workList != null && workList.size() > 0) {
            Collections.sort(workList, (obj1, obj2) -> obj1.getSort() - obj2.getSort());
        }
        getCacheStatus(workList);
        if (workList != null && workList.size() > 0) {
            mList = new ArrayList<>();
            mList.add(mWorkCountInfo);
            mList.addAll(workList);
            mList.add(new WorkOrderInfo(1));
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            mAdapter.setList(mList);
            // Only pull-down stays on, so the user can retry the network load.
            pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadEmpty();
        }
    }

    /**
     * Caches only entries with dateType 0, woType "2" and status "03". For each of them it fetches
     * the detail and the plan only if the cache lacks them, so cached ids cost no request.
     */
    private void saveWorkList(List<WorkOrderInfo> infoList) {
        if (infoList == null || infoList.size() <= 0) {
            return;
        }
        for (int i = 0; i < infoList.size(); i++) {
            WorkOrderInfo info = infoList.get(i);
            if (info == null) {
                continue;
            }
            if (info.getDateType() == 0) {
                if ("2".equals(info.getWoType())) {
                    if ("03".equals(info.getWoStatus())) {
                        UserCacheUtil.putWorkList(info);
                        if (!UserCacheUtil.hasWorkDetail(info.getId())) {
                            getWorkDetail(info.getId());
                        }
                        if (!UserCacheUtil.hasWorkPlan(info.getId())) {
                            getWorkPlan(info.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * All detail requests share mIncidentDetailElement, and setParams changes it for each id. A
     * null parse result is not cached, and errors are dropped without any message.
     */
    private void getWorkDetail(String id) {
        mIncidentDetailElement.setParams(id, true);
        ListStringRequest request = new ListStringRequest(mIncidentDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                IncidentDetailInfo incidentInfo = mIncidentDetailElement.parseResponse(response);
                if (incidentInfo == null) {
                    return;
                }
                UserCacheUtil.putWorkDetail(incidentInfo);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Same pattern as getWorkDetail: an empty or null plan list is not cached, and failures are
     * ignored.
     */
    private void getWorkPlan(String id) {
        mPlanWorkDetailElement.setParams(id);
        ListStringRequest request = new ListStringRequest(mPlanWorkDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<PlanWorkDetailInfo> planList = mPlanWorkDetailElement.parseResponse(response);
                if (planList == null || planList.size() <= 0) {
                    return;
                }
                UserCacheUtil.putWorkPlan(planList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onViewVisible(boolean isVisibleToUser) {
        // Becoming visible always reloads: from page one over the network when it is usable,
        // otherwise from the offline cache. Becoming hidden does nothing.
        if (isVisibleToUser) {
            if (NetworkUtil.isNetworkUsable(getContext())) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loading();
                isRefresh = true;
                pageIndex = 1;
                getWoTypeCount();
            } else {
                loadOffline();
            }
        }
    }
}

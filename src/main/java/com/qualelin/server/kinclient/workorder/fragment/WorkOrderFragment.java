/*
 * Shows a paged list of work orders filtered by the type and status passed in the fragment
 * arguments, fetching pageSize items per Volley request. onCreateView binds the views, registers
 * with EventBus, sets up the list and pull-to-refresh, then starts the first request. Pulling down
 * resets to page 1 and replaces the list, while pulling up moves to the next page and appends to
 * it. Every response or error ends in loadComplete, which switches between the load-state view and
 * the list container and picks the pull mode. Tapping a row opens a detail screen chosen by its
 * type, and an OK result from that screen reloads page 1.
 */
package com.qualelin.server.kinclient.workorder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.workorder.GoodsOrderDetailActivity;
import com.qualelin.server.kinclient.workorder.WorkOrderDetailActivity;
import com.qualelin.server.kinclient.workorder.adapter.WorkOrderRecyclerAdapter;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.qualelin.server.kinclient.workorder.download.WorkOrderListElement;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WorkOrderFragment extends BaseFragment {

    private Unbinder mUnbinder;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;

    private List<WorkOrderInfo> mList;
    private WorkOrderRecyclerAdapter mAdapter;

    private WorkOrderListElement mWorkOrderListElement;

    /**
     * These defaults last only when there are no arguments; if a bundle is given without a key,
     * getString returns null and replaces the default.
     */
    private String woType = "";
    private String woStatus = "99";

    /**
     * True means the next response replaces mList and a failure shows the full error state; false
     * means it is appended and a failure only shows a toast.
     */
    private boolean isRefresh = true;
    // 当前分页
    private int pageIndex = 1;
    /**
     * A page with fewer items than this is treated as the last page.
     */
    private int pageSize = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            woType = bundle.getString("key_wo_type");
            woStatus = bundle.getString("key_wo_status");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_order_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Registration lets onEvent receive events and is paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);

        // initView runs first so the adapter and refresh listener exist before the request started
        // by initData can complete.
        initView();
        initData();

        return view;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignoring taps while loading avoids stacking duplicate requests; the retry reuses the
        // current pageIndex and isRefresh, so after a failed first load it asks for page 1 again.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getWorkOrderList();
    }

    public void onEvent(EventUtil event) {
        // Both events trigger a full reload from page 1.
        if (event.getEvent() == EventUtil.EVENT_OPERATE_WO) {
            refreshView();
        }

        if (event.getEvent() == EventUtil.EVENT_CHANGE_PROJECT) {
            refreshView();
        }
    }

    private void initView() {
        // Pulling stays off until the first load finishes; loadComplete then enables
        // pull-from-start or both directions.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WorkOrderRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkOrderInfo workOrderInfo = (WorkOrderInfo) view.getTag();
                // A row whose tag holds no WorkOrderInfo is ignored.
                if (workOrderInfo == null){
                    return;
                }
                LogUtil.e("work", workOrderInfo.getId() + "," + workOrderInfo.getTitle() + "," + workOrderInfo.getDescription());

                // Types 1, 5, 6 and 7 open WorkOrderDetailActivity, type 2 opens it with
                // key_is_plan_wo set, types 3 and 4 open GoodsOrderDetailActivity, and any other
                // type does nothing. Every branch uses REQUEST_INCIDENT_DETAIL so onActivityResult
                // can refresh the list.
                if ("1".equals(workOrderInfo.getWoType())){
                    Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
                    intent.putExtra("key_incident_id", workOrderInfo.getId());
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    return;
                }

                // 2 计划工单
                if ("2".equals(workOrderInfo.getWoType())){
                    Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
                    intent.putExtra("key_incident_id", workOrderInfo.getId());
                    intent.putExtra("key_is_plan_wo", true);
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    return;
                }

                if ("3".equals(workOrderInfo.getWoType())){
                    Intent intent = new Intent(getContext(), GoodsOrderDetailActivity.class);
                    intent.putExtra("key_incident_id", workOrderInfo.getId());
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    return;
                }

                if ("4".equals(workOrderInfo.getWoType())){
                    Intent intent = new Intent(getContext(), GoodsOrderDetailActivity.class);
                    intent.putExtra("key_incident_id", workOrderInfo.getId());
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    return;
                }

                if ("5".equals(workOrderInfo.getWoType())){
                    Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
                    intent.putExtra("key_incident_id", workOrderInfo.getId());
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    return;
                }

                if ("6".equals(workOrderInfo.getWoType())){
                    Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
                    intent.putExtra("key_incident_id", workOrderInfo.getId());
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    return;
                }

                if ("7".equals(workOrderInfo.getWoType())){
                    Intent intent = new Intent(getContext(), WorkOrderDetailActivity.class);
                    intent.putExtra("key_incident_id", workOrderInfo.getId());
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_DETAIL);
                    return;
                }

            }
        });

        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getWorkOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // If this page fails, loadComplete steps pageIndex back so the next pull-up asks
                // for the same page again.
                isRefresh = false;
                pageIndex ++;
                getWorkOrderList();
            }
        });
    }

    private void initData() {

        // The list element must exist before any request, since getWorkOrderList sends it and
        // onDestroyView cancels by it.
        mWorkOrderListElement = new WorkOrderListElement();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getWorkOrderList();
    }

    private void getWorkOrderList() {
        // The parameters are rebuilt on each call from the current paging state, so callers set
        // pageIndex and isRefresh before calling.
        mWorkOrderListElement.setParams(woType, woStatus, "2", pageIndex , pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mWorkOrderListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<WorkOrderInfo> temp = mWorkOrderListElement.parseResponse(response);
                // On refresh the old items are cleared and mList becomes the parsed page, which
                // may be null; otherwise the page is added to the existing list.
                if(isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = temp;
                } else {
                    mList.addAll(temp);
                }

                // dataSize is the size of this page alone, or 0 when parsing gave null, so
                // loadComplete can spot a short page.
                loadComplete(true, temp == null ? 0 : temp.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void loadComplete(boolean isLoadSuccess, int dataSize, String msg) {

        // The refresh indicator is stopped in every outcome.
        pullToRefresh.onRefreshComplete();

        if (isLoadSuccess) {
            if (null == mList || mList.isEmpty()) {
                // The success path always passes an empty msg, so loadEmpty() with its default
                // text is used there.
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
                // A short page ends paging: only pull-down stays enabled and a WorkOrderInfo(1) is
                // appended as the last item. For example, with pageSize 10 a second page of 4
                // items gives 14 rows plus that item, while a full page of 10 enables both
                // directions.
                if(dataSize < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new WorkOrderInfo(1));
                }else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh replaces the list with the failure state, whose tap calls reload. A
            // failed load-more keeps the list, shows a toast and undoes the page increment.
            if(isRefresh){
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                ToastUtil.showToast(getContext(), msg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }


    /**
     * Shows the loading state and reloads page 1 from scratch; used by events and by returning
     * detail screens.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getWorkOrderList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from a detail screen triggers the reload and the EVENT_OPERATE_WO
        // post.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_DETAIL && resultCode == Activity.RESULT_OK) {
            refreshView();
            EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_OPERATE_WO));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);

        // Cancelling pending requests keeps a late response from reaching loadComplete after
        // unbind has cleared the bound views.
        VolleyUtil.getInstance().cancelPendingRequests(mWorkOrderListElement);
    }
}

/*
 * Shows one house's unpaid charges as a paged list under pull-to-refresh. The house id comes from
 * the fragment arguments. onCreateView binds views, builds the adapter and request element, and
 * loads page 1 behind the loading state. getPaymentList requests the current page, and its
 * callbacks fold the result into mList according to isRefresh. loadComplete switches between the
 * state view and the list and sets which pull directions stay open. onDestroyView unbinds the
 * views and then cancels requests for the element.
 */
package com.qualelin.server.kinclient.owner.fragment;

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
import com.qualelin.server.kinclient.owner.adapter.ChargeUnpaidRecyclerAdapter;
import com.qualelin.server.kinclient.owner.data.OwnerPaymentInfo;
import com.qualelin.server.kinclient.owner.download.OwnerPaymentElement;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

public class ChargeUnpaidFragment extends BaseFragment {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;//页面状态
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private String mHouseId;
    private ChargeUnpaidRecyclerAdapter mAdapter;
    private List<OwnerPaymentInfo> mList;
    private OwnerPaymentElement mOwnerPaymentElement;
    private Unbinder mUnbinder;
    /**
     * isRefresh selects between replacing and appending in the response handler. pageIndex is
     * 1-based, and pageSize rows are asked for per page.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    private int pageSize = 6;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mHouseId = bundle.getString("key_house_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_charge_unpaid, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        // getPaymentList needs the element that initData creates, so the two calls must keep this
        // order.
        getPaymentList();
        return view;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps during a running request do nothing. A tap otherwise resends with the unchanged
        // isRefresh and pageIndex, which after a failed first load means page 1.
        if (mLoadStateView.isLoading()) {
            //正在加载中
            return;
        }
        mLoadStateView.loading();
        getPaymentList();
    }

    private void initView() {
        // Pulling is off until loadComplete enables it after the first response.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChargeUnpaidRecyclerAdapter(getContext());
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
                getPaymentList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page number is raised before the request. A failure lowers it again in
                // loadComplete, so going from 3 to 4 and failing leaves 3, and the next pull
                // retries page 4.
                isRefresh = false;
                pageIndex++;
                getPaymentList();
            }
        });
    }

    private void initData() {
        mOwnerPaymentElement = new OwnerPaymentElement();
    }

    /**
     * 获取缴费记录列表
     */
    private void getPaymentList() {
        // The element is updated on every fetch with the current page. "001" is passed as is,
        // where ChargePaidFragment passes "002".
        mOwnerPaymentElement.setParams(mHouseId, "001", pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mOwnerPaymentElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A refresh clears the old list and takes the new page as mList, even if that page
                // is null. A load-more with a null page keeps mList as it was. size is the page's
                // own row count, which loadComplete compares with pageSize.
                List<OwnerPaymentInfo> list = mOwnerPaymentElement.parseResponse(response);
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void loadComplete(boolean success, int size, String error) {
        pullToRefresh.onRefreshComplete();
        if (success) {
            // No rows at all shows the empty state. Responses always pass an empty error, so
            // loadEmpty without text is chosen.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(error)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(error);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // Fewer rows than pageSize ends paging. For example, with pageSize 6, a page of 2
                // rows leaves only pull-down and appends one OwnerPaymentInfo(1) after the data.
                // Exactly 6 rows leaves pull-up available.
                if (size < pageSize) {//已加载全部
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new OwnerPaymentInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // Only a failed refresh hides the list. A failed load-more keeps the current rows and
            // shows a toast.
            if (isRefresh) {//刷新失败，显示错误页面
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(error);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {//加载失败，弹框提示
                ToastUtil.showToast(getContext(), error);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Same reset as the start of onCreateView: loading state, page 1, fetch.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getPaymentList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancelling after unbinding keeps queued responses for this element from reaching views
        // that unbind has released.
        VolleyUtil.getInstance().cancelPendingRequests(mOwnerPaymentElement);
    }
}

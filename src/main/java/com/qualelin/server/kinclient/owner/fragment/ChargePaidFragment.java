/*
 * Shows one house's payment records as a paged list under pull-to-refresh. onCreate reads the
 * house id from the arguments. onCreateView binds the views, sets up the list and the request
 * element, and fetches page 1 behind the loading state. getPaymentList sends the request, and its
 * callbacks merge the page into mList using the shared isRefresh and pageIndex. loadComplete then
 * chooses between the state view and the list and decides whether more pages may be pulled.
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
import com.qualelin.server.kinclient.owner.adapter.ChargePaidRecyclerAdapter;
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

public class ChargePaidFragment extends BaseFragment {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;//页面状态
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private String mHouseId;
    private ChargePaidRecyclerAdapter mAdapter;
    private List<OwnerPaymentInfo> mList;
    private OwnerPaymentElement mOwnerPaymentElement;
    private Unbinder mUnbinder;
    /**
     * isRefresh tells the response handler to replace mList (true) or append to it (false).
     * pageIndex starts at 1, and pageSize is the number of rows asked for per page.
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
        // This runs after initData because getPaymentList uses mOwnerPaymentElement, which is null
        // until initData creates it.
        getPaymentList();
        return view;
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap while a request is in flight is ignored. Otherwise the current isRefresh and
        // pageIndex are reused without a reset, so after a failed first load page 1 is asked for
        // again.
        if (mLoadStateView.isLoading()) {
            //正在加载中
            return;
        }
        mLoadStateView.loading();
        getPaymentList();
    }

    private void initView() {
        // Pulling stays off until the first response, when loadComplete picks the allowed
        // directions.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChargePaidRecyclerAdapter(getContext());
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
                // Load-more raises pageIndex before sending. If that request fails, loadComplete
                // lowers it again, for example 2 to 3 and back to 2, so the next pull asks for
                // page 3 once more.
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
        // setParams runs on every fetch so the element carries the current page. The code "002" is
        // passed unchanged, where ChargeUnpaidFragment passes "001".
        mOwnerPaymentElement.setParams(mHouseId, "002", pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mOwnerPaymentElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On refresh, mList is cleared and replaced by the new page, which may be null. On
                // load-more, a null page leaves mList untouched. The size passed on is the page's
                // own size, not the list total, so loadComplete can tell whether this page was
                // short.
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
            // A null or empty list shows the empty state. Successful responses pass an empty
            // error, so the text-less loadEmpty is used.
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
                // A page shorter than pageSize is taken as the last one. With pageSize 6, a page
                // of 4 rows turns off pull-up and appends one OwnerPaymentInfo(1) after the real
                // rows. A full page of 6 keeps both directions open.
                if (size < pageSize) {//已加载全部
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new OwnerPaymentInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh replaces the list with the error page. A failed load-more keeps the
            // rows already shown and only shows a toast.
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
     * Repeats the opening sequence of onCreateView: loading state, reset to page 1, then fetch.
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
        // Pending requests for the element are cancelled after unbinding, because their callbacks
        // use the bound views.
        VolleyUtil.getInstance().cancelPendingRequests(mOwnerPaymentElement);
    }
}

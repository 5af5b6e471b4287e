/*
 * Shows the child orders of one butler group, filtered by an order status, and loads them lazily.
 * A load runs only once the fragment is both created and visible to the user. lazyLoad checks
 * three flags, and hasLoaded stops a second load until a search event clears it. Search events
 * arrive over RxBus, update the shared query map and retry lazyLoad. The presenter answers through
 * onRefresh or showListData, which close the loading dialog and replace the adapter's data.
 */
package com.qualelin.guanjia.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.ChildOrderEntity;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.model.event.SearchGroupChildOrderEvent;
import com.qualelin.guanjia.presenter.ChildOrderListPresenter;
import com.qualelin.guanjia.presenter.contract.ChildOrderListContract;
import com.qualelin.guanjia.ui.activity.GroupOrderDetailActivity;
import com.qualelin.guanjia.ui.adapter.GroupOrderChildListAdapter;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.server.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class GroupOrderChildListFragment extends AbsListFragment<ChildOrderEntity, ChildOrderListPresenter> implements ChildOrderListContract.View {

    @BindView(com.qualelin.guanjia.R.id.rv_content)
    SwipeRecyclerView mRvList;
    @BindView(com.qualelin.guanjia.R.id.rl_error_tip)
    LinearLayout mRlErrorTip;
    @BindView(com.qualelin.guanjia.R.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(com.qualelin.guanjia.R.id.iv_error_tip)
    ImageView mIvErrorTip;
    @BindView(com.qualelin.guanjia.R.id.ptr_refresh)
    PtrFrameLayout mPtrRefresh;

    GroupOrderChildListAdapter mAdapter;

    /**
     * Order status taken from the arguments and written as "orderStatus" into the query on every
     * load.
     */
    String status;
    String butlerGroupId;
    /**
     * Handle for the search subscription; it is also registered with RxBus under this fragment so
     * onDestroy can drop it.
     */
    Disposable searchGoodsSub;

    /**
     * Set true once a load is requested and cleared only by a search event, so showing the
     * fragment again does not reload it.
     */
    private boolean hasLoaded = false;
    private boolean isCreated = false;
    //是否可见
    private boolean isVisibleToUser = false;

    /**
     * Query parameters shared by every load; "searchVal" stays until an empty search removes it,
     * while the group id and status are rewritten on each load.
     */
    HashMap<String,String> map = new HashMap<>();

    @Override
    protected void initVariable() {
        // getArguments() is null when the fragment was created without arguments, and then these
        // lookups throw.
        status = getArguments().getString("status");
        butlerGroupId = getArguments().getString("butlerGroupId");

        mAdapter = new GroupOrderChildListAdapter(mContext);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // Marked created before calling lazyLoad, so a fragment that became visible before its
        // views existed loads now.
        isCreated = true;
        lazyLoad();
        searchGoodsSub = RxBus.getDefault().toObservable(SearchGroupChildOrderEvent.class, new Consumer<SearchGroupChildOrderEvent>() {
            @Override
            public void accept(SearchGroupChildOrderEvent searchGoodsEvent) throws Exception {
                // Clearing hasLoaded lets lazyLoad run again; if the fragment is hidden, the new
                // search stays in the map and is applied when it next becomes visible.
                hasLoaded = false;
                // Example: a search of "abc" sets searchVal=abc, and a later empty search removes
                // the key so the list is unfiltered again.
                if(StringUtil.isEmpty(searchGoodsEvent.getSearch())){
                    map.remove("searchVal");
                }else {
                    map.put("searchVal",searchGoodsEvent.getSearch());
                }
                lazyLoad();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        RxBus.getDefault().addSubscription(this, searchGoodsSub);
    }

    private void lazyLoad(){
        // Example: setUserVisibleHint(true) arriving before initEventAndData returns here because
        // isCreated is false, and the call from initEventAndData then does the load.
        if(!isVisibleToUser || hasLoaded || !isCreated){
            return;
        }
        mDialog.show();
        // Written on each call so these two keys are always present next to any searchVal already
        // in the map.
        map.put("butlerGroupId",butlerGroupId);
        map.put("orderStatus",status);
        mPresenter.loadData(true,map);
        // Set right after the request rather than on its reply, so a visibility change during
        // loading does not start a second request.
        hasLoaded = true;
    }

    @Override
    protected ChildOrderListPresenter getPresenter() {
        return new ChildOrderListPresenter();
    }

    @Override
    protected int getLayout() {
        return com.qualelin.guanjia.R.layout.fragment_group_order_list;
    }

    @Override
    protected void onItemClicked(RecyclerView parent, int position, View itemView) {
        // position indexes the adapter's current data directly, so it must match the list last
        // passed to setData.
        GroupOrderDetailActivity.startAc(
                mContext,
                mAdapter.getData().get(position).getOrderId());
    }

    @Override
    protected AbsListBuilder onCreateAbsList() {
        return new AbsListBuilder(mRvList, mAdapter)
                .tipTextView(mTvErrorTip, "暂无订单")
                .tipLayout(mRlErrorTip)
                .refreshLayout(mPtrRefresh)
                .tipImageView(mIvErrorTip);
    }

    @Override
    public void onRefresh(List<ChildOrderEntity> datas) {
        // Both result callbacks replace the whole adapter list instead of appending to it.
        mDialog.dismiss();
        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showListData(List<ChildOrderEntity> datas) {
        super.showListData(datas);
        mDialog.dismiss();
        mAdapter.setData(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before lazyLoad so the gate sees the new value; becoming hidden does not reset
        // hasLoaded.
        this.isVisibleToUser = isVisibleToUser;
        lazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every subscription registered under this fragment, including searchGoodsSub.
        RxBus.getDefault().unSubscribe(this);
    }
}

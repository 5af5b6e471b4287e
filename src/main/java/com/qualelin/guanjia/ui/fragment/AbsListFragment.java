/*
 * Drives a vertical linear list whose views, tip texts and icons come from the builder returned by
 * onCreateAbsList, and wires pull-to-refresh and scroll-to-bottom paging to the presenter's
 * loadData. initEventAndData copies the builder into fields, then builds the list, then the
 * refresh header. The presenter answers through the contract callbacks, which toggle the empty and
 * error tips, close the refresh header and tell the list whether more pages remain. A pull starts
 * only at the top of the list after a mostly vertical drag, a flag shared by the indicator and the
 * refresh handler.
 */
package com.qualelin.guanjia.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseFragment;
import com.qualelin.guanjia.component.recyclerview.ItemDecoration;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.presenter.AbsListBasePresenter;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;
import com.qualelin.guanjia.util.CommonUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

public abstract class AbsListFragment<T, P extends AbsListBasePresenter> extends BaseFragment<P> implements AbsListBaseContract.View<T> {
    private ViewGroup mTipLayout;
    private TextView mTvTip;
    private ImageView mIvTip;

    protected SwipeRecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    protected PtrFrameLayout mRefreshLayout;
    private String mErrorStr;
    private String mEmptyStr;
    private int mErrorResId;
    private int mEmptyResId;
    private boolean isHasDivider;

    private int mDividerResId; // 分割线的资源

    private boolean isLoadMore; // 是否可以加载更多 默认不可用
    /**
     * Set by the refresh indicator on each drag move and read by checkCanDoRefresh; starts false,
     * so no pull is accepted before any move.
     */
    protected boolean isMoveUpOrDown; // 是否是上下移动

    protected Animation animDrawable;

    protected ImageView loadingView;

    @Override
    protected void initEventAndData() {
        // All fields are assigned before initListView, which reads the adapter, divider flag and
        // divider resource.
        AbsListBuilder builder = onCreateAbsList();
        mRecyclerView = builder.getRecyclerView();
        mAdapter = builder.getAdapter();
        mRefreshLayout = builder.getRefreshLayout();
        mTipLayout = builder.getTipLayout();
        mTvTip = builder.getTvTip();
        mIvTip = builder.getIvTip();
        mErrorStr = builder.getErrorStr();
        mEmptyStr = builder.getEmptyStr();
        mErrorResId = builder.getErrorResId();
        mEmptyResId = builder.getEmptyResId();
        mDividerResId = builder.getDividerResId();
        isHasDivider = builder.isHasDivider();

        isLoadMore = false;
        isMoveUpOrDown = false;

        initListView();
        // 刷新view
        initRefreshView();
    }

    protected void initListView() {
        // A default LinearLayoutManager lays items out in one vertical column.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        if (isHasDivider)
            mRecyclerView.addItemDecoration(new ItemDecoration(mContext, 1, mDividerResId));

        mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click passes only while no refresh is running; when isLoadMore is true the
                // last adapter position is also dropped unless CommonUtil reports less than one
                // page, e.g. with 8 items position 7 is ignored.
                if ((mRefreshLayout == null || !mRefreshLayout.isRefreshing())
                        && (!isLoadMore
                        || isLoadMore && (CommonUtil.isRecyclerViewLessOnePage(mRecyclerView) || position < mAdapter.getItemCount() - 1)))
                    onItemClicked(mRecyclerView, position, view);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // 取默认布局
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passes false, whereas the pull-to-refresh handler passes true.
                mPresenter.loadData(false);
            }
        });
    }

    protected void initRefreshView() {
        if (mRefreshLayout != null) {
            // Drag resistance 2, release past 1.2 times the header height to refresh, 200 ms to
            // spring back, and 1000 ms to close the header after refreshComplete.
            mRefreshLayout.setResistance(2f);
            mRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            mRefreshLayout.setDurationToClose(200);
            mRefreshLayout.setDurationToCloseHeader(1000);
            // Refresh begins on release, not as soon as the threshold is crossed.
            mRefreshLayout.setPullToRefresh(false);

            // The header stays visible until loadDataSuccess or loadDataError calls
            // refreshComplete.
            mRefreshLayout.setKeepHeaderWhenRefresh(true);
            mRefreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    mPresenter.loadData(true);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Offset 0 plus a vertical drag allows a refresh; a scrolled list, or a drag
                    // where |dx| > |dy|, blocks it.
                    int offset = mRecyclerView.computeVerticalScrollOffset();
                    return offset == 0 && isMoveUpOrDown;
                }
            });

            mRefreshLayout.setPtrIndicator(new PtrIndicator() {
                @Override
                protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
                    super.processOnMove(currentX, currentY, offsetX, offsetY);
                    // Equal offsets count as vertical, e.g. dx 4, dy 4 sets the flag to true.
                    if (Math.abs(offsetX) > Math.abs(offsetY))
                        isMoveUpOrDown = false;
                    else
                        isMoveUpOrDown = true;
                }
            });

            // The spinner starts once here and keeps running with the header; onDestroy clears it.
            View view = View.inflate(mContext, R.layout.view_refresh_head, null);
            loadingView = (ImageView) view.findViewById(R.id.loading);
            animDrawable = AnimationUtils.loadAnimation(mContext, R.anim.anim_circle_rotate);
            loadingView.startAnimation(animDrawable);
            mRefreshLayout.setHeaderView(view);
        }
    }

    // 创建AbsListBuilder
    protected abstract AbsListBuilder onCreateAbsList();

    // recyclerview点击
    protected abstract void onItemClicked(RecyclerView parent, int position, View view);

    // 隐藏提示
    private void clearTips() {
        // Every tip view is optional in the builder, so nulls are skipped.
        if (mTipLayout != null) mTipLayout.setVisibility(View.GONE);
        if (mTvTip != null) mTvTip.setVisibility(View.GONE);
        if (mIvTip != null) mIvTip.setVisibility(View.GONE);
    }

    // 设置提示
    private void setTips(String tip, int icon) {
        // Shows whichever tip views exist, with the given text and icon resource.
        if (mTipLayout != null) mTipLayout.setVisibility(View.VISIBLE);
        if (mTvTip != null) {
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(tip);
        }
        if (mIvTip != null) {
            mIvTip.setVisibility(View.VISIBLE);
            mIvTip.setImageResource(icon);
        }
    }

    @Override
    public void showListEmpty() {
        setTips(mEmptyStr, mEmptyResId);
    }

    @Override
    public void showLoadError() {
        setTips(mErrorStr, mErrorResId);
    }

    @Override
    public void loadMoreIsHas() {
        // SwipeRecyclerView's loadMoreFinish(dataEmpty, hasMore) with hasMore true, so reaching
        // the bottom calls onLoadMore again.
        mRecyclerView.loadMoreFinish(false, true);
    }

    @Override
    public void showloadComplete() {
        // hasMore false, so the footer stops asking for pages.
        mRecyclerView.loadMoreFinish(false, false);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.shortShow(errorMsg);
    }

    @Override
    public void loadDataSuccess() {
        // Success and error both end the refresh, so the held header always closes.
        if (mRefreshLayout != null) mRefreshLayout.refreshComplete();
    }

    @Override
    public void showListData(List<T> items) {
        // Only hides the tips; the items are not passed to the adapter here.
        clearTips();
    }

    @Override
    public void loadDataError() {
        if (mRefreshLayout != null)
            mRefreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        // Stops the header spinner before the base teardown.
        if (loadingView != null) loadingView.clearAnimation();

        super.onDestroy();
    }
}

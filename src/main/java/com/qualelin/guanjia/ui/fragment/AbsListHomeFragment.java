/*
 * Shared base for list screens. It takes the views, adapter and tip texts from a builder that the
 * subclass supplies. It wires them into a two-column grid with per-position spans, click filtering
 * and a load-more footer, and it sets up a pull-to-refresh header. A pull-to-refresh calls the
 * presenter's loadData(true) and the load-more footer calls loadData(false); the View callbacks
 * below then end the refresh, switch the footer state or show an empty or error tip. A flag
 * records the swipe direction, so a refresh only starts on a mostly vertical drag at the top of
 * the list.
 */
package com.qualelin.guanjia.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseFragment;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.presenter.AbsListHomeBasePresenter;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;
import com.qualelin.guanjia.util.CommonUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

public abstract class AbsListHomeFragment<T, P extends AbsListHomeBasePresenter> extends BaseFragment<P> implements AbsListBaseContract.View<T> {


    protected SwipeRecyclerView mRecyclerView;
    protected PtrFrameLayout mRefreshLayout;
    private RecyclerView.Adapter mAdapter;
    private boolean isLoadMore;
    /**
     * The refresh indicator sets this on every move: true when the latest move was at least as
     * vertical as horizontal. It is protected so that a subclass's own PtrHandler can apply the
     * same refresh gate.
     */
    protected boolean isMoveUpOrDown;
    private ImageView mIvTip;
    private TextView mTvTip;
    private ViewGroup mTipLayout;
    private String mErrorStr;
    private String mEmptyStr;
    private int mErrorResId;
    private int mEmptyResId;
    private ImageView loadingView;//下拉刷新 加载view
    private Animation animDrawable;//下拉刷新 动画


    @Override
    protected void initEventAndData() {
        // The subclass builds this from its own views and adapter, so those must already exist
        // when this method runs; everything below reads the copied fields, not the builder.
        AbsListBuilder absListBuilder = onCreateAbsList();
        mRecyclerView = absListBuilder.getRecyclerView();
        mAdapter = absListBuilder.getAdapter();
        mRefreshLayout = absListBuilder.getRefreshLayout();
        mTipLayout = absListBuilder.getTipLayout();
        mTvTip = absListBuilder.getTvTip();
        mIvTip = absListBuilder.getIvTip();
        mErrorStr = absListBuilder.getErrorStr();
        mEmptyStr = absListBuilder.getEmptyStr();
        mErrorResId = absListBuilder.getErrorResId();
        mEmptyResId = absListBuilder.getEmptyResId();
        // Both flags are reset to false on each call, so no refresh can begin until a vertical
        // move has been seen.
        isLoadMore = false;
        isMoveUpOrDown = false;
        // The list is set up before the refresh layout because the refresh handler reads
        // mRecyclerView.
        initListView();
        initRefreshView();
    }

    protected abstract AbsListBuilder onCreateAbsList();


    /**
     * 初始化recyclerView
     */
    protected void initListView() {
        //创建GridLayoutManager实例  参数：布局的列数
        final GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(mContext, 2);
        staggeredGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Spans count against the grid's 2 columns: a getLine result of 1 puts the item in a
        // half-width cell, and 2 makes it full width.
        staggeredGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getLine(position);
            }

        });

        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are dropped while a refresh is running, because the rows behind the
                // positions may be about to change.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    return;
                }
                if (isLoadMore) {
                    // With load more active, the last adapter position is clickable only when the
                    // whole list fits in less than one page; for example, with 10 items on a
                    // scrolling list, a tap on position 9 is ignored.
                    if (CommonUtil.isRecyclerViewLessOnePage(mRecyclerView) || position < mAdapter.getItemCount() - 1) {
                        onItemClicked(mRecyclerView, position, view);
                    }
                } else {
                    onItemClicked(mRecyclerView, position, view);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.useDefaultLoadMore(); // 使用默认的加载更多的View。
        mRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            // 加载更多。   setLoadMoreListener()给RecyclerView设置‘加载更多监听’。
            @Override
            public void onLoadMore() {
                // false marks a load-more request, as opposed to the true passed on
                // pull-to-refresh.
                mPresenter.loadData(false);
            }
        });
    }


    /**
     * Returns how many of the grid's 2 columns the item at this position spans.
     */
    protected abstract int getLine(int position);

    /**
     * 初始化刷新View，
     */
    private void initRefreshView() {
        // Refresh is optional: without a layout from the builder, no header, handler or swipe
        // tracking is set up, and the callbacks below skip refreshComplete.
        if (mRefreshLayout != null) {
            mRefreshLayout.setResistance(2.0F);//设置阻力
            // A drag of 1.2 times the header height is needed to trigger a refresh, and the close
            // durations are in milliseconds.
            mRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2F);
            mRefreshLayout.setDurationToClose(200);
            mRefreshLayout.setDurationToCloseHeader(1000);
            // With pull-to-refresh off, the refresh starts when the finger is released past that
            // distance, and the header stays shown until refreshComplete.
            mRefreshLayout.setPullToRefresh(false);
            mRefreshLayout.setKeepHeaderWhenRefresh(true);
            mRefreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A refresh is allowed only from the very top of the list and only after a
                    // mostly vertical drag, so horizontal swipes do not start one.
                    return mRecyclerView.computeVerticalScrollOffset() == 0 && isMoveUpOrDown;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    mPresenter.loadData(true);
                }
            });

            //处理上下左右 滑动
            mRefreshLayout.setPtrIndicator(new PtrIndicator() {
                @Override
                protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
                    super.processOnMove(currentX, currentY, offsetX, offsetY);
                    // For example, offsets (12, 5) count as horizontal and block a refresh, while
                    // (5, 12) or an exact tie count as vertical.
                    if (Math.abs(offsetX) > Math.abs(offsetY)) {
                        isMoveUpOrDown = false;
                    } else {
                        isMoveUpOrDown = true;
                    }
                }
            });

            View headView = View.inflate(mContext, R.layout.view_refresh_head, null);
            loadingView = (ImageView) headView.findViewById(R.id.loading);
            animDrawable = AnimationUtils.loadAnimation(mContext, R.anim.anim_circle_rotate);
            // The spinner is started once here and keeps running inside the header until onDestroy
            // clears it.
            loadingView.startAnimation(animDrawable);

            mRefreshLayout.setHeaderView(headView);
        }

    }

    /**
     * 点击recyclerView子项回调
     *
     * @param recyclerView
     * @param position
     * @param itemView
     */
    protected abstract void onItemClicked(RecyclerView recyclerView, int position, View itemView);


    /**
     * Hides every tip view that was supplied; each one is null-checked because the builder may
     * leave any of them out.
     */
    private void clearTips() {
        if (mTipLayout != null) {
            mTipLayout.setVisibility(View.GONE);
        }
        if (mTvTip != null) {
            mTvTip.setVisibility(View.GONE);
        }
        if (mIvTip != null) {
            mIvTip.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tip layout with the given text and image; each call for the empty, load-error or
     * login-error state replaces the previous text.
     */
    private void setTips(String tips, int drawableId) {
        if (mTipLayout != null) {
            mTipLayout.setVisibility(View.VISIBLE);
        }

        if (mTvTip != null) {
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(tips);
        }
        if (mIvTip != null) {
            mIvTip.setVisibility(View.VISIBLE);
            mIvTip.setImageResource(drawableId);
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

    /**
     * Works like showLoadError but takes the text from the caller and keeps the error image.
     */
    public void showLoginError(String errOr) {
        setTips(errOr, mErrorResId);
    }


    @Override
    public void loadMoreIsHas() {
        // Load more has finished with data and more pages remain, so the footer stays ready for
        // the next onLoadMore.
        mRecyclerView.loadMoreFinish(false, true);
    }

    @Override
    public void loadDataSuccess() {
        // Success and error both end the refresh animation and dismiss the base class dialog in
        // the same way.
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
        mDialog.dismiss();
    }

    @Override
    public void loadDataError() {
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
        mDialog.dismiss();
    }

    @Override
    public void showloadComplete() {
        // There are no more pages: the footer shows that loading is complete and stops requesting
        // more.
        mRecyclerView.loadMoreFinish(false, false);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.shortShow(errorMsg);
    }

    @Override
    public void showListData(List<T> list) {
        // The base only hides the tips; subclasses call this first and then fill their adapter.
        clearTips();
    }


    @Override
    public void onDestroy() {
        // Stops the header spinner before the base teardown runs.
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
        super.onDestroy();
    }
}

/*
 * Abstract base for list screens. initEventAndData takes the list, adapter, refresh layout, tip
 * views, texts and images from the AbsListBuilder a subclass returns, then sets up a vertical list
 * with dividers, tap and load-more listeners, and an optional pull-to-refresh header. Load-more
 * and pull-down both call mPresenter.loadData: false asks for the next page, true asks for a
 * reload. The presenter answers through the contract callbacks, which end the load-more footer,
 * close the refresh header and mDialog, and show or hide the empty and error tip views.
 * isMoveUpOrDown is written by the refresh indicator and read by the refresh handler.
 */
package com.qualelin.guanjia.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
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

/**
 * 项目中列表Activity的抽象类
 */
public abstract class AbsListActivity<T, P extends AbsListBasePresenter> extends BaseActivity<P> implements AbsListBaseContract.View<T> {

    protected SwipeRecyclerView mRecyclerView;           // RecyclerView
    protected PtrFrameLayout mRefreshLayout;             // 下拉刷新布局

    /**
     * Spinning image inside the refresh header, kept so onDestroy can stop its animation.
     */
    private ImageView loadingView;
    private Animation animDrawable;

    private RecyclerView.Adapter mAdapter;               // 适配器

    /**
     * Read only in the item click handler; when true, taps on the last adapter position are
     * filtered.
     */
    private boolean isLoadMore;                          // 是否分页加载
    /**
     * Written on every pull move by the indicator set in initRefreshView and read by
     * checkCanDoRefresh; protected so subclasses can read it.
     */
    protected boolean isMoveUpOrDown;                    // 是否上下滑动
    private int mDividerResId;                           // 分割线图片

    private String mErrorStr;                            // 加载错误提示
    private String mEmptyStr;                            // 内容为空提示
    private int mErrorResId;                             // 加载错误图片
    private int mEmptyResId;                             // 内容为空图片

    /**
     * Tip views for the empty and error states; any of them may be null, so every access below is
     * null-checked.
     */
    private ViewGroup mTipLayout;
    private TextView mTvTip;
    private ImageView mIvTip;

    @Override
    protected void initEventAndData() {

        // Builder设计模式,传递构造参数
        AbsListBuilder builder = onCreateAbsList();
        // Every builder value is copied before initListView and initRefreshView run, since both
        // read these fields, such as the adapter, the refresh layout and the divider id.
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

        isLoadMore = false;
        isMoveUpOrDown = false;

        // 初始化列表的状态
        initListView();
        // 初始化下拉刷新
        initRefreshView();

        // The dialog opened here stays up until the presenter calls loadDataSuccess or
        // loadDataError.
        mDialog.show();
    }

    // 初始化列表的状态
    protected void initListView() {
        // （默认初始化，如果子类需要特殊的LayoutManager，请重写此方法）
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // 设置LayoutMananger
        mRecyclerView.setLayoutManager(layoutManager);
        // Divider drawn between rows using the image id the builder supplied.
        mRecyclerView.addItemDecoration(new ItemDecoration(mContext, LinearLayoutManager.VERTICAL, mDividerResId));

        // 列表的item点击监听
        mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                // 不是下拉刷新的状态且不是底部加载提示的item
                if (!(mRefreshLayout != null && mRefreshLayout.isRefreshing())) {

                    if (isLoadMore) {

                        // With paging on, the last position is passed on only if
                        // CommonUtil.isRecyclerViewLessOnePage returns true; e.g. with 10 items,
                        // positions 0 to 8 pass and 9 is dropped.
                        if (CommonUtil.isRecyclerViewLessOnePage(mRecyclerView) || position < mAdapter.getItemCount() - 1) {//不是底部加载提示的item
                            // 回调点击的item
                            onItemClicked(mRecyclerView, position, itemView);
                        }

                    } else {
                        // 回调点击的item
                        onItemClicked(mRecyclerView, position, itemView);
                    }
                }
            }
        });

        // 设置Adapter
        mRecyclerView.setAdapter(mAdapter);

        // 加载更多（RecyclerView默认的加载更多视图）
        mRecyclerView.useDefaultLoadMore();
        // Paging reaches the presenter with false and pull-down with true, so the presenter can
        // tell a next-page load from a full reload.
        mRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多（加载下一页的数据，不会刷新布局）
                mPresenter.loadData(false);
            }
        });
    }

    // 初始化下拉刷新
    private void initRefreshView() {
        // Pull-to-refresh is optional: with a null layout no header, handler or indicator is set
        // up, and the null checks in the click handler and load callbacks cover that case.
        if (mRefreshLayout != null) {
            mRefreshLayout.setResistance(2);  // 阻尼，就是下拉的时候有一种拉不动的感觉，类似橡皮筋
            mRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f); // 触发刷新时移动的位置比例，也就是说，到达这个比例的时候，就会触发下拉刷新
            mRefreshLayout.setDurationToClose(200); // 回弹到刷新高度所用时间
            mRefreshLayout.setDurationToCloseHeader(1000); // 头部回弹时间
            mRefreshLayout.setPullToRefresh(false); // 是否下拉即刷新
            mRefreshLayout.setKeepHeaderWhenRefresh(true); // 刷新是否保持头部
            // 下拉刷新监听
            mRefreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A refresh may start only when the list sits at its very top (scroll offset
                    // 0) and the last indicator move set isMoveUpOrDown.
                    return mRecyclerView.computeVerticalScrollOffset() == 0 && isMoveUpOrDown;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // 刷新时（会刷新布局）
                    mPresenter.loadData(true);
                }
            });

            mRefreshLayout.setPtrIndicator(new PtrIndicator() {
                @Override
                protected void processOnMove(float currentPos, float lastPos, float change, float offset) {
                    super.processOnMove(currentPos, lastPos, change, offset);
                    // The flag is cleared when the third argument's magnitude exceeds the
                    // fourth's, else set; e.g. change 3 and offset 10 give 3 > 10 false, so the
                    // flag becomes true and a refresh is allowed.
                    boolean bool = Math.abs(change) > Math.abs(offset);
                    if (bool) {
                        isMoveUpOrDown = false;
                    } else {
                        isMoveUpOrDown = true;
                    }
                }
            });

            // 头部View
            View headerView = View.inflate(this, R.layout.view_refresh_head, null);
            // The header layout must hold an ImageView with id loading; its rotation starts once
            // here and runs until onDestroy clears it.
            loadingView = (ImageView) headerView.findViewById(R.id.loading);
            animDrawable = AnimationUtils.loadAnimation(this, R.anim.anim_circle_rotate);
            loadingView.startAnimation(animDrawable);
            // 设置头部View
            mRefreshLayout.setHeaderView(headerView);
        }
    }

    // 隐藏内容为空或异常的View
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
     * Shows the tip container, text and icon together; callers choose the empty pair or the error
     * pair.
     */
    private void setTips(String s, int iconResId) {
        if (mTipLayout != null) {
            mTipLayout.setVisibility(View.VISIBLE);
        }
        if (mTvTip != null) {
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setText(s);
        }
        if (mIvTip != null) {
            mIvTip.setVisibility(View.VISIBLE);
            mIvTip.setImageResource(iconResId);
        }
    }

    /************************************* P 回调 ********************************************/

    @Override
    public void showListEmpty() {
        setTips(mEmptyStr, mEmptyResId);
    }

    @Override
    public void showLoadError() {
        setTips(mErrorStr, mErrorResId);
    }

    /************************************* V 回调 ********************************************/


    @Override
    public void showloadComplete() {
        // Ends the load-more footer; it differs from loadMoreIsHas only in the second argument,
        // which is true there.
        mRecyclerView.loadMoreFinish(false, false);
    }


    @Override
    public void showError(String errorMsg) {
        // 显示请求错误信息
        ToastUtil.shortShow(errorMsg);
    }

    @Override
    public void loadMoreIsHas() {
        mRecyclerView.loadMoreFinish(false, true);
    }

    /**
     * Closes the refresh header, if there is one, and the dialog shown in initEventAndData;
     * loadDataError does the same, so either outcome ends the loading state.
     */
    @Override
    public void loadDataSuccess() {
        // 请求数据成功关闭下拉刷新
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
        mDialog.dismiss();
    }

    /**
     * The list argument is not used here; only the empty or error tip views are hidden.
     */
    @Override
    public void showListData(List<T> list) {
        // 隐藏加载错误或内容为空的View
        clearTips();
    }

    @Override
    public void loadDataError() {
        // 请求数据失败关闭下拉刷新
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
        mDialog.dismiss();
    }

    /**
     * 创建AbsList的Builder
     *
     * @return Builder
     */
    protected abstract AbsListBuilder onCreateAbsList();

    /**
     * 点击item
     *
     * @param recyclerView RecyclerView
     * @param position     点击的索引
     * @param itemView     点击的view
     */
    protected abstract void onItemClicked(RecyclerView recyclerView, int position, View itemView);

    @Override
    protected void onDestroy() {
        // Stops the header spinner before teardown; loadingView stays null when no refresh layout
        // was supplied.
        if (loadingView != null) loadingView.clearAnimation();
        super.onDestroy();
    }
}

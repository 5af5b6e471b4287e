/*
 * Gathers what a list screen needs through chained setters that return this: a swipe recycler view
 * with its adapter, an optional pull-to-refresh layout, a tip area with text and image, and
 * divider options. Getters hand each value back unchanged, and the builder itself attaches nothing
 * to the views. When the shorter overloads or the constructor are used, defaults supply the error
 * message, the empty and error images and the divider drawable.
 */
package com.qualelin.guanjia.model.builder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AbsListBuilder {
    /**
     * Fallback error text used by the two-argument tipTextView overload.
     */
    private static final String DEFAULT_TIP_ERROR_STR = "获取数据失败，请刷新重试。";
    private static final int DEFAULT_TIP_ERROR_RES = R.mipmap.load_failed;
    private static final int DEFAULT_TIP_EMPTY_RES = R.mipmap.no_date;
    private static final int DEFAULT_DIVIDER_RES = R.drawable.recyclerview_divider;

    private SwipeRecyclerView mRecyclerView;
    private TextView mTvTip;
    private ImageView mIvTip;
    private PtrFrameLayout mRefreshLayout;
    private ViewGroup mTipLayout;
    private String mEmptyStr;
    private String mErrorStr;
    private int mEmptyResId;
    private int mErrorResId;
    private int mDividerResId;
    private boolean isHasDivider;
    private android.support.v7.widget.RecyclerView.Adapter mAdapter;

    /**
     * The recycler view and adapter are required up front. The divider drawable starts at the
     * default, but isHasDivider stays false until hasDivider(true) is called, so the resource
     * alone does not turn a divider on.
     */
    public AbsListBuilder(SwipeRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.mRecyclerView = recyclerView;
        this.mAdapter = adapter;
        mDividerResId = DEFAULT_DIVIDER_RES;
    }

    public AbsListBuilder tipLayout(ViewGroup viewGroup) {
        this.mTipLayout = viewGroup;
        return this;
    }

    public AbsListBuilder tipTextView(TextView tipTextView, String emptyStr, String errorStr) {
        this.mTvTip = tipTextView;
        this.mEmptyStr = emptyStr;
        this.mErrorStr = errorStr;
        return this;
    }

    /**
     * Delegates to the three-argument form, so the error string becomes the default text rather
     * than null.
     */
    public AbsListBuilder tipTextView(TextView tipTextView, String emptyStr) {
        return tipTextView(tipTextView, emptyStr, DEFAULT_TIP_ERROR_STR);
    }

    /**
     * Uses the default images: a call with only the ImageView stores no_date as the empty image
     * and load_failed as the error image.
     */
    public AbsListBuilder tipImageView(ImageView tipImageView) {
        return tipImageView(tipImageView, DEFAULT_TIP_EMPTY_RES, DEFAULT_TIP_ERROR_RES);
    }

    /**
     * If neither tipImageView overload is called, both resource ids stay 0 and mIvTip stays null.
     */
    public AbsListBuilder tipImageView(ImageView tipImageView, int emptyResId, int errorResId) {
        this.mIvTip = tipImageView;
        this.mEmptyResId = emptyResId;
        this.mErrorResId = errorResId;
        return this;
    }

    public AbsListBuilder refreshLayout(PtrFrameLayout refreshLayout) {
        this.mRefreshLayout = refreshLayout;
        return this;
    }

    public AbsListBuilder dividerResId(int dividerResId) {
        this.mDividerResId = dividerResId;
        return this;
    }

    public AbsListBuilder hasDivider(boolean isHasDivider) {
        this.isHasDivider = isHasDivider;
        return this;
    }

    public SwipeRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public boolean isHasDivider() {
        return isHasDivider;
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public TextView getTvTip() {
        return mTvTip;
    }

    public ImageView getIvTip() {
        return mIvTip;
    }

    public PtrFrameLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public ViewGroup getTipLayout() {
        return mTipLayout;
    }

    public String getEmptyStr() {
        return mEmptyStr;
    }

    public String getErrorStr() {
        return mErrorStr;
    }

    public int getEmptyResId() {
        return mEmptyResId;
    }

    public int getErrorResId() {
        return mErrorResId;
    }

    public int getDividerResId() {
        return mDividerResId;
    }
}

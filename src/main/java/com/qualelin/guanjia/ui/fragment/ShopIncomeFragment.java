/*
 * Shows a shop's income entries in a pull-to-refresh list and opens a bottom dialog listing the
 * shops behind an entry. getInstance packs the arguments, initVariable reads them and builds the
 * adapter that onCreateAbsList hands to the list builder, and initEventAndData asks the presenter
 * for the first page filtered by remindStatus and months. The presenter answers through onRefresh
 * or showListData, which tag each row with a dateType the adapter and click handler rely on. In
 * history mode a month summary row leads the list; otherwise pulling to refresh is gated by the
 * host activity's AppBarLayout.
 */
package com.qualelin.guanjia.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.presenter.ShopIncomePresenter;
import com.qualelin.guanjia.presenter.contract.ShopIncomeContract;
import com.qualelin.guanjia.ui.activity.MyIncomeActivity;
import com.qualelin.guanjia.ui.adapter.ShopIncomeAdapter;
import com.qualelin.guanjia.ui.adapter.ShopIncomeDialogAdapter;
import com.qualelin.guanjia.util.DateUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopIncomeFragment extends AbsListFragment<IncomeEntity, ShopIncomePresenter> implements ShopIncomeContract.View {
    @BindView(R.id.rv_content)
    SwipeRecyclerView mRvList;
    @BindView(R.id.rl_error_tip)
    LinearLayout mRlErrorTip;
    @BindView(R.id.tv_error_tip)
    TextView mTvErrorTip;
    @BindView(R.id.iv_error_tip)
    ImageView mIvErrorTip;
    @BindView(R.id.ptr_refresh)
    PtrFrameLayout mPtrRefresh;

    /**
     * Built in initVariable from orderStatus; its data mixes the month header (a BaseEntity) with
     * IncomeEntity rows.
     */
    ShopIncomeAdapter mAdapter;
    private String orderStatus;
    private boolean isHistory;
    /**
     * Month summary passed under the "month" key; in history mode it is also inserted as the first
     * row with dateType 0.
     */
    private MyIncomeEntity.HistoryIncome income;
    private String month;
    /**
     * Written by the AppBarLayout offset listener and read by checkCanDoRefresh; true only while
     * the app bar is fully expanded.
     */
    private boolean isAppBarLayoutRefresh;

    /**
     * No "orderStatus" argument is stored here, so fragments made through this factory fall back
     * to "1" in initVariable.
     */
    public static ShopIncomeFragment getInstance(boolean isHistory, MyIncomeEntity.HistoryIncome income) {
        ShopIncomeFragment fragment = new ShopIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHistory", isHistory);
        bundle.putSerializable("month", income);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVariable() {
        // The status string is later parsed with Integer.parseInt, so any non-empty value must be
        // numeric or adapter creation throws NumberFormatException.
        orderStatus = getArguments().getString("orderStatus");
        if (StringUtil.isEmpty(orderStatus)) {
            orderStatus = "1";
        }
        isHistory = getArguments().getBoolean("isHistory");
        income = (MyIncomeEntity.HistoryIncome) getArguments().getSerializable("month");
        if (income != null) {
            month = income.getMonths();
        }
        // With no summary or an empty month, the current month formatted by DateUtil is requested
        // instead.
        if (StringUtil.isEmpty(month)) {
            month = DateUtil.formatDateYYYY_MM(System.currentTimeMillis());
        }
        mAdapter = new ShopIncomeAdapter(mContext, Integer.parseInt(orderStatus));
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // Keys are the filter names the presenter sends for the first page: remindStatus carries
        // orderStatus and months carries the resolved month.
        HashMap<String, String> param = new HashMap<>();
        param.put("remindStatus", orderStatus);
        param.put("months", month);
        //加载第一页数据
        mPresenter.loadData(true, param);
    }

    @Override
    protected ShopIncomePresenter getPresenter() {
        return new ShopIncomePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_test;
    }

    @Override
    protected void onItemClicked(RecyclerView parent, int position, View view) {
        // Only rows tagged 2 (entries without exactly one product image) open the shop dialog; the
        // header row (0) and single-image rows (1) ignore clicks. Position indexes the adapter
        // data, so in history mode position 0 is the header.
        if (mAdapter.getData().get(position).getDateType() == 2) {
            showDialog(((IncomeEntity) mAdapter.getData().get(position)).getProductOrderDetailsVoList());
        }
    }

    /**
     * 展示门店
     */
    private void showDialog(List<IncomeEntity.ShopEntity> data) {
        // Gravity.BOTTOM opens the shop list as a bottom sheet.
        NiceDialog.init()
                .setLayoutId(R.layout.view_dialog_shop)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // The dialog's list shows the clicked entry's shop entries, and the
                        // layout_close view dismisses the dialog.
                        ListView listView = holder.getView(R.id.lv_shop);
                        listView.setAdapter(new ShopIncomeDialogAdapter(getActivity(), data));
                        holder.setOnClickListener(R.id.layout_close, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setHeight(600)
                .show(getActivity().getSupportFragmentManager());
    }

    @Override
    protected AbsListBuilder onCreateAbsList() {
        // Wires the bound views into the list: the recycler and adapter, the empty-state tip text,
        // image and container, and the PtrFrameLayout as refresh layout, with dividers turned off.
        return new AbsListBuilder(mRvList, mAdapter)
                .tipTextView(mTvErrorTip, "暂无数据")
                .tipLayout(mRlErrorTip)
                .refreshLayout(mPtrRefresh)
                .hasDivider(false)
                .tipImageView(mIvErrorTip);
    }

    @Override
    public void onRefresh(List<IncomeEntity> list) {
        // Rebuilds the adapter data from scratch: optional history header first, then the tagged
        // entries, then a full notifyDataSetChanged.
        List<BaseEntity> entities = new ArrayList<>();
        if (isHistory) {
            income.setDateType(0);
            entities.add(income);
        }
        for (IncomeEntity incomeEntity : list) {
            // Exactly one product image gives dateType 1; a null list, no images or several give
            // 2. For example, 3 images → 2.
            if (incomeEntity.getProductImages() != null && incomeEntity.getProductImages().size() == 1) {
                incomeEntity.setDateType(1);
            } else {
                incomeEntity.setDateType(2);
            }
        }
        entities.addAll(list);
        mAdapter.setData(entities);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showListData(List<IncomeEntity> list) {
        // Builds the rows the same way as onRefresh and also replaces the adapter data with them
        // instead of appending.
        List<BaseEntity> entities = new ArrayList<>();
        if (isHistory) {
            income.setDateType(0);
            entities.add(income);
        }
        for (IncomeEntity incomeEntity : list) {
            if (incomeEntity.getProductImages() != null && incomeEntity.getProductImages().size() == 1) {
                incomeEntity.setDateType(1);
            } else {
                incomeEntity.setDateType(2);
            }
        }
        entities.addAll(list);
        mAdapter.setData(entities);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initRefreshView() {
        // History mode keeps the base refresh setup; the other mode needs a host that is a
        // MyIncomeActivity, since mContext is cast to it to reach its AppBarLayout.
        if (isHistory) {
            super.initRefreshView();
        } else {
            if (mRefreshLayout != null) {
                ((MyIncomeActivity) mContext).getAppBarLayout().addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // An offset of 0 means the app bar is fully expanded; any collapse, even
                        // partial, blocks pull-to-refresh.
                        if (i == 0) {
                            isAppBarLayoutRefresh = true;
                        } else {
                            isAppBarLayoutRefresh = false;
                        }
                    }
                });
                mRefreshLayout.setResistance(2); //阻力系数
                mRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);//高度达到可刷新的高度系数
                mRefreshLayout.setDurationToClose(200);//刷新结束回弹时间
                mRefreshLayout.setDurationToCloseHeader(1000);//刷新完成回弹时间
                mRefreshLayout.setPullToRefresh(false); //是否跟随手指弹簧刷新
                mRefreshLayout.setKeepHeaderWhenRefresh(true);//刷新时保持头部
                PtrHandler ptrHandler = new PtrHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        // A refresh may start only when the list is scrolled to its top, the
                        // gesture is mostly vertical and the app bar is fully expanded, so the
                        // pull does not fight the list or the collapsing bar.
                        return mRecyclerView.computeVerticalScrollOffset() == 0 && isMoveUpOrDown && isAppBarLayoutRefresh;
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        mPresenter.loadData(true);
                    }
                };
                mRefreshLayout.setPtrHandler(ptrHandler);
                mRefreshLayout.setPtrIndicator(new PtrIndicator() {

                    @Override
                    protected void processOnMove(float currentPos, float lastPos, float oldX, float oldY) {
                        super.processOnMove(currentPos, lastPos, oldX, oldY);
                        // Compares the horizontal and vertical offsets of the move; for example
                        // oldX 5 and oldY -12 counts as vertical and allows refresh, while oldX 20
                        // and oldY 8 blocks it.
                        if (Math.abs(oldX) > Math.abs(oldY)) {
                            isMoveUpOrDown = false;
                        } else {
                            isMoveUpOrDown = true;
                        }
                    }
                });
                // Custom header whose loading view starts its rotate animation at once, stored in
                // the inherited loadingView and animDrawable fields.
                View view = View.inflate(mContext, R.layout.view_refresh_head, null);
                loadingView = view.findViewById(R.id.loading);
                animDrawable = AnimationUtils.loadAnimation(mContext, R.anim.anim_circle_rotate);
                loadingView.startAnimation(animDrawable);
                mRefreshLayout.setHeaderView(view);
            }
        }


    }
}

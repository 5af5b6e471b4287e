/*
 * Shows the user's income screen: a header with three summary amounts and a three-tab pager of
 * ShopIncomeFragment pages, one per order status. initVariable builds the tab pages first, and
 * initEventAndData then attaches them to the ViewPager and SmartTabLayout, shows mDialog and asks
 * MyIncomePresenter for the totals. showMyIncome and showError, the two contract callbacks here,
 * each dismiss mDialog again. showMyIncome also keeps the entity, which lets the history-income
 * link forward its remind amount list.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.presenter.MyIncomePresenter;
import com.qualelin.guanjia.presenter.contract.MyIncomeContract;
import com.qualelin.guanjia.ui.fragment.ShopIncomeFragment;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeActivity extends BaseActivity<MyIncomePresenter> implements MyIncomeContract.View {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolBar;
    @BindView(R.id.view_gen)
    View viewGen;
    @BindView(R.id.tablayout_title)
    SmartTabLayout tabLayout;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_this_month_income)
    TextView tvThisMonthIncome;
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.tv_expect_income)
    TextView tvExpectIncome;
    /**
     * Null until showMyIncome runs; toHistoryIncome reads it.
     */
    MyIncomeEntity entity;

    /**
     * Holds the three tab titles; only its size is read, to set the pager's offscreen limit.
     */
    private List<String> tabList = new ArrayList<>();
    FragmentPagerItems pages = new FragmentPagerItems(this);

    @Override
    protected void initVariable() {
        tabList.add(getString(R.string.in_progress));
        tabList.add(getString(R.string.finished));
        tabList.add(getString(R.string.cancelled));
        // Each tab gets its own Bundle, with orderStatus running "0", "1", "2" in the same order
        // as the titles, so the first (in progress) fragment receives "0".
        Bundle bundle=new Bundle();
        bundle.putString("orderStatus","0");
        pages.add(FragmentPagerItem.of(getString(R.string.in_progress),ShopIncomeFragment.class,bundle));
        Bundle bundle1=new Bundle();
        bundle1.putString("orderStatus","1");
        pages.add(FragmentPagerItem.of(getString(R.string.finished),ShopIncomeFragment.class,bundle1));
        Bundle bundle2=new Bundle();
        bundle2.putString("orderStatus","2");
        pages.add(FragmentPagerItem.of(getString(R.string.cancelled),ShopIncomeFragment.class,bundle2));
    }

    @Override
    protected void setStatusBar() {
        // Colors the status bar with the same red used for the toolbar background in
        // initEventAndData, at alpha 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.base_text_color_red), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initEventAndData() {
        // After setUpDefaultToolbar, the toolbar is recolored: white title and white back icon
        // over a red background, with viewGen made visible.
        setUpDefaultToolbar(getString(R.string.personal_income), false);
        viewGen.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        ivBack.setImageResource(R.mipmap.icon_back_white);
        layoutToolBar.setBackgroundResource(R.color.base_text_color_red);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                this.getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // The limit equals the tab count, 3, so every tab's fragment stays alive while swiping
        // instead of being rebuilt.
        viewPager.setOffscreenPageLimit(tabList.size());
        // SmartTabLayout builds its tabs from the pager's adapter, so the adapter is set on the
        // pager first.
        tabLayout.setViewPager(viewPager);
        // The income request runs once per setup; mDialog stays up until showMyIncome or showError
        // dismisses it.
        mDialog.show();
        mPresenter.getMyIncome();
    }

    @Override
    protected MyIncomePresenter getPresenter() {
        return new MyIncomePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_income;
    }

    @Override
    public void showError(String errorMessage) {
        mDialog.dismiss();
        ToastUtil.shortShow(errorMessage);
    }

    @OnClick(R.id.layout_history_income)
    void toHistoryIncome() {
        // income data not loaded yet
        if (entity == null) {
            return;
        }
        // Only the remind amount list of the loaded entity is handed on to HistoryIncomeActivity.
        HistoryIncomeActivity.startAc(mContext, entity.getRemindAmountList());
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Starts without extras; all amounts are loaded by the presenter after start.
     */
    public static void startAc(Context context) {
        context.startActivity(new Intent(context, MyIncomeActivity.class));
    }

    @Override
    public void showMyIncome(MyIncomeEntity entity) {
        mDialog.dismiss();
        this.entity = entity;
        // Storing entity before filling the texts enables the history link from here on; each
        // amount goes through StringUtil.doubleFormatTwo before display.
        tvThisMonthIncome.setText(StringUtil.doubleFormatTwo(entity.getMonthRemindAmount()));
        tvTotalIncome.setText(StringUtil.doubleFormatTwo(entity.getRemindAmountTotalFull()));
        tvExpectIncome.setText(StringUtil.doubleFormatTwo(entity.getEstimateRemindAmount()));
    }
}

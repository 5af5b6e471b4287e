/*
 * Shows a history income list that the caller passes in instead of loading it. startAc puts the
 * list in the intent as a Serializable extra, initVariable reads it back into the adapter, and
 * onCreateAbsList gives the adapter and views to the base list activity. Pull to refresh is
 * accepted but ends at once, and a missing or empty list shows the empty tip. Tapping a row opens
 * IncomeDetailActivity for that entry.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.R2;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.presenter.HistoryIncomePresenter;
import com.qualelin.guanjia.presenter.contract.HistoryIncomeContract;
import com.qualelin.guanjia.ui.adapter.HistoryIncomeAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.List;

public class HistoryIncomeActivity
    extends AbsListActivity<IncomeEntity, HistoryIncomePresenter>
    implements HistoryIncomeContract.View {

  HistoryIncomeAdapter mAdapter;
  @BindView(R2.id.rv_content)
  SwipeRecyclerView mRvList;
  @BindView(R2.id.rl_error_tip)
  LinearLayout mRlErrorTip;
  @BindView(R2.id.tv_error_tip)
  TextView mTvErrorTip;
  @BindView(R2.id.iv_error_tip)
  ImageView mIvErrorTip;
  @BindView(R2.id.ptr_refresh)
  PtrFrameLayout mPtrRefresh;

  List<MyIncomeEntity.HistoryIncome> incomes;

  @Override protected void initVariable() {
    incomes = (List<MyIncomeEntity.HistoryIncome>) getIntent().getSerializableExtra("incomes");
    // onCreateAbsList passes mAdapter to AbsListBuilder, so the adapter must already exist, with
    // its data, when that method is called.
    mAdapter = new HistoryIncomeAdapter(mContext);
    mAdapter.setData(incomes);
  }

  @Override protected void initEventAndData() {
    super.initEventAndData();
    setUpDefaultToolbar(getString(R.string.history_income), false);
    mRefreshLayout.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when the list is scrolled to its top and the base class's
        // isMoveUpOrDown flag is set; a pull anywhere else scrolls the list instead.
        return mRecyclerView.computeVerticalScrollOffset() == 0
            && isMoveUpOrDown;
      }

      @Override public void onRefreshBegin(final PtrFrameLayout frame) {
        // The data came with the intent, so a refresh has nothing to fetch and the header is
        // closed at once.
        mRefreshLayout.refreshComplete();
      }
    });
    // A null list (no extra) and an empty list both show the empty-state tip, whose text is set in
    // onCreateAbsList.
    if(incomes == null || incomes.size() == 0){
      showListEmpty();
    }else {
      showloadComplete();
    }
    mDialog.dismiss();
  }

  @Override protected HistoryIncomePresenter getPresenter() {
    return new HistoryIncomePresenter();
  }

  @Override protected int getLayout() {
    return R.layout.activity_history_income;
  }

  @Override
  protected void onItemClicked(RecyclerView parent, int position, View view) {
    // The adapter's data is the HistoryIncome list set in initVariable.
    IncomeDetailActivity.startAc(mContext, mAdapter.getData().get(position));
  }

  @Override protected AbsListBuilder onCreateAbsList() {
    return new AbsListBuilder(mRvList, mAdapter)
        .tipTextView(mTvErrorTip, "暂无数据")
        .tipLayout(mRlErrorTip)
        .refreshLayout(mPtrRefresh)
        .dividerResId(R.drawable.recyclerview_divider)
        .tipImageView(mIvErrorTip);
  }

  @Override public void onRefresh(List<IncomeEntity> list) {

  }

  public static void startAc(Context mContext, List<MyIncomeEntity.HistoryIncome> list){
    Intent intent = new Intent(mContext, HistoryIncomeActivity.class);
    // The cast needs the caller's list to be a Serializable implementation such as ArrayList; any
    // other list type throws ClassCastException here.
    intent.putExtra("incomes", (Serializable)list);
    mContext.startActivity(intent);
  }
}

/*
 * Shows one month's income detail by placing a ShopIncomeFragment, built from the month passed in
 * by startAc, into the layout_content container.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.SimpleActivity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.ui.fragment.ShopIncomeFragment;

/**
 * description  收入详情（每月）
 */

public class IncomeDetailActivity extends SimpleActivity {

    MyIncomeEntity.HistoryIncome month;

    @Override
    protected void initVariable() {
        // Null when the activity is started without the "month" extra; startAc always supplies it.
        month = (MyIncomeEntity.HistoryIncome) getIntent().getSerializableExtra("month");
    }

    @Override
    protected void initEventAndData() {
        setUpDefaultToolbar(getString(R.string.income_detail));
        // The month and the flag true are passed straight to the fragment, which does the display.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_content,
                ShopIncomeFragment.getInstance(true, month)).commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_income_detail;
    }

    public static void startAc(Context context, MyIncomeEntity.HistoryIncome month) {
        Intent intent = new Intent(context, IncomeDetailActivity.class);
        // The month is stored as an extra and read back by getSerializableExtra in initVariable.
        intent.putExtra("month", month);
        context.startActivity(intent);
    }
}

/*
 * Contract for the income summary screen: the presenter's argument-free getMyIncome pairs with a
 * view that renders a MyIncomeEntity.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.MyIncomeEntity;

public interface MyIncomeContract {

    interface View extends BaseView {

        void showMyIncome(MyIncomeEntity data);
    }

    interface Presenter extends BasePresenter<View>{
        void getMyIncome();
    }
}

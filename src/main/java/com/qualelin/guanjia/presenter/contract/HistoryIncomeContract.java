/*
 * Specialises the generic list contract for IncomeEntity history rows; the View, Repository and
 * Presenter here add no methods of their own.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.model.IncomeEntity;

public interface HistoryIncomeContract {

    interface View extends AbsListBaseContract.View<IncomeEntity> {

    }

    interface Repository extends AbsListBaseContract.Repository<IncomeEntity> {
    }

    interface Presenter extends AbsListBaseContract.Presenter<View>{
    }

}

/*
 * Specialises the generic list contract for ChildOrderEntity rows; the View, Repository and
 * Presenter here add no methods of their own.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.model.ChildOrderEntity;

public interface ChildOrderListContract {

    interface View extends AbsListBaseContract.View<ChildOrderEntity> {

    }

    interface Repository extends AbsListBaseContract.Repository<ChildOrderEntity> {
    }

    interface Presenter extends AbsListBaseContract.Presenter<View> {
    }
}

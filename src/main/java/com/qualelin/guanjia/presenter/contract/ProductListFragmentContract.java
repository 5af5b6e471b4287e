/*
 * Specialises the generic list contract for ProductEntity rows in a fragment; the View, Repository
 * and Presenter here add no methods of their own.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.model.ProductEntity;

public interface ProductListFragmentContract {

    interface View extends AbsListBaseContract.View<ProductEntity> {

    }

    interface Repository extends AbsListBaseContract.Repository<ProductEntity> {
    }

    interface Presenter extends AbsListBaseContract.Presenter<View>{
    }
}

/*
 * Supplies the product list fragment with a ProductListRepository. All other behaviour, typed on
 * ProductEntity items, is inherited from AbsListBasePresenter.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.source.ProductListRepository;
import com.qualelin.guanjia.presenter.contract.ProductListFragmentContract;

public class ProductListFragmentPresenter extends AbsListBasePresenter<
        ProductEntity,
        ProductListRepository,
        ProductListFragmentContract.View>
        implements ProductListFragmentContract.Presenter {

    /**
     * 获取Repository
     */
    @Override
    protected ProductListRepository getRepository() {
        // Returns a new repository on each call, so no instance is shared between calls.
        return new ProductListRepository();
    }
}

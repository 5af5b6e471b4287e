/*
 * Binds the generic paged-list presenter to IncomeEntity rows for shop income, handing it a
 * ShopIncomeListRepository as the data source.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.source.ShopIncomeListRepository;
import com.qualelin.guanjia.presenter.contract.ShopIncomeContract;

public class ShopIncomePresenter extends AbsListBasePresenter<IncomeEntity, ShopIncomeListRepository, ShopIncomeContract.View> implements ShopIncomeContract.Presenter{

    /**
     * Builds a new repository on every call rather than caching one.
     */
    @Override
    protected ShopIncomeListRepository getRepository() {
        return new ShopIncomeListRepository();
    }
}

/*
 * Loads child orders page by page through the paged base presenter. It only supplies a
 * ChildOrderListRepository, so the page size of 20 and the paging rules come from the base class.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.ChildOrderEntity;
import com.qualelin.guanjia.model.source.ChildOrderListRepository;
import com.qualelin.guanjia.presenter.contract.ChildOrderListContract;

public class ChildOrderListPresenter
        extends AbsListBasePresenter<ChildOrderEntity, ChildOrderListRepository, ChildOrderListContract.View>
        implements ChildOrderListContract.Presenter {

    @Override
    protected ChildOrderListRepository getRepository() {
        return new ChildOrderListRepository();
    }
}

/*
 * Loads income history page by page through the paged base presenter. It only supplies a
 * HistoryIncomeRepository; paging, page size and view updates all come from the base class.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.source.HistoryIncomeRepository;
import com.qualelin.guanjia.presenter.contract.HistoryIncomeContract;

public class HistoryIncomePresenter
        extends AbsListBasePresenter<IncomeEntity, HistoryIncomeRepository, HistoryIncomeContract.View>
        implements HistoryIncomeContract.Presenter {

    @Override
    protected HistoryIncomeRepository getRepository() {
        return new HistoryIncomeRepository();
    }
}

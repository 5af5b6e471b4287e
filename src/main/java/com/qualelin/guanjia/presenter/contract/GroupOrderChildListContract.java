/*
 * Contract for exporting a group order's child list: the presenter takes an order id, and the view
 * receives the export URL as a string.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

public interface GroupOrderChildListContract {


    interface View extends BaseView{
        void showExportUrl(String exportUrl);
    }

    interface Presenter extends BasePresenter<View>{
        void getExportUrl(String orderId);

    }
}

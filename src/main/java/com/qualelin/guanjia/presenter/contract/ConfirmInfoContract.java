/*
 * Contract for showing confirmation details by order id; the view receives the result as a plain
 * Object, so callers must know its runtime type.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

public interface ConfirmInfoContract {

    interface View extends BaseView {

        void showInformation(Object data);
    }

    interface Presenter extends BasePresenter<View> {

        void getInformation(String orderId);
    }
}

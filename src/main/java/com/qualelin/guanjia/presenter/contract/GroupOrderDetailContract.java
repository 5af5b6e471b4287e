/*
 * Contract for a group order's detail page: the presenter requests details by order id, and the
 * view renders an OrderDetailEntity.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.OrderDetailEntity;

public interface GroupOrderDetailContract {


    interface View extends BaseView{
        void showDetail(OrderDetailEntity data);
    }

    interface Presenter extends BasePresenter<View>{
        void getDetail(String orderId);

    }
}

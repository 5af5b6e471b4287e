/*
 * Contract for the product category list: the presenter's argument-free getProjectList pairs with
 * a view that shows a list of ClazzEntity.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.ClazzEntity;

import java.util.List;

public interface ProductListContract {

    interface View extends BaseView {

        void showProjectList(List<ClazzEntity> data);
    }

    interface Presenter extends BasePresenter<View> {

        void getProjectList();
    }
}

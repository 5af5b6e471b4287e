/*
 * Contract for the achievement screen: the presenter's argument-free getInfo pairs with a view
 * that renders a UserInfoEntity.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.UserInfoEntity;

public interface AchievementContract {

    interface View extends BaseView {
        void showInfo(UserInfoEntity data);
    }

    interface Presenter extends BasePresenter<View>{

        void getInfo();
    }
}

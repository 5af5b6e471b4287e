/*
 * Contract for renaming: the presenter takes a new nickname, and the view exposes a single success
 * callback with no data.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

public interface ChangeNameContract {

    interface View extends BaseView {

        void updateSuccess();
    }

    interface Presenter extends BasePresenter<View>{

        void updateName(String nickname);
    }
}

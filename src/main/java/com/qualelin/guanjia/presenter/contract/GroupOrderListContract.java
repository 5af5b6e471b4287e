/*
 * Extends the generic list contract for GroupOrderEntity rows and adds sharing of a group.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;

public interface GroupOrderListContract {

    interface View extends AbsListBaseContract.View<GroupOrderEntity>{
        void toShareGroupUrl(ShareDataEntity data);
    }

    interface Repository extends AbsListBaseContract.Repository<GroupOrderEntity>{
    }

    interface Presenter extends AbsListBaseContract.Presenter<View> {
        /**
         * Takes the same ShareGroupBody type as ShareListContract; the view's toShareGroupUrl
         * receives the resulting ShareDataEntity.
         */
        void getShareGroupUrl(ShareGroupBody shareData);
    }
}

/*
 * Contract implemented by ShareListPresenter: it loads the share list, removes an entry by code
 * and list position, and builds a share group URL.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.body.ButlerAddressBody;
import com.qualelin.guanjia.model.body.ShareGroupBody;

public interface ShareListContract {

    interface View extends BaseView {

        void showShareListInfo(ShareListEntity data);

        /**
         * Receives the position the caller passed to removeProduct, not anything taken from the
         * server reply.
         */
        void removeProductSuccess(int position);

        void toShareGroupUrl(ShareDataEntity data);
    }

    interface Presenter extends BasePresenter<View>{

        void getShareListInfo();

        void removeProduct(String productCode, int position);

        /**
         * In ShareListPresenter, the address request runs first, and its returned string fills the
         * group body's addressId before getShareGroupUrl is called with that body.
         */
        void addButlerAddress(ButlerAddressBody shareParam, ShareGroupBody shareGroupBody);

        void getShareGroupUrl(ShareGroupBody shareGroupBody);
    }
}

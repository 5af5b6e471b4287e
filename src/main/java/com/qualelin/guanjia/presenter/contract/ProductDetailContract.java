/*
 * Contract for a product's detail page: the presenter loads details by id, reads the share list,
 * adds a product code to it and requests share data for a product code and share type.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;

public interface ProductDetailContract {

    interface View extends BaseView {

        /**
         * The detail payload is untyped Object, while the share list, share data and add-success
         * callbacks are typed.
         */
        void showDetailInfo(Object data);

        void showShareListInfo(ShareListEntity data);

        void getShareSuccess(ShareDataEntity data);

        void addShareListSuccess();
    }

    interface Presenter extends BasePresenter<View>{

        void getDetail(String id);

        void getShareListInfo();

        void toAddShareList(String productCode);

        /**
         * Both the product code and the share type are plain strings, and the result is delivered
         * as a ShareDataEntity.
         */
        void getShareId(String productCode, String shareType);
    }
}

/*
 * Home screen contract: a ProductEntity list built on the generic list contract, plus banner, user
 * info, area, login and version-update requests.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.VersionEntity;

import java.util.List;

public interface HomeListContract {


    interface View extends AbsListBaseContract.View<ProductEntity>{

        void showHomeBanner(List<BannerItemEntity> data);
        void showHomeUserInfo(UserInfoEntity data);

        void checkUpdateSuccess(VersionEntity data);

    }

    interface Repository extends AbsListBaseContract.Repository<ProductEntity>{

    }

    interface Presenter extends AbsListBaseContract.Presenter<View>{
        void getHomeBanner();
        void getHomeUserInfo();

        /**
         * Area info is requested by a slot string; neither this method nor getAreaVersion has a
         * matching callback in this View.
         */
        void getAreaInfo(String slot);
        void getAreaVersion();

        /**
         * Login here also takes a verification code, unlike LoginContract's two-argument login.
         */
        void login(String userName, String password, String verCode);

        /**
         * The current version string goes in, and a VersionEntity comes back through the view's
         * checkUpdateSuccess.
         */
        void checkUpdate(String version);
    }
}

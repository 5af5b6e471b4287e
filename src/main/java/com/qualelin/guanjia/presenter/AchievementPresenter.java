/*
 * Gets the home user info for the achievement view. getInfo asks HomeListRepository for a
 * UserInfoEntity and gives it to the view, or shows the response description on error.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.HomeListRepository;
import com.qualelin.guanjia.presenter.contract.AchievementContract;

public class AchievementPresenter extends AbsPresenter<AchievementContract.View>
        implements AchievementContract.Presenter {

    HomeListRepository repository;

    @Override
    protected void initRepository() {
        // getInfo uses this field, so initRepository must have run before it.
        repository = new HomeListRepository();
    }

    @Override
    public void getInfo() {
        ApiCallBack<UserInfoEntity> callback = new ApiCallBack<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity data) {
                mView.showInfo(data);
            }

            @Override
            public void onError(BaseResponse baseResponse) {
                mView.showError(baseResponse.getDesc());
            }
        };
        repository.getHomeUserInfo(callback);
        addSubscrebe(callback);
    }

}

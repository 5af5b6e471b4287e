/*
 * Drives the home screen. Each public method builds an ApiCallBack or LoginCallBack, starts a
 * request through a HomeListRepository and passes the callback to addSubscrebe. Results go to
 * mView, and error descriptions go to mView.showError. Two flows chain calls. login clears stored
 * login data, signs and sends the request, saves the response, then reloads the home user info.
 * getAreaVersion calls getAreaInfo to fetch the full area list only when the server's version
 * string differs from the stored one. The class extends AbsListHomeBasePresenter, typed on
 * ProductEntity items and HomeListRepository.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.AreaEntity;
import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.VersionEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.model.source.HomeListRepository;
import com.qualelin.guanjia.presenter.contract.HomeListContract;
import com.qualelin.guanjia.util.DateUtil;
import com.qualelin.guanjia.util.StringUtil;

import java.util.List;

public class HomeListPresenter extends AbsListHomeBasePresenter<
        ProductEntity,
        HomeListRepository,
        HomeListContract.View>
        implements HomeListContract.Presenter {
/**
 * Appended as the last pair of the login signature string before hashing. Within this class it is
 * read nowhere else.
 */
String secretKey = "YOUR_SECRET_KEY";
    /**
     * 获取Repository
     */
    @Override
    protected HomeListRepository getRepository() {
        // Builds a new repository on every call, so each request and callback below works on its
        // own instance and no instance field carries over between calls.
        return new HomeListRepository();
    }

    @Override
    public void getHomeUserInfo() {
        ApiCallBack<UserInfoEntity> callback = new ApiCallBack<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity result) {
                mView.showHomeUserInfo(result);
            }

            @Override
            public void onError(BaseResponse response) {
                mView.showError(response.getDesc());
            }
        };

        getRepository().getHomeUserInfo(callback);

        addSubscrebe(callback);
    }

    @Override
    public void getHomeBanner() {
        ApiCallBack<List<BannerItemEntity>> callback = new ApiCallBack<List<BannerItemEntity>>() {
            @Override
            public void onSuccess(List<BannerItemEntity> result) {
                mView.showHomeBanner(result);
            }

            @Override
            public void onError(BaseResponse response) {
                mView.showError(response.getDesc());
            }
        };

        getRepository().getHomeBanner(callback);

        addSubscrebe(callback);
    }

    @Override
    public void checkUpdate(String phone) {
        ApiCallBack<VersionEntity> callback = new ApiCallBack<VersionEntity>() {
            @Override
            public void onSuccess(VersionEntity result) {
                mView.checkUpdateSuccess(result);
            }

            @Override
            public void onError(BaseResponse response) {
                mView.showError(response.getDesc());
            }
        };

        getRepository().checkAppUpdate(phone, callback);

        addSubscrebe(callback);
    }

    @Override
    public void getAreaVersion() {
        ApiCallBack<String> callback = new ApiCallBack<String>() {
            @Override
            public void onSuccess(String version) {
                // The stored area version is compared with the server's. An equal string means the
                // cached address data is current, and nothing is fetched. For example, stored "3"
                // against server "4" triggers getAreaInfo("4"). getLocalAreaVersion must return
                // non-null because equals is called on its result.
                String localVersion = getRepository().getLocalAreaVersion();
                //版本号不同，更新省市区地址本
                if (!localVersion.equals(version)) {
                    getAreaInfo(version);
                }
            }

            // A failed version lookup is dropped without telling the view, and nothing is saved.
            @Override
            public void onError(BaseResponse response) {
            }
        };

        getRepository().getAreaVersion(callback);

        addSubscrebe(callback);
    }

    @Override
    public void getAreaInfo(String version) {
        ApiCallBack<List<AreaEntity>> callback = new ApiCallBack<List<AreaEntity>>() {
            @Override
            public void onSuccess(List<AreaEntity> result) {
                // The version and area list are saved together, and only after the list arrives. A
                // failed download leaves the old version stored, so the next getAreaVersion call
                // sees a difference again and refetches.
                getRepository().saveAreaVersionAndInfo(version, result);
            }

            @Override
            public void onError(BaseResponse response) {
            }
        };

        // The version argument is not sent with this request. It is only captured so the success
        // callback can save it.
        getRepository().getAreaInfo(callback);

        addSubscrebe(callback);
    }

    @Override
    public void login(String phone, String projectId, String nickname) {
        // Stored login data is cleared before the request starts, so a failed login leaves no
        // logged-in user stored.
        removeLoginStatus();

        LoginCallBack<LoginResponse> callback = new LoginCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse result) {
                // The response is saved with the phone first, and the home user info reload is
                // started only after that save.
                getRepository().saveNativeUserInfo(result, phone);
                getHomeUserInfo();
            }

            @Override
            public void onError(String message) {
                mView.showError(message);
            }
        };

        // The timestamp is taken once, and the same value goes into the signature and into the
        // login call.
        String timestamp = DateUtil.formatDateYYYYMMDDHHMMSS(System.currentTimeMillis());
        // Pairs are joined in a fixed order: mobilePhone, nickname, projectId, timestamp,
        // secretKey. With phone "123", nickname "a", projectId "7" and timestamp T, the string is
        // mobilePhone=123&nickname=a&projectId=7&timestamp=T&secretKey= followed by the key. A
        // null argument is appended as the text null.
        String sign ="mobilePhone="+phone+"&nickname="+nickname+"&projectId="+projectId+
                "&timestamp="+timestamp+"&secretKey="+secretKey;

        // The string is hashed twice, as the md5 of its own md5. Only that result is passed to the
        // repository, so changing the pair order or the number of hashes changes the signature.
        sign = StringUtil.md5(StringUtil.md5(sign));
        getRepository().login(phone, projectId, nickname, timestamp, sign, callback);

        addSubscrebe(callback);
    }

    /**
     * Public, so callers can clear stored login data through a fresh AppRepository. login calls it
     * before every attempt.
     */
    public void removeLoginStatus() {
        new AppRepository().removeAllLoginUserInfo();
    }
}

/*
 * Backs the home screen: the non-paged hot-product list, the home user info, banners, the app
 * update check, the administrative-area data and login without a password. Every network call goes
 * through AppRepository.request with the caller's callback. The area version and the area list are
 * cached together in the shared preferences from AppRepository.sp, and login data is saved through
 * AppRepository.saveLogin.
 */
package com.qualelin.guanjia.model.source;

import com.google.gson.Gson;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.model.AreaEntity;
import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.VersionEntity;
import com.qualelin.guanjia.model.body.CheckUpdateBody;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.presenter.contract.HomeListContract;

import java.util.HashMap;
import java.util.List;

import static com.qualelin.guanjia.model.source.AppRepository.request;
import static com.qualelin.guanjia.model.source.AppRepository.sp;

/**
 * 首页：热门商品、用户信息、banner、行政区域、免密登录
 */
public class HomeListRepository implements HomeListContract.Repository {

    /**
     * Empty because home products come back unpaged; this callback is never invoked.
     */
    @Override
    public void getListData(HashMap<String, String> params, ApiCallBack<PageListResponse<ProductEntity>> callBack) {
        // 首页商品不分页返回，见 getHomeListData
    }

    @Override
    public void getHomeListData(HashMap<String, String> params, ApiCallBack<List<ProductEntity>> callBack) {
        // The params map is forwarded untouched, with no page or limit added here.
        request(ApiRequest.getHotShop(params), callBack);
    }

    public void getHomeUserInfo(ApiCallBack<UserInfoEntity> callBack) {
        request(ApiRequest.getHomePageUserInfo(), callBack);
    }

    public void getHomeBanner(ApiCallBack<List<BannerItemEntity>> callBack) {
        request(ApiRequest.getHomeBanner(), callBack);
    }

    /**
     * Builds the update-check body here so callers pass only their version string; the platform
     * field is always the fixed value android.
     */
    public void checkAppUpdate(String version, ApiCallBack<VersionEntity> callBack) {
        CheckUpdateBody body = new CheckUpdateBody();
        body.setcVersion(version);
        body.setcType("android");
        request(ApiRequest.checkAppUpdate(body), callBack);
    }

    /**
     * Only the remote version string is fetched here; comparing it with getLocalAreaVersion and
     * then calling getAreaInfo is left to the caller.
     */
    public void getAreaVersion(ApiCallBack<String> callBack) {
        request(ApiRequest.getAreaVersion(), callBack);
    }

    public void getAreaInfo(ApiCallBack<List<AreaEntity>> callBack) {
        request(ApiRequest.getAreaInfo(), callBack);
    }

    /**
     * All five values go to ApiRequest.jxmLogin unchanged, so the timestamp and sign must be
     * computed by the caller. The callback is a LoginCallBack rather than an ApiCallBack.
     */
    public void login(String phone, String projectId, String nickname, String timestamp, String sign,
                      LoginCallBack<LoginResponse> callBack) {
        request(ApiRequest.jxmLogin(phone, projectId, nickname, timestamp, sign), callBack);
    }

    /**
     * 本地行政区域版本，没有时为空串
     */
    public String getLocalAreaVersion() {
        // The empty-string default lets a caller treat a device that has never stored area data
        // the same as one with an outdated version.
        return sp().getString(AppConstant.SP_KEY_AREA_VERSION, "");
    }

    public void saveAreaVersionAndInfo(String version, List<AreaEntity> list) {
        // Version and list are written in one editor, so they are committed together. apply()
        // updates the in-memory preferences at once and writes to disk in the background. Gson
        // turns a null list into the text null.
        sp().edit()
                .putString(AppConstant.SP_KEY_AREA_VERSION, version)
                .putString(AppConstant.SP_KEY_AREA_INFO, new Gson().toJson(list))
                .apply();
    }

    public void saveNativeUserInfo(LoginResponse response, String phone) {
        // Only delegates; where the login data ends up is decided by AppRepository.saveLogin.
        AppRepository.saveLogin(response, phone);
    }
}

/*
 * Gateway for account, profile, income, product and share calls, plus the login state kept in the
 * private preferences file guanjia. Each network method passes an ApiRequest observable and the
 * caller's callback to request. request subscribes on an io thread and delivers on the main
 * thread. ApiCallBack receivers get envelope-wrapped results, while login and logout use
 * LoginCallBack. Login state is written by saveLogin, cleared by removeAllLoginUserInfo and read
 * back by getToken and getLoginPhone, and logout sends the stored token.
 */
package com.qualelin.guanjia.model.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.qualelin.guanjia.CmkjMao;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.base.BaseRepository;
import com.qualelin.guanjia.model.ClazzEntity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.model.OrderDetailEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.body.ButlerAddressBody;
import com.qualelin.guanjia.model.body.ChangePwdBody;
import com.qualelin.guanjia.model.body.ResetPwdBody;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.body.UploadInfoBody;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.model.response.LoginResponse;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号、个人信息、分享等接口，以及本地保存的登录信息
 */
public class AppRepository implements BaseRepository {

    private static final String SP_NAME = "guanjia";

    /**
     * Requests run on an io thread; answers come back on the main thread.
     */
    static <T> void request(Observable<T> observable, Observer<T> callBack) {
        // The network call runs off the main thread and the callback runs on it, so callbacks may
        // touch views; the callbacks are DisposableObservers, so disposing one stops further
        // delivery.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    static SharedPreferences sp() {
        // Opened on every call; Android returns the same cached instance for a given file name, so
        // repeated calls share one object.
        return CmkjMao.mApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /************************************* 网络 ********************************************/

    public void login(String phone, String md5Pwd, LoginCallBack<LoginResponse> callBack) {
        // Login replies are not envelopes, hence LoginCallBack instead of ApiCallBack.
        request(ApiRequest.login(phone, md5Pwd), callBack);
    }

    public void logout(LoginCallBack<LoginResponse> callBack) {
        // Sends the stored token, or an empty string when none is saved.
        request(ApiRequest.toLogout(getToken()), callBack);
    }

    public void getCaptcha(String phone, String type, ApiCallBack<Object> callBack) {
        request(ApiRequest.getCaptcha(phone, type), callBack);
    }

    public void checkCaptcha(String phone, String code, ApiCallBack<ConfirmInfoResponse> callBack) {
        // On success the callback gets the account's nickname and project name.
        request(ApiRequest.checkCaptcha(phone, code), callBack);
    }

    public void getConfirmInfo(String phone, ApiCallBack<Object> callBack) {
        request(ApiRequest.getConfirmInfo(phone), callBack);
    }

    public void updatePwd(ResetPwdBody body, ApiCallBack<Object> callBack) {
        request(ApiRequest.updatePwd(body), callBack);
    }

    public void uploadImage(File file, ApiCallBack<String> callBack) {
        // The callback receives the upload result as a string payload.
        request(ApiRequest.uploadImage(file), callBack);
    }

    public void updateInfo(UploadInfoBody body, ApiCallBack<String> callBack) {
        request(ApiRequest.updateInfo(body), callBack);
    }

    public void getUserInfo(ApiCallBack<UserInfoEntity> callBack) {
        request(ApiRequest.getUserInfo(), callBack);
    }

    public void getMyIncome(ApiCallBack<MyIncomeEntity> callBack) {
        request(ApiRequest.getMyIncome(), callBack);
    }

    public void getProjectList(ApiCallBack<List<ClazzEntity>> callBack) {
        request(ApiRequest.getProjectList(), callBack);
    }

    public void changePwd(ChangePwdBody body, ApiCallBack<String> callBack) {
        request(ApiRequest.changePwd(body), callBack);
    }

    public void getProductDetail(String productId, ApiCallBack<Object> callBack) {
        request(ApiRequest.getProductDetail(productId), callBack);
    }

    public void getShareId(String productId, String busCode, ApiCallBack<ShareDataEntity> callBack) {
        // Answers with share data for a product id and busCode pair; the ShareDataEntity holds
        // url, title, summary and image.
        request(ApiRequest.getShareId(productId, busCode), callBack);
    }

    public void toAddShareList(String specId, ApiCallBack<String> callBack) {
        request(ApiRequest.toAddShareList(specId), callBack);
    }

    public void getShareListInfo(ApiCallBack<ShareListEntity> callBack) {
        request(ApiRequest.getShareListInfo(), callBack);
    }

    public void removeShareProduct(String groupProductId, ApiCallBack<String> callBack) {
        request(ApiRequest.removeShareProduct(groupProductId), callBack);
    }

    public void addButlerAddress(ButlerAddressBody body, ApiCallBack<String> callBack) {
        request(ApiRequest.addButlerAddress(body), callBack);
    }

    public void getShareGroupUrl(ShareGroupBody body, ApiCallBack<ShareDataEntity> callBack) {
        request(ApiRequest.getShareGroupUrl(body), callBack);
    }

    public void getChildGroupOrderDetail(String orderId, ApiCallBack<OrderDetailEntity> callBack) {
        request(ApiRequest.getChildGroupOrderDetail(orderId), callBack);
    }

    public void exportOrderData(String butlerGroupId, ApiCallBack<String> callBack) {
        // Takes a butler group id string and answers with a string payload.
        request(ApiRequest.exportOrderData(butlerGroupId), callBack);
    }

    /************************************* 本地 ********************************************/

    /**
     * 保存登录信息，token 同时交给请求参数
     */
    public void saveNativeUserInfo(LoginResponse response, String phone, String pwd) {
        // Delegates to saveLogin with the reply and the phone.
        saveLogin(response, phone);
    }

    static void saveLogin(LoginResponse response, String phone) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getToken sees the new token immediately.
        sp().edit()
                .putString(AppConstant.SP_KEY_LOGIN_INFO, new Gson().toJson(response))
                .putString(AppConstant.SP_KEY_TOKEN, response.getAccess_token())
                .putString(AppConstant.SP_KEY_PHONE, phone)
                .apply();
        RequestParamKeeper.initToken(response.getAccess_token());
    }

    public void removeAllLoginUserInfo() {
        // The saved phone is kept, so getLoginPhone still returns the last number after logout;
        // only the login reply and the token are dropped.
        sp().edit()
                .remove(AppConstant.SP_KEY_LOGIN_INFO)
                .remove(AppConstant.SP_KEY_TOKEN)
                .apply();
        RequestParamKeeper.clearToken();
    }

    public String getToken() {
        // Returns an empty string when no token is saved, as after removeAllLoginUserInfo.
        return sp().getString(AppConstant.SP_KEY_TOKEN, "");
    }

    public String getLoginPhone() {
        return sp().getString(AppConstant.SP_KEY_PHONE, "");
    }

    public boolean getAgreementStatus() {
        // Returns false until saveAgreementStatus has run; that method only ever stores true.
        return sp().getBoolean(AppConstant.SP_KEY_AGREEMENT, false);
    }

    public void saveAgreementStatus() {
        sp().edit().putBoolean(AppConstant.SP_KEY_AGREEMENT, true).apply();
    }

    public String getLocalAreaInfo() {
        // Returns an empty string when no area info is stored.
        return sp().getString(AppConstant.SP_KEY_AREA_INFO, "");
    }
}

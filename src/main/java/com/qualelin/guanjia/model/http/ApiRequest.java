/*
 * Static facade over the Retrofit-generated AppService. init builds the service once through
 * ApiRequestHelper, and every other method ends by calling the matching AppService method and
 * returning its Observable unchanged. Both fields are static and start out null, so init must run
 * before any request method. Only login and uploadImage add logic: login supplies a fixed grant
 * type, and uploadImage turns a file into a Base64 request body. Each returned Observable wraps a
 * retrofit2 Response, so the caller reads the HTTP status and body itself.
 */
package com.qualelin.guanjia.model.http;

import com.qualelin.guanjia.model.AreaEntity;
import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.ChildOrderEntity;
import com.qualelin.guanjia.model.ClazzEntity;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.model.OrderDetailEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.VersionEntity;
import com.qualelin.guanjia.model.body.ButlerAddressBody;
import com.qualelin.guanjia.model.body.ChangePwdBody;
import com.qualelin.guanjia.model.body.CheckUpdateBody;
import com.qualelin.guanjia.model.body.PageProductBody;
import com.qualelin.guanjia.model.body.ResetPwdBody;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.body.UploadInfoBody;
import com.qualelin.guanjia.model.http.api.AppService;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.util.FileUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class ApiRequest {

    /**
     * Obtained from ApiRequestHelper.getInstance in init and used there only to create the service
     * proxy.
     */
    private static ApiRequestHelper apiRequestHelper;
    /**
     * The proxy that every wrapper delegates to; until init runs it is null, and any wrapper
     * called earlier throws NullPointerException.
     */
    private static AppService appService;

    /**
     * Run once before any request; calling it again fetches the helper again and replaces
     * appService with a newly created proxy.
     */
    public static void init() {
        apiRequestHelper = ApiRequestHelper.getInstance();
        appService = apiRequestHelper.createService(AppService.class);
    }

    /**
     * The grant type is fixed to "password", the OAuth password grant, so callers pass only the
     * username and password.
     */
    public static Observable<Response<LoginResponse>> login(String username, String password) {
        return appService.login(username, password, "password");
    }

    /**
     * Nothing here computes or checks the timestamp or butlerSign; all five values go out as form
     * fields exactly as given.
     */
    public static Observable<Response<LoginResponse>> jxmLogin(String mobilePhone, String projectId, String nickname, String timestamp, String butlerSign) {
        return appService.jxmLogin(mobilePhone, projectId, nickname, timestamp, butlerSign);
    }

    /**
     * The service marks access_token as already encoded, so Retrofit sends the token without
     * percent-encoding it, and the caller must pass a URL-safe value.
     */
    public static Observable<Response<LoginResponse>> toLogout(String accessToken) {
        return appService.toLogout(accessToken);
    }

    public static Observable<Response<BaseResponse<Object>>> getCaptcha(String mobilePhone, String sendType) {
        return appService.getCaptcha(mobilePhone, sendType);
    }

    public static Observable<Response<BaseResponse<ConfirmInfoResponse>>> checkCaptcha(String mobilePhone, String volidCode) {
        return appService.checkCaptcha(mobilePhone, volidCode);
    }

    public static Observable<Response<BaseResponse<Object>>> getConfirmInfo(String phone) {
        return appService.getConfirmInfo(phone);
    }

    public static Observable<Response<BaseResponse<Object>>> updatePwd(ResetPwdBody body) {
        return appService.updatePwd(body);
    }

    /**
     * The Base64 conversion runs immediately on the calling thread when this method is invoked,
     * not when the returned Observable is subscribed.
     */
    public static Observable<Response<BaseResponse<String>>> uploadImage(File imgFile) {
        // Only profilePhoto is set, so every other UploadInfoBody field keeps its default value in
        // the request.
        UploadInfoBody uploadInfoBody = new UploadInfoBody();
        uploadInfoBody.setProfilePhoto(FileUtil.file2Base64(imgFile.getAbsolutePath()));
        return appService.uploadImage(uploadInfoBody);
    }

    public static Observable<Response<BaseResponse<String>>> updateInfo(UploadInfoBody body) {
        return appService.updateInfo(body);
    }

    /**
     * Each map entry becomes its own query parameter; Retrofit rejects a null key or value with an
     * IllegalArgumentException.
     */
    public static Observable<Response<BaseResponse<List<ProductEntity>>>> getHotShop(HashMap<String, String> params) {
        return appService.getHotShop(params);
    }

    public static Observable<Response<BaseResponse<Object>>> getProductDetail(String productId) {
        return appService.getProductDetail(productId);
    }

    public static Observable<Response<BaseResponse<UserInfoEntity>>> getUserInfo() {
        return appService.getUserInfo();
    }

    public static Observable<Response<BaseResponse<UserInfoEntity>>> getHomePageUserInfo() {
        return appService.getHomePageUserInfo();
    }

    public static Observable<Response<BaseResponse<MyIncomeEntity>>> getMyIncome() {
        return appService.getMyIncome();
    }

    /**
     * There are no separate paging arguments, so any paging values must be placed in params;
     * results come back wrapped in PageListResponse.
     */
    public static Observable<Response<BaseResponse<PageListResponse<IncomeEntity>>>> getIncomeList(HashMap<String, String> params) {
        return appService.getIncomeList(params);
    }

    public static Observable<Response<BaseResponse<List<ClazzEntity>>>> getProjectList() {
        return appService.getProjectList();
    }

    /**
     * Unlike the other list calls, the paging and filter values travel in a request body rather
     * than as query parameters.
     */
    public static Observable<Response<BaseResponse<PageListResponse<ProductEntity>>>> getProductList(PageProductBody body) {
        return appService.getProductList(body);
    }

    public static Observable<Response<BaseResponse<PageListResponse<GroupOrderEntity>>>> getGroupOrderList(HashMap<String, String> params) {
        return appService.getGroupOrderList(params);
    }

    public static Observable<Response<BaseResponse<PageListResponse<ChildOrderEntity>>>> getChildOrderList(HashMap<String, String> params) {
        return appService.getChildOrderList(params);
    }

    public static Observable<Response<BaseResponse<String>>> changePwd(ChangePwdBody body) {
        return appService.changePwd(body);
    }

    public static Observable<Response<BaseResponse<ShareDataEntity>>> getShareId(String productId, String busCode) {
        return appService.getShareId(productId, busCode);
    }

    public static Observable<Response<BaseResponse<List<BannerItemEntity>>>> getHomeBanner() {
        return appService.getHomeBanner();
    }

    public static Observable<Response<BaseResponse<VersionEntity>>> checkAppUpdate(CheckUpdateBody body) {
        return appService.checkAppUpdate(body);
    }

    public static Observable<Response<BaseResponse<String>>> toAddShareList(String specId){
        return appService.toAddShareList(specId);
    }

    public static Observable<Response<BaseResponse<ShareListEntity>>> getShareListInfo(){
        return appService.getShareListInfo();
    }

    /**
     * Returns only the area data version as a String, separately from the full list that
     * getAreaInfo downloads.
     */
    public static Observable<Response<BaseResponse<String>>> getAreaVersion(){
        return appService.getAreaVersion();
    }

    public static Observable<Response<BaseResponse<List<AreaEntity>>>> getAreaInfo(){
        return appService.getAreaInfo();
    }

    public static Observable<Response<BaseResponse<String>>> removeShareProduct(String groupProductId){
        return appService.removeShareProduct(groupProductId);
    }

    public static Observable<Response<BaseResponse<String>>> addButlerAddress(ButlerAddressBody body){
        return appService.addButlerAddress(body);
    }

    public static Observable<Response<BaseResponse<ShareDataEntity>>> getShareGroupUrl(ShareGroupBody body){
        return appService.getShareGroupUrl(body);
    }

    public static Observable<Response<BaseResponse<OrderDetailEntity>>> getChildGroupOrderDetail(String orderId){
        return appService.getChildGroupOrderDetail(orderId);
    }

    /**
     * Returns a String payload, not a file stream; AppService.downloadFileWithDynamicUrlAsync has
     * no wrapper in this class.
     */
    public static Observable<Response<BaseResponse<String>>> exportOrderData(String butlerGroupId){
        return appService.exportOrderData(butlerGroupId);
    }
}

/*
 * Declares the HTTP endpoints that Retrofit implements. Each method's annotations give the verb
 * and a path relative to the base URL, and they say how each argument travels: as a form field, a
 * query parameter, a query map, or a body written by the configured converter. Every method but
 * the last returns an RxJava Observable of a retrofit2 Response, so the request runs on
 * subscription and non-2xx statuses arrive as a Response rather than as an error. Login posts form
 * fields to the token path, and logout sends DELETE to that same path with the token as a query
 * parameter.
 */
package com.qualelin.guanjia.model.http.api;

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
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.response.PageListResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AppService {

    /**
     * 账户登录
     * @param username 用户名
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("api/butler/oauth/token")
    Observable<Response<LoginResponse>> login(@Field("username") String username,
                                              @Field("password") String password,
                                              @Field("grant_type") String grantType);

    /**
     * jxm 登录
     */
    @FormUrlEncoded
    @POST("api/butler/oauth/jxm/token")
    Observable<Response<LoginResponse>> jxmLogin(@Field("mobilePhone") String mobilePhone,
                                                 @Field("projectId") String projectId,
                                                 @Field("nickname") String nickname,
                                                 @Field("timestamp") String timestamp,
                                                 @Field("butlerSign") String butlerSign);

    /**
     * 登出
     */
    @DELETE("api/butler/oauth/token")
    Observable<Response<LoginResponse>> toLogout(@Query(value = "access_token", encoded = true) String accessToken);

    /**
     * 获取验证码
     */
    @GET("api/butler/user/sendCode")
    Observable<Response<BaseResponse<Object>>> getCaptcha(@Query("mobilePhone") String mobilePhone,
                                                          @Query("sendType") String sendType);

    /**
     * 校验验证码
     */
    @GET("api/butler/user/checkCode")
    Observable<Response<BaseResponse<ConfirmInfoResponse>>> checkCaptcha(@Query("mobilePhone") String mobilePhone,
                                                                         @Query("volidCode") String volidCode);

    /**
     * 获取确认信息
     */
    @GET("")
    Observable<Response<BaseResponse<Object>>> getConfirmInfo(@Query("phone") String phone);

    /**
     * 重置密码
     */
    @POST("api/butler/user/resetPassword")
    Observable<Response<BaseResponse<Object>>> updatePwd(@Body ResetPwdBody body);

    /**
     * 上传头像
     */
    @POST("")
    Observable<Response<BaseResponse<String>>> uploadImage(@Body UploadInfoBody body);

    /**
     * 修改个人信息
     */
    @POST("api/butler/user/update")
    Observable<Response<BaseResponse<String>>> updateInfo(@Body UploadInfoBody body);

    /**
     * 获取热门商品
     */
    @GET("api/butler/common/hotGoods")
    Observable<Response<BaseResponse<List<ProductEntity>>>> getHotShop(@QueryMap HashMap<String, String> params);

    /**
     * 获取商品详情
     */
    @GET("")
    Observable<Response<BaseResponse<Object>>> getProductDetail(@Query("productId") String productId);

    /**
     * 获取用户信息
     */
    @GET("api/butler/user/info")
    Observable<Response<BaseResponse<UserInfoEntity>>> getUserInfo();

    /**
     * 首页获取用户信息
     */
    @GET("api/butler/user/homepageUserInfo")
    Observable<Response<BaseResponse<UserInfoEntity>>> getHomePageUserInfo();

    /**
     * 我的收益--获取我的收益
     * */
    @GET("api/butler/bizButlerTotal/income")
    Observable<Response<BaseResponse<MyIncomeEntity>>> getMyIncome();

    /**
     * 获取收入明细
     */
    @GET("api/butler/bizButlerTotal/incomeDetails")
    Observable<Response<BaseResponse<PageListResponse<IncomeEntity>>>> getIncomeList(@QueryMap HashMap<String, String> params);

    /**
     * 获取商品分类
     */
    @GET("api/butler/common/goodClazz")
    Observable<Response<BaseResponse<List<ClazzEntity>>>> getProjectList();

    /**
     * 获取商品列表
     */
    @POST("api/butler/common/getGoodList")
    Observable<Response<BaseResponse<PageListResponse<ProductEntity>>>> getProductList(@Body PageProductBody body);

    /**
     * 获取拼团列表
     */
    @GET("api/butler/bizButlerGroup/getButlerGroupList")
    Observable<Response<BaseResponse<PageListResponse<GroupOrderEntity>>>> getGroupOrderList(@QueryMap HashMap<String, String> params);

    /**
     * 获取子订单列表
     */
    @GET("api/butler/bizProductOrder/getButlerOrderList")
    Observable<Response<BaseResponse<PageListResponse<ChildOrderEntity>>>> getChildOrderList(@QueryMap HashMap<String, String> params);

    /**
     * 修改密码
     */
    @POST("api/butler/user/changePassword")
    Observable<Response<BaseResponse<String>>> changePwd(@Body ChangePwdBody body);

    /**
     * 获取分享ID
     */
    @GET("api/butler/bizButlerShare/share")
    Observable<Response<BaseResponse<ShareDataEntity>>> getShareId(@Query("productId") String productId,
                                                                    @Query("busCode") String busCode);

    /**
     * 首页获取banner
     */
    @GET("api/butler/bizButlerBanner/appButlerBanner")
    Observable<Response<BaseResponse<List<BannerItemEntity>>>> getHomeBanner();

    /**
     * 检查更新
     */
    @POST("api/butler/sys/checkVersion")
    Observable<Response<BaseResponse<VersionEntity>>> checkAppUpdate(@Body CheckUpdateBody body);

    /**
     * 发起拼团
     */
    @GET("api/butler/bizButlerGroup/addButlerGroup")
    Observable<Response<BaseResponse<String>>> toAddShareList(@Query("specId") String specId);

    /**
     * 获取拼团信息
     */
    @GET("api/butler/bizButlerGroup/getGroupInfo")
    Observable<Response<BaseResponse<ShareListEntity>>> getShareListInfo();

    /**
     * 获取行政区域数据版本
     */
    @GET("api/butler/area/getVersion")
    Observable<Response<BaseResponse<String>>> getAreaVersion();

    /**
     * 获取行政区域数据
     */
    @GET("api/butler/area/getAreaAll")
    Observable<Response<BaseResponse<List<AreaEntity>>>> getAreaInfo();

    /**
     * 删除拼团商品
     */
    @GET("api/butler/bizButlerGroup/removeProduct")
    Observable<Response<BaseResponse<String>>> removeShareProduct(@Query("groupProductId") String groupProductId);

    /**
     * 添加管家地址
     */
    @POST("api/butler/bizButlerAddress/addButlerAddress")
    Observable<Response<BaseResponse<String>>> addButlerAddress(@Body ButlerAddressBody body);

    /**
     * 分享拼团信息
     */
    @POST("api/butler/bizButlerGroup/shareGroup")
    Observable<Response<BaseResponse<ShareDataEntity>>> getShareGroupUrl(@Body ShareGroupBody body);

    /**
     * 子拼团订单详情
     */
    @GET("api/butler/bizProductOrder/getButlerOrderInfo")
    Observable<Response<BaseResponse<OrderDetailEntity>>> getChildGroupOrderDetail(@Query("orderId") String orderId);

    /**
     * 导出订单数据
     */
    @GET("api/butler/bizProductOrder/exportButlerOrder")
    Observable<Response<BaseResponse<String>>> exportOrderData(@Query("butlerGroupId") String butlerGroupId);

    /**
     * 按动态地址下载文件
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String url);

}

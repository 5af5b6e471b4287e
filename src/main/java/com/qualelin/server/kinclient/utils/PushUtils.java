/*
 * Sorts push payloads of type ParserPushData.PushInfo into kinds by comparing single fields
 * against fixed strings: the page field against the PUSH_TYPE_ codes and a few inline literals,
 * and the assist flag, pro-interface, type and sound fields against their own literals. Nearly all
 * page checks first pass through isEmptyPushPage, so a null payload or empty page answers false
 * instead of throwing. Two detail checks also require page parameters through isEmptyPushPrams.
 * Every member is static and no field changes, so the predicates can be called in any order and
 * any number of times.
 */
package com.qualelin.server.kinclient.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.qualelin.push.ParserPushData;

/**
 * 推送工具类
 */
public class PushUtils {

    private static final String TAG = "PushUtils";

    /******************************************************************************************************
     * 推送页面
     *
     ******************************************************************************************************/
    /** 资讯列表页HLS001 **/
    public static final String PUSH_TYPE_HOME_FRAGMENT = "HLS001";
    /** 页面：资讯详情 **/
    public static final String PUSH_TYPE_NEWS_DETAIL = "HDT001";
    /** 页面：活动详情 **/
    public static final String PUSH_TYPE_EVENT_DETAIL = "HDT002";
    /** 页面：摇一摇活动 **/
    public static final String PUSH_TYPE_GAME_SHAKE = "HDT003";
    /** 页面：惠生活 **/
    public static final String PUSH_TYPE_GOOD_WELFARE_MAIN = "DET010";

    /** 页面：问卷调查页**/
    public static final String PUSH_TYPE_PUSH_QUESTIONNAIRE = "HDT013";

    /** 页面：车位租赁详情页 **/
    public static final String PUSH_TYPE_PARKING_DETAIL = "DET011";

    /** 页面：转盘游戏 **/
    public static final String PUSH_TYPE_GAME_TURNTABLE = "HDT011";

    /** 页面：班课详情**/
    public static final String PUSH_TYPE_CURRICULUM_DETAIL = "HDT004";

    /** 页面：邀请有礼 **/
    @Deprecated
    public static final String PUSH_TYPE_INVITE_DETAIL_ACTIVITY = "DET007";


    /**
     * Every page code in this class except the crazy-buy reminder is six characters, a
     * three-letter prefix (HLS, HDT, DET or LIS) plus three digits. No two constants share a
     * value, so each page string matches at most one constant; the codes are not declared in
     * numeric order.
     */
    public static final String PUSH_TYPE_EXPRESS_NOTICE = "HDT014";
    /** 页面：服务申请详情 **/
    public static final String PUSH_TYPE_MY_SERVICE_APPLY_DETAIL = "HDT015";

    /** 页面：签到学习详情**/
    public static final String PUSH_TYPE_SIGN_IN_EDUCATION = "HDT005";
    /** 页面：在线教育详情 **/
    public static final String PUSH_TYPE_EDUCATION_ONLINE_DETAIL = "HDT006";
    /** 页面：产品详情（网页） **/
    public static final String PUSH_TYPE_PRODUCT_WEB_DETAIL = "HDT009";
    /** 页面：理财详情 **/
    public static final String PUSH_TYPE_MANAGE_MONEY_DETAIL = "HDT010";
    /** 页面：团购（网页） **/
    public static final String PUSH_TYPE_GROUP_ON_WEB_LIST = "HLS002";
    /** 页面：精品课程 **/
    public static final String PUSH_TYPE_QUALITY_CURRICULUM = "HLS003";
    /** 页面：活动课程列表页 **/
    public static final String PUSH_TYPE_ACTIVITY_CURRICULUM = "HLS004";
    /** 页面：在线教室**/
    public static final String PUSH_TYPE_EDUCATION_ONLINE_LIST = "HLS005";
    /** 页面：分享悦读**/
    public static final String PUSH_TYPE_SHARE_READING = "HLS006";
    /** 页面：精选文章**/
    public static final String PUSH_TYPE_SELECTED_ARTICLE = "HLS007";
    /** 页面：理财 **/
    public static final String PUSH_TYPE_MANAGE_MONEY_LIST = "HLS008";
    /** 页面：疯抢（网页） **/
    public static final String PUSH_TYPE_CRAZY_BUY_WEB_LIST = "HLS009";
    /**
     * The DET codes are spread across the class rather than grouped; DET004 through DET006 are the
     * run declared here.
     */
    public static final String PUSH_TYPE_NORMAL_PRODUCT_DETAIL_ACTIVITY = "DET004";
    /** 页面：疯抢商品详情 **/
    public static final String PUSH_TYPE_CRAZY_BUY_PRODUCT_DETAIL_ACTIVITY = "DET005";
    public static final String PUSH_TYPE_GROUP_ON_PRODUCT_DETAIL_ACTIVITY = "DET006";
    /** 页面：我的 - 订阅**/
    public static final String PUSH_TYPE_SUBSCRIBE_LIST_ACTIVITY = "LIS001";
    /** 页面：我的 - 优惠券**/
    public static final String PUSH_TYPE_COUPON_LIST_ACTIVITY = "LIS002";
    /** 页面：优惠券详情**/
    public static final String PUSH_TYPE_COUPON_DETAIL_ACTIVITY = "DET002";
    /**
     * LIS003 sits between the coupon list (LIS002) and product list (LIS004) codes; the LIS codes
     * in this class run from LIS001 to LIS011 with no gaps.
     */
    public static final String PUSH_TYPE_NOTICE_LIST_ACTIVITY = "LIS003";
    /** 页面：公告详情**/
    public static final String PUSH_TYPE_NOTICE_DETAIL_ACTIVITY = "DET003";
    /** 页面：产品**/
    public static final String PUSH_TYPE_PRODUCT_LIST_ACTIVITY = "LIS004";

    /**
     * LIS005 to LIS009 each have a matching private page check further down, which returns true
     * only for an exact, case-sensitive match of the page string.
     */
    public static final String PUSH_TYPE_MESSAGE_ACTIVITY = "LIS005";
    public static final String PUSH_TYPE_PASS_AREA_ACTIVITY = "LIS006";

    public static final String PUSH_TYPE_INVITE_LIST_ACTIVITY = "LIS007";

    public static final String PUSH_TYPE_REPAIR_LIST_ACTIVITY = "LIS008";

    public static final String PUSH_TYPE_COMPLAIN_LIST_ACTIVITY = "LIS009";

    /**
     * DET001 is the lowest DET code; like every page constant it is compared with equals, so a
     * page value with extra spaces or different letter case does not match.
     */
    public static final String PUSH_TYPE_SUBSCRIBE_DETAIL_ACTIVITY = "DET001";

    public static final String PUSH_TYPE_SERVICE_ACTIVITY = "LIS011";


    /**
     * HDT012 is the value isPushProductInfo looks for in the page field.
     */
    public static final String PUSH_TYPE_PUSH_PRODUCT_WEB_ACTIVITY = "HDT012";

    /**
     * Deprecated LIS010 is still tested by isCompanyPorductActivity, which, unlike most page
     * checks, also demands non-null page parameters.
     */
    @Deprecated
    public static final String PUSH_TYPE_COMPANY_PRODUCT_ACTIVITY = "LIS010";
    /**
     * DET008 and DET009 complete the DET run, which spans DET001 to DET011 across the class.
     */
    public static final String PUSH_TYPE_REPAIR_DETAIL_ACTIVITY = "DET008";
    public static final String PUSH_TYPE_COMPLAIN_DETAIL_ACTIVITY = "DET009";

    /** 页面：疯抢提醒**/
    public static final String PUSH_TYPE_CRAZY_BUY_REMIND = "SNAPUP_REMIND";



    /**
     * 是否是协助消息
     *
     */
    public static boolean isAssist(ParserPushData.PushInfo pushInfo) {
        // Both conditions must hold: a payload whose isAssist is "1" but whose page is empty still
        // returns false, and only the exact string "1" counts, so "true" or " 1" give false.
        return !isEmptyPushPage(pushInfo) &&
                "1".equals(pushInfo.getIsAssist());
    }

    /**
     * 是否是保管箱消息-页面名称
     *
     */
    public static boolean isKeeperNotice(ParserPushData.PushInfo pushInfo) {
        // Page PS0001 is matched as an inline literal rather than through a constant; this check
        // and the next three share that shape and differ only in the literal.
        return !isEmptyPushPage(pushInfo) &&
                "PS0001".equals(pushInfo.getPage());
    }

    /**
     * 是否是客厅消息-页面名称
     *
     */
    public static boolean isSaloonNotice(ParserPushData.PushInfo pushInfo) {
        // Because the literal is the receiver of equals, the comparison itself would tolerate a
        // null page; the guard is what keeps a null payload from reaching getPage.
        return !isEmptyPushPage(pushInfo) &&
                "PS0002".equals(pushInfo.getPage());
    }

    /**
     * 是否是工单消息-页面名称
     *
     */
    public static boolean isWorkorderNotice(ParserPushData.PushInfo pushInfo) {
        // For example, a payload whose page is PS0003 returns true here and false from the keeper,
        // saloon and workflow checks, since the four literals differ.
        return !isEmptyPushPage(pushInfo) &&
                "PS0003".equals(pushInfo.getPage());
    }
    /**
     * 是否是工作流消息-页面名称
     *
     */
    public static boolean isWorkflowNotice(ParserPushData.PushInfo pushInfo) {
        // PS0004 is the last inline page literal; none of these literals equals a PUSH_TYPE_
        // constant, so these four checks never overlap the page checks below.
        return !isEmptyPushPage(pushInfo) &&
                "PS0004".equals(pushInfo.getPage());
    }

    public static void filterPushInfo(Activity activity,ParserPushData.PushInfo info){

    }

    /**
     * Shared guard for page checks: true for a null payload or a null or zero-length page.
     * TextUtils.isEmpty treats a page of only spaces as non-empty, so such a page reaches the
     * equals comparison and fails it there.
     */
    private static boolean isEmptyPushPage(ParserPushData.PushInfo pushInfo) {
        return pushInfo == null || TextUtils.isEmpty(pushInfo.getPage());
    }

    /**
     * Guard for the two detail checks that also need parameters: true when the payload or its app
     * page params are null; any non-null params value passes, whatever it contains.
     */
    private static boolean isEmptyPushPrams(ParserPushData.PushInfo pushInfo) {
        return pushInfo == null || pushInfo.getAppPageParams() == null;
    }

    /**
     * 是否是资讯类别，这类推送消息包括：1.新闻，2.活动
     *
     */
    public static boolean isNews(ParserPushData.PushInfo pushInfo) {
        // Unlike the other page checks, this one calls getPage before any null test, so pushInfo
        // must not be null; a null or empty page still returns false.
        String page = pushInfo.getPage();
        // Three page values count as news: the literal newsDetail, HDT002 and HDT001; for example
        // HDT003, the next code in sequence, returns false.
        return !TextUtils.isEmpty(page) && ("newsDetail".equals(page)
                || PUSH_TYPE_EVENT_DETAIL.equals(page) || PUSH_TYPE_NEWS_DETAIL.equals(page));
    }



    /**
     * 是否是退款提醒
     */
    public static boolean isRefundNotice(ParserPushData.PushInfo pushInfo) {
        // Matches on the pro-interface field, not the page; either Refund_Notice_SF or
        // Refund_Notice_SA returns true, and any other value, an empty one or a null payload
        // returns false.
        if (pushInfo != null && !TextUtils.isEmpty(pushInfo.getProInterface())) {
            return "Refund_Notice_SF".equals(pushInfo.getProInterface()) || "Refund_Notice_SA".equals(pushInfo.getProInterface());
        }
        return false;
    }

    /**
     * 疯抢提醒
     */
    public static boolean isCrazyBuyRemind(ParserPushData.PushInfo pushInfo) {
        // The crazy-buy constant is compared with the type field, not the page, so a payload whose
        // page is SNAPUP_REMIND but whose type differs returns false.
        if(pushInfo != null && !TextUtils.isEmpty(pushInfo.getType()))
            return pushInfo.getType().equals(PUSH_TYPE_CRAZY_BUY_REMIND);

        return false;
    }

    /**
     * 租车提醒
     */
    public static boolean isRentCarRemind(ParserPushData.PushInfo pushInfo) {
        // Same shape as isRefundNotice, but with the single value RENTAL_REMIND in the
        // pro-interface field.
        if (pushInfo != null && !TextUtils.isEmpty(pushInfo.getProInterface())) {
            return "RENTAL_REMIND".equals(pushInfo.getProInterface());
        }
        return false;
    }

    /**
     * 身边教育
     */
    public static boolean isEducation(ParserPushData.PushInfo pushInfo) {
        // Does its own null and empty checks instead of calling isEmptyPushPage, with the same
        // outcome; only the exact page sub_edu returns true.
        if(pushInfo != null && !TextUtils.isEmpty(pushInfo.getPage()))
            return pushInfo.getPage().equals("sub_edu");

        return false;
    }

    /**
     * 是否是需要播放提示音
     */
    public static int getPlaySound(ParserPushData.PushInfo pushInfo){
        // A missing payload or sound counts as no special sound and yields 0.
        if (pushInfo == null || TextUtils.isEmpty(pushInfo.getSound())) {
            return 0;
        }
        // Exact, case-sensitive match: only new_ticket_male.caf yields 1 and every other sound
        // name yields 0, so callers only ever see these two values.
        if ("new_ticket_male.caf".equals(pushInfo.getSound())){
            return 1;
        }
        else
            return 0;
    }

    /**
     * Each private check from here on follows one pattern: return false when isEmptyPushPage is
     * true, otherwise compare the page with one PUSH_TYPE_ constant; for example, page HDT003
     * returns true here.
     */
    private static boolean isGameShakeDetail(ParserPushData.PushInfo pushInfo){
        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_GAME_SHAKE.equals(pushInfo.getPage());
    }


    /**
     * The shake game (HDT003) and the turntable (HDT011) use different codes, so at most one of
     * these two checks returns true for a payload.
     */
    private static boolean isGameTurnTable(ParserPushData.PushInfo pushInfo) {
        if (isEmptyPushPage(pushInfo)) {
            return false;
        }
        return PUSH_TYPE_GAME_TURNTABLE.equals(pushInfo.getPage());
    }


    /**
     * HDT004 here and the HDT005 and HDT006 checks that follow each match one code, so a single
     * page string satisfies at most one of them.
     */
    private static boolean isCurriculumDetail(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_CURRICULUM_DETAIL.equals(pushInfo.getPage());
    }

    private static boolean isSignInEducation(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_SIGN_IN_EDUCATION.equals(pushInfo.getPage());
    }

    private static boolean isEducationOnlineDetail(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_EDUCATION_ONLINE_DETAIL.equals(pushInfo.getPage());
    }

    /**
     * HDT009 here and HDT010 below follow; HDT007 and HDT008 have no constant in this class, so
     * pages with those codes fail every page comparison here.
     */
    private static boolean isProductWebDetail(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_PRODUCT_WEB_DETAIL.equals(pushInfo.getPage());
    }

    private static boolean isManageMoneyDetail(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_MANAGE_MONEY_DETAIL.equals(pushInfo.getPage());
    }

    /**
     * HLS001 starts the HLS checks; HLS002 through HLS009 follow in order in the methods below.
     */
    private static boolean isNewsMainFragment(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_HOME_FRAGMENT.equals(pushInfo.getPage());
    }

    private static boolean isGroupOnWebList(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_GROUP_ON_WEB_LIST.equals(pushInfo.getPage());
    }

    private static boolean isQualityCurriculum(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_QUALITY_CURRICULUM.equals(pushInfo.getPage());
    }

    private static boolean isActivityCurriculum(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_ACTIVITY_CURRICULUM.equals(pushInfo.getPage());
    }

    private static boolean isEducationOnlineList(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_EDUCATION_ONLINE_LIST.equals(pushInfo.getPage());
    }

    private static boolean isShareRead(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_SHARE_READING.equals(pushInfo.getPage());
    }

    private static boolean isSelectedArticle(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_SELECTED_ARTICLE.equals(pushInfo.getPage());
    }

    private static boolean isManageMoneyList(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_MANAGE_MONEY_LIST.equals(pushInfo.getPage());
    }

    private static boolean isCrazyBuWebList(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_CRAZY_BUY_WEB_LIST.equals(pushInfo.getPage());
    }

    private static boolean isPushProductInfo(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_PUSH_PRODUCT_WEB_ACTIVITY.equals(pushInfo.getPage());
    }

    /**
     * LIS001, LIS002, LIS003 and LIS005 to LIS009 each get one check, in that order, from here
     * down to isComplainListActivity; LIS004 gets none.
     */
    private static boolean isSubcribeActivity(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_SUBSCRIBE_LIST_ACTIVITY.equals(pushInfo.getPage());
    }

    private static boolean isCouponListActivity(ParserPushData.PushInfo pushInfo){

        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_COUPON_LIST_ACTIVITY.equals(pushInfo.getPage());
    }

    private static boolean isNoticeListActivity(ParserPushData.PushInfo pushInfo){
        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_NOTICE_LIST_ACTIVITY.equals(pushInfo.getPage());
    }

    private static boolean isMessageActivity(ParserPushData.PushInfo pushInfo){
        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_MESSAGE_ACTIVITY.equals(pushInfo.getPage());
    }

    private static boolean isPassAreaActivity(ParserPushData.PushInfo pushInfo){
        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_PASS_AREA_ACTIVITY.equals(pushInfo.getPage());
    }

    private static boolean isInviteListActivity(ParserPushData.PushInfo pushInfo){
        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_INVITE_LIST_ACTIVITY.equals(pushInfo.getPage());
    }

    private static boolean isRepairListActivity(ParserPushData.PushInfo pushInfo){
        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_REPAIR_LIST_ACTIVITY.equals(pushInfo.getPage());
    }

    private static boolean isComplainListActivity(ParserPushData.PushInfo pushInfo){
        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_COMPLAIN_LIST_ACTIVITY.equals(pushInfo.getPage());
    }

    @Deprecated
    private static boolean isCompanyPorductActivity(ParserPushData.PushInfo pushInfo){
        // Both guards must pass: a LIS010 page with null page params returns false, and
        // isEmptyPushPage runs first, so a null payload never reaches getAppPageParams.
        if(isEmptyPushPage(pushInfo) || isEmptyPushPrams(pushInfo)){
            return false;
        }
        return PUSH_TYPE_COMPANY_PRODUCT_ACTIVITY.equals(pushInfo.getPage());
    }

    private static boolean isCouponDetailActivity(ParserPushData.PushInfo pushInfo){
        // Same double guard for DET002; for example, page DET002 with null params returns false,
        // and with any non-null params it returns true.
        if(isEmptyPushPage(pushInfo) || isEmptyPushPrams(pushInfo)){
            return false;
        }
        return PUSH_TYPE_COUPON_DETAIL_ACTIVITY.equals(pushInfo.getPage());
    }

    /**
     * This check and the four after it (HDT013, DET011, HDT014, HDT015) use only the page guard,
     * so they accept a payload whose page params are null.
     */
    private static boolean isGoodWelfareMain(ParserPushData.PushInfo pushInfo){
        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_GOOD_WELFARE_MAIN.equals(pushInfo.getPage());
    }

    private static boolean isQuestionnaire(ParserPushData.PushInfo pushInfo){
        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_PUSH_QUESTIONNAIRE.equals(pushInfo.getPage());
    }

    private static boolean isParkingDetail(ParserPushData.PushInfo pushInfo){
        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_PARKING_DETAIL.equals(pushInfo.getPage());
    }

    private static boolean isExpressNotice(ParserPushData.PushInfo pushInfo){
        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_EXPRESS_NOTICE.equals(pushInfo.getPage());
    }

    /**
     * Last page check; HDT015 is matched exactly, so a page of HDT15 or hdt015 does not match.
     */
    private static boolean isMyServiceApplyDetail(ParserPushData.PushInfo pushInfo){
        if(isEmptyPushPage(pushInfo)){
            return false;
        }
        return PUSH_TYPE_MY_SERVICE_APPLY_DETAIL.equals(pushInfo.getPage());
    }

}

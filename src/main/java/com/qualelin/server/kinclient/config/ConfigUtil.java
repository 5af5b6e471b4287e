/*
 * Keeps the app's server settings: a catalog of endpoint sub-paths, plus base addresses that
 * initServer fills in for one of three environments. The static initializer calls
 * initServer(ENV_DEFAULT) when the class first loads, so the bases are set before any static
 * method can read them. getRequestUrl joins a base to a sub-path and a tenant segment according to
 * a type code. getRequestHeaders builds a fresh header map for its own set of type codes, and
 * getUploadUrl picks an upload address. The base addresses are shared mutable statics: a later
 * initServer call, or a "server.url" system property, changes them for every caller at once.
 */
package com.qualelin.server.kinclient.config;

import android.os.Environment;

import com.qualelin.server.kinclient.utils.CacheUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置类
 */
public class ConfigUtil {
    /**
     * The three entries line up by position with the values 0, 1 and 2 that initServer handles, so
     * a selected index can be passed straight to it.
     */
    public static final String[] SUPPORT_ENV = {"开发环境","测试环境","正式环境"};
    /**
     * Private and assigned only in initServer, so other classes see it only inside addresses built
     * by getRequestUrl (types 0–2) and getUploadUrl (type 4).
     */
    private static String SERVER_HTTP;//服务器地址(默认配置)
    /**
     * Public and non-final; initServer sets it per environment, and with a "server.url" override
     * it is rebuilt from that host with the port plus one.
     */
    public static String SOCKET_CHAT;//聊天服务器地址
    public static String OSS_ENDPOINT;//阿里云OSS服务器地址
    public static final String WX_APP_ID = "YOUR_WX_APP_ID"; //微信开放平台-移动应用 appId
    public static final String WX_APP_SECRET = "";                 //微信开放平台-移动应用 appSecret
    /**
     * In every environment branch this gets the same value as VROBOT_HTTP, and the "server.url"
     * override also sets both to the same string.
     */
    public static String SERVER_HTML;//服务器地址(h5)

    //带租户的请求地址格式
    private static final String URL_FORMAT = "%s/api/%s%s";
    /**
     * Used as the tenant path segment for request type 1, and as the fallback for type 2 when the
     * cached login has no tenant.
     */
    private static final String DEFAULT_TENANT = "029a46f7bf5a46fa8d8e64224a0ff663";

    //项目接口地址
    public static final String SERVER_LOGIN = "/app/oauth/token";                                   //登录
    public static final String SERVER_REGISTER = "/app/serverUser/activateNew";                     //注册
    public static final String SERVER_GET_AUTH_CODE = "/admin/sysUser/app/volidCode";
    /**
     * Unlike most paths here this one is not final, as are a few others below, so any code can
     * reassign it at runtime.
     */
    public static String SERVER_GET_FORGET_AUTH_CODE = "/admin/sysUser/app/forgetVolidCode";
    public static final String SERVER_CHECK_AUTH_CODE = "/admin/sysUser/app/checkVolidCode";
    public static final String SERVER_RETRIEVE_PASSWORD = "/admin/sysUser/app/retrievePassword";
    public static final String SERVER_USER_PROJECT = "/admin/sysUser/app/getProjectId";
    public static final String SERVER_SAVE_USER_PROJECT = "/admin/sysUser/app/saveUserCurrentProject";
    public static final String SERVER_GET_USER_INFO = "/admin/sysUser/app/info";
    public static String SERVER_UPDATE_USER_INFO = "/admin/sysUser/app/updateUserInfo";
    public static String SERVER_MOBILE_STATUS = "/admin/sysUser/app/mobileStatus";
    public static final String SERVER_CHANGE_PASSWORD = "/app/serverUser/changePassword";
    public static final String SERVER_UPDATE_MOBILE_INFO = "/app/clientUser/updateMobileInfo";

    //房屋管理
    public static final String SERVER_SPACE_TREE = "/admin/space/getAllHouseList";
    public static final String SERVER_HOUSE_OWNER = "/admin/customerInfo/getCustomerInfo";
    public static final String SERVER_SEARCH_OWNER = "/admin/customerInfo/getFamilyMember";
    public static final String SERVER_OWNER_DETAIL = "/admin/customerInfo/getFamilyMemberInfo";
    public static final String SERVER_FAMILY_DETAIL = "/admin/customerInfo/getFamilyMemberInfo1";
    public static final String SERVER_OWNER_PAYMENT = "/admin/customerInfo/getPayVoInfo";

    //家属端
    public static final String SERVER_GET_HOME_HOUSE = "/app/house/getHomesHouses";
    public static String SERVER_GET_BLOCK_BUILD_LIST = "/admin/spatial/getBlockAndBuildInfoListByProjectId";
    public static String SERVER_GET_ROLE_BLOCK_BUILD_LIST = "/admin/spatial/checkArea";
    public static String SERVER_GET_UNIT_LIST = "/admin/spatial/getUnitInfoListByBuildId";
    public static String SERVER_GET_FLOOR_LIST = "/admin/spatial/getFloorInfoListByUnitId";
    public static String SERVER_GET_HOUSE_LIST = "/admin/spatial/getUnitInfoListByFloorId";
    public static String SERVER_GET_HOUSE_INFO_LIST = "/app/house/getHouseInfoList";

    //服务企业
    public static final String SERVER_GET_PROJECT_ID = "/app/serverUser/getProjectId";

    //工单中心
    public static final String SERVER_GET_PUBLIC_AREA = "/admin/spatial/getPublicAreaList";
    public static final String SERVER_GET_HOUSE_AREA = "/admin/spatial/getHouseAreaList";
    public static final String SERVER_CLASSIFY_TYPE = "/wo/bizRectifyEntering/getClassifyList";
    public static final String SERVER_CLASSIFY_LIST = "/wo/bizRectifyEntering/getClassifyListForPid";
    public static final String SERVER_CREATE_INCIDENT = "/wo/woService/createWo";
    public static final String SERVER_INCIDENT_TYPE = "/wo/woService/getIncidentClassify";
    public static final String SERVER_INCIDENT_LIST = "/wo/orderEngine/getIncidentList";
    public static final String SERVER_INCIDENT_DETAIL = "/wo/orderEngine/getWoDetailByClient";
    public static final String SERVER_INCIDENT_CLOSE = "/wo/woService/addCloseRequest";

    public static final String SERVER_GET_SOJUMP_URL = "/admin/wjx/url";

    //巡检
    public static final String SERVER_INSPECT_LIST = "/wo/bizRectifyEntering/getRectifyEnteringList";
    public static final String SERVER_INSPECT_CONTENT_LIST = "/wo/bizRectifyEntering/getCheckContentList";
    public static final String SERVER_INSPECT_ADDR = "/wo/bizRectifyEntering/getLastHouseInfo";
    public static final String SERVER_INSPECT_IMG = "/wo/bizRectifyEntering/getGardenImgList";
    public static final String SERVER_INSPECT = "/wo/bizRectifyEntering/createEnteringCheck";
    public static final String SERVER_INSPECT_RECORD = "/wo/bizRectifyEntering/getIsRectifyRecord";
    public static final String SERVER_RECTIFY = "/wo/bizRectifyEntering/createRectifyResult";
    public static final String SERVER_RESPONSIBLE_LIST = "/wo/bizRectifyEntering/getManagerList";
    public static final String SERVER_RECTIFY_CLASSIFY = "/wo/bizRectifyEntering/getRectifyClassifyStat";
    public static final String SERVER_RECTIFY_CLASSIFY_TREE = "/wo/bizRectifyEntering/getClassifyTree";
    public static final String SERVER_RECTIFY_LIST = "/wo/bizRectifyEntering/getAppRectifyList";
    public static final String SERVER_RECTIFY_DETAIL = "/wo/bizRectifyEntering/getAppRectifyInfo";
    public static final String SERVER_RECTIFY_SEARCH = "/wo/bizRectifyEntering/getRectifyEnteringByCode";
    public static final String SERVER_RECTIFY_STAT = "/wo/bizRectifyEntering/getAppRectifyStat";

    //服务工单
    public static final String SERVER_WORK_ORDER_LIST = "/wo/orderEngine/selectMyWoList";
    public static final String SERVER_WO_TYPE_COUNT = "/wo/orderEngine/selectMyWoListCountByWoType";
    public static final String SERVER_WORK_ORDER_AFTERMARKET = "/wo/orderEngine/selectMyAfterAuditWoList";
    public static final String SERVER_WORK_ORDER_DETAIL = "/wo/orderEngine/getWoDetailByService";
    public static final String SERVER_SALOON_LIST = "/wo/orderEngine/woSaloon";
    public static final String SERVER_GET_EXPRESS = "/wo/orderEngine/getDictValueByCode";

    //服务人员
    public static final String SERVER_CHOOSE_PROJECT = "/admin/sysUser/mxApp/getProjectId";
    public static final String SERVER_WO_ACCEPT = "/wo/woService/doAccpet";
    public static final String SERVER_WO_ASSIGN = "/wo/woService/doAssign";
    public static final String SERVER_WO_TURN = "/wo/woService/doTurnWo";
    public static final String SERVER_WO_UPDATE = "/wo/woService/doUpdateWo";
    public static final String SERVER_INCIDENT_OPERATE = "/wo/woService/doOperate";
    public static final String SERVER_SCAN_REPAIR = "/wo/woService/qrForWo";
    public static final String SERVER_CREATE_APPEAL = "/admin/customerInfo/createRecourse";
    public static final String SERVER_CREATE_CONSULT = "/admin/customerInfo/createConsultation";
    public static final String SERVER_CREATE_INTERVIEW = "/admin/customerInfo/createInterview";
    public static final String SERVER_CRM_HISTORY = "/admin/customerInfo/getRecourseInfo";
    public static final String SERVER_INTERVIEW_HISTORY = "/admin/customerInfo/getWYInterviewList";
    public static final String SERVER_INTERVIEW_DETAIL = "/admin/customerInfo/getWYInterviewDetail";

    /**
     * Holds the same path as SERVER_WORK_ORDER_DETAIL, so both constants reach the same endpoint.
     */
    public static final String SERVER_GOODS_ORDER_DETAIL = "/wo/orderEngine/getWoDetailByService";

    //管家聊天
    public static final String SERVER_KEEPER_BLOCK = "/im/houseKeeperChat/getBlockList";
    public static final String SERVER_KEEPER_BUILD = "/im/houseKeeperChat/getBuildList";
    public static final String SERVER_KEEPER_UNIT = "/im/houseKeeperChat/getUnitList";
    public static final String SERVER_KEEPER_FLOOR = "/im/houseKeeperChat/getFloorList";
    public static final String SERVER_KEEPER_HOUSE = "/im/houseKeeperChat/getHouseList";
    public static final String SERVER_KEEPER_HOUSE_USER = "/im/houseKeeperChat/getHouseholdList";
    public static final String SERVER_KEEPER_CHAT_USER = "/im/houseKeeperChat/getUserInfoList";
    public static final String SERVER_KEEPER_CHAT_HISTORY = "/im/msg/getMsgLogList";

    //分类
    public static final String SERVER_GET_MODULE = "/admin/sysModule/getModules";

    //智库
    public static final String SERVER_WIKI_CLASSIFY = "/admin/bizSopClassify/getSopClassify";
    public static final String SERVER_WIKI_SEARCH = "/admin/bizSopClassify/getBizSopClassifyContentAppList";
    public static final String SERVER_WIKI_EXPERT = "/admin/bizSopClassify/getBizSopExpertInfoList";

    //意见反馈
    public static final String SERVER_FEEDBACK = "/admin/bizFeedback/saveFeedback";

    //扫码签到
    public static final String SERVER_SIGN = "/wo/woService/qrAll";
    public static final String SERVER_SIGN_ALL = "/wo/woService/qrAllList";
    public static final String SERVER_SIGN_RECORD = "/admin/bizPointSignZRecord/getSignRecordAppList";

    //工作量统计
    public static final String SERVER_WO_COMPLETE_COUNT = "/wo/orderEngine/getFinishWo";
    public static final String SERVER_WO_RANKING = "/wo/orderEngine/getFinishWoRank";

    //计划工单
    public static final String SERVER_PLAN_WORK_DETAIL = "/wo/planWo/getPlanWoContentById";
    public static final String SERVER_PLAN_WORK_SAVE = "/wo/planWo/savePlanWo";
    public static final String SERVER_PLAN_WORK_DUTY = "/wo/woService/addArrivalTimeOfSubWorkOrder";
    public static final String SERVER_PLAN_WORK_SAVE_SINGLE = "/wo/planWo/savePlanWoByOne";

    //工单追踪
    public static final String SERVER_WORK_TRACK = "/wo/orderEngine/getNoFinshWoListH5";
    public static final String SERVER_WORK_TRACK_NUM = "/wo/orderEngine/getNoFinshWoSum";
    public static final String SERVER_TURN_USER_LIST = "/wo/orderEngine/getAssignUserList";

    //维修记录
    public static final String SERVER_REPAIR_TYPE = "/app/incident/getIncidentClassify";
    public static final String SERVER_REPAIR_HISTORY = "/wo/orderEngine/getNoFinshWoList";

    //施工管理
    public static final String SERVER_WORKFLOW_LIST = "/wo/decoration/getDecorationList";
    public static final String SERVER_WORKFLOW_COUNT = "/wo/decoration/getDecorationCount";
    public static final String SERVER_WORKFLOW_DETAIL = "/wo/decoration/getDecorationInfo";
    public static final String SERVER_WORKFLOW_OPINION = "/wo/decoration/getApprovalOpinions";
    public static final String SERVER_WORKFLOW_CERTIFY = "/wo/decoration/getProveDecorationInfo";
    public static final String SERVER_WORKFLOW_APPROVAL = "/wo/decoration/decorationApproval";

    //工时标准
    public static final String SERVER_WORK_HOURS_CATEGORY = "/admin/web/bizStandardWorkingHoursCategoryController/getStandardHoursCategory";
    public static final String SERVER_WORK_HOURS_APPEAL = "/wo/bizWoStandardHours/submitApproval";

    //更新
    public static final String SERVER_CHECK_VERSION = "/tool/sys/checkVersion";

    //上传
    public static final String SERVER_UPLOAD = "/tool/oss/uploadFiles";
    public static final String SERVER_GET_OSS_TOKEN = "/admin/config/getSTSToken";
    public static final String SERVER_GET_OSS_CONFIG = "/admin/config/getOssConfig";

    //设备
    public static final String SERVER_CACHE_LIST = "/admin/space/getCacheList";
    public static final String SERVER_CACHE_DOWNLOAD = "/admin/space/downloadEqAndHouse";
    public static final String SERVER_CACHE_CLASSIFY = "/admin/space/downloadClassify";

    /**
     * The host for any path is decided by the type passed to getRequestUrl, not by the constant;
     * type 3 is the only request type that targets VROBOT_HTTP.
     */
    public static final String VROBOT_LOGIN = "/auth/oauth/token";
    public static final String VROBOT_REGISTER = "/admin/sysUser/app/activate";
    public static final String VROBOT_UPDATE_MOBILE_INFO = "/admin/sysUser/updateMobileInfo";
    public static final String VROBOT_GET_USER_ROLES = "/admin/sysUser/app/getUserRoles";
    public static final String VROBOT_CHANGE_PASSWORD = "/admin/sysUser/app/changePassword";

    //默认0    测试1      正式2
    public static final int ENV_DEFAULT = 2;//服务器类型
    private static String VROBOT_HTTP;
    /**
     * Given in milliseconds: 60 * 1000 = 60000 ms, that is 60 seconds; not final, so it can be
     * changed at runtime.
     */
    public static int PHONE_AUTH_CODE_INTERVAL = 60 * 1000;
    public static final String URL_AGREEMENT = "https://portal.service.example/agreement.html";
    public static final String URL_POLICY = "https://portal.service.example/policy.html";
    //业务相关配置
    public static final boolean IS_KEEPER_ENABLE = true;//是否启用管家功能
    //文件APK
    public static final String FILE_APK = "kinmao/apk";
    public static final String FILE_APK_NAME = "金小茂.apk";
    //文件路径
    public static final String FILE_ROOT = Environment.getExternalStorageDirectory()+"/kinmao/server";//文件根目录
    public static final String FILE_CACHE = FILE_ROOT + "/cache";//缓存文件
    public static final String FILE_RECORD = FILE_ROOT + "/record";//语音文件
    public static final String FILE_VIDEO = FILE_ROOT + "/video";//视频文件
    public static final String FILE_DOC = FILE_ROOT + "/doc";//doc文档文件
    /**
     * Sets SERVER_HTTP, SOCKET_CHAT, OSS_ENDPOINT, VROBOT_HTTP and SERVER_HTML together for
     * environment 0, 1 or 2, then applies any local override. A val outside 0–2 matches no branch
     * and leaves the previous values in place; the override is still checked.
     */
    public static void initServer(int val){
        if(val == 0){
            SERVER_HTTP = "http://203.0.113.10:8765";
            SOCKET_CHAT = "ws://203.0.113.10:8086";
            OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
            VROBOT_HTTP = "http://203.0.113.11:80";
            SERVER_HTML = "http://203.0.113.11:80";
        }else if(val == 1){
            SERVER_HTTP = "http://203.0.113.20:8082";
            SOCKET_CHAT = "ws://203.0.113.20:8086";
            OSS_ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
            VROBOT_HTTP = "https://test-portal.service.example";
            SERVER_HTML = "https://test-portal.service.example";
        }else if(val == 2){
            SERVER_HTTP = "https://api.service.example";
            SOCKET_CHAT = "ws://203.0.113.30:8086";
            OSS_ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
            VROBOT_HTTP = "https://portal.service.example";
            SERVER_HTML = "https://portal.service.example";
        }
        //本机替换服务器(-Dserver.url=http://127.0.0.1:PORT),给定时优先
        String local = System.getProperty("server.url");
        if (local != null) {
            // The chained assignment gives all three bases the identical string.
            SERVER_HTTP = VROBOT_HTTP = SERVER_HTML = local;
            //聊天服务器在同一台机器上, 端口为其后一个
            java.net.URI uri = java.net.URI.create(local);
            SOCKET_CHAT = "ws://" + uri.getHost() + ":" + (uri.getPort() + 1);
        }
    }
    static{
        // Placed after all field initializers, so it runs once at class load, when the path
        // constants and file paths are already set.
        initServer(ENV_DEFAULT);
    }

    /**
     * 获取请求路径
     * @param subUrl   子路径
     * @param type     请求类型
     * @return 完整请求地址,类型未知时为null
     */
    public static String getRequestUrl(String subUrl,int type) {
        // Type picks both the host and the tenant handling. Types 0–2 use SERVER_HTTP and type 3
        // uses VROBOT_HTTP; only types 1 and 2 insert a tenant segment after "/api".
        switch (type){
            case 0:
                // No tenant segment: with SERVER_LOGIN this gives SERVER_HTTP +
                // "/api/app/oauth/token".
                return SERVER_HTTP + "/api" + subUrl;
            case 1:
                // URL_FORMAT fills in base, tenant and sub-path in that order. The sub-paths begin
                // with "/", so the result reads base + "/api/" + tenant + "/app/...".
                return String.format(URL_FORMAT, SERVER_HTTP, DEFAULT_TENANT, subUrl);
            case 2:
                // The tenant is read from the cached login on every call, so URLs built after a
                // login change pick up the new tenant. A null tenant falls back to DEFAULT_TENANT.
                String tenant = CacheUtil.getLoginInfo().getTenant();
                if(tenant == null) tenant = DEFAULT_TENANT;
                return String.format(URL_FORMAT, SERVER_HTTP, tenant, subUrl);
            case 3:
                return VROBOT_HTTP + "/api" + subUrl;
        }
        // Any type other than 0–3 ends here, so callers passing an unlisted type get null rather
        // than an address.
        return null;
    }

    /**
     * 获取请求头
     * @param type 请求头类型
     * @return 请求头,无需请求头时为null
     */
    public static Map<String,String> getRequestHeaders(int type){
        // These header types use their own numbering (1, 2, 3, 10, 20, 30), separate from the
        // types of getRequestUrl. Each listed type except 10 builds a new HashMap per call, so a
        // caller may add entries without affecting other requests.
        switch (type){
            case 10:
                // Type 10 returns null explicitly, the same result as an unknown type falling
                // through to the end.
                return null;
            case 1:
                Map<String,String> map = new HashMap<>();
                // Types 1, 2 and 3 all send x-tenant-flag "1"; types 20 and 30 do not.
                map.put("x-tenant-flag","1");
                return map;
            case 3:
                Map<String,String> map2 = new HashMap<>();
                map2.put("x-tenant-flag","1");
                // The access token is read from the cached login when the map is built, with
                // "Bearer " and a space in front. A map built earlier keeps the token that was
                // current at that moment.
                map2.put("Authorization","Bearer " + CacheUtil.getLoginInfo().getAccess_token());
                return map2;
            case 2:
                Map<String,String> map3 = new HashMap<>();
                map3.put("x-tenant-flag","1");
                // A fixed Basic credential is sent here, the same for every user, together with
                // the tenant flag.
                map3.put("Authorization","Basic YXBwOmFwcA==");
                return map3;
            case 20:
                Map<String,String> map4 = new HashMap<>();
                // Another fixed Basic credential, without the tenant flag.
                map4.put("Authorization","Basic dnVlOnZ1ZQ==");
                return map4;
            case 30:
                Map<String,String> map5 = new HashMap<>();
                // The bearer token comes from the separate VRobot login cache, not from the login
                // info used by type 3.
                map5.put("Authorization","Bearer " + CacheUtil.getVRobotLoginInfo().getAccess_token());
                return map5;
        }
        return null;
    }

    /**
     * 获取上传地址
     * @param type 上传类型
     * @return 上传地址,类型未知时为null
     */
    public static String getUploadUrl(int type) {
        // Upload types differ from the request types: 4 targets SERVER_HTTP and 3 targets
        // VROBOT_HTTP.
        switch (type){
            case 4:
                // This path is appended without the "/api" prefix that getRequestUrl adds.
                return SERVER_HTTP + "/common/upload";
            case 3:
                // Same result as getRequestUrl(SERVER_UPLOAD, 3): VROBOT_HTTP +
                // "/api/tool/oss/uploadFiles".
                return VROBOT_HTTP + "/api" + SERVER_UPLOAD;
        }
        // Any other type returns null, so callers must check before uploading.
        return null;
    }
}

/*
 * Holds constants shared across the app: mini program share page paths, storage paths, agreement
 * page links and preference key names. Interface fields are initialized once, when the interface
 * is first loaded. The links built from CmkjMao.HTML_URL get the right prefix only if initData ran
 * first; otherwise string concatenation gives a "null" prefix. Their timestamps are also fixed at
 * load time.
 */
package com.qualelin.guanjia.app;

import android.os.Environment;

import com.qualelin.guanjia.CmkjMao;

public interface AppConstant {
    String WX_MINI_APP_ID = "YOUR_WX_MINI_APP_ID";
    /**
     * Each path ends with appTasteShareId=, so callers append the id directly.
     */
    String WX_MINI_PRODUCT_PAGE = "page/buy/pages/shoppingMall-details/shoppingMall-details?appTasteShareId=";
    String WX_MINI_GROUP_PAGE = "page/buy/pages/groupPurchase-details/groupPurchase-details?appTasteShareId=";
    String WX_MINI_SERVICE_PAGE = "page/buy/pages/lifeService-details/lifeService-details?appTasteShareId=";

    /**
     * Resolved once from external storage at class load.
     */
    String FILE_ROOT = Environment.getExternalStorageDirectory()
            + "/kguanjia/client";
    String FILE_CACHE = FILE_ROOT + "/cache";

    //规则说明
    String RULE_URL = CmkjMao.HTML_URL + "a/agreement/gradingRulesTasters.html";
    //隐私协议
    String AGREEMENT_URL = CmkjMao.HTML_URL + "a/agreement/housekeeperPrivacy.html?" + System.currentTimeMillis();
    String SP_KEY_LOGIN_INFO = "login_info";
    String SP_KEY_TOKEN = "token";
    String SP_KEY_AGREEMENT = "agreement";
    String SP_KEY_PHONE = "phone";
    String SP_KEY_AREA_VERSION = "area_version";
    String SP_KEY_AREA_INFO = "area_info";
    //服务合同
    String SERVICE_AGREEMENT_URL = CmkjMao.HTML_URL + "a/agreement/butlerService.html?" + System.currentTimeMillis();

}

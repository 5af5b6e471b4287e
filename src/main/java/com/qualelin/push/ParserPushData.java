/*
 * Turns a push payload JSON string into a PushInfo. Each plain field is read with optString, so a
 * missing key gives an empty string rather than null. The JSON key "context" fills the content
 * field. The product and activity fields are read only for the SNAPUP_REMIND type. Any exception
 * is caught, so the caller always gets a PushInfo, possibly only partly filled, and its fields are
 * always logged afterwards.
 */
package com.qualelin.push;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velbelia.tools.utils.LogUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ParserPushData {

    public static PushInfo parseData(String data) {
        PushInfo pushInfo = new PushInfo();
        try {
            JSONObject jsData = new JSONObject(data);
            // optString returns "" for absent keys, so these setters never receive null from a
            // payload that parses.
            pushInfo.setSound(jsData.optString("sound"));
            pushInfo.setPage(jsData.optString("page"));
            pushInfo.setTitle(jsData.optString("title"));
            pushInfo.setContent(jsData.optString("context"));
            pushInfo.setH5Url(jsData.optString("h5Url"));
            pushInfo.setSubId(jsData.optString("subId"));
            pushInfo.setProInterface(jsData.optString("proInterface"));
            pushInfo.setIsAssist(jsData.optString("isAssist"));

            String type = jsData.optString("type");
            // Only "SNAPUP_REMIND" is recognised. Any other type value leaves type null and skips
            // the productId, actId and actType keys.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("SNAPUP_REMIND")) {
                    pushInfo.setType("SNAPUP_REMIND");
                    pushInfo.setProductId(jsData.optString("productId"));
                    pushInfo.setActId(jsData.optString("actId"));
                    pushInfo.setActType(jsData.optString("actType"));
                }
            }

            // optString also turns a nested JSON object into its JSON text, so appPageParams may
            // arrive either as an embedded object or as a string holding JSON.
            String appPageParamsStr = jsData.optString("appPageParams");
            if (!TextUtils.isEmpty(appPageParamsStr)) {
                // Malformed JSON here throws inside the try. The fields set above are kept, and
                // appPageParams stays null.
                PushAppPageParams appPageParams = new Gson().fromJson(appPageParamsStr, PushAppPageParams.class);
                if (appPageParams != null) {
                    pushInfo.setAppPageParams(appPageParams);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on both the success and the failure path, so the log always shows what was
        // extracted.
        pushInfo.print();

        return pushInfo;
    }

    /**
     * Serializable because PushNotification puts it into an Intent extra that NotificationReceiver
     * later reads back.
     */
    public static class PushInfo implements Serializable {
        private final String TAG = "PUSH";

        /**
         * A fixed serialVersionUID keeps instances that were serialized into pending intents
         * readable while the class layout still matches.
         */
        private static final long serialVersionUID = -516988541478864399L;
        private String mSound;
        private String mPage;
        private String mTitle;
        private String mContent;
        private String mH5Url;
        private String subId;
        private String proInterface;
        /**
         * Stored as raw text from the payload; PushUtils.isAssist decides how it is interpreted.
         */
        private String isAssist; //是否助理端跳转消息

        /**
         * Stays null unless the payload type is SNAPUP_REMIND.
         */
        private String type;
        private String productId;
        private String actId;
        private String actType;
        private PushAppPageParams appPageParams;

        public void setSound(String sound) {
            mSound = sound;
        }

        public String getSound() {
            return mSound;
        }

        public void setPage(String page) {
            mPage = page;
        }

        public String getPage() {
            return mPage;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setContent(String content) {
            mContent = content;
        }

        public String getContent() {
            return mContent;
        }

        public void setH5Url(String h5Url) {
            mH5Url = h5Url;
        }

        public String getH5Url() {
            return mH5Url;
        }

        public String getSubId() {
            return subId;
        }

        public void setSubId(String subId) {
            this.subId = subId;
        }

        public String getProInterface() {
            return proInterface;
        }

        public void setProInterface(String proInterface) {
            this.proInterface = proInterface;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProductId() {
            // The product and activity getters return "" in place of null or empty values, so
            // callers can concatenate them without checks.
            return TextUtils.isEmpty(productId) ? "" : productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getActType() {
            return TextUtils.isEmpty(actType) ? "" : actType;
        }

        public void setActType(String actType) {
            this.actType = actType;
        }

        public String getActId() {
            return TextUtils.isEmpty(actId) ? "" : actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public PushAppPageParams getAppPageParams() {
            return appPageParams;
        }

        public void setAppPageParams(PushAppPageParams appPageParams) {
            this.appPageParams = appPageParams;
        }

        public String getIsAssist() {
            return isAssist;
        }

        public void setIsAssist(String isAssist) {
            this.isAssist = isAssist;
        }

        /**
         * Logs only the first eight fields; type, product and activity values and appPageParams
         * are not printed.
         */
        public void print() {
            LogUtil.d(TAG, "info:sound=" + mSound);
            LogUtil.d(TAG, "    :page=" + mPage);
            LogUtil.d(TAG, "    :title=" + mTitle);
            LogUtil.d(TAG, "    :content=" + mContent);
            LogUtil.d(TAG, "    :h5Url=" + mH5Url);
            LogUtil.d(TAG, "    :subId=" + subId);
            LogUtil.d(TAG, "    :proInterface=" + proInterface);
            LogUtil.d(TAG, "    :isAssist=" + isAssist);
        }
    }

}

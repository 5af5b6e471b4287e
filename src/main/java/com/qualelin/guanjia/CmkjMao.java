/*
 * Holds app-wide settings in static fields. initData stores the Application and app id and
 * installs a default TLS socket factory. It then picks the API base, the page base and a mini
 * program type from apiType, lets a server.url system property replace both bases, and finally
 * calls ApiRequest.init. Until initData runs, these fields are null or zero.
 */
package com.qualelin.guanjia;

import android.app.Application;

import com.qualelin.guanjia.model.http.ApiRequest;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class CmkjMao {
    public static Application mApp;
    public static String APP_ID;
    public static String HTML_URL;
    public static String BASE_URL;
    public static int MINI_PROGRAM_TYPE;//小程序类型 0正式版 1开发版 2体验版

    public static void initData(Application app, String appId, int apiType) {
        mApp = app;
        APP_ID = appId;
        handleSSLHandshake();
        // apiType 0 and 1 both give type 2. Any other value, including negatives, takes the last
        // branch with type 0.
        if (apiType == 0) {
            BASE_URL="http://192.168.50.143:8082/";
            HTML_URL="http://192.168.50.143:62101/";
            MINI_PROGRAM_TYPE=2;
        }else if (apiType==1){
            BASE_URL="http://203.0.113.10:8082/";
            HTML_URL="http://203.0.113.10:62101/";
            MINI_PROGRAM_TYPE=2;
        }else {
            BASE_URL="https://api.service.example/";
            HTML_URL="https://h5.service.example/";
            MINI_PROGRAM_TYPE=0;
        }
        //本机替换服务器(-Dserver.url=http://127.0.0.1:PORT),给定时优先
        String local = System.getProperty("server.url");
        if (local != null) {
            // Both bases get the same value plus one trailing slash, and this wins over every
            // apiType branch.
            BASE_URL = HTML_URL = local + "/";
        }
        // Runs last, after every URL field is settled.
        ApiRequest.init();
    }
    public static void handleSSLHandshake() {
        try {
            // Uses the platform's default trust managers and hostname verification
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }
}

/*
 * Describes a POST login request. The phone number and password set through setParams are each
 * AES-encrypted with the key and IV held here, and are sent with a fixed password grant type. The
 * JSON reply is parsed into a LoginInfo, with null standing for any parse failure.
 */
package com.qualelin.server.kinclient.login.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.velbelia.tools.crypto.AESUtil;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录
 */
public class LoginElement extends BaseElement {

    private final String TAG = "Login";
    /**
     * The same key and IV pair is used to encrypt both the username and the password fields.
     */
    private String aesKey = "YOUR_AES_KEY";
    private String aesIv = "YOUR_AES_IV";
    private String mAction;
    private String mUrl;

    private String mobile;
    private String password;

    public LoginElement() {
        mAction = "Action.Login" + System.currentTimeMillis();
    }

    public void setParams(String phone, String pwd) {
        mobile = phone;
        password = pwd;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/app/oauth/token", 1);
        return mUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(2);
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The phone number gets the suffix "#s" before encryption. For a number N, the server
        // receives the encrypted form of N followed by #s, not of N alone.
        params.put("username", AESUtil.Encrypt(mobile + "#s", aesKey, aesIv));
        params.put("password", AESUtil.Encrypt(password, aesKey, aesIv));
        params.put("grant_type", "password");
        return params;
    }

    @Override
    public LoginInfo parseResponse(String response) {
        LoginInfo loginInfo;
        try {
            // Exceptions from Gson are caught, printed and reduced to a null result.
            loginInfo = new Gson().fromJson(response, LoginInfo.class);

        } catch (Exception e) {
            e.printStackTrace();
            loginInfo = null;
        }
        return loginInfo;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

}

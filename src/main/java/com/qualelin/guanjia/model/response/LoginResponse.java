/*
 * OAuth-style token reply; only the access and refresh tokens have getters, and
 * AppRepository.saveLogin stores the access token.
 */
package com.qualelin.guanjia.model.response;

import java.io.Serializable;

/**
 * 登录接口（OAuth token）返回
 */
public class LoginResponse implements Serializable {

    private String access_token;
    private String token_type;
    private String refresh_token;
    private long expires_in;
    private String scope;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}

/*
 * Account nickname and project name handed to the callback of AppRepository.checkCaptcha,
 * read-only.
 */
package com.qualelin.guanjia.model.response;

import java.io.Serializable;

/**
 * 校验验证码后返回的账号信息
 */
public class ConfirmInfoResponse implements Serializable {

    private String nickname;
    private String projectName;

    public String getNickname() {
        return nickname;
    }

    public String getProjectName() {
        return projectName;
    }
}

/*
 * Request body with old and new password strings, write-only through setters;
 * AppRepository.changePwd sends it.
 */
package com.qualelin.guanjia.model.body;

/**
 * 修改密码body（密码均为 md5）
 */
public class ChangePwdBody {

    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}

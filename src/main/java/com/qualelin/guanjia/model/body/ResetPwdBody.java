/*
 * Public mutable pair of phone number and new password strings.
 */
package com.qualelin.guanjia.model.body;

/**
 * 重置密码body
 */
public class ResetPwdBody {
    public String mobilePhone;
    public String newPassword;
}

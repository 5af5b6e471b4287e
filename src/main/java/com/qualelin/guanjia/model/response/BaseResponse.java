/*
 * Reply envelope made of an int code, a desc message and typed data; isSuccess tests code against
 * CODE_SUCCESS, which is 0.
 */
package com.qualelin.guanjia.model.response;

import java.io.Serializable;

/**
 * 接口返回的统一结构：code 为 0 时成功，desc 为提示信息，data 为数据
 */
public class BaseResponse<T> implements Serializable {

    public static final int CODE_SUCCESS = 0;

    private int code;
    private String desc;
    private T data;

    /**
     * No-arg constructor for parsing; a reply without a code field keeps the default 0 and so
     * counts as success.
     */
    public BaseResponse() {
    }

    public BaseResponse(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }
}

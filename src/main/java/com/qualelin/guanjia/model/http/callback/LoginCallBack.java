/*
 * Handles a login reply whose body is the result itself: a 2xx with a body goes to onSuccess, and
 * anything else goes to onError with a message.
 */
package com.qualelin.guanjia.model.http.callback;

import com.google.gson.Gson;
import com.qualelin.guanjia.model.response.BaseResponse;

import io.reactivex.observers.DisposableObserver;

import retrofit2.Response;

/**
 * 登录接口回调：登录接口返回的不是 BaseResponse，成功时直接交出返回体
 */
public abstract class LoginCallBack<T> extends DisposableObserver<Response<T>> {

    public abstract void onSuccess(T t);

    public abstract void onError(String message);

    @Override
    public void onNext(Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
            return;
        }
        String message = null;
        try {
            // Tries to read desc from an error body shaped like BaseResponse. Any failure here,
            // including a missing error body, falls back to 登录失败 plus the HTTP code, for example
            // 登录失败(401).
            message = new Gson().fromJson(response.errorBody().string(), BaseResponse.class).getDesc();
        } catch (Exception ignored) {
        }
        onError(message != null ? message : "登录失败(" + response.code() + ")");
    }

    @Override
    public void onError(Throwable e) {
        onError("网络连接失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }
}

/*
 * Turns each Retrofit response into one of two outcomes. onSuccess gets the payload data when HTTP
 * succeeded and the body's code means success; otherwise onError gets a BaseResponse.
 */
package com.qualelin.guanjia.model.http.callback;

import com.qualelin.guanjia.model.response.BaseResponse;

import io.reactivex.observers.DisposableObserver;

import retrofit2.Response;

/**
 * 接口回调：code 成功时交出 data，其余情况交出带 desc 的 BaseResponse
 */
public abstract class ApiCallBack<T> extends DisposableObserver<Response<BaseResponse<T>>> {

    public abstract void onSuccess(T t);

    public abstract void onError(BaseResponse response);

    @Override
    public void onNext(Response<BaseResponse<T>> response) {
        BaseResponse<T> body = response.body();
        if (!response.isSuccessful() || body == null) {
            // A failed HTTP status or null body: a 500, for instance, yields code 500 and desc
            // 请求失败(500).
            onError(new BaseResponse(response.code(), "请求失败(" + response.code() + ")"));
        } else if (body.isSuccess()) {
            onSuccess(body.getData());
        } else {
            onError(body);
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(new BaseResponse(-1, "网络连接失败，请稍后重试"));
    }

    @Override
    public void onComplete() {
    }
}

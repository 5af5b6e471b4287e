/*
 * Base DisposableObserver whose onNext and onComplete do nothing and whose onError only logs, so
 * subclasses override just the callbacks they need.
 */
package com.qualelin.server.kinclient.utils;

import com.velbelia.tools.utils.LogUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * 功能介绍：
 * Rx观察者基类，子类按需覆写
 */
public class CustomerObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // The error is logged, not rethrown, so a subclass that keeps this version ends the stream
        // quietly.
        LogUtil.e("CustomerObserver", "onError: " + e);
    }

    @Override
    public void onComplete() {
    }
}

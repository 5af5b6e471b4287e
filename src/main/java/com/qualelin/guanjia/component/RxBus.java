/*
 * Event bus for the whole process: post pushes any object into one shared subject, and
 * toObservable lets a receiver pick events by class and get them on the main thread. Each
 * Disposable it returns can be registered under an owner key with addSubscription, so that
 * unSubscribe cancels all of that owner's subscriptions at once.
 */
package com.qualelin.guanjia.component;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 发送事件，toObservable 按类型订阅，订阅按持有者登记并一起取消
 */
public class RxBus {

    /**
     * volatile so that the double-checked locking in getDefault publishes a fully built instance.
     */
    private static volatile RxBus sInstance;

    /**
     * Serialized so post may be called from several threads; as a publish subject it hands a
     * receiver only events posted after it subscribed.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> mSubscriptions = new HashMap<>();

    public static RxBus getDefault() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Disposable toObservable(Class<T> type, Consumer<T> next, Consumer<Throwable> error) {
        return mBus.ofType(type).observeOn(AndroidSchedulers.mainThread()).subscribe(next, error);
    }

    public synchronized void addSubscription(Object owner, Disposable disposable) {
        CompositeDisposable disposables = mSubscriptions.get(owner);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            mSubscriptions.put(owner, disposables);
        }
        disposables.add(disposable);
    }

    public synchronized void unSubscribe(Object owner) {
        CompositeDisposable disposables = mSubscriptions.remove(owner);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}

/*
 * Base for presenters. Each one builds its repository in the constructor, keeps the attached view,
 * and collects RxJava disposables that are all disposed when the view detaches.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: the repository is made on construction, requests are disposed on detach.
 */
public abstract class AbsPresenter<V extends BaseView> implements BasePresenter<V> {

    protected V mView;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    public AbsPresenter() {
        // This abstract call runs before subclass field initializers. A repository field declared
        // with an initializer would therefore overwrite what initRepository assigned.
        initRepository();
    }

    protected abstract void initRepository();

    /**
     * Each request subscription should be added here so detachView can cancel it.
     */
    protected void addSubscrebe(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // clear() disposes every collected subscription but leaves the composite usable, so
        // requests can be added again after a later attach. mView keeps its reference.
        mDisposables.clear();
    }
}

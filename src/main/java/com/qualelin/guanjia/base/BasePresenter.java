/*
 * Presenter contract; BaseFragment attaches in onViewCreated and detaches in onDestroy.
 */
package com.qualelin.guanjia.base;

public interface BasePresenter<T extends BaseView> {
    void attachView(T view);

    void detachView();
}

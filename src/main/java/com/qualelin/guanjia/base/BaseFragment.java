/*
 * Base fragment for screens that use a presenter. onCreateView inflates the subclass layout,
 * creates a loading dialog and calls initVariable. onViewCreated then binds views with
 * ButterKnife, gets the presenter, attaches this fragment as its view and calls initEventAndData.
 * onDestroy detaches the presenter, and subclasses supply the layout, presenter and both hooks.
 */
package com.qualelin.guanjia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.dialog.LoadingDialog;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView{

    protected Context mContext;
    protected Activity mActivity;

    protected View mView;
    protected LoadingDialog mDialog;

    protected T mPresenter;

    @Override
    public void onAttach(Context context) {
        // The host context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayout(), null);

        mDialog = new LoadingDialog(mContext, R.style.dialog_new);

        initVariable();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Binding happens after initVariable, so views are not bound yet when initVariable runs.
        // initEventAndData runs after binding and attaching, so it can use both views and
        // mPresenter.
        ButterKnife.bind(this, mView);
        mPresenter = getPresenter();

        // getPresenter may return null for screens without one; then no attach or detach happens.
        if (null != mPresenter) {
            mPresenter.attachView(this);
        }

        initEventAndData();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * 获取布局
     */
    protected abstract int getLayout();

    /**
     * 初始化变量
     */
    protected abstract void initVariable();

    /**
     * 初始化控件
     */
    protected abstract void initEventAndData();

    /**
     * 获取Presenter
     */
    protected abstract T getPresenter();
}

/*
 * Presenter-free counterpart of BaseFragment. onCreateView inflates the subclass layout and calls
 * initVariable, and onViewCreated then calls initEventAndData. It creates no loading dialog and
 * does no ButterKnife binding, so subclasses look up their own views.
 */
package com.qualelin.guanjia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    protected View mView;

    @Override
    public void onAttach(Context context) {
        // The host must be an Activity, or the cast throws ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayout(), null);
        initVariable();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Runs after the view is created, so this hook can find views through mView.
        initEventAndData();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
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

}

/*
 * Base fragment that tells subclasses when it is shown or hidden inside a pager, and offers a
 * blocking loading dialog. onActivityCreated marks the view as ready and reports a visible start.
 * setUserVisibleHint reports later changes, but only while the view exists. onDestroyView clears
 * that flag and dismisses the dialog. The dialog is built once per fragment and reused on every
 * later show.
 */
package com.qualelin.server.kinclient.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ProgressBar;

import com.qualelin.server.R;

/**
 * 功能介绍：
 * Fragment基类：页面在ViewPager中显示/隐藏时回调onViewVisible，提供加载框
 */
public class BaseFragment extends Fragment {

    /**
     * True from onActivityCreated until onDestroyView. Hint changes outside that window are not
     * reported, since the subclass views may not exist then.
     */
    private boolean isViewCreated = false;
    private Dialog mLoadingDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            onViewVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Compared before super stores the new value, because afterwards getUserVisibleHint would
        // already equal isVisibleToUser and nothing would count as a change.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated && changed) {
            onViewVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        dissmissLoadingDialog();
        super.onDestroyView();
    }

    /**
     * 页面可见性变化
     *
     * @param visible true 显示，false 隐藏
     */
    protected void onViewVisible(boolean visible) {
    }

    public void showLoadingDialog() {
        // No dialog once the fragment is detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(getActivity(), R.style.baseDialogStyle);
            mLoadingDialog.setContentView(new ProgressBar(getActivity()));
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dissmissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}

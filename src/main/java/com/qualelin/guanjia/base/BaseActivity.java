/*
 * Base screen that inflates the subclass layout, binds its views with ButterKnife, builds a
 * loading dialog and connects an optional presenter to itself. onCreate calls the subclass hooks
 * in a fixed order: getLayout, setStatusBar, initVariable, getPresenter, then initEventAndData. So
 * a presenter may be built from variables set earlier, and data loading starts with the presenter
 * already attached. onDestroy undoes this by dismissing the dialog, detaching the presenter and
 * releasing the bindings.
 */
package com.qualelin.guanjia.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.dialog.LoadingDialog;

/**
 * Activity with a presenter: layout, view binding, variables, presenter, then events and data.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected AppCompatActivity mContext;
    protected LoadingDialog mDialog;
    protected P mPresenter;

    protected ImageView ivBack;
    protected TextView tvTitle;
    protected TextView tvSubmit;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setStatusBar();
        // Binding has to follow setContentView, because ButterKnife looks the annotated views up
        // in the layout that was just inflated.
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        mDialog = new LoadingDialog(this, R.style.dialog_new);
        initVariable();
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initEventAndData();
    }

    protected void setStatusBar() {
    }

    /**
     * 默认标题栏：返回键关闭页面，showSubmit 时显示右侧按钮
     */
    protected void setUpDefaultToolbar(String title, boolean showSubmit) {
        // The layout must contain all three ids; a missing one leaves a null view and the calls
        // below fail.
        ivBack = findViewById(R.id.iv_bar_back);
        tvTitle = findViewById(R.id.tv_bar_title);
        tvSubmit = findViewById(R.id.btn_commit);
        tvTitle.setText(title);
        tvSubmit.setVisibility(showSubmit ? View.VISIBLE : View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDialog.dismiss();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mUnbinder.unbind();
    }

    protected abstract int getLayout();

    protected abstract void initVariable();

    protected abstract void initEventAndData();

    protected abstract P getPresenter();
}

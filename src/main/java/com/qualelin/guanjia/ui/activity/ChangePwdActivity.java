/*
 * Lets the user change their password: the confirm button stays disabled until the presenter
 * accepts all three inputs, and a tap sends the old, new and confirmation text to the presenter.
 * Any text change in any of the three fields re-runs the same check, so after each edit the button
 * matches the current contents. toSubmit shows the shared progress dialog, and both contract
 * callbacks, changePwdSuccess and showError, dismiss it. Only success closes the screen.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.presenter.ChangePwdPresenter;
import com.qualelin.guanjia.presenter.contract.ChangePwdContract;
import com.qualelin.guanjia.ui.views.ClearEditText;
import com.qualelin.guanjia.util.ToastUtil;

public class ChangePwdActivity extends BaseActivity<ChangePwdPresenter> implements ChangePwdContract.View {
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.et_old)
    ClearEditText etOld;
    @BindView(R.id.et_new)
    ClearEditText etNew;
    @BindView(R.id.et_confirm)
    ClearEditText etConfirm;

    @Override
    protected void initVariable() {

    }


    @Override
    protected void initEventAndData() {
        setUpDefaultToolbar(getString(R.string.change_pwd), false);
        // Starts disabled because no check has run yet; the three listeners below are the only
        // place that can enable it.
        btnConfirm.setEnabled(false);
        etOld.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                initSubmitBtnEnabled();
            }
        });

        etNew.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                initSubmitBtnEnabled();
            }
        });
        etConfirm.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                initSubmitBtnEnabled();
            }
        });
    }

    /**
     * Reads all three fields and leaves the decision to the presenter; the legality rules live in
     * isAllInputLegal, not here.
     */
    private void initSubmitBtnEnabled(){
        String oldPwd=etOld.getText().toString();
        String newPwd=etNew.getText().toString();
        String confirmPwd=etConfirm.getText().toString();
        if (mPresenter.isAllInputLegal(oldPwd,newPwd,confirmPwd)) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    @Override
    protected ChangePwdPresenter getPresenter() {
        return new ChangePwdPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void changePwdSuccess() {
        // Closes the dialog opened in toSubmit before the toast and finish.
        mDialog.dismiss();
        ToastUtil.shortShow(getString(R.string.pwd_change_success));
        finish();
    }

    @Override
    public void showError(String error) {
        mDialog.dismiss();
        ToastUtil.shortShow(error);
    }

    /**
     * Sends the raw field text with no local checks, because the button can only be tapped once
     * initSubmitBtnEnabled has enabled it.
     */
    @OnClick(R.id.btn_confirm)
    void toSubmit() {
        mDialog.show();
        mPresenter.changePwd(etOld.getText().toString(), etNew.getText().toString(), etConfirm.getText().toString());
    }

    public static void startAc(Context context) {
        Intent intent=new Intent(context,ChangePwdActivity.class);
        context.startActivity(intent);
    }
}

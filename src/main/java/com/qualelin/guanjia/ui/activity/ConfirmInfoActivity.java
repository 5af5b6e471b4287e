/*
 * Shows the account holder's nickname and project, then forwards to SetPwdActivity with the same
 * forgetPwd flag and phone it was started with. Those three values arrive as intent extras written
 * by startAc, so the key strings there and in initVariable must match. While open, the screen
 * listens on RxBus for ResetPwdEvent and finishes itself when one arrives; the subscription is
 * registered under this activity and removed in onDestroy.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.ResetPwdEvent;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.presenter.ConfirmInfoPresenter;
import com.qualelin.guanjia.presenter.contract.ConfirmInfoContract;
import com.velbelia.tools.utils.ResubmitUtil;
import com.qualelin.guanjia.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ConfirmInfoActivity extends BaseActivity<ConfirmInfoPresenter> implements ConfirmInfoContract.View{
    @BindView(R.id.tv_tip_name)
    TextView tvTipName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_project)
    TextView tvProject;

    boolean forgetPwd;
    ConfirmInfoResponse infoResponse;
    String phone;
    Disposable subscription;

    @Override
    protected void initVariable() {
        // Defaults to false when the extra is absent; infoResponse and phone become null in that
        // case.
        forgetPwd=getIntent().getBooleanExtra("forgetPwd",false);
        infoResponse=(ConfirmInfoResponse) getIntent().getSerializableExtra("infoResponse");
        phone=getIntent().getStringExtra("phone");
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initEventAndData() {
        setUpDefaultToolbar(getString(R.string.confirm_title),false);
        // Null when started without the extra; the three labels then keep whatever text the layout
        // gives them.
        if (infoResponse!=null) {
            tvTipName.setText(getString(R.string.confirm_info_name,infoResponse.getNickname()));
            tvName.setText(infoResponse.getNickname());
            tvProject.setText(infoResponse.getProjectName());
        }
        // Finishes on any ResetPwdEvent regardless of its contents, so this screen leaves the back
        // stack once another screen posts that event.
        subscription= RxBus.getDefault().toObservable(ResetPwdEvent.class, new Consumer<ResetPwdEvent>() {
            @Override
            public void accept(ResetPwdEvent s) throws Exception {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        // Keyed by this activity so onDestroy can drop it with unSubscribe(this).
        RxBus.getDefault().addSubscription(this,subscription);
    }

    @Override
    protected ConfirmInfoPresenter getPresenter() {
        return new ConfirmInfoPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_confirm_info;
    }

    /**
     * Only dismisses the dialog; the passed object is not used.
     */
    @Override
    public void showInformation(Object o) {
        mDialog.dismiss();

    }

    @Override
    public void showError(String error) {
        mDialog.dismiss();
        ToastUtil.shortShow(error);
    }

    @OnClick(R.id.btn_next)
    void toNext(){
        // Ignores a tap that ResubmitUtil treats as a repeat, so SetPwdActivity is not started
        // twice.
        if (ResubmitUtil.isRepeatClick()) return;
        SetPwdActivity.startAc(mContext,forgetPwd,phone);
    }

    public static void startAc(Context context, boolean forgetPwd,ConfirmInfoResponse infoResponse,String phone) {
        Intent intent=new Intent(context,ConfirmInfoActivity.class);
        intent.putExtra("forgetPwd",forgetPwd);
        intent.putExtra("infoResponse",infoResponse);
        intent.putExtra("phone",phone);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unSubscribe(this);
    }
}

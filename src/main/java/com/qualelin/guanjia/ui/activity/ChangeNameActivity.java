/*
 * Edits the user's nickname. startAc passes the UserInfoEntity under "entity", initVariable reads
 * it back and initEventAndData fills the field with it. Tapping commit shows the dialog and calls
 * ChangeNamePresenter.updateName, whose outcome returns through updateSuccess or showError. On
 * success the name is posted as an UpdateNameEvent on RxBus before the screen closes.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.event.UpdateNameEvent;
import com.qualelin.guanjia.presenter.ChangeNamePresenter;
import com.qualelin.guanjia.presenter.contract.ChangeNameContract;
import com.qualelin.guanjia.util.ToastUtil;

public class ChangeNameActivity extends BaseActivity<ChangeNamePresenter> implements ChangeNameContract.View {
    UserInfoEntity entity;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_bar_back)
    TextView tvBack;
    @Override
    protected void initVariable() {
        // This is null when the activity starts without the "entity" extra, and initEventAndData
        // then calls getNickname on it, so start the screen through startAc.
        entity =(UserInfoEntity) getIntent().getSerializableExtra("entity");
    }

    @Override
    protected void initEventAndData() {
        setUpDefaultToolbar(getString(R.string.change_name_title),true);
        // Swaps the toolbar's back icon for the text back button bound to toBack.
        ivBack.setVisibility(View.GONE);
        tvBack.setVisibility(View.VISIBLE);
        tvSubmit.setTextColor(getResources().getColor(R.color.base_text_color));
        tvSubmit.setText(R.string.complete);
        etName.setText(entity.getNickname());
    }

    @Override
    protected ChangeNamePresenter getPresenter() {
        return new ChangeNamePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_name_aar;
    }

    @Override
    public void updateSuccess() {
        mDialog.dismiss();
        // The event carries the field's text at success time, not the text sent in toSubmit, so
        // edits made while waiting are what gets posted.
        RxBus.getDefault().post(new UpdateNameEvent(etName.getText().toString()));
        this.finish();
    }

    @Override
    public void showError(String msg) {
        mDialog.dismiss();
        ToastUtil.shortShow(msg);
    }

    @OnClick(R.id.tv_bar_back)
    void toBack(){
        finish();
    }

    @OnClick(R.id.btn_commit)
    void toSubmit(){
        // The dialog stays open until updateSuccess or showError dismisses it.
        mDialog.show();
        mPresenter.updateName(etName.getText().toString());
    }
    
    public static void startAc(Context context,UserInfoEntity entity){
        Intent intent = new Intent(context,ChangeNameActivity.class);
        intent.putExtra("entity",entity);
        context.startActivity(intent);
    }
}

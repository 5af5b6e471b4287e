/*
 * Profile setup screen with a name field and an avatar picker. On start it shows the inherited
 * progress dialog and asks the presenter for the current user info, which fills the avatar and the
 * name. Picking an avatar goes through a permission request, a bottom dialog offering camera or
 * album, and onActivityResult, where TakePhotoUtil keeps the last chosen file. Confirm sends that
 * file and the name to the presenter. Every presenter callback dismisses the dialog, and the
 * success callbacks, the skip button, the toolbar back icon and the hardware back key all leave
 * through toHome.
 */
package com.qualelin.guanjia.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.presenter.InitialInfoPresenter;
import com.qualelin.guanjia.presenter.contract.InitialInfoContract;
import com.velbelia.tools.views.circleimageview.CircularImageView;
import com.qualelin.guanjia.ui.views.ClearEditText;
import com.qualelin.guanjia.util.GlideUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.velbelia.tools.utils.TakePhotoUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.qualelin.server.R;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class InitialInfoActivity
        extends BaseActivity<InitialInfoPresenter>
        implements InitialInfoContract.View {
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.iv_head)
    CircularImageView ivHead;

    /**
     * Both helpers need the context, so they are built in initVariable. mTakePhotoUtil holds the
     * picked file from the picker result until the submit.
     */
    RxPermissions mRxPermission;
    TakePhotoUtil mTakePhotoUtil;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initVariable() {
        mRxPermission = new RxPermissions(mContext);
        mTakePhotoUtil = new TakePhotoUtil(mContext);
    }

    @Override
    protected void initEventAndData() {
        setUpDefaultToolbar(getString(R.string.information_editor), true);
        tvSubmit.setText(R.string.skip);
        // The toolbar back icon goes to the home screen instead of just closing this one, the same
        // as onKeyDown does.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHome();
            }
        });
        // Re-evaluates the confirm button on each text change that ClearEditText reports, so
        // emptying the name disables confirm again.
        etName.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                initSubmitBtnEnabled();
            }
        });
        // The dialog stays up until showUserInfo or showError dismisses it.
        mDialog.show();
        mPresenter.getUserInfo();
    }

    // 初始化提交按钮的可用性
    private void initSubmitBtnEnabled() {
        // The button is enabled only when StringUtil.isEmpty reports the name as non-empty. A new
        // avatar alone never enables confirm.
        if (!StringUtil.isEmpty(etName.getText().toString())) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    @Override
    protected InitialInfoPresenter getPresenter() {
        return new InitialInfoPresenter();
    }

    public static void startAc(Context context) {
        context.startActivity(new Intent(context, InitialInfoActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_initial_info;
    }

    // 确认
    @OnClick(R.id.btn_confirm)
    void toSubmit() {
        mDialog.show();
        // Passes whatever file TakePhotoUtil last recorded, along with the name. The presenter
        // answers with uploadSuccess, updateInfoSuccess or showError, and each of these dismisses
        // the dialog.
        mPresenter.updateInfo(mTakePhotoUtil.geLastFile(), etName.getText().toString());
    }

    // 修改头像
    @OnClick(R.id.layout_head)
    void choiceHead() {
        // RxPermissions emits a single Boolean for the whole request, true only when the camera
        // and both storage permissions are granted. Any denial shows a toast and no picker.
        mRxPermission
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            showChoicePhoto();
                        } else {
                            ToastUtil.shortShow(getString(R.string.open_permisson));
                        }
                    }
                });
    }

    private void showChoicePhoto() {
        NiceDialog.init()
                .setLayoutId(R.layout.view_dialog_check_photo)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_camera, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Camera and album pass the same 300, 300 arguments. The dialog is
                                // dismissed after the picker starts, and the result comes back in
                                // onActivityResult.
                                mTakePhotoUtil.takePhoto(300, 300);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_album, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTakePhotoUtil.selectPhoto(300, 300);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setGravity(Gravity.BOTTOM)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When TakePhotoUtil's activityResult returns true, the preview switches to the last
        // picked file, which is the same file toSubmit later sends.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            Glide.with(mContext)
                    .load(mTakePhotoUtil.geLastFile())
                    .into(ivHead);
        }
    }

    @Override
    public void showError(String errorMsg) {
        mDialog.dismiss();
        ToastUtil.shortShow(errorMsg);
    }

    @Override
    public void showUserInfo(UserInfoEntity userInfo) {
        mDialog.dismiss();
        // ic_head_temp is the placeholder GlideUtil is given for the stored photo URL.
        GlideUtil.loadImage(mContext, userInfo.getProfilePhoto(), ivHead, R.mipmap.ic_head_temp);
        etName.setText(userInfo.getNickname());
    }

    @Override
    public void uploadSuccess(String url) {
        mDialog.dismiss();
        // TakePhotoUtil's picked file is cleared before the screen leaves. The preview then shows
        // the URL the upload returned.
        mTakePhotoUtil.clear();
        Glide.with(mContext)
                .load(url)
                .into(ivHead);
        toHome();
    }

    @Override
    public void updateInfoSuccess() {
        mDialog.dismiss();
        toHome();
    }

    // 跳过
    @OnClick(R.id.btn_commit)
    void toBack() {
        // The skip click is guarded twice: once by the binding's debouncing listener, and again
        // here by ResubmitUtil, which returns early on a quick second tap.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        toHome();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and redirected home, so this screen never simply
        // returns to whatever started it. All other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toHome();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * HomeActivity starts before finish, so this screen does not stay on the back stack.
     */
    private void toHome() {
        HomeActivity.startAc(mContext);
        finish();
    }
}

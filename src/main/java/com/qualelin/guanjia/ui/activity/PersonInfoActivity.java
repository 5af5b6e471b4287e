/*
 * Profile screen for the user passed in the "entity" extra: it shows avatar, nickname, phone,
 * grade and gender and lets the user change avatar, nickname, password and gender, open the two
 * agreements, or log out. Server changes start by showing mDialog and calling PersonInfoPresenter;
 * the matching success callback dismisses it, updates the views and entity, and posts an RxBus
 * event, while showError dismisses it and shows a toast. Nickname changes made on another screen
 * come back as UpdateNameEvent through an RxBus subscription registered under this activity and
 * removed in onDestroy. Avatar changes pass from a permission check through a camera-or-album
 * dialog and TakePhotoUtil to onActivityResult, which calls updateImage.
 */
package com.qualelin.guanjia.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.event.LogoutEvent;
import com.qualelin.guanjia.model.event.UpdateGenderEvent;
import com.qualelin.guanjia.model.event.UpdateImageEvent;
import com.qualelin.guanjia.model.event.UpdateNameEvent;
import com.qualelin.guanjia.presenter.PersonInfoPresenter;
import com.qualelin.guanjia.presenter.contract.PersonInfoContract;
import com.velbelia.tools.views.circleimageview.CircularImageView;
import com.velbelia.tools.utils.TakePhotoUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PersonInfoActivity extends BaseActivity<PersonInfoPresenter> implements PersonInfoContract.View {
    @BindView(R.id.iv_head)
    CircularImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    /**
     * Created in initVariable from mContext; used only by choiceHead.
     */
    RxPermissions mRxPermission;
    /**
     * Spans the chooser dialog and onActivityResult, and is cleared after a successful upload.
     */
    TakePhotoUtil mTakePhotoUtil;
    /**
     * Kept in step with edits made here (nickname on UpdateNameEvent, sex on gender success), so
     * ChangeNameActivity receives current values.
     */
    UserInfoEntity entity;
    /**
     * Registered with RxBus under this activity, which onDestroy unsubscribes.
     */
    Disposable subscriptionName;

    @Override
    protected void initVariable() {
        // Read with the same "entity" key that startAc writes; initEventAndData uses it right
        // away.
        entity = (UserInfoEntity) getIntent().getSerializableExtra("entity");
        mRxPermission = new RxPermissions(mContext);
        mTakePhotoUtil = new TakePhotoUtil(mContext);
    }

    @Override
    protected void initEventAndData() {
        setUpDefaultToolbar(getString(R.string.information_editor), false);
        // Glide shows ic_head_temp when the photo URL fails to load.
        Glide.with(mContext).load(entity.getProfilePhoto()).error(R.mipmap.ic_head_temp).into(ivHead);
        tvName.setText(entity.getNickname());
        tvPhone.setText(entity.getMobilePhone());
        tvLevel.setText(entity.getGradeName());
        // Sex "1" shows 男 and every other value, null included, shows 女.
        if ("1".equals(entity.getSex())) {
            tvGender.setText("男");
        } else {
            tvGender.setText("女");
        }
        //修改昵称后订阅
        subscriptionName = RxBus.getDefault().toObservable(UpdateNameEvent.class, new Consumer<UpdateNameEvent>() {
                    @Override
                    public void accept(UpdateNameEvent updateNameEvent) throws Exception {
                        // Both the label and entity change, so a later toChangeName passes the new
                        // nickname.
                        tvName.setText(updateNameEvent.getName());
                        entity.setNickname(updateNameEvent.getName());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        // Keyed by this activity so onDestroy can remove it with unSubscribe(this).
        RxBus.getDefault().addSubscription(this, subscriptionName);
    }

    @Override
    protected PersonInfoPresenter getPresenter() {
        return new PersonInfoPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_person_info;
    }

    @Override
    public void showDetailInfo(Object detailInfo) {
        // Only dismisses the progress dialog; the detail object is not shown.
        mDialog.dismiss();
    }

    @Override
    public void updateImageSuccess(String url) {
        mDialog.dismiss();
        // The picker state is cleared before the new avatar loads; UpdateImageEvent then carries
        // the URL to other RxBus subscribers.
        mTakePhotoUtil.clear();
        Glide.with(this).load(url).error(R.mipmap.ic_head_temp).into(ivHead);
        RxBus.getDefault().post(new UpdateImageEvent(url));
    }

    @Override
    public void updateGenderSuccess(String gender) {
        mDialog.dismiss();
        tvGender.setText(gender);
        // Maps the label back to the stored code: "男" becomes "1" and any other value "2",
        // matching the display rule in initEventAndData; for example, choosing 女 stores and posts
        // "2".
        if (gender.equals("男")) {
            entity.setSex("1");
            RxBus.getDefault().post(new UpdateGenderEvent("1"));
        } else {
            entity.setSex("2");
            RxBus.getDefault().post(new UpdateGenderEvent("2"));

        }
    }

    @Override
    public void logoutSuccess() {
        mDialog.dismiss();
        // LogoutEvent goes out to RxBus subscribers, then this screen closes.
        RxBus.getDefault().post(new LogoutEvent());
        finish();
    }

    @Override
    public void showError(String errorMessage) {
        mDialog.dismiss();
        ToastUtil.shortShow(errorMessage);
    }

    @OnClick({R.id.iv_head, R.id.tv_change_avatar})
    void choiceHead() {
        // RxPermissions emits true only when all three permissions are granted; a single refusal
        // shows the open-permission toast instead of the chooser.
        mRxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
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

    /**
     * Bottom dialog with camera, album and cancel; both capture paths pass 300, 300 to
     * TakePhotoUtil and close the dialog, and their result arrives in onActivityResult.
     */
    private void showChoicePhoto() {
        NiceDialog.init().setLayoutId(R.layout.view_dialog_check_photo).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                holder.setOnClickListener(R.id.tv_camera, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        }).setDimAmount(0.3f).setGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
    }

    /**
     * Each choice closes the picker before showing mDialog, then sends the displayed gender string
     * to the presenter; updateGenderSuccess receives that string back.
     */
    private void showChoiceGender() {
        NiceDialog.init().setLayoutId(R.layout.view_dialog_gender).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                holder.setOnClickListener(R.id.tv_man, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mDialog.show();
                        mPresenter.updateGender("男");
                    }
                });
                holder.setOnClickListener(R.id.tv_women, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mDialog.show();
                        mPresenter.updateGender("女");
                    }
                });
                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setDimAmount(0.3f).setGravity(Gravity.BOTTOM).show(getSupportFragmentManager());
    }

    @OnClick(R.id.btn_logout)
    void logout() {
        showLogout();
    }

    private void showLogout() {
        // Confirm closes this dialog, shows mDialog and calls the presenter's logout, which ends
        // in logoutSuccess or showError; cancel only closes it.
        NiceDialog.init().setLayoutId(R.layout.view_dialog_logout).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                holder.setOnClickListener(R.id.tv_to_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mDialog.show();
                        mPresenter.logout();
                    }
                });
                holder.setOnClickListener(R.id.tv_to_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setMargin(60).setDimAmount(0.3f).setGravity(Gravity.CENTER).show(getSupportFragmentManager());
    }

    @OnClick(R.id.layout_change_name)
    void toChangeName() {
        // Passes entity so the name screen starts from the current nickname; this screen hears of
        // a change through the UpdateNameEvent subscription.
        ChangeNameActivity.startAc(mContext, entity);
    }

    @OnClick(R.id.layout_change_pwd)
    void toChangePwd() {
        ChangePwdActivity.startAc(mContext);
    }

    @OnClick(R.id.layout_change_gender)
    void toChangeGender() {
        showChoiceGender();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when TakePhotoUtil accepts the result is its last file uploaded; other results stop
        // at the super call.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mDialog.show();
            mPresenter.updateImage(mTakePhotoUtil.geLastFile());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every RxBus subscription registered under this activity, the nickname one
        // included.
        RxBus.getDefault().unSubscribe(this);
    }

    @OnClick(R.id.layout_service_agreement)
    void toServiceAgreement(){
        // Both agreement rows open WebViewActivity with an empty second argument.
        WebViewActivity.startAc(mContext,AppConstant.SERVICE_AGREEMENT_URL,"");
    }

    @OnClick(R.id.layout_privacy_agreement)
    void toPrivacyAgreement(){
        WebViewActivity.startAc(mContext,AppConstant.AGREEMENT_URL,"");
    }

    /**
     * Puts entity under "entity", the key initVariable reads back with getSerializableExtra.
     */
    public static void startAc(Context context, UserInfoEntity entity) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }
}

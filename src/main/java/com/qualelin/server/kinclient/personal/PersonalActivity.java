/*
 * Shows the signed-in user's profile and acts as the entry point for editing it. onCreate binds
 * views, builds the photo ActionSheet and the upload helper, then calls getUserInfo. getUserInfo
 * fetches the profile, fills the text fields and caches the result in CacheUtil. The nickname, sex
 * and email rows open editor activities with the current UserInfo under "key_user_info" and
 * REQUEST_PERSONAL, and an OK result triggers a fresh fetch. A new head picture goes from
 * TakePhotoUtil through onActivityResult to UploadAdapter, whose callbacks record the image id and
 * then send it with updateUserInfo.
 */
package com.qualelin.server.kinclient.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.login.download.GetUserInfoElement;
import com.qualelin.server.kinclient.personal.download.UpdateUserInfoElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.TakePhotoUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.circleimageview.CircularImageView;
import com.velbelia.tools.views.dialog.ActionSheet;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

public class PersonalActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.iv_headpic)
    CircularImageView iv_headpic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    private ActionSheet mActionSheet;
    private TakePhotoUtil mTakePhotoUtil;
    /**
     * The last picked picture. It is kept until the update request succeeds, so it can be shown in
     * iv_headpic without reloading the profile.
     */
    private Bitmap mBitmap;
    private UploadAdapter mUploadAdapter;
    /**
     * Image id returned by the upload. It is reset to null before each upload, so
     * onUploadCompleted can tell whether this upload produced an id.
     */
    private String mImgId;
    /**
     * Set only by getUserInfo's response. Until that arrives it is null, and editor rows opened
     * before then pass null.
     */
    private UserInfo mUserInfo;
    private GetUserInfoElement mGetUserInfoElement;
    private UpdateUserInfoElement mUpdateUserInfoElement;

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.id_headpic)
    public void changeHeadpic(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        // The sheet's item listener, set in initView, decides between camera and gallery.
        mActionSheet.show();
    }

    @OnClick(R.id.id_nickname)
    public void changeNickname(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        Intent intent = new Intent(this, ChangeNicknameActivity.class);
        intent.putExtra("key_user_info", mUserInfo);
        // All three editors share one request code, so onActivityResult reloads the profile
        // whichever editor reported a change.
        startActivityForResult(intent, IntentUtil.REQUEST_PERSONAL);
    }

    @OnClick(R.id.id_sex)
    public void changeSex(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        Intent intent = new Intent(this, ChooseSexActivity.class);
        intent.putExtra("key_user_info", mUserInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_PERSONAL);
    }

    @OnClick(R.id.id_email)
    public void changeEmail(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        Intent intent = new Intent(this, ChangeEmailActivity.class);
        intent.putExtra("key_user_info", mUserInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_PERSONAL);
    }

    @OnClick(R.id.id_change_pwd)
    public void changePwd(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        // Started without a result, so a password change never triggers a profile reload.
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);

        initView();
        initData();

        // Runs after initData because it uses mGetUserInfoElement.
        getUserInfo();
    }

    private void initView(){
        tvActionTitle.setText("个人信息");

        mActionSheet = new ActionSheet(this);
        mActionSheet.setTitle("选择图片");
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Indexes follow the addItem order: 0 is the first item added, 1 the gallery item,
                // and any other index does nothing.
                if(index == 0){
                    mTakePhotoUtil.takePhoto();
                }else if(index == 1){
                    mTakePhotoUtil.selectPhoto();
                }
            }
        });
        // The listener above refers to mTakePhotoUtil before this line assigns it. That works
        // because the listener only runs on a later user selection.
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this, this);
    }

    private void initData(){
        mGetUserInfoElement = new GetUserInfoElement();
        mUpdateUserInfoElement = new UpdateUserInfoElement();
    }

    private void getUserInfo(){
        showLoadingDialog();
        // The request parameter is the cached project id.
        mGetUserInfoElement.setParams(CacheUtil.getProjectId());
        ListStringRequest request = new ListStringRequest(mGetUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                mUserInfo = mGetUserInfoElement.parseResponse(response);
                // The parsed result is cached before the null check, so a null parse is stored as
                // well.
                CacheUtil.setUserInfo(mUserInfo);
                if(mUserInfo != null){
                    GlideUtil.loadImage(PersonalActivity.this, mUserInfo.getProfilePhoto(), iv_headpic, R.drawable.pic_headpic_male);
                    tv_name.setText(mUserInfo.getName());
                    tv_nickname.setText(mUserInfo.getName());
                    // Maps the sex code to a label: "1" shows 男, "2" shows 女, and any other value
                    // leaves the field blank.
                    String sex = "";
                    if("1".equals(mUserInfo.getSex())){
                        sex = "男";
                    }else if("2".equals(mUserInfo.getSex())){
                        sex = "女";
                    }
                    tv_sex.setText(sex);
                    tv_email.setText(mUserInfo.getEmail());
                    tv_phone.setText(mUserInfo.getMobilePhone());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, PersonalActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void updateUserInfo(){
        // No dialog is shown here. The one opened in onActivityResult before the upload stays up
        // through this request, and both listeners dismiss it.
        JsonStringRequest request = new JsonStringRequest(mUpdateUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(PersonalActivity.this, "更新头像成功");
                iv_headpic.setImageBitmap(mBitmap);
                // Tells whoever opened this screen that the profile changed; this activity stays
                // open.
                setResult(RESULT_OK);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, PersonalActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A bitmap is read and uploaded only when TakePhotoUtil.activityResult returns true for
        // this result.
        if(mTakePhotoUtil.activityResult(requestCode, resultCode, data)){
            mBitmap = mTakePhotoUtil.getBitmap(data);
            showLoadingDialog();
            // Cleared before the upload, so an id left over from an earlier upload cannot be sent
            // if this one fails.
            mImgId = null;
            mUploadAdapter.addUploadTask(1, mBitmap);
        }
        // Checked separately from the photo branch. An editor returning OK refetches the profile
        // and passes RESULT_OK up.
        if(requestCode == IntentUtil.REQUEST_PERSONAL && resultCode == RESULT_OK){
            getUserInfo();
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the photo helper and the upload adapter, then cancels requests tagged with
        // either element so no listener runs after destruction.
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
        VolleyUtil.getInstance().cancelPendingRequests(mGetUserInfoElement);
        VolleyUtil.getInstance().cancelPendingRequests(mUpdateUserInfoElement);
    }

    @Override
    public void onUploadFinished(int type, int resultCode, String imgId) {
        // Only resultCode 0 stores the id. Any other code leaves mImgId as it was, which is null
        // after the reset in onActivityResult.
        if(resultCode == 0){
            mImgId = imgId;
        }
    }

    @Override
    public void onUploadCompleted() {
        // An empty id means no upload succeeded, so the dialog is closed and the generic failure
        // string is shown.
        if(TextUtils.isEmpty(mImgId)){
            dissmissLoadingDialog();
            ToastUtil.showToast(PersonalActivity.this, getString(R.string.error_failed));
        }else{
            if(mUserInfo != null){
                // Only the sixth argument, the uploaded image id, is filled in besides the user
                // id; the rest are null.
                mUpdateUserInfoElement.setParams(mUserInfo.getId(),null,null,null,null, mImgId, null);
                updateUserInfo();
            }else{
                // Without a loaded profile there is no id to update, so the only step left is
                // closing the dialog.
                dissmissLoadingDialog();
            }
        }
    }
}

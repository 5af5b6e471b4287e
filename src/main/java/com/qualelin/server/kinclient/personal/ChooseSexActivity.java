/*
 * Lets the user pick male or female for the profile passed in under the "key_user_info" extra,
 * then sends that choice to the server. onCreate reads the UserInfo, and initView checks the box
 * that matches its sex code ("1" male, "2" female). The two row handlers keep the boxes mutually
 * exclusive. submit builds an update carrying only the id and the sex code. On success the
 * activity finishes with RESULT_OK, and onDestroy cancels any request still tagged with the same
 * element.
 */
package com.qualelin.server.kinclient.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.personal.download.UpdateUserInfoElement;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

public class ChooseSexActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.cb_male)
    CheckBox cb_male;
    @BindView(R.id.cb_female)
    CheckBox cb_female;

    /**
     * Profile read from the intent. It may be null, in which case initView leaves both boxes at
     * their layout default and submit sends nothing.
     */
    private UserInfo mUserInfo;
    /**
     * Built in initData. It serves as the request body and also as the tag that onDestroy uses to
     * cancel pending requests.
     */
    private UpdateUserInfoElement mUpdateUserInfoElement;

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.id_male)
    public void selectMale(){
        // Drops clicks that ResubmitUtil reports as repeats, so a burst of taps toggles the boxes
        // only once.
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        // Setting both boxes leaves exactly one checked, which submit relies on to turn the choice
        // into a single code.
        cb_male.setChecked(true);
        cb_female.setChecked(false);
    }

    @OnClick(R.id.id_female)
    public void selectFemal(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        cb_male.setChecked(false);
        cb_female.setChecked(true);
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        // Both boxes can be unchecked when the stored sex code was neither "1" nor "2" and the
        // user has not tapped a row yet.
        if(!cb_male.isChecked() && !cb_female.isChecked()){
            ToastUtil.showToast(this,"请选择性别");
            return;
        }
        // Without a profile there is no id to update, so the click does nothing.
        if(mUserInfo != null){
            // Only the id and the last argument, the sex code, are filled in. For example, male
            // checked sends "1" and female checked sends "2". The five arguments in between are
            // null.
            mUpdateUserInfoElement.setParams(mUserInfo.getId(),null,null,null,null,null, (cb_male.isChecked() ? "1" : "2"));
            updateUserInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sex);
        ButterKnife.bind(this);

        // Must run before initView, which reads this profile to set the checkboxes.
        mUserInfo = (UserInfo)getIntent().getSerializableExtra("key_user_info");

        initView();
        // Runs after ButterKnife.bind and before any click can reach submit, so
        // mUpdateUserInfoElement is already set when submit uses it.
        initData();
    }

    private void initView(){
        tvActionTitle.setText("选择性别");
        if(mUserInfo != null){
            if("1".equals(mUserInfo.getSex())){
                cb_male.setChecked(true);
                cb_female.setChecked(false);
            }else if("2".equals(mUserInfo.getSex())){
                cb_male.setChecked(false);
                cb_female.setChecked(true);
            }else{
                cb_male.setChecked(false);
                cb_female.setChecked(false);
            }
        }
    }

    private void initData(){
        mUpdateUserInfoElement = new UpdateUserInfoElement();
    }

    private void updateUserInfo(){
        // Both listeners below dismiss this dialog, so it closes on success and on error.
        showLoadingDialog();
        JsonStringRequest request = new JsonStringRequest(mUpdateUserInfoElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(ChooseSexActivity.this, "更新成功");
                // PersonalActivity started this screen with REQUEST_PERSONAL, and it reloads the
                // profile when it sees RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ChooseSexActivity.this);
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Volley drops delivery for cancelled requests, so neither listener runs against this
        // activity after it is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mUpdateUserInfoElement);
    }
}

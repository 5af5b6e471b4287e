/*
 * Loads and shows a person's profile, identified by the id string passed in the intent. onCreate
 * shows the loading state, then getFamilyDetail sends a Volley request described by
 * FamilyDetailElement. A parsed result fills the basic and detailed text views, a null parse shows
 * the empty state, a network error shows a failure message, and tapping the load state view
 * retries. The same FamilyDetailElement object carries the request parameters, parses the response
 * and identifies the requests cancelled in onDestroy. The two sections can be folded, and the
 * phone icon opens a confirmation dialog before dialing.
 */
package com.qualelin.server.kinclient.owner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.owner.data.OwnerDetailInfo;
import com.qualelin.server.kinclient.owner.download.FamilyDetailElement;
import com.velbelia.tools.utils.CallPhoneUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

public class OwnerFamilyActivity extends BaseSwipBackActivity {

    /**
     * Extra key for the id; if absent, mId is null and is still passed to setParams.
     */
    public final static String KEY_INCIDENT_ID = "key_incident_id";

    /**
     * Created once in initView and reused for every call prompt.
     */
    private BaseConfirmDialog mConfirmDialog;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.id_basic)
    View v_basic;
    @BindView(R.id.id_detail)
    View v_detail;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_plate_number)
    TextView tv_plate_number;
    @BindView(R.id.tv_parking_number)
    TextView tv_parking_number;

    @BindView(R.id.tv_nation)
    TextView tv_nation;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_origo)
    TextView tv_origo;
    @BindView(R.id.tv_dwelling_state)
    TextView tv_dwelling_state;
    @BindView(R.id.tv_customer_type)
    TextView tv_customer_type;
    @BindView(R.id.tv_register_province)
    TextView tv_register_province;
    @BindView(R.id.tv_register_city)
    TextView tv_register_city;
    @BindView(R.id.tv_register_county)
    TextView tv_register_county;
    @BindView(R.id.tv_marital_status)
    TextView tv_marital_status;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_industry)
    TextView tv_industry;
    @BindView(R.id.tv_job)
    TextView tv_job;
    @BindView(R.id.tv_religion)
    TextView tv_religion;
    @BindView(R.id.tv_character)
    TextView tv_character;
    @BindView(R.id.tv_focus)
    TextView tv_focus;
    @BindView(R.id.tv_hobby)
    TextView tv_hobby;
    @BindView(R.id.tv_client_type)
    TextView tv_client_type;

    /**
     * Result of the latest response: null until one parses, and a later null parse resets it,
     * which makes callPhone do nothing.
     */
    private OwnerDetailInfo mDetailInfo;
    private FamilyDetailElement mFamilyDetailElement;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_family);
        ButterKnife.bind(this);

        mId = getIntent().getStringExtra(KEY_INCIDENT_ID);
        // initView and initData must run before getFamilyDetail, which needs the element created
        // in initData.
        initView();
        initData();

        // Content stays hidden until a non-null detail arrives, and only the success path in
        // getFamilyDetail reveals it.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getFamilyDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while the view is in its loading state, so repeated taps don't queue
        // duplicate requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getFamilyDetail();
    }

    @OnClick(R.id.iv_fold_basic)
    public void foldBasic() {
        // Any state other than VISIBLE, including INVISIBLE, counts as folded, so the next tap
        // shows the section.
        if(v_basic.getVisibility() == View.VISIBLE){
            VisibleUtil.gone(v_basic);
        }else{
            VisibleUtil.visible(v_basic);
        }
    }

    @OnClick(R.id.iv_fold_detail)
    public void foldDetail() {
        if(v_detail.getVisibility() == View.VISIBLE){
            VisibleUtil.gone(v_detail);
        }else{
            VisibleUtil.visible(v_detail);
        }
    }

    @OnClick(R.id.iv_phone)
    public void callPhone(){
        // Does nothing until detail data with a basic part has loaded; an empty phone number still
        // opens the dialog.
        if(mDetailInfo != null && mDetailInfo.getBasicVo() != null){
            String phone = mDetailInfo.getBasicVo().getPhoneNum();
            showCallDialog(phone);
        }
    }

    private void initView() {
        tvActionTitle.setText("家庭成员");
        mConfirmDialog = new BaseConfirmDialog(this);
    }

    private void initData() {
        mFamilyDetailElement = new FamilyDetailElement();
    }

    private void showCallDialog(final String phone){
        mConfirmDialog.setConfirmTitle("您是否需要拨打以下电话？");
        mConfirmDialog.setConfirmInfo(phone);
        mConfirmDialog.setConfirmButton("取消", "拨打");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        // Each call replaces the listener, so the confirm button dials the number of the latest
        // prompt.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirmed) {
                if(confirmed){
                    // An empty or null number is skipped here rather than before the dialog is
                    // shown.
                    if(!TextUtils.isEmpty(phone)){
                        CallPhoneUtil.callUp(OwnerFamilyActivity.this, phone);
                    }
                }
            }
        });
        mConfirmDialog.show();
    }

    private void getFamilyDetail() {
        // Parameters are set on the shared element before the request is built, so a retry sends
        // the same id.
        mFamilyDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mFamilyDetailElement, new Response.Listener<String>() {
            // Volley delivers responses on the main thread, so the views can be updated directly
            // here.
            @Override
            public void onResponse(String response) {
                // Parsing is left to the element, and a null result, whatever its cause, shows the
                // empty state and keeps the content hidden.
                mDetailInfo = mFamilyDetailElement.parseResponse(response);
                if(mDetailInfo != null){
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);

                    showDetails(mDetailInfo);
                }else{
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyErrorHelper turns the error into the text shown in the load state view,
                // which stays tappable for reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, OwnerFamilyActivity.this));
            }
        }));
    }

    /**
     * Each of the two parts is filled only when present, so a missing part leaves its views as the
     * layout defined them.
     */
    private void showDetails(OwnerDetailInfo detailInfo){
        if(detailInfo != null){
            if(detailInfo.getBasicVo() != null){
                tv_name.setText(detailInfo.getBasicVo().getName());
                tv_phone.setText(detailInfo.getBasicVo().getPhoneNum());
                tv_sex.setText(detailInfo.getBasicVo().getGender());
                tv_type.setText(detailInfo.getBasicVo().getCategory());
                tv_birthday.setText(detailInfo.getBasicVo().getBirthday());
                tv_plate_number.setText(detailInfo.getBasicVo().getCarNumber());
                tv_parking_number.setText(detailInfo.getBasicVo().getParkNumber());
            }
            if(detailInfo.getDetailedVo() != null){
                tv_nation.setText(detailInfo.getDetailedVo().getNation());
                tv_country.setText(detailInfo.getDetailedVo().getCountry());
                tv_origo.setText(detailInfo.getDetailedVo().getHomeTown());
                tv_dwelling_state.setText(detailInfo.getDetailedVo().getLiveingState());
                tv_customer_type.setText(detailInfo.getDetailedVo().getCustomerCategory());
                tv_register_province.setText(detailInfo.getDetailedVo().getProvince());
                tv_register_city.setText(detailInfo.getDetailedVo().getCity());
                tv_register_county.setText(detailInfo.getDetailedVo().getCounty());
                tv_marital_status.setText(detailInfo.getDetailedVo().getMaritalStatus());
                tv_education.setText(detailInfo.getDetailedVo().getEdulevel());
                tv_industry.setText(detailInfo.getDetailedVo().getIndustry());
                tv_job.setText(detailInfo.getDetailedVo().getPosition());
                tv_religion.setText(detailInfo.getDetailedVo().getFaith());
                tv_character.setText(detailInfo.getDetailedVo().getPersonalityTraits());
                tv_focus.setText(detailInfo.getDetailedVo().getAttention());
                tv_hobby.setText(detailInfo.getDetailedVo().getHobby());
                tv_client_type.setText(detailInfo.getDetailedVo().getCustomerType());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests matched by the same element object that built the request,
        // after the superclass teardown.
        VolleyUtil.getInstance().cancelPendingRequests(mFamilyDetailElement);
    }
}

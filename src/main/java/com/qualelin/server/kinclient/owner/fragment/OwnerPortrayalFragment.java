/*
 * Shows one owner's profile: basic facts, a family member list and extended details, fetched over
 * Volley and built from the two ids passed in the fragment arguments. onCreate reads the ids, and
 * onCreateView binds the views, builds the list adapter and request element, then shows the
 * loading state and starts the request. A parsed response replaces the loading view with the
 * content container and fills the three sections. An empty parse or a network error leaves the
 * state view up, and tapping it retries. Phone taps on the owner or on a family row go through one
 * shared confirm dialog before dialing.
 */
package com.qualelin.server.kinclient.owner.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.owner.OwnerFamilyActivity;
import com.qualelin.server.kinclient.owner.adapter.OwnerFamilyRecyclerAdapter;
import com.qualelin.server.kinclient.owner.data.OwnerDetailInfo;
import com.qualelin.server.kinclient.owner.download.OwnerDetailElement;
import com.velbelia.tools.utils.CallPhoneUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

public class OwnerPortrayalFragment extends BaseFragment {

    /**
     * The state view and the content container are shown one at a time: the state view while
     * loading, empty or failed, and the container only after a response parses to a non-null
     * result.
     */
    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;

    @BindView(R.id.id_basic) View v_basic;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_phone) TextView tv_phone;
    @BindView(R.id.tv_sex) TextView tv_sex;
    @BindView(R.id.tv_type) TextView tv_type;
    @BindView(R.id.tv_birthday) TextView tv_birthday;
    @BindView(R.id.tv_plate_number) TextView tv_plate_number;
    @BindView(R.id.tv_parking_number) TextView tv_parking_number;

    @BindView(R.id.id_family) View v_family;
    @BindView(R.id.id_recycler_family) RecyclerView recyclerFamily;
    /**
     * Created in initView and given the family member list in showDetails.
     */
    private OwnerFamilyRecyclerAdapter mAdapter;

    @BindView(R.id.id_detail) View v_detail;
    @BindView(R.id.tv_nation) TextView tv_nation;
    @BindView(R.id.tv_country) TextView tv_country;
    @BindView(R.id.tv_origo) TextView tv_origo;
    @BindView(R.id.tv_dwelling_state) TextView tv_dwelling_state;
    @BindView(R.id.tv_customer_type) TextView tv_customer_type;
    @BindView(R.id.tv_register_province) TextView tv_register_province;
    @BindView(R.id.tv_register_city) TextView tv_register_city;
    @BindView(R.id.tv_register_county) TextView tv_register_county;
    @BindView(R.id.tv_marital_status) TextView tv_marital_status;
    @BindView(R.id.tv_education) TextView tv_education;
    @BindView(R.id.tv_industry) TextView tv_industry;
    @BindView(R.id.tv_job) TextView tv_job;
    @BindView(R.id.tv_religion) TextView tv_religion;
    @BindView(R.id.tv_character) TextView tv_character;
    @BindView(R.id.tv_focus) TextView tv_focus;
    @BindView(R.id.tv_hobby) TextView tv_hobby;
    @BindView(R.id.tv_client_type) TextView tv_client_type;

    /**
     * A single dialog for the fragment's view; showCallDialog reconfigures it on every use rather
     * than building a new one.
     */
    private BaseConfirmDialog mConfirmDialog;

    private Unbinder mUnbinder;
    /**
     * Both ids stay null when no arguments were supplied, and getOwnerDetail then sends them as
     * null.
     */
    private String mId;
    private String mHouseId;

    private OwnerDetailElement mOwnerDetailElement;
    /**
     * Stays null until a response parses successfully, so callPhone does nothing before the first
     * load completes.
     */
    private OwnerDetailInfo mDetailInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mId = mBundle.getString("key_incident_id");
            mHouseId = mBundle.getString("key_house_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_portrayal, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // initData must run before getOwnerDetail, because getOwnerDetail calls setParams on the
        // element that initData creates.
        initView();
        initData();

        // The content container starts hidden, so no empty labels appear before the data arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getOwnerDetail();

        return view;
    }

    @OnClick(R.id.layout_loading_status) public void reload() {
        // The state view is itself the retry button. This guard stops a second request from being
        // queued while one is still loading.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getOwnerDetail();
    }

    @OnClick(R.id.iv_fold_basic) public void foldBasic() {
        // Only VISIBLE counts as shown; an INVISIBLE section is treated as hidden and is made
        // visible again.
        if (v_basic.getVisibility() == View.VISIBLE) {
            VisibleUtil.gone(v_basic);
        } else {
            VisibleUtil.visible(v_basic);
        }
    }

    @OnClick(R.id.iv_fold_family) public void foldFamily() {
        if (v_family.getVisibility() == View.VISIBLE) {
            VisibleUtil.gone(v_family);
        } else {
            VisibleUtil.visible(v_family);
        }
    }

    @OnClick(R.id.iv_fold_detail) public void foldDetail() {
        if (v_detail.getVisibility() == View.VISIBLE) {
            VisibleUtil.gone(v_detail);
        } else {
            VisibleUtil.visible(v_detail);
        }
    }

    @OnClick(R.id.iv_phone) public void callPhone() {
        // Both the detail and its basic section must be present; otherwise the tap is ignored.
        if (mDetailInfo != null && mDetailInfo.getBasicVo() != null) {
            showCallDialog(mDetailInfo.getBasicVo().getPhoneNum());
        }
    }

    private void initView() {
        recyclerFamily.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerFamily.setHasFixedSize(true);
        // Disabling nested scrolling hands scroll gestures to the enclosing scrolling parent, so
        // the family list moves with the rest of the page.
        recyclerFamily.setNestedScrollingEnabled(false);
        mAdapter = new OwnerFamilyRecyclerAdapter(getContext());
        recyclerFamily.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The tag on the clicked row is expected to hold that row's FamilyInfo. A null tag
                // does nothing.
                OwnerDetailInfo.FamilyInfo family = (OwnerDetailInfo.FamilyInfo) v.getTag();
                if (family != null) {
                    Intent mIntent = new Intent(getContext(), OwnerFamilyActivity.class);
                    // The family member's customer id goes under the same key that onCreate reads
                    // as mId, so the opened activity receives it as a person id.
                    mIntent.putExtra("key_incident_id", family.getCustomerId());
                    startActivity(mIntent);
                }
            }
        });
        mAdapter.setCallListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The call button's tag is expected to hold the phone number as a String.
                String phone = (String) v.getTag();
                showCallDialog(phone);
            }
        });
        // Built here so it exists before any phone tap can reach showCallDialog.
        mConfirmDialog = new BaseConfirmDialog(getContext());
    }

    private void initData() {
        mOwnerDetailElement = new OwnerDetailElement();
    }

    private void showCallDialog(final String phone) {
        mConfirmDialog.setConfirmTitle("您是否需要拨打以下电话？");
        mConfirmDialog.setConfirmInfo(phone);
        mConfirmDialog.setConfirmButton("取消", "拨打");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        // Setting a new listener replaces the previous one, so the confirm button always dials the
        // number from the latest tap.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override public void onBaseConfirmClick(boolean isConfirm) {
                if (isConfirm) {
                    // For a null or empty number the dialog still opens, but confirming dials
                    // nothing.
                    if (!TextUtils.isEmpty(phone)) {
                        CallPhoneUtil.callUp(getContext(), phone);
                    }
                }
            }
        });
        mConfirmDialog.show();
    }

    private void getOwnerDetail() {
        // Parameters are set on the shared element before each request, so a retry reuses the same
        // ids.
        mOwnerDetailElement.setParams(mId, mHouseId);
        // The element both describes the request and serves as its tag, which lets onDestroyView
        // cancel it by the same object.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mOwnerDetailElement,
                new Response.Listener<String>() {
                    @Override public void onResponse(String response) {
                        // A null parse result goes to the empty state. The container stays hidden
                        // and a tap on the state view retries.
                        mDetailInfo = mOwnerDetailElement.parseResponse(response);
                        if (mDetailInfo != null) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            showDetails(mDetailInfo);
                        } else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override public void onErrorResponse(VolleyError error) {
                        // The error is turned into a displayable message using the activity, and
                        // the state view shows it as a failure that can be retried.
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getActivity()));
                    }
                }
        ));
    }

    private void showDetails(OwnerDetailInfo ownerDetail) {
        if (ownerDetail != null) {
            // The basic and detailed sections are null-checked separately. A missing section keeps
            // its labels as they were, while the other section still fills.
            if (ownerDetail.getBasicVo() != null) {
                tv_name.setText(ownerDetail.getBasicVo().getName());
                tv_phone.setText(ownerDetail.getBasicVo().getPhoneNum());
                tv_sex.setText(ownerDetail.getBasicVo().getGender());
                tv_type.setText(ownerDetail.getBasicVo().getCategory());
                tv_birthday.setText(ownerDetail.getBasicVo().getBirthday());
                tv_plate_number.setText(ownerDetail.getBasicVo().getCarNumber());
                tv_parking_number.setText(ownerDetail.getBasicVo().getParkNumber());
            }
            if (ownerDetail.getDetailedVo() != null) {
                tv_nation.setText(ownerDetail.getDetailedVo().getNation());
                tv_country.setText(ownerDetail.getDetailedVo().getCountry());
                tv_origo.setText(ownerDetail.getDetailedVo().getHomeTown());
                tv_dwelling_state.setText(ownerDetail.getDetailedVo().getLiveingState());
                tv_customer_type.setText(ownerDetail.getDetailedVo().getCustomerCategory());
                tv_register_province.setText(ownerDetail.getDetailedVo().getProvince());
                tv_register_city.setText(ownerDetail.getDetailedVo().getCity());
                tv_register_county.setText(ownerDetail.getDetailedVo().getCounty());
                tv_marital_status.setText(ownerDetail.getDetailedVo().getMaritalStatus());
                tv_education.setText(ownerDetail.getDetailedVo().getEdulevel());
                tv_industry.setText(ownerDetail.getDetailedVo().getIndustry());
                tv_job.setText(ownerDetail.getDetailedVo().getPosition());
                tv_religion.setText(ownerDetail.getDetailedVo().getFaith());
                tv_character.setText(ownerDetail.getDetailedVo().getPersonalityTraits());
                tv_focus.setText(ownerDetail.getDetailedVo().getAttention());
                tv_hobby.setText(ownerDetail.getDetailedVo().getHobby());
                tv_client_type.setText(ownerDetail.getDetailedVo().getCustomerType());
            }
            // The family list is handed over without a null check, so the adapter receives
            // whatever the parsed detail holds.
            mAdapter.setList(ownerDetail.getFamilyMemberVoList());
        }
    }

    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getOwnerDetail();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Unbinding clears every bound view field, so no bound view may be touched after this.
            mUnbinder.unbind();
        }
        // Cancels any request still tagged with the element, so it does not finish against a
        // destroyed view.
        VolleyUtil.getInstance().cancelPendingRequests(mOwnerDetailElement);
    }

}

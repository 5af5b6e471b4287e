/*
 * Lets the user pick a room through IncidentHouseAreaActivity and then opens
 * InterviewDetailActivity for that room. The chosen BuildInfo.HouseInfo is stored in the CRM cache
 * under a key that includes the current project id. onCreateView reads it back, so each project
 * remembers its own last room.
 */
package com.qualelin.server.kinclient.crm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.crm.InterviewDetailActivity;
import com.qualelin.server.kinclient.repair.IncidentHouseAreaActivity;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.views.ToastUtil;

public class InterviewFragment extends BaseFragment {
    private Unbinder mUnbinder;

    @BindView(R.id.tv_house)
    TextView tv_house;

    /**
     * Null until a room is restored or picked; submit refuses to continue while it is null.
     */
    private BuildInfo.HouseInfo mHouseInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_interview, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();

        // The key is built from the project id; for project id p1 it is interviewHouse_p1.
        // Switching projects therefore finds a different entry, and the label stays empty when
        // there is none.
        mHouseInfo = UserCacheUtil.getCrmCache("interviewHouse_" + CacheUtil.getProjectId(), BuildInfo.HouseInfo.class);
        if (mHouseInfo != null) {
            tv_house.setText(mHouseInfo.getFullName());
        }

        return view;
    }

    private void initView() {

    }

    private void initData() {

    }

    @OnClick(R.id.id_house)
    public void chooseHouse() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Started for a result under REQUEST_INCIDENT_ADDR with key_is_pick false and key_is_role
        // true; the room comes back in onActivityResult.
        Intent intent = new Intent(getContext(), IncidentHouseAreaActivity.class);
        intent.putExtra("key_is_pick", false);
        intent.putExtra("key_is_role", true);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        if (mHouseInfo == null) {
            ToastUtil.showToast(getContext(), "请选择房间");
            return;
        }

        // The room travels as the key_house_info extra; nothing is sent from this screen.
        Intent intent = new Intent(getContext(), InterviewDetailActivity.class);
        intent.putExtra("key_house_info", mHouseInfo);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data updates the room. A non-null room is both shown and written
        // to the per-project cache, so it is restored the next time the view is created.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == Activity.RESULT_OK && data != null) {
            mHouseInfo = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");

            if (mHouseInfo != null) {
                tv_house.setText(mHouseInfo.getFullName());

                UserCacheUtil.putCrmCache("interviewHouse_" + CacheUtil.getProjectId(), mHouseInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

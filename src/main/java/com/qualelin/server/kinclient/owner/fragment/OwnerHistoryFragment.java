/*
 * Offers four record screens for a house: repair, complaint, customer-relationship and interview
 * history. Each opens its own activity carrying the house id from this fragment's arguments.
 * Arguments are read in onCreate, and binding in onCreateView attaches the four click handlers
 * that onDestroyView later removes through the unbinder. Only the repair screen also receives the
 * owner info object.
 */
package com.qualelin.server.kinclient.owner.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.owner.HistoryComplainActivity;
import com.qualelin.server.kinclient.owner.HistoryCrmActivity;
import com.qualelin.server.kinclient.owner.HistoryInterviewActivity;
import com.qualelin.server.kinclient.owner.HistoryRepairActivity;
import com.qualelin.server.kinclient.owner.data.OwnerInfo;

public class OwnerHistoryFragment extends BaseFragment {
    private Unbinder mUnbinder;
    private String mId;
    private String mHouseId;
    /**
     * Read from the arguments as a Serializable and passed on only by repairRecord.
     */
    private OwnerInfo mOwnerInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString("key_incident_id");
            mHouseId = bundle.getString("key_house_id");
            // Stays null when the key is absent; a stored value of another type would fail this
            // cast with ClassCastException.
            mOwnerInfo = (OwnerInfo) bundle.getSerializable("key_owner_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_history, container, false);
        // Binding attaches the click handlers for the four record buttons; no view fields are
        // bound.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {

    }

    private void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 报修记录
     */
    @OnClick(R.id.id_repair)
    public void repairRecord() {
        Intent startHistoryRepairIntent = new Intent(getContext(), HistoryRepairActivity.class);
        // mHouseId is null if the fragment was created without arguments, and the activity then
        // receives a null extra.
        startHistoryRepairIntent.putExtra("key_house_id", mHouseId);
        startHistoryRepairIntent.putExtra("key_owner_info", mOwnerInfo);
        startActivity(startHistoryRepairIntent);
    }

    /**
     * 投诉记录
     */
    @OnClick(R.id.id_complain)
    public void complainRecord() {
        // Unlike repairRecord, only the house id is sent; the owner info is not passed.
        Intent startHistoryRepairIntent = new Intent(getContext(), HistoryComplainActivity.class);
        startHistoryRepairIntent.putExtra("key_house_id", mHouseId);
        startActivity(startHistoryRepairIntent);
    }

    /**
     * 客户关系记录
     */
    @OnClick(R.id.id_crm)
    public void crmRecord() {
        Intent startHistoryRepairIntent = new Intent(getContext(), HistoryCrmActivity.class);
        startHistoryRepairIntent.putExtra("key_house_id", mHouseId);
        startActivity(startHistoryRepairIntent);
    }

    /**
     * 访谈记录
     */
    @OnClick(R.id.id_interview)
    public void interviewRecord() {
        Intent startHistoryRepairIntent = new Intent(getContext(), HistoryInterviewActivity.class);
        startHistoryRepairIntent.putExtra("key_house_id", mHouseId);
        startActivity(startHistoryRepairIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null only if onCreateView never ran for this view.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

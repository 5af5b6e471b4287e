/*
 * Shows the houses under one parent id, taken from the intent's key_house_id, as a list and
 * returns the chosen house to the caller as a HouseInfo result. onCreate reads the intent, sets up
 * the list and adapter, then starts a network load. The load's success, empty and failure outcomes
 * switch the LoadStateView, and tapping that view retries. In normal mode a tap on a house writes
 * its id and name into mHouseInfo and finishes with RESULT_OK. In pick mode taps only log, and the
 * confirm menu submits when AreaHelper.pickArea accepts the adapter list.
 */
package com.qualelin.server.kinclient.repair.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.repair.adapter.IncidentAddrAdapter;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.repair.house.download.GetHouseListElement;
import com.qualelin.server.kinclient.repair.house.utils.AreaHelper;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

public class ChooseHouseAreaActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    /**
     * Pick mode shows the confirm menu, is passed on to the adapter, and stops single taps from
     * finishing the screen.
     */
    private boolean isPick = false;

    private String mId;
    private List<BuildInfo.HouseInfo> mBuildList;
    private IncidentAddrAdapter mAdapter;
    private GetHouseListElement mGetHouseListElement;

    /**
     * Address being built up across screens; it starts from the caller's key_house_info extra or,
     * if that is absent, a new HouseInfo, so submit and onItemClick never see null.
     */
    private BuildInfo.HouseInfo mHouseInfo;

    @BindView(R.id.id_action_bar) View vActionBar;
    @BindView(R.id.tv_action_bar_title) TextView tvTitle;
    @BindView(R.id.tv_action_bar_menu) TextView tvActionMenu;

    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;

    @BindView(R.id.list_area) ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_public_area);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_house_id");
        isPick = getIntent().getBooleanExtra("key_is_pick", false);
        mHouseInfo = (BuildInfo.HouseInfo) getIntent().getSerializableExtra("key_house_info");
        if (mHouseInfo == null) {
            mHouseInfo = new BuildInfo.HouseInfo();
        }
        // initView creates mAdapter and initData creates the request element; both must exist
        // before getHouseArea runs, because the response writes into the adapter.
        initView();
        initData();
        // The loading view is shown and the list hidden until a non-empty response swaps them.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getHouseArea();
    }

    @OnClick(R.id.img_action_bar_back) public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu) public void submit() {
        // A click that ResubmitUtil reports as a repeat is dropped, so one selection cannot finish
        // the screen twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The result is sent only when pickArea returns true for the current list and mHouseInfo;
        // otherwise a toast is shown and the screen stays open.
        if (AreaHelper.pickArea(mAdapter.getList(), mHouseInfo)) {
            // The home-area flag is set and city and project names are cleared to empty strings
            // before returning, the same as on the single-tap path in onItemClick.
            mHouseInfo.setHomeArea(true);
            mHouseInfo.setCityName("");
            mHouseInfo.setProjectName("");
            Intent intent = new Intent();
            intent.putExtra("key_house_info", mHouseInfo);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showToast(this, "请选择区域");
        }
    }

    @OnClick(R.id.layout_loading_status) public void reload() {
        // Taps on the loading view during a load do nothing, so they do not queue a second
        // request.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getHouseArea();
    }

    private void initView() {
        tvTitle.setText("选择区域");
        tvActionMenu.setText("确认");
        // Only pick mode makes the confirm menu visible; nothing here hides it otherwise.
        if (isPick) {
            VisibleUtil.visible(tvActionMenu);
        }
        mAdapter = new IncidentAddrAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setIsPick(isPick);
        // Clicks inside a row arrive with the row's item in tag_second; a missing tag is ignored,
        // and a present item follows the same path as a whole-row click.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                Object object = v.getTag(R.id.tag_second);
                if (object != null) {
                    onItemClick(object);
                }
            }
        });
    }

    private void initData() {
        mGetHouseListElement = new GetHouseListElement();
    }

    private void getHouseArea() {
        mGetHouseListElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetHouseListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mBuildList = mGetHouseListElement.parseResponse(response);
                        // A null or empty list shows the empty state and keeps the container
                        // hidden; only a non-empty list reveals the list and fills the adapter.
                        if (mBuildList != null && mBuildList.size() > 0) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            mAdapter.setList(mBuildList);
                        } else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The loading view shows the message built from the Volley error, and
                        // tapping it calls reload.
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ChooseHouseAreaActivity.this));
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels house-list requests still pending when the screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mGetHouseListElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Object object = mAdapter.getItem(position);
        if (object != null) {
            onItemClick(object);
        }
    }

    private void onItemClick(Object object) {
        // Only HouseInfo items are handled; items of any other type are ignored.
        if (object instanceof BuildInfo.HouseInfo) {
            BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) object;
            LogUtil.e("house", houseInfo.getHouseId() + ", " + houseInfo.getHouseName());
            // In pick mode the tap is only logged, because the selection is confirmed through
            // submit.
            if (isPick) {
                return;
            }
            mHouseInfo.setHomeArea(true);
            mHouseInfo.setCityName("");
            mHouseInfo.setProjectName("");
            // Only the house id and name come from the tapped row; the unit and floor fields set
            // by earlier screens are kept in mHouseInfo.
            mHouseInfo.setHouseId(houseInfo.getHouseId());
            mHouseInfo.setHouseName(houseInfo.getHouseName());
            Intent intent = new Intent();
            intent.putExtra("key_house_info", mHouseInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

/*
 * Lists the units under one parent id and lets the user go from a unit down to its floors or
 * straight to its houses, filling in the shared mHouseInfo along the way. Tapping a unit records
 * the unit id and name, then fetches that unit's floors. If there is exactly one unnamed floor,
 * the user skips to ChooseHouseAreaActivity; otherwise ChooseFloorAreaActivity opens. Both screens
 * are started for REQUEST_INCIDENT_ADDR, and a RESULT_OK from either is passed straight back to
 * this screen's caller, so finishing the last screen unwinds the chain. Loading the unit list,
 * retrying and submitting in pick mode work as in ChooseHouseAreaActivity.
 */
package com.qualelin.server.kinclient.repair.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.qualelin.server.kinclient.repair.house.download.GetFloorListElement;
import com.qualelin.server.kinclient.repair.house.download.GetUnitListElement;
import com.qualelin.server.kinclient.repair.house.utils.AreaHelper;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

public class ChooseUnitAreaActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    /**
     * Pick mode shows the confirm menu and is passed on to the next screen through key_is_pick.
     */
    private boolean isPick = false;

    private String mId;
    private List<BuildInfo.UnitInfo> mBuildList;
    private IncidentAddrAdapter mAdapter;
    private GetUnitListElement mGetUnitListElement;
    /**
     * One floor-list element is reused for every unit tap; getFloorList replaces its parameters
     * each time.
     */
    private GetFloorListElement mGetFloorListElement;

    /**
     * Starts from the caller's key_house_info extra or, if that is absent, a new HouseInfo; it is
     * passed on to each deeper screen.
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
        // The adapter and both request elements must exist before getHouseArea queues the unit
        // request.
        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getHouseArea();
    }

    @OnClick(R.id.img_action_bar_back) public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu) public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // In pick mode the user can confirm at the unit level without going further; the result is
        // sent only when pickArea returns true.
        if (AreaHelper.pickArea(mAdapter.getList(), mHouseInfo)) {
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
        // Taps during a load are ignored, so retrying cannot queue a second unit request.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getHouseArea();
    }

    private void initView() {
        tvTitle.setText("选择区域");
        tvActionMenu.setText("确认");
        if (isPick) {
            VisibleUtil.visible(tvActionMenu);
        }
        mAdapter = new IncidentAddrAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setIsPick(isPick);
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
        mGetUnitListElement = new GetUnitListElement();
        mGetFloorListElement = new GetFloorListElement();
    }

    private void getHouseArea() {
        // Loads the unit list for mId; the adapter is filled only when the parsed list is
        // non-empty.
        mGetUnitListElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetUnitListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mBuildList = mGetUnitListElement.parseResponse(response);
                        // A null or empty unit list shows the empty state and leaves the list
                        // container hidden.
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
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ChooseUnitAreaActivity.this));
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the floor or house screen is passed on, with the child's
        // Intent becoming this screen's result; a cancelled child leaves this screen open so
        // another unit can be chosen.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both elements are cancelled, because a floor request may still be pending when the
        // screen closes.
        VolleyUtil.getInstance().cancelPendingRequests(mGetUnitListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetFloorListElement);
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
        // Unlike the house screen, pick mode does not block unit taps: a UnitInfo tap always goes
        // on to fetch floors.
        if (object instanceof BuildInfo.UnitInfo) {
            BuildInfo.UnitInfo unitInfo = (BuildInfo.UnitInfo) object;
            LogUtil.e("unit", unitInfo.getUnitId() + ", " + unitInfo.getUnitName());
            // Unit id and name are written before the floor request, so they are already in
            // mHouseInfo when it is passed to the next screen.
            mHouseInfo.setUnitId(unitInfo.getUnitId());
            mHouseInfo.setUnitName(unitInfo.getUnitName());
            getFloorList(unitInfo.getUnitId(), unitInfo.getUnitName());
        }
    }

    private void jumpFloor(String id, String name) {
        // Opens the floor screen with the unit id as its parent id, along with the pick flag and
        // the current mHouseInfo.
        Intent intent = new Intent(this, ChooseFloorAreaActivity.class);
        intent.putExtra("key_house_id", id);
        intent.putExtra("key_is_pick", isPick);
        intent.putExtra("key_house_info", mHouseInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }

    private void getFloorList(final String id, final String name) {
        // The loading dialog stays up until a branch below dismisses it; every outcome, including
        // the auto-jump inside autoJumpHouse, dismisses it exactly once.
        showLoadingDialog();
        mGetFloorListElement.setParams(id);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetFloorListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<BuildInfo.FloorInfo> floorList = mGetFloorListElement.parseResponse(response);
                        if (floorList != null && floorList.size() > 0) {
                            // Example: two floors, or one floor with a non-empty name, make
                            // autoJumpHouse return false and open the floor screen; a single floor
                            // with an empty name goes to the house screen instead.
                            boolean jump = autoJumpHouse(floorList);
                            if (!jump) {
                                dissmissLoadingDialog();
                                jumpFloor(id, name);
                            }
                        } else {
                            // A null or empty floor list shows a toast and keeps the unit list
                            // open.
                            dissmissLoadingDialog();
                            ToastUtil.showToast(ChooseUnitAreaActivity.this, "无房间信息");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        // Errors go to the shared Volley error handler, not the loading view, so
                        // the loaded unit list stays visible.
                        VolleyErrorHelper.handleError(error, ChooseUnitAreaActivity.this);
                    }
                }));
    }

    // A unit with a single unnamed floor skips floor selection and goes straight to the houses.
    private boolean autoJumpHouse(List<BuildInfo.FloorInfo> floorInfos) {
        if (floorInfos != null && floorInfos.size() == 1) {
            BuildInfo.FloorInfo floorInfo = floorInfos.get(0);
            // A null entry, or a single floor that has a name, falls through to return false, so
            // the user still picks the floor.
            if (floorInfo != null && TextUtils.isEmpty(floorInfo.getFloorName())) {
                // The floor id is recorded and the floor name stored as an empty string, then the
                // floor id becomes the parent id for the house list.
                mHouseInfo.setFloorId(floorInfo.getFloorId());
                mHouseInfo.setFloorName("");
                dissmissLoadingDialog();
                jumpHouse(floorInfo.getFloorId(), floorInfo.getFloorName());
                return true;
            }
        }
        return false;
    }

    private void jumpHouse(String id, String name) {
        // Opens the house screen with the floor id as its parent id; its RESULT_OK comes back
        // through onActivityResult.
        Intent intent = new Intent(this, ChooseHouseAreaActivity.class);
        intent.putExtra("key_house_id", id);
        intent.putExtra("key_is_pick", isPick);
        intent.putExtra("key_house_info", mHouseInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }
}

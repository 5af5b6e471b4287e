/*
 * Lets the user drill down from blocks to buildings and then, through follow-up screens, to units,
 * floors and houses, filling in a BuildInfo.HouseInfo that goes back to the caller. onCreate reads
 * the intent extras and loads the block list for either the cached project id or the passed one;
 * showView then fills the list, sometimes skipping levels. Tapping a building fetches its units.
 * That either opens ChooseUnitAreaActivity or, when a level holds one unnamed entry, skips ahead
 * to the next level. Every child screen is started with REQUEST_INCIDENT_ADDR, and its OK result
 * is passed on unchanged.
 */
package com.qualelin.server.kinclient.repair;

import android.app.Activity;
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
import com.qualelin.server.kinclient.repair.house.ChooseFloorAreaActivity;
import com.qualelin.server.kinclient.repair.house.ChooseHouseAreaActivity;
import com.qualelin.server.kinclient.repair.house.ChooseUnitAreaActivity;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.repair.house.download.GetBlockBuildListElement;
import com.qualelin.server.kinclient.repair.house.download.GetFloorListElement;
import com.qualelin.server.kinclient.repair.house.download.GetRoleBuildListElement;
import com.qualelin.server.kinclient.repair.house.download.GetUnitListElement;
import com.qualelin.server.kinclient.repair.house.utils.AreaHelper;
import com.qualelin.server.kinclient.utils.CacheUtil;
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

public class IncidentHouseAreaActivity
        extends BaseSwipBackActivity
        implements AdapterView.OnItemClickListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.list_area)
    ListView mListView;

    /**
     * Read from "key_is_pick". It shows the confirm menu, is passed to the adapter and to every
     * child screen, and turns off the automatic skipping of a single block in showView.
     */
    private boolean isPick = false;
    /**
     * Read from "key_is_role". When set, blocks come from GetRoleBuildListElement with the cached
     * project id instead of mProjectId.
     */
    private boolean isRole = false;

    /**
     * Collects the selection. Each level writes its id and name here before the next screen opens,
     * and the whole object travels onward as "key_house_info". It is never null after onCreate.
     */
    private BuildInfo.HouseInfo mHouseInfo;
    private String mProjectId;

    private IncidentAddrAdapter mAdapter;

    /**
     * Holds the last block list from either request; showView reads it.
     */
    private List<BuildInfo.BlockInfo> mBuildList;

    private GetBlockBuildListElement mGetBlockBuildListElement;
    private GetUnitListElement mGetUnitListElement;
    private GetFloorListElement mGetFloorListElement;
    private GetRoleBuildListElement mGetRoleBuildListElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_public_area);
        ButterKnife.bind(this);

        isPick = getIntent().getBooleanExtra("key_is_pick", false);
        isRole = getIntent().getBooleanExtra("key_is_role", false);
        mHouseInfo = (BuildInfo.HouseInfo) getIntent().getSerializableExtra("key_house_info");
        // A missing extra gives a fresh empty HouseInfo, so the later setters never meet null.
        if (null == mHouseInfo) {
            mHouseInfo = new BuildInfo.HouseInfo();
        }
        mProjectId = getIntent().getStringExtra("key_project_info");

        initView();
        initData();

        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        // reload repeats this same choice, so a retry uses the same source as the first load.
        if (isRole) {
            getRoleBuildList(CacheUtil.getProjectId());
        } else {
            getBlockBuildList(mProjectId);
        }
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void submit() {
        // A quick repeated tap is dropped so the result cannot be set twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // The result is returned only when AreaHelper.pickArea reports true for the adapter's
        // current list and mHouseInfo; otherwise a toast appears and the screen stays open.
        if (AreaHelper.pickArea(mAdapter.getList(), mHouseInfo)) {
            mHouseInfo.setHomeArea(true);
            // The returned HouseInfo has the home-area flag set and empty city and project names.
            mHouseInfo.setCityName("");
            mHouseInfo.setProjectName("");

            Intent intent = new Intent();
            intent.putExtra("key_house_info", mHouseInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showToast(this, "请选择区域");
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();

        if (isRole) {
            getRoleBuildList(CacheUtil.getProjectId());
        } else {
            getBlockBuildList(mProjectId);
        }
    }

    private void initView() {
        tvTitle.setText("选择区域");
        tvActionMenu.setText("确认");
        // Only pick mode makes the confirm menu visible here.
        if (isPick) {
            VisibleUtil.visible(tvActionMenu);
        }

        mAdapter = new IncidentAddrAdapter(this);

        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

        mAdapter.setIsPick(isPick);
        // The adapter's own click listener and the ListView item listener both end in
        // onItemClick(Object), each behind the same repeat-click guard. Here the item comes from
        // the view's tag_second tag.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }

                Object tag = v.getTag(R.id.tag_second);
                if (tag != null) {
                    onItemClick(tag);
                }
            }
        });
    }

    private void initData() {
        mGetBlockBuildListElement = new GetBlockBuildListElement();
        mGetUnitListElement = new GetUnitListElement();
        mGetFloorListElement = new GetFloorListElement();
        mGetRoleBuildListElement = new GetRoleBuildListElement();
    }

    private void getBlockBuildList(String projectId) {
        mGetBlockBuildListElement.setParams(projectId);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(
                        mGetBlockBuildListElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The role request below handles its response the same way and
                                // also overwrites mBuildList.
                                mBuildList = mGetBlockBuildListElement.parseResponse(response);
                                if (null != mBuildList && mBuildList.size() > 0) {
                                    VisibleUtil.gone(mLoadStateView);
                                    VisibleUtil.visible(mUiContainer);

                                    showView();
                                } else {
                                    mLoadStateView.loadEmpty();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                mLoadStateView.loadFailed(
                                        VolleyErrorHelper.getMessage(error, IncidentHouseAreaActivity.this));
                            }
                        }));
    }

    private void getRoleBuildList(String projectId) {
        mGetRoleBuildListElement.setParams(projectId);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(
                        mGetRoleBuildListElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                mBuildList = mGetRoleBuildListElement.parseResponse(response);
                                if (null != mBuildList && mBuildList.size() > 0) {
                                    VisibleUtil.gone(mLoadStateView);
                                    VisibleUtil.visible(mUiContainer);

                                    showView();
                                } else {
                                    mLoadStateView.loadEmpty();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                mLoadStateView.loadFailed(
                                        VolleyErrorHelper.getMessage(error, IncidentHouseAreaActivity.this));
                            }
                        }));
    }

    private void showView() {
        // When the incoming HouseInfo has a jump level above zero, the block whose id matches its
        // blockId has its buildings shown directly. For example, a blockId equal to the second
        // block's id shows that block's buildings. With no match, control falls through to the
        // normal handling.
        if (null != mHouseInfo && mHouseInfo.getJumpLevel()>0) {
            BuildInfo.BlockInfo block;
            for (int i = 0; i < mBuildList.size(); i++) {
                block = mBuildList.get(i);
                if (null != block && TextUtils.equals(block.getBlockId(), mHouseInfo.getBlockId())) {
                    mAdapter.setList(block.getBuildInfoVos());
                    return;
                }
            }
        }

        // Outside pick mode, a lone block with buildings is stepped into automatically. In pick
        // mode the block list is always shown.
        if (!isPick) {
            if (autoJumpBuild(mBuildList)) {
                return;
            }
        }

        mAdapter.setList(mBuildList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result from a unit, floor or house screen is handed back unchanged and this screen
        // closes, so the chain unwinds to the first caller. Any other result leaves this screen
        // open.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every element is cancelled, because any of the four requests may still be queued.
        VolleyUtil.getInstance().cancelPendingRequests(mGetBlockBuildListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetUnitListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetFloorListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetRoleBuildListElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        Object tag = mAdapter.getItem(position);
        if (tag != null) {
            onItemClick(tag);
        }
    }

    private void onItemClick(Object tag) {
        // A block with buildings is recorded and its buildings are shown in this same list, unless
        // autoJumpUnit skips ahead. A block without buildings shows a toast and records nothing.
        if (tag instanceof BuildInfo.BlockInfo) {
            BuildInfo.BlockInfo item = (BuildInfo.BlockInfo) tag;
            LogUtil.e("block", item.getBlockId() + ", " + item.getBlockName());
            if (null != item.getBuildInfoVos()
                    && item.getBuildInfoVos().size() > 0) {
                mHouseInfo.setBlockId(item.getBlockId());
                mHouseInfo.setBlockName(item.getBlockName());

                if (autoJumpUnit(item.getBuildInfoVos())) {
                    return;
                }

                mAdapter.setList(item.getBuildInfoVos());
            } else {
                ToastUtil.showToast(this, "无房间信息");
            }
        } else if (tag instanceof BuildInfo) {
            final BuildInfo item = (BuildInfo) tag;

            LogUtil.e("build", item.getBuildId() + ", " + item.getBuildName());
            mHouseInfo.setBuildId(item.getBuildId());
            mHouseInfo.setBuildName(item.getBuildName());

            getUnitList(item.getBuildId(), item.getBuildName());
        }
    }

    /**
     * Acts only on exactly one block with a non-empty building list. It returns true whenever it
     * handled that block, whether it chained into units or showed the buildings. Example: one
     * block with three buildings records the block; autoJumpUnit returns false for three entries;
     * the adapter shows the three buildings; the result is true.
     */
    private boolean autoJumpBuild(List<BuildInfo.BlockInfo> list) {
        if (null != list && list.size() == 1) {
            BuildInfo.BlockInfo item = list.get(0);
            if (null != item && null != item.getBuildInfoVos()
                    && item.getBuildInfoVos().size() > 0) {
                mHouseInfo.setBlockId(item.getBlockId());
                mHouseInfo.setBlockName(item.getBlockName());

                if (autoJumpUnit(item.getBuildInfoVos())) {
                    return true;
                }

                mAdapter.setList(item.getBuildInfoVos());
                return true;
            }
        }
        return false;
    }

    /**
     * Skips the building level only for exactly one building whose name is empty. A single named
     * building stays in the list so the user can see and tap it. The id is recorded with an empty
     * name before the units are fetched.
     */
    private boolean autoJumpUnit(List<BuildInfo> list) {
        if (null != list && list.size() == 1) {
            BuildInfo item = list.get(0);
            if (null != item
                    && TextUtils.isEmpty(item.getBuildName())) {
                mHouseInfo.setBuildId(item.getBuildId());
                mHouseInfo.setBuildName("");

                getUnitList(item.getBuildId(), item.getBuildName());
                return true;
            }
        }
        return false;
    }

    /**
     * The building id goes as "key_house_id", along with the pick flag and the HouseInfo built so
     * far; the reply arrives in onActivityResult.
     */
    private void jumpUnit(String buildId, String buildName) {
        Intent intent = new Intent(this, ChooseUnitAreaActivity.class);
        intent.putExtra("key_house_id", buildId);
        intent.putExtra("key_is_pick", isPick);
        intent.putExtra("key_house_info", mHouseInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }

    private void getUnitList(final String id, final String name) {
        // This dialog stays open if the chain continues automatically into getFloorList. Each end
        // of the chain closes it: before a child screen opens, on an empty list, on an error, or
        // in autoJumpHouse.
        showLoadingDialog();

        mGetUnitListElement.setParams(id);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(
                        mGetUnitListElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                List<BuildInfo.UnitInfo> list
                                        = mGetUnitListElement.parseResponse(response);

                                if (null != list && list.size() > 0) {
                                    // A true result means the floor request has taken over, so the
                                    // dialog must stay open until that request finishes.
                                    if (!autoJumpFloor(list)) {
                                        dissmissLoadingDialog();
                                        jumpUnit(id, name);
                                    }
                                } else {
                                    // With no units the user stays on the current list and only
                                    // sees a toast.
                                    dissmissLoadingDialog();
                                    ToastUtil.showToast(IncidentHouseAreaActivity.this, "无房间信息");
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                // Unlike the first load, an error here leaves the current list in
                                // place.
                                VolleyErrorHelper.handleError(error, IncidentHouseAreaActivity.this);
                            }
                        }));
    }

    /**
     * The same rule applies one level down: exactly one unit with an empty name is recorded with
     * an empty name and skipped.
     */
    private boolean autoJumpFloor(List<BuildInfo.UnitInfo> list) {
        if (null != list && list.size() == 1) {
            BuildInfo.UnitInfo item = list.get(0);
            if (null != item
                    && TextUtils.isEmpty(item.getUnitName())) {
                mHouseInfo.setUnitId(item.getUnitId());
                mHouseInfo.setUnitName("");

                getFloorList(item.getUnitId(), item.getUnitName());
                return true;
            }
        }
        return false;
    }

    private void jumpFloor(String houseId, String houseName) {
        Intent intent = new Intent(this, ChooseFloorAreaActivity.class);
        intent.putExtra("key_house_id", houseId);
        intent.putExtra("key_is_pick", isPick);
        intent.putExtra("key_house_info", mHouseInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }

    /**
     * Opens no dialog of its own, because it is only reached from autoJumpFloor while the dialog
     * from getUnitList is still showing.
     */
    private void getFloorList(final String id, final String name) {
        mGetFloorListElement.setParams(id);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(
                        mGetFloorListElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                List<BuildInfo.FloorInfo> list
                                        = mGetFloorListElement.parseResponse(response);
                                if (null != list && list.size() > 0) {
                                    if (!autoJumpHouse(list)) {
                                        dissmissLoadingDialog();
                                        jumpFloor(id, name);
                                    }
                                } else {
                                    dissmissLoadingDialog();
                                    ToastUtil.showToast(IncidentHouseAreaActivity.this, "无房间信息");
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dissmissLoadingDialog();
                                VolleyErrorHelper.handleError(error, IncidentHouseAreaActivity.this);
                            }
                        }));
    }

    /**
     * A single unnamed floor is recorded with an empty name, and the house screen opens directly,
     * skipping the floor screen. The dialog is closed here because this is the last step of the
     * chain.
     */
    private boolean autoJumpHouse(List<BuildInfo.FloorInfo> list) {
        if (null != list && list.size() == 1) {
            BuildInfo.FloorInfo item = list.get(0);
            if (null != item
                    && TextUtils.isEmpty(item.getFloorName())) {
                mHouseInfo.setFloorId(item.getFloorId());
                mHouseInfo.setFloorName("");

                dissmissLoadingDialog();
                jumpHouse(item.getFloorId(), item.getFloorName());
                return true;
            }
        }
        return false;
    }

    private void jumpHouse(String houseId, String houseName) {
        Intent intent = new Intent(this, ChooseHouseAreaActivity.class);
        intent.putExtra("key_house_id", houseId);
        intent.putExtra("key_is_pick", isPick);
        intent.putExtra("key_house_info", mHouseInfo);
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }
}

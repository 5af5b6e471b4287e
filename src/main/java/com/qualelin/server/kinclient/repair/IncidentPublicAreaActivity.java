/*
 * Lets the user walk down a tree of blocks, buildings, units, floors and houses and returns the
 * chosen location as a HouseInfo result. The tree comes from the user cache under "house_tree" or
 * "public_tree". When there is no cache and this is not a home area, it is fetched with a Volley
 * request instead. The ids and names picked along the way build up in mHouseInfo. mHistoryList is
 * a stack of the lists shown, which back pops. The jumpLevel and autoJump methods skip levels
 * without user taps. In pick mode, the confirm menu returns the selection. Otherwise, tapping a
 * house returns it.
 */
package com.qualelin.server.kinclient.repair;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.repair.adapter.IncidentAddrAdapter;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.repair.house.download.GetPublicAreaElement;
import com.qualelin.server.kinclient.repair.house.utils.AreaHelper;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the ListView's row listener in initView, so row taps arrive at the public
 * onItemClick.
 */
public class IncidentPublicAreaActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.list_area)
    ListView mListView;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * True only when the cached tree parsed to a non-empty list. Together with isHomeArea, it
     * makes reload do nothing.
     */
    private boolean isCache = false;
    /**
     * Chooses the cache key. It also forces the cache path even when that cache is empty, so a
     * home area never makes a network request.
     */
    private boolean isHomeArea = false;
    /**
     * Shows the confirm menu, shows the root list without auto-jumping, and makes house taps do
     * nothing.
     */
    private boolean isPick = false; // 是否是选户范围
    /**
     * Carries the ids and names chosen at each level. It is sent back as the "key_house_info"
     * result.
     */
    private BuildInfo.HouseInfo mHouseInfo;
    /**
     * Stack of the lists shown; the last entry is the current one. Auto-jumps push only the list
     * they end on.
     */
    private List<List<?>> mHistoryList = new ArrayList<>();
    private List<BuildInfo.BlockInfo> mBuildList;
    private IncidentAddrAdapter mAdapter;
    private String mProjectId;
    private GetPublicAreaElement mGetPublicAreaElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_public_area);
        ButterKnife.bind(this);
        isHomeArea = getIntent().getBooleanExtra("key_is_home_area", false);
        isPick = getIntent().getBooleanExtra("key_is_pick", false);
        mHouseInfo = (BuildInfo.HouseInfo) getIntent().getSerializableExtra("key_house_info");
        // With no house info extra, a blank HouseInfo is used so that the setters and getJumpLevel
        // calls below have an object.
        if (mHouseInfo == null)
            mHouseInfo = new BuildInfo.HouseInfo();
        mProjectId = getIntent().getStringExtra("key_project_info");
        initView();
        initData();
        // 获取缓存里的楼栋结构
        String value = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(),
                isHomeArea ? "house_tree" : "public_tree");
        // The parse result may be null when nothing is cached. The size check below covers that
        // case.
        List<BuildInfo.BlockInfo> blockList = new Gson().fromJson(value,
                new TypeToken<List<BuildInfo.BlockInfo>>() {
                }.getType());
        if (blockList != null && blockList.size() > 0) {
            isCache = true;
        }
        // A home area takes this branch even with an empty cache. It then shows the empty state
        // and makes no request.
        if (isCache || isHomeArea) {// 有缓存，使用缓存
            mBuildList = blockList;
            if (mBuildList != null && mBuildList.size() > 0) {
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);
                showView();
            } else {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadEmpty();
            }
        } else {
            // No cache for a public area: the loading state is shown while the tree is fetched.
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loading();
            getPublicArea(mProjectId);
        }
    }

    /**
     * Pops one level and shows the new top; with one level or none, it closes the activity.
     * Example: history [blocks, builds] goes back to blocks. After an auto-jump, history may hold
     * only [units], so back closes the activity at once.
     */
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        if (mHistoryList != null && mHistoryList.size() > 1) {
            mHistoryList.remove(mHistoryList.size() - 1);
            mAdapter.setList(mHistoryList.get(mHistoryList.size() - 1));
        } else {
            finish();
        }
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        List<?> list = mAdapter.getList();
        if (AreaHelper.pickArea(list, mHouseInfo)) {
            mHouseInfo.setHomeArea(isHomeArea);
            mHouseInfo.setCityName("");
            mHouseInfo.setProjectName("");
            Intent i = new Intent();
            i.putExtra("key_house_info", mHouseInfo);
            setResult(RESULT_OK, i);
            finish();
        } else {
            ToastUtil.showToast(this, "请选择区域");
        }
    }


    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (isCache || isHomeArea)
            return;
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getPublicArea(mProjectId);
    }

    private void initView() {
        tvTitle.setText("选择区域");
        tvActionMenu.setText("确认");
        // The confirm menu is made visible only in pick mode.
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
                // Adapter-level taps carry their data item in the view's tag_second tag. They join
                // list-row taps in the private onItemClick.
                Object obj = v.getTag(R.id.tag_second);
                if (obj != null)
                    onItemClick(obj);
            }
        });
    }


    private void initData() {
        // Must run before getPublicArea, which fills this element with parameters. onDestroy also
        // uses it to cancel pending requests.
        mGetPublicAreaElement = new GetPublicAreaElement();
    }


    /**
     * Sets the project id on the request element and queues a string request. On success, the
     * response is parsed into mBuildList and shown. An empty result shows the empty state and
     * leaves the UI container hidden. On failure, an error message from VolleyErrorHelper is shown
     * in the load-state view.
     */
    private void getPublicArea(String projectId) {
        mGetPublicAreaElement.setParams(projectId);
        ListStringRequest request = new ListStringRequest(mGetPublicAreaElement,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // 获取房屋列表
                        mBuildList = mGetPublicAreaElement.parseResponse(response);
                        if (mBuildList != null && mBuildList.size() > 0) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            IncidentPublicAreaActivity.this.showView();
                        } else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, IncidentPublicAreaActivity.this));
            }
        });
        VolleyUtil.getInstance().addToRequestQueue(request);
    }


    /**
     * Order matters: a preset jump level wins. Pick mode then shows the root as it is. Otherwise
     * autoJumpBuild may skip a single block; if it does not, the root list is shown.
     */
    private void showView() {
        if (jumpLevel()) {
            return;
        }
        if (isPick) {
            mAdapter.setList(mBuildList);
            mHistoryList.add(mBuildList);
            return;
        }
        if (autoJumpBuild(mBuildList)) {
            return;
        }
        mAdapter.setList(mBuildList);
        mHistoryList.add(mBuildList);
    }

    /**
     * 需要自动跳转若干级
     */
    private boolean jumpLevel() {
        if (mHouseInfo != null && mHouseInfo.getJumpLevel() > 0) {
            List<?> jumpList = mBuildList;
            for (int level = 1; level < mHouseInfo.getJumpLevel(); level++) {
                boolean breakLoop = false;
                // level + 1 runs from 2 to 5 for block, building, unit and floor matching. From
                // level 5 on, no branch matches, so the loop stops at house lists.
                if (level + 1 == 2) {
                    for (int i = 0; i < jumpList.size(); i++) {
                        BuildInfo.BlockInfo blockInfo = (BuildInfo.BlockInfo) jumpList.get(i);
                        if (blockInfo != null && TextUtils.equals(blockInfo.getBlockId(), mHouseInfo.getBlockId())) {
                            jumpList = blockInfo.getBuildInfoVos();
                            breakLoop = true;
                            break;
                        }
                    }
                } else if (level + 1 == 3) {
                    for (int i = 0; i < jumpList.size(); i++) {
                        BuildInfo buildInfo = (BuildInfo) jumpList.get(i);
                        if (buildInfo != null && TextUtils.equals(buildInfo.getBuildId(), mHouseInfo.getBuildId())) {
                            jumpList = buildInfo.getUnitInfoVos();
                            breakLoop = true;
                            break;
                        }
                    }
                } else if (level + 1 == 4) {
                    for (int i = 0; i < jumpList.size(); i++) {
                        BuildInfo.UnitInfo unitInfo = (BuildInfo.UnitInfo) jumpList.get(i);
                        if (unitInfo != null && TextUtils.equals(unitInfo.getUnitId(), mHouseInfo.getUnitId())) {
                            jumpList = unitInfo.getFloorInfoVos();
                            breakLoop = true;
                            break;
                        }
                    }
                } else if (level + 1 == 5) {
                    for (int i = 0; i < jumpList.size(); i++) {
                        BuildInfo.FloorInfo floorInfo = (BuildInfo.FloorInfo) jumpList.get(i);
                        if (floorInfo != null && TextUtils.equals(floorInfo.getFloorId(), mHouseInfo.getFloorId())) {
                            jumpList = floorInfo.getHouseInfoVos();
                            breakLoop = true;
                            break;
                        }
                    }
                }
                // No id matched at this level, so the descent stops here.
                if (!breakLoop)
                    break;
            }

            // Only the final list is pushed, so back from here closes the activity.
            mAdapter.setList(jumpList);
            mHistoryList.add(jumpList);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request tied to the element so its callbacks do not touch this activity
        // after it is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mGetPublicAreaElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shares the repeat-click guard with adapter taps, so a double tap cannot go down two
        // levels.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Object obj = mAdapter.getItem(position);
        if (obj != null)
            onItemClick(obj);
    }

    /**
     * Dispatches on the item's type. For each level with a non-empty child list, it records the id
     * and name, tries to auto-skip the next level, and otherwise shows and pushes the children. An
     * empty child list only shows a "no room info" toast.
     */
    private void onItemClick(Object obj) {
        // 跳转下一级公共区域
        if (obj instanceof BuildInfo.BlockInfo) {
            BuildInfo.BlockInfo nextArea = (BuildInfo.BlockInfo) obj;
            LogUtil.e("block", nextArea.getBlockId() + ", " + nextArea.getBlockName());
            if (nextArea.getBuildInfoVos() != null && nextArea.getBuildInfoVos().size() > 0) {
                mHouseInfo.setBlockId(nextArea.getBlockId());
                mHouseInfo.setBlockName(nextArea.getBlockName());
                // Each autoJump method takes the child list of the level just picked. It skips
                // that child level when it holds one entry with an empty name.
                if (autoJumpUnit(nextArea.getBuildInfoVos())) {
                    return;
                }
                mAdapter.setList(nextArea.getBuildInfoVos());
                mHistoryList.add(nextArea.getBuildInfoVos());
            } else {
                ToastUtil.showToast(this, "无房间信息");
            }
        }
        // 跳转下一级公共区域
        else if (obj instanceof BuildInfo) {
            BuildInfo nextArea = (BuildInfo) obj;
            LogUtil.e("build", nextArea.getBuildId() + ", " + nextArea.getBuildName());
            if (nextArea.getUnitInfoVos() != null && nextArea.getUnitInfoVos().size() > 0) {
                mHouseInfo.setBuildId(nextArea.getBuildId());
                mHouseInfo.setBuildName(nextArea.getBuildName());
                if (autoJumpFloor(nextArea.getUnitInfoVos())) {
                    return;
                }
                mAdapter.setList(nextArea.getUnitInfoVos());
                mHistoryList.add(nextArea.getUnitInfoVos());
            } else {
                ToastUtil.showToast(this, "无房间信息");
            }
        }
        // 跳转下一级公共区域
        else if (obj instanceof BuildInfo.UnitInfo) {
            BuildInfo.UnitInfo nextArea = (BuildInfo.UnitInfo) obj;
            LogUtil.e("unit", nextArea.getUnitId() + ", " + nextArea.getUnitName());
            if (nextArea.getFloorInfoVos() != null && nextArea.getFloorInfoVos().size() > 0) {
                mHouseInfo.setUnitId(nextArea.getUnitId());
                mHouseInfo.setUnitName(nextArea.getUnitName());
                if (autoJumpHouse(nextArea.getFloorInfoVos())) {
                    return;
                }
                mAdapter.setList(nextArea.getFloorInfoVos());
                mHistoryList.add(nextArea.getFloorInfoVos());
            } else {
                ToastUtil.showToast(this, "无房间信息");
            }
        }
        // 跳转下一级公共区域
        else if (obj instanceof BuildInfo.FloorInfo) {
            BuildInfo.FloorInfo nextArea = (BuildInfo.FloorInfo) obj;
            LogUtil.e("floor", nextArea.getFloorId() + ", " + nextArea.getFloorName());
            if (nextArea.getHouseInfoVos() != null && nextArea.getHouseInfoVos().size() > 0) {
                mHouseInfo.setFloorId(nextArea.getFloorId());
                mHouseInfo.setFloorName(nextArea.getFloorName());
                // The house level has no auto-jump, so the houses are always listed.
                mAdapter.setList(nextArea.getHouseInfoVos());
                mHistoryList.add(nextArea.getHouseInfoVos());
            } else {
                ToastUtil.showToast(this, "无房间信息");
            }
        }
        // 选中房间，返回结果
        else if (obj instanceof BuildInfo.HouseInfo) {
            BuildInfo.HouseInfo nextArea = (BuildInfo.HouseInfo) obj;
            LogUtil.e("house", nextArea.getHouseId() + ", " + nextArea.getHouseName());
            // In pick mode, a house tap is ignored; the selection is returned only through submit.
            if (isPick) {
                return;
            }
            // The same result path as submit, with the tapped house's id and name added.
            mHouseInfo.setHomeArea(isHomeArea);
            mHouseInfo.setCityName("");
            mHouseInfo.setProjectName("");
            mHouseInfo.setHouseId(nextArea.getHouseId());
            mHouseInfo.setHouseName(nextArea.getHouseName());
            Intent i = new Intent();
            i.putExtra("key_house_info", mHouseInfo);
            setResult(RESULT_OK, i);
            finish();
        }
    }


    /**
     * Unlike the deeper levels, a single block is skipped whatever its name, as long as it has
     * buildings. Example: one block with three buildings records the block and shows the three
     * buildings, and the block list is never pushed.
     */
    private boolean autoJumpBuild(List<BuildInfo.BlockInfo> data) {
        if (data == null || data.size() != 1) {
            return false;
        }
        BuildInfo.BlockInfo obj = data.get(0);
        if (obj == null || obj.getBuildInfoVos() == null || obj.getBuildInfoVos().size() <= 0) {
            return false;
        }
        mHouseInfo.setBlockId(obj.getBlockId());
        mHouseInfo.setBlockName(obj.getBlockName());
        if (autoJumpUnit(obj.getBuildInfoVos())) {
            return true;
        }
        mAdapter.setList(obj.getBuildInfoVos());
        mHistoryList.add(obj.getBuildInfoVos());
        return true;
    }

    /**
     * A single building is skipped only when its name is empty. Its id is recorded with a blank
     * name, and the chain continues to the units.
     */
    private boolean autoJumpUnit(List<BuildInfo> data) {
        if (data == null || data.size() != 1) {
            return false;
        }
        BuildInfo obj = data.get(0);
        if (obj == null || !TextUtils.isEmpty(obj.getBuildName())) {
            return false;
        }
        mHouseInfo.setBuildId(obj.getBuildId());
        mHouseInfo.setBuildName("");
        if (autoJumpFloor(obj.getUnitInfoVos())) {
            return true;
        }
        mAdapter.setList(obj.getUnitInfoVos());
        mHistoryList.add(obj.getUnitInfoVos());
        return true;
    }

    /**
     * Same rule for a single unit with an empty name, continuing to its floors.
     */
    private boolean autoJumpFloor(List<BuildInfo.UnitInfo> data) {
        if (data == null || data.size() != 1) {
            return false;
        }
        BuildInfo.UnitInfo obj = data.get(0);
        if (obj == null || !TextUtils.isEmpty(obj.getUnitName())) {
            return false;
        }
        mHouseInfo.setUnitId(obj.getUnitId());
        mHouseInfo.setUnitName("");
        if (autoJumpHouse(obj.getFloorInfoVos())) {
            return true;
        }
        mAdapter.setList(obj.getFloorInfoVos());
        mHistoryList.add(obj.getFloorInfoVos());
        return true;
    }

    /**
     * Last link in the chain: a single unnamed floor leads straight to its house list.
     */
    private boolean autoJumpHouse(List<BuildInfo.FloorInfo> data) {
        if (data == null || data.size() != 1) {
            return false;
        }
        BuildInfo.FloorInfo obj = data.get(0);
        if (obj == null || !TextUtils.isEmpty(obj.getFloorName())) {
            return false;
        }
        mHouseInfo.setFloorId(obj.getFloorId());
        mHouseInfo.setFloorName("");
        mAdapter.setList(obj.getHouseInfoVos());
        mHistoryList.add(obj.getHouseInfoVos());
        return true;
    }
}

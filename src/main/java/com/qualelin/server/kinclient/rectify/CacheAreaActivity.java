/*
 * Lets the user pick an area from the current project's cached space tree and returns the chosen
 * leaf to the caller. initView parses the tree JSON stored in the user cache. When the first node
 * is a root with sort "0", it shows that root's children instead. Tapping a node that has children
 * replaces the adapter's rows with those children. Tapping a leaf packs it into a
 * BuildInfo.HouseInfo and finishes with RESULT_OK.
 */
package com.qualelin.server.kinclient.rectify;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.rectify.adapter.CacheAddrAdapter;
import com.qualelin.server.kinclient.rectify.data.SpaceTreeInfo;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;

import java.util.List;

public class CacheAreaActivity extends BaseSwipBackActivity implements
        AdapterView.OnItemClickListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title) TextView tvTitle;

    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container) View mUiContainer;
    @BindView(R.id.list_area) ListView mListView;

    private CacheAddrAdapter mAdapter;

    private List<SpaceTreeInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_public_area);
        ButterKnife.bind(this);

        // initView needs the fields bound by ButterKnife.bind, so it must come after it.
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
    }

    private void initView() {
        tvTitle.setText("选择区域");

        mAdapter = new CacheAddrAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

        // The tree is stored per project under "space_tree". With nothing cached, Gson returns
        // null and mList stays null, which the checks below allow for.
        String str = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(), "space_tree");
        mList = new Gson().fromJson(str, new TypeToken<List<SpaceTreeInfo>>() {
        }.getType());

        // Skip the root node and list its children directly
        if (null != mList && mList.size() > 0) {
            SpaceTreeInfo info = mList.get(0);
            // Only the first element is tested, so when it is the root, any other top-level
            // entries are not shown.
            if (null != info && "0".equals(info.getSort())) {
                mList = info.getChildren();
            }
        }

        // The data is read from local cache in this same call, so the list is shown and the
        // loading view hidden at once.
        VisibleUtil.visible(mUiContainer);
        VisibleUtil.gone(mLoadStateView);

        mAdapter.setList(mList);
    }

    private void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads from the adapter rather than mList, because drilling down changes only the
        // adapter's rows while mList keeps the top level.
        SpaceTreeInfo info = (SpaceTreeInfo) mAdapter.getItem(position);
        if (null == info) {
            return;
        }
        LogUtil.e("HOUSE", info.getName() + ", " + info.getNameStr() + ", " + info.getSort());

        if (null != info.getChildren() && info.getChildren().size() > 0) {
            // Each level replaces the rows in place.
            mAdapter.setList(info.getChildren());
        } else {
            BuildInfo.HouseInfo houseInfo = new BuildInfo.HouseInfo();
            houseInfo.setHouseId(info.getId());
            houseInfo.setHouseName(info.getName());
            // allName falls back to the plain name. Otherwise underscores are stripped from
            // nameStr, so "A_3_101" becomes "A3101".
            if (TextUtils.isEmpty(info.getNameStr())) {
                houseInfo.setAllName(info.getName());
            } else {
                houseInfo.setAllName(info.getNameStr().replaceAll("_", ""));
            }

            Intent result = new Intent();
            // putExtra needs HouseInfo to be Serializable or Parcelable. The caller reads it back
            // under "key_house_info".
            result.putExtra("key_house_info", houseInfo);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}

/*
 * Lets the user look up owners either by typed text or by a picked house, passes the search on to
 * OwnerListActivity, and lists the owners recently opened in the current project. onCreate binds
 * views, sets typed-search mode and loads the history. mType is switched by fastSearch and
 * houseSearch and decides which intent extras search sends. Tapping a history row moves that owner
 * to the front of the cached history via refreshHistory, then opens OwnerDetailActivity. The
 * history is read again from UserCacheUtil when the list or detail screen returns, so cache
 * changes made there show up.
 */
package com.qualelin.server.kinclient.owner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.module.ModuleInfo;
import com.qualelin.server.kinclient.owner.adapter.OwnerRecyclerAdapter;
import com.qualelin.server.kinclient.owner.data.OwnerInfo;
import com.qualelin.server.kinclient.repair.IncidentHouseAreaActivity;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;

import java.util.ArrayList;
import java.util.List;

public class OwnerSearchActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.tv_fast_search)
    TextView tv_fast_search;
    @BindView(R.id.tv_house_search)
    TextView tv_house_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.id_house)
    View v_house;
    @BindView(R.id.tv_house)
    TextView tv_house;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;

    private OwnerRecyclerAdapter mAdapter;

    /**
     * 0 means typed search and 1 means house search; search does nothing for any other value.
     */
    private int mType = 0;
    /**
     * Set only from the house-picker result and stays null until then, which makes a house search
     * show a toast instead.
     */
    private BuildInfo.HouseInfo mHouseInfo;//房产信息
    private ModuleInfo mModuleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_search);
        ButterKnife.bind(this);
        // Passed on unchanged to the list and detail screens; null if the caller sent no such
        // extra.
        mModuleInfo = (ModuleInfo) getIntent().getSerializableExtra("key_module_info");
        initView();
        initData();
        // Called directly so the screen opens in typed-search mode with the house row hidden.
        fastSearch();
        getHistoryList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_fast_search)
    public void fastSearch() {
        tv_fast_search.setSelected(true);
        tv_house_search.setSelected(false);
        VisibleUtil.visible(et_search);
        VisibleUtil.gone(v_house);
        mType = 0;
    }

    @OnClick(R.id.tv_house_search)
    public void houseSearch() {
        tv_fast_search.setSelected(false);
        tv_house_search.setSelected(true);
        VisibleUtil.gone(et_search);
        VisibleUtil.visible(v_house);
        mType = 1;
    }

    @OnClick(R.id.id_house)
    public void chooseHouse() {

        // Skips the tap when ResubmitUtil reports a repeat click, so a double tap doesn't open two
        // pickers.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        Intent intent = new Intent(this, IncidentHouseAreaActivity.class);
        intent.putExtra("key_is_pick", false);
        intent.putExtra("key_is_role", true);
        // The picked house comes back in onActivityResult under this request code.
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);

    }

    @OnClick(R.id.btn_search)
    public void search() {

        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Exactly one of the two extras carries a value: either the typed text with an empty house
        // id, or a house id with empty search text.
        if (mType == 0) {
            String searchVal = et_search.getText().toString().trim();
            // Whitespace-only input trims to empty and is rejected with a toast.
            if (TextUtils.isEmpty(searchVal)) {
                ToastUtil.showToast(this, "请输入业主姓名/手机号");
                return;
            }

            Intent intent = new Intent(this, OwnerListActivity.class);
            intent.putExtra("key_search_val", searchVal);
            intent.putExtra("key_house_id", "");
            intent.putExtra("key_module_info", mModuleInfo);
            startActivityForResult(intent, IntentUtil.REQUEST_OWNER_LIST);

        } else if (mType == 1) {
            if (mHouseInfo == null) {
                ToastUtil.showToast(this, "请选择房间");
                return;
            }
            Intent intent = new Intent(this, OwnerListActivity.class);
            intent.putExtra("key_search_val", "");
            intent.putExtra("key_house_id", mHouseInfo.getHouseId());
            intent.putExtra("key_module_info", mModuleInfo);
            startActivityForResult(intent, IntentUtil.REQUEST_OWNER_LIST);
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a load is already showing; otherwise it shows the loading state,
        // which getHistoryList then replaces with the list or the empty state.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();

        getHistoryList();
    }


    private void initData() {

    }

    private void initView() {
        tvActionTitle.setText("业主信息");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OwnerRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows carry their OwnerInfo as the view tag; a row without one is ignored.
                OwnerInfo ownerInfo = (OwnerInfo) v.getTag();
                if (ownerInfo != null) {
                    // History is reordered before the detail screen opens, so onActivityResult
                    // reloads it already in the new order.
                    refreshHistory(ownerInfo);
                    Intent intent = new Intent(OwnerSearchActivity.this, OwnerDetailActivity.class);
                    intent.putExtra("key_owner_info", ownerInfo);
                    intent.putExtra("key_module_info", mModuleInfo);
                    startActivityForResult(intent, IntentUtil.REQUEST_OWNER_DETAIL);
                }
            }
        });
    }

    /**
     * A missing or empty cached list shows the empty state instead of the recycler.
     */
    private void getHistoryList() {
        List<OwnerInfo> list = UserCacheUtil.getOwnerHistory(CacheUtil.getProjectId());
        if (list != null && list.size() > 0) {
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(recyclerView);
            mAdapter.setList(list);
        } else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(recyclerView);
            mLoadStateView.loadEmpty();
        }
    }

    /**
     * Keeps a most-recent-first list per project, where an entry is identified by customer id plus
     * house id.
     */
    private void refreshHistory(OwnerInfo ownerInfo) {
        if (ownerInfo != null) {
            List<OwnerInfo> list = UserCacheUtil.getOwnerHistory(CacheUtil.getProjectId());
            if (list != null && list.size() > 0) {
                boolean isContain = false;
                for (int i = 0; i < list.size(); i++) {
                    OwnerInfo item = list.get(i);
                    if (item == null) {
                        continue;
                    }
                    // Example: opening an owner whose customer and house match the entry at index
                    // 3 removes that entry and inserts the new object at index 0, so the list size
                    // stays the same.
                    if (TextUtils.equals(ownerInfo.getCustomerId(),item.getCustomerId())
                            && TextUtils.equals(ownerInfo.getHouseId(),item.getHouseId())){
                        isContain = true;
                        // Removing by object and then breaking out means the loop never continues
                        // over indices that have shifted.
                        list.remove(item);
                        list.add(0,ownerInfo);
                        break;
                    }
                }

                if (!isContain) {
                    list.add(0, ownerInfo);
                    // A new entry pushes out the last one once the list grows past 10; for
                    // example, an 11th entry drops the oldest.
                    if (list.size() > 10){
                        list.remove(list.size()-1);
                    }
                }

            } else {
                // With no cached history, a one-item list is started.
                list = new ArrayList<>();
                list.add(ownerInfo);
            }
            // The whole list is written back under the current project id.
            UserCacheUtil.putOwnerHistory(CacheUtil.getProjectId(), list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // Replaces any earlier choice; the label changes only when a house actually came back.
            mHouseInfo = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");
            if (mHouseInfo != null) {
                tv_house.setText(mHouseInfo.getFullName());
            }

        } else if (requestCode == IntentUtil.REQUEST_OWNER_LIST && resultCode == RESULT_OK) {
            getHistoryList();
        } else if (requestCode == IntentUtil.REQUEST_OWNER_DETAIL) {
            getHistoryList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

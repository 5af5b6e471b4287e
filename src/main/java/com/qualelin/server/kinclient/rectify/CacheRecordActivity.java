/*
 * Shows the records the user has submitted for the current project, in two tabs: inspection
 * records and rectification records. Each tab reads its JSON strings from the user cache. It keeps
 * only entries with isSubmit "1", sorts them newest first and appends one extra
 * CacheInspectInfo(1), or shows the empty state if none qualify. The submit button gathers the ids
 * of entries whose dateType is 0 and asks for confirmation. Confirming removes those ids from the
 * cache of the tab selected by mBusiness, then reloads it.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.rectify.adapter.CacheRecordRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.CacheInspectInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheRecordActivity extends BaseSwipBackActivity {

    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * Taken from pullToRefresh in initView. The pull gesture is disabled, so it acts as a plain
     * list.
     */
    private RecyclerView recyclerView;

    private CacheRecordRecyclerAdapter mAdapter;

    private BaseConfirmDialog mConfirmDialog;

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.id_rectify)
    View v_rectify;
    @BindView(R.id.tv_rectify)
    TextView tv_rectify;
    @BindView(R.id.id_inspect)
    View v_inspect;
    @BindView(R.id.tv_inspect)
    TextView tv_inspect;

    /**
     * Rows of the tab now shown, rebuilt on each load. submit reads it to collect ids.
     */
    private List<CacheInspectInfo> mList;

    private Gson gson = new Gson();

    /**
     * Holds the ids chosen in submit until the confirm callback, which receives only a boolean,
     * can pass them to clearCache.
     */
    private List<String> ids;

    /**
     * Also decides which cache clearCache removes records from.
     */
    private int mBusiness = 0;// 0：检查  1：整改

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_cache_record);
        ButterKnife.bind(this);

        initView();
        initData();

        // Opens on the inspection tab, which also loads its records.
        inspect();
    }

    @OnClick(R.id.img_action_bar_back) public void back() {
        finish();
    }

    @OnClick(R.id.tv_inspect) public void inspect() {
        tv_inspect.setSelected(true);
        tv_rectify.setSelected(false);

        VisibleUtil.visible(v_inspect);
        VisibleUtil.gone(v_rectify);

        // Set before loading, so reload and clearCache later act on this tab.
        mBusiness = 0;
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loading();
        getInspectList();
    }

    @OnClick(R.id.tv_rectify) public void rectify() {
        tv_inspect.setSelected(false);
        tv_rectify.setSelected(true);

        VisibleUtil.gone(v_inspect);
        VisibleUtil.visible(v_rectify);

        mBusiness = 1;
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.visible(mLoadStateView);
        mLoadStateView.loading();
        getRectifyList();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap during loading is ignored, so a second load does not start on top of the first.
        if (mLoadStateView.isLoading()) {
            return;
        }

        mLoadStateView.loading();

        if (mBusiness == 0) {
            getInspectList();
        } else {
            getRectifyList();
        }
    }

    @OnClick(R.id.btn_submit) public void submit() {
        // Ignores a rapid repeat tap so the dialog is not opened twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        List<String> list = new ArrayList<>();

        if (null != mList && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i ++) {
                CacheInspectInfo info = mList.get(i);
                // Null entries and entries whose dateType is not 0 add no id.
                if (null != info && info.getDateType() == 0) {
                    list.add(info.getId());
                }
            }
        }

        // With no ids found, no dialog appears and nothing changes.
        if (!list.isEmpty()) {
            ids = list;
            mConfirmDialog.show();
        }
    }

    private void initView() {
        tvActionTitle.setText("提交记录");

        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        mAdapter = new CacheRecordRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认清除记录？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        // Confirming in this dialog is the only path to clearCache.
        mConfirmDialog.setOnConfirmClickListener(new LocalOnConfirmClickListener());
    }

    private void initData() {

    }

    private class LocalOnConfirmClickListener implements BaseConfirmDialog.OnConfirmClickListener {
        @Override public void onBaseConfirmClick(boolean isConfirm) {
            if (isConfirm) {
                clearCache(ids);
            }
        }
    }

    private void getInspectList() {
        mList = new ArrayList<>();

        // Each cached item is one JSON string, parsed on its own with the shared Gson instance.
        List<String> inspectList = UserCacheUtil.getInspectSubmit(CacheUtil.getProjectId());

        if (null != inspectList && inspectList.size() > 0) {
            for (int i = 0; i < inspectList.size(); i ++) {// 循环项目下所有巡检记录
                String record = inspectList.get(i);
                CacheInspectInfo info = gson.fromJson(record, CacheInspectInfo.class);

                if (null == info || !"1".equals(info.getIsSubmit())) {// 排除未提交
                    continue;
                }

                mList.add(info);
            }
        }

        // mList was just created, so it is never null here, and only its size chooses between the
        // list and the empty state.
        if (null != mList && mList.size() > 0) {
            // Newest first: comparing record2 against record1 reverses the order, so submit times
            // 100 and 200 appear as 200, then 100.
            Collections.sort(mList, (CacheInspectInfo record1, CacheInspectInfo record2) -> Long.compare(record2.getSubmitTime(), record1.getSubmitTime()));

            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);

            // Appended after sorting, so this extra entry always stays last.
            mList.add(new CacheInspectInfo(1));
            mAdapter.setList(mList);
        } else {
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.visible(mLoadStateView);
            mLoadStateView.loadEmpty();
        }
    }

    /**
     * Same steps as getInspectList, but it reads the rectification cache.
     */
    private void getRectifyList() {
        mList = new ArrayList<>();

        List<String> rectifyList = UserCacheUtil.getRectifySubmit(CacheUtil.getProjectId());

        if (null != rectifyList && rectifyList.size() > 0) {
            for (int i = 0; i < rectifyList.size(); i ++) {// 循环项目下所有整改记录
                String record = rectifyList.get(i);
                CacheInspectInfo info = gson.fromJson(record, CacheInspectInfo.class);

                if (null == info || !"1".equals(info.getIsSubmit())) {// 排除未提交
                    continue;
                }

                mList.add(info);
            }
        }

        if (null != mList && mList.size() > 0) {
            Collections.sort(mList, (CacheInspectInfo record1, CacheInspectInfo record2) -> Long.compare(record2.getSubmitTime(), record1.getSubmitTime()));

            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);

            mList.add(new CacheInspectInfo(1));
            mAdapter.setList(mList);
        } else {
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.visible(mLoadStateView);
            mLoadStateView.loadEmpty();
        }
    }

    /**
     * Same reload as reload() but without the busy check. clearCache calls it after removing
     * records.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        if (mBusiness == 0) {
            getInspectList();
        } else {
            getRectifyList();
        }
    }

    /**
     * 删除缓存记录
     * @param ids
     */
    private void clearCache(List<String> ids) {
        // A null or empty list does nothing and skips the refresh.
        if (null != ids && ids.size() > 0) {
            for (int i = 0; i < ids.size(); i ++) {
                String id = ids.get(i);
                if (TextUtils.isEmpty(id)) {
                    continue;
                }

                // mBusiness is read when the user confirms, so records are removed from the tab
                // showing at that moment.
                if (mBusiness == 0) {
                    UserCacheUtil.removeInspectSubmit(CacheUtil.getProjectId(), id);
                } else {
                    UserCacheUtil.removeRectifySubmit(CacheUtil.getProjectId(), id);
                }
            }

            // Reloads once after all removals, so every cleared record drops from the list
            // together.
            refreshView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Lists house owners handed over by the caller and returns the one the user taps. The caller
 * supplies the list as the serializable extra "key_list". Tapping a row puts that row's OwnerInfo
 * under "key_owner_info", sets RESULT_OK and finishes. Nothing is loaded over the network:
 * initData is empty, pull-to-refresh is disabled, and the list is shown as soon as onCreate ends.
 * onCreate must bind views before initView, and initView must run before setList, because initView
 * creates the adapter.
 */
package com.qualelin.server.kinclient.crm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.crm.adapter.HouseOwnerRecyclerAdapter;
import com.qualelin.server.kinclient.crm.data.HouseOwnerInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

public class ChooseOwnerActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    private HouseOwnerRecyclerAdapter mAdapter;
    private List<HouseOwnerInfo.OwnerInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_classify);
        ButterKnife.bind(this);

        // Unchecked cast of the caller's extra; if the extra is absent, mList is null and is
        // passed unchanged to the adapter below.
        mList = (List<HouseOwnerInfo.OwnerInfo>) getIntent().getSerializableExtra("key_list");

        initView();
        initData();
        // The data is already present, so the content is shown and the loading view hidden
        // immediately instead of waiting for a load.
        VisibleUtil.visible(mUiContainer);
        VisibleUtil.gone(mLoadStateView);
        // Must follow initView, which is where mAdapter is created.
        mAdapter.setList(mList);
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a load is running; otherwise it only puts the view into its loading
        // state, since this screen has nothing to fetch.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tvActionTitle.setText("选择业主");
        // DISABLED mode means the user cannot pull, so the empty refresh callbacks below never do
        // any work.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HouseOwnerRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are expected to carry their OwnerInfo as the view tag; a tap on a view
                // without a tag is ignored and the screen stays open.
                HouseOwnerInfo.OwnerInfo info = (HouseOwnerInfo.OwnerInfo) view.getTag();
                if (info != null) {
                    Intent intent = new Intent();
                    // The caller reads the chosen owner back under this key in its result handler.
                    intent.putExtra("key_owner_info", info);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // 设置上拉刷新控件
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

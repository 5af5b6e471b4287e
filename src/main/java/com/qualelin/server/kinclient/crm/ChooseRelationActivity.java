/*
 * Lets the user pick a relationship to a house owner from a fixed list and returns the chosen
 * entry. The list is built in code by initData, so there is no loading step and pull-to-refresh is
 * disabled. Tapping a row puts that row's RelationInfo under "key_info", sets RESULT_OK and
 * finishes. onCreate relies on its order: views are bound first, initView creates the adapter,
 * initData fills mList, and only then is the list handed to the adapter. If setList ran before
 * initData, the adapter would be given null instead of the entries.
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
import com.qualelin.server.kinclient.crm.adapter.RelationRecyclerAdapter;
import com.qualelin.server.kinclient.crm.data.RelationInfo;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChooseRelationActivity extends BaseSwipBackActivity {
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
    private RelationRecyclerAdapter mAdapter;
    private List<RelationInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_classify);
        ButterKnife.bind(this);

        initView();
        initData();
        VisibleUtil.visible(mUiContainer);
        VisibleUtil.gone(mLoadStateView);
        // Runs after both initView, which creates mAdapter, and initData, which fills mList.
        mAdapter.setList(mList);
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Returns early during a load; otherwise it only switches the view into its loading state,
        // because nothing here is fetched.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tvActionTitle.setText("选择与业主关系");
        // Pulling is switched off, which is why the refresh callbacks below are left empty.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RelationRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is expected to tag each row with its RelationInfo; an untagged view
                // is ignored and the screen stays open.
                RelationInfo info = (RelationInfo) view.getTag();
                if (info != null) {
                    Intent intent = new Intent();
                    // The caller reads the selected relation back under this key.
                    intent.putExtra("key_info", info);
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
        // Each entry pairs a code string with its display label; the codes are passed verbatim and
        // the order of the add calls is the order shown to the user, not the order of the codes.
        mList = new ArrayList<>();
        mList.add(new RelationInfo("100000021", "租户"));
        mList.add(new RelationInfo("100000017", "丈夫"));
        mList.add(new RelationInfo("100000018", "妻子"));
        mList.add(new RelationInfo("100000019", "父亲"));
        mList.add(new RelationInfo("100000020", "母亲"));
        mList.add(new RelationInfo("100000000", "子女"));
        mList.add(new RelationInfo("100000002", "父母"));
        mList.add(new RelationInfo("100000003", "其他"));
        mList.add(new RelationInfo("100000004", "夫妻"));
        mList.add(new RelationInfo("100000005", "司机"));
        mList.add(new RelationInfo("100000006", "保姆"));
        mList.add(new RelationInfo("100000007", "亲戚"));
        mList.add(new RelationInfo("100000008", "朋友"));
        mList.add(new RelationInfo("100000009", "哥哥"));
        mList.add(new RelationInfo("100000010", "弟弟"));
        mList.add(new RelationInfo("100000011", "姐姐"));
        mList.add(new RelationInfo("100000012", "妹妹"));
        mList.add(new RelationInfo("100000013", "紧急联系人"));
        mList.add(new RelationInfo("100000014", "法人"));
        mList.add(new RelationInfo("100000015", "负责人"));
        mList.add(new RelationInfo("100000022", "管家"));
        mList.add(new RelationInfo("100000023", "员工"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

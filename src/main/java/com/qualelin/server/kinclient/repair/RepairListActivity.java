/*
 * Shows the user's own incidents of one type, repair or complaint, page by page, with pull-down to
 * start over and pull-up for the next page. onCreate wires the recycler view, an item click that
 * opens RepairDetailActivity and the pull listener. refresh then shows the loading state and asks
 * for page 1. getIncidentList is the only request path: on success it merges the page into mList,
 * handles the footer row and sets the pull mode; on failure it shows the error and undoes the page
 * step.
 */
package com.qualelin.server.kinclient.repair;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.repair.adapter.IncidentRecyclerAdapter;
import com.qualelin.server.kinclient.repair.data.IncidentInfo;
import com.qualelin.server.kinclient.repair.download.IncidentListElement;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修/投诉记录：本人报的事，按 key_incident_type（"repair" 或 "cmplain"）分页
 */
public class RepairListActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private IncidentRecyclerAdapter mAdapter;
    private IncidentListElement mIncidentListElement;
    /**
     * All rows shown so far across pages; after a short page it ends with one footer row whose
     * dateType is 1.
     */
    private List<IncidentInfo> mList = new ArrayList<>();
    private String mIncidentType;
    /**
     * 1-based page being requested; the response and error handlers read it again when the answer
     * arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_list);
        ButterKnife.bind(this);
        mIncidentType = getIntent().getStringExtra("key_incident_type");
        // Any type other than "cmplain", null included, gets the repair title.
        tvActionTitle.setText("cmplain".equals(mIncidentType) ? "投诉记录" : "报修记录");

        // Pulling stays off until the first response picks a mode, so no pull can start before
        // page 1 has loaded.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new IncidentRecyclerAdapter(this);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncidentInfo info = (IncidentInfo) v.getTag();
                if (info != null) {
                    Intent intent = new Intent(RepairListActivity.this, RepairDetailActivity.class);
                    intent.putExtra("key_incident_id", info.getId());
                    intent.putExtra("key_incident_type", mIncidentType);
                    // Request code 114 is checked in onActivityResult: a detail screen finishing
                    // with RESULT_OK reloads the list from page 1.
                    startActivityForResult(intent, 114);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pageIndex = 1;
                getIncidentList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page number moves forward before the request; the error handler moves it
                // back if that page fails.
                pageIndex++;
                getIncidentList();
            }
        });

        mIncidentListElement = new IncidentListElement();
        refresh();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the state view are ignored while it shows loading, so repeated taps do not queue
        // more first-page requests.
        if (mLoadStateView.isLoading()) {
            return;
        }
        refresh();
    }

    private void refresh() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        pageIndex = 1;
        getIncidentList();
    }

    private void getIncidentList() {
        mIncidentListElement.setParams(mIncidentType, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIncidentListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pullToRefresh.onRefreshComplete();
                List<IncidentInfo> page = mIncidentListElement.parseResponse(response);
                // A first page replaces everything, so a pull-down does not append duplicates.
                if (pageIndex == 1) {
                    mList.clear();
                }
                // the footer row of the previous page goes before more rows come
                if (!mList.isEmpty() && mList.get(mList.size() - 1).getDateType() == 1) {
                    mList.remove(mList.size() - 1);
                }
                if (page != null) {
                    mList.addAll(page);
                }
                // Nothing loaded at all (page 1 empty or unparsed) shows the empty state; the
                // adapter still gets the empty list so stale rows vanish.
                if (mList.isEmpty()) {
                    mAdapter.setList(mList);
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loadEmpty();
                    return;
                }
                // A page shorter than pageSize is taken as the last. With pageSize 10, a page of 7
                // rows adds the footer and leaves only pull-down, while 10 rows keep pull-up on.
                // If the next page then has 0 rows, the footer is added at that point.
                if (page == null || page.size() < pageSize) {
                    mList.add(new IncidentInfo(1));
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);
                mAdapter.setList(mList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pullToRefresh.onRefreshComplete();
                // A failed first page shows the error on the state view, whose tap calls reload. A
                // failed later page is undone, e.g. pageIndex 3 back to 2, so the next pull-up
                // asks for page 3 again.
                if (pageIndex == 1) {
                    mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, RepairListActivity.this));
                } else {
                    pageIndex--;
                    ToastUtil.showToast(RepairListActivity.this, VolleyErrorHelper.getMessage(error, RepairListActivity.this));
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 114 && resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending for mIncidentListElement.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentListElement);
    }
}

/*
 * Loads classifications one page at a time for the current project, under the parent id from the
 * intent. It shows them in a pull-to-refresh list and returns the tapped item to the caller.
 * Pull-down and reload reset to page 1 and replace the list, while pull-up advances pageIndex and
 * appends. getClassifyList and loadComplete share isRefresh, pageIndex and mList, so each response
 * is merged according to the gesture that started it. loadComplete then sets the pull modes that
 * decide whether more pages can be requested.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.rectify.adapter.ClassifyRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.rectify.download.ClassifyListElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

/**
 * Picker of a help classification: lists the children of "key_classify_id" ("" = level 1) and
 * returns the tapped one as "key_classify_info" with RESULT_OK.
 */
public class CrmClassifyActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private ClassifyRecyclerAdapter mAdapter;
    private ClassifyListElement mClassifyListElement;
    private List<ClassifyInfo> mList;
    /**
     * Parent classification id, sent with every page request.
     */
    private String mPid;
    /**
     * True when the next response replaces mList, false when it is appended.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page of the next request; rolled back by one when a load-more fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_classify);
        ButterKnife.bind(this);
        mPid = getIntent().getStringExtra("key_classify_id");
        initView();
        mClassifyListElement = new ClassifyListElement();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        // The list stays hidden behind the loading view until the first response arrives.
        getClassifyList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps while a load is running are ignored, so no duplicate request is queued.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getClassifyList();
    }

    private void initView() {
        tvActionTitle.setText("选择分类");
        // Pulling stays disabled until the first successful load sets a mode in loadComplete.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClassifyRecyclerAdapter(this);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without a ClassifyInfo tag are ignored.
                ClassifyInfo info = (ClassifyInfo) view.getTag();
                if (info != null) {
                    Intent intent = new Intent();
                    intent.putExtra("key_classify_info", info);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getClassifyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getClassifyList();
            }
        });
    }

    private void getClassifyList() {
        // The element carries the request parameters, parses the response and is the handle
        // onDestroy uses to drop pending requests.
        mClassifyListElement.setParams(CacheUtil.getProjectId(), mPid, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mClassifyListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ClassifyInfo> list = mClassifyListElement.parseResponse(response);
                if (isRefresh) {
                    // A refresh replaces the list even with null, which loadComplete then shows as
                    // empty.
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // listCount is this page's size, not the total; for example, 7 rows with pageSize
                // 20 mark the last page.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, CrmClassifyActivity.this));
            }
        }));
    }

    private void loadComplete(boolean isSuccess, int listCount, String errorMsg) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            if (mList == null || mList.isEmpty()) {
                mLoadStateView.loadEmpty();
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // A short page means no more data. With 20 per page, a reply of 7 leaves only
            // pull-down enabled and appends an extra ClassifyInfo of type 1 to the end. A full
            // reply of 20 enables pull-up, which then asks for page 2.
            if (listCount < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new ClassifyInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else if (isRefresh) {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadFailed(errorMsg);
            pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            ToastUtil.showToast(this, errorMsg);
            // A failed load-more keeps the rows already shown and undoes the increment, so the
            // next pull-up asks for the same page again.
            pageIndex--;
            pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops requests still pending for mClassifyListElement once the activity is gone, so
        // their callbacks do not touch destroyed views.
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyListElement);
    }
}

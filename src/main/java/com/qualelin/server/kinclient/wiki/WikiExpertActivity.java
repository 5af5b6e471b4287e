/*
 * Lists wiki experts page by page, optionally filtered by a search term, and offers to call a
 * tapped expert's phone. The search box keeps mSearchVal in step with its trimmed text, and the
 * keyboard's search action restarts the list from page 1 through refreshView. wikiExpert sends
 * mSearchVal, pageIndex and pageSize in a Volley request. Its callbacks merge the parsed page into
 * mList and call loadComplete, which picks the visible view and the pull directions. isRefresh and
 * pageIndex are set by the action that starts a request and are read when its response arrives.
 */
package com.qualelin.server.kinclient.wiki;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.wiki.adapter.WikiExpertRecyclerAdapter;
import com.qualelin.server.kinclient.wiki.data.WikiExpertInfo;
import com.qualelin.server.kinclient.wiki.download.WikiExpertElement;
import com.velbelia.tools.utils.CallPhoneUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

/**
 * 联系专家
 */
public class WikiExpertActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar) View vActionBar;
    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;

    @BindView(R.id.et_search) EditText et_search;
    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh) PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private WikiExpertRecyclerAdapter mAdapter;
    /**
     * Backing list handed to the adapter through setList; null until the first successful
     * response, replaced on a refresh and appended to on a pull-up.
     */
    private List<WikiExpertInfo> mList;

    /**
     * One dialog, built in initView and reused for every call prompt; showCallDialog rewrites its
     * text and listener each time.
     */
    private BaseConfirmDialog mConfirmDialog;

    private WikiExpertElement mWikiExpertElement;
    /**
     * Starts empty so the first load is unfiltered; it changes on every edit but is only sent when
     * a request is built.
     */
    private String mSearchVal = "";

    /**
     * True means the next response replaces mList and false means it is appended.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    /**
     * Ten experts per page; a response shorter than this ends paging.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_expert);
        ButterKnife.bind(this);
        initView();
        initData();

        // Starts on the loading state over a hidden list, so the first result decides what becomes
        // visible.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        wikiExpert();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps are ignored while a request is running, so repeated taps on the failed or empty
        // view do not queue duplicates.
        if(mLoadStateView.isLoading())
            return;
        mLoadStateView.loading();
        wikiExpert();
    }


    private void initView(){
        tvActionTitle.setText("联系专家");
        // Pulling stays disabled until loadComplete picks a mode from the first result.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WikiExpertRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WikiExpertInfo expertInfo = (WikiExpertInfo) v.getTag();
                // A row whose tag is null or whose phone is empty is ignored, so the dialog never
                // opens without a number.
                if(expertInfo != null && !TextUtils.isEmpty(expertInfo.getPhone())){
                    showCallDialog(expertInfo.getPhone());
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down reloads page 1 with the current term and replaces the list.
                isRefresh = true;
                pageIndex = 1;
                wikiExpert();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page to append; loadComplete undoes the increment if
                // the load fails.
                isRefresh = false;
                pageIndex += 1;
                wikiExpert();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the trimmed text is stored; typing alone never starts a request.
                mSearchVal = s.toString().trim();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for other actions lets
                // the default handling run.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // A blank term is refused with a hint, so clearing the box and pressing search
                    // does not reload; a later pull-down does reload, with the now-empty term.
                    if(TextUtils.isEmpty(mSearchVal)){
                        ToastUtil.showToast(WikiExpertActivity.this, "请输入姓名/联系方式/擅长业务");
                        return true;
                    }
                    refreshView();
                    return true;
                }
                return false;
            }
        });

        mConfirmDialog = new BaseConfirmDialog(this);
    }

    private void initData(){
        mWikiExpertElement = new WikiExpertElement();
    }

    /**
     * The listener captures this call's phone and replaces any earlier listener, so the dialog
     * dials the number it currently shows, through CallPhoneUtil, only when isConfirm is true.
     */
    private void showCallDialog(final String phone){
        mConfirmDialog.setConfirmTitle("您是否需要拨打以下电话？");
        mConfirmDialog.setConfirmInfo(phone);
        mConfirmDialog.setConfirmButton("取消", "拨打");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                if(isConfirm){//调用拨打电话
                    if(!TextUtils.isEmpty(phone)){
                        CallPhoneUtil.callUp(WikiExpertActivity.this, phone);
                    }
                }
            }
        });
        mConfirmDialog.show();
    }

    /*
     * 答疑专家列表
     *
     * */
    private void wikiExpert(){
        // The term, page and size are read when the request is built; edits made while it is in
        // flight only reach the next request.
        mWikiExpertElement.setParams(mSearchVal, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mWikiExpertElement, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Parsing may yield null; on a refresh mList then becomes null, which loadComplete
                // shows as the empty state.
                List<WikiExpertInfo> list = mWikiExpertElement.parseResponse(response);
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // size counts only this page, not mList, so the short-page test looks at the
                // latest response alone.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure carries a user-readable message from VolleyErrorHelper and a size of
                // 0.
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, WikiExpertActivity.this));
            }
        }));
    }

    /**
     * Settles the UI after each request. On success, an empty or null mList shows the empty state;
     * otherwise the list is shown, the pull mode is chosen by page size and mList goes to the
     * adapter. On failure, a refresh shows the failed state with only pull-down left, while a
     * pull-up shows a toast, restores pageIndex and keeps both directions.
     */
    private void loadComplete(boolean success, int size, String msg) {
        // Ends any pull animation first, whatever the outcome.
        pullToRefresh.onRefreshComplete();
        if(success) {
            // Both success calls here pass an empty msg, so a search with no matches shows the
            // plain empty state.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            // Example: a page of 7 experts gives 7 < 10, so pull-up is turned off and an extra
            // WikiExpertInfo(1) follows the rows; a full page of 10 keeps both directions even
            // when no further page exists.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new WikiExpertInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // mList is left untouched on failure, so a failed pull-up keeps the rows already
            // shown.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, msg);
                // Rolls back the increment from onPullUpToRefresh so the next pull-up asks for the
                // same page again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Used by the search action: shows the loading state over the list, then reloads page 1 in
     * replace mode with the current term.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        wikiExpert();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests queued with this element are cancelled on teardown, so a late response
        // does not update this activity's views.
        VolleyUtil.getInstance().cancelPendingRequests(mWikiExpertElement);
    }

}

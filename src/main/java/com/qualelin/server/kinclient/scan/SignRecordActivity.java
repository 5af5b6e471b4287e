/*
 * Shows a paged list of sign-in records between a start and an end date, after first trying to
 * upload the sign-ins held in the local "codeSigns" cache. On create and on pull-down,
 * uploadSignCache sends any cached entries in one request. Whether that request succeeds or fails,
 * it then calls getSignRecordList, while pull-up loads the next page into the same list. The
 * fields isRefresh, pageIndex, startTime, endTime and mList carry state from the request to
 * loadComplete. loadComplete merges still-cached entries at the top of a refreshed list and
 * switches between the load-state view and the list container.
 */
package com.qualelin.server.kinclient.scan;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.scan.adapter.SignRecordRecyclerAdapter;
import com.qualelin.server.kinclient.scan.data.SignRecordInfo;
import com.qualelin.server.kinclient.scan.data.SignSaveInfo;
import com.qualelin.server.kinclient.scan.download.GetSignRecordElement;
import com.qualelin.server.kinclient.scan.download.SignAllElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.DateFormatUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignRecordActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * Taken from pullToRefresh in initView rather than bound, so it is null before initView runs.
     */
    private RecyclerView recyclerView;
    private SignRecordRecyclerAdapter mAdapter;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;

    /**
     * Rows handed to the adapter: replaced by the parsed page on refresh, appended to on pull-up,
     * possibly led by cached unsent sign-ins and ended by a SignRecordInfo(1) row on the last
     * page.
     */
    private List<SignRecordInfo> mList;
    private GetSignRecordElement mGetSignRecordElement;
    private SignAllElement mSignAllElement;

    /**
     * True when the pending request is for page one, so loadComplete replaces the list instead of
     * appending; pull-down and refreshView set it, pull-up clears it.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number; pull-up increments it before requesting and loadComplete decrements
     * it on failure, so a failed page is asked for again on the next pull.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Date bounds in yyyy-MM-dd form sent with every list request; initView sets both to today.
     */
    private String startTime = "";
    private String endTime = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_record);
        ButterKnife.bind(this);

        initView();
        initData();
        // The list stays hidden behind the loading state until loadComplete has a result.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        // The upload runs before the first fetch so records returned afterwards can include
        // sign-ins that were only cached locally.
        uploadSignCache();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_start)
    public void startTime() {
        showDatePicker(1);
    }

    @OnClick(R.id.tv_end)
    public void entTime() {
        showDatePicker(2);
    }


    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps during a request are ignored so a second identical request is not queued.
        if (mLoadStateView.isLoading())
            return;
        mLoadStateView.loading();
        // Reuses the current isRefresh and pageIndex, which after a failed first page are still
        // true and 1; the cache upload is not retried from here.
        getSignRecordList();
    }


    private void initView() {
        tvActionTitle.setText("签到记录");
        // Pulling stays disabled until loadComplete picks a mode, so no pull can start during the
        // initial load.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SignRecordRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page one and goes through the cache upload again before
                // fetching.
                isRefresh = true;
                pageIndex = 1;
                uploadSignCache();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Advanced before the request; loadComplete rolls it back if this page fails.
                pageIndex++;
                getSignRecordList();
            }
        });

        // Both bounds start as today's date until the user picks others.
        startTime = DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        tv_start.setText(startTime);

        endTime = DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        tv_end.setText(endTime);

    }

    private void initData() {
        mGetSignRecordElement = new GetSignRecordElement();
        mSignAllElement = new SignAllElement();
    }

    /**
     * Type 1 sets the start, 2 sets the end; either way refreshView restarts from page one with
     * the new range.
     */
    private void showDatePicker(final int type) {//1开始时间  2结束时间
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 1) {
                    startTime = DateFormatUtil.formatTime(date.getTime(), "yyyy-MM-dd");
                    tv_start.setText(startTime);
                } else if (type == 2) {
                    endTime = DateFormatUtil.formatTime(date.getTime(), "yyyy-MM-dd");
                    tv_end.setText(endTime);
                }
                refreshView();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setTitleText("选择日期")
                .setTitleSize(18)
                .setTitleColor(getResources().getColor(R.color.normal_font_color))
                .setSubCalSize(16)
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.normal_font_color))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.normal_font_color))//确定按钮文字颜色
                .setContentTextSize(16)
                .setLineSpacingMultiplier(1.8f)
                .setDate(Calendar.getInstance())
                .build()
                .show();
    }

    /**
     * 先请求接口进行签到
     */
    private void uploadSignCache() {
        // Reads the sign-ins cached by the scan result screen; null or empty means there is
        // nothing to upload and the list is fetched directly.
        List<SignRecordInfo> codeSigns = UserCacheUtil.getSignCache("codeSigns",
                new TypeToken<List<SignRecordInfo>>() {
                });
        if (codeSigns != null && codeSigns.size() > 0) {
            List<SignSaveInfo> list = new ArrayList<>();
            for (int i = 0; i < codeSigns.size(); i++) {
                SignRecordInfo signRecordInfo = codeSigns.get(i);
                // Null cache entries are skipped, so the upload list can be shorter than the
                // cache.
                if (signRecordInfo != null) {
                    SignSaveInfo signSaveInfo = new SignSaveInfo();
                    signSaveInfo.setUrl(signRecordInfo.getCodeUrl());
                    signSaveInfo.setWaitUploadTime(signRecordInfo.getCreateTime());
                    signSaveInfo.setType(signRecordInfo.getType());
                    list.add(signSaveInfo);
                }
            }
            scanSign(list);
        } else {
            getSignRecordList();
        }
    }

    /**
     * Sends all converted entries in one request. On success the cache is emptied so they are
     * neither resent nor merged into the list again. On failure the cache is kept, so they still
     * show as local rows and are retried on the next pull-down.
     */
    private void scanSign(List<SignSaveInfo> codeSignsCacheList) {
        mSignAllElement.setParams(codeSignsCacheList);
        VolleyUtil.getInstance().addToRequestQueue(
                new JsonStringRequest(mSignAllElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        UserCacheUtil.putSignCache("codeSigns", null);
                        getSignRecordList();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getSignRecordList();
                    }
                }));
    }


    private void getSignRecordList() {
        // The project id comes from CacheUtil; the range and page come from the fields at call
        // time, with a fixed page size of 10.
        mGetSignRecordElement.setParams(CacheUtil.getProjectId(), startTime, endTime,
                pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mGetSignRecordElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<SignRecordInfo> list = mGetSignRecordElement.parseResponse(response);
                        // On refresh the old list is emptied and the field is replaced by the
                        // parsed page, which may be null; on pull-up a null page adds nothing.
                        if (isRefresh) {
                            if (mList != null && !mList.isEmpty())
                                mList.clear();
                            mList = list;
                        } else if (list != null) {
                            mList.addAll(list);
                        }
                        // size counts only this page's rows, which loadComplete uses to decide
                        // whether more pages may exist.
                        loadComplete(true, list == null ? 0 : list.size(), "");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadComplete(false, 0, VolleyErrorHelper.getMessage(error, SignRecordActivity.this));
                    }
                }));
    }

    /**
     * Ends every request: updates the pull state, merges cached entries on page one, and chooses
     * between the empty, failed and list views.
     */
    private void loadComplete(boolean isSuccess, int size, String msg) {
        // Stops the pull indicator on every path, success or failure.
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            if (isRefresh) {
                // Cached entries are inserted only for page one, so they appear once at the top
                // instead of on each page.
                loadCacheData(mList);
            }
            // Checked after the merge: a server page with no rows plus one cached sign-in still
            // shows the list.
            if (mList == null || mList.isEmpty()) {
                // The success call always passes an empty message, so the default empty text is
                // used there.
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
            // Fewer rows than pageSize marks the last page: 7 of 10 leaves only pull-down and
            // appends a SignRecordInfo(1) row; exactly 10 also allows pull-up, and a following
            // page of 0 then ends the list.
            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new SignRecordInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);

        } else {
            // A failed first page rebuilds the list from the cache alone, so locally cached
            // sign-ins still show.
            if (isRefresh) {
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                if (!mList.isEmpty()) {
                    mList.clear();
                }
                loadCacheData(mList);
                if (mList == null || mList.isEmpty()) {
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loadFailed(msg);
                } else {
                    VisibleUtil.visible(mUiContainer);
                    VisibleUtil.gone(mLoadStateView);
                    mAdapter.setList(mList);
                }
                // Pull-up is turned off after a failed first page, because there is no server page
                // to continue from.
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // A failed later page keeps the rows already shown, rolls the page back and leaves
                // both pull directions on so the user can retry.
                ToastUtil.showToast(this, msg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * The parameter shadows the field and is changed in place, so the caller's list gains the
     * cached entries; a null list is left alone.
     */
    private void loadCacheData(List<SignRecordInfo> mList) {
        List<SignRecordInfo> codeSigns = UserCacheUtil.getSignCache("codeSigns",
                new TypeToken<List<SignRecordInfo>>() {
                });
        LogUtil.e("CodeSign", "loadCacheData: " + new Gson().toJson(codeSigns));
        if (mList != null && codeSigns != null && codeSigns.size() > 0) {
            // Cached entries keep their cache order at the head of the list.
            mList.addAll(0, codeSigns);
        }
    }


    /**
     * Unlike pull-down, this skips the cache upload and only refetches page one for the current
     * range.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        // Pending list requests for this element are cancelled first, so an answer for the old
        // range is not merged after the new one starts.
        VolleyUtil.getInstance().cancelPendingRequests(mGetSignRecordElement);
        getSignRecordList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both request kinds are cancelled so their callbacks do not update views of a destroyed
        // screen.
        VolleyUtil.getInstance().cancelPendingRequests(mGetSignRecordElement);
        VolleyUtil.getInstance().cancelPendingRequests(mSignAllElement);
    }
}

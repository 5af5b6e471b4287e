/*
 * Shows the rectification tracking screen, with summary counts above a paged list of items, filled
 * from the server when the network is usable and from the per-user cache when it is not. Each time
 * the view becomes visible, isCache() re-checks the network and all state is reset. Online, the
 * statistics request runs first and its success callback sends the first list page; pull-up then
 * asks only for further pages. Offline, cached classify and list JSON are read at once and paging
 * is turned off. The filter, search, classify and detail results all lead to refreshView, which
 * cancels queued requests and restarts from page 1 with the current mFilterInfo, mSearchVal or
 * mClassifyInfo.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.rectify.ClassifyListActivity;
import com.qualelin.server.kinclient.rectify.RectifyDetailNewActivity;
import com.qualelin.server.kinclient.rectify.RectifyFilterNewActivity;
import com.qualelin.server.kinclient.rectify.adapter.RectifyRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.FilterInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyStatInfo;
import com.qualelin.server.kinclient.rectify.download.RectifyListElement;
import com.qualelin.server.kinclient.rectify.download.RectifyStatElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 整改跟踪首页
 */

public class RectifyNewFragment extends BaseFragment {

    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.iv_action_bar_menu)
    ImageView ivActionMenu;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_pending)
    TextView tv_pending;
    /**
     * Holds the three count labels; it is hidden while loading and on any failure, and shown only
     * after a statistics response parses.
     */
    @BindView(R.id.id_num)
    View v_num;

    /**
     * Its mode tracks paging: DISABLED before the first page and offline, PULL_FROM_START after
     * the last page or a failed refresh, and BOTH while more pages may exist.
     */
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    /**
     * Always toggled opposite to mLoadStateView, so only one of the list area and the state view
     * is visible.
     */
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * Both elements hold the request parameters and parse the responses, and they are passed to
     * cancelPendingRequests to drop queued requests built from them.
     */
    private RectifyStatElement mRectifyStatElement;
    private RectifyListElement mRectifyListElement;
    /**
     * The list given to the adapter: replaced on refresh, appended to on load-more, filled from
     * the cache offline, and ended with a RectifyInfo(1) item once no more pages exist.
     */
    private List<RectifyInfo> mList;
    private Unbinder mUnbinder;
    private RecyclerView recyclerView;

    /**
     * True means the next list response replaces mList and a failure shows the failed state; false
     * means it appends and a failure only shows a toast.
     */
    private boolean isRefresh = true;
    /**
     * Page numbers start at 1; pull-up increments this before the request, and a failed load-more
     * decrements it again.
     */
    private int pageIndex = 1;
    /**
     * Also the last-page threshold: a page with fewer than 10 items stops pull-up.
     */
    private int pageSize = 10;

    /**
     * Stays null until the filter screen returns; every null or empty field is sent as "".
     */
    private FilterInfo mFilterInfo;
    /**
     * Set by the keyboard search action or by the filter result, and reset to "" when the search
     * box is emptied.
     */
    private String mSearchVal;

    private RectifyRecyclerAdapter mAdapter;
    /**
     * Holds the result of the last isCache() call; filter, reload, refreshView and the detail
     * intent all read this field without re-checking the network.
     */
    private boolean isCache = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initView because initView uses them; no request is sent here,
        // since loading starts in onViewVisible or refreshView.
        View view = inflater.inflate(R.layout.fragment_rectify_new, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        initData();

        return view;
    }



    /**
     * Offline opens the classify picker with an empty id; online opens the filter screen with the
     * current filter. Each returns under its own request code in onActivityResult.
     */
    @OnClick(R.id.iv_action_bar_menu)
    public void filter() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (isCache) {
            Intent intent = new Intent(getContext(), ClassifyListActivity.class);
            intent.putExtra("key_classify_id", "");
            startActivityForResult(intent, IntentUtil.REQUEST_CLASSIFY);
        } else {
            Intent intent = new Intent(getContext(), RectifyFilterNewActivity.class);
            intent.putExtra("key_filter_info", mFilterInfo);
            startActivityForResult(intent, IntentUtil.REQUEST_RECTIFY_FILTER);
        }
    }

    /**
     * Tapping the state view retries from the statistics request; it is ignored offline and while
     * a load is already showing.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (isCache) {
            return;
        }
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getRectifyStat();
    }

    public void onEvent(EventUtil event) {
        event.getEvent();
    }

    /**
     * Paging starts disabled, and the list shows nothing until a load finishes.
     */
    private void initView(){
        VisibleUtil.gone(ivActionBack);
        tvActionTitle.setText("整改跟踪");
        VisibleUtil.visible(ivActionMenu);
        ivActionMenu.setImageResource(R.drawable.pic_filter);

        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RectifyRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is read as the item; views with a null tag open nothing,
                // and the detail screen is told whether the data came from the cache.
                RectifyInfo info = (RectifyInfo) v.getTag();
                if (info != null) {
                    Intent intent = new Intent(getContext(), RectifyDetailNewActivity.class);
                    intent.putExtra("key_rectify_id", info.getId());
                    intent.putExtra("key_is_cache", isCache);
                    startActivityForResult(intent, IntentUtil.REQUEST_RECTIFY_DETAIL);
                }
            }
        });
        // Pull-down restarts at page 1 from the statistics request, so the counts refresh as well;
        // pull-up skips the statistics and asks only for the next page.
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getRectifyStat();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getRectifyList();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty query shows a hint and sends nothing; returning true consumes the
                // search action in both cases.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchVal = v.getText().toString().trim();
                    if (TextUtils.isEmpty(mSearchVal)) {
                        ToastUtil.showToast(getContext(), "请输入整改项编号或整改项关键字");
                    } else {
                        refreshView();
                    }
                    return true;
                }
                return false;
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
                // Clearing the box only empties mSearchVal; nothing reloads, so the shown results
                // stay until the next refresh.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mSearchVal = "";
                }
            }
        });
    }

    private void initData() {
        mRectifyStatElement = new RectifyStatElement();
        mRectifyListElement = new RectifyListElement();
    }

    /**
     * Sends the project id, the seven filter fields and the search text, using "" for each missing
     * value. A parsed result fills the counts and then requests the list page; a null parse or an
     * error ends the refresh and shows the empty or failed state.
     */
    private void getRectifyStat() {
        mRectifyStatElement.setParams(CacheUtil.getProjectId(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getClassifyId()) ? "" : mFilterInfo.getClassifyId(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getHouseId()) ? "" : mFilterInfo.getHouseId(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getResponsibleId()) ? "" : mFilterInfo.getResponsibleId(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getLevel()) ? "" : mFilterInfo.getLevel(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getStatus()) ? "" : mFilterInfo.getStatus(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getStartTime()) ? "" : mFilterInfo.getStartTime(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getEndTime()) ? "" : mFilterInfo.getEndTime(),
                TextUtils.isEmpty(mSearchVal) ? "" : mSearchVal);
        // The list request is sent only from inside this success callback, so a refresh never
        // shows a list without its counts.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyStatElement, new Response.Listener<String>(){

            @Override
            public void onResponse(String response) {
                RectifyStatInfo info = mRectifyStatElement.parseResponse(response);
                if (info != null) {
                    VisibleUtil.visible(v_num);
                    tv_total.setText(String.format("整改总数：%d", info.getTotal()));
                    tv_complete.setText(String.format("已整改：%d", info.getAlreadyRectifyNum()));
                    tv_pending.setText(String.format("待整改：%d", info.getAfterRectifyNum()));
                    getRectifyList();
                } else {
                    // A response that parses to null is treated as no data: the counts are hidden
                    // and the empty state is shown.
                    pullToRefresh.onRefreshComplete();
                    VisibleUtil.gone(v_num);
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loadEmpty();
                }
            }
        },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                pullToRefresh.onRefreshComplete();
                VisibleUtil.gone(v_num);
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    private void getRectifyList(){
        // Uses the same parameters as the statistics request, plus pageIndex and pageSize for
        // paging.
        mRectifyListElement.setParams(CacheUtil.getProjectId(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getClassifyId()) ? "" : mFilterInfo.getClassifyId(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getHouseId()) ? "" : mFilterInfo.getHouseId(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getResponsibleId()) ? "" : mFilterInfo.getResponsibleId(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getLevel()) ? "" : mFilterInfo.getLevel(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getStatus()) ? "" : mFilterInfo.getStatus(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getStartTime()) ? "" : mFilterInfo.getStartTime(),
                mFilterInfo == null || TextUtils.isEmpty(mFilterInfo.getEndTime()) ? "" : mFilterInfo.getEndTime(),
                TextUtils.isEmpty(mSearchVal) ? "" : mSearchVal, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<RectifyInfo> list = mRectifyListElement.parseResponse(response);
                // On refresh, the old list is cleared and the parsed page replaces it, even when
                // the parse is null; on load-more, a null parse leaves mList unchanged.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // Passes the size of this page, not of mList, so loadComplete decides "last page"
                // per page. For example, a third page of 4 items gives size 4.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, getContext()));
            }
        }));
    }

    /**
     * Example with pageSize 10: a page of 7 items sets PULL_FROM_START and appends the
     * RectifyInfo(1) end item, while a page of 10 sets BOTH so pull-up can fetch the next page.
     * The only success call here passes "", so the plain loadEmpty() branch is the one taken.
     */
    private void loadComplete(boolean isSuccess, int size, String msg) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // A successful response that leaves mList null or empty shows the empty state instead
            // of the list.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                if (size < pageSize) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // The end item is added to mList itself, after the data, before the list is
                    // handed to the adapter.
                    mList.add(new RectifyInfo(1));
                } else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        } else {
            // A failed refresh replaces the list with the failed state but still allows pull-down
            // to retry. A failed load-more keeps the list, shows a toast and undoes the increment:
            // if page 3 fails, pageIndex goes back to 2, so the next pull-up asks for page 3
            // again.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(getContext(), msg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Resets the screen to loading and to page 1, and cancels both request kinds so queued
     * responses for the previous query are dropped. The branch reads the stored isCache flag and
     * does not test the network again.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(v_num);
        mLoadStateView.loading();
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyStatElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyListElement);
        isRefresh = true;
        pageIndex = 1;

        if (isCache) {
            VisibleUtil.gone(et_search);
            getCacheRectifyList();
        } else {
            VisibleUtil.visible(et_search);
            getRectifyStat();
        }
    }

    /**
     * Results are acted on only with RESULT_OK; for the filter and classify codes a null data
     * intent is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentUtil.REQUEST_RECTIFY_FILTER && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            mFilterInfo = (FilterInfo) data.getSerializableExtra("key_filter_info");
            // The filter result's search value replaces the current one; if the extra is missing,
            // the filter is cleared but the earlier search text is kept.
            mSearchVal = mFilterInfo != null ? mFilterInfo.getSearchVal() : mSearchVal;
            refreshView();
        } else if (requestCode == IntentUtil.REQUEST_RECTIFY_DETAIL && resultCode == Activity.RESULT_OK) {
            refreshView();
        } else if (requestCode == IntentUtil.REQUEST_CLASSIFY && resultCode == Activity.RESULT_OK) {
            if(null == data){
                return;
            }
            // Only the offline cache list reads this choice.
            mClassifyInfo = (ClassifyInfo)data.getSerializableExtra("key_classify_info");
            refreshView();
        }
    }

    /**
     * Reverses what onCreateView set up and cancels any queued requests for both elements.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyStatElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyListElement);
    }

    /**
     * Each time the view becomes visible, the data reloads from page 1 and the network is tested
     * again. Offline, the classify choice is also cleared, so the cached list shows every
     * classify.
     */
    @Override
    protected void onViewVisible(boolean visible) {
        if (visible) {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.gone(v_num);
            mLoadStateView.loading();
            VolleyUtil.getInstance().cancelPendingRequests(mRectifyStatElement);
            VolleyUtil.getInstance().cancelPendingRequests(mRectifyListElement);
            isRefresh = true;
            pageIndex = 1;
            if(isCache()){
                VisibleUtil.gone(et_search);
                mClassifyInfo = null;
                getCacheRectifyList();
            }else{
                VisibleUtil.visible(et_search);
                getRectifyStat();
            }
        }
    }

    /**
     * Updates the isCache field as a side effect, and the other methods rely on that stored value.
     */
    private boolean isCache() {
        isCache = !NetworkUtil.isNetworkUsable(getContext());
        return isCache;
    }

    /**
     * A null value or an empty id means every cached classify is included.
     */
    private ClassifyInfo mClassifyInfo;
    /**
     * Reads the classify list JSON stored under "rectify_classify_" for the project and collects
     * each non-null classify's id, or uses only the chosen classify id. It then appends the JSON
     * list stored under "rectify_list_" plus each id; for ids a and b, the keys read are
     * rectify_list_a and rectify_list_b. Null or empty parses add nothing, and paging stays
     * disabled.
     */
    private void getCacheRectifyList(){
        LogUtil.e("TAG","getCacheRectifyList...");
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        if (mList == null) {
            mList = new ArrayList<>();
        } else if (!mList.isEmpty()) {
            mList.clear();
        }
        List<String> mClassfId = new ArrayList<>();
        if(null == mClassifyInfo || TextUtils.isEmpty(mClassifyInfo.getId())){
            String cacheKey = "rectify_classify_"+"";
            String json =  UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(),cacheKey);
            LogUtil.e("rectify_classify",json);
            List<RectifyClassifyInfo> classifyInfoList = new Gson().fromJson(json, new TypeToken<List<RectifyClassifyInfo>>(){}.getType());
            if(null != classifyInfoList && classifyInfoList.size() > 0){
                for(int i = 0; i <classifyInfoList.size(); i++){
                    RectifyClassifyInfo classifyInfo = classifyInfoList.get(i);
                    if(null != classifyInfo){
                        mClassfId.add(classifyInfo.getId());
                    }
                }
            }
        }else{
            mClassfId.add(mClassifyInfo.getId());
        }
        for(int i = 0; i < mClassfId.size(); i++){
            String cacheKey = "rectify_list_"+mClassfId.get(i);
            String json =  UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(),cacheKey);
            List<RectifyInfo> tempList = new Gson().fromJson(json, new TypeToken<List<RectifyInfo>>(){}.getType());
            if(null != tempList && tempList.size() > 0){
                mList.addAll(tempList);
            }

        }
        // mList is created or cleared above, so only the size check matters; a non-empty result
        // gets the same end item that the online last page gets.
        if(null != mList && mList.size() > 0){
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            mList.add(new RectifyInfo(1));
            mAdapter.setList(mList);
        }else{
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.visible(mLoadStateView);
            mLoadStateView.loadEmpty();
        }
    }
}

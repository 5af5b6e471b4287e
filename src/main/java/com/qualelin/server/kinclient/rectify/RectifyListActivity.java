/*
 * Shows the rectification tracking list for one classification in the current project, read either
 * from a locally cached JSON copy or from the server page by page. Intent extras set the
 * classification, house, responsible person, red-line flag and status; the filter screen can
 * replace the last four. An online load first requests the statistics, and only when they parse
 * does it request page pageIndex of the list. That response is merged into mList according to
 * isRefresh and handed to loadComplete, which picks the visible view and the pull mode. A
 * RESULT_OK from the filter or detail screen reloads the list, and both request elements are used
 * to cancel pending replies when the screen is destroyed.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.rectify.adapter.RectifyRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.RectifyInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyStatInfo;
import com.qualelin.server.kinclient.rectify.data.ResponsibleInfo;
import com.qualelin.server.kinclient.rectify.download.RectifyListElement;
import com.qualelin.server.kinclient.rectify.download.RectifyStatElement;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @description
 * 整改跟踪
 */
public class RectifyListActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.iv_action_bar_menu)
    ImageView ivActionMenu;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    /**
     * Counter line for the statistics; hidden until a stat response parses and hidden again on any
     * stat failure.
     */
    @BindView(R.id.tv_num)
    TextView tv_num;

    /**
     * Shown in place of mUiContainer while loading, empty or failed; clicking it calls reload.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    private RecyclerView recyclerView;
    private RectifyRecyclerAdapter mAdapter;

    private String mClassifyId;//类别id
    private BuildInfo.HouseInfo mHouseInfo;
    private ResponsibleInfo mResponsibleInfo;
    /**
     * Filter values default to empty strings because they are sent as request parameters and
     * copied into the filter screen's extras.
     */
    private String isRedLine = "";
    private String mRectifyStatus = "";

    /**
     * Rows given to the adapter: replaced on a refresh, appended to on a pull-up, and given one
     * extra trailing RectifyInfo(1) entry when a page comes back short.
     */
    private List<RectifyInfo> mList;
    /**
     * Whether the next list response replaces mList (true) or extends it (false); set by
     * pull-down, pull-up and refreshView.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page requested next; pull-up increments it before requesting, and a failed pull-up
     * steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private RectifyStatElement mRectifyStatElement;
    private RectifyListElement mRectifyListElement;

    /**
     * True when opened with key_is_cache: data comes only from the local cache, pulling and the
     * filter icon are off, and reload does nothing.
     */
    private boolean isCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_list);
        ButterKnife.bind(this);
        mClassifyId = getIntent().getStringExtra("key_classify_id");
        isCache = getIntent().getBooleanExtra("key_is_cache",false);
        mHouseInfo = (BuildInfo.HouseInfo) getIntent().getSerializableExtra("key_house_info");
        mResponsibleInfo = (ResponsibleInfo) getIntent().getSerializableExtra("key_responsible_info");
        isRedLine = getIntent().getStringExtra("key_is_red_line");
        mRectifyStatus = getIntent().getStringExtra("key_rectify_status");
        // getStringExtra returns null for a missing extra, so both filter values are normalised to
        // empty before any request uses them.
        if (isRedLine == null){
            isRedLine = "";
        }
        if (mRectifyStatus == null){
            mRectifyStatus = "";
        }
        // initView must run before either branch, since both use the adapter and pull view it sets
        // up; initData creates the elements getRectifyStat needs.
        initView();
        initData();
        // Cached mode never touches the network: pulling is disabled and the list is filled
        // synchronously from the cache.
        if (isCache){
            pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            VisibleUtil.gone(ivActionMenu);
            VisibleUtil.gone(tv_num);
            getCacheRectifyList();
        }else {
            // Online mode starts with the loading view in front; the list container appears only
            // once loadComplete has rows.
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.gone(tv_num);
            mLoadStateView.loading();
            getRectifyStat();
        }
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_action_bar_menu)
    public void filter() {
        // A click that ResubmitUtil reports as a repeat is dropped, so the filter screen is not
        // opened twice.
        if (ResubmitUtil.isRepeatClick()){
            return;
        }
        // Current filters are passed so the filter screen can start from them; its answer arrives
        // in onActivityResult under REQUEST_RECTIFY_FILTER.
        Intent intent = new Intent(this,RectifyFilterActivity.class);
        intent.putExtra("key_house_info",mHouseInfo);
        intent.putExtra("key_responsible_info",mResponsibleInfo);
        intent.putExtra("key_is_red_line",isRedLine);
        intent.putExtra("key_rectify_status",mRectifyStatus);
        startActivityForResult(intent,IntentUtil.REQUEST_RECTIFY_FILTER);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        if (isCache){
            return;
        }
        //正在加载中则忽略点击
        if (mLoadStateView.isLoading()){
            return;
        }
        //显示刷新状态
        mLoadStateView.loading();
        getRectifyStat();
    }

    private void initView() {
        tvActionTitle.setText("整改跟踪");
        VisibleUtil.visible(ivActionMenu);
        ivActionMenu.setImageResource(R.drawable.pic_filter);
        // The pull-to-refresh widget wraps the RecyclerView, so layout and adapter are set on the
        // inner view.
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RectifyRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag must hold the row's RectifyInfo; a view with a null tag
                // opens nothing.
                RectifyInfo item = (RectifyInfo) v.getTag();
                if (item != null) {
                    Intent intent = new Intent(RectifyListActivity.this,RectifyDetailActivity.class);
                    intent.putExtra("key_rectify_id",item.getId());
                    // The detail screen inherits cache mode, and a RESULT_OK from it reloads this
                    // list.
                    intent.putExtra("key_is_cache",isCache);
                    startActivityForResult(intent,IntentUtil.REQUEST_RECTIFY_DETAIL);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts at page 1 and reloads the statistics, which then request the
                // list.
                isRefresh = true;
                pageIndex = 1;
                getRectifyStat();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up skips the statistics and fetches only the next page; after page 2 it
                // asks for page 3 and appends it.
                isRefresh = false;
                pageIndex++;
                getRectifyList();
            }
        });
    }

    private void initData() {
        mRectifyStatElement =  new RectifyStatElement();
        mRectifyListElement = new RectifyListElement();
    }

    private void getRectifyStat(){
        // A missing house or responsible person is sent as an empty string.
        mRectifyStatElement.setParams(CacheUtil.getProjectId(),mClassifyId,
                (mHouseInfo == null)?"":mHouseInfo.getHouseId(),
                (mResponsibleInfo == null)?"":mResponsibleInfo.getId(),
                isRedLine,mRectifyStatus);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyStatElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result shows the empty state and the list is never requested.
                RectifyStatInfo statInfo = mRectifyStatElement.parseResponse(response);
                if (statInfo != null){
                    VisibleUtil.visible(tv_num);
                    // The three placeholders are filled in order with total, getAfterRectifyNum
                    // and getAlreadyRectifyNum; with 12, 5 and 7 the labels read 12, 5 and 7 in
                    // that order.
                    tv_num.setText(String.format("整改总数:%d,未整改数:%d,已整改数:%d",
                            statInfo.getTotal(),statInfo.getAfterRectifyNum(),statInfo.getAlreadyRectifyNum()));
                    getRectifyList();
                }else {
                    // Stops the pull animation in case this load came from a pull-down.
                    pullToRefresh.onRefreshComplete();
                    VisibleUtil.gone(tv_num);
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pullToRefresh.onRefreshComplete();
                VisibleUtil.gone(tv_num);
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error,RectifyListActivity.this));
            }
        }));
    }

    private void getRectifyList(){
        mRectifyListElement.setParams(CacheUtil.getProjectId(),mClassifyId,
                (mHouseInfo == null)?"":mHouseInfo.getHouseId(),
                (mResponsibleInfo == null)?"":mResponsibleInfo.getId(),
                isRedLine,mRectifyStatus,
                pageIndex,pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // parseResponse may return null; on a refresh mList then becomes null and
                // loadComplete shows the empty state.
                List<RectifyInfo> list = mRectifyListElement.parseResponse(response);
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // Passes the size of this page, not of mList, so loadComplete can tell whether
                // another page may exist.
                loadComplete(true,(list == null)?0:list.size(),"");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false,0,VolleyErrorHelper.getMessage(error,RectifyListActivity.this));
            }
        }));
    }

    private void loadComplete(boolean success,int loadedCount,String message){
        // The refresh animation is stopped first, whatever the outcome.
        pullToRefresh.onRefreshComplete();
        if (success){
            // getRectifyList passes an empty message on success, so the untexted loadEmpty() is
            // the branch reached from there.
            if (mList == null || mList.isEmpty()){
                if (TextUtils.isEmpty(message)){
                    mLoadStateView.loadEmpty();
                }else {
                    mLoadStateView.loadEmpty(message);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
            }else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // With pageSize 10, a page of 7 rows means no more pages, so only pull-down stays
                // enabled; a full page of 10 enables pull-up for the next one.
                if (loadedCount < pageSize){
                    pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // The trailing RectifyInfo(1) entry is added only on a short page, after
                    // pull-up has been turned off.
                    mList.add(new RectifyInfo(1));
                }else {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mAdapter.setList(mList);
            }
        }else {
            // A failed first page replaces the list with the error view and allows only pull-down;
            // a failed later page keeps the rows already shown.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                ToastUtil.showToast(this,message);
                // Undoes the pull-up increment: if page 3 fails, pageIndex returns to 2, so the
                // next pull-up asks for page 3 again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Restarts the full stat-then-list load from page 1 with the loading view in front, as on
     * first start.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(tv_num);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getRectifyStat();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //筛选条件返回
        if (requestCode == IntentUtil.REQUEST_RECTIFY_FILTER && resultCode == RESULT_OK) {
            // With no data the old filters stay, but the list is still reloaded.
            if (data != null){
                mHouseInfo = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");
                mResponsibleInfo = (ResponsibleInfo) data.getSerializableExtra("key_responsible_info");
                isRedLine = data.getStringExtra("key_is_red_line");
                mRectifyStatus = data.getStringExtra("key_rectify_status");
            }
            refreshView();
        }else if (requestCode == IntentUtil.REQUEST_RECTIFY_DETAIL && resultCode == RESULT_OK){
            // Reports RESULT_OK to whoever started this screen.
            setResult(RESULT_OK);
            if (isCache){
                // Cached mode re-reads the local cache instead of asking the server.
                getCacheRectifyList();
            }else {
                refreshView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending stat and list requests keyed by their elements, so no reply is handled
        // after destruction.
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyStatElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyListElement);
    }

    private void getCacheRectifyList(){
        // Cache key is rectify_list_ plus the classification id under the current project; no
        // filters or paging apply to cached rows.
        String result = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(),"rectify_list_"+mClassifyId);
        Type listType1 = new TypeToken<List<RectifyInfo>>() {}.getType();
        // Gson returns null for a null cache string, which falls into the empty branch below.
        mList = new Gson().fromJson(result, listType1);
        if (mList != null && mList.size() > 0){
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            mAdapter.setList(mList);
        }else {
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.visible(mLoadStateView);
            mLoadStateView.loadEmpty();
        }
    }
}

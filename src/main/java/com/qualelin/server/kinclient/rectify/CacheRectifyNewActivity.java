/*
 * Shows a paged, selectable list of rectify classifications and stores server data locally for
 * offline use through two chains of Volley calls. The base chain saves the classify tree, inspect
 * contents for selected tree ids, the house and public area trees and the responsible list under
 * putRectifyBase keys. The business chain merges the chosen classifications into the stored
 * classification list, clearing replaced entries' old lists, details and image files. It then
 * saves each classification's rectify list, each item's detail and its images as local files. Each
 * step starts the next from its success callback, taking ids off the front of a shared list; any
 * error stops the chain and sets a failure status on mCacheDialog.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.dialog.CacheDialog;
import com.qualelin.server.kinclient.rectify.adapter.RectifyCacheRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.ClassifyTreeInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyDetailInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyInfo;
import com.qualelin.server.kinclient.rectify.data.ResponsibleInfo;
import com.qualelin.server.kinclient.rectify.download.ClassifyTreeElement;
import com.qualelin.server.kinclient.rectify.download.InspectContentListElement;
import com.qualelin.server.kinclient.rectify.download.RectifyClassifyElement;
import com.qualelin.server.kinclient.rectify.download.RectifyDetailElement;
import com.qualelin.server.kinclient.rectify.download.RectifyListElement;
import com.qualelin.server.kinclient.rectify.download.ResponsibleListElement;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.repair.house.download.GetHouseAreaElement;
import com.qualelin.server.kinclient.repair.house.download.GetPublicAreaElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.SystemCallUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the loaded classifications in mList, which the adapter displays and submit() scans for
 * selected items; request elements and mCacheDialog are created once and reused by every call.
 */
public class CacheRectifyNewActivity extends BaseSwipBackActivity {
    /**
     * Bound by ButterKnife in onCreate; mUiContainer and mLoadStateView are shown alternately, one
     * visible while the other is gone.
     */
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Accumulates every loaded page; after a page shorter than pageSize an extra
     * RectifyClassifyInfo(1) is appended, and submit() only accepts items whose getDateType() is
     * 0.
     */
    private List<RectifyClassifyInfo> mList;
    private RectifyCacheRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * The last accepted selection, at most three items, handed to cacheBusinessData.
     */
    private List<RectifyClassifyInfo> selectList;

    /**
     * True makes the next page response replace mList, false makes it append; pull-down sets it
     * true and pull-up sets it false.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with the classification request; pull-up advances it and a failed
     * load-more steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * Built in initData and reused for every request of their kind; onDestroy passes each of these
     * eight to cancelPendingRequests.
     */
    private RectifyClassifyElement mRectifyClassifyElement;
    private ClassifyTreeElement mClassifyTreeElement;
    private ResponsibleListElement mResponsibleListElement;
    private InspectContentListElement mInspectContentListElement;
    private RectifyListElement mRectifyListElement;
    private RectifyDetailElement mRectifyDetailElement;
    private GetHouseAreaElement mGetHouseAreaElement;
    private GetPublicAreaElement mGetPublicAreaElement;

    /**
     * Used for every write to the local cache, while reads below parse with new Gson instances.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_cache_new);
        ButterKnife.bind(this);
        // initData must run before getRectifyClassifyList, which calls setParams on
        // mRectifyClassifyElement; initView creates mCacheDialog, which the click handlers use.
        initView();
        initData();

        // The loading view covers the list until loadComplete decides between the list, the empty
        // view and the failed view.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getRectifyClassifyList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * Starts the base chain; the dialog is shown first and only receives a final status when the
     * chain's last step succeeds or any step fails.
     */
    @OnClick(R.id.tv_action_bar_menu)
    public void cacheBase() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        mCacheDialog.setConfirmInfo("正在缓存整改数据，请勿退出APP");
        mCacheDialog.show();
        cacheBaseData();
    }

    /**
     * Tapping the load-state view retries the page fetch with the current isRefresh and pageIndex,
     * and does nothing while a load is already in progress.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getRectifyClassifyList();
    }

    /**
     * Collects selected, non-footer items and starts the business chain only for one to three of
     * them; zero or more than three shows a toast and caches nothing.
     */
    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        List<RectifyClassifyInfo> temp = new ArrayList<>();

        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                RectifyClassifyInfo info = mList.get(i);
                // setLevel(1) changes the objects still held in mList, so the displayed items are
                // stamped too.
                if (info != null && info.getDateType() == 0 && info.isSelect()) {
                    info.setLevel(1);
                    temp.add(info);
                }
            }
        }

        if (temp.isEmpty()) {
            ToastUtil.showToast(this, "请选择缓存数据");
            return;
        }

        // Example: five items selected gives temp.size() of 5, so the toast is shown and neither
        // selectList nor the cache changes.
        if (temp.size() > 3) {
            ToastUtil.showToast(this, "每次最多缓存3个数据");
            return;
        }

        selectList = temp;

        mCacheDialog.setConfirmInfo("正在缓存整改数据，请勿退出APP");
        mCacheDialog.show();

        cacheBusinessData(selectList);
    }

    /**
     * Pull-to-refresh starts disabled; loadComplete enables pull-down only or both directions once
     * a page has arrived.
     */
    private void initView() {
        tvActionTitle.setText("缓存整改数据");
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("缓存基础数据");

        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RectifyCacheRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Each row's tag is read back as its RectifyClassifyInfo; a click flips its selected flag
        // and redraws the whole list so the mark updates.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RectifyClassifyInfo info = (RectifyClassifyInfo) v.getTag();
                if (info != null) {
                    info.setSelect(!info.isSelect());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Pull-down reloads page 1 and replaces mList; pull-up requests the next page and appends
        // to it.
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = true;
                pageIndex = 1;
                getRectifyClassifyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                pageIndex++;
                getRectifyClassifyList();
            }
        });

        // The dialog is built here, so cacheBase and submit depend on initView having run in
        // onCreate.
        mCacheDialog = new CacheDialog(this);
        mCacheDialog.setConfirmInfo("正在缓存整改数据，请勿退出APP");
    }

    private void initData() {
        mRectifyClassifyElement = new RectifyClassifyElement();
        mClassifyTreeElement = new ClassifyTreeElement();
        mResponsibleListElement = new ResponsibleListElement();
        mInspectContentListElement = new InspectContentListElement();
        mRectifyListElement = new RectifyListElement();
        mRectifyDetailElement = new RectifyDetailElement();
        mGetHouseAreaElement = new GetHouseAreaElement();
        mGetPublicAreaElement = new GetPublicAreaElement();
    }

    private CacheDialog mCacheDialog;

    /**
     * Entry to the base chain; every later base step is started from the previous step's success
     * callback.
     */
    private void cacheBaseData() {
        cacheClassifyTree();
    }

    /**
     * Merges dataList into the stored classification list by id, then caches lists for dataList
     * only. Example: stored [A, B] and selected [B', C] with B' sharing B's id gives [A, B', C];
     * B's old rectify list, details and local images are cleared and lists are then fetched for B'
     * and C.
     */
    private void cacheBusinessData(List<RectifyClassifyInfo> dataList) {
        // 先获取本地缓存的数据
        String cache = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "rectify_classify_" + "");
        // Gson returns null for a null cache string, which the size check below treats like an
        // empty stored list.
        List<RectifyClassifyInfo> list = new Gson().fromJson(cache, new TypeToken<List<RectifyClassifyInfo>>() {
        }.getType());

        if (list == null || list.size() <= 0) {
            // With nothing stored, the selected list object itself becomes the stored list.
            list = dataList;
        } else {
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    RectifyClassifyInfo newInfo = dataList.get(i);
                    if (newInfo != null) {
                        boolean isSame = false;
                        // The inner loop does not stop at the first match, so every stored entry
                        // with the same id is replaced and has its old cache cleared.
                        for (int j = 0; j < list.size(); j++) {
                            RectifyClassifyInfo localInfo = list.get(j);
                            if (localInfo != null) {
                                if (TextUtils.equals(newInfo.getId(), localInfo.getId())) {
                                    list.set(j, newInfo);
                                    // 清除旧的缓存
                                    clearOldCache(localInfo.getId());
                                    isSame = true;
                                }
                            }
                        }
                        if (!isSame) {
                            list.add(newInfo);
                        }
                    }
                }
            }
        }

        // 更新缓存
        UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(), "rectify_classify_" + "", gson.toJson(list));

        // 缓存列表数据
        List<String> classifyIds = new ArrayList<>();
        // Only the newly selected ids are fetched; stored classifications from earlier runs keep
        // their existing lists.
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                RectifyClassifyInfo info = dataList.get(i);
                if (info != null) {
                    classifyIds.add(info.getId());
                }
            }
        }
        // rectifyIds starts empty and is filled by cacheRectifyList with every item id of every
        // fetched classification.
        cacheRectifyList(classifyIds, new ArrayList<String>());
    }

    /**
     * Requests page pageIndex of size pageSize for the current project; the response replaces or
     * extends mList according to isRefresh.
     */
    private void getRectifyClassifyList() {
        mRectifyClassifyElement.setParams(CacheUtil.getProjectId(), "", "1", pageIndex, pageSize);
        mRectifyClassifyElement.setParams(true);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyClassifyElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On refresh the parsed page becomes mList even when it is null or empty, which
                // loadComplete then shows as the empty state.
                List<RectifyClassifyInfo> list = mRectifyClassifyElement.parseResponse(response);
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // count is the size of this page alone, used by loadComplete to detect the last
                // page.
                loadComplete(true, list == null ? 0 : list.size(), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure reaches loadComplete with count 0 and the error text it will
                // show.
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, CacheRectifyNewActivity.this));
            }
        }));
    }

    /**
     * Updates the views after a page load. Example with pageSize 20: a page of 12 sets pull-down
     * only and appends a footer item, a page of 20 allows pulling both ways, and a successful but
     * empty mList shows the empty view and returns before the cache time is read.
     */
    private void loadComplete(boolean success, int count, String errorMsg) {
        pullToRefresh.onRefreshComplete();
        if (success) {
            if (mList == null || mList.isEmpty()) {
                // 显示暂无数据
                if (TextUtils.isEmpty(errorMsg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(errorMsg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            }
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            if (count < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // The footer item is stored in mList itself, so it stays in the list handed to the
                // adapter and is seen by submit().
                mList.add(new RectifyClassifyInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed first page replaces the list with the failed view; a failed load-more keeps
            // the shown list and only toasts.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errorMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, errorMsg);
                // Undoes the pull-up increment so the next pull-up asks for the same page again.
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        // 显示缓存时间
        String cacheDate = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "update_date");
        if (TextUtils.isEmpty(cacheDate)) {
            VisibleUtil.gone(tv_time);
            tv_time.setText("");
        } else {
            VisibleUtil.visible(tv_time);
            tv_time.setText("上次缓存时间：" + cacheDate);
        }
    }

    /**
     * First base step: saves the whole tree under "classify_tree", then collects ids from it and
     * starts caching inspect contents.
     */
    private void cacheClassifyTree() {
        mClassifyTreeElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mClassifyTreeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ClassifyTreeInfo> list = mClassifyTreeElement.parseResponse(response);
                LogUtil.e("CACHE", "classify size= " + (list == null ? "null" : list.size()));
                UserCacheUtil.putRectifyBase(CacheUtil.getProjectId(), "classify_tree", gson.toJson(list));

                List<String> classifyIds = new ArrayList<>();
                // Collection starts at level 1, the top nodes of the parsed tree.
                get3ClassifyIds(list, 1, classifyIds);
                cacheInspectContentList(classifyIds);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyNewActivity.this);
                // The chain stops here; no later base step runs after a failure.
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * Depth-first walk adding ids to classifyIds in tree order. A node whose name equals the label
     * checked below is added at any depth without visiting its children; other nodes are added
     * only at level 3. Example: top node → child → grandchildren g1 and g2 gives [g1, g2]; nodes
     * above level 3 without children add nothing.
     */
    private void get3ClassifyIds(List<ClassifyTreeInfo> list, int level, List<String> classifyIds) {
        if (list == null || list.size() <= 0) {
            return;
        }

        if (classifyIds == null) {
            classifyIds = new ArrayList<>();
        }

        for (int i = 0; i < list.size(); i++) {
            ClassifyTreeInfo info = list.get(i);
            if (info != null) {
                // 如果是红线项，就不需要子节点的任何数据了
                String name = info.getName();
                if ("红线项".equals(name)) {
                    classifyIds.add(info.getId());
                    continue;
                }

                if (level == 3) {
                    classifyIds.add(info.getId());
                } else {
                    if (info.getChildren() != null && info.getChildren().size() > 0) {
                        get3ClassifyIds(info.getChildren(), level + 1, classifyIds);
                    }
                }
            }
        }
    }

    /**
     * Fetches and stores inspect contents one classification at a time, taking ids off the front
     * of classifyIds. Example: [a, b] stores "content_a", then "content_b", then moves on to
     * cacheHouseTree; an empty or null list goes straight there.
     */
    private void cacheInspectContentList(List<String> classifyIds) {
        // 检查内容列表
        if (classifyIds == null || classifyIds.size() == 0) {
            cacheHouseTree();
            return;
        }

        final String classifyId = classifyIds.get(0);
        // Asks for page 1 with a size of 1000 rows for the classification.
        mInspectContentListElement.setParams(classifyId, 1, 1000);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInspectContentListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List list = mInspectContentListElement.parseResponse(response);
                LogUtil.e("CACHE", "inspect size= " + (list == null ? "null" : list.size()) + ", " + classifyId);
                UserCacheUtil.putRectifyBase(CacheUtil.getProjectId(), "content_" + classifyId, gson.toJson(list));

                // The id is removed only after a success, so on failure it remains at the head of
                // the list.
                classifyIds.remove(0);
                cacheInspectContentList(classifyIds);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyNewActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * Saves the house area tree under "house_tree", then continues to the public area tree.
     */
    private void cacheHouseTree() {
        mGetHouseAreaElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetHouseAreaElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<BuildInfo.BlockInfo> list = mGetHouseAreaElement.parseResponse(response);
                LogUtil.e("CACHE", "house size= " + (list == null ? "null" : list.size()));
                UserCacheUtil.putRectifyBase(CacheUtil.getProjectId(), "house_tree", gson.toJson(list));

                cachePublicAreaTree();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyNewActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * Saves the public area tree under "public_tree", then continues to the responsible list.
     */
    private void cachePublicAreaTree() {
        mGetPublicAreaElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetPublicAreaElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<BuildInfo.BlockInfo> list = mGetPublicAreaElement.parseResponse(response);
                LogUtil.e("CACHE", "public size= " + (list == null ? "null" : list.size()));
                UserCacheUtil.putRectifyBase(CacheUtil.getProjectId(), "public_tree", gson.toJson(list));

                cacheResponsibleList();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyNewActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * Last base step: one request for page 1 with a size of 10000; success sets the dialog's
     * success status that ends the base chain.
     */
    private void cacheResponsibleList() {
        mResponsibleListElement.setParams(CacheUtil.getProjectId(), 1, 10000);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mResponsibleListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ResponsibleInfo> list = mResponsibleListElement.parseResponse(response);
                UserCacheUtil.putRectifyBase(CacheUtil.getProjectId(), "responsible_list", gson.toJson(list));
                mCacheDialog.setConfirmStatus("缓存成功");
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyNewActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * Fetches each classification's rectify list in turn, stores it under "rectify_list_" plus the
     * id, and appends its item ids to rectifyIds. Example: classifications c1 and c2 with 2 and 3
     * items leave 5 ids in order, which are then passed to cacheRectifyDetail.
     */
    private void cacheRectifyList(List<String> classifyIds, List<String> rectifyIds) {
        if (classifyIds == null || classifyIds.size() == 0) {
            cacheRectifyDetail(rectifyIds);
            return;
        }

        final String classifyId = classifyIds.get(0);
        // Asks for page 1 with a size of 10000 for the classification.
        mRectifyListElement.setParams(CacheUtil.getProjectId(), classifyId, "", "", "", "0", "", "", "", 1, 10000);
        mRectifyListElement.setParams(false);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<RectifyInfo> list = mRectifyListElement.parseResponse(response);
                UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(), "rectify_list_" + classifyId, gson.toJson(list));

                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        RectifyInfo info = list.get(i);
                        if (info != null) {
                            rectifyIds.add(info.getId());
                        }
                    }
                }

                classifyIds.remove(0);
                cacheRectifyList(classifyIds, rectifyIds);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyNewActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * Fetches one detail at a time from the front of rectifyIds; when the list is empty the
     * business chain ends with the success status.
     */
    private void cacheRectifyDetail(List<String> rectifyIds) {
        if (rectifyIds == null || rectifyIds.size() == 0) {
            mCacheDialog.setConfirmStatus("缓存成功");
            return;
        }

        final String id = rectifyIds.get(0);
        mRectifyDetailElement.setParams(id);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                RectifyDetailInfo info = mRectifyDetailElement.parseResponse(response);
                // The id is removed before the images are cached, so the image step receives only
                // the ids still waiting.
                rectifyIds.remove(0);
                cacheRectifyDetailImg(rectifyIds, id, info);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyNewActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * Count of unfinished image loads for the detail in progress; the next detail starts only when
     * it returns to 0, so one detail is handled at a time.
     */
    private int mImgCount = 0;

    private void cacheRectifyDetailImg(final List<String> rectifyIds, final String rectifyId, final RectifyDetailInfo detailInfo) {
        // Starts at 1 so that loads finishing while others are still being started cannot drive
        // the count to 0; the decrement after the loops releases that hold. Example: a point image
        // plus two list images gives 4, the hold release leaves 3, and the third completed load
        // stores the detail.
        mImgCount = 1;
        if (detailInfo != null) {
            if (!TextUtils.isEmpty(detailInfo.getPointImg())) {
                mImgCount++;
                // Index 0 stands for the point image; list image k is passed as k + 1.
                cacheRectifyImg(rectifyIds, detailInfo, detailInfo.getPointImg(), 0);
            }
            if (detailInfo.getImgList() != null && detailInfo.getImgList().size() > 0) {
                for (int k = 0; k < detailInfo.getImgList().size(); k++) {
                    if (!TextUtils.isEmpty(detailInfo.getImgList().get(k))) {
                        mImgCount++;
                        cacheRectifyImg(rectifyIds, detailInfo, detailInfo.getImgList().get(k), k + 1);
                    }
                }
            }
        }
        // With no images the count goes from 1 to 0 here, so the detail is stored at once and the
        // next id starts.
        if (--mImgCount == 0) {
            UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + rectifyId, gson.toJson(detailInfo));
            cacheRectifyDetail(rectifyIds);
        }
    }

    /**
     * Downloads one image as a bitmap without Glide's disk cache, saves it through
     * SystemCallUtil.saveBitmapToLocal and puts the local absolute path into detailInfo, so the
     * stored detail points at local files.
     */
    private void cacheRectifyImg(final List<String> rectifyIds, final RectifyDetailInfo detailInfo, String path, final int index) {
        Glide.with(this).load(path).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // A failed load still counts down, leaving that image's original path in the
                // stored detail so the chain can continue.
                mImgCount--;
                if (mImgCount == 0) {
                    UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + detailInfo.getId(), gson.toJson(detailInfo));
                    cacheRectifyDetail(rectifyIds);
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                File file = SystemCallUtil.saveBitmapToLocal(resource);
                if (file != null) {
                    if (index == 0) {
                        detailInfo.setPointImg(file.getAbsolutePath());
                    } else {
                        // Guards the list write, since index - 1 must fall inside the image list.
                        if (detailInfo.getImgList() != null && index - 1 < detailInfo.getImgList().size()) {
                            detailInfo.getImgList().set(index - 1, file.getAbsolutePath());
                        }
                    }
                }

                mImgCount--;
                if (mImgCount == 0) {
                    UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + detailInfo.getId(), gson.toJson(detailInfo));
                    cacheRectifyDetail(rectifyIds);
                }
            }
        });
    }

    /**
     * Clears each stored rectify item's detail and image files for the classification, then drops
     * its stored list; with no stored list nothing is removed.
     */
    private void clearOldCache(String classifyId) {
        String list = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "rectify_list_" + classifyId);
        List<RectifyInfo> localList = new Gson().fromJson(list, new TypeToken<List<RectifyInfo>>() {
        }.getType());
        if (localList != null && localList.size() > 0) {
            for (int i = 0; i < localList.size(); i++) {
                RectifyInfo info = localList.get(i);
                if (info != null) {
                    clearDetailCache(info.getId());
                }
            }
            // 移除列表缓存
            UserCacheUtil.removeRectifyBusiness(CacheUtil.getProjectId(), "rectify_list_" + classifyId);
        }
    }

    /**
     * Deletes the local image files a stored detail references, skipping online paths, then
     * removes the detail key whether or not a detail was stored.
     */
    private void clearDetailCache(String rectifyId) {
        String cache = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + rectifyId);
        RectifyDetailInfo info = new Gson().fromJson(cache, RectifyDetailInfo.class);
        if (info != null) {
            // 清除图片缓存
            if (!TextUtils.isEmpty(info.getPointImg()) && !ImageStrUtil.isOnlineImage(info.getPointImg())) {
                deleteCacheFile(info.getPointImg());
            }
            if (info.getImgList() != null && info.getImgList().size() > 0) {
                for (int j = 0; j < info.getImgList().size(); j++) {
                    if (!TextUtils.isEmpty(info.getImgList().get(j)) && !ImageStrUtil.isOnlineImage(info.getImgList().get(j))) {
                        deleteCacheFile(info.getImgList().get(j));
                    }
                }
            }
        }
        // 清除详情缓存
        UserCacheUtil.removeRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + rectifyId);
    }

    /**
     * Only deletes an existing regular file at a non-online path; the result of delete() is not
     * checked.
     */
    private void deleteCacheFile(String localPath) {
        // 只删除本地图片文件
        if (!ImageStrUtil.isOnlineImage(localPath)) {
            File file = new File(localPath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancels pending requests for each of the request elements when the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyClassifyElement);
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyTreeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mResponsibleListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mInspectContentListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetHouseAreaElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetPublicAreaElement);
    }
}

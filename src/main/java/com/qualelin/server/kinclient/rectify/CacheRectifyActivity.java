/*
 * Lets the user pick entries from a paged list of rectification classify items for one classify
 * type and caches data for offline use. Two request chains run one after another through Volley
 * callbacks. The base chain stores the classify types, the classify tree, the inspect content for
 * each depth-3 classify id, the house and public area trees, the responsible list and the inspect
 * images. The business chain merges the picked items into the stored list for the current type,
 * then walks their level-2 children, the rectify lists and each rectify detail with its images.
 * Any failed request stops its chain and shows a failure status in mCacheDialog, while mImgCount
 * is the shared counter the image steps use to know when their last load has reported back.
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
import com.qualelin.server.kinclient.rectify.adapter.RectifyTypeRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.ClassifyTreeInfo;
import com.qualelin.server.kinclient.rectify.data.InspectImgInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyDetailInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyInfo;
import com.qualelin.server.kinclient.rectify.data.ResponsibleInfo;
import com.qualelin.server.kinclient.rectify.data.SpaceTreeInfo;
import com.qualelin.server.kinclient.rectify.download.ClassifyTreeElement;
import com.qualelin.server.kinclient.rectify.download.ClassifyTypeElement;
import com.qualelin.server.kinclient.rectify.download.InspectContentListElement;
import com.qualelin.server.kinclient.rectify.download.InspectImgListElement;
import com.qualelin.server.kinclient.rectify.download.RectifyClassifyElement;
import com.qualelin.server.kinclient.rectify.download.RectifyDetailElement;
import com.qualelin.server.kinclient.rectify.download.RectifyListElement;
import com.qualelin.server.kinclient.rectify.download.ResponsibleListElement;
import com.qualelin.server.kinclient.rectify.download.SpaceTreeElement;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.repair.house.download.GetHouseAreaElement;
import com.qualelin.server.kinclient.repair.house.download.GetPublicAreaElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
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
 * Starts by loading the classify types. The first type is selected and its first page loads into
 * the list, and each later change of type, pull or reload requests again through
 * getRectifyClassifyList, which reports to loadComplete.
 */
public class CacheRectifyActivity extends BaseSwipBackActivity {

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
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
    @BindView(R.id.id_recyclerview)
    RecyclerView typeRecycler;

    /**
     * True when the next response replaces mList and false when it is appended to it, as in a
     * pull-up.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page number sent with the list request; loadComplete steps it back by one when a
     * pull-up fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * Rows shown by mAdapter: every page loaded for the current type, plus a trailing
     * RectifyClassifyInfo(1) once a short page has been seen.
     */
    private List<RectifyClassifyInfo> mList;
    private RecyclerView recyclerView;
    private RectifyCacheRecyclerAdapter mAdapter;

    private Gson gson = new Gson();
    /**
     * Request descriptors, each made once in initData and reused for every call of its kind; their
     * params are overwritten before each request, and onDestroy cancels pending requests through
     * them.
     */
    private ClassifyTypeElement mClassifyTypeElement;
    /**
     * Serves both the paged list and the business chain, so each use sets its own params right
     * before queueing.
     */
    private RectifyClassifyElement mRectifyClassifyElement;
    private ClassifyTreeElement mClassifyTreeElement;
    private SpaceTreeElement mSpaceTreeElement;
    private ResponsibleListElement mResponsibleListElement;
    private InspectContentListElement mInspectContentListElement;
    private RectifyListElement mRectifyListElement;
    private RectifyDetailElement mRectifyDetailElement;
    private GetHouseAreaElement mGetHouseAreaElement;
    private GetPublicAreaElement mGetPublicAreaElement;
    private InspectImgListElement mInspectImgListElement;

    /**
     * Shows progress and the final success or failure text for both cache chains.
     */
    private CacheDialog mCacheDialog;
    private boolean hasCacheBase = false;
    /**
     * Read by cacheInspectImg(list) to choose whether the base chain ends there or carries on into
     * the business chain; cacheBase sets it to false.
     */
    private boolean isCacheBusiness = false;
    /**
     * Outstanding image loads. Both the inspect-image step and the detail-image step share this
     * field and reset it before they start.
     */
    private int mImgCount = 0;

    private List<ClassifyInfo> mTypeList;//整改分类
    private ClassifyInfo mTypeInfo;//当前选中分类
    private RectifyTypeRecyclerAdapter typeAdapter;
    private List<RectifyClassifyInfo> selectList;//整改中数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound by ButterKnife before initView touches them.
        super.onCreate(savedInstanceState);setContentView(com.qualelin.server.R.layout.activity_rectify_cache);
        ButterKnife.bind(this);
        initView();

        initData();

        // Shows the loading state and hides the list and the type tabs until getClassifyType has
        // answered.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(typeRecycler);
        mLoadStateView.loading();
        getClassifyType(false);
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * Starts only the base chain, from the classify types, with the dialog open until the chain
     * reports success or failure.
     */
    @OnClick(R.id.tv_action_bar_menu)
    public void cacheBase() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        mCacheDialog.show();
        isCacheBusiness = false;
        cacheBaseData();
    }

    /**
     * Ignored while a load is in progress. Retries the classify types when none is selected, which
     * is the case after they came back empty or failed, and otherwise retries the current page.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        if (mTypeInfo == null) {
            getClassifyType(false);
        } else {
            getRectifyClassifyList();
        }
    }

    /**
     * Collects the selected rows whose getDateType() is 0, marks each as level 1 and caches at
     * most 3 of them per call. Example: 4 selected rows give the limit toast and nothing is
     * cached.
     */
    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        List<RectifyClassifyInfo> list = new ArrayList<>();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                RectifyClassifyInfo info = mList.get(i);
                if (info != null) {
                    if (info.getDateType() == 0) {
                        if (info.isSelect()) {
                            // Level 1 makes cacheRectifyClassifyList request level 2 for this item
                            // and queue its children.
                            info.setLevel(1);
                            list.add(info);
                        }
                    }
                }
            }
        }
        if (list.isEmpty()) {
            ToastUtil.showToast(this, "请选择缓存数据");
            return;
        } else {
            if (list.size() > 3) {
                ToastUtil.showToast(this, "每次最多缓存3个数据");
                return;
            }
        }
        // Kept in a field so cacheInspectImg(list) can resume the business chain with the same
        // selection.
        this.selectList = list;
        mCacheDialog.show();
        cacheBusinessData(selectList);
    }

    private void initView() {
        tvActionTitle.setText("缓存整改数据");
        VisibleUtil.visible(tvActionMenu);
        tvActionMenu.setText("缓存基础数据");

        // Pulling stays off until loadComplete sets a mode that fits the first page.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mAdapter = new RectifyCacheRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Each row carries its RectifyClassifyInfo as the view tag; a tap flips its selected flag
        // and redraws the list.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RectifyClassifyInfo info = (RectifyClassifyInfo) view.getTag();
                if (info != null) {
                    info.setSelect(!info.isSelect());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Pull-down reloads from page 1 and replaces the rows; pull-up asks for the next page and
        // appends it.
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

        // One dialog instance is reused for every cache run.
        mCacheDialog = new CacheDialog(this);
        mCacheDialog.setConfirmInfo("正在缓存整改数据，请勿退出APP");

        typeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new RectifyTypeRecyclerAdapter(this);
        typeRecycler.setAdapter(typeAdapter);
        // Tapping the tab that is already selected does nothing. Any other tab resets paging to
        // page 1 in replace mode and shows the loading state before requesting the new type's
        // list.
        typeAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyInfo info = (ClassifyInfo) v.getTag();
                if (info != null) {
                    // Compared by reference, which works because the tabs hold the same
                    // ClassifyInfo objects as mTypeList.
                    if (mTypeInfo == info) {
                        return;
                    }
                    mTypeInfo = info;
                    isRefresh = true;
                    pageIndex = 1;
                    typeAdapter.setSelectedItem(mTypeInfo);
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loading();
                    getRectifyClassifyList();
                }
            }
        });
    }

    /**
     * Each element is created once here and reused for the whole life of the activity.
     */
    private void initData() {
        mClassifyTypeElement = new ClassifyTypeElement();
        mRectifyClassifyElement = new RectifyClassifyElement();
        mClassifyTreeElement = new ClassifyTreeElement();
        mSpaceTreeElement = new SpaceTreeElement();
        mResponsibleListElement = new ResponsibleListElement();
        mInspectContentListElement = new InspectContentListElement();
        mRectifyListElement = new RectifyListElement();
        mRectifyDetailElement = new RectifyDetailElement();
        mGetHouseAreaElement = new GetHouseAreaElement();
        mGetPublicAreaElement = new GetPublicAreaElement();
        mInspectImgListElement = new InspectImgListElement();
    }

    /**
     * Reuses the types already loaded for the tabs when there are any; otherwise fetches them
     * first in cache mode, which stores them and goes on the same way.
     */
    private void cacheBaseData() {
        if (mTypeList != null && mTypeList.size() != 0) {
            UserCacheUtil.putRectifyBase(CacheUtil.getProjectId(), "classify_type", gson.toJson(mTypeList));
            cacheClassifyTree();
        } else {
            getClassifyType(true);
        }
    }

    /**
     * 整改中 按分类缓存
     *
     * @param list
     */
    private void cacheBusinessData(List<RectifyClassifyInfo> list) {
        // Without a selected type the key ends in an empty id.
        String id = "";
        if (mTypeInfo != null) {
            id = mTypeInfo.getId();
        }

        // Reads the list stored earlier for this type; Gson gives null for missing data, which
        // takes the branch that stores the selection as it is.
        String data = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "rectify_classify_" + id);
        List<RectifyClassifyInfo> mList = new Gson().fromJson(data, new TypeToken<List<RectifyClassifyInfo>>() {
        }.getType());

        // Merges by id: a stored entry with the same id as a picked one is replaced and new ids
        // are appended. Example: stored [X, Y] and picked [Y', Z] give [X, Y', Z].
        if (mList != null && mList.size() > 0) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    RectifyClassifyInfo info = list.get(i);
                    if (info != null) {
                        boolean isAdd = true;
                        for (int j = 0; j < mList.size(); j++) {
                            RectifyClassifyInfo mInfo = mList.get(j);
                            if (mInfo != null) {
                                if (TextUtils.equals(info.getId(), mInfo.getId())) {
                                    mList.set(j, info);
                                    isAdd = false;
                                }
                            }
                        }

                        if (isAdd) {
                            mList.add(info);
                        }
                    }
                }
            }
        } else {
            mList = list;
        }

        // The merged list is written before the chain starts, so it is kept even if a later
        // request fails.
        UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(), "rectify_classify_" + id, gson.toJson(mList));
        // The chain consumes list in place: it removes the head as each item is handled and
        // appends level-2 children behind it.
        cacheRectifyClassifyList(list, new ArrayList<String>());
    }

    /**
     * isCache picks the caller. True means the base chain wants the types stored and then goes on
     * to the classify tree. False means the screen wants them as tabs, and its errors go to the
     * load state view instead of the dialog.
     */
    private void getClassifyType(final boolean isCache) {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mClassifyTypeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mTypeList = mClassifyTypeElement.parseResponse(response);
                if (isCache) {
                    UserCacheUtil.putRectifyBase(CacheUtil.getProjectId(), "classify_type", gson.toJson(mTypeList));
                    cacheClassifyTree();
                } else {
                    if (mTypeList != null && mTypeList.size() > 0) {
                        VisibleUtil.visible(typeRecycler);
                        // The first type becomes the selected tab and its list is loaded at once.
                        mTypeInfo = mTypeList.get(0);
                        typeAdapter.setList(mTypeList);
                        typeAdapter.setSelectedItem(mTypeInfo);
                        getRectifyClassifyList();
                    } else {
                        mLoadStateView.loadEmpty();
                        // Leaving no type selected makes reload fetch the types again.
                        mTypeInfo = null;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isCache) {
                    VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyActivity.this);
                    mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
                } else {
                    mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, CacheRectifyActivity.this));
                    mTypeInfo = null;
                }
            }
        }));
    }

    /**
     * 获取整改中数据
     */
    private void getRectifyClassifyList() {
        // Uses the current pageIndex and isRefresh, so callers set those first. The level
        // parameter is fixed at "1" for this screen.
        String id = "";
        if (mTypeInfo != null) {
            id = mTypeInfo.getId();
        }
        mRectifyClassifyElement.setParams(CacheUtil.getProjectId(), id, "1", pageIndex, pageSize);
        mRectifyClassifyElement.setParams(true);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyClassifyElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<RectifyClassifyInfo> list = mRectifyClassifyElement.parseResponse(response);
                // In replace mode the old list is cleared and the response takes its place, even
                // when that response is null; in append mode a null page adds nothing.
                if (isRefresh) {
                    if (mList != null && !mList.isEmpty()) {
                        mList.clear();
                    }
                    mList = list;
                } else if (list != null) {
                    mList.addAll(list);
                }
                // Passes the size of this page alone, which loadComplete uses to tell whether more
                // pages remain.
                loadComplete(true, (list == null ? 0 : list.size()), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, CacheRectifyActivity.this));
            }
        }));
    }

    /**
     * Sets the pull mode and the view state from the outcome. On success, a page of fewer than
     * pageSize rows means the end has been reached. Example: with pageSize 20 a page of 7 allows
     * only pull-down and appends the footer row, while 20 rows allow pulling both ways.
     */
    private void loadComplete(boolean isSuccess, int size, final String msg) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            // An empty result shows the empty state; msg is always empty on this path, so the
            // default empty text is used.
            if (mList == null || mList.isEmpty()) {
                if (TextUtils.isEmpty(msg)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(msg);
                }
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                return;
            } else {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
            }

            if (size < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new RectifyClassifyInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }

            mAdapter.setList(mList);
        } else {
            // A failed first page replaces the list with the failure state. A failed pull-up keeps
            // the rows, shows a toast and undoes the pageIndex step so the next pull-up asks for
            // the same page again.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(msg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(this, msg);
                --pageIndex;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        // Runs on every outcome and shows the date stored under "update_date", or clears the label
        // when none is stored.
        String date = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "update_date");
        if (TextUtils.isEmpty(date)) {
            tv_time.setText("");
        } else {
            tv_time.setText("上次缓存时间：" + date);
        }
    }

    /**
     * 检查内容 分类
     */
    private void cacheClassifyTree() {
        // Stores the whole tree under "classify_tree", then collects the depth-3 ids and caches
        // the inspect content of each one.
        mClassifyTreeElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mClassifyTreeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ClassifyTreeInfo> list = mClassifyTreeElement.parseResponse(response);

                LogUtil.e("CACHE", "classify size= " + (list == null ? "null" : list.size()));
                UserCacheUtil.putRectifyBase(CacheUtil.getProjectId(), "classify_tree", gson.toJson(list));
                ArrayList<String> result = new ArrayList<String>();
                get3ClassifyIds(list, 0, result);
                cacheInspectContentList(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * 空间结构树
     */
    private void cacheSpaceTree() {
        // Stores the space tree under "space_tree", then continues with the responsible list.
        mSpaceTreeElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mSpaceTreeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<SpaceTreeInfo> list = mSpaceTreeElement.parseResponse(response);

                LogUtil.e("CACHE", "space size= " + (list == null ? "null" : list.size()));
                UserCacheUtil.putRectifyBase(CacheUtil.getProjectId(), "space_tree", gson.toJson(list));
                cacheResponsibleList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * 树形房屋区域
     */
    private void cacheHouseTree() {
        // Stores the house area tree under "house_tree", then fetches the public area tree.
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
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * 获取公共区域信息
     */
    private void cachePublicAreaTree() {
        // Stores the public area tree under "public_tree", then continues with the responsible
        // list.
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
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * 按分类id逐个缓存检查内容
     *
     * @param ids
     */
    private void cacheInspectContentList(final List<String> ids) {
        // Handles the ids one at a time from the head of the list and goes on to the house tree
        // once none are left, including when the tree gave none.
        if (ids == null || ids.size() == 0) {
            cacheHouseTree();
            return;
        }

        final String id = ids.get(0);
        // Page 1 with a size of 1000 is taken as the whole content list of one classify id.
        mInspectContentListElement.setParams(id, 1, 1000);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInspectContentListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List list = mInspectContentListElement.parseResponse(response);

                LogUtil.e("CACHE", "inspect size= " + (list == null ? "null" : list.size()) + ", " + id);
                UserCacheUtil.putRectifyBase(CacheUtil.getProjectId(), "content_" + id, gson.toJson(list));
                // The head is removed only after its content is stored, so a failure leaves it at
                // the front of the list.
                ids.remove(0);
                cacheInspectContentList(ids);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * 获取三级分类id
     *
     * @param list
     * @param level
     * @param result
     */
    private void get3ClassifyIds(List<ClassifyTreeInfo> list, int level, List<String> result) {
        // Walks the tree depth first with roots at level 0 and adds the ids found at level 3, in
        // tree order. Example: root → child → grandchild → great-grandchild adds only the
        // great-grandchild's id. Nodes above level 3 with no children add nothing, and nothing
        // below level 3 is visited.
        if (list != null && list.size() > 0) {
            if (result == null) {
                result = new ArrayList<String>();
            }

            for (int i = 0; i < list.size(); i++) {
                ClassifyTreeInfo info = list.get(i);
                if (info != null) {
                    if (level == 3) {
                        result.add(info.getId());
                    } else {
                        if (info.getChildren() != null && info.getChildren().size() > 0) {
                            get3ClassifyIds(info.getChildren(), level + 1, result);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches up to 10000 responsible entries in one page, stores them under "responsible_list",
     * then moves on to the inspect images.
     */
    private void cacheResponsibleList() {
        mResponsibleListElement.setParams(CacheUtil.getProjectId(), 1, 10000);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mResponsibleListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<ResponsibleInfo> list = mResponsibleListElement.parseResponse(response);

                UserCacheUtil.putRectifyBase(CacheUtil.getProjectId(), "responsible_list", gson.toJson(list));
                cacheInspectImgList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * Downloads every inspect image and stores the list with local paths in place of the URLs that
     * were saved.
     */
    private void cacheInspectImgList() {
        mInspectImgListElement.setParams(CacheUtil.getProjectId(), 1, 10000);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInspectImgListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final List<InspectImgInfo> list = mInspectImgListElement.parseResponse(response);

                boolean isCache = true;
                InspectImgInfo info = null;
                // All non-null entries are counted before any load starts, so a load that calls
                // back at once cannot bring the count to 0 before the rest have started.
                mImgCount = 0;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        info = list.get(i);
                        if (info != null) {
                            ++mImgCount;
                            isCache = false;
                        }
                    }
                    // Passes the list index, not a count of non-null entries, so each callback
                    // updates the entry its URL came from.
                    for (int i = 0; i < list.size(); i++) {
                        info = list.get(i);
                        if (info != null) {
                            cacheInspectImg(list, info.getImgUrl(), i);
                        }
                    }
                }

                // With no non-null entry there is no load to call back, so the list is stored
                // directly.
                if (isCache) {
                    cacheInspectImg(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * A failed load or a bitmap that could not be saved leaves the entry's URL as it was.
     * Whichever callback brings mImgCount to 0 stores the whole list.
     */
    private void cacheInspectImg(final List<InspectImgInfo> list, String imgUrl, final int position) {
        Glide.with(this).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                --mImgCount;
                if (mImgCount == 0) {
                    cacheInspectImg(list);
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                File file = SystemCallUtil.saveBitmapToLocal(resource);
                if (file != null) {
                    if (list != null && position < list.size()) {
                        InspectImgInfo info = list.get(position);
                        if (info != null) {
                            info.setImgUrl(file.getAbsolutePath());
                        }
                    }
                }

                --mImgCount;
                if (mImgCount == 0) {
                    cacheInspectImg(list);
                }
            }
        });
    }

    /**
     * Last step of the base chain. It stores the inspect images, then either starts the business
     * chain with selectList or reports success.
     */
    private void cacheInspectImg(List<InspectImgInfo> list) {
        UserCacheUtil.putRectifyBase(CacheUtil.getProjectId(), "inspect_img", gson.toJson(list));

        hasCacheBase = true;
        if (isCacheBusiness) {
            cacheBusinessData(selectList);
        } else {
            mCacheDialog.setConfirmStatus("缓存成功");
        }
    }

    /**
     * Works as a queue. The head item's children are requested one level below it and stored under
     * "rectify_classify_" plus its id. Children of a level-1 item are queued as level 2, and the
     * ids of a level-2 item's children are collected into result. Example: picked [A] at level 1
     * with children B and C gives the queue [B, C]; their children's ids end up in result, which
     * goes to cacheRectifyList once the queue is empty.
     */
    private void cacheRectifyClassifyList(final List<RectifyClassifyInfo> list, final List<String> result) {
        if (list == null || list.size() == 0) {
            cacheRectifyList(result, new ArrayList<String>());
            return;
        }

        final RectifyClassifyInfo info = list.get(0);
        // The level sent is one above the item's own level, so a level-1 item asks for "2".
        mRectifyClassifyElement.setParams(CacheUtil.getProjectId(), info.getId(), String.valueOf(info.getLevel() + 1), 1, 10000);
        mRectifyClassifyElement.setParams(true);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyClassifyElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<RectifyClassifyInfo> mlist = mRectifyClassifyElement.parseResponse(response);

                // Stored before the children are checked, so an empty or null answer is stored as
                // well.
                UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(), "rectify_classify_" + info.getId(), gson.toJson(mlist));
                if (mlist != null && mlist.size() > 0) {
                    for (int i = 0; i < mlist.size(); i++) {
                        RectifyClassifyInfo tmpInfo = mlist.get(i);
                        if (tmpInfo != null) {
                            if (info.getLevel() == 1) {
                                tmpInfo.setLevel(info.getLevel() + 1);
                                list.add(tmpInfo);
                            } else if (info.getLevel() == 2) {
                                result.add(tmpInfo.getId());
                            }
                        }
                    }
                }

                // The head is removed only after its children are queued behind it, so newly
                // queued items are handled in the same pass.
                list.remove(0);
                cacheRectifyClassifyList(list, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * For each collected id, stores its rectify list under "rectify_list_" plus the id and gathers
     * the ids of its rectify records; when the ids run out, the details of all gathered records
     * are cached.
     */
    private void cacheRectifyList(final List<String> list, final List<String> result) {
        if (list == null || list.size() == 0) {
            cacheRectifyDetail(result);
            return;
        }

        final String id = list.get(0);
        // Page 1 with a size of 10000 is taken as the whole list of one id.
        mRectifyListElement.setParams(CacheUtil.getProjectId(), id, "", "", "", "0", 1, 10000);
        mRectifyListElement.setParams(false);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<RectifyInfo> mlist = mRectifyListElement.parseResponse(response);

                UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(), "rectify_list_" + id, gson.toJson(mlist));
                if (mlist != null && mlist.size() > 0) {
                    for (int i = 0; i < mlist.size(); i++) {
                        RectifyInfo info = mlist.get(i);
                        if (info != null) {
                            result.add(info.getId());
                        }
                    }
                }

                // Removed after a successful store, so a failure leaves the current id at the
                // head.
                list.remove(0);
                cacheRectifyList(list, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * Fetches one detail at a time; the chain ends with success once the list is empty, including
     * when no rectify record was found.
     */
    private void cacheRectifyDetail(final List<String> list) {
        if (list == null || list.size() == 0) {
            mCacheDialog.setConfirmStatus("缓存成功");
            return;
        }

        final String id = list.get(0);
        mRectifyDetailElement.setParams(id);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                RectifyDetailInfo info = mRectifyDetailElement.parseResponse(response);

                // The head is removed before the images load, so the image step goes on with only
                // the details that remain.
                list.remove(0);
                cacheRectifyDetailImg(list, id, info);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CacheRectifyActivity.this);
                mCacheDialog.setConfirmStatus("缓存失败，请稍后重试");
            }
        }));
    }

    /**
     * Counts every non-empty image of one detail into mImgCount, which starts at 1 and loses that
     * 1 only after every load has started, so a load that reports back at once cannot bring it to
     * 0 early. The point image uses index 0 and imgList entry i uses i + 1. Example: a point image
     * plus 2 list images gives 3 loads, and the detail is stored only when all three have reported
     * back. With no images at all, it is stored at once under the id it was requested by.
     */
    private void cacheRectifyDetailImg(final List<String> list, String id, final RectifyDetailInfo info) {
        mImgCount = 1;
        if (info != null) {
            if (!TextUtils.isEmpty(info.getPointImg())) {
                ++mImgCount;
                cacheRectifyImg(list, info, info.getPointImg(), 0);
            }
            if (info.getImgList() != null && info.getImgList().size() > 0) {
                for (int i = 0; i < info.getImgList().size(); i++) {
                    if (!TextUtils.isEmpty(info.getImgList().get(i))) {
                        ++mImgCount;
                        cacheRectifyImg(list, info, info.getImgList().get(i), i + 1);
                    }
                }
            }
        }
        if (--mImgCount == 0) {
            UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + id, gson.toJson(info));
            cacheRectifyDetail(list);
        }
    }

    /**
     * index 0 targets the point image and any other index targets imgList entry index - 1. A
     * failed load or a bitmap that could not be saved keeps the URL.
     */
    private void cacheRectifyImg(final List<String> list, final RectifyDetailInfo info, String imgUrl, final int index) {
        Glide.with(this).load(imgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                --mImgCount;
                if (mImgCount == 0) {
                    // This path stores the detail under info.getId(), the id inside the parsed
                    // detail, not the id it was requested by.
                    UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + info.getId(), gson.toJson(info));
                    cacheRectifyDetail(list);
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                File file = SystemCallUtil.saveBitmapToLocal(resource);
                if (file != null) {
                    if (index == 0) {
                        info.setPointImg(file.getAbsolutePath());
                    } else {
                        // The bounds check keeps a shorter imgList from throwing when the index
                        // does not fit.
                        if (info.getImgList() != null && index - 1 < info.getImgList().size()) {
                            info.getImgList().set(index - 1, file.getAbsolutePath());
                        }
                    }
                }
                --mImgCount;
                if (mImgCount == 0) {
                    UserCacheUtil.putRectifyBusiness(CacheUtil.getProjectId(), "rectify_detail_" + info.getId(), gson.toJson(info));
                    cacheRectifyDetail(list);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks VolleyUtil to cancel pending requests for all eleven request elements, so their
     * listeners should not act on the finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyTypeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyClassifyElement);
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyTreeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mSpaceTreeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mResponsibleListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mInspectContentListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyListElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetHouseAreaElement);
        VolleyUtil.getInstance().cancelPendingRequests(mGetPublicAreaElement);
        VolleyUtil.getInstance().cancelPendingRequests(mInspectImgListElement);


    }
}

/*
 * Shows the rectification-tracking screen. It has a horizontal strip of classify types, a paged
 * pull-to-refresh list of classify entries for the selected type, a filter button and a
 * rectify-code search box. When the view is created, the data source is chosen by network state.
 * Online, getClassifyType fetches the types over Volley, then getRectifyClassifyList fetches a
 * page, which loadComplete merges into mList and shows. Offline, getCacheClassifyType and
 * getCacheRectifyClassifyList parse JSON stored through UserCacheUtil instead. The load paths
 * share the fields mTypeInfo, pageIndex, isRefresh and isCache, reading or resetting them. A
 * search runs rectifySearch, which either opens the detail screen or chains into getRectifyDetail
 * before opening the rectify screen.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.qualelin.server.kinclient.rectify.RectifyActivity;
import com.qualelin.server.kinclient.rectify.RectifyClassifyActivity;
import com.qualelin.server.kinclient.rectify.RectifyDetailActivity;
import com.qualelin.server.kinclient.rectify.RectifyFilterActivity;
import com.qualelin.server.kinclient.rectify.adapter.RectifyClassifyRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.adapter.RectifyTypeRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.CacheInspectInfo;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyDetailInfo;
import com.qualelin.server.kinclient.rectify.data.RectifySearchInfo;
import com.qualelin.server.kinclient.rectify.download.ClassifyTypeElement;
import com.qualelin.server.kinclient.rectify.download.RectifyClassifyElement;
import com.qualelin.server.kinclient.rectify.download.RectifyDetailElement;
import com.qualelin.server.kinclient.rectify.download.RectifySearchElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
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

import java.io.Serializable;
import java.util.List;

/**
 * 整改跟踪页面
 */
public class RectifyFragment extends BaseFragment {

    /**
     * The bound views below are set by ButterKnife.bind in onCreateView and cleared by
     * mUnbinder.unbind in onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.iv_action_bar_menu)
    ImageView ivActionMenu;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;//加载状态view

    @BindView(R.id.layout_ui_container)
    View mUiContainer;//界面容器view

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    @BindView(R.id.id_recyclerview)
    RecyclerView typeRecycler;


    /**
     * Backing list handed to mAdapter. A refresh or cache read replaces it, a later page is
     * appended to it, and after a short page loadComplete appends a RectifyClassifyInfo(1) row.
     */
    private List<RectifyClassifyInfo> mList;
    /**
     * The inner RecyclerView, taken from pullToRefresh in initView.
     */
    private RecyclerView recyclerView;
    private RectifyClassifyRecyclerAdapter mAdapter;
    private Unbinder mUnbinder;
    /**
     * Each element object sets the parameters of one request kind and parses its response. The
     * same instances are passed to cancelPendingRequests in onDestroyView.
     */
    private ClassifyTypeElement mClassifyTypeElement;
    private RectifyClassifyElement mRectifyClassifyElement;
    private RectifySearchElement mRectifySearchElement;
    private RectifyDetailElement mRectifyDetailElement;
    /**
     * True when the next list response should replace mList (first page) and false when it should
     * be appended (pull-up). loadComplete also uses it to choose between the full failure view and
     * a toast.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number. It is incremented before a pull-up request and decremented again in
     * loadComplete if that request fails.
     */
    private int pageIndex = 1;//加载的是第几页数据
    /**
     * Page size sent with each list request; a page returning fewer rows than this is treated as
     * the last one.
     */
    private int pageSize = 20;
    private   RectifyTypeRecyclerAdapter typeAdapter;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Selected classify type. It is null when no types were loaded; list requests then send an
     * empty classify id, and reload asks for the types again.
     */
    private ClassifyInfo mTypeInfo;
    /**
     * Last answer stored by isCache(): true when no usable network was found. It is forwarded to
     * child screens and read in onActivityResult.
     */
    private boolean isCache = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rectify, container, false);
        // Binding has to happen before initView, because initView configures the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        initView();
        initData();
        // Only the loading state is visible at first; the list container and the type strip stay
        // hidden until data arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        VisibleUtil.gone(typeRecycler);
        mLoadStateView.loading();

        // Offline, both types and list come from the local cache; online, both come from the
        // server.
        if (isCache()) {
            getCacheClassifyType();
        } else {
            getClassifyType();
        }
        return view;
    }

    private boolean isCache() {
         // The network is checked again on every call and the answer is stored in the isCache
         // field, so each load decision also refreshes that shared flag.
         isCache = !NetworkUtil.isNetworkUsable(getContext());
        return isCache;
    }

    @OnClick(R.id.iv_action_bar_menu)
    public void filter() {
        // Returns early when ResubmitUtil reports a repeat click, so rapid taps start only one
        // filter screen.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), RectifyFilterActivity.class);
        intent.putExtra("key_is_from_home", true);
        startActivity(intent);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Tapping the state view while it already shows loading does nothing, so a second request
        // is not queued.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        // With no selected type, the type request itself failed or returned nothing, so it is
        // repeated; otherwise only the list for the current type is reloaded.
        if (mTypeInfo==null){
           if (isCache()) {
               getCacheClassifyType();
           } else {
               getClassifyType();
           }
       }else {
           if (isCache()) {
               getCacheRectifyClassifyList();
           } else {
               getRectifyClassifyList();
           }
       }
    }

    private void initView() {
        VisibleUtil.gone(ivActionBack);

        tvActionTitle.setText("整改跟踪");

        VisibleUtil.visible(ivActionMenu);
        ivActionMenu.setImageResource(R.drawable.pic_filter);

        // Pull gestures stay disabled until loadComplete or the cache path sets a mode from the
        // first result.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        mAdapter = new RectifyClassifyRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row view carries its RectifyClassifyInfo as its tag; rows whose tag is null
                // are ignored.
                RectifyClassifyInfo info = (RectifyClassifyInfo)v.getTag();
                if (info != null) {
                    Intent intent = new Intent(getContext(), RectifyClassifyActivity.class);
                    intent.putExtra("key_classify_id", info.getId());
                    // Opens the classify screen at level "2" for the tapped entry, passing isCache
                    // so that screen uses the same source. A RESULT_OK return triggers a reload in
                    // onActivityResult.
                    intent.putExtra("key_classify_level", "2");
                    intent.putExtra("key_is_cache", isCache);
                    startActivityForResult(intent, IntentUtil.REQUEST_RECTIFY);
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down always restarts from page 1 and replaces the list.
                isRefresh = true;
                pageIndex = 1;
                if (isCache()){
                    getCacheRectifyClassifyList();
                }else {
                    getRectifyClassifyList();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page; its rows are appended to mList rather than
                // replacing it.
                isRefresh = false;
                pageIndex++;
                getRectifyClassifyList();
            }
        });
        typeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new RectifyTypeRecyclerAdapter(getContext());
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyInfo info = (ClassifyInfo)v.getTag();
                if (info != null) {
                    // Tapping the type that is already selected is ignored; the comparison is by
                    // reference against the object held from the adapter's list.
                    if (mTypeInfo==info){
                        return;
                    }
                    mTypeInfo=info;
                    typeAdapter.setSelectedItem(mTypeInfo);
                    VisibleUtil.visible(mLoadStateView);
                    VisibleUtil.gone(mUiContainer);
                    mLoadStateView.loading();
                    //切换类型时从第一页重新加载
                    isRefresh = true;
                    pageIndex = 1;
                    if (isCache()){
                        getCacheRectifyClassifyList();
                    }else {
                        getRectifyClassifyList();
                    }

                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; other actions return false so the
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String rectifyCode = v.getText().toString().trim();
                    if (TextUtils.isEmpty(rectifyCode)||rectifyCode.length()<3) {
                        ToastUtil.showToast(getContext(),"请输入整改编号，最少输入3位编号");
                    } else {
                        // Left-pads the code with zeros to six characters, so "123" becomes
                        // "000123". Because at least three characters are required, the loop runs
                        // at most three times, and codes of six or more characters are sent
                        // unchanged.
                        while( rectifyCode.length()< 6){
                            rectifyCode = "0" +  rectifyCode;

                        }
                        rectifySearch(rectifyCode);
                    }
                    return true;
                }
                return false;
            }
        });

    }
    private void initData() {
        // One instance per request kind is created and reused for parameters, parsing and
        // cancellation.
        mClassifyTypeElement = new ClassifyTypeElement();
        mRectifyClassifyElement = new RectifyClassifyElement();
        mRectifySearchElement = new RectifySearchElement();
        mRectifyDetailElement = new RectifyDetailElement();
    }

    private void getClassifyType() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mClassifyTypeElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        final List<ClassifyInfo> list = mClassifyTypeElement.parseResponse(response);
                        // A null or empty type list shows the empty state and clears mTypeInfo.
                        // Otherwise the first type is selected and highlighted, and its list is
                        // requested.
                        if (list==null||list.size()<=0){
                            mLoadStateView.loadEmpty();
                            mTypeInfo=null;
                        }else {
                            VisibleUtil.visible(typeRecycler);
                            mTypeInfo=list.get(0);
                            typeAdapter.setList(list);
                            typeAdapter.setSelectedItem(mTypeInfo);
                            getRectifyClassifyList();
                        }
                        // The search box is revealed whatever the outcome, so a code search stays
                        // possible even when the types failed to load.
                        VisibleUtil.visible(et_search);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                 // Errors are handled without a toast; the message is shown in the failure view,
                 // which can be tapped to call reload.
                 mLoadStateView.loadFailed( VolleyErrorHelper.getMessage(error, getContext()));
                mTypeInfo=null;
                VisibleUtil.visible(et_search);
            }
        }));
    }

    private void getRectifyClassifyList() {
        // An empty classify id is sent when no type is selected.
        String classifyId="";
        if (mTypeInfo!=null)classifyId=mTypeInfo.getId();
        // The request is built from the current project, the selected type, pageIndex and
        // pageSize, so callers set those fields before calling.
        mRectifyClassifyElement.setParams(CacheUtil.getProjectId(),classifyId,"1", pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyClassifyElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<RectifyClassifyInfo> list = mRectifyClassifyElement.parseResponse(response);
                        // On refresh the parsed page replaces mList, possibly with null; on a
                        // later page, a non-null result is appended. loadComplete is given the
                        // size of this page only, not of the whole list.
                        if (isRefresh) {

                            if (mList != null && !mList.isEmpty()) {
                                mList.clear();
                            }
                            mList = list;
                        } else if (list != null) {
                            mList.addAll(list);
                        }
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
     * Ends any pull animation first. On success it shows either the empty state or the list, and
     * picks the pull mode from loadSize. On failure, a first-page load shows the failure view,
     * while a failed later page shows a toast and rolls pageIndex back.
     */
    private void loadComplete(boolean success, int loadSize, String message) {
        pullToRefresh.onRefreshComplete();

        if (success) {
            if (mList == null || mList.isEmpty()) {
                //显示空布局
                if (TextUtils.isEmpty(message)) {
                    mLoadStateView.loadEmpty();
                } else {
                    mLoadStateView.loadEmpty(message);
                }
                VisibleUtil.visible(mLoadStateView);//显示加载状态view
                VisibleUtil.gone(mUiContainer);//隐藏界面容器
                return;
            } else {
                VisibleUtil.visible(mUiContainer);//显示界面容器
                VisibleUtil.gone(mLoadStateView);
            }

            // A page of 7 rows (7 < 20) means no more data. Pull-up is then disabled and the
            // RectifyClassifyInfo(1) row goes into mList itself, where it stays until a refresh
            // replaces the list. A full page of 20 enables both pull directions.
            if (loadSize < pageSize) {
                //显示没有更多
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new RectifyClassifyInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed first page leaves only pull-down available, so the user can retry from the
            // top.
            if (isRefresh) {//下拉刷新
                //显示加载失败
                VisibleUtil.visible(mLoadStateView);//显示加载状态view
                VisibleUtil.gone(mUiContainer);//隐藏界面容器
                mLoadStateView.loadFailed(message);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {//上拉加载更多
                ToastUtil.showToast(getContext(), message);
                // Undoes the increment made in onPullUpToRefresh so a retry asks for the same page
                // again; if page 3 fails, pageIndex returns to 2.
                --pageIndex;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 整改搜索
     */
    private void rectifySearch(String rectifyCode) {
        // The loading dialog stays up until this request finishes, or until the detail request it
        // chains into finishes.
        showLoadingDialog();

        mRectifySearchElement.setParams(CacheUtil.getProjectId(), rectifyCode);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifySearchElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        RectifySearchInfo info = mRectifySearchElement.parseResponse(response);
                        if (info != null) {
                            // Status "1" opens RectifyDetailActivity at once. Any other status
                            // keeps the dialog open and fetches full details through
                            // getRectifyDetail, which dismisses it.
                            if ("1".equals(info.getRectifyStatus())) {
                                dissmissLoadingDialog();

                                Intent intent = new Intent(getContext(), RectifyDetailActivity.class);
                                intent.putExtra("key_rectify_id", info.getId());
                                intent.putExtra("key_is_cache", false);
                                startActivity(intent);
                            } else {
                                getRectifyDetail(info.getId());
                            }
                        } else {
                            // A response that parses to null only closes the dialog, with no
                            // message shown.
                            dissmissLoadingDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, getActivity());
            }
        }));
    }

    /**
     * 获取整改详情
     */
    private void getRectifyDetail(String rectifyId) {
        // Called only from rectifySearch, while its loading dialog is still showing; the dialog is
        // dismissed as soon as a response arrives.
        mRectifyDetailElement.setParams(rectifyId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mRectifyDetailElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();

                        RectifyDetailInfo info = mRectifyDetailElement.parseResponse(response);
                        if (info != null) {
                            // Copies the summary fields of the detail into a CacheInspectInfo that
                            // travels as key_rectify_info; the manager name is stored as the
                            // responsible name.
                            CacheInspectInfo rectifyInfo = new CacheInspectInfo(0);
                            rectifyInfo.setId(info.getId());
                            rectifyInfo.setRectifyCode(info.getRectifyCode());
                            rectifyInfo.setClassifyName(info.getClassifyName());
                            rectifyInfo.setClassifyOneName(info.getClassifyOneName());
                            rectifyInfo.setClassifyTwoName(info.getClassifyTwoName());
                            rectifyInfo.setClassifyThreeName(info.getClassifyThreeName());
                            rectifyInfo.setProjectId(info.getProjectId());
                            rectifyInfo.setProjectNmae(info.getProjectName());
                            rectifyInfo.setHouseName(info.getHouseName());
                            rectifyInfo.setIsCheck(info.getIsCheck());
                            rectifyInfo.setIsRedLine(info.getIsRedLine());

                            rectifyInfo.setResponsibleName(info.getManagerName());

                            Intent intent = new Intent(getContext(), RectifyActivity.class);
                            intent.putExtra("key_rectify_id", info.getId());
                            // The content and image list are cast to Serializable to fit into the
                            // Intent extras, so their runtime types must implement it or the cast
                            // throws ClassCastException.
                            intent.putExtra("key_rectify_content", (Serializable) info.getContentVo());
                            intent.putExtra("key_rectify_img", (Serializable) info.getImgList());
                            intent.putExtra("key_classify_id", info.getThreeClassifyId());
                            intent.putExtra("key_house_id", info.getHouseId());
                            intent.putExtra("key_is_cache", false);

                            intent.putExtra("key_rectify_info", rectifyInfo);
                            // Started for result, so a RESULT_OK return reloads the list through
                            // onActivityResult.
                            startActivityForResult(intent, IntentUtil.REQUEST_RECTIFY);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, getActivity());
            }
        }));
    }

    /**
     * Reloads the first page from the server with the loading view shown; used after a child
     * screen returns RESULT_OK while online.
     */
    private void refreshView() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        isRefresh = true;
        pageIndex = 1;
        getRectifyClassifyList();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentUtil.REQUEST_RECTIFY && resultCode == Activity.RESULT_OK) {
            // Uses the isCache value stored by the last isCache() call rather than checking the
            // network again.
            if (isCache) {
                getCacheRectifyClassifyList();
            } else {
                refreshView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first; then pending requests for each of the four elements are
        // cancelled through VolleyUtil.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyTypeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyClassifyElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifySearchElement);
        VolleyUtil.getInstance().cancelPendingRequests(mRectifyDetailElement);
    }

    /**
     * 刚进入页面的时候或者刷新的时候，先加载首页类型的缓存数据
     *
     */
    private void getCacheClassifyType() {
        // Types are stored per project under the key "classify_type" as a JSON array and parsed
        // with Gson into ClassifyInfo items; a null result is handled like an empty list.
        String classifyType = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(), "classify_type");

        Gson gson = new Gson();
        List<ClassifyInfo> list = gson.fromJson(classifyType, new TypeToken<List<ClassifyInfo>>() {}.getType());
        // Mirrors the online type path, but continues with the cached list instead of a server
        // request.
        if (list==null||list.size()<=0){
            mLoadStateView.loadEmpty();
            mTypeInfo=null;
        }else {
            VisibleUtil.visible(typeRecycler);
            mTypeInfo=list.get(0);
            typeAdapter.setList(list);
            typeAdapter.setSelectedItem(mTypeInfo);
            getCacheRectifyClassifyList();
        }
        VisibleUtil.visible(et_search);
    }

    private void getCacheRectifyClassifyList() {
        // Ends any pull animation first, because this path is also reached from pull-down while
        // offline.
        pullToRefresh.onRefreshComplete();
        String  classifyId="";
        if (mTypeInfo!=null)classifyId=mTypeInfo.getId();
        // Each type's list is cached under "rectify_classify_" plus the type id, so id 12 gives
        // the key rectify_classify_12.
        String classifyList = UserCacheUtil.getRectifyBusiness(CacheUtil.getProjectId(), "rectify_classify_" + classifyId );
        Gson gson01 = new Gson();
        // The parsed list replaces mList outright. No paging is applied offline, so the whole
        // cached list is shown at once and only pull-down is enabled.
        mList = gson01.fromJson(classifyList, new TypeToken<List<RectifyClassifyInfo>>() {}.getType());
        if (mList != null && mList.size() > 0) {
            //显示界面
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            mAdapter.setList(mList);
            pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            //显示空布局
            VisibleUtil.gone(mUiContainer);
            VisibleUtil.visible(mLoadStateView);
            mLoadStateView.loadEmpty();
        }
    }
}

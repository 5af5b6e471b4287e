/*
 * Shows one level of a classification tree as a list and returns the chosen item to the caller
 * through setResult. onCreate reads the parent id, level, pick and cascade flags and the chain of
 * parents from the Intent. It then fills the list either from the cached tree when the network is
 * unusable, or by paged requests through getClassifyList and loadComplete. A tap either returns
 * the item or, via isSelected, starts another instance of this activity one level deeper with the
 * tapped item appended to mParentList. onActivityResult passes a child's OK result straight up, so
 * the whole chain of instances finishes together, while a cancel pops the last parent.
 */
package com.qualelin.server.kinclient.rectify;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.rectify.adapter.ClassifyRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.ClassifyTreeInfo;
import com.qualelin.server.kinclient.rectify.download.ClassifyListElement;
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
import java.util.ArrayList;
import java.util.List;

public class ClassifyListActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    private RecyclerView recyclerView;
    private ClassifyRecyclerAdapter mAdapter;
    /**
     * Rows shown by the adapter; after a short page it also ends with an item built with argument
     * 1, while rows built from the cache use 0, and submit only accepts data type 0.
     */
    private List<ClassifyInfo> mList;
    /**
     * Items tapped on the way down from the top level, in order; each child level receives it and
     * it is attached to whichever item is returned.
     */
    private List<ClassifyInfo> mParentList;

    private ClassifyListElement mClassifyListElement;
    /**
     * Tells onResponse and loadComplete whether a page replaces mList or is appended to it.
     */
    private boolean isRefresh = true;
    /**
     * pageIndex is 1-based and is reset to 1 by pull-down.
     */
    private int pageIndex = 1, pageSize = 20;
    /**
     * True when onCreate found no usable network; rows then come only from the cached tree and
     * reload does nothing.
     */
    private boolean isCache = false;
    private String mPid;
    private boolean isPick = false;
    /**
     * 1 for the top level; isSelected only opens a deeper level while this is below 3.
     */
    private int mLevel = 1;
    private boolean isCascade = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        mPid = getIntent().getStringExtra("key_classify_id");
        isPick = getIntent().getBooleanExtra("key_is_pick", false);
        mLevel = getIntent().getIntExtra("key_classify_level", 1);
        isCascade = getIntent().getBooleanExtra("key_is_cascade", false);
        mParentList = (List<ClassifyInfo>) getIntent().getSerializableExtra("key_classify_info");
        initView();
        initData();
        // The network is checked once here; later pulls and reloads do not switch between cache
        // and server.
        isCache = !NetworkUtil.isNetworkUsable(this);
        if (isCache) {
            String classifyData = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(), "classify_tree");
            Gson gson = new Gson();
            List<ClassifyTreeInfo> list = gson.fromJson(classifyData, new TypeToken<List<ClassifyTreeInfo>>() {
            }.getType());
            mList = getCacheClassifyList(list, mPid);
            if (mList != null && mList.size() > 0) {
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                mAdapter.setList(mList);
                // The cached tree already holds every row of this level, so pull-to-refresh paging
                // is turned off.
                pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadEmpty();
            }
        } else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loading();
            getClassifyList();
        }
    }

    @OnClick({R.id.img_action_bar_back})
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Returns the first row that is selected and has data type 0; if there is none, the toast
        // below is shown and the screen stays open.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                ClassifyInfo info = mList.get(i);
                if (info != null && info.getDateType() == 0 && info.isSelect()) {
                    info.setParentList(mParentList);
                    Intent intent = new Intent();
                    intent.putExtra("key_classify_info", info);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
            }
        }
        ToastUtil.showToast(this,"请选择分类");
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Cached data cannot be refetched, and a load already in progress is not started twice.
        if (isCache) {
            return;
        }
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getClassifyList();
    }

    private void initView() {
        tvTitle.setText("选择分类");
        tvActionMenu.setText("确认");
        // The confirm button is shown only in pick mode; otherwise a tap on a row returns the
        // result directly.
        if (isPick) {
            VisibleUtil.visible(tvActionMenu);
        }
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ClassifyRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setIsPick(isPick);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's tag is read as its ClassifyInfo; only a true result from isSelected
                // returns it here, while opening a deeper level keeps this screen on the back
                // stack.
                ClassifyInfo info = (ClassifyInfo) view.getTag();
                if (info != null && isSelected(info)) {
                    info.setParentList(mParentList);
                    Intent intent = new Intent();
                    intent.putExtra("key_classify_info", info);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down restarts from page 1, and the response replaces mList.
                isRefresh = true;
                pageIndex = 1;
                getClassifyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                isRefresh = false;
                // Pull-up asks for the next page, and the response is appended; loadComplete steps
                // pageIndex back if this request fails.
                pageIndex++;
                getClassifyList();
            }
        });
    }

    private void initData() {
        mClassifyListElement = new ClassifyListElement();
    }


    /**
     * Requests one page of the children of mPid in the current project, using pageIndex and
     * pageSize; both the success and the error path end in loadComplete.
     */
    private void getClassifyList() {
        mClassifyListElement.setParams(CacheUtil.getProjectId(), mPid, pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(mClassifyListElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                List<ClassifyInfo> list = mClassifyListElement.parseResponse(response);
                                if (isRefresh) {
                                    if (mList != null && !mList.isEmpty()) {
                                        mList.clear();
                                    }
                                    mList = list;
                                } else if (list != null) {
                                    mList.addAll(list);
                                }
                                // listCount is the size of this page alone, which loadComplete
                                // compares with pageSize to decide whether more pages exist.
                                loadComplete(true, list == null ? 0 : list.size(), "");
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ClassifyListActivity.this));
                            }
                        }
                )
        );
    }

    /**
     * Always ends the pull animation first, then chooses between the empty, list and failure
     * states; success calls pass an empty message, so the empty state shows its default text.
     */
    private void loadComplete(boolean isSuccess, int listCount, String errorMsg) {
        pullToRefresh.onRefreshComplete();
        if (isSuccess) {
            if (mList == null || mList.isEmpty()) {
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
            // A page shorter than pageSize is the last one. For example, 7 rows with pageSize 20
            // leave only pull-down enabled and append the end item, while exactly 20 rows enable
            // both directions.
            if (listCount < pageSize) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mList.add(new ClassifyInfo(1));
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            mAdapter.setList(mList);
        } else {
            // A failed first page replaces the list with the failure view, whose click calls
            // reload. A failed later page keeps the rows, shows a toast and rolls pageIndex back
            // so the next pull-up asks for the same page.
            if (isRefresh) {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadFailed(errorMsg);
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.showToast(ClassifyListActivity.this,errorMsg);
                pageIndex--;
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the deeper level is forwarded unchanged and this level finishes too.
        // Any other result removes the parent this level appended before launching it, so the
        // chain again matches the levels still open.
        if (requestCode == IntentUtil.REQUEST_CLASSIFY) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                if (mParentList != null && mParentList.size() > 0) {
                    mParentList.remove(mParentList.size() - 1);
                }
            }
        }
    }

    // Returns whether the tapped item is the result; opens the next level when it has one
    private boolean isSelected(ClassifyInfo info) {
        boolean isSelect = false;
        boolean isGo = false;
        // The item with this fixed name is returned only outside pick mode; in pick mode a tap on
        // it does nothing here.
        if ("红线项".equals(info.getName())) {
            if (!isPick) {
                isSelect = true;
            }
        } else {
            // In pick mode a tap never returns an item: levels 1 and 2 open the next level, and at
            // level 3 the choice is left to submit.
            if (isPick) {
                if (mLevel < 3) {
                    isGo = true;
                }
            } else {
                // Outside pick mode, cascade walks down to level 3 before a tap returns an item;
                // without cascade the first tap returns it. For example, with cascade on, a tap at
                // level 2 opens level 3, whose tap returns.
                if (isCascade && mLevel < 3) {
                    isGo = true;
                } else {
                    isSelect = true;
                }
            }
        }
        if (isGo) {
            if (mParentList == null) {
                mParentList = new ArrayList<>();
            }
            // The parent is appended before launching; onActivityResult removes it again if the
            // child comes back without OK.
            mParentList.add(info);
            Intent intent = new Intent(ClassifyListActivity.this, ClassifyListActivity.class);
            intent.putExtra("key_is_pick", isPick);
            intent.putExtra("key_is_cascade", isCascade);
            intent.putExtra("key_classify_id", info.getId());
            intent.putExtra("key_classify_level", mLevel + 1);
            intent.putExtra("key_classify_info", (Serializable) mParentList);
            startActivityForResult(intent, IntentUtil.REQUEST_CLASSIFY);
        }
        return isSelect;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued requests keyed by mClassifyListElement when the activity goes away.
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyListElement);
    }

    /**
     * Searches the cached tree depth-first. With an empty pid it returns the top-level nodes;
     * otherwise it finds the node whose id equals pid and returns its direct children, copying id,
     * parent id and name into type-0 ClassifyInfo rows. For example, in tree A{B{C,D}} with pid B,
     * A does not match, and the recursion into A's children matches B and returns [C, D]. A match
     * without children yields an empty list, which callers treat like no match and keep scanning;
     * null comes only from null or empty input.
     */
    private List<ClassifyInfo> getCacheClassifyList(List<ClassifyTreeInfo> listTree, String pid) {
        if (listTree == null || listTree.size() <= 0) {
            return null;
        }
        List<ClassifyInfo> list = new ArrayList<ClassifyInfo>();
        for (int i = 0; i < listTree.size(); i++) {
            ClassifyTreeInfo info = listTree.get(i);
            if (info == null) {
                continue;
            }
            if (TextUtils.isEmpty(pid)) {
                ClassifyInfo getInfo = new ClassifyInfo(0);
                getInfo.setId(info.getId());
                getInfo.setPid(info.getParentId());
                getInfo.setName(info.getName());
                list.add(getInfo);
            } else {
                if (pid.equals(info.getId())) {
                    if (info.getChildren() != null && info.getChildren().size() > 0) {
                        for (int j = 0; j < info.getChildren().size(); j++) {
                            ClassifyTreeInfo childInfo = info.getChildren().get(j);
                            if (childInfo == null) {
                                continue;
                            }
                            ClassifyInfo getInfo = new ClassifyInfo(0);
                            getInfo.setId(childInfo.getId());
                            getInfo.setPid(childInfo.getParentId());
                            getInfo.setName(childInfo.getName());
                            list.add(getInfo);
                        }
                    }
                    return list;
                } else {
                    List<ClassifyInfo> getList = getCacheClassifyList(info.getChildren(), pid);
                    if (getList != null && !getList.isEmpty()) {
                        return getList;
                    }
                }
            }
        }
        return list;
    }


}

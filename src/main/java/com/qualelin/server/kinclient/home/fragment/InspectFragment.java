/*
 * Drives a three-level classification picker that leads into an inspection screen. It loads a list
 * of classification types, either from the network or, when NetworkUtil reports no usable network,
 * from JSON cached per project. It lets the user pick level 1, 2 and 3 items in turn through
 * ClassifyListActivity, and once level 3 is picked it loads that item's inspection content into a
 * list. Switching between types saves the current picks in parallel per-type lists and restores
 * any picks made earlier for the newly chosen type. Submit passes the full chain to
 * InspectActivity.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.qualelin.server.kinclient.rectify.InspectActivity;
import com.qualelin.server.kinclient.rectify.adapter.InspectContentRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.adapter.RectifyTypeRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.InspectContentInfo;
import com.qualelin.server.kinclient.rectify.download.ClassifyTypeElement;
import com.qualelin.server.kinclient.rectify.download.InspectContentListElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class InspectFragment extends BaseFragment {
    @BindView(R.id.id_scroll)
    ScrollView scrollView;

    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.tv_level_1)
    TextView tv_level_1;
    @BindView(R.id.tv_level_2)
    TextView tv_level_2;
    @BindView(R.id.tv_level_3)
    TextView tv_level_3;

    @BindView(R.id.id_content)
    View v_content;

    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.id_recyclerview)
    RecyclerView typeRecycler;
    private RectifyTypeRecyclerAdapter typeAdapter;

    private Unbinder mUnbinder;

    private InspectContentRecyclerAdapter mAdapter;

    private ClassifyTypeElement mClassifyTypeElement;
    private InspectContentListElement mInspectContentListElement;
    /**
     * Records which level's picker was opened last (1, 2 or 3), so onActivityResult knows which
     * slot the returned item fills; it must be set before startActivityForResult.
     */
    private int mLevel;
    private ClassifyInfo mTypeInfo;
    private ClassifyInfo mClassifyInfo1;
    private ClassifyInfo mClassifyInfo2;
    private ClassifyInfo mClassifyInfo3;

    private List<InspectContentInfo> mList;

    /**
     * Overwritten by every isCache() call, so it only reflects the most recent network check.
     */
    private boolean isCache = false;

    //缓存
    private List<ClassifyInfo> mTypeList = new ArrayList<>();
    /**
     * Together with mTypeList, these five lists are parallel. Index i in each holds the type and
     * the level 1-3 picks and content saved for that type, so they must always be added to or set
     * together. Entries other than the type may be null.
     */
    private List<ClassifyInfo> mClassifyList1 = new ArrayList<>();
    private List<ClassifyInfo> mClassifyList2 = new ArrayList<>();
    private List<ClassifyInfo> mClassifyList3 = new ArrayList<>();
    private List<List<InspectContentInfo>> mContentList = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_inspect, container, false);
        // Binding must happen before initView, which configures the bound recyclers and title.
        mUnbinder = ButterKnife.bind(this, root);
        initView();
        initData();
        // The scroll area stays hidden behind the loading view until a non-empty type list arrives
        // from either source.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(scrollView);
        mLoadStateView.loading();
        if (isCache()) {
            getCacheClassifyType();
        } else {
            getClassifyType();
        }
        return root;
    }


    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the status view are ignored while a load is already running, so the type list is
        // not requested twice.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        if (isCache()) {
            getCacheClassifyType();
        } else {
            getClassifyType();
        }
    }

    @OnClick(R.id.id_level_1)
    public void level_1() {
        // Level 1 needs a selected type, whose id tells the picker what to list. Levels 2 and 3
        // below follow the same pattern, each using the level above.
        if (ResubmitUtil.isRepeatClick()) return;
        if (mTypeInfo == null) {
            ToastUtil.showToast(getContext(), "请选择分类类型");
            return;
        }
        mLevel = 1;
        Intent intent = new Intent(getContext(), ClassifyListActivity.class);
        intent.putExtra("key_classify_id", mTypeInfo.getId());
        startActivityForResult(intent, IntentUtil.REQUEST_CLASSIFY);
    }

    @OnClick(R.id.id_level_2)
    public void level_2() {
        if (ResubmitUtil.isRepeatClick()) return;
        if (mClassifyInfo1 == null) {
            ToastUtil.showToast(getContext(), "请选择上一级分类");
            return;
        }
        mLevel = 2;
        Intent intent = new Intent(getContext(), ClassifyListActivity.class);
        intent.putExtra("key_classify_id", mClassifyInfo1.getId());
        startActivityForResult(intent, IntentUtil.REQUEST_CLASSIFY);
    }

    @OnClick(R.id.id_level_3)
    public void level_3() {
        if (ResubmitUtil.isRepeatClick()) return;
        if (mClassifyInfo2 == null) {
            ToastUtil.showToast(getContext(), "请选择上一级分类");
            return;
        }
        mLevel = 3;
        Intent intent = new Intent(getContext(), ClassifyListActivity.class);
        intent.putExtra("key_classify_id", mClassifyInfo2.getId());
        startActivityForResult(intent, IntentUtil.REQUEST_CLASSIFY);
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) return;
        // Submit is refused unless the type and all three levels are chosen. The level items are
        // passed whole as extras, alongside the type's name and id.
        if (mTypeInfo == null
                || mClassifyInfo1 == null
                || mClassifyInfo2 == null
                || mClassifyInfo3 == null) {
            ToastUtil.showToast(getContext(), "请选择查验对象");
            return;
        }
        Intent intent = new Intent(getContext(), InspectActivity.class);
        intent.putExtra("key_classify_type", mTypeInfo.getName());
        intent.putExtra("key_classify_id", mTypeInfo.getId());
        intent.putExtra("key_classify_one", mClassifyInfo1);
        intent.putExtra("key_classify_two", mClassifyInfo2);
        intent.putExtra("key_classify_three", mClassifyInfo3);
        startActivityForResult(intent, IntentUtil.REQUEST_INSPECT);
    }

    private void initView() {
        VisibleUtil.gone(ivActionBack);
        tvActionTitle.setText("录入查验");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off because this list sits inside the ScrollView, which does
        // the scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new InspectContentRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        typeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new RectifyTypeRecyclerAdapter(getContext());
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter puts the ClassifyInfo in the clicked view's tag. Re-tapping the
                // current type is ignored by reference. saveData must run before mTypeInfo is
                // replaced, so the old type's picks are stored under the old type.
                ClassifyInfo item = (ClassifyInfo) v.getTag();
                if (item != null) {
                    if (mTypeInfo == item) return;
                    saveData();
                    mTypeInfo = item;
                    typeAdapter.setSelectedItem(mTypeInfo);
                    showView();
                }
            }
        });
    }

    private void initData() {
        mClassifyTypeElement = new ClassifyTypeElement();
        mInspectContentListElement = new InspectContentListElement();
    }

    private void clearView() {

    }

    private void getClassifyType() {
        // On success the first type is auto-selected and showView restores any picks saved for it.
        // An empty or unparsable result shows the empty state and clears the type, so the level
        // buttons refuse to open.
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mClassifyTypeElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                List<ClassifyInfo> result = mClassifyTypeElement.parseResponse(response);
                if (result != null && result.size() > 0) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(scrollView);
                    mTypeInfo = result.get(0);
                    typeAdapter.setList(result);
                    typeAdapter.setSelectedItem(mTypeInfo);
                    showView();
                } else {
                    mLoadStateView.loadEmpty();
                    mTypeInfo = null;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                // The failure message goes into the status view, which stays clickable so reload()
                // can retry.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, getContext()));
                mTypeInfo = null;
            }
        }));
    }

    /**
     * Loads the content list for the chosen level 3 item. On failure, the content area is still
     * shown, with a null list, so the area never stays stale from an earlier pick.
     */
    private void getInspectContentList(String id) {
        showLoadingDialog();
        mInspectContentListElement.setParams(id, 1, 1000);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInspectContentListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                mList = mInspectContentListElement.parseResponse(response);
                VisibleUtil.visible(v_content);
                mAdapter.setList(mList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, getActivity());
                mList = null;
                VisibleUtil.visible(v_content);
                mAdapter.setList(mList);
            }
        }));
    }

    /**
     * Restores the picks for mTypeInfo from the parallel lists, matched by reference. Example: the
     * user picks levels under type A, then taps B. saveData appends A at index 0, and B is not
     * found, so all picks clear. Tapping A again appends B at index 1, finds A at 0, and restores
     * its picks and content.
     */
    private void showView() {
        if (mTypeInfo != null) {
            int index = -1;
            for (int i = 0; i < mTypeList.size(); i++) {
                ClassifyInfo item = mTypeList.get(i);
                if (item != null && item == mTypeInfo) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                mClassifyInfo1 = null;
                mClassifyInfo2 = null;
                mClassifyInfo3 = null;
                mList = null;
            } else {
                mClassifyInfo1 = mClassifyList1.get(index);
                mClassifyInfo2 = mClassifyList2.get(index);
                mClassifyInfo3 = mClassifyList3.get(index);
                mList = mContentList.get(index);
            }
        }

        tv_level_1.setText(mClassifyInfo1 == null ? "" : mClassifyInfo1.getName());
        tv_level_2.setText(mClassifyInfo2 == null ? "" : mClassifyInfo2.getName());
        tv_level_3.setText(mClassifyInfo3 == null ? "" : mClassifyInfo3.getName());
        // Content is only shown once a level 3 item exists; otherwise the area is hidden.
        if (mClassifyInfo3 != null) {
            VisibleUtil.visible(v_content);
            mAdapter.setList(mList);
        } else {
            VisibleUtil.gone(v_content);
        }

        // Jumps back to the top so the level labels are visible after a type switch.
        scrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * Stores the current picks under mTypeInfo. It appends a new row if the type is not yet in
     * mTypeList (by reference), and otherwise overwrites that row. This keeps the five lists
     * aligned in length.
     */
    private void saveData() {
        if (mTypeInfo != null) {
            int index = -1;
            for (int i = 0; i < mTypeList.size(); i++) {
                ClassifyInfo item = mTypeList.get(i);
                if (item != null && item == mTypeInfo) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                mTypeList.add(mTypeInfo);
                mClassifyList1.add(mClassifyInfo1);
                mClassifyList2.add(mClassifyInfo2);
                mClassifyList3.add(mClassifyInfo3);
                mContentList.add(mList);
            } else {
                mTypeList.set(index, mTypeInfo);
                mClassifyList1.set(index, mClassifyInfo1);
                mClassifyList2.set(index, mClassifyInfo2);
                mClassifyList3.set(index, mClassifyInfo3);
                mContentList.set(index, mList);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picking at one level invalidates everything below it. Level 1 clears levels 2 and 3 and
        // the content, and level 2 clears level 3 and the content. Only a level 3 pick triggers a
        // content load.
        if (requestCode == IntentUtil.REQUEST_CLASSIFY && resultCode == Activity.RESULT_OK
                && data != null) {
            ClassifyInfo result = (ClassifyInfo) data.getSerializableExtra("key_classify_info");
            if (result != null) {
                if (mLevel == 1) {
                    mClassifyInfo1 = result;
                    tv_level_1.setText(mClassifyInfo1.getName());
                    mClassifyInfo2 = null;
                    tv_level_2.setText("");
                    mClassifyInfo3 = null;
                    tv_level_3.setText("");
                    mList = null;
                    VisibleUtil.gone(v_content);
                } else if (mLevel == 2) {
                    mClassifyInfo2 = result;
                    tv_level_2.setText(mClassifyInfo2.getName());
                    mClassifyInfo3 = null;
                    tv_level_3.setText("");
                    mList = null;
                    VisibleUtil.gone(v_content);
                } else if (mLevel == 3) {
                    mClassifyInfo3 = result;
                    tv_level_3.setText(mClassifyInfo3.getName());
                    // The network is re-checked here, so the content source can differ from the
                    // source the types came from.
                    if (isCache()) {
                        getCacheContentList(mClassifyInfo3.getId());
                    } else {
                        getInspectContentList(mClassifyInfo3.getId());
                    }
                }
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs on each view restore: the labels and content area are blanked, while the selection
        // fields keep their values until showView or a new pick refreshes them.
        tv_level_1.setText("");
        tv_level_2.setText("");
        tv_level_3.setText("");
        VisibleUtil.gone(v_content);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound after super, and pending requests for both elements are cancelled.
        // Their listeners touch bound views, which are null after unbind.
        clearView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        VolleyUtil.getInstance().cancelPendingRequests(mClassifyTypeElement);
        VolleyUtil.getInstance().cancelPendingRequests(mInspectContentListElement);
    }

    /**
     * Offline mode is decided fresh on every call rather than once per screen.
     */
    private boolean isCache() {
        isCache = !NetworkUtil.isNetworkUsable(getContext());
        return isCache;
    }

    /**
     * Offline counterpart of getClassifyType's success path. It reads the JSON cached under the
     * current project id and the key "classify_type". A null or empty parsed list leads to the
     * empty state.
     */
    private void getCacheClassifyType() {
        String result = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(), "classify_type");
        Gson gson = new Gson();
        List<ClassifyInfo> resultList = gson.fromJson(result, new TypeToken<List<ClassifyInfo>>() {
        }.getType());
        if (resultList != null && resultList.size() > 0) {
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(scrollView);
            mTypeInfo = resultList.get(0);
            typeAdapter.setList(resultList);
            typeAdapter.setSelectedItem(mTypeInfo);
            showView();
        } else {
            mLoadStateView.loadEmpty();
            mTypeInfo = null;
        }
    }

    /**
     * The cache key is built from the item id. For example, id "12" reads "content_12". The
     * content area is shown even if parsing yields null.
     */
    private void getCacheContentList(String typeId) {
        String result = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(), "content_" + typeId);
        Gson gson = new Gson();
        mList = gson.fromJson(result, new TypeToken<List<InspectContentInfo>>() {
        }.getType());
        VisibleUtil.visible(v_content);
        mAdapter.setList(mList);
    }
}

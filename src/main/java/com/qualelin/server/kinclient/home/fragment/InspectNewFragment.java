/*
 * Runs a registration screen where the user picks a house address and a classification, then lists
 * the inspection content items for that classification and opens an entry screen for one item.
 * chooseAddr and chooseClassify start pickers for a result, and onActivityResult stores the
 * returned mHouseInfo and mClassifyInfo. A classification result loads the item list from the
 * network through a Volley request, or from cached JSON when the network is not usable. Tapping a
 * checked item unchecks it and starts InspectNewActivity. mContentInfo remembers that item until
 * the result arrives: success posts a refresh event, and any other result checks the item again.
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
import com.qualelin.server.kinclient.rectify.InspectNewActivity;
import com.qualelin.server.kinclient.rectify.adapter.InspectContentRecyclerAdapter;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.InspectContentInfo;
import com.qualelin.server.kinclient.rectify.download.InspectContentListElement;
import com.qualelin.server.kinclient.repair.IncidentAddrActivity;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * description：  整改登记
 *
 */
public class InspectNewFragment extends BaseFragment {

    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.id_scroll)
    ScrollView scrollView;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_classify)
    TextView tv_classify;
    @BindView(R.id.id_content)
    View v_content;
    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;

    /**
     * Set in onCreateView and released in onDestroyView, which skips it while it is still null.
     */
    private Unbinder mUnbinder;

    /**
     * One request element is reused for every content fetch, and it is also the tag onDestroyView
     * uses to cancel pending requests.
     */
    private InspectContentListElement mInspectContentListElement;

    private InspectContentRecyclerAdapter mAdapter;

    private List<InspectContentInfo> mList;
    /**
     * The last tapped item, kept across the InspectNewActivity round trip so a result other than
     * RESULT_OK can check it again.
     */
    private InspectContentInfo mContentInfo;

    /**
     * Both stay null until their picker returns a value, and both are sent as extras to
     * InspectNewActivity.
     */
    private BuildInfo.HouseInfo mHouseInfo;
    private ClassifyInfo mClassifyInfo;

    /**
     * Overwritten by each isCache() call with the current network state.
     */
    private boolean isCache = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspect_new, container, false);
        // Binding must come before initView, because initView uses the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        // No fetch runs on creation, so the loading view is hidden and the form is shown at once.
        VisibleUtil.gone(mLoadStateView);
        VisibleUtil.visible(scrollView);
        return view;
    }

    @OnClick({R.id.layout_loading_status})
    public void reload() {
        // A tap while already loading is ignored, so loading() is not started twice.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
    }

    @OnClick({R.id.id_addr})
    public void chooseAddr() {
        // ResubmitUtil rejects a repeated click so the picker does not open twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), IncidentAddrActivity.class);
        intent.putExtra("key_project_info", CacheUtil.getProjectId());
        startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }

    @OnClick({R.id.id_classify})
    public void chooseClassify() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(getContext(), ClassifyListActivity.class);
        // The classification picker opens with cascading on, an empty classification id and level
        // 1, and its choice comes back under "key_classify_info".
        intent.putExtra("key_is_cascade", true);
        intent.putExtra("key_classify_id", "");
        intent.putExtra("key_classify_level", 1);
        startActivityForResult(intent, IntentUtil.REQUEST_CLASSIFY);
    }

    private void initView() {
        VisibleUtil.gone(ivActionBack);
        tvActionTitle.setText("整改登记");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // Stops the list from taking part in nested scrolling with its parent views.
        recyclerView.setNestedScrollingEnabled(false);

        mAdapter = new InspectContentRecyclerAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setAction(true);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's item comes from the clicked view's tag. Only a checked item reacts,
                // and it is unchecked before the entry screen opens.
                mContentInfo = (InspectContentInfo) v.getTag();
                if (mContentInfo != null) {
                    if (mContentInfo.isChecked()) {
                        mContentInfo.setChecked(false);
                        mAdapter.notifyDataSetChanged();

                        Intent intent = new Intent(getContext(), InspectNewActivity.class);
                        intent.putExtra("key_content", mContentInfo);
                        intent.putExtra("key_house_info", mHouseInfo);
                        intent.putExtra("key_classify_three", mClassifyInfo);
                        startActivityForResult(intent, IntentUtil.REQUEST_INSPECT);
                    }
                }
            }
        });
    }

    private void initData() {
        mInspectContentListElement = new InspectContentListElement();
    }

    private void getInspectContentList(String id) {
        showLoadingDialog();
        mInspectContentListElement.setParams(id, 1, 1000);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mInspectContentListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // The request element parses the raw response, and the result replaces mList for
                // the adapter.
                mList = mInspectContentListElement.parseResponse(response);
                VisibleUtil.visible(v_content);
                mAdapter.setList(mList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, getActivity());
                // After an error the adapter gets a null list, which drops items from an earlier
                // classification, while the content area is still shown.
                mList = null;
                VisibleUtil.visible(v_content);
                mAdapter.setList(mList);
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address is taken only when the result is OK and data is present. Home-area houses
        // show getFullName and all others show getAllName.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == Activity.RESULT_OK && data != null) {
            BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");
            if (houseInfo != null) {
                mHouseInfo = houseInfo;
                tv_addr.setText(houseInfo.isHomeArea() ? houseInfo.getFullName() : houseInfo.getAllName());
            }
        } else if (requestCode == IntentUtil.REQUEST_CLASSIFY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ClassifyInfo classifyInfo = (ClassifyInfo) data.getSerializableExtra("key_classify_info");
                if (classifyInfo != null) {
                    mClassifyInfo = classifyInfo;
                    tv_classify.setText(classifyInfo.getFullName());
                    // Network state is checked on every selection. When offline, the list is read
                    // from the cache instead of being requested.
                    if (isCache()) {
                        getCacheContentList(classifyInfo.getId());
                    } else {
                        getInspectContentList(classifyInfo.getId());
                    }
                }
            }
        } else if (requestCode == IntentUtil.REQUEST_INSPECT) {
            // Any result other than RESULT_OK, including a cancel, puts the remembered item back
            // into the checked state.
            if (resultCode == Activity.RESULT_OK) {
                EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_REFRESH_RECTIFY));
            } else {
                if (mContentInfo != null) {
                    mContentInfo.setChecked(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Each time view state is restored, the address and classification labels are emptied and
        // the content area is hidden. mHouseInfo and mClassifyInfo are cleared to match.
        mHouseInfo = null;
        mClassifyInfo = null;
        tv_addr.setText("");
        tv_classify.setText("");
        VisibleUtil.gone(v_content);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearView();
        if(mUnbinder!=null) {
            mUnbinder.unbind();
        }
        // Cancels any content request still in flight under this element's tag, so no callback
        // arrives after the views are unbound.
        VolleyUtil.getInstance().cancelPendingRequests(mInspectContentListElement);
    }

    private boolean isCache() {
        // Returns true when the network is not usable, and stores that answer in the field.
        isCache = !NetworkUtil.isNetworkUsable(getContext());
        return isCache;
    }

    private void getCacheContentList(String classifyId) {
        // The cache key joins "content_" and the classification id, so an id of "12" reads the
        // entry "content_12" under the current project.
        String cache = UserCacheUtil.getRectifyBase(CacheUtil.getProjectId(), "content_" + classifyId);
        Gson gson = new Gson();
        // The TypeToken gives Gson the generic List type. A null cache string parses to null,
        // which then goes to the adapter.
        mList = gson.fromJson(cache, new TypeToken<List<InspectContentInfo>>() {
        }.getType());
        VisibleUtil.visible(v_content);
        mAdapter.setList(mList);
    }

    private void clearView() {

    }
}

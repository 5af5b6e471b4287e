/*
 * Lets the user pick a work-hours category from a tree, one level at a time, and returns the
 * chosen leaf to the caller. The top level comes from a network request, or from UserCacheUtil's
 * cached copy when the network is not usable. mList is a stack of the levels shown so far. Tapping
 * an item with children pushes them, and the back button pops one level or closes at the top.
 * Tapping a childless item returns it as "key_incident_type_info" with RESULT_OK.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.repair.adapter.IncidentTypeAdapter;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.workorder.download.WorkHoursCategoryElement;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkHoursCategoryActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.list_type)
    ListView mListView;

    private IncidentTypeAdapter mAdapter;
    /**
     * The last entry is the level the adapter shows; the list stays empty until the top level
     * loads.
     */
    private List<List<IncidentTypeInfo>> mList = new ArrayList<>();
    /**
     * Builds the category request and also serves as the Volley cancel tag.
     */
    private WorkHoursCategoryElement mIncidentTypeNewElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_type);
        ButterKnife.bind(this);

        initView();
        initData();
        // With a usable network, the loading view covers the list until the response arrives.
        if (NetworkUtil.isNetworkUsable(this)) {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loading();
            getIncidentTypeList();
        } else {
            // Offline, a non-empty cache fills the top level directly. Otherwise the empty state
            // is shown, and a later tap on it retries through reload.
            List<IncidentTypeInfo> incident = UserCacheUtil.getWorkHoursCategory();
            if (incident != null && incident.size() > 0) {
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);
                List<IncidentTypeInfo> list = getList(incident);
                mList.add(list);
                mAdapter.setList(list);
            } else {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadEmpty();
            }
        }
    }

    /**
     * Returns the list unchanged; both the cache and the network paths pass their top level
     * through it before pushing it.
     */
    private List<IncidentTypeInfo> getList(List<IncidentTypeInfo> list) {
        return list;

    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        // At one level or fewer the screen closes. For example, with [root, children] one tap pops
        // the children and shows root again, and the next tap finishes.
        if (mList == null || mList.size() <= 1) {
            finish();
        } else {
            // Pops first and then shows the new top, so the adapter always displays the last stack
            // entry.
            mList.remove(mList.size() - 1);
            mAdapter.setList(mList.get(mList.size() - 1));
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Does nothing without a network or while a load is running, so taps during a load do not
        // queue another request.
        if (!NetworkUtil.isNetworkUsable(this)) {
            return;
        }
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getIncidentTypeList();
    }

    private void initView() {
        tvTitle.setText("工单类型");
        mAdapter = new IncidentTypeAdapter(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        mIncidentTypeNewElement = new WorkHoursCategoryElement();
    }

    private void getIncidentTypeList() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIncidentTypeNewElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null or empty parsed list shows the empty state, and the load view stays
                // visible so a tap can retry.
                List<IncidentTypeInfo> list = mIncidentTypeNewElement.parseResponse(response);
                if (list != null && list.size() > 0) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    List<IncidentTypeInfo> mincidentType = getList(list);
                    mList.add(mincidentType);
                    mAdapter.setList(mincidentType);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error text goes into the load view, which stays clickable so the user can
                // retry through reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, WorkHoursCategoryActivity.this));
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the element tag, so a response arriving after destroy does not update the
        // views.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentTypeNewElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the level currently shown, which is the top of mList.
        IncidentTypeInfo incidentType = (IncidentTypeInfo) mAdapter.getItem(position);
        if (incidentType != null) {
            LogUtil.e("IncidentType", incidentType.getVal() + ", " + incidentType.getName());
            // Items with children push a new level and keep the screen open; only leaves end the
            // picker.
            if (incidentType.getChildren() != null && incidentType.getChildren().size() > 0) {
                List<IncidentTypeInfo> incidents = incidentType.getChildren();
                mList.add(incidents);
                mAdapter.setList(incidents);
            } else {
                Intent intent = new Intent();
                // The chosen IncidentTypeInfo travels back as an intent extra under this key,
                // together with RESULT_OK.
                intent.putExtra("key_incident_type_info", incidentType);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}

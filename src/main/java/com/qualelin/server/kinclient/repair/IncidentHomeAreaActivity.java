/*
 * Shows a list of home areas fetched from the server and returns the one the user taps to the
 * calling activity. onCreate binds the views, builds the adapter and the request element, switches
 * to the loading state and sends the request. A non-empty response reveals the list, an empty one
 * shows the empty state, and an error shows a failure message; tapping the loading view retries.
 * The one GetHomeHouseElement instance is handed both to the request and to cancelPendingRequests
 * in onDestroy, so it is the handle for cancelling the call.
 */
package com.qualelin.server.kinclient.repair;

import android.app.Activity;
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
import com.qualelin.server.kinclient.repair.adapter.IncidentAddrAdapter;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.repair.house.download.GetHomeHouseElement;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

public class IncidentHomeAreaActivity
        extends BaseSwipBackActivity
        implements AdapterView.OnItemClickListener {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.list_area)
    ListView mListView;

    private IncidentAddrAdapter mAdapter;

    private GetHomeHouseElement mGetHomeHouseElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_home_area);
        // Binding must happen before initView, because initView uses tvTitle and mListView, which
        // stay null until bound.
        ButterKnife.bind(this);

        initView();
        // initData must run before getHomeArea, since the request is built around
        // mGetHomeHouseElement.
        initData();

        // The list container stays hidden until a non-empty response arrives.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getHomeArea();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps during a request in flight are ignored so they cannot queue duplicates; a retry is
        // only possible from the empty or failed state.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getHomeArea();
    }

    private void initView() {
        tvTitle.setText("选择区域");

        mAdapter = new IncidentAddrAdapter(this);
        mAdapter.setHomeArea(true);

        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        mGetHomeHouseElement = new GetHomeHouseElement();
    }

    private void getHomeArea() {
        VolleyUtil.getInstance().addToRequestQueue(
                new ListStringRequest(
                        mGetHomeHouseElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                List<BuildInfo.HouseInfo> list
                                        = mGetHomeHouseElement.parseResponse(response);
                                // A null result and an empty list both end in the empty state, and
                                // the container stays hidden.
                                if (null != list && list.size() > 0) {
                                    VisibleUtil.gone(mLoadStateView);
                                    VisibleUtil.visible(mUiContainer);
                                    mAdapter.setList(list);
                                } else {
                                    mLoadStateView.loadEmpty();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                mLoadStateView.loadFailed(
                                        VolleyErrorHelper.getMessage(error, IncidentHomeAreaActivity.this));
                            }
                        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still queued for this element so its callbacks are not delivered to
        // a finished activity.
        VolleyUtil.getInstance().cancelPendingRequests(mGetHomeHouseElement);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object tag = mAdapter.getItem(position);
        // A null item does nothing and leaves the screen open.
        if (tag != null) {
            BuildInfo.HouseInfo item = (BuildInfo.HouseInfo) tag;
            LogUtil.e("house", item.getHouseId() + ", " + item.getHouseName());
            // The home-area flag is set on the item before it is put in the result under
            // "key_house_info".
            item.setHomeArea(true);

            Intent intent = new Intent();
            intent.putExtra("key_house_info", item);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}

/*
 * Shows a list of projects fetched from the server and returns the tapped one to the caller under
 * key_project_info with RESULT_OK. onCreate binds the views, shows the loading state and sends the
 * request. The response either fills a plain list of project names or switches the load state view
 * to empty, and an error shows a failure message there. Tapping the load state view retries when
 * no load is running. The parsed list mList and the adapter's name list share indices, which is
 * what lets a tapped position pick the matching ProjectInfo.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.workorder.download.ChooseProjectElement;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择报事的项目，返回 key_project_info（不改变当前项目）
 */
public class ChooseProjectActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.list_type)
    ListView mListView;

    private ChooseProjectElement mChooseProjectElement;
    private List<ProjectInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_type);
        // ButterKnife.bind must run before any bound field is used below, and the layout
        // activity_incident_type has to contain every id the binding looks up.
        ButterKnife.bind(this);
        tvActionTitle.setText("选择项目");
        mListView.setOnItemClickListener(this);
        // The element is created once and reused for retries, so onDestroy can cancel pending
        // requests through the same object.
        mChooseProjectElement = new ChooseProjectElement();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getProjectList();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps during a running request are ignored so that one load cannot be stacked on another.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getProjectList();
    }

    private void getProjectList() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mChooseProjectElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mList = mChooseProjectElement.parseResponse(response);
                // A null or empty list shows the empty state and leaves the list container hidden.
                if (mList == null || mList.isEmpty()) {
                    mLoadStateView.loadEmpty();
                    return;
                }
                List<String> names = new ArrayList<>();
                for (ProjectInfo info : mList) {
                    names.add(info.getProjectName());
                }
                mListView.setAdapter(new ArrayAdapter<>(ChooseProjectActivity.this, android.R.layout.simple_list_item_1, names));
                VisibleUtil.gone(mLoadStateView);
                VisibleUtil.visible(mUiContainer);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ChooseProjectActivity.this));
            }
        }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes mList directly because names was built from mList in the same order.
        intent.putExtra("key_project_info", mList.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mChooseProjectElement);
    }
}

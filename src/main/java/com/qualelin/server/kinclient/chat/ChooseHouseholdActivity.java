/*
 * Drill-down picker from a project's areas to a single resident. loadBlocks fetches level 0 behind
 * a full-screen loader. Each tap on a non-resident row loads the next level behind a dialog and
 * pushes the list it replaces onto mParents, and back pops that stack before leaving.
 * mParents.size() is the index of the level shown, and it picks the title, the next request and
 * whether a tap opens ChatActivity. One GetKeeperListElement is given new parameters for every
 * request.
 */
package com.qualelin.server.kinclient.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.chat.adapter.KeeperListAdapter;
import com.qualelin.server.kinclient.chat.data.KeeperInfo;
import com.qualelin.server.kinclient.chat.download.GetKeeperListElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找住户：区域 → 楼栋 → 单元 → 楼层 → 房屋 → 住户，一级一级地点；点住户打开与他的聊天。
 * 返回键回到上一级。
 */
public class ChooseHouseholdActivity extends BaseSwipBackActivity implements AdapterView.OnItemClickListener {

    /**
     * Titles by level, from 0 (area) to 5 (resident), indexed by mParents.size() or by the level
     * just loaded.
     */
    private static final String[] TITLES = {"选择区域", "选择楼栋", "选择单元", "选择楼层", "选择房屋", "选择住户"};
    /**
     * Depth of the resident list: at this depth a tap opens the chat instead of loading another
     * level.
     */
    private static final int LEVEL_HOUSEHOLD = 5;

    private TextView tvTitle;
    private LoadStateView mLoadStateView;
    private View mUiContainer;

    private KeeperListAdapter mAdapter;
    private GetKeeperListElement mGetKeeperListElement;
    /** The lists of the levels above the one shown, top first. */
    private List<List<KeeperInfo>> mParents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_household);
        tvTitle = findViewById(R.id.tv_action_bar_title);
        mLoadStateView = findViewById(R.id.layout_loading_status);
        mUiContainer = findViewById(R.id.layout_ui_container);
        findViewById(R.id.img_action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Retries the top level after a failed or empty load; ignored while a load is running.
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mLoadStateView.isLoading()) {
                    loadBlocks();
                }
            }
        });
        ListView listView = findViewById(R.id.list_area);
        mAdapter = new KeeperListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mGetKeeperListElement = new GetKeeperListElement();
        loadBlocks();
    }

    private void loadBlocks() {
        tvTitle.setText(TITLES[0]);
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        // Level 0 is keyed by the cached project id rather than by a tapped row.
        mGetKeeperListElement.setParams(0, CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetKeeperListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<KeeperInfo> list = mGetKeeperListElement.parseResponse(response);
                        if (list != null && list.size() > 0) {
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
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ChooseHouseholdActivity.this));
                    }
                }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeeperInfo item = mAdapter.getItem(position);
        // With five parent lists the rows are residents. Opening their chat and finishing means
        // back from the chat does not return to this picker.
        if (mParents.size() == LEVEL_HOUSEHOLD) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("key_chat_user_id", item.getId());
            intent.putExtra("key_chat_user_name", item.getName());
            startActivity(intent);
            finish();
        } else {
            loadChildren(item);
        }
    }

    /** Lists the next level under the tapped item; an empty level only shows a toast. */
    private void loadChildren(KeeperInfo item) {
        // Level to load, one below the level shown. For example, it is 3 (floors) when units are
        // shown and the area and building lists are stacked.
        final int level = mParents.size() + 1;
        // A dialog rather than the state view keeps the current level visible while the next one
        // loads.
        showLoadingDialog();
        mGetKeeperListElement.setParams(level, item.getId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetKeeperListElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        List<KeeperInfo> list = mGetKeeperListElement.parseResponse(response);
                        if (list != null && list.size() > 0) {
                            // The replaced list is stacked only once the next level has rows. An
                            // empty or failed level leaves both the screen and the stack
                            // unchanged.
                            mParents.add(mAdapter.getList());
                            tvTitle.setText(TITLES[level]);
                            mAdapter.setList(list);
                        } else {
                            // Level 5 is residents; any shallower empty level gets the room
                            // message.
                            ToastUtil.showToast(ChooseHouseholdActivity.this, level == LEVEL_HOUSEHOLD ? "无住户信息" : "无房间信息");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, ChooseHouseholdActivity.this);
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        if (mParents.isEmpty()) {
            super.onBackPressed();
            return;
        }
        // Puts the popped parent list back into the adapter; the size of what remains is that
        // list's level, which gives the title.
        mAdapter.setList(mParents.remove(mParents.size() - 1));
        tvTitle.setText(TITLES[mParents.size()]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any level request still pending for this element.
        VolleyUtil.getInstance().cancelPendingRequests(mGetKeeperListElement);
    }
}

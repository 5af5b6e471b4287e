/*
 * Shows a workbench list built from the child modules of the ModuleInfo handed to setModuleInfo,
 * and opens a screen when a row is tapped. onCreateView binds the views, builds the RecyclerView
 * and adapter, then fills the list or shows an empty state. Whenever the fragment resumes or is
 * reported visible, updateBadge sends one network request per work-track or workflow module. Each
 * reply writes a number onto that ModuleInfo and redraws the adapter. The two request elements are
 * shared by every badge request, and onDestroyView uses them to cancel pending requests.
 */
package com.qualelin.server.kinclient.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.guanjia.ui.activity.HomeActivity;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseFragment;
import com.qualelin.server.kinclient.chat.StewardActivity;
import com.qualelin.server.kinclient.crm.CrmEntryActivity;
import com.qualelin.server.kinclient.module.ModuleInfo;
import com.qualelin.server.kinclient.module.ModuleUtil;
import com.qualelin.server.kinclient.owner.OwnerSearchActivity;
import com.qualelin.server.kinclient.owner.WorkTrackActivity;
import com.qualelin.server.kinclient.owner.download.WorkTrackNumElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.wiki.WikiSearchActivity;
import com.qualelin.server.kinclient.workbench.adapter.WorkbenchRecyclerAdapter;
import com.qualelin.server.kinclient.workflow.WorkflowActivity;
import com.qualelin.server.kinclient.workflow.download.WorkflowCountElement;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 描 述：工作台
 */
public class WorkbenchFragment extends BaseFragment {
    /**
     * The annotated view fields are filled by the generated binding when ButterKnife.bind runs and
     * set back to null on unbind.
     */
    @BindView(R.id.img_action_bar_back)
    ImageView ivActionBack;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;// 加载与网络错误状态布局
    @BindView(R.id.layout_ui_container)
    View mUiContainer;// UI 容器
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls it so the bound view fields no longer
     * point at the destroyed layout.
     */
    private Unbinder mUnbinder;
    private RecyclerView recyclerView;
    /**
     * Root module whose direct children become list rows; onCreateView reads it once to build
     * rows, while updateBadge reads it again on every refresh.
     */
    private ModuleInfo mModuleInfo;
    private WorkbenchRecyclerAdapter mAdapter;
    /**
     * Created in initData and reused for every badge request, so onDestroyView can pass the same
     * instances to cancelPendingRequests.
     */
    private WorkTrackNumElement mWorkTrackNumElement;
    private WorkflowCountElement mWorkflowCountElement;

    /**
     * Only takes effect on the list if called before onCreateView; if it is null there, the empty
     * state is shown.
     */
    public void setModuleInfo(ModuleInfo moduleInfo) {
        mModuleInfo = moduleInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workbench, container, false);
        // Binding must come first because initView immediately uses the bound title, back button
        // and pull-to-refresh views.
        mUnbinder = ButterKnife.bind(this, view);
        // initView creates mAdapter, which the row-filling step below needs, and initData creates
        // the elements that updateBadge requires.
        initView();
        initData();

        List<BaseDataInfo> result = new ArrayList<>();

        if (null != mModuleInfo) {
            // Only direct children are copied here, so a null module, a null child list or an
            // empty one all leave result empty.
            if (null != mModuleInfo.getChildren() && mModuleInfo.getChildren().size() > 0) {
                result.addAll(mModuleInfo.getChildren());
            }
        }

        // With three children, the list gets four rows: the three modules followed by one
        // BaseDataInfo built with 1; with none, the container is hidden and the load-state view
        // shows its empty state.
        if (result.size() > 0) {
            result.add(new BaseDataInfo(1));
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);
            mAdapter.setList(result);
        } else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadEmpty();
        }

        return view;
    }

    /**
     * Reached through the debouncing click listener set up by the generated binding; while the
     * load-state view is loading, the click returns at once.
     */
    @OnClick({R.id.layout_loading_status})
    public void reload() {
        // 防止重复请求
        if (mLoadStateView.isLoading()) {
            return;
        }

    }

    private void initView() {
        VisibleUtil.gone(ivActionBack);
        tvActionTitle.setText("工作台");

        // Pulling is switched off, so the wrapper only supplies the inner RecyclerView that holds
        // the rows.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WorkbenchRecyclerAdapter(getContext());

        recyclerView.setAdapter(mAdapter);

        // The ModuleInfo is read from the clicked view's tag, and clicks that ResubmitUtil reports
        // as repeats are dropped. The ModuleUtil checks run in order and the first match picks the
        // action. A null tag or a module that matches no check does nothing, and a project-data
        // module only shows a toast.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick())
                    return;

                ModuleInfo moduleInfo = (ModuleInfo) v.getTag();

                if (null != moduleInfo) {
                    LogUtil.e("ModuleInfo", moduleInfo.getShowType() + "," + moduleInfo.getName());
                    if (ModuleUtil.isOwnerInfo(moduleInfo)) {
                        Intent intent = new Intent(getContext(), OwnerSearchActivity.class);
                        intent.putExtra("key_module_info", moduleInfo);
                        startActivity(intent);
                    } else if (ModuleUtil.isCrmEntry(moduleInfo)) {
                        Intent intent = new Intent(getContext(), CrmEntryActivity.class);
                        startActivity(intent);
                    } else if (ModuleUtil.isMaoKeeper(moduleInfo)) {
                        // HomeActivity gets the cached project id plus the cached user's mobile
                        // phone and name as extras.
                        Intent intent = new Intent(getContext(), HomeActivity.class);
                        intent.putExtra("productId", CacheUtil.getProjectId());
                        intent.putExtra("phone", CacheUtil.getUserInfo().getMobilePhone());
                        intent.putExtra("userName", CacheUtil.getUserInfo().getName());
                        startActivity(intent);
                    } else if (ModuleUtil.isWiki(moduleInfo)) {
                        Intent intent = new Intent(getContext(), WikiSearchActivity.class);
                        startActivity(intent);
                    } else if (ModuleUtil.isProjectData(moduleInfo)) {
                        ToastUtil.showToast(getContext(), "敬请期待");
                    } else if (ModuleUtil.isWorkTrack(moduleInfo)) {
                        Intent intent = new Intent(getContext(), WorkTrackActivity.class);
                        startActivity(intent);
                    } else if (ModuleUtil.isSteward(moduleInfo)) {
                        Intent intent = new Intent(getContext(), StewardActivity.class);
                        startActivity(intent);
                    } else if (ModuleUtil.isWorkflow(moduleInfo)) {
                        Intent intent = new Intent(getContext(), WorkflowActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initData() {
        mWorkTrackNumElement = new WorkTrackNumElement();
        mWorkflowCountElement = new WorkflowCountElement();
    }

    /**
     * Sends the work-track count request with the project id and four empty strings. On success,
     * the parsed string becomes the module's number and the whole adapter redraws. On error, the
     * number is cleared to an empty string.
     */
    private void getNoFinshNum(ModuleInfo moduleInfo) {
        mWorkTrackNumElement.setParams(CacheUtil.getProjectId(), "", "", "", "");
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mWorkTrackNumElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String data = mWorkTrackNumElement.parseResponse(response);
                moduleInfo.setNumber(data);
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                moduleInfo.setNumber("");
            }
        }));
    }

    /**
     * Works like getNoFinshNum, but uses the workflow element with the project id as its only
     * parameter, and a failure clears the number.
     */
    private void getWorkflowCount(ModuleInfo moduleInfo) {
        mWorkflowCountElement.setParams(CacheUtil.getProjectId());
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mWorkflowCountElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String data = mWorkflowCountElement.parseResponse(response);
                moduleInfo.setNumber(data);
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                moduleInfo.setNumber("");
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }

        // Cancelling both request kinds keeps their Volley listeners from running, and touching
        // the adapter, after the view is gone.
        VolleyUtil.getInstance().cancelPendingRequests(mWorkTrackNumElement);
        VolleyUtil.getInstance().cancelPendingRequests(mWorkflowCountElement);
    }

    @Override
    protected void onViewVisible(boolean visible) {
        // Badges refresh only when the fragment becomes visible, not when it is hidden.
        if (visible) {
            updateBadge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here as well as in onViewVisible means a resume that also reports visibility
        // can send the badge requests twice.
        updateBadge();
    }

    /**
     * Modules are collected by ModuleUtil.getModuleDepthList into result, and each non-null
     * work-track or workflow module gets its own request. For example, two work-track modules and
     * one workflow module give three requests, with both work-track requests sharing
     * mWorkTrackNumElement. Any other module type is skipped.
     */
    private void updateBadge() {
        if (null != mModuleInfo) {
            if (null != mModuleInfo.getChildren() && mModuleInfo.getChildren().size() > 0) {

                List<ModuleInfo> result = new ArrayList<>();
                ModuleUtil.getModuleDepthList(mModuleInfo.getChildren(), result);

                for (int i = 0; i < result.size(); i++) {
                    ModuleInfo moduleInfo = result.get(i);
                    if (null != moduleInfo) {
                        if (ModuleUtil.isWorkTrack(moduleInfo)) {
                            getNoFinshNum(moduleInfo);
                        } else if (ModuleUtil.isWorkflow(moduleInfo)) {
                            getWorkflowCount(moduleInfo);
                        }
                    }
                }

            }
        }
    }
}

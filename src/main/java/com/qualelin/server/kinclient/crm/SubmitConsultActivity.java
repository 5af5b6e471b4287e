/*
 * Lists the consult records kept in the user's CRM cache under "cacheConsults", deletes a single
 * record after a confirm dialog, and uploads every cached record one request at a time.
 * getCacheData reads the cache into mCacheList and builds mList for the adapter, or shows the
 * empty state when nothing is cached. submit hands mCacheList itself to submitCache, which sends
 * its first record through createConsult. Each success runs deleteCacheData, which removes the
 * record from both lists and rewrites the cache, then calls submitCache again on the now shorter
 * list. The first failed request stops the chain and leaves the remaining records cached.
 */
package com.qualelin.server.kinclient.crm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.qualelin.server.kinclient.crm.adapter.SubmitConsultRecyclerAdapter;
import com.qualelin.server.kinclient.crm.data.CacheAppealInfo;
import com.qualelin.server.kinclient.crm.download.CreateConsultElement;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class SubmitConsultActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_action_bar) View vActionBar;
    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;
    @BindView(R.id.tv_tag) TextView tv_tag;
    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;
    @BindView(R.id.id_recycler) RecyclerView recyclerView;
    @BindView(R.id.btn_submit) Button btn_submit;

    private SubmitConsultRecyclerAdapter mAdapter;
    private BaseConfirmDialog mConfirmDialog;
    /**
     * One request element refilled for every upload; the next record is sent only from the
     * previous success callback, so each setParams call follows the previous response.
     */
    private CreateConsultElement mCreateConsultElement;
    /**
     * Records as read from the cache; this is the same list submitCache consumes, so removing a
     * record here also shortens the upload queue.
     */
    private List<CacheAppealInfo> mCacheList;
    /**
     * Holds one more entry than mCacheList while records remain, because of the trailing item
     * added in getCacheData.
     */
    private List<CacheAppealInfo> mList;

    /**
     * initView must run before getCacheData, because getCacheData fills the adapter that initView
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_submit);
        ButterKnife.bind(this);
        initView();
        initData();
        getCacheData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if(mLoadStateView.isLoading()) {
            return;
        }
    }

    /**
     * Disables the button and shows the loading dialog before the chain starts; each end of the
     * chain, success or error, enables the button again. A missing or empty cache starts nothing.
     */
    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if(mCacheList != null && mCacheList.size() > 0) {
            btn_submit.setEnabled(false);
            showLoadingDialog();
            submitCache(mCacheList);
        }
    }

    private void initView() {
        tvActionTitle.setText("咨询失败记录");
        tv_tag.setText("咨询失败记录");

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SubmitConsultRecyclerAdapter(SubmitConsultActivity.this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CacheAppealInfo info = (CacheAppealInfo)view.getTag();
            }
        });

        mAdapter.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CacheAppealInfo info = (CacheAppealInfo)view.getTag();
                if(info != null) {
                    showDeleteDialog(info);
                }
            }
        });

        mConfirmDialog = new BaseConfirmDialog(this);
    }

    private void initData() {
        mCreateConsultElement = new CreateConsultElement();
    }

    /**
     * The one dialog instance is reconfigured on every call, so its listener captures the record
     * tapped last; only a confirm answer (isOK true) deletes it.
     */
    private void showDeleteDialog(final CacheAppealInfo info) {
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该记录？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOK) {
                if(isOK) {
                    deleteCacheData(info);
                }
            }
        });
        mConfirmDialog.show();
    }

    /**
     * Also runs after an upload run that ends with nothing left, rebuilding the views from the
     * emptied cache. Example: three cached records give mCacheList size 3 and mList size 4.
     */
    private void getCacheData() {
        mCacheList = UserCacheUtil.getCrmCache("cacheConsults", new TypeToken<List<CacheAppealInfo>>(){});
        LogUtil.e("SubmitConsultActivity", "getSubmitData: " + new Gson().toJson(mCacheList));
        if(mCacheList != null && mCacheList.size() > 0) {
            mList = new ArrayList<>();
            mList.addAll(mCacheList);
            // extra item of type 1 shown after the records
            mList.add(new CacheAppealInfo(1));
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            mAdapter.setList(mList);
        } else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadEmpty();
        }
    }

    /**
     * remove(Object) drops the first element equal to info from each list. mList.size() > 1 means
     * a record is still left besides the trailing item; example: a list of one record plus the
     * trailing item falls to size 1, so the empty state replaces the list.
     */
    private void deleteCacheData(final CacheAppealInfo info) {
        if(mList != null && mList.size() > 0 && info != null) {
            mList.remove(info);
            if(mList.size() > 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadEmpty();
            }
        }
        if(mCacheList != null && mCacheList.size() > 0 && info != null) {
            mCacheList.remove(info);
            // Writing the shortened list back keeps an uploaded or deleted record from appearing
            // again on the next load.
            UserCacheUtil.putCrmCache("cacheConsults", mCacheList);
        }
        // Reports RESULT_OK to the caller whenever this runs, even if info was not found.
        setResult(RESULT_OK);
    }

    /**
     * Expects a non-empty list; submit and the success callback both check the size first. Leading
     * nulls are dropped; if only nulls were left, the emptied list is saved, the views switch to
     * the empty state and success is shown without any request.
     */
    private void submitCache(final List<CacheAppealInfo> list) {
        CacheAppealInfo info = list.get(0);
        while (info == null) {
            list.remove(0);
            if (list.isEmpty()) {
                UserCacheUtil.putCrmCache("cacheConsults", list);
                getCacheData();
                dissmissLoadingDialog();
                ToastUtil.showToast(SubmitConsultActivity.this, "上传成功");
                btn_submit.setEnabled(true);
                return;
            }
            info = list.get(0);
        }
        createConsult(list, info);
    }

    /**
     * Fills the shared element from the record's project id, name, phone, description and result,
     * then queues one request.
     */
    private void createConsult(final List<CacheAppealInfo> list, final CacheAppealInfo info) {
        mCreateConsultElement.setParams(info.getProjectId(),
                info.getName(),
                info.getPhone(),
                info.getDesc(),
                info.getResult());
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mCreateConsultElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // When list is mCacheList, removing info there also removes it from list, which
                // moves the chain on; the size check then chooses between the next upload and the
                // final success toast.
                deleteCacheData(info);
                if(list != null && list.size() > 0) {
                    submitCache(list);
                } else {
                    dissmissLoadingDialog();
                    ToastUtil.showToast(SubmitConsultActivity.this, "上传成功");
                    btn_submit.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The chain ends here: records already sent are gone from the cache, while this
                // one and every later one stay for another submit.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, SubmitConsultActivity.this);
                btn_submit.setEnabled(true);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks VolleyUtil to cancel pending requests for the shared element that the upload chain
        // uses.
        VolleyUtil.getInstance().cancelPendingRequests(mCreateConsultElement);
    }
}

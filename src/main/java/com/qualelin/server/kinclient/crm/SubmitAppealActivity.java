/*
 * Lists appeal records held in the CRM cache under the key cacheAppeals and lets the user delete
 * them or upload all of them again. getCacheData loads the cache into mCacheList and a display
 * copy mList, and chooses between the list and an empty state. submit starts a sequential upload:
 * submitCache skips null heads, and createAppeal sends one record through the shared
 * mCreateAppealElement. On success, deleteCacheData removes that record from both lists and
 * rewrites the cache before the next head is sent. Any failure stops the chain, and the records
 * not yet uploaded stay cached.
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
import com.qualelin.server.kinclient.crm.adapter.SubmitAppealRecyclerAdapter;
import com.qualelin.server.kinclient.crm.data.CacheAppealInfo;
import com.qualelin.server.kinclient.crm.download.CreateAppealElement;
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

/**
 * 提交失败的记录
 */
public class SubmitAppealActivity extends BaseSwipBackActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_tag)
    TextView tv_tag;

    private SubmitAppealRecyclerAdapter mAdapter;

    private CreateAppealElement mCreateAppealElement;
    private BaseConfirmDialog mConfirmDialog;

    /**
     * mCacheList mirrors what is stored in the cache and is the list uploads consume; mList is the
     * adapter's copy with one extra trailing item, so the two differ in length by one.
     */
    private List<CacheAppealInfo> mCacheList;
    private List<CacheAppealInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_submit);
        // Views must be bound before initView and getCacheData touch them, and initView must
        // create the adapter before getCacheData hands it a list.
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
        if (mLoadStateView.isLoading()) {
            return;
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Ignores the tap when ResubmitUtil reports a repeat; the button also stays disabled until
        // the chain finishes or fails, so only one upload chain runs at a time.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (mCacheList != null && mCacheList.size() > 0) {
            btn_submit.setEnabled(false);
            showLoadingDialog();
            // The field itself is passed, not a copy: each successful upload shrinks it through
            // deleteCacheData, and that is what advances submitCache to the next record.
            submitCache(mCacheList);
        }
    }

    private void initView() {
        tvActionTitle.setText("求助失败记录");
        tv_tag.setText("求助失败记录");

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new SubmitAppealRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheAppealInfo info = (CacheAppealInfo) v.getTag();
            }
        });

        mAdapter.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's record is read from the clicked view's tag; a view with no tag does
                // nothing.
                CacheAppealInfo info = (CacheAppealInfo) v.getTag();
                if (info != null) {
                    showDeleteDialog(info);
                }
            }
        });

        mConfirmDialog = new BaseConfirmDialog(this);

    }

    private void initData() {
        mCreateAppealElement = new CreateAppealElement();
    }

    private void showDeleteDialog(final CacheAppealInfo info) {
        // The single dialog built in initView is reused, so its listener is replaced on every call
        // and always refers to the latest record.
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该记录？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirm) {
                if (confirm) {
                    deleteCacheData(info);
                }
            }
        });
        mConfirmDialog.show();
    }

    private void getCacheData() {
        // The result may be null; null and empty both lead to the empty state below.
        mCacheList = UserCacheUtil.getCrmCache("cacheAppeals", new TypeToken<List<CacheAppealInfo>>(){});
        LogUtil.e("SubmitAppealActivity", "getSubmitData: " + new Gson().toJson(mCacheList));

        if (mCacheList != null && mCacheList.size() > 0) {
            mList = new ArrayList<>();
            mList.addAll(mCacheList);
            // An extra CacheAppealInfo built with 1 is appended after the real records for the
            // adapter only; it never enters mCacheList or the cache.
            CacheAppealInfo appealInfo = new CacheAppealInfo(1);
            mList.add(appealInfo);
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);
            mAdapter.setList(mList);
        } else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadEmpty();
        }
    }

    private void deleteCacheData(CacheAppealInfo info) {
        if (mList != null && mList.size() > 0 && info != null) {
            mList.remove(info);
            // Because of the trailing extra item, a size of one means no real record remains.
            // Example: two records plus the extra item gives 3; deleting one leaves 2 and
            // refreshes, and deleting the other leaves 1 and shows the empty state.
            if (mList.size() > 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadEmpty();
            }
        }
        // remove matches by equals, and the shortened list is written back at once so each
        // deletion or successful upload is kept even if a later upload fails.
        if (mCacheList != null && mCacheList.size() > 0 && info != null) {
            mCacheList.remove(info);
            UserCacheUtil.putCrmCache("cacheAppeals", mCacheList);
        }
        // RESULT_OK is set after any deletion, including each successful upload, so the starting
        // activity receives it once the cache has changed.
        setResult(RESULT_OK);
    }

    private void submitCache(final List<CacheAppealInfo> list) {
        // Precondition: list is non-empty; submit checks this, and createAppeal calls back in only
        // when records remain.
        CacheAppealInfo info = list.get(0);
        // Null entries are dropped from the head. If that empties the list, the empty list is
        // saved, the screen reloads into its empty state and the chain ends as a success.
        while (info == null) {
            list.remove(0);
            if (list.isEmpty()) {
                UserCacheUtil.putCrmCache("cacheAppeals", list);
                getCacheData();
                dissmissLoadingDialog();
                ToastUtil.showToast(SubmitAppealActivity.this, "上传成功");
                btn_submit.setEnabled(true);
                return;
            }
            info = list.get(0);
        }
        createAppeal(list, info);
    }

    private void createAppeal(final List<CacheAppealInfo> list, final CacheAppealInfo info) {
        // The one shared element is overwritten with this record's fields before each request;
        // this relies on uploads running one at a time, since the next record is set only after
        // this response arrives.
        mCreateAppealElement.setParams(info.getHouseId(), info.getName(), info.getPhone(), info.getClassifyOneName(), info.getClassifyTwoName(), info.getDesc());

        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mCreateAppealElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // deleteCacheData removes info from mCacheList, which is this same list, so the
                // check below sees only the remaining records. Example: with three records the
                // size goes 2, 1, 0, and the third success ends the chain with the toast.
                deleteCacheData(info);
                if (list != null && list.size() > 0) {
                    submitCache(list);
                } else {
                    dissmissLoadingDialog();
                    ToastUtil.showToast(SubmitAppealActivity.this, "上传成功");
                    btn_submit.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The chain stops here; the failed record and those after it stay cached, and the
                // button is re-enabled for another attempt.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, SubmitAppealActivity.this);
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
        // Asks VolleyUtil to cancel pending requests tied to the shared element, so an upload
        // still in flight is dropped when the screen goes away.
        VolleyUtil.getInstance().cancelPendingRequests(mCreateAppealElement);
    }
}

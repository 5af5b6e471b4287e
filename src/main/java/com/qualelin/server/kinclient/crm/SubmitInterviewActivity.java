/*
 * Lists interview records kept in the user's CRM cache under "cacheInterviews", opens a record's
 * details on tap, deletes a record after confirmation, and uploads every cached record one request
 * at a time. getCacheData fills mCacheList from the cache and builds mList for the adapter with
 * one extra item at the end. submit passes mCacheList to submitCache, which skips leading null
 * entries and starts createInterview for the first record, and getInterviewSaveInfo maps that
 * record into the save payload. A successful response deletes the record from both lists and the
 * cache, then goes on to the next one; an error stops the run with the rest still cached.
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
import com.qualelin.server.kinclient.crm.adapter.SubmitInterviewRecyclerAdapter;
import com.qualelin.server.kinclient.crm.data.InterviewDetailInfo;
import com.qualelin.server.kinclient.crm.data.InterviewSaveInfo;
import com.qualelin.server.kinclient.crm.download.CreateInterviewElement;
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

public class SubmitInterviewActivity extends BaseSwipBackActivity {
    @BindView(R.id.id_action_bar) View vActionBar;
    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;
    @BindView(R.id.tv_tag) TextView tv_tag;
    @BindView(R.id.layout_loading_status) LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container) View mUiContainer;
    @BindView(R.id.id_recycler) RecyclerView recyclerView;
    @BindView(R.id.btn_submit) Button btn_submit;

    private SubmitInterviewRecyclerAdapter mAdapter;
    private BaseConfirmDialog mConfirmDialog;
    /**
     * Single request element refilled by setParams before each upload; uploads run strictly one
     * after another.
     */
    private CreateInterviewElement mCreateInterviewElement;
    /**
     * The cached records; submit passes this same list to submitCache, so every delete here also
     * moves the upload on to the next record.
     */
    private List<InterviewDetailInfo> mCacheList;
    /**
     * mCacheList plus the trailing type-1 item, so it keeps one extra entry while records remain.
     */
    private List<InterviewDetailInfo> mList;

    /**
     * initView creates the adapter that getCacheData fills, so this order is required.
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
     * Clicks that ResubmitUtil reports as repeats are ignored, and the button stays disabled until
     * the run ends on success or on error. A missing or empty cache starts nothing.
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
        tvActionTitle.setText("访谈失败记录");
        tv_tag.setText("访谈失败记录");

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SubmitInterviewRecyclerAdapter(SubmitInterviewActivity.this);
        recyclerView.setAdapter(mAdapter);

        // Opens InterviewDetailActivity with the tapped record under the key "key_info"; a row
        // whose tag is null does nothing.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterviewDetailInfo info = (InterviewDetailInfo)view.getTag();
                if(info != null) {
                    Intent intent = new Intent(SubmitInterviewActivity.this, InterviewDetailActivity.class);
                    intent.putExtra("key_info", info);
                    startActivity(intent);
                }
            }
        });

        mAdapter.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterviewDetailInfo info = (InterviewDetailInfo)view.getTag();
                if(info != null) {
                    showDeleteDialog(info);
                }
            }
        });

        mConfirmDialog = new BaseConfirmDialog(this);
    }

    private void initData() {
        mCreateInterviewElement = new CreateInterviewElement();
    }

    /**
     * The shared dialog is reconfigured on each call and its new listener replaces the old one, so
     * confirming deletes the record tapped last, while cancelling keeps it.
     */
    private void showDeleteDialog(final InterviewDetailInfo info) {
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
     * Also reruns when a run ends with only null entries, so the screen switches to the empty
     * state. Example: two cached records give mList size 3.
     */
    private void getCacheData() {
        mCacheList = UserCacheUtil.getCrmCache("cacheInterviews", new TypeToken<List<InterviewDetailInfo>>(){});
        LogUtil.e("SubmitInterviewActivity", "getSubmitData: " + new Gson().toJson(mCacheList));
        if(mCacheList != null && mCacheList.size() > 0) {
            mList = new ArrayList<>();
            mList.addAll(mCacheList);
            // extra item of type 1 shown after the records
            mList.add(new InterviewDetailInfo(1));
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
     * remove(Object) drops the first element equal to info from each list. When mList falls to
     * size 1, only the trailing item is left, so the empty state replaces the list; otherwise the
     * adapter refreshes.
     */
    private void deleteCacheData(final InterviewDetailInfo info) {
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
            // Saving the shortened list keeps an uploaded or deleted record from coming back on
            // the next load.
            UserCacheUtil.putCrmCache("cacheInterviews", mCacheList);
        }
        // Reports RESULT_OK to the caller whenever this runs, whether or not info was found.
        setResult(RESULT_OK);
    }

    /**
     * The loop accepts an empty list and any number of leading nulls. Example: [null, null, A]
     * becomes [A] and A is uploaded, while [null] becomes [] and the run ends at once.
     */
    private void submitCache(final List<InterviewDetailInfo> list) {
        while (list.size() > 0 && list.get(0) == null) {
            list.remove(0);
        }
        if (list.isEmpty()) {
            // The emptied list is written back, and getCacheData then rebuilds the views from it
            // before success is shown.
            UserCacheUtil.putCrmCache("cacheInterviews", list);
            getCacheData();
            dissmissLoadingDialog();
            ToastUtil.showToast(SubmitInterviewActivity.this, "上传成功");
            btn_submit.setEnabled(true);
            return;
        }
        InterviewDetailInfo info = list.get(0);
        createInterview(list, info);
    }

    /**
     * getInterviewSaveInfo gets a non-null record here, because submitCache removed every leading
     * null before picking index 0.
     */
    private void createInterview(final List<InterviewDetailInfo> list, final InterviewDetailInfo info) {
        mCreateInterviewElement.setParams(getInterviewSaveInfo(info));
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mCreateInterviewElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // deleteCacheData removes info from mCacheList, which is list when the run began
                // in submit, so the next submitCache call finds the following record at index 0.
                // Example: [A, B] becomes [B] after A succeeds, then [] after B, which takes the
                // else branch.
                deleteCacheData(info);
                if(list != null && list.size() > 0) {
                    submitCache(list);
                } else {
                    dissmissLoadingDialog();
                    ToastUtil.showToast(SubmitInterviewActivity.this, "上传成功");
                    btn_submit.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error ends the run: records already sent are gone from the cache, and this
                // one and every later one stay for another submit.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, SubmitInterviewActivity.this);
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
        // Asks VolleyUtil to cancel pending requests for the shared element when the activity is
        // destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mCreateInterviewElement);
    }

    /**
     * Builds the save payload from a cached detail record: house and owner fields are copied as
     * they are, relationship, relations, interview way and type come from the Code getters, and
     * the problem list is copied entry by entry. A null record gives null.
     */
    private InterviewSaveInfo getInterviewSaveInfo(InterviewDetailInfo info) {
        if(info == null) {
            return null;
        }
        InterviewSaveInfo saveInfo = new InterviewSaveInfo();

        saveInfo.setHouseId(info.getHouseId());
        saveInfo.setHouseName(info.getHouseName());
        saveInfo.setHouseCode(info.getHouseCode());
        saveInfo.setOwnerName(info.getOwnerName());
        saveInfo.setOwnerSex(info.getOwnerSex());
        saveInfo.setPhoneNumber(info.getPhoneNumber());

        saveInfo.setRelationship(info.getRelationshipCode());
        // A constant-first equals handles a null code, which then takes the else branch. Only code
        // 364660001 copies the interviewee name, sex, phone and relations code from the record.
        if("364660001".equals(info.getRelationshipCode())) {
            saveInfo.setInterviewee(info.getInterviewee());
            saveInfo.setIntervieweeSex(info.getIntervieweeSex());
            saveInfo.setIntervieweeTel(info.getIntervieweeTel());
            saveInfo.setRelationsWithMember(info.getRelationsWithMemberCode());
        } else {
            // For any other relationship code the interviewee is the owner name set above, the
            // relations code is fixed to 100000001, and interviewee sex and phone are not set
            // here.
            saveInfo.setInterviewee(saveInfo.getOwnerName());
            saveInfo.setRelationsWithMember("100000001");
        }
        saveInfo.setInterviewTime(info.getInterviewTime());
        saveInfo.setInterviewWay(info.getInterviewWayCode());
        saveInfo.setInterviewType(info.getInterviewTypeCode());
        saveInfo.setCommunicationContent(info.getCommunicationContent());
        saveInfo.setImplement(info.getImplement());

        // The payload's problem list is created only when the record has at least one entry. Null
        // entries are skipped, so the copy can be shorter: [p1, null, p2] yields two entries.
        if(info.getProblemlist() != null && info.getProblemlist().size() > 0) {
            saveInfo.setProblemlist(new ArrayList<InterviewSaveInfo.ProblemInfo>());
            for(int i = 0; i < info.getProblemlist().size(); i++) {
                InterviewDetailInfo.ProblemInfo problemInfo = info.getProblemlist().get(i);
                if(problemInfo != null) {
                    InterviewSaveInfo.ProblemInfo problemInfo1 = new InterviewSaveInfo.ProblemInfo();
                    problemInfo1.setType(problemInfo.getType());
                    problemInfo1.setQuestionNum(problemInfo.getQuestionNum());
                    problemInfo1.setAnswerNum(problemInfo.getAnswerNum());
                    problemInfo1.setAnswerContent(problemInfo.getAnswerContent());
                    saveInfo.getProblemlist().add(problemInfo1);
                }
            }
        }

        return saveInfo;
    }
}

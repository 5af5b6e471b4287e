/*
 * Lets the user write an approval comment for one workflow item and send it to the server. The
 * item id, approval id and status come from intent extras. Status "1" pre-fills the text box and
 * uses one hint, while any other status, including a missing one, leaves the box empty with a
 * different hint. submit drops repeated clicks and empty input, then workflowApproval loads the
 * four values into the shared WorkflowApprovalElement and queues a Volley request. Success sets
 * RESULT_OK and finishes, and failure is passed to VolleyErrorHelper.
 */
package com.qualelin.server.kinclient.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.workflow.download.WorkflowApprovalElement;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

public class WorkflowApprovalActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title) TextView tvActionTitle;

    @BindView(R.id.et_desc) EditText et_desc;

    private String mId;
    private String mApprovalId;
    private String mStatus;

    /**
     * Chosen in initView by status, and also shown as the toast when submit finds the comment
     * empty.
     */
    private String mHint;

    /**
     * Created in initData and reused for every submit; onDestroy passes this same instance to
     * cancelPendingRequests.
     */
    private WorkflowApprovalElement mWorkflowApprovalElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow_approval);
        ButterKnife.bind(this);

        mId = getIntent().getStringExtra("key_id");
        mApprovalId = getIntent().getStringExtra("key_wo_id");
        mStatus = getIntent().getStringExtra("key_wo_status");

        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Returns early when ResubmitUtil reports a repeat click, so one tap can't queue two
        // approval requests.
        if(ResubmitUtil.isRepeatClick()) {
            return;
        }

        // Trimming makes an all-space comment count as empty, e.g. "   " becomes "" and triggers
        // the hint toast.
        String desc = et_desc.getText().toString().trim();

        if(TextUtils.isEmpty(desc)) {
            ToastUtil.showToast(this, mHint);
            return;
        }

        workflowApproval(desc);
    }

    private void initView() {
        tvActionTitle.setText("审批意见");

        // Writing the literal first tolerates a null mStatus, which falls into the else branch.
        if ("1".equals(mStatus)) {
            mHint = "请输入审批意见";
            et_desc.setText("同意");
        } else {
            mHint = "请输入驳回原因";
        }

        et_desc.setHint(mHint);
    }

    private void initData() {
        mWorkflowApprovalElement = new WorkflowApprovalElement();
    }

    private void workflowApproval(String desc) {
        // The dialog is dismissed in both the success and the error listener, so either outcome
        // closes it.
        showLoadingDialog();

        mWorkflowApprovalElement.setParams(mId, mApprovalId, mStatus, desc);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mWorkflowApprovalElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dissmissLoadingDialog();
                ToastUtil.showToast(WorkflowApprovalActivity.this, "审批成功");

                // RESULT_OK tells an activity that started this one for a result that the approval
                // went through.
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, WorkflowApprovalActivity.this);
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
        // Cancelling on destroy keeps a late response from showing a toast or calling finish on a
        // closed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mWorkflowApprovalElement);
    }
}

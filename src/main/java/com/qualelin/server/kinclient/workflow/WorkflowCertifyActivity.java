/*
 * Shows the details of one certification workflow item fetched by the "key_id" id and lets the
 * user act on it. getWorkflowCertify queues a Volley request through a WorkflowCertifyElement; on
 * success it stores the parsed info in mDetailInfo and fills the text views through showDetails.
 * Agree and reject open WorkflowApprovalActivity for a result, passing a status and the info's
 * approval node id, and a RESULT_OK result posts an EventBus event and closes this screen. When
 * the plan is marked finished, a single button that opens WorkflowApprovalOpinionActivity replaces
 * those two. The details button opens the file URL and falls back to a dialog that downloads and
 * shares the file.
 */
package com.qualelin.server.kinclient.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.utils.DownloadUtil;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.workflow.data.WorkflowCertifyInfo;
import com.qualelin.server.kinclient.workflow.download.WorkflowCertifyElement;
import com.qualelin.server.kinclient.workflow.util.AttachmentUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

/**
 * 证明流程 详情页面
 */
public class WorkflowCertifyActivity extends BaseSwipBackActivity {

    @BindView(R.id.btn_agree)
    TextView btn_agree;
    @BindView(R.id.btn_reject)
    TextView btn_reject;
    @BindView(R.id.btn_approval)
    TextView btn_approval;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.tv_house)
    TextView tv_house;
    @BindView(R.id.tv_proposer)
    TextView tv_proposer;
    @BindView(R.id.tv_proposer_phone)
    TextView tv_proposer_phone;
    @BindView(R.id.tv_style)
    TextView tv_style;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * Sets the request parameters and parses responses; it is also the key onDestroy uses to
     * cancel pending requests.
     */
    private WorkflowCertifyElement mWorkflowCertifyElement;
    /**
     * Last parsed detail; null until a response arrives, and set back to null by a response that
     * fails to parse, which makes details, agree and reject do nothing.
     */
    private WorkflowCertifyInfo mDetailInfo;
    private BaseConfirmDialog mConfirmDialog;

    /**
     * Item id from the launching Intent, passed on unchanged to the approval and opinion screens.
     */
    private String mId;
    /**
     * Read from the "key_is_plan_work_finished" extra and false when absent; showDetails uses it
     * to pick which buttons are shown.
     */
    private boolean isFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow_certify);
        ButterKnife.bind(this);

        mId = getIntent().getStringExtra("key_id");
        isFinished = getIntent().getBooleanExtra("key_is_plan_work_finished", false);

        initView();
        initData();
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();

        getWorkflowCertify();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // While a request is in flight a tap on the state view is ignored, so no duplicate request
        // is queued.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getWorkflowCertify();
    }

    @OnClick(R.id.id_details)
    public void details() {
        // ResubmitUtil.isRepeatClick filters rapid repeat taps before any work is done.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (null == mDetailInfo || TextUtils.isEmpty(mDetailInfo.getFileUrl())) {
            return;
        }
        // A false return from viewAttachment means the file could not be opened in place, so the
        // share dialog is offered instead.
        if (!AttachmentUtil.viewAttachment(this, mDetailInfo.getFileUrl(), "证明详情")) {
            showAttachmentDialog(mDetailInfo.getFileUrl(), "证明详情");
        }
    }

    @OnClick(R.id.btn_reject)
    public void reject() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (null == mDetailInfo) {
            return;
        }
        Intent intent = new Intent(this, WorkflowApprovalActivity.class);
        intent.putExtra("key_id", mId);
        intent.putExtra("key_wo_id", mDetailInfo.getApprovalNodeId());
        // Status "2" marks a rejection, and agree sends "1"; otherwise the two handlers are
        // identical.
        intent.putExtra("key_wo_status", "2");
        startActivityForResult(intent, IntentUtil.REQUEST_WORKFLOW_APPROVAL);
    }

    @OnClick(R.id.btn_agree)
    public void agree() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        if (null == mDetailInfo) {
            return;
        }
        Intent intent = new Intent(this, WorkflowApprovalActivity.class);
        intent.putExtra("key_id", mId);
        intent.putExtra("key_wo_id", mDetailInfo.getApprovalNodeId());
        intent.putExtra("key_wo_status", "1");
        startActivityForResult(intent, IntentUtil.REQUEST_WORKFLOW_APPROVAL);
    }

    @OnClick(R.id.btn_approval)
    public void approval() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Needs only mId, so this works even before the details have loaded.
        Intent intent = new Intent(this, WorkflowApprovalOpinionActivity.class);
        intent.putExtra("key_id", mId);
        startActivity(intent);
    }

    private void initView() {

        tvActionTitle.setText("流程详情");

        mConfirmDialog = new BaseConfirmDialog(this);
    }

    private void initData() {
        mWorkflowCertifyElement = new WorkflowCertifyElement();
    }

    /**
     * The single dialog instance is reused: each call resets its title, text, buttons and
     * listener, so the listener captures this call's url and name.
     */
    private void showAttachmentDialog(final String url, final String name) {
        mConfirmDialog.setConfirmTitle("");
        mConfirmDialog.setConfirmInfo("暂不支持该类型文件的在线预览，您可以分享至电脑端查看。");
        mConfirmDialog.setConfirmButton("取消", "分享查看");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean success) {
                // Only a true result starts the download and share.
                if (success) {
                    downlaodAttachment(url, name);
                }
            }
        });
        mConfirmDialog.show();
    }

    private void getWorkflowCertify() {
        mWorkflowCertifyElement.setParams(mId);
        ListStringRequest listStringRequest = new ListStringRequest(
                mWorkflowCertifyElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mDetailInfo = mWorkflowCertifyElement.parseResponse(response);
                        // On a null parse the load state view stays up and shows empty; tapping it
                        // calls reload to try again.
                        if (null != mDetailInfo) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            showDetails(mDetailInfo);
                        } else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shows the error text on the load state view, whose tap then calls
                        // reload.
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, WorkflowCertifyActivity.this));
                    }
                }
        );
        VolleyUtil.getInstance().addToRequestQueue(listStringRequest);
    }

    private void showDetails(WorkflowCertifyInfo detailInfo) {
        if (null == detailInfo) {
            return;
        }

        tv_type.setText(detailInfo.getApprovalTypeStr());
        tv_project.setText(detailInfo.getProjectName());
        tv_house.setText(detailInfo.getHouseName());
        tv_proposer.setText(detailInfo.getApplyName());
        tv_proposer_phone.setText(detailInfo.getApplyTel());
        tv_style.setText(detailInfo.getIssueTypeStr());

        // 判断工程计划是否已结束
        if (isFinished) {
            VisibleUtil.gone(btn_reject);
            VisibleUtil.gone(btn_agree);
            VisibleUtil.visible(btn_approval);
        } else {
            VisibleUtil.visible(btn_reject);
            VisibleUtil.visible(btn_agree);
            VisibleUtil.gone(btn_approval);
        }

    }

    /**
     * Like reload, but it also forces the load view visible and hides the content before
     * refetching.
     */
    private void refreshDetail() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getWorkflowCertify();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新列表
        if (requestCode == IntentUtil.REQUEST_WORKFLOW_APPROVAL
                && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_WORKFLOW_APPROVAL));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests keyed by the same element that built them.
        VolleyUtil.getInstance().cancelPendingRequests(mWorkflowCertifyElement);
    }

    private void downlaodAttachment(final String filePath, final String shareTitle){
        LogUtil.e("shareAttachment", "url: " + filePath);
        // The file is downloaded first and then shared by its local fileName; a failed download is
        // only logged, and nothing is shown to the user.
        DownloadUtil.downloadFile(filePath, new DownloadUtil.DownloadFinishedListener() {
            @Override
            public void onSuccess(final String fileName) {
                LogUtil.e("DownloadUtil", "onSuccess: " + fileName);
                // Sharing is posted through runOnUiThread so that it runs on the main thread,
                // whichever thread delivers onSuccess.
                WorkflowCertifyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //分享
                        AttachmentUtil.shareAttachment(WorkflowCertifyActivity.this, fileName, shareTitle,   R.mipmap.ic_icon);
                    }
                });
            }

            @Override
            public void onFailure(String info) {
                LogUtil.e("DownloadUtil", "onFailure: " + info);
            }
        });
    }
}

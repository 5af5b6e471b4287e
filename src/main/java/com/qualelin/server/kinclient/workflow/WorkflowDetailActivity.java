/*
 * Loads one workflow record by the id passed in the intent and fills a detail screen with it: a
 * load-state view shows progress, an empty result or an error, and the content container is shown
 * only after a response parses to a non-null WorkflowDetailInfo. mDetailInfo is the state shared
 * between the request callback and the click handlers, and each handler that needs it returns
 * early while it is null. Reject and agree open an approval screen for a result; an OK result
 * posts an EventBus event and closes this screen. Attachments go to an in-app preview first, and
 * when that fails a reusable confirm dialog offers to download and then share the file.
 */
package com.qualelin.server.kinclient.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.qualelin.server.kinclient.workflow.adapter.WorkflowAttachmentRecyclerAdapter;
import com.qualelin.server.kinclient.workflow.data.WorkflowDetailInfo;
import com.qualelin.server.kinclient.workflow.download.WorkflowDetailElement;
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

public class WorkflowDetailActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;


    // 错误与UI
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;


    // 基础信息 申请类型、项目、类型、房屋、申请人、申请人电话、装修起止日期
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.tv_business)
    TextView tv_business;
    @BindView(R.id.tv_house)
    TextView tv_house;
    @BindView(R.id.tv_proposer)
    TextView tv_proposer;
    @BindView(R.id.tv_proposer_phone)
    TextView tv_proposer_phone;
    @BindView(R.id.tv_construction_period)
    TextView tv_construction_period;

    @BindView(R.id.id_extension_record)
    View v_extension_record;
    @BindView(R.id.tv_extension_record)
    TextView tv_extension_record;


    // 装修信息 装修施工方类型、装修单位 施工负责人、联系方式
    @BindView(R.id.tv_decorate_type)
    TextView tv_decorate_type;
    @BindView(R.id.id_decorate_unit)
    View v_decorate_unit;
    @BindView(R.id.tv_decorate_unit)
    TextView tv_decorate_unit;
    @BindView(R.id.tv_constractor_name)
    TextView tv_constractor_name;
    @BindView(R.id.tv_constractor_phone)
    TextView tv_constractor_phone;

    // 内容
    @BindView(R.id.id_recycler)
    RecyclerView recyclerView;

    /**
     * Created once in initView and reused; each showAttachmentDialog call rewrites its texts and
     * listener, so it always acts on the last attachment tapped.
     */
    private BaseConfirmDialog mConfirmDialog;

    /**
     * 参数
     */
    private String mId;
    /**
     * From "key_is_plan_work_finished", default false; decides in showDetails whether the
     * reject/agree pair or the single approval button is shown.
     */
    private boolean isFinished = false;

    @BindView(R.id.btn_reject)
    TextView btn_reject;
    @BindView(R.id.btn_agree)
    TextView btn_agree;
    @BindView(R.id.btn_approval)
    TextView btn_approval;

    private WorkflowAttachmentRecyclerAdapter mAdapter;
    /**
     * One instance serves every detail request and is also handed to cancelPendingRequests in
     * onDestroy.
     */
    private WorkflowDetailElement mWorkflowDetailElement;
    /**
     * Last parsed response, or null before the first success or after a response that parsed to
     * null; an error response leaves the previous value in place.
     */
    private WorkflowDetailInfo mDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow_detail);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);

        // 获取参数
        mId = getIntent().getStringExtra("key_id");
        // Extras are read before the first request because getWorkflowDetail sends mId.
        isFinished = getIntent().getBooleanExtra("key_is_plan_work_finished", false);

        // 初始化View
        initView();

        // 初始化数据
        initData();

        // 进行加载
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getWorkflowDetail();


    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is in flight, so a tap during loading does not queue a
        // second request.
        if (mLoadStateView.isLoading())
            return;
        mLoadStateView.loading();
        getWorkflowDetail();
    }

    @OnClick(R.id.id_decorate_content)
    public void decorateContent() {
        // Drops repeated taps before any work is done.
        if (ResubmitUtil.isRepeatClick())
            return;
        // 如果详情为null，则【装修内容】点击无效果
        if (mDetailInfo == null)
            return;

        Intent intent = new Intent(this, WorkflowConstructionActivity.class);
        // The whole parsed record goes to the next screen; putExtra accepts it only because the
        // type is Serializable or Parcelable.
        intent.putExtra("key_info", mDetailInfo);
        startActivity(intent);
    }

    @OnClick(R.id.id_decorate_agreement)
    public void decorateAgreement() {
        if (ResubmitUtil.isRepeatClick())
            return;
        // With no details or an empty agreement URL the tap does nothing.
        if (mDetailInfo == null || TextUtils.isEmpty(mDetailInfo.getTreatyUrl()))
            return;

        // 无法在线预览时弹出分享对话框
        if (!AttachmentUtil.viewAttachment(WorkflowDetailActivity.this, mDetailInfo.getTreatyUrl(), "装修协议"))
            showAttachmentDialog(mDetailInfo.getTreatyUrl(), "装修协议");
    }

    @OnClick(R.id.btn_reject)
    public void reject(){
        if (ResubmitUtil.isRepeatClick())
            return;

        if (mDetailInfo == null)
            return;

        Intent intent = new Intent(this, WorkflowApprovalActivity.class);
        intent.putExtra("key_id", mId);
        // The approval node comes from the loaded record, which is why the null check above is
        // needed.
        intent.putExtra("key_wo_id", mDetailInfo.getApprovalNodeId());
        // Status "2" marks a rejection; agree sends "1" through the same screen and request code.
        intent.putExtra("key_wo_status", "2");

        // The request code lets onActivityResult recognise the approval result.
        startActivityForResult(intent, IntentUtil.REQUEST_WORKFLOW_APPROVAL);

    }

    @OnClick(R.id.btn_agree)
    public void agree(){
        if (ResubmitUtil.isRepeatClick())
            return;

        if (mDetailInfo == null)
            return;

        Intent intent = new Intent(this, WorkflowApprovalActivity.class);
        intent.putExtra("key_id", mId);
        intent.putExtra("key_wo_id", mDetailInfo.getApprovalNodeId());
        intent.putExtra("key_wo_status", "1");

        startActivityForResult(intent, IntentUtil.REQUEST_WORKFLOW_APPROVAL);
    }

    @OnClick(R.id.btn_approval)
    public void approval(){
        if (ResubmitUtil.isRepeatClick())
            return;

        // Needs only mId, so it works even before details load, and no result is awaited.
        Intent intent = new Intent(this, WorkflowApprovalOpinionActivity.class);
        intent.putExtra("key_id", mId);
        startActivity(intent);
    }

    private void initView() {
        tvActionTitle.setText("详情");

        recyclerView.setLayoutManager(new LinearLayoutManager(WorkflowDetailActivity.this));
        recyclerView.setHasFixedSize(true);
        // The list does not scroll on its own; setHasFixedSize tells RecyclerView that item
        // changes do not resize the list view itself.
        recyclerView.setNestedScrollingEnabled(false);

        mAdapter = new WorkflowAttachmentRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the AttachmentInfo back from the tapped view's tag; a null
                // tag or an empty URL makes the tap a no-op.
                WorkflowDetailInfo.AttachmentInfo info = (WorkflowDetailInfo.AttachmentInfo) view.getTag();

                if (info != null && !TextUtils.isEmpty(info.getAnnexUrls())) {

                    if (AttachmentUtil.viewAttachment(WorkflowDetailActivity.this, info.getAnnexUrls(), info.getAnnexName()))
                        return;

                    showAttachmentDialog(info.getAnnexUrls(), info.getAnnexName());

                }

            }
        });

        mConfirmDialog = new BaseConfirmDialog(this);

    }

    private void initData() {
        mWorkflowDetailElement = new WorkflowDetailElement();
    }

    private void showAttachmentDialog(final String url, final String name){
        // 弹出共享页面
        mConfirmDialog.setConfirmTitle("");
        mConfirmDialog.setConfirmInfo("暂不支持该类型文件的在线预览，您可以分享至电脑端查看。");
        mConfirmDialog.setConfirmButton("取消", "分享查看");
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean value) {
                // Only a true result starts the download; false just lets the dialog close.
                if (value) {
                    downlaodAttachment(url, name);
                }
            }
        });
        mConfirmDialog.show();
    }

    private void getWorkflowDetail() {
        // Parameters are set again on every call, so reload and refreshDetail query the same mId.
        mWorkflowDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mWorkflowDetailElement, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null parse result shows the empty state and keeps the content hidden.
                mDetailInfo = mWorkflowDetailElement.parseResponse(response);
                if (mDetailInfo != null) {
                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);
                    showDetails(mDetailInfo);
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The message shown is derived from the Volley error for this activity.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, WorkflowDetailActivity.this));
            }
        }));
    }

    private void showDetails(WorkflowDetailInfo info) {
        if (info != null) {
            tv_type.setText(info.getProcessTypeStr());
            tv_project.setText(info.getProjectName());
            tv_business.setText(info.getHouseTypeStr());
            tv_house.setText(info.getHouseName());
            tv_proposer.setText(info.getApplyName());
            tv_proposer_phone.setText(info.getApplyTel());
            tv_construction_period.setText(info.getConstructionDate());

            // 类型3、4且有延期日期时显示延期记录
            if (("3".equals(info.getProcessType()) || "4".equals(info.getProcessType())) && (!TextUtils.isEmpty(info.getDelayStartDate()) || !TextUtils.isEmpty(info.getDelayEndDate()))) {
                VisibleUtil.visible(v_extension_record);
                tv_extension_record.setText(String.format("%s - %s", info.getDelayStartDate(), info.getDelayEndDate()));
            } else {
                VisibleUtil.gone(v_extension_record);
            }

            tv_decorate_type.setText(info.getDecorationTypeStr());
            // The decoration company row is shown only when the decoration type is "2".
            if ("2".equals(info.getDecorationType())) {
                VisibleUtil.visible(v_decorate_unit);
                tv_decorate_unit.setText(info.getDecorationCompany());
            } else {
                VisibleUtil.gone(v_decorate_unit);
            }

            tv_constractor_name.setText(info.getDirectorName());
            tv_constractor_phone.setText(info.getDirectorTel());

            // When finished, only the approval-opinion button shows; otherwise reject and agree
            // show and approval is hidden.
            if(isFinished){
                VisibleUtil.gone(btn_reject);
                VisibleUtil.gone(btn_agree);
                VisibleUtil.visible(btn_approval);
            } else {
                VisibleUtil.visible(btn_reject);
                VisibleUtil.visible(btn_agree);
                VisibleUtil.gone(btn_approval);
            }

            // Replaces the attachment list with the one from this response.
            mAdapter.setList(info.getAnnexes());

        }
    }

    /**
     * Puts the screen back into the loading state used by onCreate and requests the record again.
     */
    private void refreshDetail() {
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getWorkflowDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the approval screen counts; a cancelled approval leaves this
        // screen open and unchanged.
        if(requestCode == IntentUtil.REQUEST_WORKFLOW_APPROVAL && resultCode == RESULT_OK){
            // Posts EVENT_WORKFLOW_APPROVAL to the default EventBus before this screen closes.
            EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_WORKFLOW_APPROVAL));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding detail request so its callbacks do not touch the views of a
        // destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mWorkflowDetailElement);
    }


    private void downlaodAttachment(final String url, final String name) {
        LogUtil.e("shareAttachment", "url: " + url);
        // The download result arrives through a listener; success is moved onto the UI thread
        // before sharing, and failure is only logged, so the user sees no message.
        DownloadUtil.downloadFile(url, new DownloadUtil.DownloadFinishedListener() {
            @Override
            public void onSuccess(final String fileName) {
                LogUtil.e("DownloadUtil", "onSuccess: " + fileName);
                // AttachmentUtil.shareAttachment is called on the main thread whatever thread the
                // download reports from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AttachmentUtil.shareAttachment(WorkflowDetailActivity.this, fileName, name, R.mipmap.ic_icon);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                LogUtil.e("DownloadUtil", "onFailure: " + message);
            }
        });
    }
}

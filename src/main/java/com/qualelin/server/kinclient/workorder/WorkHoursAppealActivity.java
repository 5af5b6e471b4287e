/*
 * Shows a single work-hours appeal, either as an editable form or as a read-only record of an
 * earlier appeal. onCreate reads a WoHoursInfo from the intent, then initView picks the mode from
 * its appeal status and initData creates the request element. In editable mode, submit checks both
 * inputs and sends them through Volley together with the record's id. On success it returns
 * RESULT_OK and closes. onDestroy cancels any request still queued under that element.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.workorder.download.WorkHoursAppealElement;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

public class WorkHoursAppealActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.et_time)
    EditText et_time;
    @BindView(R.id.et_desc)
    EditText et_desc;
    @BindView(R.id.id_status)
    View v_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.id_approve)
    View v_approve;
    @BindView(R.id.tv_approve)
    TextView tv_approve;
    @BindView(R.id.btn_submit)
    Button btn_submit;


    /**
     * Passed in under "key_work_hours_info"; may be null, which initView treats the same as a
     * record with no appeal yet.
     */
    private IncidentDetailInfo.WoHoursInfo mWorkHoursInfo;
    /**
     * Carries the request parameters and also serves as the Volley cancel tag in onDestroy.
     */
    private WorkHoursAppealElement mWorkHoursAppealElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workhours_appeal);
        // Binding comes after setContentView because the binder looks views up in the decor view.
        ButterKnife.bind(this);

        mWorkHoursInfo= (IncidentDetailInfo.WoHoursInfo) getIntent().getSerializableExtra("key_work_hours_info");
        initView();
        initData();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back(){
        finish();
    }
    @OnClick(R.id.btn_submit)
    public void submit(){
        // When ResubmitUtil reports a repeat click, nothing is validated or sent.
        if (ResubmitUtil.isRepeatClick() ){
            return;
        }
        // Both inputs are trimmed, so whitespace-only text counts as empty. The hours are checked
        // first and the appeal reason second, and each missing one shows its own prompt.
        String time=et_time.getText().toString().trim();
        if (TextUtils.isEmpty(time)){
            ToastUtil.showToast(this,"请输入执行工时");
            return;
        }
        String desc=et_desc.getText().toString().trim();
        if (TextUtils.isEmpty(desc)){
            ToastUtil.showToast(this,"请输入申诉原因");
            return;
        }
        submiAppeal(time,desc);
    }

    private void initView() {
        tvActionTitle.setText("申诉详情");
        // A null record or an empty appeal status means no appeal exists yet: both inputs are
        // editable, the status and approval rows are hidden, and submit is shown.
        if (mWorkHoursInfo==null|| TextUtils.isEmpty(mWorkHoursInfo.getAppealStatus())){
            et_time.setEnabled(true);
            et_desc.setEnabled(true);
            VisibleUtil.gone(v_status);
            VisibleUtil.gone(v_approve);
            VisibleUtil.visible(btn_submit);
        }else {
            et_time.setEnabled(false);
            et_time.setText(mWorkHoursInfo.getAppealExecutionTime());
            et_desc.setEnabled(false);
            et_desc.setText(mWorkHoursInfo.getAppealCause());
            VisibleUtil.visible(v_status);
            if ("1".equals(mWorkHoursInfo.getAppealStatus())){
                tv_status.setText("通过");
                VisibleUtil.visible(v_approve);
                tv_approve.setText(mWorkHoursInfo.getApprovalComments());
            }else if ("0".equals(mWorkHoursInfo.getAppealStatus())){
                tv_status.setText("驳回");
                VisibleUtil.visible(v_approve);
                tv_approve.setText(mWorkHoursInfo.getApprovalComments());
            }else {
                tv_status.setText("审核中");
                VisibleUtil.gone(v_approve);
            }
            VisibleUtil.gone(btn_submit);
        }

    }

    private void initData() {

        mWorkHoursAppealElement =new WorkHoursAppealElement();
    }
    private void submiAppeal(String time, String desc) {
        // Both callbacks dismiss this dialog, so whichever one runs ends the loading state.
        showLoadingDialog();
        // Parameters are set on the shared element just before queuing; the same object tags the
        // request for cancellation.
        mWorkHoursAppealElement.setParams(mWorkHoursInfo.getId(),time,desc);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mWorkHoursAppealElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(WorkHoursAppealActivity.this,"提交成功");
                // RESULT_OK reaches the opening activity's onActivityResult before this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // On failure the screen stays open with the inputs intact, so the user can submit
                // again.
                VolleyErrorHelper.handleError(error,WorkHoursAppealActivity.this);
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
        // Cancelling by the element tag keeps a late response from running its callbacks on a
        // destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mWorkHoursAppealElement);
    }

}

/*
 * Lets the user give a star rating and a written comment on a reported incident, then sends both
 * as one incident operation. onCreate reads the incident id and the serialized operation button
 * from the intent and names the screen after that button. submit drops repeat clicks and requires
 * at least one whole star. It then fills the shared IncidentOperateElement and queues a request
 * whose success handler closes the screen with RESULT_OK, while an error only hides the loading
 * dialog and reports. onDestroy cancels anything still pending for the same element.
 */
package com.qualelin.server.kinclient.repair;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.repair.download.IncidentOperateElement;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

/**
 * 评价报事：评分与评价内容随评价操作（key_incident_operate）提交
 */
public class RepairEvaluateActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.rating_grade)
    RatingBar ratingGrade;
    @BindView(R.id.et_desc)
    EditText etDesc;

    /**
     * Incident id from the key_incident_id extra, sent unchanged as the first operation parameter.
     */
    private String mId;
    /**
     * Operation button from the caller, which may be null: then the title falls back to the fixed
     * text and an empty operate id is sent.
     */
    private IncidentDetailInfo.ButtonInfo mButtonInfo;
    private IncidentOperateElement mIncidentOperateElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_evaluate);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_incident_id");
        mButtonInfo = (IncidentDetailInfo.ButtonInfo) getIntent().getSerializableExtra("key_incident_operate");
        tvActionTitle.setText(mButtonInfo == null ? "评价" : mButtonInfo.getOperateName());
        mIncidentOperateElement = new IncidentOperateElement();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The rating is truncated to an int, so 3.5 stars sends 3 and 0.5 stars gives 0, which the
        // check below rejects.
        int grade = (int) ratingGrade.getRating();
        if (grade <= 0) {
            ToastUtil.showToast(this, "请选择评分");
            return;
        }
        showLoadingDialog();
        mIncidentOperateElement.setParams(mId, mButtonInfo == null ? "" : mButtonInfo.getOperateId(),
                etDesc.getText().toString().trim(), "", grade);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentOperateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(RepairEvaluateActivity.this, "评价成功");
                // RESULT_OK is set only here, on success; leaving through back returns the default
                // canceled result.
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, RepairEvaluateActivity.this);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending for mIncidentOperateElement, the object the submit
        // request was built from.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
    }
}

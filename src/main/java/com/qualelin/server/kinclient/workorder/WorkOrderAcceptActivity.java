/*
 * Accepts a service work order whose id comes from the intent, with an optional description typed
 * by the user. Submit sends the accept request. On success it posts EVENT_ACCEPT_WO on the default
 * EventBus, sets RESULT_OK and finishes. On error it closes the loading dialog and lets
 * VolleyErrorHelper report the failure. The request element is created once in onCreate and is
 * also the tag that onDestroy uses to cancel requests still pending.
 */
package com.qualelin.server.kinclient.workorder;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.workorder.download.WoAcceptElement;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

/**
 * 接受服务工单（key_incident_id），可附说明
 */
public class WorkOrderAcceptActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.et_desc)
    EditText etDesc;

    private String mId;
    private WoAcceptElement mWoAcceptElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_accept);
        // Must follow setContentView, because the views are looked up in the inflated layout.
        // tvActionTitle is used on the next lines.
        ButterKnife.bind(this);
        // The id of the work order being accepted. It is sent with every submit.
        mId = getIntent().getStringExtra("key_incident_id");
        tvActionTitle.setText("接受工单");
        mWoAcceptElement = new WoAcceptElement();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Ignores a click that repeats too soon after the last one, so the request is not queued
        // twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        showLoadingDialog();
        // The description is trimmed, so blank input is sent as an empty string. The second and
        // fourth parameters are always empty here.
        mWoAcceptElement.setParams(mId, "", etDesc.getText().toString().trim(), "");
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mWoAcceptElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(WorkOrderAcceptActivity.this, "接单成功");
                // Other subscribers learn of the acceptance through this event, while the caller
                // also gets RESULT_OK.
                EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_ACCEPT_WO));
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, WorkOrderAcceptActivity.this);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any accept request still queued under this element's tag.
        VolleyUtil.getInstance().cancelPendingRequests(mWoAcceptElement);
    }
}

/*
 * Lets the user pass a work order to another person along with a written reason. It reuses the
 * operate layout, retitles it, counts the reason's characters as they are typed and hides the
 * first photo slot. onCreate reads the order id and the chosen TurnUserInfo from the Intent.
 * submit checks for a repeat click, a chosen user and a non-empty reason before turnWo sends one
 * request, which on success returns RESULT_OK and closes. onDestroy cancels any request still
 * pending.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.workorder.data.TurnUserInfo;
import com.qualelin.server.kinclient.workorder.download.WoTurnElement;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

/**
 * 内部转单
 */

public class WorkOrderTurnActivity extends BaseSwipBackActivity {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.tv_tag)
    TextView tv_tag;

    @BindView(R.id.et_desc)
    EditText etDesc;

    @BindView(R.id.tv_desc_count)
    TextView tv_desc_count;

    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPhotos;

    /**
     * Person the order is passed to, taken from the key_is_turn_wo extra. It is null when the
     * extra is absent, and submit rejects that case before any request is sent.
     */
    private TurnUserInfo mTurnUserInfo;

    //    工单id
    private String mId;
    /**
     * Hint text set in initView and reused as the toast when the reason is empty, so both show the
     * same prompt.
     */
    private String mHint;

    private WoTurnElement mWoTurnElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The operate screen's layout is reused; its title, label and hint are rewritten in
        // initView.
        setContentView(R.layout.activity_workorder_operate);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_wo_id");
        mTurnUserInfo = (TurnUserInfo) getIntent().getSerializableExtra("key_is_turn_wo");
        initView();
        initData();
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
        // Checks run in order: repeat click, missing turn user, then empty reason. Each failed
        // check either shows a toast or returns silently, and no request is sent.
        if (mTurnUserInfo == null) {
            ToastUtil.showToast(WorkOrderTurnActivity.this, "请选择转单人");
            return;
        }
        // The reason is trimmed, so text made only of spaces counts as empty.
        String reason = etDesc.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showToast(WorkOrderTurnActivity.this, mHint);
            return;
        }
        turnWo(reason);
    }

    private void initView() {
        tvActionTitle.setText("内部转单");
        tv_tag.setText("转单原因");
        mHint = "请输入转单原因";
        etDesc.setHint(mHint);
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trimmed length over 200. For example, typing "  fix it " displays
                // "6/200".
                tv_desc_count.setText(String.format("%d/200", s.toString().trim().length()));
            }
        });
        // Only the first of the three photo slots is hidden; the other two keep the visibility the
        // layout gives them.
        VisibleUtil.gone(ivPhotos[0]);
    }

    private void initData() {
        mWoTurnElement = new WoTurnElement();
    }

    private void turnWo(String reason) {
        showLoadingDialog();
        // Sends the order id, the target user's id and the reason, with an empty fourth parameter.
        // mTurnUserInfo is non-null here because submit has already checked it.
        mWoTurnElement.setParams(mId, mTurnUserInfo.getUserId(), reason, "");
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mWoTurnElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Unlike accepting an order, a successful transfer posts no EventBus event; it
                // only shows a toast, sets RESULT_OK and closes.
                dissmissLoadingDialog();
                ToastUtil.showToast(WorkOrderTurnActivity.this, "转单成功");
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, WorkOrderTurnActivity.this);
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
        // Cancels requests still pending for mWoTurnElement once the activity is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mWoTurnElement);
    }
}

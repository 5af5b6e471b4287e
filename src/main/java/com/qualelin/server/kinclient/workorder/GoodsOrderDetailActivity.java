/*
 * Shows one work order's details, fetched by the id from the launching intent, as a list of typed
 * rows with up to four operation buttons below it. onCreate reads the extras, builds the views and
 * request elements, and starts getIncidentDetail, whose parsed result is kept in
 * mIncidentDetailInfo and flattened by showDetails into adapter rows and a button set. A button
 * tap goes through buttonOperate, which either sends a request directly (incidentOperate,
 * acceptWo) or opens another screen for a result. A successful action reloads the details and sets
 * RESULT_OK for the caller, while a successful assign or turn closes this screen.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.repair.download.IncidentOperateElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.workorder.adapter.GoodsOrderDetailRecyclerAdapter;
import com.qualelin.server.kinclient.workorder.data.SubscibeDetailInfo;
import com.qualelin.server.kinclient.workorder.download.GoodsOrderDetailElement;
import com.qualelin.server.kinclient.workorder.download.WoAcceptElement;
import com.velbelia.tools.utils.CallPhoneUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品工单详情
 */
public class GoodsOrderDetailActivity extends BaseSwipBackActivity {
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.id_operate)
    View vOperate;
    /**
     * Buttons are filled in this order by list index in showOperate, so the first button info goes
     * to btn_1.
     */
    @BindViews({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4})
    Button[] btnOperates;

    private RecyclerView recyclerView;
    private GoodsOrderDetailRecyclerAdapter mAdapter;
    /**
     * One request element is reused for every detail fetch, including reloads, and is also the
     * object handed to cancelPendingRequests in onDestroy.
     */
    private GoodsOrderDetailElement mIncidentDetailElement;
    /**
     * Last parsed detail response; null until a fetch succeeds, and read later by buttonOperate,
     * isGoodsOrder and isServiceOrder.
     */
    private SubscibeDetailInfo mIncidentDetailInfo;
    private IncidentOperateElement mIncidentOperateElement;
    private WoAcceptElement mWoAcceptElement;
    /**
     * Order id from the intent, sent with every request and passed on to every child screen.
     */
    private String mId;
    private View.OnClickListener mOperateListener;
    private BaseConfirmDialog mConfirmDialog;
    /**
     * Set from the tapped row's tag just before the dialog opens, and read again when the dialog
     * is confirmed.
     */
    private String mPhoneNumber;
    /**
     * Enables the locally built fallback buttons in showDetails when the server sends none.
     */
    private boolean isFixedOperate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_incident_id");
        isFixedOperate = getIntent().getBooleanExtra("key_fixed_operate", false);
        // initData must run before getIncidentDetail because the fetch uses mIncidentDetailElement
        // created there.
        initView();
        initData();
        // Content stays hidden behind the loading view until the first fetch returns a parsed
        // result.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getIncidentDetail();
    }

    @OnClick(R.id.img_action_bar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void turnWorkOrder() {
        // A tap that ResubmitUtil judges to be a repeat is dropped, so the assign screen is not
        // started twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        Intent intent = new Intent(this, AssignTurnUserActivity.class);
        intent.putExtra("key_wo_id", mId);
        // The true flag tells the assign screen this is a turn; the assign path in buttonOperate
        // starts the same screen without it.
        intent.putExtra("key_is_turn_wo", true);
        startActivityForResult(intent, IntentUtil.REQUEST_WO_ASSIGN_TURN);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignored while a fetch is already running, so a tap on the status view cannot start a
        // second one in parallel.
        if (mLoadStateView.isLoading()) {
            return;
        }
        mLoadStateView.loading();
        getIncidentDetail();
    }

    private void initView() {
        tvActionTitle.setText("工单详情");
        tvActionMenu.setText("转单");
        // Pull-to-refresh is turned off, so the list is reloaded only through reload or
        // refreshDetail.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new GoodsOrderDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setCallPhoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter puts the phone number in the tapped view's tag; an empty or null tag
                // opens no dialog.
                mPhoneNumber = (String) view.getTag();
                if (!TextUtils.isEmpty(mPhoneNumber)) {
                    // mConfirmDialog is created further down in initView, but this runs only on a
                    // click after initView has finished, so it is set by then.
                    mConfirmDialog.setConfirmInfo(mPhoneNumber);
                    mConfirmDialog.show();
                }
            }
        });
        mOperateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags are set in showOperate; a button with no tag does nothing.
                IncidentDetailInfo.ButtonInfo buttonInfo = (IncidentDetailInfo.ButtonInfo) v.getTag();
                if (buttonInfo != null) {
                    buttonOperate(buttonInfo);
                }
            }
        };

        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("您是否需要拨打以下电话？");
        mConfirmDialog.setConfirmInfo("");
        mConfirmDialog.setConfirmButton("取消", "拨打");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {

            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                // The cancel button gives false and does nothing; confirming re-checks the number
                // before calling.
                if (isConfirm) {
                    if (!TextUtils.isEmpty(mPhoneNumber)) {
                        CallPhoneUtil.callUp(GoodsOrderDetailActivity.this, mPhoneNumber);
                    }
                }
            }
        });
    }

    private void initData() {
        mIncidentDetailElement = new GoodsOrderDetailElement();
        mIncidentOperateElement = new IncidentOperateElement();
        mWoAcceptElement = new WoAcceptElement();
    }

    /**
     * 获取详情
     */
    private void getIncidentDetail() {
        mIncidentDetailElement.setParams(mId);
        ListStringRequest listStringRequest = new ListStringRequest(
                mIncidentDetailElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mIncidentDetailInfo = mIncidentDetailElement.parseResponse(response);
                        // A null parse shows the empty state and keeps the content hidden; tapping
                        // that view calls reload.
                        if (mIncidentDetailInfo != null) {
                            VisibleUtil.gone(mLoadStateView);
                            VisibleUtil.visible(mUiContainer);
                            showDetails();
                        } else {
                            mLoadStateView.loadEmpty();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the failure text is shown, and the same
                        // tap-to-reload applies.
                        mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, GoodsOrderDetailActivity.this));
                    }
                }
        );
        VolleyUtil.getInstance().addToRequestQueue(listStringRequest);
    }

    /**
     * 显示详情
     */
    private void showDetails() {
        // Builds rows tagged by setDateType for the adapter, and also sets the operation buttons
        // and the turn menu as side effects.
        List<BaseDataInfo> mDataInfoList = new ArrayList<>();
        if (mIncidentDetailInfo != null) {
            if (mIncidentDetailInfo.getDetailInfo() != null) {
                // For woType "4" only the detail row is added (type 5), with no product or payment
                // rows. Any other woType gives a type 2 detail row, type 3 rows for each non-null
                // product, and a type 4 payment row. For example, woType "3" with two products and
                // three transactions gives detail, product, product, payment, the three
                // transactions and the final type 1 row: eight rows in all.
                if ("4".equals(mIncidentDetailInfo.getDetailInfo().getWoType())) {
                    mIncidentDetailInfo.getDetailInfo().setDateType(5);
                    mDataInfoList.add(mIncidentDetailInfo.getDetailInfo());
                } else {
                    mIncidentDetailInfo.getDetailInfo().setDateType(2);
                    mDataInfoList.add(mIncidentDetailInfo.getDetailInfo());
                    if (mIncidentDetailInfo.getDetailInfo().getSubProductInfoList() != null) {
                        for (int i = 0; i < mIncidentDetailInfo.getDetailInfo().getSubProductInfoList().size(); i++) {
                            SubscibeDetailInfo.ProductInfo productInfo = mIncidentDetailInfo.getDetailInfo().getSubProductInfoList().get(i);
                            if (productInfo != null) {
                                productInfo.setDateType(3);
                                mDataInfoList.add(productInfo);
                            }
                        }
                    }
                    // The payment row is built here from the detail's cost, id and count fields
                    // rather than taken from the response.
                    SubscibeDetailInfo.PaymentInfo paymentInfo = new SubscibeDetailInfo.PaymentInfo();
                    paymentInfo.setDateType(4);
                    paymentInfo.setActualCost(mIncidentDetailInfo.getDetailInfo().getActualCost());
                    paymentInfo.setActualId(mIncidentDetailInfo.getDetailInfo().getActualId());
                    paymentInfo.setId(mIncidentDetailInfo.getDetailInfo().getId());
                    paymentInfo.setTotalNum(mIncidentDetailInfo.getDetailInfo().getTotalNum());
                    paymentInfo.setCouponCostStr(mIncidentDetailInfo.getDetailInfo().getCouponCostStr());
                    paymentInfo.setPostageCostStr(mIncidentDetailInfo.getDetailInfo().getPostageCostStr());
                    mDataInfoList.add(paymentInfo);
                }
            }
            if (mIncidentDetailInfo.getTransactionList() != null) {
                for (int i = 0; i < mIncidentDetailInfo.getTransactionList().size(); i++) {
                    mDataInfoList.add(mIncidentDetailInfo.getTransactionList().get(i));
                }
            }
            // A type 1 row with no data is always appended after the transactions.
            BaseDataInfo timeLine = new BaseDataInfo(1);
            mDataInfoList.add(timeLine);
            // A non-empty server button list wins. Otherwise the local buttons are shown only when
            // isFixedOperate is set and the woStatus is "01", and in every other case the bar is
            // hidden.
            if (mIncidentDetailInfo.getOperateButtonList() != null && mIncidentDetailInfo.getOperateButtonList().size() > 0) {
                showOperate(mIncidentDetailInfo.getOperateButtonList());
            } else if (isFixedOperate && mIncidentDetailInfo.getDetailInfo() != null
                    && "01".equals(mIncidentDetailInfo.getDetailInfo().getWoStatus())) {
                List<IncidentDetailInfo.ButtonInfo> buttonInfoList = new ArrayList<>();
                IncidentDetailInfo.ButtonInfo buttonInfo = new IncidentDetailInfo.ButtonInfo();
                buttonInfo.setOperateType("1000");
                buttonInfo.setOperateName("接受工单");
                buttonInfoList.add(buttonInfo);
                // The second local button is added only when the cached user has isCustomer or
                // isBusiness equal to "1", so a user with neither gets one button.
                if (CacheUtil.getUserInfo() != null &&
                        ("1".equals(CacheUtil.getUserInfo().getIsCustomer()) || "1".equals(CacheUtil.getUserInfo().getIsBusiness()))
                        ) {
                    IncidentDetailInfo.ButtonInfo buttonInfo2 = new IncidentDetailInfo.ButtonInfo();
                    buttonInfo2.setOperateType("1001");
                    buttonInfo2.setOperateName("指派工单");
                    buttonInfoList.add(buttonInfo2);
                }
                showOperate(buttonInfoList);
            } else {
                VisibleUtil.gone(vOperate);
            }

            // The turn menu shows only when isTurn is "1", and is hidden again on a later refresh
            // if the value changes.
            if (mIncidentDetailInfo.getDetailInfo() != null && "1".equals(mIncidentDetailInfo.getDetailInfo().getIsTurn())) {
                VisibleUtil.visible(tvActionMenu);
            } else {
                VisibleUtil.gone(tvActionMenu);
            }
        }
        // Runs even when mIncidentDetailInfo is null, in which case it clears the list.
        mAdapter.setList(mDataInfoList);
    }

    private void showOperate(List<IncidentDetailInfo.ButtonInfo> infoList) {
        if (infoList != null && infoList.size() > 0) {
            VisibleUtil.visible(vOperate);
            for (int i = 0; i < btnOperates.length; i++) {
                // List items beyond the fourth are ignored, and a null item is treated like a
                // missing slot.
                IncidentDetailInfo.ButtonInfo buttonInfo = i < infoList.size() ? infoList.get(i) : null;
                if (buttonInfo != null) {
                    VisibleUtil.visible(btnOperates[i]);
                    btnOperates[i].setText(buttonInfo.getOperateName());
                    btnOperates[i].setOnClickListener(mOperateListener);
                    btnOperates[i].setTag(buttonInfo);
                } else {
                    // Unused slots become invisible when more than two buttons are given, keeping
                    // positions, and gone otherwise. With three buttons btn_4 is invisible; with
                    // two, btn_3 and btn_4 are gone.
                    if (infoList.size() > 2) {
                        VisibleUtil.invisible(btnOperates[i]);
                    } else {
                        VisibleUtil.gone(btnOperates[i]);
                    }
                }
            }
        } else {
            VisibleUtil.gone(vOperate);
        }
    }

    /**
     * 流程按钮操作
     */
    private void incidentOperate(IncidentDetailInfo.ButtonInfo buttonInfo) {
        showLoadingDialog();
        // Only the order id and the button's operateId carry data; the other parameters are sent
        // as empty strings and 0.
        mIncidentOperateElement.setParams(mId, buttonInfo.getOperateId(), "", "", 0);
        JsonStringRequest jsonStringRequest = new JsonStringRequest(
                mIncidentOperateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loading dialog is dismissed on both success and error, so it never
                        // stays up after the request ends.
                        dissmissLoadingDialog();
                        ToastUtil.showToast(GoodsOrderDetailActivity.this, buttonInfo.getOperateName() + "成功");
                        refreshDetail();
                        // Tells the caller the order changed, even though this screen stays open
                        // and reloads.
                        setResult(RESULT_OK);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, GoodsOrderDetailActivity.this);
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(jsonStringRequest);
    }

    /**
     * 接单
     */
    private void acceptWo(String id) {
        showLoadingDialog();
        mWoAcceptElement.setParams(id, "", "", "");
        JsonStringRequest jsonStringRequest = new JsonStringRequest(
                mWoAcceptElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(GoodsOrderDetailActivity.this, "接单成功");
                        refreshDetail();
                        setResult(RESULT_OK);
                        // Unlike incidentOperate, a successful accept is also posted on the
                        // EventBus so subscribers elsewhere learn of it.
                        EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_ACCEPT_WO));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, GoodsOrderDetailActivity.this);
                    }
                });
        VolleyUtil.getInstance().addToRequestQueue(jsonStringRequest);
    }

    /**
     * 按钮操作
     */
    private void buttonOperate(IncidentDetailInfo.ButtonInfo buttonInfo) {
        // Branch order matters: buttonType "01", "06" and "07" are tested before operateType
        // "1000" and "1001", then buttonType "10" and "14". Any other combination does nothing.
        final Intent intent;
        if (buttonInfo != null) {
            if ("01".equals(buttonInfo.getButtonType())) {
                incidentOperate(buttonInfo);
            } else if ("06".equals(buttonInfo.getButtonType())) {
                intent = new Intent(this, WorkOrderOperateActivity.class);
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_incident_operate", buttonInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
            } else if ("07".equals(buttonInfo.getButtonType())) {
                intent = new Intent(this, WorkOrderOperateActivity.class);
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_incident_operate", buttonInfo);
                // Only the "07" path passes the woType "3" flag; the "06", "10" and "14" paths
                // send the same extras without it.
                intent.putExtra("key_is_goods_order", isGoodsOrder());
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
            } else if ("1000".equals(buttonInfo.getOperateType())) {
                // For woType "4" the accept goes through WorkOrderAcceptActivity and comes back by
                // onActivityResult; other types accept at once with acceptWo.
                if (isServiceOrder()) {
                    intent = new Intent(this, WorkOrderAcceptActivity.class);
                    intent.putExtra("key_incident_id", mId);
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
                } else {
                    acceptWo(mId);
                }
            } else if ("1001".equals(buttonInfo.getOperateType())) {
                intent = new Intent(this, AssignTurnUserActivity.class);
                intent.putExtra("key_wo_id", mId);
                startActivityForResult(intent, IntentUtil.REQUEST_WO_ASSIGN_TURN);
            } else if ("10".equals(buttonInfo.getButtonType())) {
                intent = new Intent(this, WorkOrderOperateActivity.class);
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_incident_operate", buttonInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
            } else if ("14".equals(buttonInfo.getButtonType())) {
                intent = new Intent(this, WorkOrderOperateActivity.class);
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_incident_operate", buttonInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
            }
        }
    }

    private boolean isGoodsOrder() {
        // False until details are loaded, so it can never be true before the first fetch succeeds.
        return mIncidentDetailInfo != null && mIncidentDetailInfo.getDetailInfo() != null &&
                "3".equals(mIncidentDetailInfo.getDetailInfo().getWoType());
    }

    private boolean isServiceOrder() {
        return mIncidentDetailInfo != null && mIncidentDetailInfo.getDetailInfo() != null &&
                "4".equals(mIncidentDetailInfo.getDetailInfo().getWoType());
    }

    /**
     * 刷新
     */

    private void refreshDetail() {
        // Hides the content and shows loading again, the same steps onCreate takes before its
        // first fetch.
        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getIncidentDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and other request codes, are ignored.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_OPERATE && resultCode == RESULT_OK) {
            refreshDetail();
            setResult(RESULT_OK);
        } else if (requestCode == IntentUtil.REQUEST_WO_ASSIGN_TURN && resultCode == RESULT_OK) {
            // After a successful assign or turn the change is passed to the caller and this screen
            // closes without reloading.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of the three elements is passed to cancelPendingRequests, so requests made for it
        // are dropped once the screen is destroyed.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
        VolleyUtil.getInstance().cancelPendingRequests(mWoAcceptElement);
    }

}

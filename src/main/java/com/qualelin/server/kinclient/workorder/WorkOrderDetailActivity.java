/*
 * Shows one work order's details and the actions allowed on it, and either runs those actions
 * against the server or queues them in a local cache when offline. The detail is fetched from the
 * server or read from the user cache. showDetails turns it into a list for the recycler adapter,
 * and showOperate lays out its operation buttons in a two-column grid. A tapped button goes
 * through buttonOperate, which either opens a follow-up screen whose result returns through
 * onActivityResult, or calls woOperate. woOperate uploads a pending arrival photo first, then
 * posts the operation, or hands it to submitOffline. The steps share the pending button, the photo
 * bitmap with its uploaded image id, and the isCache flag that forces offline submission.
 */
package com.qualelin.server.kinclient.workorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.data.ImageInfo;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.repair.download.IncidentOperateElement;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.EventUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.utils.Utils;
import com.qualelin.server.kinclient.workorder.adapter.WorkOrderDetailRecyclerAdapter;
import com.qualelin.server.kinclient.workorder.download.WoAcceptElement;
import com.qualelin.server.kinclient.workorder.download.WorkOrderDetailElement;
import com.qualelin.server.kinclient.workorder.utils.OfflineHelper;
import com.qualelin.server.kinclient.workorder.utils.WoOperateInfo;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.CallPhoneUtil;
import com.velbelia.tools.utils.DateFormatUtil;
import com.velbelia.tools.utils.DimenUtil;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.ScreenUtil;
import com.velbelia.tools.utils.SystemCallUtil;
import com.velbelia.tools.utils.TakePhotoUtil;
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

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements UploadAdapter.UploadFinishedListener so the upload adapter created in initView
 * reports back to this activity.
 */
public class WorkOrderDetailActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;
    @BindView(R.id.btn_standard)
    Button btn_standard;
    @BindView(R.id.id_standard)
    View v_standard;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;

    @BindView(R.id.id_operate)
    RelativeLayout vOperate;

    /**
     * Only showOperateOld fills these four bound buttons; showOperate builds new buttons inside
     * vOperate instead.
     */
    @BindViews({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4})
    Button[] btnOperates;

    private RecyclerView recyclerView;
    private WorkOrderDetailRecyclerAdapter mDetailRecyclerAdapter;

    private BaseConfirmDialog mConfirmDialog;

    /**
     * Work order id from the launching intent; it keys the cache lookups and the server requests
     * made by this screen.
     */
    private String mId;
    private boolean isFixedOperate = false;// 固定显示接受、指派按钮
    private boolean isPlan = false;//是否计划工单
    private boolean isLock = false;// 锁定，不能操作

    /**
     * Number read from the tapped view's tag, kept here so the confirm dialog's listener can dial
     * it after the user confirms.
     */
    private String mPhoneNumber;

    private WorkOrderDetailElement mIncidentDetailElement;
    private IncidentDetailInfo mIncidentDetailInfo;

    //工单操作需要
    private IncidentOperateElement mIncidentOperateElement;
    private WoAcceptElement mWoAcceptElement;

    /**
     * Shared by every operation button; it reads the ButtonInfo from the button's tag, so each
     * button showOperate adds must carry its tag.
     */
    private View.OnClickListener mOperateListener;

    private TakePhotoUtil mTakePhotoUtil;

    /**
     * While false, a list of five or more buttons shows three of them plus a More button; MORE
     * sets it and refreshDetail clears it.
     */
    private boolean showMore = false;
    /**
     * Button held while another step finishes: plan-work start (08) waiting for the plan list
     * screen, or arrival (17) waiting for the photo and its upload. Both flows use this one field.
     */
    private IncidentDetailInfo.ButtonInfo mPlanWorkButtonInfo;//待执行的操作按钮

    /**
     * Watermarked arrival photo, set when the camera returns; mImgId holds its server id after
     * upload, and an empty id means the photo is still pending. clearView resets both.
     */
    private Bitmap mBitmap = null;
    private String mImgId = "";
    private UploadAdapter mUploadAdapter;

    /**
     * Last list passed to showOperate, so the More button can redraw the same list without
     * rebuilding it or appending the extra buttons again.
     */
    private List<IncidentDetailInfo.ButtonInfo> mButtonList;

    /**
     * Set when an arrival is cached for this work order, in onCreate or after an offline arrival. While true,
     * woOperate never contacts the server.
     */
    private boolean isCache = false;
    /**
     * One-shot flag set after an online arrival succeeds while a cached detail exists; the next
     * detail response overwrites the cached copy and clears it.
     */
    private boolean isUpdateWorkDetailCache = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        ButterKnife.bind(this);

        // These extras choose which detail to fetch, whether accept and assign buttons are built
        // for a new order, and whether all actions are hidden.
        mId = getIntent().getStringExtra("key_incident_id");
        isPlan = getIntent().getBooleanExtra("key_is_plan_wo", false);
        isFixedOperate = getIntent().getBooleanExtra("key_fixed_operate", false);
        isLock = getIntent().getBooleanExtra("key_is_lock", false);
        initView();
        initData();

        // A cached arrival takes priority over the network: the cached detail is shown and isCache
        // sends later operations offline. Without one, the server is asked when the network is
        // usable; otherwise the cached detail is shown, or the empty state if none exists.
        WoOperateInfo cacheInfo = UserCacheUtil.getWorkOperate(mId);
        if (cacheInfo != null && cacheInfo.isArrival()) {
            isCache = true;
            loadOffline();
        } else if (NetworkUtil.isNetworkUsable(this)) {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loading();
            getIncidentDetail();
        } else {
            loadOffline();
        }
    }
    @OnClick(R.id.img_action_bar_back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void turnWorkOrder(){
        // A second tap that comes too quickly is dropped, so the picker is not opened twice.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // Opens the user picker in turn mode; a RESULT_OK under REQUEST_WO_ASSIGN_TURN closes this
        // screen.
        Intent intent = new Intent(this, AssignTurnUserActivity.class);
        intent.putExtra("key_wo_id", mId);
        intent.putExtra("key_is_turn_wo", true);
        startActivityForResult(intent, IntentUtil.REQUEST_WO_ASSIGN_TURN);
    }
    @OnClick(R.id.btn_standard)
    public void standard(){
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        // The standard screen opens only when the header's isHint is "1"; false for
        // key_fixed_operate tells it apart from the one opened by the accept button, which passes
        // true.
        if(mIncidentDetailInfo != null
                && mIncidentDetailInfo.getDetailInfo() != null
                && "1".equals(mIncidentDetailInfo.getDetailInfo().getIsHint())){
            Intent intent = new Intent(this, WorkOrderStandardActivity.class);
            intent.putExtra("key_incident_id", mId);
            intent.putExtra("key_title", mIncidentDetailInfo.getDetailInfo().getTitleModle());
            intent.putExtra("key_content", mIncidentDetailInfo.getDetailInfo().getContent());
            intent.putExtra("key_fixed_operate", false);
            startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap retries the fetch, except while a load is running or when the network is unusable;
        // in those cases nothing visible changes.
        if (mLoadStateView.isLoading()) {
            return;
        }

        if (!NetworkUtil.isNetworkUsable(this)) {
            return;
        }

        mLoadStateView.loading();
        getIncidentDetail();
    }

    private void initView() {
        tvActionTitle.setText("工单详情");
        tvActionMenu.setText("转单");
        // the shared layout hides the standard row; of its screens only this one binds it
        VisibleUtil.visible(v_standard);

        // Pull-to-refresh is disabled; the content is reloaded only through refreshDetail after
        // operations.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mDetailRecyclerAdapter = new WorkOrderDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mDetailRecyclerAdapter);

        mDetailRecyclerAdapter.setCallPhoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone items carry their number as the view tag; an empty tag shows no dialog.
                mPhoneNumber = (String) v.getTag();
                if (!TextUtils.isEmpty(mPhoneNumber)) {
                    mConfirmDialog.setConfirmInfo(mPhoneNumber);
                    mConfirmDialog.show();
                }
            }
        });
        mDetailRecyclerAdapter.setPlanMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResubmitUtil.isRepeatClick()) {
                    return;
                }
                IncidentDetailInfo.DetailInfo info = (IncidentDetailInfo.DetailInfo) v.getTag();
                if (info != null) {
                    Intent intent = new Intent(WorkOrderDetailActivity.this, PlanWorkMoreActivity.class);
                    // The tapped item's tag is the detail header, whose plan work list is passed
                    // on as a Serializable extra.
                    intent.putExtra("key_plan_work_more", (Serializable) info.getPlanWoVos());
                    startActivity(intent);
                }
            }
        });

        mOperateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncidentDetailInfo.ButtonInfo buttonInfo = (IncidentDetailInfo.ButtonInfo) v.getTag();
                if (buttonInfo != null) {
                    buttonOperate(buttonInfo);
                }
            }
        };

        mDetailRecyclerAdapter.setAppealListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncidentDetailInfo.WoHoursInfo info = (IncidentDetailInfo.WoHoursInfo) v.getTag();
                if (info != null) {
                    // The appeal screen reports back under REQUEST_WORK_HOURS_APPEAL, and a
                    // RESULT_OK refreshes the detail.
                    Intent intent = new Intent(WorkOrderDetailActivity.this, WorkHoursAppealActivity.class);
                    intent.putExtra("key_work_hours_info", info);
                    startActivityForResult(intent, IntentUtil.REQUEST_WORK_HOURS_APPEAL);
                }
            }
        });

        // Created once and reused for every call request; only the info text changes per tap.
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("您是否需要拨打以下电话？");
        mConfirmDialog.setConfirmInfo("");
        mConfirmDialog.setConfirmButton("取消", "拨打");
        mConfirmDialog.setInfoGravity(Gravity.CENTER);

        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean confirm) {
                if (confirm && !TextUtils.isEmpty(mPhoneNumber)) {
                    CallPhoneUtil.callUp(WorkOrderDetailActivity.this, mPhoneNumber);
                }
            }
        });

        // Both helpers report back to this activity: TakePhotoUtil through onActivityResult and
        // UploadAdapter through the listener methods.
        mTakePhotoUtil = new TakePhotoUtil(this);
        mUploadAdapter = new UploadAdapter(this, this);
    }

    private void initData() {
        // Each request element is reused across calls, and onDestroy cancels pending requests by
        // these same objects, so they must exist before any request is sent.
        mIncidentDetailElement = new WorkOrderDetailElement();
        mIncidentOperateElement = new IncidentOperateElement();
        mWoAcceptElement = new WoAcceptElement();
    }

    /**
     * 获取工单详情
     * isPlan:是否计划工单
     */
    private void getIncidentDetail() {
        // Every response is parsed into a new mIncidentDetailInfo, and a null result shows the
        // empty state. When isUpdateWorkDetailCache is set, the fresh detail is also written to
        // the user cache, so the offline copy matches the server after an online arrival.
        mIncidentDetailElement.setParams(mId, isPlan);

        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(
                mIncidentDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mIncidentDetailInfo = mIncidentDetailElement.parseResponse(response);
                if (mIncidentDetailInfo != null) {
                    if (isUpdateWorkDetailCache) {
                        isUpdateWorkDetailCache = false;
                        UserCacheUtil.putWorkDetail(mIncidentDetailInfo);
                        LogUtil.e("Online", "update work detail: " + mIncidentDetailInfo.toJsonString());
                    }

                    VisibleUtil.gone(mLoadStateView);
                    VisibleUtil.visible(mUiContainer);

                    showDetails();
                } else {
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure message appears in the load-state view, and tapping that view
                // retries through reload.
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, WorkOrderDetailActivity.this));
            }
        }));
    }

    /**
     * 显示工单详情
     * 工单操作信息
     * 工单处理过程
     */
    private void showDetails() {
        // Builds the adapter list in order: the detail header, then each non-null transaction
        // stamped with the header's work type, then a trailing item of type 1 that is added even
        // when there is no header or transaction.
        List<BaseDataInfo> list = new ArrayList();
        if (mIncidentDetailInfo != null) {
            String workType = null;
            if (mIncidentDetailInfo.getDetailInfo() != null) {
                workType = mIncidentDetailInfo.getDetailInfo().getWoType();
                // dateType is 4 for woType "2", otherwise 3 for incident type "cmplain", otherwise
                // 2; only the last case passes standard hours to the adapter.
                if ("2".equals(mIncidentDetailInfo.getDetailInfo().getWoType())) {
                    mIncidentDetailInfo.getDetailInfo().setDateType(4);
                } else if ("cmplain".equals(mIncidentDetailInfo.getDetailInfo().getIncidentType())) {
                    mIncidentDetailInfo.getDetailInfo().setDateType(3);
                } else {
                    mIncidentDetailInfo.getDetailInfo().setDateType(2);
                    mDetailRecyclerAdapter.setStandardHoursInfo(mIncidentDetailInfo.getHouresInfo());
                }
                list.add(mIncidentDetailInfo.getDetailInfo());
            }
            if (mIncidentDetailInfo.getTransactionList() != null) {
                for (int i = 0; i < mIncidentDetailInfo.getTransactionList().size(); i++) {
                    IncidentDetailInfo.TransactionInfo info = mIncidentDetailInfo.getTransactionList().get(i);
                    if (info != null) {
                        info.setWoType(workType);
                        list.add(info);
                    }
                }
            }
            list.add(new BaseDataInfo(1));


            // Queued offline work shapes the buttons. With a cached arrival, they stay until a
            // next step is also cached. With any other cached operation, they are cleared, so no
            // further step is offered once one is queued.
            WoOperateInfo cacheInfo = UserCacheUtil.getWorkOperate(mId);
            if (cacheInfo != null && mIncidentDetailInfo.getOperateButtonList() != null) {
                if (cacheInfo.isArrival()) {
                    if (UserCacheUtil.getWorkOperateNext(mId) != null) {
                        mIncidentDetailInfo.getOperateButtonList().clear();
                    }
                } else {
                    mIncidentDetailInfo.getOperateButtonList().clear();
                }
            }

            //已关单的清空操作按钮
            if (mIncidentDetailInfo.getDetailInfo() != null
                    && mIncidentDetailInfo.getOperateButtonList() != null
                    && mIncidentDetailInfo.getOperateButtonList().size() > 0
                    && ("06".equals(mIncidentDetailInfo.getDetailInfo().getWoStatus())
                    || "07".equals(mIncidentDetailInfo.getDetailInfo().getWoStatus()))) {
                // Statuses 06 and 07 empty the list, which also skips the turn and force-close
                // extras below, since those are only added to a non-empty list.
                mIncidentDetailInfo.getOperateButtonList().clear();
            }

            //追加转单
            if (mIncidentDetailInfo.getOperateButtonList() != null
                    && mIncidentDetailInfo.getOperateButtonList().size() > 0) {

                // The extras are appended to the detail's own button list. MORE therefore redraws
                // from mButtonList rather than calling showDetails again.
                if (mIncidentDetailInfo.getDetailInfo() != null
                        && "1".equals(mIncidentDetailInfo.getDetailInfo().getIsTurn())) {
                    IncidentDetailInfo.ButtonInfo buttonInfo = new IncidentDetailInfo.ButtonInfo();
                    buttonInfo.setButtonType("2000");
                    buttonInfo.setOperateName("内部转单");
                    mIncidentDetailInfo.getOperateButtonList().add(buttonInfo);
                }
                //追加强制关单
                if (mIncidentDetailInfo.getDetailInfo() != null
                        && !"01".equals(mIncidentDetailInfo.getDetailInfo().getWoStatus())
                        && !"04".equals(mIncidentDetailInfo.getDetailInfo().getWoStatus())
                        && !"05".equals(mIncidentDetailInfo.getDetailInfo().getWoStatus())
                        && !"06".equals(mIncidentDetailInfo.getDetailInfo().getWoStatus())
                        && !"07".equals(mIncidentDetailInfo.getDetailInfo().getWoStatus())) {
                    // Force close is added for any status except 01, 04, 05, 06 and 07. Example: a
                    // status 02 order with one server button and isTurn "1" shows three buttons.
                    IncidentDetailInfo.ButtonInfo buttonInfo = new IncidentDetailInfo.ButtonInfo();
                    buttonInfo.setButtonType("2001");
                    buttonInfo.setOperateName("强制关单");
                    mIncidentDetailInfo.getOperateButtonList().add(buttonInfo);
                }
                showOperate(mIncidentDetailInfo.getOperateButtonList());
            } else if (isFixedOperate && mIncidentDetailInfo.getDetailInfo() != null
                    && "01".equals(mIncidentDetailInfo.getDetailInfo().getWoStatus())) {
                //显示接受和指派按钮
                List<IncidentDetailInfo.ButtonInfo> operateList = new ArrayList<>();
                // When the server sends no buttons for a new order (status 01) and the caller
                // asked for fixed operations, accept is always offered. Assign is offered only to
                // a user flagged as customer or business.
                IncidentDetailInfo.ButtonInfo operate1 = new IncidentDetailInfo.ButtonInfo();
                operate1.setButtonType("1000");
                operate1.setOperateName("接受工单");
                operateList.add(operate1);
                if (CacheUtil.getUserInfo() != null &&
                        ("1".equals(CacheUtil.getUserInfo().getIsCustomer())//属于客户
                                || "1".equals(CacheUtil.getUserInfo().getIsBusiness()))) {//属于服务商
                    IncidentDetailInfo.ButtonInfo operate2 = new IncidentDetailInfo.ButtonInfo();
                    operate2.setButtonType("1001");
                    operate2.setOperateName("指派工单");
                    operateList.add(operate2);
                }
                showOperate(operateList);
            } else {
                VisibleUtil.gone(vOperate);
            }
        }
        // The list is set after the buttons, and isLock then hides the operation area and the turn
        // menu whatever the steps above showed.
        mDetailRecyclerAdapter.setList(list);

        //锁定时隐藏操作
        if (isLock) {
            VisibleUtil.gone(vOperate);
            VisibleUtil.gone(tvActionMenu);
        }
    }

    /**
     * 作废
     * @param buttonInfo
     */
    @Deprecated
    private void showOperateOld(List<IncidentDetailInfo.ButtonInfo> buttonInfo) {
        // Fills the four bound buttons in order. Unused slots become invisible when there are more
        // than two buttons, keeping their place in the layout, and gone otherwise; entries beyond
        // the fourth are not shown.
        if (buttonInfo != null && buttonInfo.size() > 0) {
            VisibleUtil.visible(vOperate);
            for (int i = 0; i < btnOperates.length; i++) {
                if (i < buttonInfo.size() && buttonInfo.get(i) != null) {
                    VisibleUtil.visible(btnOperates[i]);
                    btnOperates[i].setText(buttonInfo.get(i).getOperateName());
                    btnOperates[i].setOnClickListener(mOperateListener);
                    btnOperates[i].setTag(buttonInfo.get(i));
                } else {
                    if (buttonInfo.size() > 2) {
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
     * 显示底部操作按钮
     * @param buttonInfo
     */
    private void showOperate(List<IncidentDetailInfo.ButtonInfo> buttonInfo) {
        // Stored before the empty check so the More button can redraw exactly this list.
        mButtonList = buttonInfo;
        if (buttonInfo != null && buttonInfo.size() > 0) {
            VisibleUtil.visible(vOperate);
            vOperate.removeAllViews();
            // Widths are in pixels. In dp terms, a 360dp-wide screen gives allWidth 330dp; a
            // single button keeps 250dp.
            int allWidth = ScreenUtil.getScreenWidth(this) - DimenUtil.dp2px(this, 30);

            //一个按钮居中显示，多个按钮两列显示，超过4个时第4个为更多
            int width = DimenUtil.dp2px(this, 250);

            int height = DimenUtil.dp2px(this, 44);
            int deviation = DimenUtil.dp2px(this, 15);
            int horizontalP = DimenUtil.dp2px(this, 5);

            int index = 0;

            for (int i = 0; i < buttonInfo.size(); i++) {
                IncidentDetailInfo.ButtonInfo info = buttonInfo.get(i);
                if (info != null) {
                    Button button = new Button(this);
                    button.setBackgroundResource(R.drawable.round_button_theme);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    button.setTextColor(getResources().getColor(R.color.theme_white));
                    button.setGravity(Gravity.CENTER);
                    button.setEllipsize(TextUtils.TruncateAt.END);
                    button.setSingleLine(true);
                    button.setPadding(horizontalP, 0, horizontalP, 0);

                    if (buttonInfo.size() > 1) {
                        // Two columns share allWidth minus four 15dp gaps: (330 - 60) / 2 = 135dp
                        // each on a 360dp screen.
                        width = (allWidth - deviation * 4) / 2;
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    // Buttons flow row by row: i = 0 and 1 go in row 0 and i = 2 and 3 in row 1,
                    // each row 44dp plus a 15dp gap, so row 1 starts 59dp down.
                    index = i / 2;
                    params.topMargin = index * (height + deviation);
                    // Column 0 starts at 15dp and column 1 at 15 + 30 + 135 = 180dp, ending at
                    // 315dp and leaving 15dp before allWidth. A single button is centred: (330 -
                    // 250) / 2 = 40dp.
                    if (buttonInfo.size() > 1) {
                        // 多个按钮时两列排列，按钮之间有间隙
                        params.leftMargin = deviation + (i % 2) * (deviation * 2 + width);
                    } else {
                        params.leftMargin = (allWidth - width) / 2;
                    }

                    //操作按钮超过4个，第4个显示为 更多
                    if (buttonInfo.size() > 4 && i == 3 && !showMore) {
                        // With five or more buttons and showMore false, the fourth slot becomes a
                        // MORE button, and setting i to the size ends the loop after it is added.
                        // For example, six buttons show the first three plus More.
                        info = new IncidentDetailInfo.ButtonInfo();
                        info.setButtonType("MORE");
                        info.setOperateName("更多");
                        i = buttonInfo.size();
                    }

                    // A null entry adds nothing but still uses its index, so its grid slot stays
                    // empty.
                    vOperate.addView(button, params);
                    button.setText(info.getOperateName());
                    button.setOnClickListener(mOperateListener);
                    button.setTag(info);
                }
            }
        } else {
            VisibleUtil.gone(vOperate);
        }
    }

    /**
     * 非计划工单操作
     * @param buttonInfo
     */
    private void incidentOperate(final IncidentDetailInfo.ButtonInfo buttonInfo) {
        // Posts the operation with the uploaded image id, which is empty when no photo was taken;
        // the remaining parameters are fixed at an empty string and 0.
        mIncidentOperateElement.setParams(mId, buttonInfo.getOperateId(), "", mImgId, 0);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(
                mIncidentOperateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(WorkOrderDetailActivity.this, buttonInfo.getOperateName() + "成功");
                // On success, the photo state is cleared and the offline operation cache for this
                // order is removed.
                clearView();
                OfflineHelper.getInstance().removeOperateCache(mId);

                // An online arrival with a cached detail marks that cache for refresh; the flag
                // must be set before refreshDetail so the coming response sees it.
                if ("17".equals(buttonInfo.getButtonType()) //到岗
                        && UserCacheUtil.getWorkDetail(mId) != null) {
                    isUpdateWorkDetailCache = true;
                }

                setResult(RESULT_OK);
                refreshDetail();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the bitmap and image id are kept, so a later woOperate posts with
                // the already uploaded photo instead of uploading it again.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, WorkOrderDetailActivity.this);
            }
        }));
    }

    private void acceptWo(String woId) {
        showLoadingDialog();
        // Accepts with empty optional fields; success also posts EVENT_ACCEPT_WO on the default
        // EventBus for other subscribers.
        mWoAcceptElement.setParams(woId, "", "", "");
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(
                mWoAcceptElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(WorkOrderDetailActivity.this, "接单成功");
                refreshDetail();
                setResult(RESULT_OK);
                EventBus.getDefault().post(new EventUtil(EventUtil.EVENT_ACCEPT_WO));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, WorkOrderDetailActivity.this);
            }
        }));
    }

    private void clearView() {
        // Recycles the photo and empties its id, so the next woOperate treats the order as having
        // no photo. Called after an arrival succeeds or its upload fails, and in onDestroy.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mImgId = "";
    }

    /**
     * 工单操作
     * @param
     */
    private void buttonOperate(final IncidentDetailInfo.ButtonInfo buttonInfo) {
        // Dispatches on the button type string. Type 01, and type 08 once sub orders are complete,
        // go straight to woOperate; 17 first takes a photo; 1000 may accept at once. Other types
        // open a screen whose RESULT_OK returns under one of the request codes handled in
        // onActivityResult.
        if (buttonInfo != null) {
            if ("01".equals(buttonInfo.getButtonType())) {
                woOperate(buttonInfo);
            } else if ("06".equals(buttonInfo.getButtonType())) {
                Intent intent = new Intent(WorkOrderDetailActivity.this, WorkOrderOperateActivity.class);
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_incident_operate", buttonInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
            } else if ("07".equals(buttonInfo.getButtonType())) {//完成
                Intent intent = new Intent(WorkOrderDetailActivity.this, WorkOrderCompleteActivity.class);
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_incident_operate", buttonInfo);
                // The complete screen is told whether the order uses standard hours.
                intent.putExtra("key_is_standard_hours", isStandardHours());
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
            } else if ("1000".equals(buttonInfo.getButtonType())) {//接受
                // With isHSEHint true, the standard screen opens with key_fixed_operate true and
                // this method returns without accepting; otherwise the order is accepted at once.
                if(isHSEHint()){
                    Intent intent = new Intent(this, WorkOrderStandardActivity.class);
                    intent.putExtra("key_incident_id", mId);
                    intent.putExtra("key_title", mIncidentDetailInfo.getDetailInfo().getTitleModle());
                    intent.putExtra("key_content", mIncidentDetailInfo.getDetailInfo().getContent());
                    intent.putExtra("key_fixed_operate", true);
                    startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
                    return;
                }
                acceptWo(mId);
            } else if ("1001".equals(buttonInfo.getButtonType())) {//指派
                Intent intent = new Intent(this, AssignTurnUserActivity.class);
                intent.putExtra("key_wo_id", mId);
                startActivityForResult(intent, IntentUtil.REQUEST_WO_ASSIGN_TURN);
            } else if ("08".equals(buttonInfo.getButtonType())) {//计划工单 开始
                //判断是否子工单完工
                if (isPlanWorkComplete()) {//子工单执行完直接派发
                    woOperate(buttonInfo);
                } else {//到计划工单列表里选择子工单执行
                    // The button is kept so the plan screen's result can submit it; the merge
                    // screen replaces the list screen when notCreateSub is "0".
                    mPlanWorkButtonInfo = buttonInfo;

                    //是否需要合并
                    Intent intent = new Intent(this, PlanWorkListActivity.class);
                    if (isPlanWorkMerge()) {
                        intent = new Intent(this, PlanWorkMergeActivity.class);
                    }
                    intent.putExtra("key_incident_id", mId);
                    intent.putExtra("key_is_plan_work_finished", false);
                    intent.putExtra("key_project_info", getProjectInfo());
                    startActivityForResult(intent, IntentUtil.REQUEST_PLAN_WORK_OPERATE);
                }
            } else if ("09".equals(buttonInfo.getButtonType())) {//计划工单 已完成
                // Finished plan work opens the same screens in finished mode, without a project
                // and without setting mPlanWorkButtonInfo.
                Intent intent = new Intent(this, PlanWorkListActivity.class);
                if (isPlanWorkMerge()) {
                    intent = new Intent(this, PlanWorkMergeActivity.class);
                }
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_is_plan_work_finished", true);
                startActivityForResult(intent, IntentUtil.REQUEST_PLAN_WORK_OPERATE);
            } else if ("10".equals(buttonInfo.getButtonType())) {
                Intent intent = new Intent(WorkOrderDetailActivity.this, WorkOrderOperateActivity.class);
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_incident_operate", buttonInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
            } else if ("04".equals(buttonInfo.getButtonType())) {
                Intent intent = new Intent(WorkOrderDetailActivity.this, WorkOrderUpdateActivity.class);
                intent.putExtra("key_incident_info", mIncidentDetailInfo.getDetailInfo());
                intent.putExtra("key_incident_operate", buttonInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
            } else if ("13".equals(buttonInfo.getButtonType())) {
                Intent intent = new Intent(WorkOrderDetailActivity.this, WorkOrderOperateActivity.class);
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_incident_operate", buttonInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
            } else if ("17".equals(buttonInfo.getButtonType())) {//到岗
                // Arrival: the button is kept and the camera opened; onActivityResult watermarks
                // the photo and calls woOperate with this button.
                mPlanWorkButtonInfo = buttonInfo;
                mTakePhotoUtil.takePhoto(false);
            } else if ("18".equals(buttonInfo.getButtonType())) {
                Intent intent = new Intent(WorkOrderDetailActivity.this, WorkOrderOperateActivity.class);
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_incident_operate", buttonInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
            } else if ("2000".equals(buttonInfo.getButtonType())) {//转单
                Intent intent = new Intent(this, AssignTurnUserActivity.class);
                intent.putExtra("key_wo_id", mId);
                intent.putExtra("key_is_turn_wo", true);
                startActivityForResult(intent, IntentUtil.REQUEST_WO_ASSIGN_TURN);
            } else if ("2001".equals(buttonInfo.getButtonType())) {//强制关单
                // A header whose isAdopt is "1" or "2" blocks a second force-close request, and no
                // screen opens.
                if (hasForceClose()) {
                    ToastUtil.showToast(this, "已申请强制关单，请勿重复申请");
                    return;
                }

                Intent intent = new Intent(WorkOrderDetailActivity.this, WorkOrderOperateActivity.class);
                intent.putExtra("key_incident_id", mId);
                intent.putExtra("key_incident_operate", buttonInfo);
                startActivityForResult(intent, IntentUtil.REQUEST_INCIDENT_OPERATE);
            } else if ("MORE".equals(buttonInfo.getButtonType())) {
                //更多操作
                showMore = true;
                // Redraws from mButtonList with showMore set, so every button appears and the rows
                // grow below the first two.
                showOperate(mButtonList);
            }
        }
    }

    /**
     * 计划工单判断子工单是否都完工
     * @return
     */
    private boolean isPlanWorkComplete() {
        // This and the following predicates return false when the detail or its header is missing,
        // so a button pressed without data takes the negative branch.
        return mIncidentDetailInfo != null && mIncidentDetailInfo.getDetailInfo() != null
                && "1".equals(mIncidentDetailInfo.getDetailInfo().getIsComplete());
    }

    private boolean isPlanWorkMerge() {
        return mIncidentDetailInfo != null && mIncidentDetailInfo.getDetailInfo() != null
                && "0".equals(mIncidentDetailInfo.getDetailInfo().getNotCreateSub());
    }

    private boolean isHSEHint(){
        if (mIncidentDetailInfo != null && mIncidentDetailInfo.getDetailInfo() != null) {
            return "1".equals(mIncidentDetailInfo.getDetailInfo().getIsHint());
        }
        return false;
    }

    private boolean isStandardHours(){
        return mIncidentDetailInfo != null && mIncidentDetailInfo.getDetailInfo() != null
                && mIncidentDetailInfo.getDetailInfo().isStandardHours();
    }

    private boolean hasForceClose() {
        return mIncidentDetailInfo != null && mIncidentDetailInfo.getDetailInfo() != null
                && ("1".equals(mIncidentDetailInfo.getDetailInfo().getIsAdopt())
                || "2".equals(mIncidentDetailInfo.getDetailInfo().getIsAdopt()));
    }

    private ProjectInfo getProjectInfo() {
        // Returns null when the header has no project id, and the plan screen then receives a null
        // project extra.
        if (mIncidentDetailInfo != null && mIncidentDetailInfo.getDetailInfo() != null
                && !TextUtils.isEmpty(mIncidentDetailInfo.getDetailInfo().getProjectId())) {
            ProjectInfo info = new ProjectInfo();
            info.setProjectId(mIncidentDetailInfo.getDetailInfo().getProjectId());
            info.setProjectName(mIncidentDetailInfo.getDetailInfo().getProjectName());
            return info;
        }
        return null;
    }

    private void refreshDetail() {
        // showMore is reset so a refreshed list with five or more buttons collapses to More again;
        // the loading view covers the content until the response arrives.
        showMore = false;

        VisibleUtil.visible(mLoadStateView);
        VisibleUtil.gone(mUiContainer);
        mLoadStateView.loading();
        getIncidentDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When TakePhotoUtil reports a photo result, the watermarked bitmap replaces the old one
        // and the image id is emptied. woOperate then uploads the photo before posting the stored
        // arrival button.
        if (mTakePhotoUtil.activityResult(requestCode, resultCode, data)) {
            mBitmap = Utils.getWatermarkBitmap(this, mTakePhotoUtil.getBitmap(data));
            mImgId = "";
            //拍照后 直接调到岗
            woOperate(mPlanWorkButtonInfo);
        }
        if (requestCode == IntentUtil.REQUEST_INCIDENT_OPERATE
                && resultCode == RESULT_OK) {
            // A screen that queued its operation offline returns key_is_offline_submit. Its data
            // is forwarded to this screen's caller, and the view is rebuilt from the cache instead
            // of the server.
            if (data != null && data.getBooleanExtra("key_is_offline_submit", false)) {
                setResult(RESULT_OK, data);
                loadOffline();
            } else {
                setResult(RESULT_OK);
                refreshDetail();
            }
        } else if (requestCode == IntentUtil.REQUEST_WO_ASSIGN_TURN
                && resultCode == RESULT_OK) {
            // A successful assign or turn closes this screen with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == IntentUtil.REQUEST_PLAN_WORK_OPERATE && resultCode == RESULT_OK) {
            // Once the plan screen returns OK, the stored plan button is submitted: offline if
            // that screen queued offline, otherwise through woOperate, which may still fall back
            // to offline.
            if (mPlanWorkButtonInfo != null) {
                if (data != null && data.getBooleanExtra("key_is_offline_submit", false)) {
                    submitOffline(mPlanWorkButtonInfo);
                } else {
                    woOperate(mPlanWorkButtonInfo);
                }
            }
        } else if (requestCode == IntentUtil.REQUEST_WORK_HOURS_APPEAL && resultCode == RESULT_OK) {
            refreshDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        clearView();
        // Pending requests are cancelled by their element so no callback reaches the destroyed
        // activity.
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
        VolleyUtil.getInstance().cancelPendingRequests(mWoAcceptElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }

    private void loadOffline() {
        // Reads the cached detail for this id. With none, the empty state shows, and tapping it
        // retries online only when the network is usable.
        mIncidentDetailInfo = UserCacheUtil.getWorkDetail(mId);
        if (mIncidentDetailInfo != null) {
            VisibleUtil.gone(mLoadStateView);
            VisibleUtil.visible(mUiContainer);

            showDetails();
        } else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadEmpty();
        }
    }

    @Override
    public void onUploadFinished(int id, int status, String imgId) {
        LogUtil.i("WorkOrderDetailActivity", "onUploadFinished:" + id + "," + imgId);
        // Only status 0 stores the image id; any other status leaves it empty, which
        // onUploadCompleted treats as failure.
        if (status == 0) {
            mImgId = imgId;
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.i("WorkOrderDetailActivity", "onUploadCompleted!");
        // Continues with mPlanWorkButtonInfo, the button the arrival and plan flows pass into
        // woOperate, and only when a photo and its server id are both present.
        if (mBitmap != null && !ImageStrUtil.isEmptyImage(mImgId)) {
            incidentOperate(mPlanWorkButtonInfo);
        } else {
            // the failed photo is dropped: arrival takes a new one, and no other button uploads it
            clearView();
            dissmissLoadingDialog();
            ToastUtil.showToast(this, getString(R.string.error_failed));
        }
    }

    /**
     * 工单操作，含到岗和计划工单操作，无网络或已缓存时离线提交
     * buttonInfo操作类型
     */
    private void woOperate(final IncidentDetailInfo.ButtonInfo buttonInfo) {
        // isCache keeps every later step offline once an arrival is cached, even with a network.
        // Online, the loading dialog stays up until incidentOperate answers or a failed upload
        // dismisses it.
        if (!NetworkUtil.isNetworkUsable(this) || isCache) {
            submitOffline(buttonInfo);
        } else {
            showLoadingDialog();
            //到岗 先上传到岗照
            if (mBitmap == null || !ImageStrUtil.isEmptyImage(mImgId)) {
                //无待上传图片 直接操作
                incidentOperate(buttonInfo);
            } else {
                // Upload task id 1; the flow resumes in onUploadFinished and then
                // onUploadCompleted.
                mUploadAdapter.addUploadTask(1, mBitmap);
            }
        }
    }

    private void submitOffline(final IncidentDetailInfo.ButtonInfo buttonInfo) {
        // A photo not yet uploaded is saved to a local file and its path becomes imgIds. An
        // uploaded photo, a failed save or no photo leaves imgIds empty.
        String imgIds = "";
        if (mBitmap != null && ImageStrUtil.isEmptyImage(mImgId)) {
            File file = SystemCallUtil.saveBitmapToLocal(mBitmap);
            if (file != null) {
                imgIds = file.getAbsolutePath();
            }
        }

        final WoOperateInfo cacheInfo = new WoOperateInfo();
        cacheInfo.setId(mId);
        cacheInfo.setOperateId(buttonInfo.getOperateId());
        cacheInfo.setButtonType(buttonInfo.getButtonType());
        cacheInfo.setDescription("");
        // The operation time is stored as a formatted local time string and also becomes the
        // arrival transaction's create time.
        cacheInfo.setOperateTime(DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        cacheInfo.setImgIds(imgIds);

        //已到岗只能提交下一步操作
        WoOperateInfo oldCache = UserCacheUtil.getWorkOperate(mId);
        // After a cached arrival, a non-arrival step goes to the separate next slot, replacing any
        // earlier next step; anything else replaces the main slot. Example: arrival cached, then
        // complete queued offline, so arrival is kept, complete is stored as next, and showDetails
        // then clears the buttons.
        if (oldCache != null && oldCache.isArrival() && !cacheInfo.isArrival()) {
            OfflineHelper.getInstance().removeOperateNextCache(mId);
            UserCacheUtil.putWorkOperateNext(cacheInfo);
            LogUtil.e("Offline", "next cache: " + WoOperateInfo.toJsonString(cacheInfo));
        } else {
            OfflineHelper.getInstance().removeOperateCache(mId);
            UserCacheUtil.putWorkOperate(cacheInfo);
            LogUtil.e("Offline", "cache: " + WoOperateInfo.toJsonString(cacheInfo));
        }
        // An offline arrival patches the cached detail so the screen shows the order as arrived.
        // The next buttons become current, and an arrival transaction with the local photo path
        // replaces the first entry with the same step name, or is inserted first.
        if (cacheInfo.isArrival()) {
            IncidentDetailInfo info = UserCacheUtil.getWorkDetail(mId);
            //更新工单详情UI
            if (info != null) {
                if (info.getNextOperateButtonList() != null && info.getNextOperateButtonList().size() > 0) {
                    info.setOperateButtonList(info.getNextOperateButtonList());
                    // Emptying the next list means a repeated arrival leaves the already promoted
                    // buttons in place.
                    info.setNextOperateButtonList(new ArrayList<IncidentDetailInfo.ButtonInfo>());
                }
                //显示到岗内容
                if (info.getTransactionList() != null) {
                    IncidentDetailInfo.TransactionInfo arrivalTransaction = new IncidentDetailInfo.TransactionInfo();
                    arrivalTransaction.setCurrStep("到岗");
                    arrivalTransaction.setDescription("已到岗");
                    arrivalTransaction.setCreateTime(cacheInfo.getOperateTime());
                    arrivalTransaction.setImgId(cacheInfo.getImgIds());

                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setUrl(cacheInfo.getImgIds());
                    arrivalTransaction.setImgList(Collections.singletonList(imageInfo));

                    int index = -1;
                    for (int i = 0; i < info.getTransactionList().size(); i++) {
                        IncidentDetailInfo.TransactionInfo transaction = info.getTransactionList().get(i);
                        if (transaction != null && TextUtils.equals(transaction.getCurrStep(), arrivalTransaction.getCurrStep())) {
                            index = i;
                            break;
                        }
                    }
                    if (index < 0) {
                        info.getTransactionList().add(0, arrivalTransaction);
                    } else {
                        info.getTransactionList().set(index, arrivalTransaction);
                    }
                }

                UserCacheUtil.putWorkDetail(info);
                LogUtil.e("Offline", "update work detail: " + info.toJsonString());
            }

            ToastUtil.showToast(this, buttonInfo.getOperateName() + "成功");
            clearView();
            // isCache and loadOffline rebuild the screen from the patched cache; the screen stays
            // open and carries an offline result for its caller.
            isCache = true;
            loadOffline();

            Intent intent = new Intent();
            intent.putExtra("key_is_offline_submit", true);
            setResult(RESULT_OK, intent);
        } else {
            // A non-arrival step closes the screen with the offline flag, so the caller can
            // reflect the queued step.
            ToastUtil.showToast(this, "离线提交成功");

            Intent intent = new Intent();
            intent.putExtra("key_is_offline_submit", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

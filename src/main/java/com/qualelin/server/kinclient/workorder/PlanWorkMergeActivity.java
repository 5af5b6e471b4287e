/*
 * Shows the steps of a merged set of plan work orders, lets the user fill them in with photos,
 * scans and coordinators, and submits the values for the plans in the set. onCreate loads the plan
 * list from the network or, when offline, from UserCacheUtil. getMergeList then takes the first
 * plan as mDetailInfo, restores its saved draft with loadPlanDetail and builds mList, the step
 * rows the adapter shows. Adapter callbacks record the touched step and photo slot in mStepInfo
 * and mIndex, which the photo, scan and delete handlers then fill in. Photos wait as Bitmaps with
 * a " " placeholder in the step value until UploadAdapter returns a string for them, after which
 * setPlanSaveParams and planWorkSave send everything; onPause keeps an unfinished draft in
 * SharedPreferences.
 */
package com.qualelin.server.kinclient.workorder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.repair.RepairActivity;
import com.qualelin.server.kinclient.repair.ScanRepairActivity;
import com.qualelin.server.kinclient.repair.data.ScanInfo;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.workorder.adapter.PlanWorkDetailRecyclerAdapter;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkSaveInfo;
import com.qualelin.server.kinclient.workorder.data.TurnUserInfo;
import com.qualelin.server.kinclient.workorder.download.PlanWorkDetailElement;
import com.qualelin.server.kinclient.workorder.download.PlanWorkSaveElement;
import com.qualelin.server.kinclient.workorder.popup.PlanWorkDescPopupWindow;
import com.qualelin.server.kinclient.workorder.popup.RepairPopupWindow;
import com.qualelin.server.zxing.activity.CaptureActivity;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.DimenUtil;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.utils.NetworkUtil;
import com.velbelia.tools.utils.PermissionUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.velbelia.tools.utils.SystemCallUtil;
import com.velbelia.tools.utils.TakePhotoUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.ToastUtil;
import com.velbelia.tools.views.dialog.ActionSheet;
import com.velbelia.tools.views.dialog.BaseConfirmDialog;
import com.velbelia.tools.views.loadstate.LoadStateView;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshBase;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing UploadAdapter.UploadFinishedListener routes each finished photo upload to
 * onUploadFinished by task id, and routes the completion report to onUploadCompleted, where a
 * pending submission continues.
 */
public class PlanWorkMergeActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    private RecyclerView recyclerView;
    /**
     * Step the user last clicked or pressed a photo of. The camera result, the scan result and the
     * delete confirmation all write into this step, so it must be set before any of them starts.
     */
    private PlanWorkDetailInfo.PlanWorkStepInfo mStepInfo;

    private PlanWorkDetailRecyclerAdapter mAdapter;
    /**
     * Photo slot within mStepInfo's value string and bitmap list that the next photo result or
     * delete applies to.
     */
    private int mIndex;

    private ActionSheet mActionSheet;
    private TakePhotoUtil mTakePhotoUtil;
    private BaseConfirmDialog mConfirmDialog;

    private String mId;
    private ProjectInfo mProjectInfo;
    /**
     * Passed to the adapter in initView, so onCreate reads it from the intent before calling
     * initView.
     */
    private boolean isFinished = false;

    /**
     * Step rows shown by the adapter. After getStepList this is the same list object that
     * mDetailInfo holds as its steps, plus the added rows of date type 1 and 2.
     */
    private List<PlanWorkDetailInfo.PlanWorkStepInfo> mList;
    /**
     * First plan of the loaded list. Its steps are the ones shown and edited, and its coordinators
     * and work order id are used for the whole save.
     */
    private PlanWorkDetailInfo mDetailInfo;
    /**
     * Every plan loaded for mId. setPlanSaveParams, checkScanResult and removePlanWorkCache each
     * walk this list.
     */
    private List<PlanWorkDetailInfo> mPlanList;

    private PlanWorkDetailElement mPlanWorkDetailElement;
    private PlanWorkSaveElement mPlanWorkSaveElement;

    private UploadAdapter mUploadAdapter;
    /**
     * Maps each upload task id to the step and photo slot its bitmap came from, so
     * onUploadFinished can write the returned string back into that slot. An entry is removed once
     * its task reports.
     */
    private SparseArray<UploadImageInfo> mUploadPics;
    /**
     * Last upload task id issued. It is only ever incremented, both here and in submit, so ids
     * stay distinct across single uploads and submit batches.
     */
    private int mUploadPicIndex = 0;
    /**
     * True while a submission waits for its photo uploads. onUploadCompleted saves only when this
     * is set, and uploadPic clears it for a single photo upload.
     */
    private boolean isSubmit = false;
    private PlanWorkDescPopupWindow mPlanWorkDescPopupWindow;

    private Handler mHandler;
    private RepairPopupWindow mRepairPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_work_merge);
        ButterKnife.bind(this);

        // The extras are read before initView and initData run, because initView hands isFinished
        // to the adapter.
        mId = getIntent().getStringExtra("key_incident_id");
        isFinished = getIntent().getBooleanExtra("key_is_plan_work_finished", false);
        mProjectInfo = (ProjectInfo) getIntent().getSerializableExtra("key_project_info");


        initView();
        initData();

        // When online, the loading view replaces the content until getPlanWorkDetail answers. When
        // offline, the plan list cached under mId is shown through the same getMergeList path, or
        // the empty state is shown if nothing is cached.
        if(NetworkUtil.isNetworkUsable(this)){
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loading();
            getPlanWorkDetail();
        }else{
            List<PlanWorkDetailInfo> list = UserCacheUtil.getWorkPlan(mId);
            if (list != null && list.size() > 0) {
                mPlanList = list;
                getMergeList(list);
                VisibleUtil.visible(mUiContainer);
                VisibleUtil.gone(mLoadStateView);
                // mList is set inside getMergeList, so setList must come after it.
                mAdapter.setList(mList);
            } else {
                VisibleUtil.visible(mLoadStateView);
                VisibleUtil.gone(mUiContainer);
                mLoadStateView.loadEmpty();
            }
        }
    }

    @OnClick(R.id.layout_action_bar_back)
    public void back() {
        finish();
    }

    /**
     * 事件处理,修正工序
     */
    @OnClick(R.id.tv_action_bar_menu)
    public void correctSteps() {
        // Repeat clicks are ignored.
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }

        // This needs mDetailInfo, which exists only after a plan list has loaded. The repair
        // screen gets the first plan's work order id, a null house info and the project info from
        // this activity's intent.
        if (mDetailInfo != null) {
            Intent intent = new Intent(this, RepairActivity.class);
            intent.putExtra("key_incident_id", mDetailInfo.getWoId());
            intent.putExtra("key_house_info", (Serializable) null);
            intent.putExtra("key_project_info", mProjectInfo);
            startActivity(intent);
        }
    }

    /**
     * 重新加载
     */
    @OnClick(R.id.tv_reload_failed)
    public void reload() {
        // A reload is not started while one is already running or while the network is unusable,
        // so the failed state stays on screen.
        if(mLoadStateView.isLoading()){
            return;
        }

        if(!NetworkUtil.isNetworkUsable(this)){
            return;
        }

        mLoadStateView.loading();
        getPlanWorkDetail();
    }

    /**
     * 提交
     */
    @OnClick(R.id.btn_submit)
    public void submit() {
        if(ResubmitUtil.isRepeatClick()){
            return;
        }

        // This local variable shadows the isFinished field; it holds only the result of the step
        // check.
        boolean isFinished = isPlanStepFinished();
        if(!isFinished){
            ToastUtil.showToast(this, "还有未完成的选项");
            return;
        }

        // When offline, nothing is uploaded. The cached plan is flagged instead, and the draft is
        // written by onPause as the activity finishes.
        if(!NetworkUtil.isNetworkUsable(this)){
            submitOffline();
            return;
        }

        // Set before queuing any uploads, so onUploadCompleted knows to continue with the save.
        isSubmit = true;

        // isEmpty becomes true once mList has rows, and stays true only if no photo step holds a
        // pending bitmap. For example, if every photo bitmap is already null, the save goes out at
        // once; if one bitmap is non-null, it is queued and the save waits for onUploadCompleted.
        boolean isEmpty = false;
        if (mList != null && mList.size() > 0) {
            showLoadingDialog();
            isEmpty = true;

            for (int i = 0; i < mList.size(); i++) {
                PlanWorkDetailInfo.PlanWorkStepInfo info = mList.get(i);
                // The added rows of date type 1 and 2 are skipped, and only photo steps of op type
                // "5" carry bitmaps.
                if (info != null && info.getDateType() != 1 && info.getDateType() != 2) {
                    if("5".equals(info.getOpType())){
                        if(info.getList() != null){
                            for (int j = 0; j < info.getList().size(); j++) {
                                // A non-null bitmap is a photo whose slot still holds the " "
                                // placeholder. A successful upload sets it to null in
                                // onUploadFinished.
                                if(info.getList().get(j) != null){
                                    isEmpty = false;

                                    if(mUploadPics == null){
                                        mUploadPics = new SparseArray<>();
                                    }

                                    mUploadPicIndex++;
                                    // Step and slot j are recorded under the new id before the
                                    // task is queued, so the result can find them.
                                    mUploadPics.append(mUploadPicIndex, new UploadImageInfo(info, j));
                                    mUploadAdapter.addUploadTask(mUploadPicIndex, info.getList().get(j));

                                }
                            }
                        }
                    }
                }
            }
        }

        // If mList is null or empty, no dialog is shown and nothing is saved.
        if(isEmpty){
            setPlanSaveParams();
            planWorkSave();
        }
    }

    /**
     * Wires the recycler view, the adapter callbacks, the dialogs, the uploader and the popups.
     * This must run before any data arrives, because getMergeList and the upload callbacks use
     * mAdapter, tvActionMenu and mHandler.
     */
    private void initView() {
        tvActionTitle.setText("处理详情");
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PlanWorkDetailRecyclerAdapter(this);
        mAdapter.setIsFinished(isFinished);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row view's tag carries its step. A row of date type 1 acts as the submit
                // button, and a scan step of op type "6" opens the scanner with mStepInfo set to
                // receive the result.
                mStepInfo = (PlanWorkDetailInfo.PlanWorkStepInfo) v.getTag();
                if (mStepInfo != null) {
                    if (mStepInfo.getDateType() == 1) {
                        submit();
                    } else if ("6".equals(mStepInfo.getOpType())) {
                        scanCode();
                    }
                }
            }
        });

        mAdapter.setPhotoClickListener(new PlanWorkDetailRecyclerAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(PlanWorkDetailInfo.PlanWorkStepInfo stepInfo, int index) {
                // Records the step and slot, so a camera result or a viewer action lands in the
                // tapped slot.
                mStepInfo = stepInfo;
                if (mStepInfo != null) {
                    mIndex = index;
                    addViewLargerPhoto(mStepInfo, mIndex);
                }
            }
        });

        mAdapter.setPhotoLongClickListener(new PlanWorkDetailRecyclerAdapter.OnPhotoLongClickListener() {
            @Override
            public void onPhotoLongClick(PlanWorkDetailInfo.PlanWorkStepInfo stepInfo, int index) {
                // A long press records the same step and slot, which the delete and re-upload
                // choices in showMenuAction then use.
                mStepInfo = stepInfo;
                if (mStepInfo != null) {
                    mIndex = index;
                    showMenuAction();
                }
            }
        });

        mAdapter.setMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ResubmitUtil.isRepeatClick()){
                    return;
                }

                // The tag carries the plans to list on the next screen; an empty or missing list
                // opens nothing.
                List<PlanWorkDetailInfo> list = (List<PlanWorkDetailInfo>) v.getTag();
                if(list != null && list.size() > 0){
                    Intent intent = new Intent(PlanWorkMergeActivity.this, PlanWorkMoreActivity.class);
                    intent.putExtra("key_plan_work_more2", (Serializable)list);
                    startActivity(intent);
                }
            }
        });

        mAdapter.setCooperateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDetailInfo != null){
                    // The chosen users come back in onActivityResult under REQUEST_WO_ASSIGN_TURN
                    // and become mDetailInfo's coordinators.
                    Intent intent = new Intent(PlanWorkMergeActivity.this, AssignTurnUserActivity.class);
                    intent.putExtra("key_wo_id", mDetailInfo.getWoId());
                    intent.putExtra("key_is_pick", true);
                    startActivityForResult(intent, IntentUtil.REQUEST_WO_ASSIGN_TURN);
                }
            }
        });

        mAdapter.setRepairListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanRepair();
            }
        });

        mAdapter.setQuestionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the step description. The popup is anchored TOP|RIGHT at 260dp
                // left of and 30dp above the view's window position.
                String desc = (String) v.getTag();
                if(!TextUtils.isEmpty(desc)){
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    mPlanWorkDescPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, location[0] - DimenUtil.dp2px(PlanWorkMergeActivity.this, 260.0F), location[1] - DimenUtil.dp2px(PlanWorkMergeActivity.this, 30.0F));
                    mPlanWorkDescPopupWindow.setInfo(desc);
                }
            }
        });

        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        // The uploader reports to this activity through the UploadFinishedListener methods.
        mUploadAdapter = new UploadAdapter(this, this);

        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        // Deletion acts on the mStepInfo and mIndex recorded by the long press that opened the
        // menu.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isPositive) {
                if (isPositive) {
                    deletePhoto(mStepInfo, mIndex);
                }
            }
        });

        // This handler is bound to the looper of the thread running initView. uploadPic and
        // onUploadFinished send message 0x02 to it, and the adapter refresh then runs on that
        // thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 0x02){
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        mPlanWorkDescPopupWindow = new PlanWorkDescPopupWindow(this);
        mRepairPopupWindow = new RepairPopupWindow(this);
        // A tag of "SCAN" starts a repair scan; any other tag opens the repair screen through
        // correctSteps.
        mRepairPopupWindow.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRepairPopupWindow.dismiss();
                String tag = (String) v.getTag();
                if("SCAN".equals(tag)){
                    scanRepair();
                }else{
                    correctSteps();
                }
            }
        });
    }

    private void initData() {
        mPlanWorkDetailElement = new PlanWorkDetailElement();
        mPlanWorkSaveElement = new PlanWorkSaveElement();
    }

    /**
     * Returns false for a null or empty mList. Otherwise every real step must have a non-empty
     * value, except op types "1" and "3". For example, with a photo step whose value is empty, the
     * result is false and submit shows a toast.
     */
    private boolean isPlanStepFinished(){
        if(mList != null && mList.size() > 0){
            for (int i = 0; i < mList.size(); i++) {
                PlanWorkDetailInfo.PlanWorkStepInfo info = mList.get(i);
                if(info != null && info.getDateType() != 1 && info.getDateType() != 2){
                    // Op types "1" and "3" pass without a value. Op type "5" and all other types
                    // share the same non-empty test.
                    if("1".equals(info.getOpType()) || "3".equals(info.getOpType())){
                        // these step types need no value
                    }else if("5".equals(info.getOpType())){
                        if(TextUtils.isEmpty(info.getOpVal())){
                            return false;
                        }
                    }else {
                        if(TextUtils.isEmpty(info.getOpVal())){
                            return false;
                        }
                    }
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Builds one PlanWorkSaveInfo per plan in mPlanList that has steps and is not of date type 1.
     * Each plan's own steps are copied, but their values come from the shown rows in mList.
     * Nothing is set if mDetailInfo, mList or mPlanList is null.
     */
    private void setPlanSaveParams(){
        if(mDetailInfo != null && mList != null && mPlanList != null){
            List<PlanWorkSaveInfo> infoList = new ArrayList<>();
            for (int j = 0; j < mPlanList.size(); j++) {
                PlanWorkDetailInfo planInfo = mPlanList.get(j);
                if(planInfo != null && planInfo.getDateType() != 1){
                    // Plans without steps are left out of the request.
                    if(planInfo != null
                            && planInfo.getPlanWoOptDetails() != null
                            && planInfo.getPlanWoOptDetails().size() > 0){
                        PlanWorkSaveInfo info = new PlanWorkSaveInfo();
                        info.setId(planInfo.getId());
                        // Every plan in the request gets the first plan's coordinators.
                        info.setCoordinators(mDetailInfo.getCoordinators());
                        info.setPlanWoOptDetails(new ArrayList<PlanWorkSaveInfo.PlanStepSaveInfo>());
                        for (int i = 0; i < planInfo.getPlanWoOptDetails().size(); i++) {
                            PlanWorkDetailInfo.PlanWorkStepInfo step = planInfo.getPlanWoOptDetails().get(i);
                            if(step != null && step.getDateType() != 1 && step.getDateType() != 2){
                                PlanWorkSaveInfo.PlanStepSaveInfo stepInfo = new PlanWorkSaveInfo.PlanStepSaveInfo();
                                stepInfo.setId(step.getId());
                                stepInfo.setInstructions(step.getInstructions());
                                stepInfo.setOpType(step.getOpType());
                                stepInfo.setPmpsId(step.getPmpsId());
                                // The value and fill-in time come from the first shown row with
                                // the same pmpsId, so one entry on screen fills the matching step
                                // of every merged plan. A step whose pmpsId is empty gets no
                                // value.
                                for (int k = 0; k < mList.size(); k++) {
                                    PlanWorkDetailInfo.PlanWorkStepInfo cacheInfo = mList.get(k);
                                    if(cacheInfo != null && cacheInfo.getDateType() != 1 && cacheInfo.getDateType() != 2 && !TextUtils.isEmpty(stepInfo.getPmpsId()) && stepInfo.getPmpsId().equals(cacheInfo.getPmpsId())){
                                        stepInfo.setOpVal(cacheInfo.getOpVal());
                                        stepInfo.setFillInTime(cacheInfo.getFillInTime());
                                        break;
                                    }
                                }

                                info.getPlanWoOptDetails().add(stepInfo);
                                // For a scan step, the scan status is "0" when the value equals
                                // the plan's house code (pmp type "2") or its equipment code (any
                                // other type), and "1" otherwise. For example, a house code "H1"
                                // with a scan of "H1" gives "0"; a null value gives "1".
                                if("6".equals(stepInfo.getOpType())){
                                    if("2".equals(planInfo.getPmpType())){
                                        if(stepInfo.getOpVal() != null && stepInfo.getOpVal().equals(planInfo.getHouseCode())){
                                            info.setScanStatus("0");
                                        }else {
                                            info.setScanStatus("1");
                                        }
                                    }else{
                                        if(stepInfo.getOpVal() != null && stepInfo.getOpVal().equals(planInfo.getEqCode())){
                                            info.setScanStatus("0");
                                        }else {
                                            info.setScanStatus("1");
                                        }
                                    }

                                }
                            }
                        }

                        infoList.add(info);
                    }
                }
            }

            // The request goes under the first plan's work order id.
            mPlanWorkSaveElement.setParams(mDetailInfo.getWoId(), infoList);
        }
    }

    /**
     * A slot at or beyond the number of stored images, or a step with no value, opens the camera
     * to fill it. An existing slot opens the viewer with the value string, a copy of the step's
     * bitmaps and the tapped index.
     */
    private void addViewLargerPhoto(PlanWorkDetailInfo.PlanWorkStepInfo info, int index) {
        if (info != null) {
            String[] photos = ImageStrUtil.splitImageStr(info.getOpVal());
            if (photos == null || index >= photos.length) {
                mTakePhotoUtil.takePhoto(false);
            } else {
                List<Bitmap> list = new ArrayList<>();
                if(info.getList() != null && info.getList().size() > 0){
                    for (int i = 0; i < info.getList().size(); i++) {
                        list.add(info.getList().get(i));
                    }
                }

                ViewLargerImageHelper.viewLargerPic(this, info.getOpVal(), list, index, true);
            }
        }else {
            mTakePhotoUtil.takePhoto(false);
        }
    }

    /**
     * Offers camera or gallery. Both results come back through onActivityResult into mStepInfo and
     * mIndex.
     */
    private void showPhotoAction(long postDelayed) {
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int which) {
                if (which == 0) {
                    mTakePhotoUtil.takePhoto(false);
                } else if (which == 1) {
                    mTakePhotoUtil.selectPhoto(false);
                }

            }
        });

        // A positive delay shows the sheet later through a new Handler; zero or less shows it at
        // once.
        if (postDelayed > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionSheet.show();
                }
            }, postDelayed);
        } else {
            mActionSheet.show();
        }

    }

    /**
     * Menu for a long-pressed photo. Re-upload opens the camera with mIndex unchanged, so
     * uploadPic overwrites the same slot.
     */
    private void showMenuAction() {
        mActionSheet.setTitle("选择操作");
        mActionSheet.clearItem();
        mActionSheet.addItem("删除图片");
        mActionSheet.addItem("重新上传");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int which) {
                if (which == 0) {
                    mConfirmDialog.show();
                } else if (which == 1) {
                    mTakePhotoUtil.takePhoto(false);
                }

            }
        });

        mActionSheet.show();
    }

    /**
     * The value slot and the bitmap are both removed before the list is refreshed.
     */
    private void deletePhoto(PlanWorkDetailInfo.PlanWorkStepInfo info, int index) {
        if (info != null) {
            removeStepValue(info, index);
            removeStepBitmap(info, index);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the first plan as the shown one and sets up mList and the adapter's plan list. An
     * empty or null list leaves the screen state unchanged.
     */
    private void getMergeList(List<PlanWorkDetailInfo> list) {
        if (list != null && list.size() > 0) {
            mDetailInfo = list.get(0);

            // The repair menu text is set only for an incomplete plan while online.
            if (mDetailInfo != null && !"1".equals(mDetailInfo.getIsComplete()) && NetworkUtil.isNetworkUsable(this)){
                tvActionMenu.setText("发起报修");
            }

            // The saved draft is merged into the plan before getStepList builds rows from its
            // steps, so restored values appear in the rows.
            if(mDetailInfo != null && !"1".equals(mDetailInfo.getIsComplete())){
                loadPlanDetail(this, mDetailInfo);
            }

            // Empties the list object from any earlier load before it is replaced.
            if (mList != null) {
                mList.clear();
            }

            getStepList();
            mAdapter.setPlanWorkList(list);
        }
    }

    /**
     * Tags each step with a date type that follows its op type: "1"→3, "2"→4, "8"→5, "4"→6, "7"→7,
     * "5"→8, "6"→9, "3"→10. It then adds the rows of date type 1 and 2 if they are missing. mList
     * is left as is if the plan has no steps.
     */
    private void getStepList() {
        if (mDetailInfo != null && mDetailInfo.getPlanWoOptDetails() != null && mDetailInfo.getPlanWoOptDetails().size() > 0) {
            mList = mDetailInfo.getPlanWoOptDetails();
            boolean hasStart = false;
            boolean hasEnd = false;

            for (int i = 0; i < mList.size(); i++) {
                PlanWorkDetailInfo.PlanWorkStepInfo info = mList.get(i);
                if (info != null) {
                    if("1".equals(info.getOpType())){
                        info.setDateType(3);
                    }else if("2".equals(info.getOpType())){
                        info.setDateType(4);
                    }else if("8".equals(info.getOpType())){
                        info.setDateType(5);
                    }else if("4".equals(info.getOpType())){
                        info.setDateType(6);
                    }else if("7".equals(info.getOpType())){
                        info.setDateType(7);
                    }else if("5".equals(info.getOpType())){
                        info.setDateType(8);
                    }else if("6".equals(info.getOpType())){
                        info.setDateType(9);
                    }else if("3".equals(info.getOpType())){
                        info.setDateType(10);
                    }else if(info.getDateType() == 1){
                        hasStart = true;
                    }else if(info.getDateType() == 2){
                        hasEnd = true;
                    }

                }
            }

            // The row of date type 1 is appended at the end, where clicking it calls submit. The
            // row of date type 2 is inserted at the front.
            if (!hasStart) {
                mList.add(new PlanWorkDetailInfo.PlanWorkStepInfo(1));
            }

            if (!hasEnd) {
                mList.add(0, new PlanWorkDetailInfo.PlanWorkStepInfo(2));
            }
        }
    }

    /**
     * 获取工单计划确认详情
     */
    private void getPlanWorkDetail() {
        // Requests the plans for mId. A non-empty response goes through getMergeList and shows the
        // content; an empty one shows the empty state; an error shows the failure message.
        mPlanWorkDetailElement.setParams(mId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mPlanWorkDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<PlanWorkDetailInfo> list = mPlanWorkDetailElement.parseResponse(response);
                if (list != null && list.size() > 0) {
                    mPlanList = list;
                    getMergeList(list);
                    VisibleUtil.visible(mUiContainer);
                    VisibleUtil.gone(mLoadStateView);
                    mAdapter.setList(mList);
                }else{
                    mLoadStateView.loadEmpty();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(volleyError, PlanWorkMergeActivity.this));
            }
        }));
    }

    /**
     * 保存工单
     */
    private void planWorkSave() {

        // Sends the request built by setPlanSaveParams. On success it clears the local draft and
        // cache and finishes with RESULT_OK; on error it hides the dialog and leaves the screen
        // open.
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPlanWorkSaveElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.showToast(PlanWorkMergeActivity.this, "提交成功");
                // Marking the plan complete before finish makes the onPause save skip it, so the
                // draft removed just after is not written back.
                mDetailInfo.setIsComplete("1");
                // This deletes the plan's draft entry and any local image files it lists.
                removePlanDetailCache(PlanWorkMergeActivity.this, mDetailInfo.getId());
                removePlanWorkCache();
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, PlanWorkMergeActivity.this);
            }
        }));
    }

    /**
     * Tries each plan in mPlanList through PlanWorkDetailActivity.checkScanResult and returns the
     * first non-empty answer. It returns null for an empty scan or when no plan accepts it.
     */
    private String checkScanResult(String result){
        if(!TextUtils.isEmpty(result)){
            if(mPlanList != null && mPlanList.size() > 0){
                for (int i = 0; i < mPlanList.size(); i++) {
                    PlanWorkDetailInfo info = mPlanList.get(i);
                    if(info != null){
                        String data = PlanWorkDetailActivity.checkScanResult(result, info);
                        if(!TextUtils.isEmpty(data)){
                            return data;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Puts the new bitmap into the recorded slot with a " " placeholder value and the current
     * time, then refreshes through mHandler. Online, it also queues the bitmap as a single upload.
     */
    private void uploadPic(Bitmap bitmap){
        if(bitmap != null){
            if(mStepInfo != null){
                setStepBitmap(mStepInfo, mIndex, bitmap);
                // The placeholder makes the slot count as filled for isPlanStepFinished while the
                // real string is still pending.
                setStepValue(mStepInfo, mIndex, " ");
                mStepInfo.saveCurrentTime();
                mHandler.sendEmptyMessage(0x02);
            }

            // Offline, the bitmap stays in the step; onPause writes it to a local file as part of
            // the draft.
            if(!NetworkUtil.isNetworkUsable(this)){
                return;
            }

            // Cleared so that onUploadCompleted only hides the dialog instead of saving.
            isSubmit = false;
            showLoadingDialog();
            if(mUploadPics == null){
                mUploadPics = new SparseArray<>();
            }

            mUploadPicIndex++;
            mUploadPics.append(mUploadPicIndex, new UploadImageInfo(mStepInfo, mIndex));
            mUploadAdapter.addUploadTask(mUploadPicIndex, bitmap);
        }
    }

    /**
     * Opens the scanner for a scan step once camera and storage permissions are held; otherwise it
     * requests them under code 107.
     */
    private void scanCode(){
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if(PermissionUtil.hasPermissions(this, permissions)){
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("key_scan_auto_jump", false);

            startActivityForResult(intent, IntentUtil.REQUEST_SCAN_CODE);
        }else{
            PermissionUtil.requestPermissions(this, "需要手机拍照权限", 107, permissions, null);
        }
    }

    private void showRepairWindow(){
        mRepairPopupWindow.showAtLocation(mUiContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same permission handling as scanCode, but the scanner is flagged for repair and its result
     * is handled under REQUEST_SCAN_REPAIR.
     */
    private void scanRepair(){
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if(PermissionUtil.hasPermissions(this, permissions)){
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("key_scan_auto_jump", false);
            intent.putExtra("key_is_scan_repair", true);

            startActivityForResult(intent, IntentUtil.REQUEST_SCAN_REPAIR);
        }else{
            PermissionUtil.requestPermissions(this, "需要手机拍照权限", 107, permissions, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both scan paths use request code 107, and its result is passed to PermissionUtil.
        if (requestCode == 107) {
            PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo helper is checked first. When it claims the result, the bitmap it returns goes
        // to uploadPic for mStepInfo and mIndex.
        if(mTakePhotoUtil.activityResult(requestCode, resultCode, data)){
            Bitmap bitmap = mTakePhotoUtil.getBitmap(data);
            uploadPic(bitmap);
        }

        if(requestCode == IntentUtil.REQUEST_SCAN_CODE && resultCode == RESULT_OK && data != null){
            String resultStr = data.getStringExtra("key_scan_result");
            LogUtil.e("PLANWORK", "scan result: " + resultStr);
            // The raw scan text is stored only if some plan accepts it; otherwise the user is
            // asked to scan again.
            String result = checkScanResult(resultStr);
            if(!TextUtils.isEmpty(result)){
                if(mStepInfo != null){
                    mStepInfo.setOpVal(result);
                    mStepInfo.saveCurrentTime();
                    mAdapter.notifyDataSetChanged();
                }
            }else{
                ToastUtil.showToast(this, "二维码信息不正确，请重新扫码");
            }
        }else if(requestCode == IntentUtil.REQUEST_WO_ASSIGN_TURN && resultCode == RESULT_OK && data != null){
            List<TurnUserInfo> list = (List<TurnUserInfo>) data.getSerializableExtra("key_turn_user_info");
            if(list != null && list.size() > 0){
                // The chosen users are joined into two strings: names with "、" and ids with ",".
                // For example, users u1 and u2 give ids "u1,u2". Null entries are skipped.
                String ids = "";
                String names = "";
                for (int i = 0; i < list.size(); i++) {
                    TurnUserInfo info = list.get(i);
                    if(info != null){
                        if(!names.isEmpty()){
                            names = names + "、";
                        }

                        names = names + info.getUserName();

                        if(!ids.isEmpty()){
                            ids = ids + ",";
                        }

                        ids = ids + info.getUserId();
                    }
                }

                // Only the first plan holds the coordinators; setPlanSaveParams copies them to
                // every plan in the request.
                if(mDetailInfo != null){
                    mDetailInfo.setCoordinators(ids);
                    mDetailInfo.setCoordinatorNames(names);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == IntentUtil.REQUEST_SCAN_REPAIR && resultCode == RESULT_OK && data != null) {
            // A repair scan result is passed on to the scan repair screen.
            ScanInfo info = (ScanInfo) data.getSerializableExtra("key_scan_result");
            if(info != null){
                Intent intent = new Intent(this, ScanRepairActivity.class);
                intent.putExtra("key_scan_url", info);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the draft on every pause, including the pause that finish causes, unless the plan
        // is already marked complete.
        savePlanDetail(mDetailInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled by the element they were built from, so callbacks do not
        // touch a destroyed activity.
        VolleyUtil.getInstance().cancelPendingRequests(mPlanWorkDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPlanWorkSaveElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }

    /**
     * Puts filePath into slot index of the step's image string. A step with no value takes
     * filePath as its whole value; an index inside the list replaces that entry; any other index
     * appends. For example, with two entries, index 1 replaces the second and index 2 adds a
     * third.
     */
    public static void setStepValue(PlanWorkDetailInfo.PlanWorkStepInfo stepInfo, int index, String filePath){
        if (stepInfo != null) {
            String value = stepInfo.getOpVal();
            String[] images = ImageStrUtil.splitImageStr(value);
            if (images == null) {
                value = filePath;
            } else {
                if (index < images.length) {
                    images[index] = filePath;
                    value = ImageStrUtil.spliceImageStr(images);
                } else {
                    value = value + ImageStrUtil.getImageSeparator() + filePath;
                }
            }

            stepInfo.setOpVal(value);
        }
    }

    /**
     * Sets the slot to null and rejoins the entries with ImageStrUtil.spliceImageStr. An index
     * past the end leaves the entries as they are, but they are still rejoined.
     */
    private void removeStepValue(PlanWorkDetailInfo.PlanWorkStepInfo stepInfo, int index){
        if (stepInfo != null) {
            String value = stepInfo.getOpVal();
            String[] images = ImageStrUtil.splitImageStr(value);
            if (images != null) {
                if (index < images.length) {
                    images[index] = null;
                }

                stepInfo.setOpVal(ImageStrUtil.spliceImageStr(images));
            }
        }
    }

    /**
     * Blanks every entry that is empty or the " " placeholder, so a draft keeps only real paths
     * and online images.
     */
    private void removeStepEmptyValue(PlanWorkDetailInfo.PlanWorkStepInfo stepInfo){
        if (stepInfo != null) {
            String value = stepInfo.getOpVal();
            String[] images = ImageStrUtil.splitImageStr(value);
            if (images != null) {
                for (int i = 0; i < images.length; i++) {
                    if(TextUtils.isEmpty(images[i]) || " ".equals(images[i])){
                        images[i] = null;
                    }
                }

                stepInfo.setOpVal(ImageStrUtil.spliceImageStr(images));
            }
        }
    }

    /**
     * Creates the bitmap list on first use with one null per entry in the current value, so bitmap
     * indices line up with value slots. An index inside the list is set and true is returned;
     * otherwise the bitmap is appended and false is returned. For example, with a two-entry value,
     * index 2 gives [null, null, bitmap] and false.
     */
    public static boolean setStepBitmap(PlanWorkDetailInfo.PlanWorkStepInfo stepInfo, int index, Bitmap bitmap) {
        if (stepInfo != null) {
            if (stepInfo.getList() == null) {
                stepInfo.setList(new ArrayList<Bitmap>());
                String value = stepInfo.getOpVal();
                String[] images = ImageStrUtil.splitImageStr(value);
                if(images != null && images.length > 0){
                    for (int i = 0; i < images.length; i++) {
                        stepInfo.getList().add(null);
                    }
                }
            }

            if (index < stepInfo.getList().size()) {
                stepInfo.getList().set(index, bitmap);
                return true;
            }

            stepInfo.getList().add(bitmap);
        }

        return false;
    }

    /**
     * Removing an element shifts every later bitmap down by one index.
     */
    private void removeStepBitmap(PlanWorkDetailInfo.PlanWorkStepInfo stepInfo, int index) {
        if (stepInfo != null && stepInfo.getList() != null && index < stepInfo.getList().size()) {
            stepInfo.getList().remove(index);
        }
    }

    @Override
    public void onUploadFinished(int id, int resultCode, String data) {
        LogUtil.e("PLANWORK", "onUploadFinished:"+id + "," +data);
        if(mUploadPics != null){
            UploadImageInfo info = mUploadPics.get(id);
            if(info != null){
                if(resultCode == 0){
                    setStepValue(info.info, info.index, data);
                    setStepBitmap(info.info, info.index, null);
                    mHandler.sendEmptyMessage(0x02);
                }

                mUploadPics.remove(id);
            }
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.e("PLANWORK", "onUploadCompleted:"+isSubmit);
        if(isSubmit){
            boolean isEmpty = false;
            if (mList != null && mList.size() > 0) {
                isEmpty = true;
                for (int i = 0; i < mList.size(); i++) {
                    PlanWorkDetailInfo.PlanWorkStepInfo info = mList.get(i);
                    if (info != null && info.getDateType() != 1 && info.getDateType() != 2) {
                        if("5".equals(info.getOpType())){
                            if(info.getList() != null){
                                for (int j = 0; j < info.getList().size(); j++) {
                                    if(info.getList().get(j) != null){
                                        isEmpty = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if(isEmpty){
                setPlanSaveParams();
                planWorkSave();
            }else{
                dissmissLoadingDialog();
                ToastUtil.showToast(this, getString(R.string.error_failed));
            }
        }else{
            dissmissLoadingDialog();
        }
    }

    /**
     * Pairs a step with a slot index for one upload task in mUploadPics.
     */
    public static class UploadImageInfo{
        public PlanWorkDetailInfo.PlanWorkStepInfo info;
        public int index;

        public UploadImageInfo(PlanWorkDetailInfo.PlanWorkStepInfo info, int index){
            this.info = info;
            this.index = index;
        }
    }

    /**
     * Writes a trimmed copy of an incomplete plan to SharedPreferences under its id. The copy
     * keeps the plan's coordinators and, for each real step, its id, value, fill-in time and op
     * type. Nothing is written for a complete plan or one without steps.
     */
    private void savePlanDetail(PlanWorkDetailInfo detailInfo){
        if(detailInfo != null && !"1".equals(detailInfo.getIsComplete())
                && detailInfo.getPlanWoOptDetails() != null
                && detailInfo.getPlanWoOptDetails().size() > 0){
            PlanWorkDetailInfo info = new PlanWorkDetailInfo(0);
            info.setId(detailInfo.getId());
            info.setCoordinators(detailInfo.getCoordinators());
            info.setCoordinatorNames(detailInfo.getCoordinatorNames());
            info.setPlanWoOptDetails(new ArrayList<PlanWorkDetailInfo.PlanWorkStepInfo>());
            for (int i = 0; i < detailInfo.getPlanWoOptDetails().size(); i++) {
                PlanWorkDetailInfo.PlanWorkStepInfo step = detailInfo.getPlanWoOptDetails().get(i);
                if(step != null && step.getDateType() != 1 && step.getDateType() != 2){
                    PlanWorkDetailInfo.PlanWorkStepInfo newStep = new PlanWorkDetailInfo.PlanWorkStepInfo(0);
                    newStep.setId(step.getId());
                    newStep.setOpVal(step.getOpVal());
                    newStep.setFillInTime(step.getFillInTime());
                    newStep.setOpType(step.getOpType());

                    // Each pending photo bitmap is saved to a local file, and that file's path
                    // replaces its placeholder. Slots whose bitmap could not be saved keep " "
                    // until removeStepEmptyValue blanks them.
                    if("5".equals(step.getOpType())){
                        if(step.getList() != null && step.getList().size() > 0){
                            for (int j = 0; j < step.getList().size(); j++) {
                                Bitmap bitmap = step.getList().get(j);
                                if(bitmap != null){
                                    File file = SystemCallUtil.saveBitmapToLocal(bitmap);
                                    if(file != null){
                                        setStepValue(newStep, j, file.getAbsolutePath());
                                    }
                                }
                            }
                        }

                        removeStepEmptyValue(newStep);
                    }

                    info.getPlanWoOptDetails().add(newStep);
                }
            }

            String value = PlanWorkDetailElement.parseJson(info);
            LogUtil.e("PLANWORK", "put detail: " + info.getId() + ", " + value);
            if(!TextUtils.isEmpty(value)){
                // The old entry and the local files it lists are removed before the new value is
                // stored under the same id.
                removePlanDetailCache(PlanWorkMergeActivity.this, info.getId());
                SharedPreferencesUtil.putPlanWorkDetail(PlanWorkMergeActivity.this, info.getId(), value);
            }
        }
    }

    /**
     * Merges a saved draft into an incomplete plan by matching step ids. Photo steps are restored
     * through loadStepValue; other steps take the saved value, and every matched step takes its
     * fill-in time. Steps with an empty id, and the rows of date type 1 and 2, are left alone.
     */
    public static void loadPlanDetail(Context context, PlanWorkDetailInfo detailInfo){
        if(detailInfo != null && !"1".equals(detailInfo.getIsComplete())
                && detailInfo.getPlanWoOptDetails() != null
                && detailInfo.getPlanWoOptDetails().size() > 0){
            String data = SharedPreferencesUtil.getPlanWorkDetail(context, detailInfo.getId());
            LogUtil.e("PLANWORK", "get detail: " + detailInfo.getId() + ", " + data);
            if(!TextUtils.isEmpty(data)){
                PlanWorkDetailInfo info = PlanWorkDetailElement.parseData(data);
                if(info != null && info.getPlanWoOptDetails() != null && info.getPlanWoOptDetails().size() > 0){
                    for (int i = 0; i < detailInfo.getPlanWoOptDetails().size(); i++) {
                        PlanWorkDetailInfo.PlanWorkStepInfo step = detailInfo.getPlanWoOptDetails().get(i);
                        if(step != null && step.getDateType() != 1 && step.getDateType() != 2 && !TextUtils.isEmpty(step.getId())){
                            for (int j = 0; j < info.getPlanWoOptDetails().size(); j++) {
                                PlanWorkDetailInfo.PlanWorkStepInfo newStep = info.getPlanWoOptDetails().get(j);
                                // There is no break here, so every saved step with the same id is
                                // applied in order, and the last match wins.
                                if(newStep != null && step.getId().equals(newStep.getId())){
                                    if("5".equals(step.getOpType())){
                                        loadStepValue(step, newStep.getOpVal());
                                    }else{
                                        step.setOpVal(newStep.getOpVal());
                                    }
                                    step.setFillInTime(newStep.getFillInTime());
                                }
                            }
                        }
                    }

                    // The saved coordinators replace the plan's coordinators whenever a draft with
                    // steps was found.
                    detailInfo.setCoordinators(info.getCoordinators());
                    detailInfo.setCoordinatorNames(info.getCoordinatorNames());
                }
            }
        }
    }

    /**
     * Online images are kept as values with no bitmap. Local paths become a " " placeholder with
     * the bitmap loaded from the file, so they are uploaded again on submit. Empty entries are
     * skipped.
     */
    public static void loadStepValue(PlanWorkDetailInfo.PlanWorkStepInfo stepInfo, String value){
        if(stepInfo != null && !TextUtils.isEmpty(value)){
            String[] images = ImageStrUtil.splitImageStr(value);
            if(images != null){
                for (int i = 0; i < images.length; i++) {
                    if(!TextUtils.isEmpty(images[i])){
                        if(ImageStrUtil.isOnlineImage(images[i])){
                            setStepValue(stepInfo, i, images[i]);
                            setStepBitmap(stepInfo, i, null);
                        }else{
                            setStepValue(stepInfo, i, " ");
                            Bitmap bitmap = SystemCallUtil.loadBitmapFromFile(images[i]);
                            setStepBitmap(stepInfo, i, bitmap);
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the local image files listed by the photo steps of the cached draft, then removes
     * the draft key.
     */
    public static void removePlanDetailCache(Context context, String id){
        if(!TextUtils.isEmpty(id)){
            String data = SharedPreferencesUtil.getPlanWorkDetail(context, id);
            LogUtil.e("PLANWORK", "remove detail: " + id + ", " + data);
            if(!TextUtils.isEmpty(data)){
                PlanWorkDetailInfo info = PlanWorkDetailElement.parseData(data);
                if(info != null && info.getPlanWoOptDetails() != null && info.getPlanWoOptDetails().size() > 0){
                    for (int i = 0; i < info.getPlanWoOptDetails().size(); i++) {
                        PlanWorkDetailInfo.PlanWorkStepInfo info2 = info.getPlanWoOptDetails().get(i);
                        if(info2 != null && info2.getDateType() != 1 && info2.getDateType() != 2){
                            if("5".equals(info2.getOpType())){
                                String[] files = ImageStrUtil.splitImageStr(info2.getOpVal());
                                if(files != null){
                                    for (int j = 0; j < files.length; j++) {
                                        if(!TextUtils.isEmpty(files[j]) && !ImageStrUtil.isOnlineImage(files[j])){
                                            File file = new File(files[j]);
                                            if(file.isFile() && file.exists()){
                                                file.delete();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The key is removed even when no data was stored, as long as the id is non-empty.
            SharedPreferencesUtil.removePlanWorkDetail(context, id);
        }
    }

    /**
     * Called after a successful save. It clears the drafts of plans whose complete flag is "0"
     * (skipping date type 1), then removes the cached plan list for mId.
     */
    private void removePlanWorkCache(){
        if(mPlanList != null && mPlanList.size() > 0){
            for (int i = 0; i < mPlanList.size(); i++) {
                PlanWorkDetailInfo info = mPlanList.get(i);
                if(info != null && info.getDateType() != 1){
                    if("0".equals(info.getIsComplete())){
                        removePlanDetailCache(this, info.getId());
                    }
                }
            }
        }

        UserCacheUtil.removeWorkPlan(mId);
    }

    /**
     * Flags the cached plan with the shown plan's id as submitted offline, writes the cached list
     * back and finishes. The caller can tell this path apart by the boolean extra.
     */
    private void submitOffline(){
        LogUtil.e("Offline", "submitOffline..." + mDetailInfo.getId());
        List<PlanWorkDetailInfo> list = UserCacheUtil.getWorkPlan(mId);
        if(list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                PlanWorkDetailInfo info = list.get(i);
                if(info != null && TextUtils.equals(info.getId(), mDetailInfo.getId())){
                    info.setOfflineSubmit(true);
                }
            }
        }
        // The whole list read above is written back, with only the matching plan changed.
        UserCacheUtil.putWorkPlan(list);

        ToastUtil.showToast(this, "离线提交成功");
        Intent intent = new Intent();
        intent.putExtra("key_is_offline_submit", true);
        // RESULT_OK with key_is_offline_submit separates this from an online submission, which
        // returns RESULT_OK with no data.
        setResult(RESULT_OK, intent);
        finish();
    }
}

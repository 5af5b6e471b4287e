/*
 * Shows one planned work order as a list of steps, collects each step's answer (choice, input,
 * photo or scanned code) and sends them to the server. onCreate reads the order from the intent,
 * initData merges answers cached on the device (loadPlanDetail) and tags each step with a row type
 * (getStepList) before handing the list to the adapter. Photos are held as bitmaps in each step's
 * list, with a " " placeholder in the matching opVal slot, until UploadAdapter returns an image
 * value through onUploadFinished. Submitting first sends any offline arrival record
 * (planWorkDuty), then uploads the remaining bitmaps (submitPlanWork), and saves once
 * onUploadCompleted finds nothing pending (planSaveSingle). onPause caches unfinished answers in
 * SharedPreferences and writes pending bitmaps to local files; removePlanDetailCache deletes both.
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
import com.qualelin.server.kinclient.html.utils.HtmlUtil;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.repair.RepairActivity;
import com.qualelin.server.kinclient.repair.ScanRepairActivity;
import com.qualelin.server.kinclient.repair.data.ScanInfo;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.server.kinclient.workorder.adapter.PlanWorkDetailRecyclerAdapter;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDutyInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkSaveInfo;
import com.qualelin.server.kinclient.workorder.data.TurnUserInfo;
import com.qualelin.server.kinclient.workorder.download.PlanWorkDetailElement;
import com.qualelin.server.kinclient.workorder.download.PlanWorkDutyElement;
import com.qualelin.server.kinclient.workorder.download.PlanWorkSaveSingleElement;
import com.qualelin.server.kinclient.workorder.popup.PlanWorkDescPopupWindow;
import com.qualelin.server.kinclient.workorder.popup.RepairPopupWindow;
import com.qualelin.server.kinclient.workorder.utils.OfflineHelper;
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
import com.velbelia.tools.volley.VolleyErrorHelper;
import com.velbelia.tools.volley.VolleyUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 计划工单详情
 */

public class PlanWorkDetailActivity extends BaseSwipBackActivity implements UploadAdapter.UploadFinishedListener {

    @BindView(R.id.layout_ui_container)
    View mUiContainer;

    /**
     * Shown with its empty state by initData when the order has no steps; mUiContainer is shown
     * instead when steps exist.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    /**
     * Pull-to-refresh is switched off in initView, so this view only serves as the holder of the
     * RecyclerView.
     */
    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefresh;
    @BindView(R.id.tv_action_bar_title)
    TextView tvActionTitle;

    /**
     * Its text is set only for an unfinished order while the network is usable, but the click
     * binding to correctSteps is made whatever the text.
     */
    @BindView(R.id.tv_action_bar_menu)
    TextView tvActionMenu;

    @BindView(R.id.tv_name)
    TextView tv_name;

    private PlanWorkDetailRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;
    private BaseConfirmDialog mConfirmDialog;

    /**
     * Both request elements are kept as fields because onDestroy cancels pending Volley requests
     * by these same objects.
     */
    private PlanWorkSaveSingleElement mPlanWorkSaveSingleElement;
    private PlanWorkDutyElement mPlanWorkDutyElement;

    //additional param
    private PlanWorkDetailInfo mDetailInfo;
    /**
     * Only passed on to RepairActivity; it is not read anywhere else here.
     */
    private ProjectInfo mProjectInfo;
    private PlanWorkDescPopupWindow mPlanWorkDescPopupWindow;
    private RepairPopupWindow mRepairPopupWindow;

    //photo param
    private TakePhotoUtil mTakePhotoUtil;
    private ActionSheet mActionSheet;
    /**
     * Step and image slot picked by the last click. They must stay set while the camera or scanner
     * runs, because onActivityResult, uploadPic and the delete dialog all write to this slot when
     * they return.
     */
    private PlanWorkDetailInfo.PlanWorkStepInfo mStepInfo;
    private int mIndex;

    //async image upload
    public static class UploadImageInfo{
        /**
         * Pairs a step with one image slot so that an upload result arriving later by task id can
         * be written back to the right place.
         */
        public UploadImageInfo(PlanWorkDetailInfo.PlanWorkStepInfo info, int index){
            this.info = info;
            this.index = index;
        }
        public PlanWorkDetailInfo.PlanWorkStepInfo info;
        public int index;
    }

    /**
     * Maps upload task id to its step slot. Ids come from mUploadPicIndex, which only ever grows,
     * so keys never clash; onUploadFinished removes each entry. The arrival-image upload in submit
     * uses an id with no entry here.
     */
    private SparseArray<UploadImageInfo> mUploadPics;
    private int mUploadPicIndex = 0;
    private UploadAdapter mUploadAdapter;
    /**
     * True while uploads are part of a submission, so onUploadCompleted goes on to save; uploadPic
     * sets it false for a single photo, and completion then just closes the loading dialog.
     */
    private boolean isSubmit = false;

    //ui process
    private Handler mHandler;
    /**
     * Sent to mHandler, which is created on the main thread in initView, so the adapter refresh
     * runs on that thread whichever thread sends the message.
     */
    private static final int MSG_UI_REFRESH = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_work_detail);
        ButterKnife.bind(this);

        // A missing extra gives null here; most later paths check mDetailInfo before using it.
        mDetailInfo = (PlanWorkDetailInfo) getIntent().getSerializableExtra("key_plan_work_info");
        mProjectInfo = (ProjectInfo) getIntent().getSerializableExtra("key_project_info");

        // initView must run first, because initData uses mAdapter, which initView creates.
        initView();
        initData();
    }

    @OnClick(R.id.action_bar_back)
    public void back(){
        // Only when the caller passed the offline-submit flag is a result returned, echoing that
        // flag and the order id back.
        if(getIntent() != null && getIntent().hasExtra("key_is_offline_submit")) {
            Intent intent = new Intent();
            intent.putExtra("key_is_offline_submit", getIntent().getBooleanExtra("key_is_offline_submit", false));
            intent.putExtra("key_plan_work_info", mDetailInfo.getId());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @OnClick(R.id.tv_action_bar_menu)
    public void correctSteps(){
        // Ignores a second tap in quick succession so RepairActivity is not opened twice.
        if(ResubmitUtil.isRepeatClick()){
            return;
        }
        if(mDetailInfo != null){
            Intent intent = new Intent(this, RepairActivity.class);
            intent.putExtra("key_incident_id", mDetailInfo.getWoId());
            intent.putExtra("key_house_info", (Serializable)null);
            intent.putExtra("key_project_info", mProjectInfo);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        if(ResubmitUtil.isRepeatClick()){
            return;
        }

        // Completeness is checked before connectivity, so an offline submit also requires every
        // required step to have a value.
        if(!isPlanStepFinished()){
            ToastUtil.showToast(this, "还有未完成的选项");
            return;
        }

        // Without network nothing is uploaded; finish() triggers onPause, whose savePlanDetail
        // keeps the answers cached because the order is still not marked complete.
        if(!NetworkUtil.isNetworkUsable(this)){
            ToastUtil.showToast(this, "离线提交成功");
            Intent intent = new Intent();
            intent.putExtra("key_is_offline_submit", true);
            intent.putExtra("key_plan_work_info", mDetailInfo.getId());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // An arrival recorded offline must reach the server before the steps. A local arrival
        // image is uploaded under a fresh id; onUploadFinished stores the result in imgId and
        // onUploadCompleted then calls planWorkDuty. An image already online goes straight to
        // planWorkDuty, whose success continues with submitPlanWork.
        if(mDetailInfo != null && mDetailInfo.isOfflineArrive()){
            if(!ImageStrUtil.isEmptyImage(mDetailInfo.getImgId())) {
                isSubmit = true;
                showLoadingDialog();
                if(!ImageStrUtil.isOnlineImage(mDetailInfo.getImgId())){
                    mUploadPicIndex ++;
                    mUploadAdapter.addUploadTask(mUploadPicIndex, mDetailInfo.getImgId());
                }
                else {
                    planWorkDuty(mDetailInfo);
                }
                return;
            }
        }

        submitPlanWork();
    }

    /**
     * Queues every non-null bitmap of every photo step (opType "5") for upload and records its
     * slot, then saves directly only if none were queued. Example: counter at 3 and a photo step
     * whose bitmaps are [bmp, null, bmp] gives tasks 4 for slot 0 and 5 for slot 2, and the save
     * waits for onUploadCompleted. With an empty list nothing is queued or saved.
     */
    private void submitPlanWork(){
        isSubmit = true;

        boolean finish = false;
        if(mList != null && mList.size() > 0) {
            showLoadingDialog();
            finish = true;
            for (int i = 0; i < mList.size(); i ++) {
                PlanWorkDetailInfo.PlanWorkStepInfo step = mList.get(i);
                // dateType 1 is the footer row added by getStepList, so it is never treated as a
                // photo step.
                if(step != null && step.getDateType() != 1 && "5".equals(step.getOpType())
                        && step.getList() != null && step.getList().size() > 0) {

                    for(int img = 0; img < step.getList().size(); img ++){
                        if(step.getList().get(img) != null){
                            if(mUploadPics == null){
                                mUploadPics = new SparseArray<>();
                            }

                            mUploadPicIndex ++;
                            mUploadPics.append(mUploadPicIndex, new UploadImageInfo(step, img));
                            finish = false;
                            mUploadAdapter.addUploadTask(mUploadPicIndex, step.getList().get(img));
                        }
                    }
                }
            }
        }

        if(finish){
            setPlanSaveParams();
            planSaveSingle();
        }
    }

    private void initView(){
        tvActionTitle.setText("处理详情");
        // Menu text is set only for an unfinished order while online.
        if(mDetailInfo != null && !"1".equals(mDetailInfo.getIsComplete())
                && NetworkUtil.isNetworkUsable(this)){
            tvActionMenu.setText("发起报修");
        }

        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullToRefresh.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        mAdapter = new PlanWorkDetailRecyclerAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row carries its step as tag. dateType 1 is the footer row, whose
                // click submits; opType "6" is a scan step, whose result is written back through
                // mStepInfo.
                mStepInfo = (PlanWorkDetailInfo.PlanWorkStepInfo)v.getTag();
                if(mStepInfo != null) {
                    if (mStepInfo.getDateType() == 1) {
                        submit();
                    } else if("6".equals(mStepInfo.getOpType())){
                        scanCode();
                    }
                }
            }
        });

        mAdapter.setPhotoClickListener(new PlanWorkDetailRecyclerAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(PlanWorkDetailInfo.PlanWorkStepInfo list, int index) {
                // Tapping a filled slot opens the image viewer; tapping past the last image starts
                // the camera (see addViewLargerPhoto).
                mStepInfo = list;
                if(mStepInfo != null) {
                    mIndex = index;
                    addViewLargerPhoto(mStepInfo, mIndex);
                }
            }
        });

        mAdapter.setPhotoLongClickListener(new PlanWorkDetailRecyclerAdapter.OnPhotoLongClickListener() {
            @Override
            public void onPhotoLongClick(PlanWorkDetailInfo.PlanWorkStepInfo list, int index) {
                // A long press offers delete or retake for the slot kept in mStepInfo and mIndex.
                mStepInfo = list;
                if(mStepInfo != null) {
                    mIndex = index;
                    showMenuAction();
                }
            }
        });

        mAdapter.setCooperateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDetailInfo != null) {
                    // The picked users come back in onActivityResult under REQUEST_WO_ASSIGN_TURN
                    // and are stored as the order's coordinators.
                    Intent intent = new Intent(PlanWorkDetailActivity.this, AssignTurnUserActivity.class);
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
                // The view's tag holds the step's description text; an empty text shows nothing.
                String info = (String)v.getTag();
                if(!TextUtils.isEmpty(info)){
                    int[] position = new int[2];
                    v.getLocationInWindow(position);
                    // The popup is placed 260 dp left of and 30 dp above the tapped view's window
                    // position; for example at x 900 px with 3 px per dp it lands at x 120 px.
                    mPlanWorkDescPopupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT,
                            position[0] - DimenUtil.dp2px(PlanWorkDetailActivity.this, 260),
                            position[1] - DimenUtil.dp2px(PlanWorkDetailActivity.this, 30));
                    mPlanWorkDescPopupWindow.setInfo(info);
                }
            }
        });

        mActionSheet = new ActionSheet(this);
        mTakePhotoUtil = new TakePhotoUtil(this);
        // This activity is the upload listener, so finished tasks come back through
        // onUploadFinished and onUploadCompleted.
        mUploadAdapter = new UploadAdapter(this, this);

        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setConfirmTitle("提示");
        mConfirmDialog.setConfirmInfo("    是否确认删除该图片？");
        mConfirmDialog.setConfirmButton("取消", "确定");
        // Deletes the slot last chosen by a long press, since mStepInfo and mIndex are set there
        // before the menu opens.
        mConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isOk) {
                if(isOk){
                    deletePhoto(mStepInfo, mIndex);
                }
            }
        });

        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == MSG_UI_REFRESH){
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        mPlanWorkDescPopupWindow = new PlanWorkDescPopupWindow(this);

        mRepairPopupWindow = new RepairPopupWindow(this);
        // The chosen item's tag decides the action: "SCAN" scans a code to report a repair;
        // anything else opens RepairActivity.
        mRepairPopupWindow.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRepairPopupWindow.dismiss();
                if("SCAN".equals((String)v.getTag())){
                    scanRepair();
                }
                else {
                    correctSteps();
                }
            }
        });
    }

    private void initData(){
        mPlanWorkSaveSingleElement = new PlanWorkSaveSingleElement();
        mPlanWorkDutyElement = new PlanWorkDutyElement();

        // Cached answers are merged before getStepList adds the header and footer rows; the merge
        // skips those row types anyway.
        if(mDetailInfo != null && !"1".equals(mDetailInfo.getIsComplete())) {
            loadPlanDetail(this, mDetailInfo);
        }

        if(mDetailInfo != null && mDetailInfo.getPlanWoOptDetails() != null
                && mDetailInfo.getPlanWoOptDetails().size() > 0) {

            getStepList();
            VisibleUtil.visible(mUiContainer);
            VisibleUtil.gone(mLoadStateView);

            // mList is the same list object as the detail's steps, so edits made through the
            // adapter are also seen by savePlanDetail and the save request.
            mAdapter.setPlanWorkList(Collections.singletonList(mDetailInfo));
            mAdapter.setIsFinished("1".equals(mDetailInfo.getIsComplete()));
            mAdapter.setList(mList);
        }
        else {
            VisibleUtil.visible(mLoadStateView);
            VisibleUtil.gone(mUiContainer);
            mLoadStateView.loadEmpty();
        }
    }

    /**
     * Every step except the header (2), footer (1), choices (opType "1") and descriptions (opType
     * "3") needs a non-empty opVal. A photo captured but not yet uploaded holds " " in opVal,
     * which TextUtils.isEmpty does not treat as empty, so it counts as filled. An empty or missing
     * list gives false.
     */
    private boolean isPlanStepFinished(){
        if(mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                PlanWorkDetailInfo.PlanWorkStepInfo step = mList.get(i);
                if (step != null && step.getDateType() != 1 && step.getDateType() != 2
                        && !"1".equals(step.getOpType()) && !"3".equals(step.getOpType())) {
                    if ("5".equals(step.getOpType())) {
                        if (TextUtils.isEmpty(step.getOpVal())) {
                            return false;
                        }
                    } else {
                        if (TextUtils.isEmpty(step.getOpVal())) {
                            return false;
                        }
                    }
                }
            }
        }
        else{
            return false;
        }

        return true;
    }

    /**
     * Builds the single-order save payload from every real step's fields, skipping header and
     * footer rows. It runs only once no photo bitmaps are pending, so photo opVals hold uploaded
     * image values.
     */
    private void setPlanSaveParams(){
        if(mDetailInfo != null && mList != null){
            List<PlanWorkSaveInfo> listSaves = new ArrayList<>();
            PlanWorkSaveInfo saveInfo = new PlanWorkSaveInfo();
            saveInfo.setId(mDetailInfo.getId());
            saveInfo.setCoordinators(mDetailInfo.getCoordinators());
            saveInfo.setPlanWoOptDetails(new ArrayList<PlanWorkSaveInfo.PlanStepSaveInfo>());

            for (int i = 0; i < mList.size(); i ++){
                PlanWorkDetailInfo.PlanWorkStepInfo step = mList.get(i);
                if(step != null && step.getDateType() != 1 && step.getDateType() != 2){
                    PlanWorkSaveInfo.PlanStepSaveInfo saveStep = new PlanWorkSaveInfo.PlanStepSaveInfo();
                    saveStep.setId(step.getId());
                    saveStep.setInstructions(step.getInstructions());
                    saveStep.setOpType(step.getOpType());
                    saveStep.setOpVal(step.getOpVal());
                    saveStep.setPmpsId(step.getPmpsId());
                    saveStep.setFillInTime(step.getFillInTime());
                    saveInfo.getPlanWoOptDetails().add(saveStep);
                }
            }

            listSaves.add(saveInfo);
            mPlanWorkSaveSingleElement.setParams(mDetailInfo.getWoId(), listSaves);
        }
    }

    /**
     * Splits opVal into image slots; if the tapped index is within them, the viewer receives opVal
     * plus copies of the local bitmaps, which stand for images not yet uploaded. Otherwise the
     * camera opens. Example: two images and index 2 starts the camera, and uploadPic then appends
     * the photo as a third slot.
     */
    private void addViewLargerPhoto(PlanWorkDetailInfo.PlanWorkStepInfo info, int index){
        if(info != null){
            String[] list = ImageStrUtil.splitImageStr(info.getOpVal());
            if(list != null && index < list.length){
                List<Bitmap> bitmapList = new ArrayList<>();
                if(info.getList() != null && info.getList().size() > 0){
                    for (int i = 0; i < info.getList().size(); i ++){
                        bitmapList.add(info.getList().get(i));
                    }
                }

                ViewLargerImageHelper.viewLargerPic(this, info.getOpVal(), bitmapList, index, true);
                return;
            }
        }

        mTakePhotoUtil.takePhoto(false);
    }

    /**
     * Item 0 takes a photo and item 1 picks one from the gallery; with a positive delay the sheet
     * is shown that many milliseconds later through a new Handler.
     */
    private void showPhotoAction(long delay){
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    mTakePhotoUtil.takePhoto(false);
                } else if (index == 1) {
                    mTakePhotoUtil.selectPhoto(false);
                }
            }
        });

        if(delay > 0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActionSheet.show();
                }
            }, delay);
        }
        else{
            mActionSheet.show();
        }
    }

    /**
     * Item 0 asks for delete confirmation; item 1 takes a new photo, which uploadPic writes over
     * slot mIndex.
     */
    private void showMenuAction(){
        mActionSheet.setTitle("选择操作");
        mActionSheet.clearItem();
        mActionSheet.addItem("删除图片");
        mActionSheet.addItem("重新上传");
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    mConfirmDialog.show();
                } else if (index == 1) {
                    mTakePhotoUtil.takePhoto(false);
                }
            }
        });

        mActionSheet.show();
    }

    /**
     * Clears the opVal slot and removes the bitmap at that index, then redraws the list.
     */
    private void deletePhoto(PlanWorkDetailInfo.PlanWorkStepInfo info, int index){
        if(info != null) {
            removeStepValue(info, index);
            removeStepBitmap(info, index);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the same list object as the detail's steps; getStepList adds the header and footer
     * rows to it in place.
     */
    private List<PlanWorkDetailInfo.PlanWorkStepInfo> mList;
    /**
     * Maps each step's opType to a row type from 3 to 10; steps of any other type keep their
     * dateType, and a footer (1) or header (2) found there is not added again. Example: steps of
     * opType "4" and "5" become types 6 and 8, the footer is appended and the header inserted
     * first, giving [2, 6, 8, 1].
     */
    private void getStepList(){
        if (mDetailInfo != null && mDetailInfo.getPlanWoOptDetails() != null
                && mDetailInfo.getPlanWoOptDetails().size() > 0) {
            mList = mDetailInfo.getPlanWoOptDetails();

            boolean isBottom = false;
            boolean isTop = false;
            for (int i = 0; i < mList.size(); i++) {
                PlanWorkDetailInfo.PlanWorkStepInfo l = mList.get(i);
                if(l != null) {
                    if ("1".equals(l.getOpType())) {
                        l.setDateType(3);//选择
                    } else if ("2".equals(l.getOpType())) {
                        l.setDateType(4);//选框
                    } else if ("8".equals(l.getOpType())) {
                        l.setDateType(5);//下拉菜单选项
                    } else if ("4".equals(l.getOpType())) {
                        l.setDateType(6);//输入
                    } else if ("7".equals(l.getOpType())) {
                        l.setDateType(7);//手机号码
                    } else if ("5".equals(l.getOpType())) {
                        l.setDateType(8);//拍照选项
                    } else if ("6".equals(l.getOpType())) {
                        l.setDateType(9);//扫码选项
                    } else if ("3".equals(l.getOpType())) {
                        l.setDateType(10);//描述
                    } else {
                        if(l.getDateType() == 1){
                            isBottom = true;
                        }
                        else if(l.getDateType() == 2){
                            isTop = true;
                        }
                    }
                }
            }

            if(!isBottom){
                mList.add(new PlanWorkDetailInfo.PlanWorkStepInfo(1));
            }

            if(!isTop){
                mList.add(0, new PlanWorkDetailInfo.PlanWorkStepInfo(2));
            }
        }
    }

    private void planSaveSingle(){
        JsonStringRequest request = new JsonStringRequest(
                mPlanWorkSaveSingleElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dissmissLoadingDialog();
                        ToastUtil.showToast(PlanWorkDetailActivity.this, "提交成功");
                        // The order is marked complete before finish() so that onPause's
                        // savePlanDetail skips it instead of caching it again.
                        mDetailInfo.setIsComplete("1");
                        // Deletes the cached answers and any local image files they point to,
                        // since the server now holds the result.
                        removePlanDetailCache(PlanWorkDetailActivity.this, mDetailInfo.getId());
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure nothing is reset, so the user can submit again; photos
                        // uploaded already hold their image values and are not sent again.
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(volleyError, PlanWorkDetailActivity.this);
                    }
                });

        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    private void planWorkDuty(final PlanWorkDetailInfo info){
        // Sends the arrival record: order id, arrival image and arrival time.
        mPlanWorkDutyElement.setParams(info.getId(), info.getImgId(), info.getArriveWoTime());

        JsonStringRequest request = new JsonStringRequest(
                mPlanWorkDutyElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        PlanWorkDutyInfo duty = mPlanWorkDutyElement.parseResponse(s);
                        if(duty != null){
                            info.setArriveWoTime(duty.getArriveWoTime());
                            info.setImgId(duty.getImgId());
                        }
                        // The server took the arrival, so it is no longer offline even when the
                        // response cannot be parsed.
                        info.setOfflineArrive(false);

                        // Stores the updated order in the offline cache before the step submission
                        // continues.
                        OfflineHelper.getInstance().updatePlanWorkCache(info, false);
                        submitPlanWork();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed arrival keeps the offline flag set, so the next submit retries
                        // the arrival first.
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(volleyError, PlanWorkDetailActivity.this);
                    }
                });

        VolleyUtil.getInstance().addToRequestQueue(request);
    }

    /**
     * Stores the bitmap at slot mIndex and writes a " " placeholder into the matching opVal slot
     * so the completeness check and slot count include it, then records the fill time. Offline it
     * stops there and the bitmap waits in the step; onPause writes it to a local file. Online it
     * is uploaded at once, with isSubmit false.
     */
    private void uploadPic(Bitmap bitmap){
        if(bitmap != null){
            if(mStepInfo != null){
                setStepBitmap(mStepInfo, mIndex, bitmap);
                setStepValue(mStepInfo, mIndex, " ");
                mStepInfo.saveCurrentTime();
                mHandler.sendEmptyMessage(MSG_UI_REFRESH);
            }

            if(!NetworkUtil.isNetworkUsable(PlanWorkDetailActivity.this)){
                return;
            }

            isSubmit = false;
            showLoadingDialog();

            if(mUploadPics == null){
                mUploadPics = new SparseArray<>();
            }
            mUploadPicIndex ++;
            mUploadPics.append(mUploadPicIndex, new UploadImageInfo(mStepInfo, mIndex));
            mUploadAdapter.addUploadTask(mUploadPicIndex, bitmap);
        }
    }

    /**
     * Missing camera or storage permission triggers a request under code 107 instead of the
     * scanner; the scan result returns under REQUEST_SCAN_CODE.
     */
    private void scanCode(){
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtil.hasPermissions(this, permissions)) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("key_scan_auto_jump", false);
            startActivityForResult(intent, IntentUtil.REQUEST_SCAN_CODE);
        } else {
            PermissionUtil.requestPermissions(PlanWorkDetailActivity.this,
                    "需要手机拍照权限", 107, permissions, null);
        }
    }

    /**
     * Chooses which code the scan must match: equipment code when pmpType is "1" with an equipment
     * code, house code when pmpType is "2" with a house code, otherwise equipment code if one
     * exists, else house code. Data starting with "http" is reduced to its regionCode or qrcodeid
     * parameter. Returns the matching code or null. Example: pmpType "2", house code "A1" and a
     * scanned link whose regionCode is "A1" returns "A1".
     */
    public static String checkScanResult(String data, PlanWorkDetailInfo detail){
        if(!TextUtils.isEmpty(data) && detail != null){
            boolean isEq = true;
            if("1".equals(detail.getPmpType()) && !TextUtils.isEmpty(detail.getEqCode())){
                isEq = false;
            }
            else if("2".equals(detail.getPmpType()) && !TextUtils.isEmpty(detail.getHouseCode())){
                isEq = true;
            }
            else if(!TextUtils.isEmpty(detail.getEqCode())){
                isEq = false;
            }

            if(isEq){
                if(data.startsWith("http")){
                    data = HtmlUtil.getUrlValue(data, "regionCode");
                }
                if(data != null){
                    if(data.equals(detail.getHouseCode())){
                        return data;
                    }
                }
            }
            else{
                if(data.startsWith("http")){
                    data = HtmlUtil.getUrlValue(data, "qrcodeid");
                }
                if(data != null){
                    if(data.equals(detail.getEqCode())){
                        return data;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Shows the repair choice popup at the bottom of the main container.
     */
    private void showRepairWindow(){
        mRepairPopupWindow.showAtLocation(mUiContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Like scanCode, but flags the scanner for repair and uses REQUEST_SCAN_REPAIR, whose result
     * opens ScanRepairActivity.
     */
    private void scanRepair(){
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtil.hasPermissions(this, permissions)) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("key_scan_auto_jump", false);
            intent.putExtra("key_is_scan_repair", true);
            startActivityForResult(intent, IntentUtil.REQUEST_SCAN_REPAIR);
        } else {
            PermissionUtil.requestPermissions(PlanWorkDetailActivity.this,
                    "需要手机拍照权限", 107, permissions, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 107 is the request code used by both scan methods.
        if (requestCode == 107) {
            PermissionUtil.onRequestPermissionsResult(requestCode,
                    permissions, grantResults, PlanWorkDetailActivity.this, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // TakePhotoUtil decides whether the result is its own; this check runs before and apart
        // from the if-else chain below.
        if(mTakePhotoUtil.activityResult(requestCode, resultCode, data)){
            Bitmap bmp = mTakePhotoUtil.getBitmap(data);
            uploadPic(bmp);
        }

        if(requestCode == IntentUtil.REQUEST_SCAN_CODE
                && resultCode == RESULT_OK && data != null){
            String result = data.getStringExtra("key_scan_result");
            LogUtil.e("PLANWORK", "scan result: " + result);
            // A null or mismatched code leaves the step unchanged and shows a rescan message.
            result = checkScanResult(result, mDetailInfo);
            if(!TextUtils.isEmpty(result)) {
                if(mStepInfo != null) {
                    mStepInfo.setOpVal(result);
                    mStepInfo.saveCurrentTime();
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showToast(PlanWorkDetailActivity.this, "二维码信息不正确，请重新扫码");
            }
        }

        else if(requestCode == IntentUtil.REQUEST_WO_ASSIGN_TURN
                && resultCode == RESULT_OK && data != null){
            List<TurnUserInfo> turnUserInfoList = (List<TurnUserInfo>)
                    data.getSerializableExtra("key_turn_user_info");

            if(turnUserInfoList != null && turnUserInfoList.size() > 0){

                // Joins ids with "," and names with "、", skipping null entries. Example: users (7,
                // "A") and (9, "B") give "7,9" and "A、B".
                String coordinators = "";
                String coordinatorNames = "";
                for(int i = 0 ; i < turnUserInfoList.size(); i ++){
                    TurnUserInfo info = turnUserInfoList.get(i);
                    if(info != null){
                        if(!coordinatorNames.isEmpty()){
                            coordinatorNames += "、";
                        }
                        coordinatorNames += info.getUserName();

                        if(!coordinators.isEmpty()){
                            coordinators += ",";
                        }
                        coordinators += info.getUserId();
                    }
                }

                if(mDetailInfo != null){
                    mDetailInfo.setCoordinators(coordinators);
                    mDetailInfo.setCoordinatorNames(coordinatorNames);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        else if (requestCode == IntentUtil.REQUEST_SCAN_REPAIR
                && resultCode == RESULT_OK && data != null) {
            // The scanned info is passed on to ScanRepairActivity unchanged.
            ScanInfo info = (ScanInfo)data.getSerializableExtra("key_scan_result");
            if (info != null) {
                Intent intent = new Intent(PlanWorkDetailActivity.this, ScanRepairActivity.class);
                intent.putExtra("key_scan_url", info);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs each time the screen leaves the foreground, including after finish();
        // savePlanDetail skips orders marked complete.
        savePlanDetail(mDetailInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests are cancelled by the element objects they were built from.
        VolleyUtil.getInstance().cancelPendingRequests(mPlanWorkSaveSingleElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPlanWorkDutyElement);
        mTakePhotoUtil.clear();
        mUploadAdapter.destroy();
    }

    @Override
    public void onUploadFinished(int id, int progress, String img) {
        LogUtil.e("PLANWORK", "onUploadFinished:" + id + "," + img);
        if(isSubmit && mDetailInfo != null && mDetailInfo.isOfflineArrive()
                && !ImageStrUtil.isEmptyImage(mDetailInfo.getImgId())){
            if(progress == 0){
                mDetailInfo.setImgId(img);
            }
            return;
        }

        if(mUploadPics != null){
            UploadImageInfo info = mUploadPics.get(id);
            if(info != null) {
                if(progress == 0) {
                    setStepValue(info.info, info.index, img);
                    // Clearing the bitmap marks the slot as uploaded, which is what submitPlanWork
                    // and onUploadCompleted test for pending photos.
                    setStepBitmap(info.info, info.index, null);
                    mHandler.sendEmptyMessage(MSG_UI_REFRESH);
                }

                mUploadPics.remove(id);
            }
        }
    }

    @Override
    public void onUploadCompleted() {
        LogUtil.e("PLANWORK", "onUploadCompleted:" + isSubmit);
        if(isSubmit) {
            if(mDetailInfo != null && mDetailInfo.isOfflineArrive()
                    && !ImageStrUtil.isEmptyImage(mDetailInfo.getImgId())){
                if(!ImageStrUtil.isOnlineImage(mDetailInfo.getImgId())){
                    dissmissLoadingDialog();
                    ToastUtil.showToast(PlanWorkDetailActivity.this, getString(R.string.error_failed));
                    return;
                }
                else{
                    planWorkDuty(mDetailInfo);
                    return;
                }
            }

            boolean finish = false;
            if(mList != null && mList.size() > 0) {
                finish = true;
                for (int i = 0; i < mList.size(); i ++) {
                    PlanWorkDetailInfo.PlanWorkStepInfo step = mList.get(i);
                    if(step != null && step.getDateType() != 1 && step.getDateType() != 2
                            && "5".equals(step.getOpType())
                            && step.getList() != null && step.getList().size() > 0) {

                        for(int img = 0; img < step.getList().size(); img ++){
                            if(step.getList().get(img) != null){
                                finish = false;
                                break;
                            }
                        }
                    }
                }
            }

            if(finish){
                setPlanSaveParams();
                planSaveSingle();
            }
            else {
                dissmissLoadingDialog();
                ToastUtil.showToast(PlanWorkDetailActivity.this, getString(R.string.error_failed));
            }
        }
        else {
            // A single photo upload started by uploadPic just closes the loading dialog.
            dissmissLoadingDialog();
        }
    }

    /**
     * Replaces slot index when it exists; otherwise the value is appended after a separator.
     * Example: slots [a, b] with index 1 and value c give [a, c]; index 2 or 5 both give [a, b,
     * c]. If opVal cannot be split, the value replaces the whole opVal.
     */
    public static void setStepValue(PlanWorkDetailInfo.PlanWorkStepInfo step, int index, String value){
        if(step != null){
            String opVal = step.getOpVal();
            String[] list = ImageStrUtil.splitImageStr(opVal);
            if(list != null){
                if(index < list.length) {
                    list[index] = value;
                    value = ImageStrUtil.spliceImageStr(list);
                }
                else{
                    opVal += ImageStrUtil.getImageSeparator();
                    opVal += value;
                    value = opVal;
                }
            }
            step.setOpVal(value);
        }
    }

    /**
     * Clears the slot at index and rejoins the slots into opVal; an index past the end changes
     * nothing but still rejoins.
     */
    private void removeStepValue(PlanWorkDetailInfo.PlanWorkStepInfo step, int index){
        if(step != null){
            String[] list = ImageStrUtil.splitImageStr(step.getOpVal());
            if(list != null){
                if(index < list.length) {
                    list[index] = null;
                }
                step.setOpVal(ImageStrUtil.spliceImageStr(list));
            }
        }
    }

    /**
     * Clears empty and " " placeholder slots, so the cached copy holds only uploaded values and
     * local file paths.
     */
    private void removeStepEmptyValue(PlanWorkDetailInfo.PlanWorkStepInfo step){
        if(step != null){
            String[] list = ImageStrUtil.splitImageStr(step.getOpVal());
            if(list != null){
                for (int i = 0; i < list.length; i ++){
                    if(TextUtils.isEmpty(list[i]) || " ".equals(list[i])) {
                        list[i] = null;
                    }
                }
                step.setOpVal(ImageStrUtil.spliceImageStr(list));
            }
        }
    }

    /**
     * Creates the bitmap list on first use, with one null per existing opVal slot, so bitmap i
     * matches opVal slot i. Returns true if an existing slot was replaced and false if the bitmap
     * was appended or the step is null. Example: two uploaded images and index 2 give [null,
     * null], then the bitmap is appended at index 2 and false is returned.
     */
    public static boolean setStepBitmap(PlanWorkDetailInfo.PlanWorkStepInfo step, int index, Bitmap bmp){
        if(step != null){
            if(step.getList() == null){
                step.setList(new ArrayList<Bitmap>());

                String opVal = step.getOpVal();
                String[] list = ImageStrUtil.splitImageStr(opVal);

                if(list != null && list.length > 0){
                    for (int i = 0; i < list.length; i ++) {//用空位填充
                        step.getList().add(null);
                    }
                }
            }

            if(index < step.getList().size()) {
                step.getList().set(index, bmp);
                return true;
            }

            step.getList().add(bmp);
        }

        return false;
    }

    /**
     * Removing the element shifts all later bitmaps down one index.
     */
    private void removeStepBitmap(PlanWorkDetailInfo.PlanWorkStepInfo step, int index){
        if(step != null && step.getList() != null){
            if(index < step.getList().size()) {
                step.getList().remove(index);
            }
        }
    }

    /**
     * Caches a reduced copy of an unfinished order: id, coordinators and each real step's id,
     * opVal, fill time and opType. Each pending photo bitmap is written to a local file and its
     * path goes into that slot in place of the " " placeholder; any placeholder still left is then
     * cleared.
     */
    private void savePlanDetail(PlanWorkDetailInfo detail){
        if(detail != null && !"1".equals(detail.getIsComplete())
                && detail.getPlanWoOptDetails() != null
                && detail.getPlanWoOptDetails().size() > 0){

            PlanWorkDetailInfo localDetail = new PlanWorkDetailInfo(0);
            localDetail.setId(detail.getId());
            localDetail.setCoordinators(detail.getCoordinators());
            localDetail.setCoordinatorNames(detail.getCoordinatorNames());
            localDetail.setPlanWoOptDetails(new ArrayList<PlanWorkDetailInfo.PlanWorkStepInfo>());

            PlanWorkDetailInfo.PlanWorkStepInfo local;
            for (int i = 0; i < detail.getPlanWoOptDetails().size(); i ++){
                PlanWorkDetailInfo.PlanWorkStepInfo step = detail.getPlanWoOptDetails().get(i);
                if(step != null && step.getDateType() != 1 && step.getDateType() != 2){
                    local = new PlanWorkDetailInfo.PlanWorkStepInfo(0);

                    local.setId(step.getId());
                    local.setOpVal(step.getOpVal());
                    local.setFillInTime(step.getFillInTime());
                    local.setOpType(step.getOpType());

                    if("5".equals(step.getOpType())){
                        if(step.getList() != null && step.getList().size() > 0) {
                            for(int img = 0; img < step.getList().size(); img ++){
                                if(step.getList().get(img) != null){
                                    File ftemp = SystemCallUtil.saveBitmapToLocal(step.getList().get(img));
                                    if(ftemp != null){
                                        setStepValue(local, img, ftemp.getAbsolutePath());
                                    }
                                }
                            }
                        }

                        removeStepEmptyValue(local);
                    }
                    localDetail.getPlanWoOptDetails().add(local);
                }
            }

            String info = PlanWorkDetailElement.parseJson(localDetail);
            LogUtil.e("PLANWORK", "put detail: " + localDetail.getId() + ", " + info);
            // Deleting the previous entry first also deletes the local files it pointed to, so
            // files from earlier pauses do not pile up.
            if(!TextUtils.isEmpty(info)){
                removePlanDetailCache(this, localDetail.getId());
                SharedPreferencesUtil.putPlanWorkDetail(this, localDetail.getId(), info);
            }
        }
    }

    /**
     * Merges cached answers into an unfinished order by step id: photo steps go through
     * loadStepValue to turn file paths back into bitmaps, other steps take the cached opVal, and
     * all take the cached fill time. Coordinators are always taken from the cache.
     */
    public static void loadPlanDetail(Context context, PlanWorkDetailInfo detail){
        if(detail != null && !"1".equals(detail.getIsComplete())
                && detail.getPlanWoOptDetails() != null
                && detail.getPlanWoOptDetails().size() > 0){

            String info = SharedPreferencesUtil.getPlanWorkDetail(context, detail.getId());
            LogUtil.e("PLANWORK", "get detail: " + detail.getId() + ", " + info);
            if(!TextUtils.isEmpty(info)){
                PlanWorkDetailInfo localDetail = PlanWorkDetailElement.parseData(info);
                if(localDetail != null && localDetail.getPlanWoOptDetails() != null
                        && localDetail.getPlanWoOptDetails().size() > 0) {
                    PlanWorkDetailInfo.PlanWorkStepInfo step;
                    PlanWorkDetailInfo.PlanWorkStepInfo local;
                    for (int i = 0; i < detail.getPlanWoOptDetails().size(); i++) {
                        step = detail.getPlanWoOptDetails().get(i);
                        // Header, footer and steps without an id are skipped, because matching is
                        // by id.
                        if (step != null && step.getDateType() != 1
                                && step.getDateType() != 2 && !TextUtils.isEmpty(step.getId())) {

                            for (int j = 0; j < localDetail.getPlanWoOptDetails().size(); j++) {
                                local = localDetail.getPlanWoOptDetails().get(j);
                                if (local != null && step.getId().equals(local.getId())) {
                                    if("5".equals(step.getOpType())){
                                        loadStepValue(step, local.getOpVal());
                                    }
                                    else{
                                        step.setOpVal(local.getOpVal());
                                    }

                                    step.setFillInTime(local.getFillInTime());
                                }
                            }
                        }
                    }

                    detail.setCoordinators(localDetail.getCoordinators());
                    detail.setCoordinatorNames(localDetail.getCoordinatorNames());
                }
            }
        }
    }

    /**
     * Slot i of the cached value is written to slot i of the step: a local file path becomes a " "
     * placeholder plus the bitmap loaded from that file, and an online image keeps its value with
     * a null bitmap. Empty slots are skipped.
     */
    public static void loadStepValue(PlanWorkDetailInfo.PlanWorkStepInfo step, String value){
        if(step != null && !TextUtils.isEmpty(value)){
            String[] list = ImageStrUtil.splitImageStr(value);
            if(list != null){

                for (int img = 0; img < list.length; img ++){
                    if(!TextUtils.isEmpty(list[img])){
                        if(!ImageStrUtil.isOnlineImage(list[img])){
                            setStepValue(step, img, " ");
                            setStepBitmap(step, img, SystemCallUtil.loadBitmapFromFile(list[img]));
                        }
                        else{
                            setStepValue(step, img, list[img]);
                            setStepBitmap(step, img, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes each local image file named by the cached photo steps, then removes the entry; an
     * empty id does nothing.
     */
    public static void removePlanDetailCache(Context context, String id){
        if(!TextUtils.isEmpty(id)){
            String info = SharedPreferencesUtil.getPlanWorkDetail(context, id);
            LogUtil.e("PLANWORK", "remove detail: " + id + ", " + info);
            if(!TextUtils.isEmpty(info)){
                PlanWorkDetailInfo detail = PlanWorkDetailElement.parseData(info);
                if(detail != null && detail.getPlanWoOptDetails() != null
                        && detail.getPlanWoOptDetails().size() > 0) {
                    PlanWorkDetailInfo.PlanWorkStepInfo step;
                    for (int i = 0; i < detail.getPlanWoOptDetails().size(); i++) {
                        step = detail.getPlanWoOptDetails().get(i);
                        if(step != null && step.getDateType() != 1
                                && step.getDateType() != 2 && "5".equals(step.getOpType())){
                            String[] list = ImageStrUtil.splitImageStr(step.getOpVal());
                            if(list != null){
                                for (int img = 0; img < list.length; img ++){
                                    if(!TextUtils.isEmpty(list[img]) && !ImageStrUtil.isOnlineImage(list[img])){
                                        File ftemp = new File(list[img]);
                                        if(ftemp != null && ftemp.isFile() && ftemp.exists()){
                                            ftemp.delete();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The entry is removed even when it cannot be parsed or has no steps.
            SharedPreferencesUtil.removePlanWorkDetail(context, id);
        }
    }

    /**
     * Same rule as the instance check, applied to the given order's step list; a null order or no
     * steps gives false.
     */
    public static boolean isPlanStepFinished(PlanWorkDetailInfo detail){
        if(detail != null && detail.getPlanWoOptDetails() != null
                && detail.getPlanWoOptDetails().size() > 0){
            for (int i = 0; i < detail.getPlanWoOptDetails().size(); i ++){
                PlanWorkDetailInfo.PlanWorkStepInfo step = detail.getPlanWoOptDetails().get(i);
                if(step != null && step.getDateType() != 1 && step.getDateType() != 2
                        && !"1".equals(step.getOpType()) && !"3".equals(step.getOpType())){
                    if("5".equals(step.getOpType())){
                        if(TextUtils.isEmpty(step.getOpVal())){
                            return false;
                        }
                    }
                    else{
                        if(TextUtils.isEmpty(step.getOpVal())){
                            return false;
                        }
                    }
                }
            }
        }
        else{
            return false;
        }

        return true;
    }
}

/*
 * Submits a work order's cached plans to the server in stages. submit checks the cached plans and
 * fills in locally saved step values. Each plan that still has an offline arrival photo is then
 * posted one at a time through planWorkDuty. After that, local step images are uploaded and all
 * plans are saved in a single request. One UploadAdapter listener serves both upload stages, and
 * mDetailInfo decides which stage a result belongs to: set for the arrival photo, null for step
 * images. Results reach the caller through uploadStatus as numeric codes, and a successful save
 * clears the cached plan data.
 */
package com.qualelin.server.kinclient.workorder.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.workorder.PlanWorkDetailActivity;
import com.qualelin.server.kinclient.workorder.PlanWorkDetailActivity.UploadImageInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo.PlanWorkStepInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDutyInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkSaveInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkSaveInfo.PlanStepSaveInfo;
import com.qualelin.server.kinclient.workorder.download.PlanWorkDetailElement;
import com.qualelin.server.kinclient.workorder.download.PlanWorkDutyElement;
import com.qualelin.server.kinclient.workorder.download.PlanWorkSaveElement;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * mList, mDetailInfo and mUploadPics are shared by the asynchronous callbacks, so one instance
 * handles one submission at a time.
 */
public class PlanWorkHelper {

    private final String TAG = "PlanWorkHelper";

    private Context mContext;
    private UploadAdapter mUploadAdapter;
    /**
     * Reused for every save: setPlanSaveParams fills its parameters before planWorkSave queues it,
     * and destroy uses it to cancel pending saves.
     */
    private PlanWorkSaveElement mPlanWorkSaveElement;
    /**
     * Reused for every arrival post; planWorkDuty sets its parameters, and destroy uses it to
     * cancel pending posts.
     */
    private PlanWorkDutyElement mPlanWorkDutyElement;

    /**
     * Replaced on each submit call, so only the latest caller receives status codes.
     */
    private UploadListener mListener;

    public PlanWorkHelper(Context context) {
        mContext = context;
        mPlanWorkSaveElement = new PlanWorkSaveElement();
        mPlanWorkDutyElement = new PlanWorkDutyElement();
        // Upload results for both the arrival photo and the step images arrive here; which branch
        // handles them depends on whether mDetailInfo is set.
        mUploadAdapter = new UploadAdapter(mContext, new UploadAdapter.UploadFinishedListener() {
            @Override
            public void onUploadFinished(int taskId, int retCode, String url) {
                LogUtil.i(TAG, "onUploadFinished: " + taskId + "," + url);
                // While mDetailInfo is set, the upload is the arrival photo; retCode 0 replaces
                // the local path with the returned url, which onUploadCompleted then checks with
                // isOnlineImage.
                if(mDetailInfo != null){
                    if(retCode == 0){
                        mDetailInfo.setImgId(url);
                    }
                }else if(mUploadPics != null){
                    // The task id maps back to the step and to the image's position inside its
                    // opVal, so setStepValue replaces just that one path. The entry is removed
                    // whether or not the upload succeeded.
                    UploadImageInfo info = mUploadPics.get(taskId);
                    if(info != null){
                        LogUtil.i(TAG, "UploadImageInfo: " + info.index);
                        if(retCode == 0){
                            PlanWorkDetailActivity.setStepValue(info.info, info.index, url);
                        }
                        mUploadPics.remove(taskId);
                    }
                }
            }

            @Override
            public void onUploadCompleted() {
                LogUtil.i(TAG, "onUploadCompleted..." + mUploadPics.size());
                // A failed arrival upload leaves the local path in imgId, so isOnlineImage fails
                // and code 7 is reported.
                if(mDetailInfo != null){
                    if(ImageStrUtil.isOnlineImage(mDetailInfo.getImgId())){
                        planWorkDuty(mDetailInfo);
                    }else{
                        uploadStatus(7, "上传到岗图片失败");
                    }
                }else{
                    boolean finished = true;
                    for(int i = 0; i < mList.size(); i++){
                        if(!uploadPlanStep(mList.get(i), false)){
                            finished = false;
                        }
                    }
                    if(finished){
                        setPlanSaveParams();
                        planWorkSave();
                    }else{
                        uploadStatus(4, "上传图片失败");
                    }
                }
            }
        });
    }

    /**
     * Every plan cached for the work order, as read by submit; setPlanSaveParams builds the save
     * request from this list, not from mList.
     */
    private List<PlanWorkDetailInfo> mPlanList;
    /**
     * Plans that passed the checks in submit and still have an arrival or images to send; in merge
     * mode it holds at most one plan.
     */
    private List<PlanWorkDetailInfo> mList = new ArrayList<>();
    private String mWoId;
    private boolean isMerge = false; // 工单计划是否融合

    /**
     * 工单提交
     */
    public void submit(String id, UploadListener listener){
        LogUtil.e(TAG, "submit..." + id);
        mListener = listener;

        mWoId = id;
        mPlanList = UserCacheUtil.getWorkPlan(id);
        LogUtil.e(TAG, "mPlanList: " + new Gson().toJson(mPlanList));
        // Codes 10 and 20 are multiples of ten, so uploadStatus reports them with true, unlike
        // failures such as 2, 3 or 6.
        if(mPlanList == null || mPlanList.isEmpty()){
            uploadStatus(10, "未找到计划详情");
            return;
        }

        // The merge flag is taken only from the first plan's notCreateSub.
        isMerge = isPlanWorkMerge(mPlanList);
        mList.clear();
        for(int i = 0; i < mPlanList.size(); i++){
            PlanWorkDetailInfo info = mPlanList.get(i);
            // Plans with dateType 1 are skipped; completed plans (isComplete "1") are not added,
            // but in merge mode they still end the loop.
            if(info == null || info.getDateType() == 1){
                continue;
            }
            // An incomplete plan must be marked for offline submit, have all steps finished per
            // isPlanStepFinished and, unless merged, have an arrival image; the first plan that
            // fails any of these stops the whole submission.
            if(!"1".equals(info.getIsComplete())){
                if(info.isOfflineSubmit()){
                    // Cached step values are merged in first, so the completeness check sees what
                    // the user filled in.
                    loadPlanDetail(mContext, info);
                    LogUtil.e(TAG, "loadPlanDetail: " + new Gson().toJson(info));
                    if(PlanWorkDetailActivity.isPlanStepFinished(info)){
                        if(!isMerge && ImageStrUtil.isEmptyImage(info.getImgId())){
                            uploadStatus(6, "该工单还未到岗");
                            return;
                        }else{
                            mList.add(info);
                        }
                    }else{
                        uploadStatus(3, "还有未完成的工单");
                        return;
                    }
                }else{
                    uploadStatus(2, "该工单计划未提交");
                    return;
                }
            }
            // In merge mode only the first plan not skipped above is checked, because
            // setPlanSaveParams copies that plan's step values to the others.
            if(isMerge){
                break;
            }
        }
        if(mList.isEmpty()){
            uploadStatus(20, "没有未完成的工单");
            return;
        }
        // The arrival stage runs first; when no plan needs it, the step images and the save start
        // at once.
        if(!submitPlanWorkDuty()){
            submitPlanWork();
        }
    }

    // 工单计划是否融合
    private boolean isPlanWorkMerge(List<PlanWorkDetailInfo> list){
        if(list != null && !list.isEmpty()){
            PlanWorkDetailInfo info = list.get(0);
            if(info != null && "0".equals(info.getNotCreateSub())){
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites opVal and fillInTime of each step with those of the cached step that has the same
     * id, read from SharedPreferences under the plan id, and also takes the coordinators from the
     * cache. Nothing changes for completed plans, plans without steps, or when the cache is empty
     * or has no steps. Steps with dateType 1 or 2, or without an id, keep their own values.
     */
    private void loadPlanDetail(Context context, PlanWorkDetailInfo detailInfo){
        if(detailInfo != null && !"1".equals(detailInfo.getIsComplete()) && detailInfo.getPlanWoOptDetails() != null && detailInfo.getPlanWoOptDetails().size() > 0){
            String result = SharedPreferencesUtil.getPlanWorkDetail(context, detailInfo.getId());
            LogUtil.e("PLANWORK", "get detail: " + detailInfo.getId() + ", " + result);
            if(!TextUtils.isEmpty(result)){
                PlanWorkDetailInfo cache = PlanWorkDetailElement.parseData(result);
                if(cache != null && cache.getPlanWoOptDetails() != null && cache.getPlanWoOptDetails().size() > 0){
                    for(int i = 0; i < detailInfo.getPlanWoOptDetails().size(); i++){
                        PlanWorkStepInfo stepInfo = detailInfo.getPlanWoOptDetails().get(i);
                        if (stepInfo == null || stepInfo.getDateType() == 1 || stepInfo.getDateType() == 2 || TextUtils.isEmpty(stepInfo.getId())) {
                            continue;
                        }
                        for(int j = 0; j < cache.getPlanWoOptDetails().size(); j++){
                            PlanWorkStepInfo stepInfo1 = cache.getPlanWoOptDetails().get(j);
                            if (stepInfo1 != null && stepInfo.getId().equals(stepInfo1.getId())) {
                                stepInfo.setOpVal(stepInfo1.getOpVal());
                                stepInfo.setFillInTime(stepInfo1.getFillInTime());
                            }
                        }
                    }
                    detailInfo.setCoordinators(cache.getCoordinators());
                    detailInfo.setCoordinatorNames(cache.getCoordinatorNames());
                }
            }
        }
    }

    // 提交检查项数据
    private void submitPlanWork() {
        // Clearing mDetailInfo sends later upload callbacks to the step-image branch.
        mDetailInfo = null;
        boolean finished = true;
        for (int i = 0; i < mList.size(); i++) {
            if(!uploadPlanStep(mList.get(i), true)){
                finished = false;
            }
        }
        if(finished){
            setPlanSaveParams();
            planWorkSave();
        }
    }

    // 上传检查项图片
    private boolean uploadPlanStep(PlanWorkDetailInfo info, boolean toDo){
        boolean ret = false;
        if(info != null && info.getPlanWoOptDetails() != null && info.getPlanWoOptDetails().size()>0){
            ret = true;
            for(int i = 0; i < info.getPlanWoOptDetails().size(); i++){
                PlanWorkStepInfo stepInfo = info.getPlanWoOptDetails().get(i);
                if (stepInfo == null || stepInfo.getDateType() == 1) {
                    continue;
                }
                if("5".equals(stepInfo.getOpType()) && !TextUtils.isEmpty(stepInfo.getOpVal())){
                    String[] urls = ImageStrUtil.splitImageStr(stepInfo.getOpVal());
                    if(urls != null){
                        for(int j = 0; j < urls.length; j++){
                            if(!ImageStrUtil.isEmptyImage(urls[j]) && !ImageStrUtil.isOnlineImage(urls[j])){
                                if(toDo){
                                    mUploadPicIndex++;
                                    mUploadPics.append(mUploadPicIndex, new UploadImageInfo(stepInfo, j));
                                    mUploadAdapter.addUploadTask(mUploadPicIndex, urls[j]);
                                }
                                ret = false;
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    // planWorkSave参数赋值
    private void setPlanSaveParams(){
        if(mPlanList != null && mPlanList.size() > 0){
            String woId = null;
            List<PlanWorkSaveInfo> list = new ArrayList<>();
            PlanWorkDetailInfo detailInfo = null;
            for(int i = 0; i < mPlanList.size(); i++){
                PlanWorkDetailInfo detail = mPlanList.get(i);
                if (detail != null && detail.getDateType() != 1 && detail.getDateType() != 2) {
                    // In merge mode the first plan not skipped supplies the step values for all
                    // plans.
                    if (isMerge && detailInfo == null) {
                        detailInfo = detail;
                    }
                }else{
                    continue;
                }
                if(detail != null && detail.getPlanWoOptDetails() != null && detail.getPlanWoOptDetails().size() > 0){
                    PlanWorkSaveInfo saveInfo = new PlanWorkSaveInfo();
                    saveInfo.setId(detail.getId());
                    saveInfo.setCoordinators(detail.getCoordinators());
                    saveInfo.setPlanWoOptDetails(new ArrayList<>());
                    for(int j = 0; j < detail.getPlanWoOptDetails().size(); j++){
                        PlanWorkStepInfo stepInfo = detail.getPlanWoOptDetails().get(j);
                        if (stepInfo == null || stepInfo.getDateType() == 1 || stepInfo.getDateType() == 2) {
                            continue;
                        }
                        PlanStepSaveInfo stepSaveInfo = new PlanStepSaveInfo();
                        stepSaveInfo.setId(stepInfo.getId());
                        stepSaveInfo.setInstructions(stepInfo.getInstructions());
                        stepSaveInfo.setOpType(stepInfo.getOpType());
                        stepSaveInfo.setPmpsId(stepInfo.getPmpsId());

                        // Merged steps take opVal and fillInTime from the source plan's step with
                        // the same non-empty pmpsId; with no match they stay unset. The scan step
                        // (opType "6") also sets the plan's scanStatus. For pmpType "2" the value
                        // must equal houseCode, otherwise eqCode. E.g. a scanned value equal to
                        // eqCode on a plan of another pmpType gives "0", and a null value gives
                        // "1".
                        if(isMerge){
                            if (detailInfo != null && detailInfo.getPlanWoOptDetails() != null
                                    && detailInfo.getPlanWoOptDetails().size()>0) {
                                for(int k = 0; k < detailInfo.getPlanWoOptDetails().size(); k++){
                                    PlanWorkStepInfo stepInfo2 = detailInfo.getPlanWoOptDetails().get(k);
                                    if (stepInfo2 == null || stepInfo2.getDateType() == 1 || stepInfo2.getDateType() == 2) {
                                        continue;
                                    }
                                    if (!TextUtils.isEmpty(stepSaveInfo.getPmpsId()) && stepSaveInfo.getPmpsId().equals(stepInfo2.getPmpsId())) {
                                        stepSaveInfo.setOpVal(stepInfo2.getOpVal());
                                        stepSaveInfo.setFillInTime(stepInfo2.getFillInTime());
                                        break;
                                    }
                                }
                            }

                            if("6".equals(stepSaveInfo.getOpType())){
                                if("2".equals(detail.getPmpType())){ // 楼栋（房间）
                                    if(stepSaveInfo.getOpVal() != null && stepSaveInfo.getOpVal().equals(detail.getHouseCode())){
                                        saveInfo.setScanStatus("0"); // 0、扫码 1、未扫码
                                    }else{
                                        saveInfo.setScanStatus("1");
                                    }
                                }else{
                                    if(stepSaveInfo.getOpVal() != null && stepSaveInfo.getOpVal().equals(detail.getEqCode())){
                                        saveInfo.setScanStatus("0");
                                    }else{
                                        saveInfo.setScanStatus("1");
                                    }
                                }
                            }
                        }else{
                            // Without merging each step keeps its own values, as loaded by
                            // loadPlanDetail.
                            stepSaveInfo.setOpVal(stepInfo.getOpVal());
                            stepSaveInfo.setFillInTime(stepInfo.getFillInTime());
                        }

                        saveInfo.getPlanWoOptDetails().add(stepSaveInfo);
                    }
                    list.add(saveInfo);
                }
                // Reached for every plan not skipped, with or without steps, so the woId of the
                // last such plan is the one sent.
                woId = detail.getWoId();
            }

            mPlanWorkSaveElement.setParams(woId, list);
        }
    }

    /**
     * Success clears the cached plan data before reporting code 0; an error reports code 5 and
     * leaves the cache in place for another attempt.
     */
    private void planWorkSave(){
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPlanWorkSaveElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        removePlanWorkCache();
                        uploadStatus(0, "工单计划提交成功");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                uploadStatus(5, "工单计划提交失败");
            }
        }));
    }

    /**
     * Maps each step-image upload task id to its step and image position; an entry is removed when
     * its upload finishes.
     */
    private SparseArray<UploadImageInfo> mUploadPics = new SparseArray<>();

    /**
     * Only ever grows and is shared by arrival and step uploads, so task ids stay unique across
     * submissions made with the same helper.
     */
    private int mUploadPicIndex = 0;// 上传图片顺序

    // 工单到岗提交
    private PlanWorkDetailInfo mDetailInfo;
    /**
     * Starts the arrival stage for the first plan in mList that is still flagged offline-arrive
     * and has an image: a local image is uploaded first, and an online one is posted at once.
     * Returns false when no plan qualifies, so the caller moves on to the step images;
     * planWorkDuty calls it again after each success to handle the next plan.
     */
    private boolean submitPlanWorkDuty(){
        for(int i = 0; i < mList.size(); i++){
            PlanWorkDetailInfo info = mList.get(i);
            if(info != null && info.isOfflineArrive() && !ImageStrUtil.isEmptyImage(info.getImgId())){
                mDetailInfo = info;
                if(!ImageStrUtil.isOnlineImage(info.getImgId())){
                    mUploadPicIndex++;
                    mUploadAdapter.addUploadTask(mUploadPicIndex, info.getImgId());
                }else{
                    planWorkDuty(info);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Posts the arrival id, image and time, then stores the server's time and image on the plan
     * and updates the offline cache. On error, code 8 is reported and later plans are not sent.
     */
    private void planWorkDuty(PlanWorkDetailInfo detailInfo){
        mPlanWorkDutyElement.setParams(detailInfo.getId(), detailInfo.getImgId(), detailInfo.getArriveWoTime());
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mPlanWorkDutyElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String str) {
                        PlanWorkDutyInfo info = mPlanWorkDutyElement.parseResponse(str);
                        if (info != null) {
                            detailInfo.setArriveWoTime(info.getArriveWoTime());
                            detailInfo.setImgId(info.getImgId());
                        }
                        // Clearing the flag is what lets the next submitPlanWorkDuty call move
                        // past this plan, also when the response could not be parsed.
                        detailInfo.setOfflineArrive(false);
                        OfflineHelper.getInstance().updatePlanWorkCache(detailInfo, false);
                        if(!submitPlanWorkDuty()){
                            submitPlanWork();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                uploadStatus(8, "工单到岗提交失败");
            }
        }));
    }


    /**
     * The listener gets true only when the code is a multiple of ten, which here means 0, 10 and
     * 20; for example 5 % 10 = 5 gives false. Nothing is reported when there is no listener.
     */
    private void uploadStatus(int cancelId, String msg){
        LogUtil.e(TAG, "uploadStatus..." + cancelId + ", " + msg);
        if(mListener != null){
            mListener.onUploadStatus(cancelId % 10 == 0, msg);
        }
    }

    /**
     * Drops the saved detail cache of each plan in mList whose isComplete is "0" and whose
     * dateType is not 1, so in merge mode only the first plan's detail cache is removed. It then
     * removes the work order's plan cache and empties both lists.
     */
    private void removePlanWorkCache(){
        if(mList != null && mList.size() > 0){
            for(int i = 0; i < mList.size(); i++){
                PlanWorkDetailInfo info = mList.get(i);
                if(info != null && info.getDateType() != 1 && "0".equals(info.getIsComplete())){
                    PlanWorkDetailActivity.removePlanDetailCache(mContext, info.getId());
                }
            }
        }
        UserCacheUtil.removeWorkPlan(mWoId);
        mList.clear();
        if(mPlanList != null){
            mPlanList.clear();
        }
    }

    /**
     * Cancels queued save and arrival requests by their element tags and shuts down the upload
     * adapter.
     */
    public void destroy(){
        VolleyUtil.getInstance().cancelPendingRequests(mPlanWorkSaveElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPlanWorkDutyElement);
        mUploadAdapter.destroy();
    }
}

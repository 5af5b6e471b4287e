/*
 * Keeps work orders usable offline in two directions. cacheActiveWo downloads into UserCacheUtil,
 * one order at a time, each listed order's detail and, for type "2" orders, its plan items, then
 * the work-hours categories, and reports a final status through CacheListener. A chain of
 * callbacks, not a loop, moves a shared cursor on after all of an order's requests return.
 * submitCache sends the locally recorded operations queue head-first through WorkOperateHelper and
 * PlanWorkHelper, carries on past failures and reports success only if none failed. The remove and
 * update methods drop cache entries together with the local image files those entries point to,
 * and init must run before submitCache.
 */
package com.qualelin.server.kinclient.workorder.utils;

import android.content.Context;
import android.text.TextUtils;

import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.repair.data.ScanRepairInfo;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.qualelin.server.kinclient.workorder.download.PlanWorkDetailElement;
import com.qualelin.server.kinclient.workorder.download.WorkHoursCategoryElement;
import com.qualelin.server.kinclient.workorder.download.WorkOrderDetailElement;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyUtil;

import java.io.File;
import java.util.List;

public class OfflineHelper {
    private final String TAG = "OfflineHelper";
    /**
     * Statuses passed to CacheListener and held in mLoadStatus, mUploadStatus and mPreStatus.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILURE = 3;

    /**
     * The instance is built by JVM class initialization the first time getInstance touches Holder,
     * not when OfflineHelper itself loads.
     */
    private static class Holder {
        private static final OfflineHelper instance = new OfflineHelper();
    }

    public static OfflineHelper getInstance() {
        return Holder.instance;
    }

    /**
     * mLoadStatus becomes FAILURE for the rest of a download run once any request fails;
     * mLoadCount counts in-flight requests for the current order; mSize is the index of the order
     * now being processed in mList.
     */
    private int mLoadStatus = STATUS_NONE;
    private int mLoadCount = 0;
    private int mSize = 0;

    private List<WorkOrderInfo> mList;
    private CacheListener mListener;

    /**
     * One request element per endpoint is reused: setParams rewrites it before each request, and
     * destroy cancels pending requests by these same objects.
     */
    private WorkOrderDetailElement mIncidentDetailElement = new WorkOrderDetailElement();
    private PlanWorkDetailElement mPlanWorkDetailElement = new PlanWorkDetailElement();
    private WorkHoursCategoryElement mWorkHoursCategoryElement = new WorkHoursCategoryElement();

    private WorkOperateHelper mWorkOperateHelper;
    private PlanWorkHelper mPlanWorkHelper;

    private OfflineHelper() {
    }

    /**
     * Must run before submitCache, whose submit calls use these helpers without null checks.
     */
    public void init(Context context) {
        mWorkOperateHelper = new WorkOperateHelper(context);
        mPlanWorkHelper = new PlanWorkHelper(context);
    }

    public void cacheActiveWo(List<WorkOrderInfo> list, CacheListener listener) {
        LogUtil.e(TAG, "cacheActiveWo...");
        mListener = listener;
        mList = list;
        mSize = 0;

        mLoadStatus = STATUS_LOADING;

        // Each order's list position becomes its sort value before caching, so the third order
        // gets 2.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                WorkOrderInfo info = mList.get(i);
                if (info != null) {
                    info.setSort(i);
                }
            }
        }

        loadAndCache();
    }

    /**
     * Processes the order at index mSize. A dateType 0 order is cached and its requests started; a
     * null entry or any other dateType is skipped by bumping mSize and recursing. Past the end,
     * the work-hours categories are fetched and their response gives the final status. A null or
     * empty list reports SUCCESS at once, without fetching categories.
     */
    private void loadAndCache() {
        if (mList != null && mList.size() > 0) {
            LogUtil.e(TAG, "loadAndCache: " + mList.size() + ", " + mSize);
            if (mSize < mList.size()) {
                WorkOrderInfo info = mList.get(mSize);
                if (info != null && info.getDateType() == 0) {
                    // Remove then put replaces any earlier cached copy of this order.
                    UserCacheUtil.removeWorkList(info.getId());
                    UserCacheUtil.putWorkList(info);

                    // Reset for this order. For a type "2" order the count goes 0, 1, 2 across the
                    // two calls below, and loadingStatus advances only after both responses bring
                    // it back to 0.
                    mLoadCount = 0;
                    getWorkDetail(info.getId(), "2".equals(info.getWoType()));
                    if ("2".equals(info.getWoType())) {
                        getWorkPlan(info.getId());
                    }
                } else {
                    mSize++;
                    loadAndCache();
                }
            } else {
                getWorkHoursCategory();
            }
        } else {
            if (mListener != null) {
                mListener.onCacheStatus(STATUS_SUCCESS);
            }
        }
    }

    /**
     * A response counts as done even when parsing yields null; only a request error marks failure.
     */
    private void getWorkDetail(final String woId, boolean planWo) {
        mLoadCount++;
        mIncidentDetailElement.setParams(woId, planWo);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mIncidentDetailElement, response -> {
            IncidentDetailInfo info = mIncidentDetailElement.parseResponse(response);
            if (info != null) {
                WoOperateInfo workOperateInfo = UserCacheUtil.getWorkOperate(woId);
                // Detail is written only if no operation is cached for this order or the cached
                // one is not an arrival, so a recorded arrival leaves the stored detail unchanged.
                if (workOperateInfo == null || !workOperateInfo.isArrival()) {
                    UserCacheUtil.putWorkDetail(info);
                }
            }

            mLoadCount--;
            loadingStatus(STATUS_SUCCESS);
        }, error -> {
            mLoadCount--;
            loadingStatus(STATUS_FAILURE);
        }));
    }

    /**
     * A null or empty parse result leaves the cached plan list alone but still counts as success.
     */
    private void getWorkPlan(final String woId) {
        mLoadCount++;
        mPlanWorkDetailElement.setParams(woId);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mPlanWorkDetailElement, response -> {
            List<PlanWorkDetailInfo> planWorkList = mPlanWorkDetailElement.parseResponse(response);
            if (planWorkList != null && planWorkList.size() > 0) {
                UserCacheUtil.putWorkPlan(planWorkList);
            }

            mLoadCount--;
            loadingStatus(STATUS_SUCCESS);
        }, error -> {
            mLoadCount--;
            loadingStatus(STATUS_FAILURE);
        }));
    }

    /**
     * Last step of a run; its outcome alone decides the final status, because loadingStatus has
     * already ended the run on any earlier failure. The parsed result is passed to the cache even
     * when it is null.
     */
    private void getWorkHoursCategory() {
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mWorkHoursCategoryElement, response -> {
            UserCacheUtil.putWorkHoursCategory(mWorkHoursCategoryElement.parseResponse(response));

            if (mListener != null) {
                mListener.onCacheStatus(STATUS_SUCCESS);
            }
        }, error -> {
            if (mListener != null) {
                mListener.onCacheStatus(STATUS_FAILURE);
            }
        }));
    }

    /**
     * Runs once per finished request. A failure is recorded, but nothing is reported until all of
     * the current order's requests have returned. Then the run either stops with FAILURE, leaving
     * later orders and the categories unfetched, or moves to the next order. Example: detail fails
     * and plan succeeds, so the count goes 2 to 1 with FAILURE recorded, then 1 to 0, and FAILURE
     * is reported.
     */
    private void loadingStatus(int status) {
        LogUtil.e(TAG, "loadingStatus: " + status + ", " + mLoadCount + ", " + mSize);

        if (status == STATUS_FAILURE) {
            mLoadStatus = STATUS_FAILURE;
        }

        if (mLoadCount == 0) {
            if (mLoadStatus == STATUS_FAILURE) {
                if (mListener != null) {
                    mListener.onCacheStatus(mLoadStatus);
                }
            } else {
                mSize++;
                loadAndCache();
            }
        }
    }

    /**
     * mUploadStatus blocks overlapping uploads, mPreStatus remembers whether any operation in the
     * current upload failed, and mOperateList is the queue being drained.
     */
    private int mUploadStatus = STATUS_NONE;
    private int mPreStatus = STATUS_NONE;
    private List<WoOperateInfo> mOperateList;

    public void submitCache(CacheListener listener) {
        // The listener is replaced even when an upload is already running, so the newest caller
        // receives that upload's result.
        mListener = listener;
        if (mUploadStatus == STATUS_LOADING) {
            return;
        }
        mUploadStatus = STATUS_LOADING;
        mPreStatus = STATUS_NONE;

        mOperateList = UserCacheUtil.getWorkOperateList();
        LogUtil.e(TAG, "submitCache..." + (mOperateList != null ? mOperateList.size() : 0));
        submitOperate(mOperateList);
    }

    private void submitOperate(List<WoOperateInfo> list) {
        // An empty queue or a null head ends the upload with FAILURE if any submission failed and
        // SUCCESS otherwise. mUploadStatus leaves LOADING, so a later submitCache can start again.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            if (mPreStatus == STATUS_NONE) {
                mUploadStatus = STATUS_SUCCESS;
            } else {
                mUploadStatus = mPreStatus;
            }
            if (mListener != null) {
                mListener.onCacheStatus(mUploadStatus);
            }

            return;
        }

        // The head is removed before it is submitted, so a failed operation is not retried within
        // this upload.
        final WoOperateInfo currentOperate = list.remove(0);
        // For button type "08" the order's plan work is submitted first. The operation itself is
        // sent only if that succeeds; otherwise it is dropped and counted as a failure.
        if ("08".equals(currentOperate.getButtonType())) {
            mPlanWorkHelper.submit(currentOperate.getId(), (success, woId) -> {
                if (success) {
                    submitOperate(currentOperate);
                } else {
                    mPreStatus = STATUS_FAILURE;
                    submitOperate(mOperateList);
                }
            });
        } else {
            submitOperate(currentOperate);
        }
    }

    /**
     * Submits one operation, then continues with the queue whatever the outcome.
     */
    private void submitOperate(WoOperateInfo currentOperate) {
        mWorkOperateHelper.submit(currentOperate, (success, woId) -> {
            if (success) {
                // After a successful arrival, the operation cached under the same order id is read
                // again and, if one exists, put at the head of the queue so it is sent before the
                // rest.
                if (currentOperate.isArrival()) {
                    WoOperateInfo next = UserCacheUtil.getWorkOperate(currentOperate.getId());
                    if (next != null) {
                        mOperateList.add(0, next);
                    }
                }
                submitOperate(mOperateList);
            } else {
                mPreStatus = STATUS_FAILURE;
                submitOperate(mOperateList);
            }
        });
    }

    /**
     * Deletes each local image file named in the operation's image list, skipping empty entries
     * and online images, then drops the cached operation. Nothing happens if no operation is
     * cached under this id.
     */
    public void removeOperateCache(String id) {
        WoOperateInfo info = UserCacheUtil.getWorkOperate(id);
        if (info != null) {
            if (!TextUtils.isEmpty(info.getImgIds())) {
                String[] splits = ImageStrUtil.splitImageStr(info.getImgIds());
                if (splits != null) {
                    for (int i = 0; i < splits.length; i++) {
                        if (!TextUtils.isEmpty(splits[i]) && !ImageStrUtil.isOnlineImage(splits[i])) {
                            File file = new File(splits[i]);
                            if (file.isFile() && file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            }
            LogUtil.e(TAG, "remove cache: " + WoOperateInfo.toJsonString(info));
            UserCacheUtil.removeWorkOperate(id);
        }
    }

    /**
     * Same clean-up as removeOperateCache, applied to the cached next operation for this id.
     */
    public void removeOperateNextCache(String id) {
        WoOperateInfo info = UserCacheUtil.getWorkOperateNext(id);
        if (info != null) {
            if (!TextUtils.isEmpty(info.getImgIds())) {
                String[] splits = ImageStrUtil.splitImageStr(info.getImgIds());
                if (splits != null) {
                    for (int i = 0; i < splits.length; i++) {
                        if (!TextUtils.isEmpty(splits[i]) && !ImageStrUtil.isOnlineImage(splits[i])) {
                            File file = new File(splits[i]);
                            if (file.isFile() && file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            }
            LogUtil.e(TAG, "remove next cache: " + WoOperateInfo.toJsonString(info));
            UserCacheUtil.removeWorkOperateNext(id);
        }
    }

    /**
     * Finds the plan item with the same id in its order's cached list, updates it and writes the
     * whole list back. The old image file is deleted only when the stored item was an offline
     * arrival with a local image. If no list is cached for the order, nothing changes.
     */
    public void updatePlanWorkCache(PlanWorkDetailInfo info, boolean offline) {
        List<PlanWorkDetailInfo> planWorks = UserCacheUtil.getWorkPlan(info.getWoId());
        if (planWorks != null && planWorks.size() > 0) {
            for (int i = 0; i < planWorks.size(); i++) {
                PlanWorkDetailInfo work = planWorks.get(i);
                if (work != null && TextUtils.equals(work.getId(), info.getId())) {
                    if (work.isOfflineArrive() && !TextUtils.isEmpty(work.getImgId()) && !ImageStrUtil.isOnlineImage(work.getImgId())) {
                        File file = new File(work.getImgId());
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        }
                    }
                    work.setArriveWoTime(info.getArriveWoTime());
                    work.setImgId(info.getImgId());
                    work.setOfflineArrive(offline);
                }
            }
            UserCacheUtil.putWorkPlan(planWorks);
        }
    }

    /**
     * Same clean-up applied to a cached scan-repair record, whose image list comes from getImgId.
     */
    public void removeScanCache(String id) {
        ScanRepairInfo info = UserCacheUtil.getWorkScan(id);
        if (info != null) {
            if (!TextUtils.isEmpty(info.getImgId())) {
                String[] splits = ImageStrUtil.splitImageStr(info.getImgId());
                if (splits != null) {
                    for (int i = 0; i < splits.length; i++) {
                        if (!TextUtils.isEmpty(splits[i]) && !ImageStrUtil.isOnlineImage(splits[i])) {
                            File file = new File(splits[i]);
                            if (file.isFile() && file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            }
            LogUtil.e(TAG, "remove scan cache: " + ScanRepairInfo.toJsonString(info));
            UserCacheUtil.removeWorkScan(id);
        }
    }

    /**
     * Cancels queued requests for all three elements and shuts down both helpers; the helper calls
     * are skipped if init never ran.
     */
    public void destroy() {
        LogUtil.e(TAG, "destroy...");
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mPlanWorkDetailElement);
        VolleyUtil.getInstance().cancelPendingRequests(mWorkHoursCategoryElement);

        if (mWorkOperateHelper != null) {
            mWorkOperateHelper.destroy();
        }
        if (mPlanWorkHelper != null) {
            mPlanWorkHelper.destroy();
        }
    }

    /**
     * Receives STATUS_SUCCESS or STATUS_FAILURE when a download or upload run ends.
     */
    public interface CacheListener {
        void onCacheStatus(int status);
    }
}

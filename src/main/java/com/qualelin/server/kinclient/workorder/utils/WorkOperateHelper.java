/*
 * Submits one cached work-order operation to the server. submit first validates the operation
 * against the cached work-order detail. It then uploads any local images through the upload
 * adapter, whose callbacks rewrite the image string with remote URLs before submitOperate runs.
 * submitOperate sends either a forced-close request or a general operate request, and the response
 * handlers clear or update the offline caches before reporting through uploadStatus. mOperateInfo
 * is the operation in flight and is shared with the upload callbacks, so a new submit before the
 * last one finishes redirects those callbacks.
 */
package com.qualelin.server.kinclient.workorder.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.kinclient.repair.data.IncidentDetailInfo;
import com.qualelin.server.kinclient.repair.download.IncidentCloseElement;
import com.qualelin.server.kinclient.repair.download.IncidentOperateElement;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.UnkonwStatusException;
import com.velbelia.tools.volley.VolleyUtil;

public class WorkOperateHelper {

    private final String TAG = "WorkOperateHelper";

    private Context mContext;
    private UploadAdapter mUploadAdapter;
    private IncidentOperateElement mIncidentOperateElement;
    private IncidentCloseElement mIncidentCloseElement;

    /**
     * Receives true for status codes divisible by ten and false otherwise; see uploadStatus.
     */
    private UploadListener mListener;
    private WoOperateInfo mOperateInfo;

    public WorkOperateHelper(Context context) {
        mContext = context;
        mUploadAdapter = new UploadAdapter(mContext, new UploadAdapter.UploadFinishedListener() {
            // index - 1 is the position in the split image string, because submit queues each slot
            // as idx + 1. Only a successful upload (code 0) replaces the local path.
            @Override
            public void onUploadFinished(int index, int code, String remoteUrl) {
                LogUtil.i(TAG, "onUploadFinished: " + index + ", " + remoteUrl);
                if (code == 0 && mOperateInfo != null &&
                        !TextUtils.isEmpty(mOperateInfo.getImgIds())) {
                    String[] pathList = ImageStrUtil.splitImageStr(mOperateInfo.getImgIds());
                    if (pathList != null && index - 1 < pathList.length) {
                        pathList[index - 1] = remoteUrl;
                        mOperateInfo.setImgIds(ImageStrUtil.spliceImageStr(pathList));
                    }
                }
            }

            @Override
            public void onUploadCompleted() {
                LogUtil.i(TAG, "onUploadCompleted!");
                // Every slot is checked again, and a single remaining local path means an upload
                // failed. In that case status 4 is reported and nothing is submitted.
                boolean bReported = true;
                if (mOperateInfo != null && !TextUtils.isEmpty(mOperateInfo.getImgIds())) {
                    String[] pathList = ImageStrUtil.splitImageStr(mOperateInfo.getImgIds());
                    if (pathList != null) {
                        for (int idx = 0; idx < pathList.length; idx++) {
                            if (!ImageStrUtil.isEmptyImage(pathList[idx]) && !ImageStrUtil.isOnlineImage(pathList[idx])) {
                                bReported = false;
                                break;
                            }
                        }
                    }
                }
                if (bReported && mOperateInfo != null) {
                    submitOperate(mOperateInfo);
                } else {
                    uploadStatus(4, "上传图片失败");
                }
            }
        });
        mIncidentOperateElement = new IncidentOperateElement();
        mIncidentCloseElement = new IncidentCloseElement();
    }

    /**
     * info must be non-null, because checkOperate reads its id. An operation that fails the check
     * is dropped from the offline cache and reported with status 10, which the listener receives
     * as true. When at least one local image is queued, submission waits for onUploadCompleted.
     */
    public void submit(WoOperateInfo info, UploadListener listener) {
        mListener = listener;
        mOperateInfo = info;
        LogUtil.e(TAG, "submit: " + WoOperateInfo.toJsonString(mOperateInfo));
        if (!checkOperate(mOperateInfo)) {
            OfflineHelper.getInstance().removeOperateCache(mOperateInfo.getId());
            uploadStatus(10, "工单操作不匹配");
            return;
        }
        boolean bReported = true;
        if (!TextUtils.isEmpty(mOperateInfo.getImgIds())) {
            String[] pathList = ImageStrUtil.splitImageStr(mOperateInfo.getImgIds());
            if (pathList != null) {
                for (int idx = 0; idx < pathList.length; idx++) {
                    if (!ImageStrUtil.isEmptyImage(pathList[idx]) && !ImageStrUtil.isOnlineImage(pathList[idx])) {
                        bReported = false;
                        mUploadAdapter.addUploadTask(idx + 1, pathList[idx]);
                    }
                }
            }
        }
        if (bReported) {
            submitOperate(mOperateInfo);
        }
    }

    /**
     * Decides from the cached detail whether the operation still applies. A missing detail or an
     * empty button list gives false for every type. Type "2000" needs the detail's isTurn to be
     * "1". Type "2001" needs a detail whose woStatus is none of "01", "04", "05", "06" or "07". An
     * arrival passes with no further check. Any other type passes only if a button of the same
     * type is in the list.
     */
    private boolean checkOperate(WoOperateInfo info) {
        boolean bReady = false;
        IncidentDetailInfo detailInfo = UserCacheUtil.getWorkDetail(info.getId());
        if (detailInfo != null && detailInfo.getOperateButtonList() != null &&
                !detailInfo.getOperateButtonList().isEmpty()) {
            if ("2000".equals(info.getButtonType())) {
                if (detailInfo.getDetailInfo() != null &&
                        "1".equals(detailInfo.getDetailInfo().getIsTurn())) {
                    bReady = true;
                } else {
                    bReady = false;
                }
            } else if ("2001".equals(info.getButtonType())) {
                if (detailInfo.getDetailInfo() != null &&
                        !"01".equals(detailInfo.getDetailInfo().getWoStatus()) &&
                        !"04".equals(detailInfo.getDetailInfo().getWoStatus()) &&
                        !"05".equals(detailInfo.getDetailInfo().getWoStatus()) &&
                        !"06".equals(detailInfo.getDetailInfo().getWoStatus()) &&
                        !"07".equals(detailInfo.getDetailInfo().getWoStatus())) {
                    bReady = true;
                } else {
                    bReady = false;
                }
            } else if (info.isArrival()) {
                bReady = true;
            } else {
                for (int idx = 0; idx < detailInfo.getOperateButtonList().size(); idx++) {
                    IncidentDetailInfo.ButtonInfo buttonInfo = detailInfo.getOperateButtonList().get(idx);
                    if (buttonInfo != null &&
                            TextUtils.equals(buttonInfo.getButtonType(), info.getButtonType())) {
                        bReady = true;
                        break;
                    }
                }
            }
        } else {
            bReady = false;
        }
        LogUtil.e(TAG, String.format("checkOperate: %s, %s, %s",
                info.getId(), info.getButtonType(), bReady));
        return bReady;
    }

    /**
     * Only type "2001" goes to forceClose, which sends just the id, description and images. Every
     * other type, including "2000", uses the general operate request.
     */
    private void submitOperate(WoOperateInfo info) {
        if ("2001".equals(info.getButtonType())) {
            forceClose(info);
        } else {
            incidentOperate(info);
        }
    }

    /**
     * The shared request element is refilled on each call. The arrival time is sent only for
     * arrival operations and is null otherwise.
     */
    private void incidentOperate(final WoOperateInfo info) {
        mIncidentOperateElement.setParams(info.getId(), info.getOperateId(), info.getDescription(), info.getImgIds(), 0);
        mIncidentOperateElement.setStandardHoursParams(info.getStandardHoursCategoryId(), info.getCoordinators());
        mIncidentOperateElement.setMaterialParams(info.getIsRelateMaterial(), info.getMaterialDetail());
        mIncidentOperateElement.setArriveTimeParams(info.isArrival() ? info.getOperateTime() : null);
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(
                mIncidentOperateElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        // When an arrival succeeds and a follow-up operation is cached for the
                        // same work order, the follow-up takes the current operation's place in
                        // the cache. The detail and list caches are kept, so the follow-up can
                        // still pass checkOperate later. With no follow-up, or for any other
                        // operation, every cache for the work order is cleared.
                        if (info.isArrival()) {
                            WoOperateInfo nextInfo = UserCacheUtil.getWorkOperateNext(info.getId());
                            if (nextInfo != null) {
                                OfflineHelper.getInstance().removeOperateCache(info.getId());
                                UserCacheUtil.putWorkOperate(nextInfo);
                                UserCacheUtil.removeWorkOperateNext(info.getId());
                            } else {
                                removeWorkCache(info.getId());
                            }
                        } else {
                            removeWorkCache(info.getId());
                        }
                        uploadStatus(0, "工单操作提交成功");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Error code "101" gets the same cache cleanup as a success and is
                        // reported as status 20, which gives true. Other errors report status 5,
                        // which gives false, and leave every cache in place.
                        if (volleyError instanceof UnkonwStatusException &&
                                "101".equals(((UnkonwStatusException)volleyError).getCode())) {
                            removeWorkCache(info.getId());
                            uploadStatus(20, "工单操作已经提交");
                        } else {
                            uploadStatus(5, "工单操作提交失败");
                        }
                    }
                }));
    }

    private void forceClose(final WoOperateInfo info) {
        mIncidentCloseElement.setParams(info.getId(), info.getDescription(), info.getImgIds());
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(
                mIncidentCloseElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        removeWorkCache(info.getId());
                        uploadStatus(0, "工单操作提交成功");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError instanceof UnkonwStatusException &&
                                "101".equals(((UnkonwStatusException)volleyError).getCode())) {
                            removeWorkCache(info.getId());
                            uploadStatus(20, "工单操作已经提交");
                        } else {
                            uploadStatus(5, "工单操作提交失败");
                        }
                    }
                }));
    }

    /**
     * status % 10 == 0 maps 0, 10 and 20 to true and maps 4 and 5 to false; for example, 20 % 10
     * is 0, so status 20 gives true. Nothing is chained after reporting.
     */
    private void uploadStatus(int status, String msg) {
        LogUtil.e(TAG, "uploadStatus..." + status + ", " + msg);
        if (mListener != null) {
            mListener.onUploadStatus(status % 10 == 0, msg);
        }
    }

    /**
     * Clears the offline operate entry and the cached detail and list entries for the work order.
     * Once the detail is gone, checkOperate fails any later operation for that id.
     */
    private void removeWorkCache(String workId) {
        OfflineHelper.getInstance().removeOperateCache(workId);
        UserCacheUtil.removeWorkDetail(workId);
        UserCacheUtil.removeWorkList(workId);
    }

    /**
     * Cancels pending requests for both shared request elements and shuts down the upload adapter.
     */
    public void destroy() {
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentOperateElement);
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentCloseElement);
        mUploadAdapter.destroy();
    }
}

/*
 * Uploads repair entries cached by UserCacheUtil to the incident-creation endpoint, one entry at a
 * time. submit loads the cached list, and submitRepair takes its head. Any local images in that
 * entry first go through the upload adapter, whose callbacks swap local paths for remote URLs and
 * then call createRepair. Every outcome passes through uploadStatus, which calls submitRepair
 * again on the rest, so entries run strictly in sequence until the list is empty. mRepairInfo is
 * the entry in flight and is shared by the upload and request callbacks.
 */
package com.qualelin.server.kinclient.workorder.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.server.kinclient.repair.data.ScanRepairInfo;
import com.qualelin.server.kinclient.repair.download.IncidentCreateElement;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.velbelia.tools.upload.UploadAdapter;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.volley.JsonStringRequest;
import com.velbelia.tools.volley.UnkonwStatusException;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

public class ScanWorkHelper {

    private final String TAG = "ScanWorkHelper";

    private UploadAdapter mUploadAdapter;

    private OfflineHelper.CacheListener mListener;
    private List<ScanRepairInfo> mRepairList;
    private ScanRepairInfo mRepairInfo;
    private IncidentCreateElement mIncidentCreateElement;

    /**
     * Holds 0 before the first submit, 1 while the cached list is being worked through, and 2 once
     * the list has been drained; only the value 1 blocks a new submit.
     */
    private int mLoadStatus = 0;

    public ScanWorkHelper(Context context) {
        mUploadAdapter = new UploadAdapter(context, new UploadAdapter.UploadFinishedListener() {
            // index is the 1-based slot that submitRepair gave to addUploadTask, so index - 1 is
            // the position in the split image string. For example, a local path in the second slot
            // is queued as index 2, and its remote URL overwrites pathList[1]. A failed upload
            // (code != 0) leaves the local path in place.
            @Override
            public void onUploadFinished(int index, int code, String remoteUrl) {
                LogUtil.i(TAG, "onUploadFinished: " + index + ", " + remoteUrl);
                if (code == 0 && mRepairInfo != null &&
                        !TextUtils.isEmpty(mRepairInfo.getImgId())) {
                    String[] pathList = ImageStrUtil.splitImageStr(mRepairInfo.getImgId());
                    if (pathList != null && index - 1 < pathList.length) {
                        pathList[index - 1] = remoteUrl;
                        mRepairInfo.setImgId(ImageStrUtil.spliceImageStr(pathList));
                    }
                }
            }

            @Override
            public void onUploadCompleted() {
                LogUtil.i(TAG, "onUploadCompleted!");
                // The image string is checked again instead of trusting the per-upload codes. Any
                // slot that is neither empty nor online means an upload failed, so the entry is
                // skipped with status 4 and not created.
                boolean bReported = true;
                if (mRepairInfo != null && !TextUtils.isEmpty(mRepairInfo.getImgId())) {
                    String[] pathList = ImageStrUtil.splitImageStr(mRepairInfo.getImgId());
                    if (pathList != null) {
                        for (int idx = 0; idx < pathList.length; idx++) {
                            if (!ImageStrUtil.isEmptyImage(pathList[idx]) && !ImageStrUtil.isOnlineImage(pathList[idx])) {
                                bReported = false;
                                break;
                            }
                        }
                    }
                }
                if (bReported && mRepairInfo != null) {
                    createRepair(mRepairInfo);
                } else {
                    uploadStatus(4, "上传图片失败");
                }
            }
        });
        mIncidentCreateElement = new IncidentCreateElement();
    }

    /**
     * The listener is replaced even while a run is active, so a late caller still gets the final
     * status; such a call does not reload the list.
     */
    public void submit(OfflineHelper.CacheListener listener) {
        mListener = listener;
        if (mLoadStatus == 1) {
            return;
        }
        mLoadStatus = 1;
        mRepairList = UserCacheUtil.getWorkScanList();
        LogUtil.e(TAG, "submit repair cache: " + (mRepairList == null ? 0 : mRepairList.size()));
        submitRepair(mRepairList);
    }

    /**
     * Ends the run with status 2 when the list is null, empty or has a null head, so a null head
     * stops the run even if later entries exist. Otherwise the head is removed before any network
     * work, which lets uploadStatus move on to the next entry.
     */
    private void submitRepair(List<ScanRepairInfo> result) {
        if (result == null || result.isEmpty() || result.get(0) == null) {
            mLoadStatus = 2;
            if (mListener != null) {
                mListener.onCacheStatus(mLoadStatus);
            }
            return;
        }
        mRepairInfo = result.remove(0);
        LogUtil.e(TAG, "submit repair: " + ScanRepairInfo.toJsonString(mRepairInfo));
        boolean bReported = true;
        if (!TextUtils.isEmpty(mRepairInfo.getImgId())) {
            String[] pathList = ImageStrUtil.splitImageStr(mRepairInfo.getImgId());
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
            createRepair(mRepairInfo);
        }
    }

    private void createRepair(final ScanRepairInfo info) {
        mIncidentCreateElement.setParams(info.getIncidentType(),
                info.getThreeCategoryName(),
                info.getThreeCategoryCode(),
                info.getRoomId(),
                info.getAddr(),
                info.getExpectedServiceTimeStr(),
                info.getDescription(),
                info.getImgId(),
                info.getContactName(),
                info.getContactTel(),
                info.getContactUserId(),
                info.getEqId());
        mIncidentCreateElement.setParamsUuid(info.getUuid());
        // removeScanCache runs only on success or when the error code is "101". On any other error
        // the entry stays cached, and the run moves on without it.
        VolleyUtil.getInstance().addToRequestQueue(new JsonStringRequest(mIncidentCreateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String string) {
                        OfflineHelper.getInstance().removeScanCache(info.getId());
                        uploadStatus(0, "扫码报修提交成功");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError instanceof UnkonwStatusException &&
                                "101".equals(((UnkonwStatusException)volleyError).getCode())) {
                            OfflineHelper.getInstance().removeScanCache(info.getId());
                            uploadStatus(6, "扫码报修已经提交");
                        } else {
                            uploadStatus(5, "扫码报修提交失败");
                        }
                    }
                }));
    }

    /**
     * The status is only logged and is not passed to the listener, which hears only the final
     * status that submitRepair reports.
     */
    private void uploadStatus(int status, String msg) {
        LogUtil.e(TAG, "uploadStatus..." + status + ", " + msg);
        submitRepair(mRepairList);
    }

    /**
     * mLoadStatus is left unchanged, so if a run was active, later submit calls keep returning
     * early.
     */
    public void destroy() {
        LogUtil.e(TAG, "destroy...");
        VolleyUtil.getInstance().cancelPendingRequests(mIncidentCreateElement);
        mUploadAdapter.destroy();
    }
}

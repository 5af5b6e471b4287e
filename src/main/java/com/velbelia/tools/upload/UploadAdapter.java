/*
 * Queues bitmaps or local file paths for upload through UploadUtils and passes each task's result
 * on to an UploadFinishedListener. The constructor registers this object as the UploadUtils
 * callback and initializes it with the upload URL and headers from ConfigUtil, so tasks can be
 * added right after construction. After each per-task callback, onUploadCompleted follows if the
 * uploader reports that its tasks are finished. destroy stops UploadUtils.
 */
package com.velbelia.tools.upload;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualelin.server.kinclient.config.ConfigUtil;
import com.velbelia.tools.upload.OSSUpload.OSSUploadUtil;

/**
 * 可以传入/上传 文件地址的路径，也可以上传bitmap
 */

public class UploadAdapter implements OSSUploadUtil.OSSUploadListener, UploadUtils.OnUploadFinishedListener {

    private UploadUtils uploadUtils;
    private OSSUploadUtil ossUploadUtil;
    private UploadFinishedListener mListener;
    private final int TYPE = 1;

    /**
     * 初始化
     *
     * @param listener 上传结果回调
     */
    public UploadAdapter(Context context, UploadFinishedListener listener) {
        this.mListener = listener;
        uploadUtils = new UploadUtils(this);
        uploadUtils.init(ConfigUtil.getUploadUrl(3), ConfigUtil.getRequestHeaders(30));
    }

    /**
     * 添加待上传的bitmap任务
     *
     * @param taskID 任务id
     * @param bitmap 待上传内容
     * @return 0
     */
    public int addUploadTask(int taskID, Bitmap bitmap) {
        uploadUtils.addUploadTask(taskID, bitmap);
        // Always returns 0, whatever UploadUtils does with the task.
        return 0;
    }

    /**
     * 添加待上传的本地文件路径任务
     *
     * @param taskID 任务id
     * @param path   待上传文件的本地路径
     * @return 0
     */
    public int addUploadTask(int taskID, String path) {
        uploadUtils.addUploadTask(taskID, path);
        return 0;
    }

    /**
     * 停止上传
     */
    public void destroy() {
        uploadUtils.destroy();
    }

    @Override
    public void onOSSUploadFinished(int taskId, int index, String url) {
        // With a null listener, results are dropped and completion is never reported.
        if (mListener != null) {
            mListener.onUploadFinished(taskId, index, url);
            // Completion is checked only after the per-task callback, so the listener sees the
            // last result before onUploadCompleted.
            if (ossUploadUtil.isTaskFinished()) {
                mListener.onUploadCompleted();
            }
        }
    }

    @Override
    public void onUploadFinished(int taskID, boolean success, String url) {
        if (mListener != null) {
            // Converts the boolean into the listener's int argument: 0 for success, 1 for failure.
            // For example, a failed task 7 becomes onUploadFinished(7, 1, url).
            mListener.onUploadFinished(taskID, success ? 0 : 1, url);
            if (uploadUtils.isTaskFinished()) {
                mListener.onUploadCompleted();
            }
        }
    }

    /**
     * For UploadUtils results, index holds that 0/1 success code. For OSS results, it holds the
     * index passed by the OSS uploader.
     */
    public interface UploadFinishedListener {

        void onUploadFinished(int taskID, int index, String url);

        void onUploadCompleted();
    }
}

package com.velbelia.tools.upload.OSSUpload;

/**
 * Uploads through Alibaba OSS, an outside service not used here: the app's uploads go through the
 * backend (UploadUtils). Only the listener and the state UploadAdapter names are kept.
 */
public class OSSUploadUtil {

    public interface OSSUploadListener {
        void onOSSUploadFinished(int taskId, int index, String url);
    }

    /** No OSS task is ever added, so none is pending. */
    public boolean isTaskFinished() {
        return true;
    }
}

/*
 * Callback through which WorkOperateHelper reports each submission's outcome.
 */
package com.qualelin.server.kinclient.workorder.utils;

public interface UploadListener {
    public void onUploadStatus(boolean result, String msg);
}

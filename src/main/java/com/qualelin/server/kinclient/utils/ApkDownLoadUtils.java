/*
 * Downloads an APK through the system DownloadManager and opens the installer when the download is
 * done. The constructor registers a completion receiver; execute cancels any download whose id is
 * stored in shared preferences, enqueues a new request into the public Downloads folder and stores
 * the new id. The inner receiver matches each broadcast against that stored id, reads the status,
 * installs on success, unregisters itself on any status other than running, and reports to the
 * listener. The stored id is the state that links execute and the receiver.
 */
package com.qualelin.server.kinclient.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.views.ToastUtil;

import java.io.File;

public class ApkDownLoadUtils {
    private static final String TAG = "ApkDownLoadUtils";

    /**
     * Shared-preferences key for the id of the download enqueued by execute; it is removed when
     * that download is cancelled by a newer execute or succeeds.
     */
    public static final String APK_DOWNLOAD_ID = "apkDownloadId";
    public static final String DOWNLOAD_FOLDER_NAME = "kinmao/apk";
    /**
     * Fixed file name in the public Downloads folder; execute and the receiver each rebuild the
     * path from it, so the two must agree.
     */
    public static final String DOWNLOAD_FILE_NAME = "金小茂.apk";

    private Context context;
    private DownloadManager downloadManager;
    private String url;
    private CompleteReceiver completeReceiver;
    private String notificationTitle;
    private String notificationDescription;
    private ApkDownloadListener apkDownloadListener;

    public ApkDownLoadUtils(Context context, String url, String notificationTitle, String notificationDescription, ApkDownloadListener apkDownloadListener) {
        this.context = context;
        this.url = url;
        this.notificationTitle = notificationTitle;
        this.notificationDescription = notificationDescription;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        completeReceiver = new CompleteReceiver();
        this.apkDownloadListener = apkDownloadListener;
        // The receiver hears completion broadcasts for every download on the device, not only this
        // one, which is why onReceive filters by the stored id.
        context.getApplicationContext().registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void execute() throws Exception {

        // -1 is taken to mean no earlier download; any other stored id is removed from
        // DownloadManager first, so an older download of the same file does not run alongside the
        // new one.
        long downloadId = SharedPreferencesUtil.getLong(context, APK_DOWNLOAD_ID);

        if (downloadId != -1) {
            downloadManager.remove(downloadId);
            SharedPreferencesUtil.removeSharedPreferenceByKey(context, APK_DOWNLOAD_ID);
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));


        request.setTitle(notificationTitle);//在下载通知栏中显示的标题
        request.setDescription(notificationDescription);//在下载通知栏中现实的描述
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//下载时通知内显示进度，完成后通知在显示
        request.setVisibleInDownloadsUi(true);

        File apkCacheFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!apkCacheFile.exists() || !apkCacheFile.isDirectory()) {
            apkCacheFile.mkdirs();
        }

        // A file already carrying the fixed name is deleted first, so the new download can take
        // that name and the path the receiver rebuilds points at the new APK.
        try {
            File file = new File(apkCacheFile, DOWNLOAD_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DOWNLOAD_FILE_NAME);

        final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The type is guessed from the URL extension: a URL ending in ".apk" maps to the
        // package-archive type, and a URL with no recognised extension falls back to that same
        // type explicitly.
        final String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimetype = mimeTypeMap.getMimeTypeFromExtension(extension);
        if (TextUtils.isEmpty(mimetype)) {
            mimetype = "application/vnd.android.package-archive";
        }
        request.setMimeType(mimetype);

        long downloadId1 = downloadManager.enqueue(request);
        // Storing the new id lets the receiver recognise this download's completion broadcast and
        // lets the next execute cancel it.
        SharedPreferencesUtil.putLong(context, APK_DOWNLOAD_ID, downloadId1);
    }


    /**
     * 查询下载状态
     *
     * @param downloadManager
     * @param id
     * @param queryField      查询的字段 具体可填 DownloadManager.COLUMN_STATUS、DownloadManager.COLUMN_REASON
     * @return
     */
    public static int queryDownloadStatus(DownloadManager downloadManager, long id, String queryField) {
        // -1 is returned when the id has no row or the query throws; it equals none of the
        // DownloadManager status constants, so callers treat it as an unknown status.
        int result = -1;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                result = c.getInt(c.getColumnIndex(queryField));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * 广播监听下载的各个状态
     */
    class CompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other ids are ignored, and so is the 0 default for a missing extra
            // unless 0 happens to be the stored id.
            long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long downloadId = SharedPreferencesUtil.getLong(context, APK_DOWNLOAD_ID);
            if (completeDownLoadId == downloadId) {
                int downloadStatus = queryDownloadStatus(downloadManager, downloadId, DownloadManager.COLUMN_STATUS);
                if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                    // The stored id is cleared before installing, so a later execute does not
                    // remove this finished download.
                    SharedPreferencesUtil.removeSharedPreferenceByKey(context, APK_DOWNLOAD_ID);
                    context.unregisterReceiver(completeReceiver);
                    try {
                        ToastUtil.showToast(context, "下载完成");
                        // Rebuilt from the public Downloads directory and the fixed name, matching
                        // the destination set in execute.
                        String apkFilePath = new StringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())
                                .append(File.separator)
                                .append(DOWNLOAD_FILE_NAME)
                                .toString();
                        LogUtil.i(TAG, "apkFilePath:" + apkFilePath);
                        boolean installed = install(context, apkFilePath);
                        if (apkDownloadListener != null) {
                            // The path is passed only when install launched the installer; an
                            // empty or missing file gives false and null.
                            apkDownloadListener.onApkDownloadFinished(installed, installed ? apkFilePath : null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (apkDownloadListener != null) {
                            apkDownloadListener.onApkDownloadFinished(false, null);
                        }
                    }
                } else if (downloadStatus == DownloadManager.STATUS_RUNNING) {
                    // While the download is still running, the receiver stays registered and
                    // nothing is reported.
                    LogUtil.i(TAG, "下载中...");
                } else if (downloadStatus == DownloadManager.STATUS_FAILED) {
                    ToastUtil.showToast(context, "下载失败");
                    context.unregisterReceiver(completeReceiver);
                    // The failure reason is read from COLUMN_REASON only to be logged.
                    int reason = queryDownloadStatus(downloadManager, downloadId, DownloadManager.COLUMN_REASON);
                    LogUtil.i(TAG, "下载失败,reson:" + reason);
                    if (apkDownloadListener != null) {
                        apkDownloadListener.onApkDownloadFinished(false, null);
                    }
                } else {
                    ToastUtil.showToast(context, "下载失败");
                    context.unregisterReceiver(completeReceiver);
                    if (apkDownloadListener != null) {
                        apkDownloadListener.onApkDownloadFinished(false, null);
                    }
                }
            }
        }
    }


    public static boolean install(Context context, String filePath) throws Exception {
        LogUtil.e(TAG, "install file: " + filePath);
        Intent i = new Intent(Intent.ACTION_VIEW);
        final File file = new File(filePath);
        // The installer is launched only for a non-empty regular file; a missing file has length
        // 0, so it fails the first check and false is returned.
        if (file.length() > 0 && file.exists() && file.isFile()) {

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.parse("file://" + filePath);
            }

            i.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because the context here may be a receiver context rather than an
            // Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        }
        return false;
    }

    public interface ApkDownloadListener {
        /**
         * apk下载完成
         *
         * @param success  true 成功
         * @param filePath 文件地址
         */
        void onApkDownloadFinished(boolean success, String filePath);
    }

}

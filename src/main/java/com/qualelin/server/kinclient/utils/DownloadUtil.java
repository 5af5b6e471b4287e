/*
 * Downloads a URL into a "file" subfolder of ConfigUtil.FILE_CACHE using OkHttp and reports the
 * outcome through DownloadFinishedListener. downloadFile checks the URL, creates the folder and
 * derives the file name; the private method enqueues the request, so the listener is called later
 * on an OkHttp callback thread, not on the caller's thread.
 */
package com.qualelin.server.kinclient.utils;

import android.text.TextUtils;

import com.qualelin.server.kinclient.config.ConfigUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    /**
     * One of the two methods is called per download attempt; a null listener means the outcome is
     * dropped.
     */
    public interface  DownloadFinishedListener{
        public void onFailure(String errorMessage);
        public void onSuccess(String filePath);
    }

    public static void downloadFile(String url,DownloadFinishedListener listener){

        // A null or empty URL fails at once and synchronously, before any folder is created or
        // request is sent.
        if(TextUtils.isEmpty(url)){
            if(listener!=null){
                listener.onFailure("url is empty");
            }
            return;
        }

        File cacheFile = new File(ConfigUtil.FILE_CACHE, "file");
        if (!cacheFile.exists() || !cacheFile.isDirectory()) {
            cacheFile.mkdirs();
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        downlaodFile(url, new File(cacheFile.getAbsolutePath(), fileName).getAbsolutePath(),listener);
    }

    private static void downlaodFile(String url, final String fileName, final DownloadFinishedListener listener) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(listener!=null){
                    listener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    InputStream inputStream = response.body().byteStream();
                    // Overwrites any existing file with the same name. If reading or writing
                    // throws, the listener is told of the failure.
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(fileName);
                        // Copies the body in chunks of up to 1024 bytes until read returns -1.
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        fos.close();
                        inputStream.close();
                    } catch (IOException e) {
                        if(listener!=null){
                            listener.onFailure(e.getMessage());
                        }
                        return;
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                        response.close();
                    }
                    // Success is reported only after the finally block has closed the stream and
                    // the response.
                    if(listener!=null){
                        listener.onSuccess(fileName);
                    }
                }else{
                    if(listener!=null){
                        // A non-2xx status or a missing body is reported with the HTTP reason
                        // phrase, which can be empty.
                        listener.onFailure(response.message());
                    }
                    response.close();
                }
            }
        });

    }
}

/*
 * Collects bitmaps and file paths queued under caller-chosen indexes and uploads each kind as one
 * multipart/form-data POST on a background thread. It then reports one result per queued item
 * through OnUploadFinishedListener. Each add call restarts a 300 ms timer on mHandler, so items
 * added close together go out in a single request. The batch methods snapshot and clear the
 * pending lists on the handler's thread before starting the worker. The worker writes
 * boundary-delimited parts, parses the JSON reply into a comma-separated list of URLs, matches
 * them to items by position, and posts result Messages back to mHandler. init must run before the
 * timer fires, because the worker reads mUrl and mHeaders at the start of its run.
 */
package com.velbelia.tools.upload;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velbelia.tools.utils.ConvertUtil;
import com.velbelia.tools.utils.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class description:批量图片上传<br>
 */
public class UploadUtils {
    private static final String TAG = "UploadUtils";

    /**
     * Receives one callback per queued item; destroy clears it, and handleMessage then drops any
     * results that still arrive.
     */
    private OnUploadFinishedListener mListener;

    private static final String DEFAULT_CHARSET = "utf-8";
    private static final String PREFIX = "--";
    private static final String LINEEND = "\r\n";
    /**
     * Used for both the connect and the read timeout, in milliseconds, so each may take up to 60
     * 000 ms.
     */
    private static final int DEFAULT_TIMEOUT = 60 * 1000;
    /**
     * Raised by each addUploadTask and lowered in handleMessage, so it returns to zero once a
     * result message has been handled for every queued item.
     */
    private int taskCount = 0;//当前上传任务量
    private String mUrl;
    private Map<String, String> mHeaders;
    /**
     * Caller indexes for pending bitmaps, echoed back as Message.what so the listener can tell
     * which item a result belongs to.
     */
    private List<Integer> mIndexs = new ArrayList<>();
    /**
     * mFileIndexs and mFilepaths are parallel lists: position i of each describes the same queued
     * file until batchUploadFile snapshots and clears both.
     */
    private List<Integer> mFileIndexs = new ArrayList<>();
    private List<Bitmap> mBitmaps = new ArrayList<>();
    private List<String> mFilepaths = new ArrayList<>();


    /**
     * index is the value passed to addUploadTask; url is one entry of the server's comma-separated
     * reply on success and null on failure.
     */
    public interface OnUploadFinishedListener {
        void onUploadFinished(int index, boolean success, String url);
    }

    /**
     * Each runnable is one instance kept for the object's life, so removeCallbacks in the add
     * methods can find and cancel the copy posted earlier.
     */
    public UploadUtils(OnUploadFinishedListener listener) {
        mListener = listener;
        mBitmapRunnable = new Runnable() {
            @Override
            public void run() {
                batchUploadBitmap();
            }
        };
        mFileRunnable = new Runnable() {
            @Override
            public void run() {
                batchUploadFile();
            }
        };
    }

    /**
     * Stores the endpoint and the extra request headers read by the next batch; a URL starting
     * with "https" selects the HTTPS connection path.
     */
    public void init(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    /**
     * 添加上传文件
     * @param index 索引
     * @param bitmap
     */
    public void addUploadTask(int index, Bitmap bitmap) {
        // Counted before posting, so isTaskFinished turns false at once, even while the batch is
        // still waiting on the timer.
        ++taskCount;
        mIndexs.add(index);
        mBitmaps.add(bitmap);
        // Cancel then re-post: adds at 0, 100 and 250 ms lead to one run at 550 ms that uploads
        // all three bitmaps in one request.
        mHandler.removeCallbacks(mBitmapRunnable);
        mHandler.postDelayed(mBitmapRunnable, 300);
    }

    public void addUploadTask(int index, String filepath) {
        ++taskCount;
        mFileIndexs.add(index);
        mFilepaths.add(filepath);
        // Same debounce as the bitmap overload but with its own lists and runnable, so files and
        // bitmaps always go out in separate requests.
        mHandler.removeCallbacks(mFileRunnable);
        mHandler.postDelayed(mFileRunnable, 300);
    }

    /**
     * Drops pending batch runnables and undelivered result messages; after this mHandler is null,
     * so workers still running skip sending their results.
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mListener = null;
    }

    /**
     * True when no queued item is still waiting for its result; it also reads true before anything
     * has been added.
     */
    public boolean isTaskFinished() {
        return taskCount == 0;
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs UploadUtils; the batch runnables and the listener callbacks both run on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message carries one item's result, so one decrement per message keeps taskCount
            // in step with the adds.
            --taskCount;
            if (mListener != null) {
                // arg1 is a status set by the batch workers, 200 for an item that got a URL and
                // 500 otherwise; it is not the HTTP status code.
                if (msg.arg1 == 200) {
                    mListener.onUploadFinished(msg.what, true, (String) msg.obj);
                } else {
                    mListener.onUploadFinished(msg.what, false, null);
                }
            }
        }
    };

    private Runnable mBitmapRunnable;
    private Runnable mFileRunnable;

    /**
     * Accepts two reply shapes: status 200 with the URL list under data, or code 200 with it under
     * fileName. Any other reply, a missing key, or unparsable JSON gives null, and the callers
     * then report every item in the batch as failed.
     */
    private String parseResult(String result) {
        if (result == null) {
            return null;
        }
        String url = null;
        try {
            JSONObject jobj = new JSONObject(result);
            if (jobj.optInt("status") == 200) {
                url = jobj.optString("data", null);
            } else if (jobj.optInt("code") == 200) {
                url = jobj.optString("fileName", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Runs on the handler's thread, so the snapshot and clear happen there; the worker touches
     * only its own copies, and items added after the clear form a new batch.
     */
    private void batchUploadBitmap() {
        LogUtil.e(TAG, "batchUploadBitmap: size=" + mBitmaps.size());
        final List<Integer> indexs = new ArrayList<>(mIndexs);
        final List<Bitmap> bitmaps = new ArrayList<>(mBitmaps);
        mIndexs.clear();
        mBitmaps.clear();
        new Thread() {
            @Override
            public void run() {
                String url = mUrl;
                Map<String, String> headers = mHeaders;
                // Form fields sent ahead of the images; type is 1 here and 2 in the file batch,
                // and the other two fields match.
                Map<String, String> params = new HashMap<>();
                params.put("type", "1");
                params.put("fileDesc", "");
                params.put("system", "2");
                // Every image part is sent under this same form field name.
                String filename = "files";
                String result = uploadBitmaps(url, headers, params, DEFAULT_CHARSET, filename, null, bitmaps);
                LogUtil.e(TAG, "upload Bitmaps ret: " + result);

                String[] urls = null;
                String urlStr = parseResult(result);
                // URLs are matched to items by position: with 3 bitmaps and a reply of "a,b",
                // items 0 and 1 get a and b, and item 2 is reported as failed.
                if (!TextUtils.isEmpty(urlStr)) {
                    urls = urlStr.split(",");
                }

                for (int i=0; i<bitmaps.size(); i++) {
                    // The i-th entry of indexs is the caller's index for the i-th item in this
                    // batch, so mIndexs and mBitmaps must grow and be cleared together.
                    int index = indexs.get(i);
                    String url2 = null;
                    if (urls != null && i < urls.length) {
                        url2 = urls[i];
                    }
                    LogUtil.e(TAG, "upload Bitmap ret: " + index + ", " + url2);
                    // A failed request, a null result, or too few URLs all produce arg1 500 with
                    // no obj.
                    Message msg = new Message();
                    if (url2 == null) {
                        msg.what = index;
                        msg.arg1 = 500;
                    } else {
                        msg.what = index;
                        msg.arg1 = 200;
                        msg.obj = url2;
                    }
                    // Read once into a local, because destroy may set mHandler to null on the
                    // other thread between the check and the send.
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            }
        }.start();
    }

    /**
     * Same flow as batchUploadBitmap for queued paths; if any path in the batch is not an existing
     * regular file, uploadFiles returns null and every item in the batch is reported as failed.
     */
    private void batchUploadFile() {
        LogUtil.e(TAG, "batchUploadFile: size=" + mFilepaths.size());
        final List<Integer> indexs = new ArrayList<>(mFileIndexs);
        final List<String> filepaths = new ArrayList<>(mFilepaths);
        mFileIndexs.clear();
        mFilepaths.clear();
        new Thread() {
            @Override
            public void run() {
                String url = mUrl;
                Map<String, String> headers = mHeaders;
                Map<String, String> params = new HashMap<>();
                params.put("type", "2");
                params.put("fileDesc", "");
                params.put("system", "2");
                String filename = "files";
                String result = uploadFiles(url, headers, params, DEFAULT_CHARSET, filename, filepaths);
                LogUtil.e(TAG, "upload files ret: " + result);

                String[] urls = null;
                String urlStr = parseResult(result);
                if (!TextUtils.isEmpty(urlStr)) {
                    urls = urlStr.split(",");
                }

                // Loops over the snapshot size, so a result goes out for every queued path even
                // when urls is null.
                for (int i=0; i<filepaths.size(); i++) {
                    int index = indexs.get(i);
                    String url2 = null;
                    if (urls != null && i < urls.length) {
                        url2 = urls[i];
                    }
                    LogUtil.e(TAG, "upload file ret: " + index + ", " + url2);
                    Message msg = new Message();
                    if (url2 == null) {
                        msg.what = index;
                        msg.arg1 = 500;
                    } else {
                        msg.what = index;
                        msg.arg1 = 200;
                        msg.obj = url2;
                    }
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            }
        }.start();
    }

    /**
     * Returns the raw response body on HTTP 200. It returns null on empty arguments, on connection
     * setup failure, on any I/O error, and on any other status code.
     */
    private static String uploadBitmaps(String url, Map<String, String> headers, Map<String, String> params, String encode, String filename, String filepath, List<Bitmap> bitmaps) {
        // 单纯参数空判断，可根据自身业务逻辑扩展
		if (url == null || url.isEmpty() || bitmaps == null || bitmaps.isEmpty()) {
			return null;
		}

		// A fresh random boundary for each request; the same value goes in the Content-Type header
		// and before every part, so the server can split the body.
		final String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn;
        if (isHttps(url)) {
            conn = initPostHttps(url, headers, encode, boundary);
        } else {
            conn = initPostHttp(url, headers, encode, boundary);
        }
        if (conn == null) {
			return null;
		}

		try {
            LogUtil.e(TAG, "initPostHttp: " + System.currentTimeMillis());
            // Getting the output stream connects; parts are then written in order: the form
            // fields, one part per bitmap, and the closing boundary.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // 写入普通参数
            writeStreamWhitParams(dos, params, encode, boundary);

            // 写入文件数据
            for (Bitmap bitmap : bitmaps) {
                // The part's file name comes from the clock in milliseconds, so a reading of 12345
                // gives 12345.png.
                String name = String.format("%d.png", System.currentTimeMillis());
                writeStreamWhitBitmap(dos, filename, name, bitmap, encode, boundary);
            }

            // 写入结束标志
            writeStreamEnd(dos, boundary);
			dos.flush();
			// The body must be complete and closed before getResponseCode, which waits for the
			// server's reply.
			dos.close();

            LogUtil.e(TAG, "getResponseCode: " + System.currentTimeMillis());
			int code = conn.getResponseCode();
			LogUtil.e(TAG, "response code: " + code + ", " + System.currentTimeMillis());
			if (code == HttpURLConnection.HTTP_OK) {
				String result = readStreamAsString(conn.getInputStream(), encode);
				LogUtil.e(TAG, "readStreamAsString: " + System.currentTimeMillis());
				return result;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit path, including the return of the response body inside the try
			// block.
			conn.disconnect();
		}
		return null;
    }

    /**
     * Checks every path before connecting, so one bad path aborts the whole request with no
     * network traffic.
     */
    private static String uploadFiles(String url, Map<String, String> headers, Map<String, String> params, String encode, String filename, List<String> filepaths) {
        // 单纯参数空判断，可根据自身业务逻辑扩展
        if (url == null || url.isEmpty() || filepaths == null || filepaths.isEmpty()) {
            return null;
        }

        List<File> files = new ArrayList<>();
        for (String filepath : filepaths) {
            File file = new File(filepath);
            if (!file.isFile() || !file.exists()) {
                return null;
            }
            files.add(file);
        }

        final String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn;
        if (isHttps(url)) {
            conn = initPostHttps(url, headers, encode, boundary);
        } else {
            conn = initPostHttp(url, headers, encode, boundary);
        }
        if (conn == null) {
            return null;
        }

        try {
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // 写入普通参数
            writeStreamWhitParams(dos, params, encode, boundary);

            // 写入文件数据
            for (File file : files) {
                writeStreamWhitFile(dos, filename, file, encode, boundary);
            }

            // 写入结束标志
            writeStreamEnd(dos, boundary);
            dos.flush();
            dos.close();

            int code = conn.getResponseCode();
            LogUtil.e(TAG, "response code: " + code);
            if (code == HttpURLConnection.HTTP_OK) {
                return readStreamAsString(conn.getInputStream(), encode);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            conn.disconnect();
        }
        return null;
    }

    /**
     * Single-bitmap form of uploadBitmaps; here filepath is passed through as the file name in the
     * part header.
     */
    private static String uploadBitmap(String url, Map<String, String> headers, Map<String, String> params, String encode, String filename, String filepath, Bitmap bitmap) {
        // 单纯参数空判断，可根据自身业务逻辑扩展
        if (url == null || url.isEmpty() || bitmap == null) {
            return null;
        }

        final String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn;
        if (isHttps(url)) {
            conn = initPostHttps(url, headers, encode, boundary);
        } else {
            conn = initPostHttp(url, headers, encode, boundary);
        }
        if (conn == null) {
            return null;
        }

        try {
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // 写入普通参数
            writeStreamWhitParams(dos, params, encode, boundary);

            // 写入文件数据
            writeStreamWhitBitmap(dos, filename, filepath, bitmap, encode, boundary);

            // 写入结束标志
            writeStreamEnd(dos, boundary);
            dos.flush();
            dos.close();

            int code = conn.getResponseCode();
            LogUtil.e(TAG, "response code: " + code);
            if (code == HttpURLConnection.HTTP_OK) {
                return readStreamAsString(conn.getInputStream(), encode);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            conn.disconnect();
        }
        return null;
    }

    /**
     * Single-file form of uploadFiles with the same contract: the body on HTTP 200, null on any
     * failure.
     */
    private static String uploadFile(String url, Map<String, String> headers, Map<String, String> params, String encode, String filename, String filepath) {
        // 单纯参数空判断，可根据自身业务逻辑扩展
		if (url == null || url.isEmpty() || filepath == null) {
			return null;
		}

		File file = new File(filepath);
		if (!file.isFile() || !file.exists()) {
			return null;
		}

		final String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn;
        if (isHttps(url)) {
            conn = initPostHttps(url, headers, encode, boundary);
        } else {
            conn = initPostHttp(url, headers, encode, boundary);
        }
        if (conn == null) {
			return null;
		}

		try {
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // 写入普通参数
            writeStreamWhitParams(dos, params, encode, boundary);

            // 写入文件数据
            writeStreamWhitFile(dos, filename, file, encode, boundary);

            // 写入结束标志
            writeStreamEnd(dos, boundary);
			dos.flush();
			dos.close();

			int code = conn.getResponseCode();
			LogUtil.e(TAG, "response code: " + code);
			if (code == HttpURLConnection.HTTP_OK) {
				return readStreamAsString(conn.getInputStream(), encode);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			conn.disconnect();
		}
		return null;
    }

    /**
     * Writes all fields in one write call. Each part is a boundary line, a disposition naming the
     * key, a text content type, a blank line, the value and a CRLF. With no params nothing is
     * written, and the file parts follow the request start directly.
     */
    private static void writeStreamWhitParams(DataOutputStream dos, Map<String, String> params, String encode, String boundary) throws IOException {
		// 单纯参数空判断，可根据自身业务逻辑扩展
		if (dos == null || params == null || params.isEmpty()) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(PREFIX);
			sb.append(boundary);
			sb.append(LINEEND);
			sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINEEND);
			sb.append("Content-Type: text/plain; charset=" + encode + LINEEND);
			sb.append("Content-Transfer-Encoding: 8bit" + LINEEND);
			sb.append(LINEEND);
			sb.append(entry.getValue());
			sb.append(LINEEND);
		}
		// getBytes here uses the platform default charset, not encode, to turn this header text
		// into bytes.
		dos.write(sb.toString().getBytes());
	}

	/**
	 * filename is the form field name, while filepath is what the server receives as the file's
	 * name.
	 */
	private static void writeStreamWhitBitmap(DataOutputStream dos, String filename, String filepath, Bitmap bitmap, String encode, String boundary) throws IOException {
		// 单纯参数空判断，可根据自身业务逻辑扩展
		if (dos == null || bitmap == null) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(PREFIX);
		sb.append(boundary);
		sb.append(LINEEND);
		sb.append("Content-Disposition: form-data; name=\"" + filename + "\"; filename=\"" + filepath + "\"" + LINEEND);
		sb.append("Content-Type: application/octet-stream; charset=" + encode + LINEEND);
		sb.append(LINEEND);
		dos.write(sb.toString().getBytes());

        // 写入文件流-bitmap 直接转成byte
        byte[] data = ConvertUtil.bitmap2Bytes(bitmap);
        LogUtil.e(TAG, "bytes: " + data.length);
        dos.write(data);

		// The trailing CRLF ends the part body, so the next boundary line starts on its own line.
		sb.delete(0, sb.length());
		sb.append(LINEEND);
		dos.write(sb.toString().getBytes());
	}

	/**
	 * Streams the file in 1024-byte chunks rather than loading it whole; only the file's base name
	 * goes in the header.
	 */
	private static void writeStreamWhitFile(DataOutputStream dos, String filename, File file, String encode, String boundary) throws IOException {
		// 单纯参数空判断，可根据自身业务逻辑扩展
		if (dos == null || file == null) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(PREFIX);
		sb.append(boundary);
		sb.append(LINEEND);
		sb.append("Content-Disposition: form-data; name=\"" + filename + "\"; filename=\"" + file.getName() + "\"" + LINEEND);
		sb.append("Content-Type: application/octet-stream; charset=" + encode + LINEEND);
		sb.append(LINEEND);
		dos.write(sb.toString().getBytes());

		// 写入文件流
		InputStream is = new FileInputStream(file);
		try {
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = is.read(buff)) != -1) {
				dos.write(buff, 0, len);
			}
		} finally {
			// Closed in finally, so a write failure on dos still releases the file.
			is.close();
		}

		sb.delete(0, sb.length());
		sb.append(LINEEND);
		dos.write(sb.toString().getBytes());
	}

	/**
	 * The closing delimiter is the boundary with -- on both sides; the server relies on it to know
	 * the multipart body is complete.
	 */
	private static void writeStreamEnd(DataOutputStream dos, String boundary) throws IOException {
		// 单纯参数空判断，可根据自身业务逻辑扩展
		if (dos == null) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(PREFIX);
		sb.append(boundary);
		sb.append(PREFIX);
		sb.append(LINEEND);
		dos.write(sb.toString().getBytes());
	}

	/**
	 * Returns the whole body decoded with encode; a null or empty encode yields null rather than
	 * an exception.
	 */
	private static String readStreamAsString(InputStream is, String encode) throws IOException {
		// 单纯参数空判断，可根据自身业务逻辑扩展
		if (is == null || encode == null || encode.isEmpty()) {
			return null;
		}

		StringWriter writer = new StringWriter();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(is, encode));
			int len = 0;
			char[] buff = new char[1024];
			while ((len = br.read(buff)) > 0) {
				writer.write(buff, 0, len);
			}
			return writer.toString();
		} finally {
			is.close();
			if (br != null) {
				br.close();
			}
			writer.close();
		}
	}

	/**
	 * Case-sensitive prefix test; the result picks which init method, and so which connection
	 * class, is used.
	 */
	private static boolean isHttps(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith("https");
    }

	/**
	 * Configures the request without connecting; the connection opens when the caller asks for its
	 * output stream. Returns null if the URL is malformed or the connection cannot be opened.
	 */
	private static HttpURLConnection initPostHttp(String url, Map<String, String> headers, String encode, String boundary) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(DEFAULT_TIMEOUT);
			conn.setReadTimeout(DEFAULT_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", encode);
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			// TOKEN相关，根据自身业务扩展
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
			return conn;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Same setup as initPostHttp; the cast holds because callers reach this method only when
     * isHttps is true.
     */
    private static HttpsURLConnection initPostHttps(String url, Map<String, String> headers, String encode, String boundary) {
        try {
            HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(DEFAULT_TIMEOUT);
            conn.setReadTimeout(DEFAULT_TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", encode);
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            // TOKEN相关，根据自身业务扩展
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            return conn;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the TLS context cannot be created or initialized.
     */
    private static SSLSocketFactory getSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // default trust managers keep certificate validation
            sslContext.init(null, null, null);
            SSLSocketFactory factory = sslContext.getSocketFactory();
            return factory;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each verify call delegates to the default verifier in effect at that moment, so it accepts
     * exactly what the default accepts.
     */
    private static HostnameVerifier getHostnameVerifier() {
        HostnameVerifier hv = new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
        return hv;
    }

}

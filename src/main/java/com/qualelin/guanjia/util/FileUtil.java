/*
 * Groups file helpers around a few storage roots. PATH is an app folder on external storage that
 * is fixed when the class loads. The cache folders prefer <external storage>/<package>/cache when
 * media is mounted and fall back to the app's internal cache otherwise. Most helpers log failures
 * and return null, false or an empty string, while save and getResourseCacheFile throw IOException
 * instead. downLoad copies an HTTP response into PATH on its own thread and reports through
 * DownloadFileListener, and doShare sends a local file to a WeChat chat after existence, install
 * and size checks.
 */
package com.qualelin.guanjia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.qualelin.guanjia.CmkjMao;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件操作类
 *
 */

public class FileUtil
{

    /**
     * Subfolder names passed as cache_path to the cache-directory helpers; FOLD_APK_DOWNLOAD is
     * the one clearApkDownloadPath empties.
     */
    public static final String FOLD_API = "api";//接口数据缓存
    public static final String FOLD_IMAGES = "images"; //图片文件 IconCache
    public static final String FOLD_OBJECT = "object"; //对象缓存
    public static final String FOLD_ACACHE = "acache"; //键值对以及String数据缓存
    public static final String FOLD_APK_DOWNLOAD = "apk";//更新apk文件夹
    public static final String FOLD_PHOTO_CUT = "cut";// 截图文件

    private static final String SDCARD = "/sdcard";
    private static final String SDCARD_MNT = "/mnt/sdcard";
    /**
     * Evaluated once at class load and ends with a slash, so callers append a bare file name, e.g.
     * PATH + "a.apk".
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "mgjapp/";

    /**
     * 判断SDCard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
     *
     * @return
     */
    public static boolean isExistSDCard()
    {
        // Only MEDIA_MOUNTED counts; read-only or removed media returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /****
     * ｛功能描述｝获取资源的缓存文件夹 : 优先外置存储
     *
     *
     * @return
     */
    public static File getResourseCacheDir(Context context, String cache_path)
    {
        String cachePath;
        // Example: cache_path "images" gives <external storage>/<package>/cache/images when
        // mounted, else <internal cache>/images.
        if (isExistSDCard())
        {
            // <外部存储>/<package_name>/cache/
            cachePath = getExternalCacheDir(context).getPath();
        }
        else
        {
            //					/data/data/<application package>/cache
            cachePath = context.getCacheDir().getPath();
        }
        File file = new File(cachePath + File.separator + cache_path);
        if (!file.exists())
        {
            // mkdirs also creates the package and cache folders that the single-level mkdir in
            // getExternalCacheDir cannot make. Its result is not checked, so the returned File may
            // not exist.
            file.mkdirs();
        }
        return file;
    }

    /****
     * {功能描述}获取数据的缓存文件夹 : 使用内置缓存目录
     *
     *
     * @return
     */
    public static File getDataCacheDir(Context context, String cache_path)
    {
        String cachePath;
        // /data/data/<application package>/cache
        cachePath = context.getCacheDir().getPath();
        // Unlike getResourseCacheDir, this never looks at external storage, so the folder stays in
        // the app's internal cache whatever the media state.
        File file = new File(cachePath + File.separator + cache_path);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取资源缓存文件
     *
     * @param context
     * @param cache_path 缓存目录
     * @param fileName   文件名
     * @return 缓存文件路径
     */
    public static File getResourseCacheFile(Context context, String cache_path, String fileName) throws IOException
    {
        String cachePath;
        // Uses the same root choice as getResourseCacheDir, but the folder is created before the
        // file so that createNewFile has a parent.
        if (isExistSDCard())
            cachePath = getExternalCacheDir(context).getPath();
        else
            cachePath = context.getCacheDir().getPath();

        File file = new File(cachePath + File.separator + cache_path);
        if (!file.exists())
            file.mkdirs();

        File picFile = new File(file.getPath() + File.separator + fileName);
        // An existing file is returned untouched, not truncated; an IOException from createNewFile
        // propagates to the caller.
        if (!picFile.exists())
        {
            //文件不存在、则创建一个
            picFile.createNewFile();
            Log.e("TAG", "createNewFile is true");
        }

        return picFile;

    }


    /****
     * {功能描述}深度删除文件夹
     */
    public static void deleteFold(File fileFolder)
    {
        // A null or non-directory argument does nothing.
        if (fileFolder != null && fileFolder.isDirectory())
        {
            // listFiles gives null when the listing fails; an empty folder gives an empty array
            // and the loop simply does nothing.
            File[] files = fileFolder.listFiles();

            if (files == null)
            {
                return;// 如果目录是空的，直接return
            }

            for (File file : files)
            {
                // Only files are deleted: the recursion empties each subfolder, but the folders
                // themselves, and fileFolder, remain.
                if (file.isDirectory())
                    deleteFold(file);
                else
                    file.delete();
            }
        }
    }

    /*** 清除apk下载路径下的所有文件 */
    public static void clearApkDownloadPath(Context context)
    {
        File file = getResourseCacheDir(context, FOLD_APK_DOWNLOAD);
        if (file != null)
        {
            if (file.isDirectory())
            {
                // Only direct children are deleted; a subfolder that still holds files is left,
                // since File.delete removes only empty folders.
                File[] files = file.listFiles();
                if (files == null)
                    return;// 如果目录是空的，直接return
                else
                {
                    for (File file2 : files)
                    {
                        file2.delete();
                    }
                }
            }
        }
    }

    /****
     * {功能描述}保存bitmap到指定文件(imageView转换bitmap时,需要bitmap.setDrawsCacheEnabled(true))
     */
    public static void saveBitmap(Bitmap bm, File file)
    {
        BufferedOutputStream bos = null;
        try
        {
            // FileOutputStream creates or truncates the target; the parent folder must already
            // exist.
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality argument 90 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, bos);// PNG-无损压缩-参数100-90
            bos.flush();
            bos.close();
            // The bitmap is recycled after a successful write, so the caller must not draw or
            // reuse bm afterwards; if an exception is thrown first, it is left alive.
            bm.recycle();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closes the stream when compress or flush threw before the explicit close.
            closeQuietly(bos);
        }
    }

    /**
     * A close that accepts null and logs an IOException instead of throwing; the finally blocks
     * here use it.
     */
    private static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    // <外部存储>/<package_name>/cache/
    private static File getExternalCacheDir(Context context)
    {
        // mkdir creates only the last level, so this folder appears only if <external
        // storage>/<package> already exists; callers that need it follow with mkdirs.
        File appCacheDir = new File(Environment.getExternalStorageDirectory().getPath()
                + File.separator + context.getPackageName() + "/cache/");
        if (!appCacheDir.exists())
        {
            appCacheDir.mkdir();
        }
        return appCacheDir;
    }

    /**
     * 写Inputstream到文件去
     *
     * @param input
     * @param filePathName
     * @param contentLength
     */
    public static boolean save(InputStream input, String filePathName, long contentLength) throws IOException
    {
        // Copies input to filePathName in 1024-byte chunks and counts the bytes. The caller keeps
        // ownership of input, which is not closed here.
        int count = 0;
        FileOutputStream fos = null;
        try
        {
            byte[] buff = new byte[1024];
            fos = new FileOutputStream(new File(filePathName));
            int len = 0;
            while ((len = input.read(buff)) > 0)
            {
                fos.write(buff, 0, len);
                count += len;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            //done and error
            if (count != contentLength)
            {
                // This runs in finally, so the check also follows a failed copy, and its exception
                // replaces the one rethrown above. Example: contentLength 5000 with 4096 bytes
                // read throws; an unknown length such as -1 never matches the count.
                throw new IOException("下载不完整，应下" + contentLength + ", 实下" + count);
            }

        }
        return true;
    }

    /**
     * 如果本地不存在文件，则创建文件
     *
     * @param file
     * @return
     */
    private static boolean createFile(String file)
    {
        // Makes sure a path can be written to: returns true when the file already exists or
        // createNewFile made it.
        File f = new File(file);
        boolean isUnSDcard = false;

        if (!f.exists())
        {
            if (!f.getParentFile().exists())
            {
                // When the parent is missing, only the folders are made and their mkdirs result is
                // returned; the file itself is then created by the FileOutputStream in saveBitmap.
                isUnSDcard = f.getParentFile().mkdirs();
            }
            else
            {
                try
                {
                    isUnSDcard = f.createNewFile();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    isUnSDcard = true;
                }
            }
        }
        else
        {
            isUnSDcard = true;
        }
        return isUnSDcard;
    }

    /**
     * 获取图片的后缀名
     *
     * @param picName
     * @return
     */
    private static String getPicName(String picName)
    {

        String name = "";
        if (TextUtils.isEmpty(picName))
        {
            return "";
        }
        // Returns the text after the last dot, e.g. "a.b.png" gives "png"; with no dot,
        // lastIndexOf is -1, so the whole name comes back.
        name = picName.substring(picName.lastIndexOf(".") + 1);
        return name;
    }

    /**
     * Content Uri to 绝对路径
     *
     * @param activity
     * @param uri
     * @return 查询不到时返回空字符串
     * @description ex: content://media/external/images/media
     */
    private static String getAbsoluteImagePath(Activity activity, Uri uri)
    {
        String imagePath = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity's lifecycle, which closes it, so it is not
        // closed here.
        Cursor cursor = activity.managedQuery(uri, proj, null, null, null);

        if (cursor != null)
        {
            // Returns the empty string when the query yields no cursor or no rows.
            if (cursor.getCount() > 0 && cursor.moveToFirst())
            {

                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                imagePath = cursor.getString(columnIndex);
            }
        }
        return imagePath;
    }

    /**
     * 非标准 Uri to 绝对路径
     *
     * @param uriFile
     * @return 不匹配时返回 null
     */
    private static String getAbsolutePathFromNoStandardUri(Uri uriFile)
    {
        String uriString = Uri.encode(uriFile.toString());

        String filePre = "f:///sdcard" + File.separator;
        String filePreMnt = "f:///mnt/sdcard" + File.separator;

        String fileDecode = null;
        // Returns null when the encoded string is empty or matches neither prefix.
        if (!TextUtils.isEmpty(uriString))
        {

            if (uriString.startsWith(filePre))
            {
                fileDecode = Environment.getExternalStorageDirectory().getPath()
                        + File.separator + uriString.substring(filePre.length());

            }
            else if (uriString.startsWith(filePreMnt))
            {
                fileDecode = Environment.getExternalStorageDirectory().getPath()
                        + File.separator + uriString.substring(filePreMnt.length());
            }
        }
        return fileDecode;
    }

    /**
     * 删除图片
     *
     * @param context
     * @param path
     */
    public static void detelePic(Context context, String path)
    {
        File file = new File(path);

        // Nothing happens when the file is already gone, so a MediaStore row for a missing file is
        // kept.
        if (file.exists())
        {
            file.delete();
            // Removes the media index row whose _data column equals path, so gallery queries stop
            // returning the deleted image.
            context.getContentResolver().delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "_data=?",
                    new String[]{path}
            );
        }
    }

    /**
     * 保存裁切的图片
     *
     * @param bitmap
     * @param filePath 拼入文件名中的内容
     * @return 保存的文件路径
     */
    public static String saveBitmap(Bitmap bitmap, String filePath)
    {
        String pathStr = "";
        // Starts at PATH and switches to <data directory>/data/ when external storage is not
        // mounted.
        String dir = PATH;
        String stats = Environment.getExternalStorageState();
        if (TextUtils.isEmpty(stats) || !stats.equals(Environment.MEDIA_MOUNTED))
        {
            // 路径
            File sdcard = Environment.getDataDirectory();
            String path = sdcard.getAbsolutePath() + "/data/";
            File dirsAgain = new File(path);
            if (!dirsAgain.exists())
            {
                dirsAgain.mkdirs();
            }
            dir = path;
        }
        else
        {
            // 路径
            File dirs = new File(PATH);
            if (!dirs.exists())
            {
                dirs.mkdirs();
            }
        }
        // A new SimpleDateFormat is made on each call, since instances keep mutable state and are
        // not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        pathStr += "app_crop";
        pathStr += sdf.format(new Date());
        // The name is "app_crop" plus a 14-digit timestamp plus ".<filePath>.jpg". Two saves in
        // the same second with the same filePath share a name, and the second overwrites the
        // first. The directory of the branch that ran above is then prefixed.
        pathStr = pathStr + "." + filePath + ".jpg";

        // 路径
        pathStr = dir + pathStr;

        // 判断文件创建结果
        boolean mesg = createFile(pathStr);
        // Unlike the File overload, this one writes JPEG at quality 80 and does not recycle the
        // bitmap, which stays owned by the caller.
        boolean saved = false;

        // 如果创建成功，则保存图片
        if (mesg)
        {
            BufferedOutputStream bos = null;
            try
            {
                bos = new BufferedOutputStream(new FileOutputStream(pathStr));
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
                // If compress returns false, saved stays false, so an unencodable bitmap also
                // yields the empty string.
                saved = compressed;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                closeQuietly(bos);
            }
        }
        // An empty string is returned when creation or compression did not succeed.
        return saved ? pathStr : "";
    }


    /**
     * 文件转为base 64
     */
    @SuppressWarnings("resource")
    public static String file2Base64(String path)
    {
        // 文件转为base 64
        FileInputStream inputFile = null;
        try
        {
            // A missing file returns null before any reading.
            inputFile = new FileInputStream(
                    path);
        }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n = 0;
        try
        {
            // A read error stops the copy, and the bytes read so far are still encoded.
            while ((n = inputFile.read(buffer)) != -1)
            {
                bos.write(buffer, 0, n);
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            closeQuietly(inputFile);
        }
        // Base64.DEFAULT inserts line breaks into the output, unlike NO_WRAP.
        String base64Profile = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        return base64Profile;
    }

    /**
     * 功能：下载文件到 PATH 目录
     *
     * @param path
     * @param fileName
     * @param listener
     */
    public static void downLoad(final String path, final String fileName,
                                final DownloadFileListener listener)
    {

        // The work runs on a new thread, so both listener callbacks arrive off the main thread,
        // and any UI change in them must be posted to it.
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                HttpURLConnection conn = null;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try
                {
                    URL url = new URL(path);

                    conn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 50,000 ms, i.e. 50 seconds.
                    conn.setReadTimeout(50000);
                    conn.setConnectTimeout(50000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");
                    // Any status other than 200 is reported through downloadFail.
                    if (conn.getResponseCode() == 200)
                    {
                        inputStream = conn.getInputStream();
                        if (inputStream != null)
                        {
                            // 路径
                            File dirs = new File(PATH);
                            if (!dirs.exists())
                            {
                                dirs.mkdirs();
                            }

                            // An existing file with the same name is truncated and overwritten.
                            fileOutputStream = new FileOutputStream(new File(PATH
                                    + fileName));
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = inputStream.read(buffer)) != -1)
                            {
                                fileOutputStream.write(buffer, 0, len);
                            }

                            listener.downloadSuccess(PATH + fileName);
                        }
                        if (fileOutputStream != null)
                        {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    }
                    else
                    {
                        listener.downloadFail();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any exception in the block, including one thrown by downloadSuccess itself,
                    // ends here and triggers downloadFail.
                    listener.downloadFail();
                }
                finally
                {
                    // Streams and the connection are released on every path, including the 200
                    // case where the output was already closed.
                    closeQuietly(fileOutputStream);
                    closeQuietly(inputStream);
                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                }

            }
        }).start();
    }

    /**
     * 以文件形式分享给微信好友
     */
    public static boolean doShare(Context context, File localPath, String title)
    {

        // The checks run in order: file exists, WeChat installed, then size limit; only the first
        // and last show a toast.
        if (!localPath.exists())
        {
            ToastUtil.shortShow("文件不存在");
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, CmkjMao.APP_ID);
        api.registerApp(CmkjMao.APP_ID);
        String real_path = "";
        if (!api.isWXAppInstalled())
        {
            return false;
        }

        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly that size passes.
        if (localPath.length() > 10 * 1024 * 1024)
        {
            ToastUtil.shortShow("文件超过10M");
            return false;
        }

        /* 微信版本支持且系统不低于 Android N 时通过 FileProvider 共享 */
        if (checkVersionValid(context) && checkAndroidNotBelowN())
        {
            // The authority is the package name, so the app's FileProvider must be declared with
            // that authority. getUriForFile sits outside the try, and it throws
            // IllegalArgumentException for a file that is not under the provider's configured
            // paths.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), localPath);
            // Grants the WeChat package read access to the content URI so it can open the file.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            real_path = uri.toString();
        }
        else
        {
            // Older WeChat or Android versions receive the raw absolute path instead.
            real_path = localPath.getAbsolutePath();
        }
        try
        {
            WXFileObject file = new WXFileObject();
            file.filePath = real_path;
            WXMediaMessage msg = new WXMediaMessage(file);
            msg.title = title;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
            // True means the request was handed to sendReq; sendReq's own result is not checked.
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 输入流转为字节数组
     *
     * @param path 文件路径
     * @return 字节数组
     */
    public static byte[] inputStreamToByte(String path)
    {
        FileInputStream bis = null;
        ByteArrayOutputStream bos = null;
        try
        {
            // Reads the file into memory one byte at a time; any exception, including a missing
            // file, returns null.
            bis = new FileInputStream(path);
            bos = new ByteArrayOutputStream();
            int ch;
            while ((ch = bis.read()) != -1)
            {
                bos.write(ch);
            }
            byte[] data = bos.toByteArray();
            bos.close();
            return data;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            closeQuietly(bis);
        }
    }

    /**
     * 检查微信版本是否支持 FileProvider 方式分享
     */
    private static boolean checkVersionValid(Context context)
    {
        IWXAPI api = WXAPIFactory.createWXAPI(context, CmkjMao.APP_ID);
        // Compares the installed app's supported API level against the fixed threshold 0x27000D00.
        return api.getWXAppSupportAPI() >= 0x27000D00;
    }

    private static boolean checkAndroidNotBelowN()
    {
        // True on API level 24 (Android 7.0) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * @description <下载结果>
     */
    public interface DownloadFileListener
    {

        /**
         * Receives PATH + fileName, the absolute path of the written file.
         */
        public void downloadSuccess(String filepath);

        public void downloadFail();
    }
}

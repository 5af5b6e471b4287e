/*
 * Starts the camera or the gallery for an activity or a support fragment, whichever constructor
 * was used, and turns the result into a bitmap and a JPEG file. takePhoto or selectPhoto must come
 * first, because they store the crop size, and for the camera the target file, that activityResult
 * reads later. The host must pass its onActivityResult arguments to activityResult. A gallery pick
 * is copied into a new app file; the image is decoded downsampled, and, if a crop was asked for,
 * centre-cut and scaled before it overwrites the file.
 */
package com.velbelia.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.velbelia.tools.views.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera app or picks one from the gallery into a file of its own, and
 * reads the result back as a bitmap (at most 1280 px a side). With cropping (the no-argument
 * forms: 300 x 300, or the size given) the image is cut to the size's shape from its centre,
 * scaled to it and written back to the file.
 */
public class TakePhotoUtil {

    private static final String TAG = "TakePhotoUtil";
    private static final int REQUEST_CAMERA = 3001;
    private static final int REQUEST_GALLERY = 3002;
    private static final int DEFAULT_CROP_SIZE = 300;
    private static final int MAX_SIDE = 1280;

    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Camera target from takePhoto, or the gallery copy once a pick is read; activityResult works
     * on this file.
     */
    private File mLastFile;
    private Bitmap mBitmap;
    /**
     * Crop size from the last takePhoto or selectPhoto; if either side is zero or less, no crop is
     * done.
     */
    private int mCropWidth;
    private int mCropHeight;

    public TakePhotoUtil(Activity activity) {
        mActivity = activity;
    }

    public TakePhotoUtil(Fragment fragment) {
        mFragment = fragment;
    }

    public void takePhoto() {
        takePhoto(true);
    }

    /**
     * true crops to 300 x 300; false keeps the whole image.
     */
    public void takePhoto(boolean crop) {
        takePhoto(crop ? DEFAULT_CROP_SIZE : 0, crop ? DEFAULT_CROP_SIZE : 0);
    }

    public void takePhoto(int cropWidth, int cropHeight) {
        Context context = getContext();
        File file = newFile(context);
        if (file == null) {
            ToastUtil.showToast(context, "无法保存照片");
            return;
        }
        mCropWidth = cropWidth;
        mCropHeight = cropHeight;
        mLastFile = file;
        // The FileProvider authority is the package name, so the manifest's provider must declare
        // that authority and cover this folder; the flags below let the camera app write to the
        // URI.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    public void selectPhoto() {
        selectPhoto(true);
    }

    public void selectPhoto(boolean crop) {
        selectPhoto(crop ? DEFAULT_CROP_SIZE : 0, crop ? DEFAULT_CROP_SIZE : 0);
    }

    public void selectPhoto(int cropWidth, int cropHeight) {
        mCropWidth = cropWidth;
        mCropHeight = cropHeight;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_GALLERY);
    }

    /**
     * True when the result is a photo this helper asked for and it could be read: getBitmap and
     * geLastFile then give it.
     */
    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are left for the host; a cancelled result also returns
        // false.
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) || resultCode != Activity.RESULT_OK) {
            return false;
        }
        Context context = getContext();
        if (requestCode == REQUEST_GALLERY) {
            Uri uri = data == null ? null : data.getData();
            // The picked content URI is copied into a fresh file, so decoding and cropping work on
            // a plain path this app can write.
            File file = newFile(context);
            if (uri == null || file == null || !copy(context, uri, file)) {
                return false;
            }
            mLastFile = file;
        }
        // For the camera, the file exists only if the camera app wrote to it.
        if (mLastFile == null || !mLastFile.isFile()) {
            return false;
        }
        Bitmap bitmap = decode(mLastFile);
        if (bitmap == null) {
            return false;
        }
        // Cropping overwrites mLastFile with the cropped JPEG, so the file and the bitmap match
        // afterwards.
        if (mCropWidth > 0 && mCropHeight > 0) {
            bitmap = crop(bitmap, mCropWidth, mCropHeight);
            if (!save(bitmap, mLastFile)) {
                return false;
            }
        }
        mBitmap = bitmap;
        return true;
    }

    /** The photo of the last accepted result. */
    public Bitmap getBitmap(Intent data) {
        return mBitmap;
    }

    /** The file of the last photo. */
    public File geLastFile() {
        return mLastFile;
    }

    public void clear() {
        mBitmap = null;
    }

    private Context getContext() {
        return mActivity != null ? mActivity : mFragment.getContext();
    }

    private void start(Intent intent, int requestCode) {
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        } else {
            mFragment.startActivityForResult(intent, requestCode);
        }
    }

    private static File newFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }

    private static boolean copy(Context context, Uri uri, File file) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "copy: " + e);
            return false;
        }
    }

    private static Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // The sample doubles until the longer side divided by it is at most 1280, e.g. 4000 x
        // 3000: 2000 at 2, 1000 at 4, so the sample is 4 and the bitmap about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private static Bitmap crop(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The larger ratio makes the image cover the target in both directions; the cut is the
        // target's shape in source pixels. E.g. 1000 x 750 to 300 x 300: scale = max(0.3, 0.4) =
        // 0.4, giving a 750 x 750 cut from x = 125, y = 0, then scaled to 300 x 300.
        float scale = Math.max((float) width / w, (float) height / h);
        int cw = Math.min(w, Math.round(width / scale));
        int ch = Math.min(h, Math.round(height / scale));
        Bitmap cut = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        return Bitmap.createScaledBitmap(cut, width, height, true);
    }

    private static boolean save(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "save: " + e);
            return false;
        }
    }
}

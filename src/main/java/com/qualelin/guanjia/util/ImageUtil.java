/*
 * Bitmap helpers for decoding a file at a reduced sample size, rotating with a Matrix, and
 * re-encoding as JPEG until the data fits a size in kilobytes. compressBitmap first reads only the
 * image bounds and hands them to calculateInSampleSize. It then decodes the pixels once with that
 * factor.
 */
package com.qualelin.guanjia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageUtil
{
    /**
     * 根据给定的宽和高进行拍摄图片的压缩
     *
     * @param imgPath
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap compressBitmap(String imgPath, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass returns no bitmap but fills outWidth and outHeight for the size
        // calculation.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        return bitmap;
    }


    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight)
        {
            int widthRadio = Math.round(width * 1.0f / reqWidth);
            int heightRadio = Math.round(height * 1.0f / reqHeight);
            // Example: 4000x3000 asked for 800x600 gives ratios 5 and 5, so 5; 1000x500 asked for
            // 800x600 rounds 1.25 and 0.83 to 1 and 1, so 1.
            inSampleSize = Math.min(widthRadio, heightRadio);
        }
        return inSampleSize;
    }

    /**
     * 通过Matrix矩阵进行图片的旋转
     *
     * @param show
     * @param angle
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap show, int angle)
    {
        /* 通过矩阵管理对象实现图像旋转 */
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotaBitmap = null;
        try
        {
            rotaBitmap = Bitmap.createBitmap(show, 0, 0, show.getWidth(), show.getHeight(), matrix, true);
        }
        catch (OutOfMemoryError e)
        {
        }
        if (rotaBitmap == null)
        {
            rotaBitmap = show;
        }
        // The identity check keeps the input alive when createBitmap returned it unchanged or the
        // out-of-memory fallback reused it. Otherwise the input is recycled, and the caller must
        // use only the result.
        if (show != rotaBitmap)
        {
            show.recycle();
        }
        return rotaBitmap;
    }

    public static Bitmap compressImage(Bitmap image,int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // size is in kilobytes. The lowest quality tried is 0; after that, options becomes -10 and
        // the loop ends even if the data is still too large.
        while ( baos.toByteArray().length > size * 1024 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // Decoding the JPEG bytes yields a new Bitmap with the same dimensions but with the
        // compression artifacts; the input image is not recycled.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

}

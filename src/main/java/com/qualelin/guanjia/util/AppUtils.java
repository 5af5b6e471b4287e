/*
 * Re-encodes a Bitmap as JPEG, lowering quality from 100 in steps of 10 until the bytes fall to
 * 100 KB or quality reaches 0, and returns those bytes.
 */
package com.qualelin.guanjia.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class AppUtils
{
    public static byte[] compressImage(Bitmap bitmap)
    {
        Log.e("TAG", "start...");
        int quality = 100;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        // Integer division applies: 103,423 bytes gives 100 and the loop stops; quality 0 ends the
        // loop even when the data is still above the limit.
        while (stream.toByteArray().length / 1024 > 100 && quality > 0)
        {
            quality -= 10;
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        Log.e("TAG", "end..." + stream.toByteArray().length / 1024);
        return stream.toByteArray();
    }
}

/*
 * Encodes a Bitmap to PNG bytes in memory.
 */
package com.velbelia.tools.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Conversions.
 */
public class ConvertUtil {

    /** The bitmap as PNG bytes. */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}

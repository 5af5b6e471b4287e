package com.velbelia.tools.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * The image lists the server and the caches keep as one string: entries joined by ",". An entry is
 * a server image (id or address), a local file path (starting with "/"), or empty (" " marks a
 * slot whose local image is still to be uploaded).
 */
public class ImageStrUtil {

    private static final String SEPARATOR = ",";

    public static String getImageSeparator() {
        return SEPARATOR;
    }

    /** The entries of the string, or null when it is empty. */
    public static String[] splitImageStr(String images) {
        if (TextUtils.isEmpty(images)) {
            return null;
        }
        return images.split(SEPARATOR);
    }

    /** Joins the entries, leaving out null and empty ones. */
    public static String spliceImageStr(String[] images) {
        StringBuilder sb = new StringBuilder();
        if (images != null) {
            for (String image : images) {
                if (!TextUtils.isEmpty(image)) {
                    if (sb.length() > 0) {
                        sb.append(SEPARATOR);
                    }
                    sb.append(image);
                }
            }
        }
        return sb.toString();
    }

    public static String spliceImageStr(List<String> images) {
        return spliceImageList(images);
    }

    public static String spliceImageList(List<String> images) {
        return spliceImageStr(images == null ? null : images.toArray(new String[0]));
    }

    /** True for no image: null, empty or blank. */
    public static boolean isEmptyImage(String image) {
        return image == null || image.trim().isEmpty();
    }

    /** True for an image on the server, false for an empty entry or a local file path. */
    public static boolean isOnlineImage(String image) {
        return !isEmptyImage(image) && !image.startsWith("/") && !image.startsWith("file:");
    }
}

/*
 * Picks a viewer for an attachment from the lower-cased extension of its path or URL and starts
 * it, or hands the attachment to the share module. viewAttachment runs the path through getSuffix
 * and then tests the suffix against the image, office, PDF and CAD sets in that order.
 * shareAttachment uses getName for the file name shown when sharing.
 */
package com.qualelin.server.kinclient.workflow.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qualelin.server.kinclient.image.ViewLargerImageActivity;
import com.qualelin.server.kinclient.workflow.OfficeViewActivity;
import com.qualelin.server.kinclient.workflow.PdfViewActivity;
import com.qualelin.share.ShareAdapter;

public class AttachmentUtil {
    /**
     * Returns the text after the last '.', lower-cased, or null when the path is null or its file
     * name has no dot; "a/Report.PDF" gives "pdf".
     */
    public static String getSuffix(String filePath)
    {
        String suffix = null;
        if(filePath != null && filePath.contains("."))
        {
            int i = filePath.lastIndexOf(".");
            // The dot must come after the last slash, so "dir.v2/readme" gives null rather than
            // "v2/readme".
            if(i > filePath.lastIndexOf("/"))
                suffix = filePath.substring(i + 1);
        }
        return suffix != null ? suffix.toLowerCase() : suffix;
    }
    /**
     * Returns everything after the last '/'. With no slash, lastIndexOf gives -1 and substring
     * starts at 0, so the whole string comes back. A path ending in '/' gives an empty string and
     * null input gives null; "a/b.pdf" gives "b.pdf".
     */
    public static String getName(String filePath)
    {
        String fileName = null;
        if(filePath != null)
        {
            int i = filePath.lastIndexOf("/");
            fileName = filePath.substring(i + 1);
        }
        return fileName;
    }
    /**
     * The type checks compare against lower-case names only, which holds because getSuffix
     * lower-cases its result, so "PHOTO.JPG" still counts as an image.
     */
    private static boolean isImage(String suffix)
    {
        return "jpg".equals(suffix) || "jpeg".equals(suffix) || "png".equals(suffix);
    }

    private static boolean isOffice(String suffix)
    {
        return "docx".equals(suffix) || "doc".equals(suffix) ||
                "pptx".equals(suffix) || "ppt".equals(suffix) ||
                "xlsx".equals(suffix) || "xls".equals(suffix);
    }

    private static boolean isPdf(String suffix)
    {
        return "pdf".equals(suffix);
    }

    private static boolean isCAD(String suffix)
    {
        return "dwg".equals(suffix);
    }

    /**
     * Returns false when the suffix is dwg or in no known set. Otherwise it starts the matching
     * activity, passing the URL under the image-path key for images, or under key_id together with
     * the title for office and PDF files.
     */
    public static boolean viewAttachment(Context context, String url, String title)
    {
        boolean success = true;
        String suffix = getSuffix(url);
        if(!TextUtils.isEmpty(suffix))
        {
            if(isImage(suffix))
            {
                Intent intent = new Intent(context, ViewLargerImageActivity.class);
                intent.putExtra("key_view_image_path", url);
                intent.putExtra("key_view_image_index", 0);
                intent.putExtra("key_view_show_index", false);
                context.startActivity(intent);
            }
            else if(isOffice(suffix))
            {
                Intent intent = new Intent(context, OfficeViewActivity.class);
                intent.putExtra("key_id", url);
                intent.putExtra("key_title", title);
                context.startActivity(intent);
            }
            else if(isPdf(suffix))
            {
                Intent intent = new Intent(context, PdfViewActivity.class);
                intent.putExtra("key_id", url);
                intent.putExtra("key_title", title);
                context.startActivity(intent);
            }
            else if(isCAD(suffix))
            {
                // CAD drawings have no viewer
                success = false;
            }
            else
            {
                success = false;
            }
        }
        return success;
    }

    public static void shareAttachment(Context context, String url, String title, int shareType)
    {
        String fileName = getName(url);
        // A null or empty name, as from a null URL or one ending in '/', is replaced by a single
        // space before sharing.
        if(TextUtils.isEmpty(fileName))
            fileName = " ";
        ShareAdapter.initConfig(context);
        ShareAdapter.shareFile(context, fileName, title, url, shareType);
    }
}

/*
 * Starts ViewLargerImageActivity for a set of images and hands them over through the static
 * sPendingImages field, which the activity copies and clears. An instance collects URLs from
 * clickable image views. The static methods merge uploaded links with local bitmaps position by
 * position.
 */
package com.qualelin.server.kinclient.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velbelia.tools.utils.ImageStrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍：
 * 查看大图：网络图片、本地图片（Bitmap）在ViewLargerImageActivity中左右滑动查看
 */
public class ViewLargerImageHelper {

    /**
     * 待显示的图片（String 路径/链接 或 Bitmap），由ViewLargerImageActivity取走
     */
    static List<Object> sPendingImages;

    private Context mContext;
    private List<String> mUrls = new ArrayList<>();

    public ViewLargerImageHelper(Context context) {
        mContext = context;
    }

    /**
     * 点击图片查看大图，同一个helper添加的图片可在大图中左右切换
     */
    public void addImageClickListener(ImageView imageView, String url) {
        // The index is this view's position among the URLs added to this helper, fixed when it is
        // registered.
        final int index = mUrls.size();
        mUrls.add(url);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is copied at click time, so it also includes URLs added after this
                // listener; the position label appears only when there is more than one image.
                List<Object> images = new ArrayList<Object>(mUrls);
                start(mContext, images, index, images.size() > 1);
            }
        });
    }

    /**
     * 查看本地图片
     */
    public static void viewLargerBitmap(Context context, List<Bitmap> bitmaps, int index, boolean showIndex) {
        viewLargerPic(context, null, bitmaps, index, showIndex);
    }

    /**
     * 查看图片：每个位置优先取已上传的图片链接，否则取本地图片，都没有的位置跳过
     *
     * @param imgIds  拼接的图片链接（ImageStrUtil），" " 表示该位置为本地图片
     * @param bitmaps 本地图片，可含null
     * @param index   点击的位置
     */
    public static void viewLargerPic(Context context, String imgIds, List<Bitmap> bitmaps, int index, boolean showIndex) {
        String[] urls = TextUtils.isEmpty(imgIds) ? null : ImageStrUtil.splitImageStr(imgIds);
        // The loop runs over the longer of the two sources.
        int count = Math.max(urls == null ? 0 : urls.length, bitmaps == null ? 0 : bitmaps.size());
        List<Object> images = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < count; i++) {
            Object image = null;
            if (urls != null && i < urls.length && !TextUtils.isEmpty(urls[i].trim())) {
                image = urls[i];
            } else if (bitmaps != null && i < bitmaps.size()) {
                image = bitmaps.get(i);
            }
            if (image != null) {
                // current ends as the kept-list position of the last image at or before index.
                // With blank links at 0 and 1, bitmaps [null, b1], a link at 2 and index 2, only
                // b1 and that link are kept, so current is 1.
                if (i <= index) current = images.size();
                images.add(image);
            }
        }
        // With nothing to show, no activity starts.
        if (images.isEmpty()) return;
        start(context, images, current, showIndex);
    }

    private static void start(Context context, List<Object> images, int index, boolean showIndex) {
        // The list travels through the static field, not the intent; the activity reads it only
        // when no path extra is set, and this intent never sets one.
        sPendingImages = images;
        Intent intent = new Intent(context, ViewLargerImageActivity.class);
        intent.putExtra("key_view_image_index", index);
        intent.putExtra("key_view_show_index", showIndex);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface ViewLargerImageListener {
    }
}

/*
 * Static helpers that load an image into an ImageView with Glide, using the drawable resource
 * avatarID as the fallback. When the URL is null or empty (TextUtils.isEmpty), the resource itself
 * is loaded. Otherwise the URL is loaded with avatarID as its placeholder and error image, and
 * with DiskCacheStrategy.ALL. The rounded variants apply CenterCrop and then
 * RoundedCornersTransformation, with a radius of DimenUtil.dp2px(context, 10) and margin 0. The
 * bitmap variant encodes the bitmap to PNG bytes and loads those bytes without disk caching.
 */
package com.velbelia.tools.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.velbelia.tools.utils.DimenUtil;

import java.io.ByteArrayOutputStream;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtil {

    /**
     * Glide.with(activity) ties the request to the activity's lifecycle. In the empty-URL branch
     * no placeholder or error is set, because the resource is the image being loaded.
     */
    public static void loadImage(Activity activity, String iconUrl, ImageView mShopInfoIcon, int avatarID) {
        if (TextUtils.isEmpty(iconUrl)) {
            Glide.with(activity).load(avatarID).into(mShopInfoIcon);
        } else {
            Glide.with(activity).load(iconUrl)
                    .placeholder(avatarID)
                    .error(avatarID)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mShopInfoIcon);
        }
    }

    /**
     * Works like the Activity overload but is bound to the lifecycle of a support-library
     * Fragment.
     */
    public static void loadImage(Fragment fragment, String iconUrl, ImageView mShopInfoIcon, int avatarID) {
        if (TextUtils.isEmpty(iconUrl)) {
            Glide.with(fragment).load(avatarID).into(mShopInfoIcon);
        } else {
            Glide.with(fragment).load(iconUrl)
                    .placeholder(avatarID).
                    error(avatarID)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mShopInfoIcon);
        }
    }

    /**
     * Works like the other overloads but takes a plain Context, so the request is not bound to a
     * fragment or activity passed in here.
     */
    public static void loadImage(Context context, String iconUrl, ImageView mShopInfoIcon, int avatarID) {
        if (TextUtils.isEmpty(iconUrl)) {
            Glide.with(context).load(avatarID).into(mShopInfoIcon);
        } else {
            Glide.with(context).load(iconUrl)
                    .placeholder(avatarID)
                    .error(avatarID)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mShopInfoIcon);
        }
    }

    /**
     * Center-crops before rounding so the corners are cut on the visible edges. Only the top two
     * corners are rounded, and the fallback resource gets the same transform.
     */
    public static void loadRoundTopImage(Context context, String iconUrl, ImageView mShopInfoIcon, int avatarID) {
        if (TextUtils.isEmpty(iconUrl)) {
            Glide.with(context).load(avatarID)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DimenUtil.dp2px(context, 10), 0, RoundedCornersTransformation.CornerType.TOP))
                    .into(mShopInfoIcon);
        } else {
            Glide.with(context).load(iconUrl)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DimenUtil.dp2px(context, 10), 0, RoundedCornersTransformation.CornerType.TOP))
                    .placeholder(avatarID)
                    .error(avatarID)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mShopInfoIcon);
        }
    }

    /**
     * Matches loadRoundTopImage except that CornerType.ALL rounds all four corners.
     */
    public static void loadRoundImage(Context context, String iconUrl, ImageView mShopInfoIcon, int avatarID) {
        if (TextUtils.isEmpty(iconUrl)) {
            Glide.with(context).load(avatarID)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DimenUtil.dp2px(context, 10), 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(mShopInfoIcon);
        } else {
            Glide.with(context).load(iconUrl)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DimenUtil.dp2px(context, 10), 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(avatarID)
                    .error(avatarID)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mShopInfoIcon);
        }
    }

    /**
     * No placeholder is set, so avatarID is shown only when the URL is empty or the load fails.
     */
    public static void loadImageNoHolder(Fragment fragment, String iconUrl, ImageView mShopInfoIcon, int avatarID) {
        if (TextUtils.isEmpty(iconUrl)) {
            Glide.with(fragment).load(avatarID).into(mShopInfoIcon);
        } else {
            Glide.with(fragment).load(iconUrl)
                    .error(avatarID)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mShopInfoIcon);
        }
    }

    public static void loadRoundBitmap(Context context, ImageView mShopInfoIcon, Bitmap newBitmap) {
        // A null bitmap returns without starting a request, so the view is left as it was.
        if (newBitmap != null) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            // The bitmap is encoded to PNG so Glide can load it as a byte array. PNG is lossless,
            // so the quality value 100 does not change the output.
            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
            byte[] imageByte = b.toByteArray();
            Glide.with(context).load(imageByte)
                    .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DimenUtil.dp2px(context, 10), 0, RoundedCornersTransformation.CornerType.ALL))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mShopInfoIcon);
        }
    }
}

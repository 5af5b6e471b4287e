/*
 * Loads images into an ImageView through Glide, using the drawable resource defaultIcon directly
 * when url is null or empty. With a url, defaultIcon also serves as the placeholder or error
 * image, depending on the method. DiskCacheStrategy.ALL keeps both the original download and the
 * transformed result on disk.
 */
package com.qualelin.guanjia.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velbelia.tools.utils.DimenUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtil
{
    public static void loadImage(Context context, String url, ImageView imageView, int defaultIcon)
    {
        if (TextUtils.isEmpty(url))
        {
            Glide.with(context).load(defaultIcon).into(imageView);
        }
        else
        {
            Glide.with(context).load(url).placeholder(defaultIcon).error(defaultIcon).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, int defaultIcon)
    {
        if (TextUtils.isEmpty(url))
        {
            // Both branches center-crop and then round only the top corners with a 10 dp radius
            // and no margin, so the default icon gets the same shape.
            Glide.with(context).load(defaultIcon).bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DimenUtil.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.TOP)).into(imageView);
        }
        else
        {
            Glide.with(context).load(url).bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DimenUtil.dp2px(context, 10f), 0, RoundedCornersTransformation.CornerType.TOP)).placeholder(defaultIcon).error(defaultIcon).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * Same as loadImage, but with no placeholder while loading; defaultIcon appears only on error
     * or for an empty url.
     */
    public static void loadImageNoHolder(Activity activity, String url,ImageView imageView, int defaultIcon){
        if (TextUtils.isEmpty(url))
        {
            Glide.with(activity).load(defaultIcon).into(imageView);
        }
        else
        {
            Glide.with(activity).load(url).error(defaultIcon).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
}

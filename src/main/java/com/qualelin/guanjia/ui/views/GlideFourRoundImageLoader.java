/*
 * Banner image loader that treats each path as a String URL and loads it through GlideUtil's
 * rounded-image call, with ic_image_temp as the placeholder.
 */
package com.qualelin.guanjia.ui.views;

import android.content.Context;
import android.widget.ImageView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.util.GlideUtil;
import com.youth.banner.loader.ImageLoader;

public class GlideFourRoundImageLoader extends ImageLoader {
  @Override
  public void displayImage(Context context, Object path, ImageView imageView) {
    GlideUtil.loadRoundImage(context, (String) path, imageView, R.mipmap.ic_image_temp);
  }
}

package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for Banner 1.4's com.youth.banner.loader.ImageLoader (served only by JCenter): loads
 * one banner image (path is an item of the list given to Banner.setImages) into its ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

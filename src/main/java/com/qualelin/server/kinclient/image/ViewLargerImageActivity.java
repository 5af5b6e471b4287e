/*
 * Shows a list of images full screen in a ViewPager, with one zoomable PhotoView per page, an
 * optional position label and a tap that closes the screen. onCreate fills mImages from the path
 * extra when it is present, otherwise from the list ViewLargerImageHelper left in its static
 * field. It then applies the start index and sets the first label.
 */
package com.qualelin.server.kinclient.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.VisibleUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 功能介绍：
 * 大图查看，可缩放，左右滑动切换，点击关闭
 * 入参：key_view_image_path 图片链接（ImageStrUtil拼接，缺省时取ViewLargerImageHelper传入的图片），
 * key_view_image_index 初始位置，key_view_show_index 是否显示位置
 */
public class ViewLargerImageActivity extends BaseSwipBackActivity {

    /**
     * Holds Bitmap objects or String links; the adapter treats anything that is not a Bitmap as a
     * String.
     */
    private List<Object> mImages = new ArrayList<>();
    private TextView tvIndex;
    private boolean showIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_larger_image);

        String path = getIntent().getStringExtra("key_view_image_path");
        if (!TextUtils.isEmpty(path)) {
            // The path extra wins, and the helper's list is then left untouched.
            mImages.addAll(Arrays.asList((Object[]) ImageStrUtil.splitImageStr(path)));
        } else if (ViewLargerImageHelper.sPendingImages != null) {
            mImages.addAll(ViewLargerImageHelper.sPendingImages);
            // Cleared after copying, so the static field stops holding the images and a later
            // launch without a path does not reuse them.
            ViewLargerImageHelper.sPendingImages = null;
        }
        int index = getIntent().getIntExtra("key_view_image_index", 0);
        showIndex = getIntent().getBooleanExtra("key_view_show_index", false);

        tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.id_viewpager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An index outside the list is ignored, and the pager stays on the first page.
        if (index >= 0 && index < mImages.size()) {
            viewPager.setCurrentItem(index, false);
        }
        // Called directly because starting on page 0 fires no page change; for 3 images starting
        // at index 1 the label reads 2/3.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // The label is hidden when it was not requested or when there are no images.
        if (showIndex && mImages.size() > 0) {
            VisibleUtil.visible(tvIndex);
            tvIndex.setText((position + 1) + "/" + mImages.size());
        } else {
            VisibleUtil.gone(tvIndex);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the PhotoView that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(ViewLargerImageActivity.this);
            Object image = mImages.get(position);
            if (image instanceof Bitmap) {
                photoView.setImageBitmap((Bitmap) image);
            } else {
                // An entry of any type other than Bitmap or String would fail this cast.
                GlideUtil.loadImage(ViewLargerImageActivity.this, (String) image, photoView, R.drawable.pic_image_placeholder);
            }
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed pages are rebuilt by instantiateItem when they come back into range.
            container.removeView((View) object);
        }
    }
}

/*
 * Shows a swipeable full-screen gallery of images passed by path or URL, opening at a given index
 * and keeping an "n/total" indicator in step with the current page. startAc packs the list and
 * start index into the intent, initVariable reads them back, and initEventAndData wires the pager
 * and indicator. The inner ImagePagerAdapter inflates one zoomable PhotoView per page, loads it
 * through GlideUtil, and removes the page view when the pager discards it. No pager state is saved
 * or restored.
 */
package com.qualelin.guanjia.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.qualelin.guanjia.base.SimpleActivity;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.server.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerActivity extends SimpleActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tv_indicate)
    TextView tvIndicate;

    ArrayList<String> imageList;
    private ImagePagerAdapter adapter;
    private int pagerPosition;

    @Override
    protected void initVariable() {
        // Expected to be non-null: initEventAndData and the adapter read its size directly.
        imageList = getIntent().getStringArrayListExtra("imageList");
        // Defaults to the first page when the extra is absent.
        pagerPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initEventAndData() {
        setUpDefaultToolbar("商品图片");
        adapter = new ImagePagerAdapter(imageList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pagerPosition);
        // The indicator is 1-based: index 2 of 5 images shows "3/5".
        tvIndicate.setText((pagerPosition + 1) + "/" + imageList.size());
        // Keeps the indicator in step on every page change; the scroll callbacks are left empty.
        viewPager.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                tvIndicate.setText((position + 1) + "/" + imageList.size());
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected int getLayout() {
        return com.qualelin.guanjia.R.layout.activity_image_pager;
    }

    /**
     * Supplies both extras that initVariable reads back.
     */
    public static void startAc(Context context, ArrayList<String> imageList, int pagerPosition) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("imageList", imageList);
        intent.putExtra("position", pagerPosition);
        context.startActivity(intent);
    }

    /**
     * Each page's view is itself the key object returned from instantiateItem, which is why
     * isViewFromObject compares with equals and destroyItem casts it back to View.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<String> images;
        private LayoutInflater inflater;

        ImagePagerAdapter(ArrayList<String> images) {
            this.images = images;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(com.qualelin.guanjia.R.layout.layout_item_pager_image, view, false);
            PhotoView imageView = (PhotoView) imageLayout.findViewById(com.qualelin.guanjia.R.id.image);
            // ic_image_temp is the placeholder passed for the image while it loads.
            GlideUtil.loadImage(mContext, images.get(position), imageView,
                    com.qualelin.guanjia.R.mipmap.ic_image_temp);
            // The page view is added to the pager and also returned as its key.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means nothing is saved, so restoreState has nothing to restore.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }
}

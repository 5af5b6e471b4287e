/*
 * Builds one tab view per adapter page and keeps the selected tab and the ViewPager's page in step
 * in both directions. setViewPager registers a page-change listener that selects the matching tab,
 * then builds the tabs. A tap goes back to the pager through the tab's Integer tag. Tabs are
 * rebuilt only in notifyDataSetChanged, so it must be called again after the adapter's pages,
 * titles or icons change.
 */
package com.velbelia.tools.views.viewpager.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal-width tabs, one per page of a ViewPager: the page title with the adapter's icon
 * above it (when the adapter is an IconPagerAdapter). The current page's tab is selected, so
 * state-list icons show it; a tap on a tab shows its page.
 */
public class TabPageIndicator extends LinearLayout {

    private ViewPager mViewPager;

    /**
     * Kept as one instance so setViewPager can remove it from the previous pager before adding it
     * to the new one.
     */
    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }
    };

    private final OnClickListener mTabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the page index set in notifyDataSetChanged.
            mViewPager.setCurrentItem((Integer) view.getTag());
        }
    };

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Must be called before notifyDataSetChanged or any tap, since both use mViewPager.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager without an adapter gives an empty row.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTag(i);
            tab.setText(adapter.getPageTitle(i));
            if (adapter instanceof IconPagerAdapter) {
                int iconResId = ((IconPagerAdapter) adapter).getIconResId(i);
                if (iconResId != 0) {
                    // An icon resource of 0 means no icon; otherwise the icon sits in the top
                    // slot, above the title.
                    tab.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
                }
            }
            tab.setOnClickListener(mTabClickListener);
            // Width 0 with weight 1 splits the row evenly, so with four tabs each gets a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Newly built tabs start unselected, so the pager's current page is marked again.
        setCurrentTab(mViewPager.getCurrentItem());
    }

    private void setCurrentTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Only the matching child is selected; a position outside the child range leaves none
            // selected.
            getChildAt(i).setSelected(i == position);
        }
    }
}

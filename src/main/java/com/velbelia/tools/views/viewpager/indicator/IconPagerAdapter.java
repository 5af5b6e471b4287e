package com.velbelia.tools.views.viewpager.indicator;

/**
 * A pager adapter that gives each tab an icon: a drawable resource (0 for none), or remote icon
 * paths (null for none).
 */
public interface IconPagerAdapter {

    int getIconResId(int index);

    String[] getIconPath(int position);

    int getCount();
}

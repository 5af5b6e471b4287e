package com.youth.banner.listener;

/**
 * Stand-in for Banner 1.4's com.youth.banner.listener.OnBannerListener (served only by JCenter):
 * a tap on the banner image at position.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}

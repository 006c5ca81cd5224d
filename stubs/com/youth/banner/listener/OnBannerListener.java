/*
 * Stand-in for youth Banner (com.youth.banner), which no registry serves: the image carousel that
 * TkBanner extends, with the members the app calls. Images come from the ImageLoader; they turn
 * every few seconds once started, and a click reports the shown position.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

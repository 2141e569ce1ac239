package com.ax.main.banner.listener;

/**
 * Called with the position of the page that is tapped (Banner.setPageListener).
 */
public interface PageListener {
    void onPageSelected(int position);
}

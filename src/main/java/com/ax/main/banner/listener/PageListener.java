package com.ax.main.banner.listener;

/**
 * Called with the position of the page that has just been selected.
 */
public interface PageListener {
    void onPageSelected(int position);
}

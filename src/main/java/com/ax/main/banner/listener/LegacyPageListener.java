/*
 * Callback that receives the position of a selected page; marked deprecated.
 */
package com.ax.main.banner.listener;

@Deprecated
public interface LegacyPageListener {
    void onPageSelected(int position);
}

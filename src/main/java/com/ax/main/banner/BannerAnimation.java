/*
 * Holds the page transformer class that a banner uses by default.
 */
package com.ax.main.banner;

import androidx.viewpager.widget.ViewPager;

import com.ax.main.banner.transformer.DefaultPageTransformer;

/**
 * Page transformers for Banner.setBannerAnimation.
 */
public class BannerAnimation {
    public static final Class<? extends ViewPager.PageTransformer> DEFAULT = DefaultPageTransformer.class;
}

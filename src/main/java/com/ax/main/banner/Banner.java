/*
 * Image carousel in a FrameLayout. A ViewPager shows one ImageView per image, a row of dots over
 * its bottom edge marks the current page, and a main-thread Handler advances pages on a timer. The
 * setters only store options; start builds the pages, adapter and dots from them and arms auto
 * play. Touches pause auto play, page changes repaint the dots, and releaseBanner drops every
 * pending callback.
 */
package com.ax.main.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ax.main.banner.listener.PageListener;
import com.ax.main.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 显示 setImages 给出的图片（由 ImageLoader 加载），底部圆点指示当前页，
 * 可自动播放；点击某一页时以该页位置回调 PageListener。
 *
 * 用法：setImageLoader、setImages 等设置完成后调用 start()。
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built by start, one ImageView per image; both the pager adapter and the dots count this
     * list.
     */
    private final List<View> pages = new ArrayList<>();

    private ImageLoader imageLoader;
    /**
     * Held by reference and read only in start, so changes to the caller's list show up at the
     * next start.
     */
    private List<?> images = new ArrayList<>();
    private PageListener pageListener;
    private int bannerStyle = 1;
    private boolean autoPlay = true;
    private int delayTime = 2000;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                // E.g. with 3 pages the order is 0, 1, 2, then 0 again, and the jump back to 0 is
                // made without animation.
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Back to the first page without scrolling through all of them.
                viewPager.setCurrentItem(next, next != 0);
                // The task re-posts only while there are two or more pages, so a one-page banner
                // stops after a single run.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added before the indicator, so the FrameLayout draws the dots on top of the
        // pages.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.setMargins(margin, margin, margin, margin);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for auto play alike, which keeps the dots on the page being
                // shown.
                selectIndicator(position);
            }
        });
    }

    /**
     * 0: no indicator; any other style: a row of dots.
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Paths or other sources that the ImageLoader understands, one page each.
     */
    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // newInstance needs an accessible no-argument constructor; any failure becomes an
            // IllegalArgumentException that names the class.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + transformer, e);
        }
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Milliseconds each page stays before auto play moves on.
     */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * 5: left, 6: centre, 7: right.
     */
    public Banner setIndicatorGravity(int type) {
        // Any value other than 5 or 7 centres the dots; in every case they stay on the bottom
        // edge.
        int horizontal = type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.gravity = Gravity.BOTTOM | horizontal;
        indicator.setLayoutParams(params);
        return this;
    }

    /**
     * Called with the position of the page that is tapped.
     */
    public Banner setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        return this;
    }

    /**
     * Builds the pages from the images and starts auto play.
     */
    public Banner start() {
        // Pages from an earlier start are dropped, so start can run again after new images are
        // set.
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            // imageLoader is used directly here, so it must be set before start whenever there are
            // images.
            ImageView page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), page);
            // A final copy of i gives each click listener the position of its own page.
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageListener != null) {
                        pageListener.onPageSelected(position);
                    }
                }
            });
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                // Each page is a single prebuilt view that is added here and removed again in
                // destroyItem.
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        createIndicator();
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing the pending task first keeps repeated calls from running two timers at once.
        handler.removeCallbacks(autoPlayTask);
        // With auto play off, this method only cancels the pending task.
        if (autoPlay) {
            handler.postDelayed(autoPlayTask, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    /**
     * Stops auto play for good; call when the host is destroyed.
     */
    public void releaseBanner() {
        // Passing null clears every callback and message on this handler, not just the auto play
        // task.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A finger on the banner holds auto play until it is lifted.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        // The event is still passed on, so the pager keeps swiping and the pages still receive
        // taps.
        return super.dispatchTouchEvent(ev);
    }

    private void createIndicator() {
        indicator.removeAllViews();
        // With style 0 or fewer than two pages the row stays empty, and selectIndicator then has
        // no dots to colour.
        if (bannerStyle == 0 || pages.size() < 2) {
            return;
        }
        // Each dot is size pixels square with size/2 on each side; e.g. at density 1.75, dp(6) is
        // 11 px and each margin is 5 px.
        int size = dp(6);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, params);
        }
        selectIndicator(viewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // A new oval is made for each dot on every page change; the current dot is white and
            // the others use 0x88FFFFFF.
            circle.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 6 dp at density 1.75 is 10.5,
        // which gives 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Page transformer template for a ViewPager. Each call first resets the page to a neutral state,
 * then applies the subclass's own effect, then an optional extra step, so the later steps override
 * the reset values.
 */
package com.ax.main.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        applyBaseTransform(view, position);
        applySpecificTransform(view, position);
        applyExtraTransform(view, position);
    }

    protected boolean isAlphaEnabled() {
        return true;
    }

    protected abstract boolean isFixedPosition();

    protected void applyExtraTransform(View view, float position) {

    }

    protected void applyBaseTransform(View view, float position) {

        float width = view.getWidth();

        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);
        // When isFixedPosition returns true, the page keeps the ViewPager's normal slide.
        // Otherwise -width*position cancels that slide, e.g. width 1080 at position 0.5 gives
        // -540, which holds the page over the visible area.
        view.setTranslationX(isFixedPosition() ? 0 : -width * position);
        if (isAlphaEnabled()) {
            // Pages at or beyond one page width away are hidden, e.g. position -1 or 1.2 gives
            // alpha 0, while -0.3 gives 1.
            view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        } else {
            view.setAlpha(1);
        }
    }

    protected abstract void applySpecificTransform(View view, float position);

}

/*
 * Takes its height from the width it is given: onMeasure replaces the parent's height spec with an
 * exact spec of width times the ratio from the MeasureLayout attributes, or 0.56 by default.
 */
package com.ax.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.base.res.R;

/**
 * A RelativeLayout whose height is always its width times an aspect ratio.
 */
public class MeasureRelativeLayout extends RelativeLayout {

    private final float aspectRatio;

    public MeasureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray def = getResources().obtainAttributes(attrs, R.styleable.MeasureLayout);
            // getIndex(0) picks the first attribute actually set in XML, and 0.56 is used if that
            // attribute has no float value.
            aspectRatio = def.getFloat(def.getIndex(0), 0.56f);
            def.recycle();
        } else {
            aspectRatio = 0.56f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // The cast truncates, e.g. width 1080 at 0.56 gives 604.8, cut to 604; the incoming height
        // spec is ignored entirely.
        int desiredHeight = (int) (width * aspectRatio);
        int giveHeight = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, giveHeight);
    }
}

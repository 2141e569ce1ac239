/*
 * Image view whose drawing is clipped to a shape with a curved bottom edge. The curve depth comes
 * from the arcHeight attribute, which defaults to the dp_26 dimension, and the clip is applied
 * before the normal image drawing.
 */
package com.ax.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.base.res.R;

public class ArcImageView extends AppCompatImageView {

    private int arcHeight = getResources().getDimensionPixelSize(R.dimen.dp_26);

    public ArcImageView(Context context) {
        this(context, null);
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcImageView(Context context, AttributeSet attrs, int defStyI) {
        super(context, attrs, defStyI);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ArcImageView);
        arcHeight = attr.getDimensionPixelSize(R.styleable.ArcImageView_arcHeight,
                getResources().getDimensionPixelSize(R.dimen.dp_26));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, 0); //起点，左上角
        path.lineTo(0, getHeight());// 拐点，左下角
        // The control point is 2×arcHeight above the bottom at mid-width, and a quadratic curve
        // reaches half that distance, so with height 200 and arcHeight 26 the bottom centre sits
        // at y=174.
        path.quadTo(getWidth() / 2, getHeight() - arcHeight * 2, getWidth(), getHeight()); // 弧线到右下角
        //如果想改变圆弧的角度或者反弯弧，只需要改变控制点的位置就可以
        path.lineTo(getWidth(), 0);// lineTo,右上角
        path.close();// 回到起点，左上角
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}

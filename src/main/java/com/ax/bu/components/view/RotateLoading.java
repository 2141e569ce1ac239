/*
 * Draws a spinning loader of two arcs kept 180° apart. While started, each onDraw draws the arcs,
 * moves them on and posts the next frame. After stop, onDraw returns before posting, which ends
 * the loop.
 */
package com.ax.bu.components.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ax.bu.components.activities.LoadingView;

/**
 * 旋转加载动画：两段相对的圆弧，转动时弧长在 10° 与 170° 之间往复变化。
 */
public class RotateLoading extends View implements LoadingView {

    private static final int SIZE_DP = 48;
    private static final float MIN_SWEEP = 10f;
    private static final float MAX_SWEEP = 170f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float density;

    private boolean started;
    /**
     * The two start angles differ by 180° and move together, and sweep never passes 170°, so the
     * arcs never overlap.
     */
    private float topDegree = 10f;
    private float bottomDegree = 190f;
    private float sweep = MIN_SWEEP;
    private boolean growing = true;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 48 dp square, e.g. 96 px at density 2, but resolveSize gives way to an exact
        // or at-most limit from the parent.
        int size = (int) (SIZE_DP * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = paint.getStrokeWidth();
        // The stroke is centred on the arc's path, so insetting by the stroke width keeps all of
        // it inside the view.
        arcRect.set(inset, inset, w - inset, h - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        canvas.drawArc(arcRect, topDegree, sweep, false, paint);
        canvas.drawArc(arcRect, bottomDegree, sweep, false, paint);

        // On each frame both arcs turn 10° and sweep moves 4° toward its limit. For example, sweep
        // grows from 10 to 170 in 40 frames and then shrinks back to 10.
        topDegree = (topDegree + 10) % 360;
        bottomDegree = (bottomDegree + 10) % 360;
        sweep += growing ? 4 : -4;
        if (sweep >= MAX_SWEEP) {
            growing = false;
        } else if (sweep <= MIN_SWEEP) {
            growing = true;
        }
        postInvalidateOnAnimation();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void start() {
        started = true;
        // This invalidate starts the draw loop. Angles and sweep keep their values, so a restart
        // continues where the animation stopped.
        invalidate();
    }

    @Override
    public void stop() {
        started = false;
        invalidate();
    }
}

/*
 * Lets the user drag out a rectangle over the screen and masks everything outside it. onTouchEvent
 * keeps the start point, updates markRect and a GraphicPath on each move, and reports to the
 * listener in the order start, each move, then complete or cancel. onDraw only reads markRect: an
 * empty rect masks the whole view, otherwise four bands around the rect are masked and a border is
 * drawn. A selection stays on screen after completion until reset or the next touch down.
 */
package cn.jb321.android.jbzs.main.website.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 截屏选区：手指拖出一个矩形，矩形以外用半透明颜色遮住；松手时回调选区（太小的选区视为取消）。
 */
public class MarkSizeView extends View {

    /**
     * 选区的最小边长（dp）
     */
    private static final int MIN_SIZE_DP = 20;

    /**
     * Callbacks of one selection: start (finger down), each move, and then either complete
     * (with the rectangle) or cancel.
     */
    public interface MarkSizeListener {
        void onMarkStart();

        void onPathDrawn(GraphicPath graphicPath);

        void onMarkCancel();

        void onMarkComplete(Rect graphic);
    }

    /**
     * The points the finger has passed through during one selection, in view coordinates.
     */
    public static class GraphicPath {
        public final List<Point> points = new ArrayList<>();

        void addPoint(int x, int y) {
            points.add(new Point(x, y));
        }
    }

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect markRect = new Rect();
    private MarkSizeListener listener;
    private GraphicPath graphicPath;
    private int startX;
    private int startY;

    public MarkSizeView(Context context) {
        this(context, null);
    }

    public MarkSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default mask colour; setUnmarkedColor replaces it.
        maskPaint.setColor(0x80000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is 2 dp wide, converted to pixels with the screen density.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setmOnClickListener(MarkSizeListener listener) {
        this.listener = listener;
    }

    /**
     * Colour laid over everything outside the selection.
     */
    public void setUnmarkedColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    /**
     * Drops the current selection.
     */
    public void reset() {
        markRect.setEmpty();
        graphicPath = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (markRect.isEmpty()) {
            canvas.drawRect(0, 0, w, h, maskPaint);
            return;
        }
        // The left and right bands cover only the span between top and bottom, so the four
        // translucent bands never overlap and no area is darkened twice.
        canvas.drawRect(0, 0, w, markRect.top, maskPaint);
        canvas.drawRect(0, markRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, markRect.top, markRect.left, markRect.bottom, maskPaint);
        canvas.drawRect(markRect.right, markRect.top, w, markRect.bottom, maskPaint);
        canvas.drawRect(markRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view does not consume the touch, so the events go to views below it.
        if (!isEnabled()) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                // A new touch drops the previous selection, so the whole view is masked until the
                // finger moves.
                markRect.setEmpty();
                graphicPath = new GraphicPath();
                graphicPath.addPoint(x, y);
                if (listener != null) {
                    listener.onMarkStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // min and max normalize the rectangle, so dragging up or to the left still gives
                // left <= right and top <= bottom.
                markRect.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                graphicPath.addPoint(x, y);
                if (listener != null) {
                    listener.onPathDrawn(graphicPath);
                }
                break;
            case MotionEvent.ACTION_UP:
                markRect.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                // At density 3 the minimum side is 20 * 3 = 60 px; a 200 x 50 px drag is then
                // cancelled because its height is under 60.
                int minSize = (int) (MIN_SIZE_DP * getResources().getDisplayMetrics().density);
                if (markRect.width() < minSize || markRect.height() < minSize) {
                    reset();
                    if (listener != null) {
                        listener.onMarkCancel();
                    }
                } else if (listener != null) {
                    // The listener gets a copy, so it can keep the rectangle while markRect
                    // changes on the next touch.
                    listener.onMarkComplete(new Rect(markRect));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the selection just like a selection that is too
                // small.
                reset();
                if (listener != null) {
                    listener.onMarkCancel();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}

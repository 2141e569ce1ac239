/*
 * Shows one bitmap fitted and centred in the view and records finger strokes on it in view
 * coordinates. initDrawing must run before any touch or pen setter, because it creates penPaint.
 * onMeasure sizes the view to the bitmap's aspect ratio, updateImageRect places the picture, and
 * onDraw paints the bitmap and then the strokes. getImageBitmap replays the same strokes onto a
 * full-size copy, mapping them through imageRect.
 */
package cn.jb321.android.jbzs.main.website.sheet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 截图标注：显示一张图片（按宽度缩放），手指在上面画线；getImageBitmap 返回原图大小的带标注图片。
 */
public class DrawingView extends View {

    /**
     * paths and pathPaints are parallel lists: the stroke at index i is drawn with the paint at
     * index i.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> pathPaints = new ArrayList<>();
    private final RectF imageRect = new RectF();
    private Paint penPaint;
    private Path currentPath;
    private Bitmap bitmap;

    public DrawingView(Context context) {
        super(context);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the drawing and sets up a red round pen, 5 px wide.
     */
    public void initDrawing() {
        paths.clear();
        pathPaints.clear();
        penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        penPaint.setColor(Color.RED);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeWidth(5f);
        invalidate();
    }

    /**
     * Width of the lines drawn from now on, in pixels of the view.
     */
    public void setPenSize(float size) {
        penPaint.setStrokeWidth(size);
    }

    public void setPenColor(int color) {
        penPaint.setColor(color);
    }

    public void loadBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestLayout();
        invalidate();
    }

    /**
     * The picture at its own size with the lines drawn on it.
     */
    public Bitmap getImageBitmap() {
        // Draws on a mutable copy, so the bitmap shown in the view keeps no strokes. It needs a
        // loaded bitmap and a laid-out view, because imageRect must have a non-zero width.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // Maps view coordinates to bitmap pixels: a 1440 px wide bitmap shown 720 px wide at left
        // 0 gives scale 2, so the view point (100, 50) lands at (200, 100), and stroke widths
        // double too.
        float scale = bitmap.getWidth() / imageRect.width();
        canvas.scale(scale, scale);
        canvas.translate(-imageRect.left, -imageRect.top);
        drawPaths(canvas);
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (bitmap == null || bitmap.getWidth() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Computed in long so that width times bitmap height cannot overflow int. A width of 1080
        // with a 720 x 1280 bitmap gives 1080 * 1280 / 720 = 1920, which resolveSize may then cap
        // to the height spec.
        int height = (int) ((long) width * bitmap.getHeight() / bitmap.getWidth());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Recomputed on each draw because loadBitmap can change the bitmap without changing the
        // view size.
        updateImageRect();
        canvas.drawBitmap(bitmap, null, imageRect, null);
        drawPaths(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                paths.add(currentPath);
                // Each stroke keeps its own copy of the pen, so later setPenColor or setPenSize
                // calls do not change strokes already drawn.
                pathPaints.add(new Paint(penPaint));
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentPath.lineTo(x, y);
                // Clearing currentPath ends the stroke; the next ACTION_DOWN starts a new one.
                currentPath = null;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * The picture keeps its aspect ratio, fitted to the view's width (or height) and centred.
     */
    private void updateImageRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit-centre: in a 1080 x 1500 view a 720 x 1280 bitmap gets scale min(1.5, 1.171875) =
        // 1.171875, so it is 843.75 px wide with left = (1080 - 843.75) / 2 = 118.125.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        imageRect.set(left, top, left + w, top + h);
    }

    private void drawPaths(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), pathPaints.get(i));
        }
    }
}

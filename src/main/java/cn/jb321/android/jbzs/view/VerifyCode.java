/*
 * Custom view that draws a random code as a distorted image and checks typed input against it.
 * Attributes are read first, then a code is generated and the paint is set up. onMeasure sizes the
 * view to the code's text bounds plus padding unless the size is exact. onDraw records the view
 * size in static fields and renders the bitmap once, then reuses it until refresh makes a new code
 * and bitmap. A touch down calls refresh, and rendering reads those size fields, so it relies on
 * an earlier onDraw having set them.
 */
package cn.jb321.android.jbzs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.jb321.android.jbzs.R;

import java.util.Random;

public class VerifyCode extends View {
    /**
     * Shared by all instances and used for rotation, colours and noise; generateCode creates its
     * own instance instead.
     */
    private static Random random = new Random();

    private Paint paint;
    /**
     * Holds the last rendered image; renderBitmap recycles the old one before it creates a
     * replacement.
     */
    private Bitmap cachedBitmap;
    private Rect textBounds;
    private String code;

    private int codeLength;
    private int textSize;
    private boolean useLetters;

    private int backgroundColor;
    private int dotCount;
    private int lineCount;

    /**
     * Static, so every instance shares the size written by the most recent onDraw of any of them.
     */
    private static int viewWidth, viewHeight;

    public VerifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    private Bitmap renderBitmap() {
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        // A full ARGB bitmap at the stored view size; createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        paint.setStrokeWidth(3);
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(code);
        int textLength = code.length();
        // Characters are spaced evenly by the average glyph width: a 4-character code 80 px wide
        // gives 20 px slots, starting at x = 5, 25, 45 and 65.
        float itemWidth = textWidth / textLength;
        for (int i = 1; i <= textLength; i++) {
            // The angle falls in -14..14 degrees. Each character turns about the view's centre,
            // not about its own position, and save/restore stops the rotations from adding up.
            float randomDegree = random.nextInt(15);
            if (random.nextInt(2) != 1) {
                randomDegree = -randomDegree;
            }
            canvas.save();
            canvas.rotate(randomDegree, viewWidth / 2, viewHeight / 2);
            // Each channel lies in 20..219, which avoids the darkest and brightest values, and
            // alpha is fully opaque.
            paint.setARGB(0xff, 20 + random.nextInt(200), 20 + random.nextInt(200), 20 + random.nextInt(200));
            // The text baseline sits at 80% of the view height.
            canvas.drawText(String.valueOf(code.charAt(i - 1)), 5 + itemWidth * (i - 1), viewHeight * 4 / 5f, paint);
            canvas.restore();
        }
        // One colour, picked here, is used for all dots and lines in this render.
        paint.setARGB(0xff, 20 + random.nextInt(200), 20 + random.nextInt(200), 20 + random.nextInt(200));
        paint.setStrokeWidth(1);
        for (int i = 0; i < dotCount; i++) {
            drawNoiseDot(canvas, paint);
        }
        for (int i = 0; i < lineCount; i++) {
            drawNoiseLine(canvas, paint);
        }
        return bitmap;
    }

    private static void drawNoiseLine(Canvas canvas, Paint paint) {
        int x0 = random.nextInt(viewWidth);
        int y0 = random.nextInt(viewHeight);
        int x1 = random.nextInt(viewWidth);
        int y1 = random.nextInt(viewHeight);
        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    private static void drawNoiseDot(Canvas canvas, Paint paint) {
        // The 10 px offset puts dots in 10..size+9, and those past the bitmap edge are not drawn.
        PointF pointF = new PointF(10 + random.nextInt(viewWidth), 10 + random.nextInt(viewHeight));
        canvas.drawPoint(pointF.x, pointF.y, paint);
    }

    /**
     * Sets the size, colour, length and noise counts that initPaint and renderBitmap read later.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Only attributes set in XML are visited, so the defaults are assigned first and an
        // unset attribute keeps its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerifyCode);
        backgroundColor = Color.WHITE;
        codeLength = 4;
        // 16 sp converted to pixels for this display, for example 48 px at density 3 with a font
        // scale of 1.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        lineCount = 3;
        dotCount = 100;
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            // Indices 0 to 5 map to background colour, length, text size, letters flag, line count
            // and dot count, and any other index is ignored.
            switch (attr) {
                case 0:
                    backgroundColor = a.getColor(attr, Color.WHITE);
                    break;
                case 1:
                    codeLength = a.getInteger(attr, 4);
                    break;
                case 3:
                    useLetters = a.getBoolean(attr, false);
                    break;
                case 2:
                    textSize = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
                case 4:
                    lineCount = a.getInteger(attr, 3);
                    break;
                case 5:
                    dotCount = a.getInteger(attr, 100);
                    break;
            }
        }
        // Returns the array to the system, so it must not be read after this.
        a.recycle();
    }

    private void initPaint() {
        // The code is generated before measuring, because onMeasure reads its text bounds.
        code = generateCode(codeLength, useLetters);

        paint = new Paint();
        paint.setAntiAlias(true);

        textBounds = new Rect();
        paint.getTextBounds(code, 0, code.length(), textBounds);
    }

    /**
     * With letters on, each character is equally likely to be a digit or a letter, and a letter is
     * equally likely to be upper or lower case (65 or 97 plus 0..25). With letters off, only
     * digits are used, and a length of zero gives an empty string.
     */
    public String generateCode(int codeLength, boolean useLetters) {
        Random random = new Random();
        String code = "";
        for (int i = 0; i < codeLength; i++) {
            String charOrNum;
            if (useLetters) {
                charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
                if ("char".equalsIgnoreCase(charOrNum)) { //字符
                    int tempKey = random.nextInt(2) % 2 == 0 ? 65 : 97;
                    int value = random.nextInt(26) + tempKey; //取得字母的ASCII码
                    code += (char) value;
                } else if ("num".equalsIgnoreCase(charOrNum)) { //数字
                    code += String.valueOf(random.nextInt(10));
                }
            } else {
                code += String.valueOf(random.nextInt(10));
            }
        }
        return code;
    }

    public Boolean verify(String code) {
        // The match ignores case, so a letter typed in either case passes, and a null argument
        // returns false.
        return this.code.equalsIgnoreCase(code);
    }

    public void refresh() {
        this.code = generateCode(codeLength, useLetters);
        // The new bitmap is rendered at once, using the size stored by the last onDraw.
        cachedBitmap = renderBitmap();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is stored before rendering, because renderBitmap and the noise helpers read
        // these fields.
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();

        if (cachedBitmap == null) {
            cachedBitmap = renderBitmap();
        }
        canvas.drawBitmap(cachedBitmap, 0, 0, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);

        // getDefaultSize returns the spec size for both AT_MOST and EXACTLY, and only the EXACTLY
        // case keeps that value below.
        mWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        mHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        //具体宽度
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            paint.setTextSize(textSize);
            paint.getTextBounds(code, 0, code.length(), textBounds);
            float textWidth = textBounds.width();
            // For any mode other than EXACTLY, the width is the tight text bounds plus padding;
            // for example, 60 px of text with 8 px of padding on each side gives 76. The parent's
            // maximum is not applied.
            mWidth = (int) (getPaddingLeft() + textWidth + getPaddingRight());
        }
        //具体高度
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            paint.setTextSize(textSize);
            paint.getTextBounds(code, 0, code.length(), textBounds);
            float textHeight = textBounds.height();
            mHeight = (int) (getPaddingTop() + textHeight + getPaddingBottom());
        }
        setMeasuredDimension(mWidth, mHeight);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch down makes a new code, and the event still passes to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            refresh();
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Sets up state for a MediaProjection screen capture. The constructor stores the activity and at
 * once runs prepareVirtualEnvironment. That method builds a PNG path under external storage's
 * Pictures folder, fetches the projection and window services, measures the display and its
 * density, and creates an ImageReader sized to the screen. destroy releases the virtual display
 * first and then stops the projection. Each step checks for null, so calling it twice is harmless.
 */
package cn.jb321.android.jbzs.main.website.sheet;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.log.Logger;

/**
 * Manager of screen capture
 */
public class ScreenCaptureManager {
    /**
     * Base name for the saved image, joined as savePath + fileName + ".png".
     */
    private String fileName = "12321";
    private String savePath = null;
    private MediaProjection mediaProjection = null;
    private VirtualDisplay virtualDisplay = null;
    private WindowManager windowManager = null;
    private int displayWidth = 0;
    private int displayHeight = 0;
    private DisplayMetrics displayMetrics = null;
    private ScreenCaptureActivityOther activity;

    /**
     * Preparation runs inside the constructor, so the activity must already be able to provide its
     * window manager and application services.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public ScreenCaptureManager(ScreenCaptureActivityOther screenCaptureActivity, Intent resultData, int resultCode, Rect graphic, MarkSizeView.GraphicPath graphicPath) {
        Handler handler = new Handler(Looper.getMainLooper());
        this.activity = screenCaptureActivity;
        int screenWidth = DisplayUtils.getScreenWidth(screenCaptureActivity);
        prepareVirtualEnvironment();
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    private void prepareVirtualEnvironment() {
        try {
            // Gives, for example, external storage path + "/Pictures/", and "12321.png" is
            // appended next.
            savePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/";
            String savePathWithName = savePath + fileName + ".png";
            MediaProjectionManager mpManager = (MediaProjectionManager) activity.getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            windowManager = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
            displayWidth = DisplayUtils.getScreenWidth(activity);
            // This height includes the navigation bar (see DisplayUtils), so the reader covers the
            // full physical screen.
            displayHeight = DisplayUtils.getScreenHeight(activity);
            displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int screenDensity = displayMetrics.densityDpi;
            // Format 1 is PixelFormat.RGBA_8888, hence the WrongConstant suppression, and at most
            // 2 images can be held at once.
            ImageReader imageReader = ImageReader.newInstance(displayWidth, displayHeight, 1, 2);
            Logger.info("prepared the virtual environment");
        } catch (Exception e) {
            Logger.error("Create Virtual Environment failed", e);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void stopVirtualDisplay() {
        // Returning early on null makes repeated calls no-ops.
        if (this.virtualDisplay == null) {
            return;
        }
        this.virtualDisplay.release();
        this.virtualDisplay = null;
        Logger.info("virtual display stopped");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopMediaProjection() {
        if (mediaProjection != null) {
            this.mediaProjection.stop();
            this.mediaProjection = null;
        }
        // Logged whether or not a projection was actually stopped.
        Logger.info("mMediaProjection undefined");
    }

    public void destroy() {
        // The display is released before the projection that backs it is stopped.
        stopVirtualDisplay();
        stopMediaProjection();
        Logger.info("application destroy");
    }
}

/*
 * Shows a captured image from the file in the "path" intent extra inside a rounded card window and
 * lets the user draw on it with a pen. A null or empty path, or a file that does not exist, shows
 * a retry toast and closes the activity. Retake only closes this screen. Save takes the drawing
 * view's bitmap and writes it as "12321.png". On API 29 and up it goes through PictureStorage, and
 * on lower levels through ImageSaver. It then toasts success or failure, sends the local
 * "android.action.sheet.screen" broadcast and closes. setupContent runs on create and on each new
 * intent, and onDestroy recycles the decoded bitmap.
 */
package cn.jb321.android.jbzs.main.website.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.util.ImageSaver;
import cn.jb321.android.jbzs.util.PictureStorage;
import cn.jb321.android.jbzs.util.ToastUtil;

import java.io.File;

public class CaptureResultActivityOther extends Activity {
    private Bitmap bitmap;
    private DrawingView drawingView;
    private TextView saveButton;
    private TextView retakeButton;

    private void setupContent() {
        CardView cardView = new CardView(this);
        View view = LayoutInflater.from(this).inflate(R.layout.capture_result, null, false);
        // The 10 dp radius is converted to pixels for the current screen density.
        cardView.setRadius(DisplayUtils.dpToPx(10.0F));
        String colorMain = "#94a4bb";
        int mainR = Color.red(Color.parseColor(colorMain));
        int mainG = Color.green(Color.parseColor(colorMain));
        int mainB = Color.blue(Color.parseColor(colorMain));
        // Alpha is forced to 255 on the parsed channels, so the card background is opaque.
        cardView.setCardBackgroundColor(Color.argb(255, mainR, mainG, mainB));
        cardView.addView(view);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color
                .background_tab));
        setContentView(cardView);
        configureWindow();
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        // TextUtils.isEmpty rejects both a null and an empty extra, so new File(path) is only
        // built from a non-empty string.
        if (TextUtils.isEmpty(path)) {
            // 传递的path有问题
            ToastUtil.showLongToast(getResources().getString(R.string.capture_pic_error_retry));
            finish();
            return;
        }
        File imgFile = new File(path);
        if (imgFile.exists()) {
            // The decoded bitmap is kept in a field so that onDestroy can recycle it.
            bitmap = BitmapFactory.decodeFile(path);
            drawingView = findViewById(R.id.drawingview);
            saveButton = findViewById(R.id.finish);
            retakeButton = findViewById(R.id.re_capture);
            drawingView.initDrawing();
            drawingView.setPenSize(10f);
            drawingView.setPenColor(getResources().getColor(R.color
                    .color_f75c5c));
            drawingView.loadBitmap(bitmap);
            retakeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retake only closes this screen and starts no new capture here.
                    finish();
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap src = drawingView.getImageBitmap();

                    // Above Android 9, meaning API 29 and up, the save goes through
                    // PictureStorage; API 28 and below use ImageSaver. Both write the same fixed
                    // file name. The toast tells whether the file was written.
                    boolean saved;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        // PictureStorage reports its result as a string, and this code counts any
                        // non-empty string as a successful save.
                        saved = !PictureStorage.saveBitmapToPictures(CaptureResultActivityOther.this, "12321.png", src).isEmpty();
                    } else {
                        saved = ImageSaver.saveBitmap(src, "12321.png");
                    }
                    ToastUtil.showLongToast(getResources().getString(saved ? R.string.image_save_success : R.string.capture_pic_error_retry));
                    // The broadcast and finish() run whether or not the save succeeded, so
                    // listeners get the same signal either way.
                    Intent intent = new Intent("android.action.sheet.screen");
                    LocalBroadcastManager.getInstance(CaptureResultActivityOther.this).sendBroadcast(intent);
                    finish();
                }
            });
        } else {
            // path非法，提示用户重新获取
            ToastUtil.showLongToast(getResources().getString(R.string.capture_pic_error_retry));
            finish();
        }
    }

    /**
     * 重新动态配置窗口样式
     */
    private void configureWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The width is 99% of the screen width, truncated to an int: 1080 px gives (int) 1069.2 =
        // 1069. The height wraps the card's content.
        params.width = (int) (outMetrics.widthPixels * 0.99);
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        // The animation is set on the window's live attributes object after setAttributes, so it
        // is not part of the params just applied.
        getWindow().getAttributes().windowAnimations = R.anim.pop_menu_animation;
    }

    // 捕捉返回事件按钮
    @Override
    public void onBackPressed() {
        // Only delegates to the default, so Back finishes the activity without saving or
        // broadcasting.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap stays null when the activity closed before decoding, for example because of
        // an empty path or a missing file, so the check skips recycle in those cases.
        if (null != bitmap) {
            // recycle() frees the bitmap's pixel memory now, and clearing the field drops the
            // reference to the recycled object.
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before setupContent, because setupContent reads the "path" extra
        // through getIntent().
        setIntent(intent);
        setupContent();
    }
}

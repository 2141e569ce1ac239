/*
 * Opens a captured image, whose file path comes in the "temp_file" intent extra, and shows it in a
 * rounded card in a window 99% of the screen width, where the user can draw on it with a pen. If
 * the extra is missing or the file is absent, a retry toast is shown and the activity closes.
 * Retake starts ScreenCaptureActivity in a new task and closes this screen. Save writes the
 * drawing as a PNG under external storage's Pictures folder, sends the local
 * "android.action.sheet.screen" broadcast and closes. setupContent runs from both onCreate and
 * onNewIntent, so each new intent rebuilds the whole view.
 */
package cn.jb321.android.jbzs.main.website.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.util.ToastUtil;

import java.io.File;

public class CaptureResultActivity extends Activity {
    private Bitmap bitmap;
    private DrawingView drawingView;
    private TextView saveButton;
    private TextView retakeButton;

    /**
     * Builds the card and sizes the window before checking the path, so the error toast and finish
     * happen after the content is already set.
     */
    private void setupContent() {
        CardView cardView = new CardView(this);
        View view = LayoutInflater.from(this).inflate(R.layout.capture_result, null, false);
        // The 10 dp radius is turned into pixels by DisplayUtils, so corners keep the same look
        // across screen densities.
        cardView.setRadius(DisplayUtils.dpToPx(10.0F));
        String colorMain = "#94a4bb";
        // Each channel is read from the hex color and recombined with alpha 255, so the card is
        // fully opaque: "#94a4bb" gives r=148, g=164, b=187.
        int mainR = Color.red(Color.parseColor(colorMain));
        int mainG = Color.green(Color.parseColor(colorMain));
        int mainB = Color.blue(Color.parseColor(colorMain));
        cardView.setCardBackgroundColor(Color.argb(255, mainR, mainG, mainB));
        cardView.addView(view);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color
                .background_tab));
        setContentView(cardView);
        configureWindow();
        Intent intent = getIntent();
        String path = intent.getStringExtra("temp_file");
        // Only null is caught here; an empty string passes and then fails the exists() check
        // below, which leads to the same toast and finish.
        if (path == null) {
            // 传递的path有问题
            ToastUtil.showLongToast(getResources().getString(R.string.capture_pic_error_retry));
            finish();
            return;
        }
        File imgFile = new File(path);
        if (imgFile.exists()) {
            bitmap = BitmapFactory.decodeFile(path);
            drawingView = findViewById(R.id.drawingview);
            saveButton = findViewById(R.id.finish);
            retakeButton = findViewById(R.id.re_capture);
            drawingView.initDrawing();
            drawingView.setPenSize(10f);
            drawingView.setPenColor(getResources().getColor(R.color
                    .color_f75c5c));
            drawingView.loadBitmap(bitmap);
            // The button listeners are attached only when the file exists, so in the error
            // branches the buttons are never wired.
            retakeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(CaptureResultActivity.this, ScreenCaptureActivity.class);
                    // Starting from an activity context with FLAG_ACTIVITY_NEW_TASK, followed by
                    // finish(), removes this result screen from the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showLongToast(getResources().getString(R.string.image_save_success));
                    // The arguments are the target directory, the file name "12321", PNG format
                    // and quality 100; PNG is lossless, so Android ignores the quality value.
                    drawingView.saveToFile(
                            Environment.getExternalStorageDirectory().getAbsolutePath() +
                                    "/Pictures/", "12321", Bitmap.CompressFormat.PNG,
                            100);
                    // LocalBroadcastManager delivers only inside this app's process, to receivers
                    // registered for this action string.
                    Intent intent = new Intent("android.action.sheet.screen");
                    LocalBroadcastManager.getInstance(CaptureResultActivity.this).sendBroadcast(intent);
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
        params.width = (int) (outMetrics.widthPixels * 0.99);
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getAttributes().windowAnimations = R.anim.pop_menu_animation;
    }

    // 捕捉返回事件按钮
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because setupContent reads the path through getIntent().
        setIntent(intent);
        setupContent();
    }
}

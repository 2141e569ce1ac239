/*
 * Shows a LoadingView centred in a dialog with no title and a transparent window background. The
 * view's animation is tied to the dialog being started and stopped.
 */
package com.ax.bu.components.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.ax.bu.components.activities.LoadingView;

/**
 * 加载对话框：透明背景、背后变暗，居中显示 LoadingView，显示期间动画运行。
 */
public class LoadingDialog extends Dialog {

    private final LoadingView loadingView;

    public LoadingDialog(Activity activity, LoadingView loadingView) {
        super(activity);
        this.loadingView = loadingView;
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout content = new FrameLayout(activity);
        content.addView(loadingView.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadingView.start();
    }

    @Override
    protected void onStop() {
        // Stopping the animation before super.onStop ends its frames while the dialog is going
        // away.
        loadingView.stop();
        super.onStop();
    }
}

/*
 * Activity that dims the screen and lets the user mark a rectangle on a MarkSizeView, then hands
 * the rectangle's edges back to its caller. Below Lollipop it only shows a toast and finishes. The
 * tip text and close button appear when marking starts or a path is drawn, and hide again on
 * cancel. Completing a mark returns result code 121 with "top", "left", "right" and "bottom" int
 * extras. The close button finishes without setting any result.
 */
package cn.jb321.android.jbzs.main.website.sheet;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.util.ToastUtil;

public class ScreenCaptureActivityOther extends Activity {
    private MarkSizeView markSizeView;
    private TextView tipView;
    private ImageView closeView;

    private void setWindowBackground() {
        // Tints the whole decor view with the transparent_80 colour so the content underneath
        // stays partly visible while marking.
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.transparent_80));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle bundle) {
        // Passing null rather than the bundle means no saved instance state is given to the
        // superclass to restore.
        super.onCreate(null);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtil.showLongToast(getResources().getString(R.string.lower_than_lollipop));
            finish();
            return;
        }

        setWindowBackground();
        setContentView(R.layout.activity_screen_capture);

        markSizeView = (MarkSizeView) findViewById(R.id.markview);
        tipView = (TextView) findViewById(R.id.tip_view);
        closeView = (ImageView) findViewById(R.id.close_view);

        markSizeView.setmOnClickListener(new MarkSizeView.MarkSizeListener() {
            @Override
            public void onMarkStart() {
                tipView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPathDrawn(MarkSizeView.GraphicPath graphicPath) {
                tipView.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMarkCancel() {
                tipView.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
            }

            @Override
            public void onMarkComplete(Rect graphic) {
                // The edges are copied out before reset() in case resetting the view changes the
                // rectangle it passed in.
                int top = graphic.top;
                int left = graphic.left;
                int right = graphic.right;
                int bottom = graphic.bottom;

                // Clears the mark, makes the unmarked area transparent and disables the view
                // before the result is sent.
                markSizeView.reset();
                markSizeView.setUnmarkedColor(getResources().getColor(R.color.transparent));
                markSizeView.setEnabled(false);

                Intent intent = new Intent();
                intent.putExtra("top", top);
                intent.putExtra("left", left);
                intent.putExtra("right", right);
                intent.putExtra("bottom", bottom);
                // The caller must check for code 121 to tell a completed mark from a plain close,
                // which leaves the default result.
                setResult(121, intent);
                finish();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips finish() when the activity is already closing, e.g. after a completed
                // mark.
                if(!isFinishing())
                {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

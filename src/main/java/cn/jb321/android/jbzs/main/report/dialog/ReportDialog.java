/*
 * A dialog in the BottomDialog style, centred vertically and 86% of the screen width, showing an
 * image and two clickable texts. Tapping subtitle calls the listener's onCancel and tapping title
 * calls onConfirm; neither click dismisses the dialog itself. A resultState of 1 hides the title
 * and its divider, so only the cancel action is left. Touching outside or pressing back cancels
 * it.
 */
package cn.jb321.android.jbzs.main.report.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.AbstractImageTextBinding;

public class ReportDialog extends Dialog {

    private OnReportDialogListener listener;
    private AbstractImageTextBinding binding;

    public ReportDialog(Context context, int resultState) {
        super(context, R.style.BottomDialog);
        // Must be called before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.abstract_image_text, null, false);
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Example: a screen 1080 pixels wide gives 1080 × 0.86 = 928.8, which the cast cuts to 928
        // pixels.
        layoutParams.width = (int) (width * 0.86);
        window.setAttributes(layoutParams);

        binding.subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        binding.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        if (resultState == 1) {
            binding.divider.setVisibility(View.GONE);
            binding.title.setVisibility(View.GONE);
        }
    }

    /**
     * The image can be set at any time after construction; the dialog does not have to be showing
     * yet.
     */
    public void setImage(Bitmap bitmap) {
        if (binding != null) {
            binding.icon.setImageBitmap(bitmap);
        }
    }

    public void setListener(OnReportDialogListener listener) {
        this.listener = listener;
    }

    public interface OnReportDialogListener {

        void onConfirm();

        void onCancel();
    }
}

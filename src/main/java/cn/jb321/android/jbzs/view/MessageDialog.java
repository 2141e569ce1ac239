/*
 * Centered dialog that shows an optional message with a cancel and a confirm button, both wired to
 * a listener supplied by the caller. The constructor inflates a data-binding layout, sizes the
 * window to 86% of the screen width and hides the message line when the text is empty. Setters
 * called later change the icon and the button labels. The listener can be set at any time, because
 * the click handlers read the field when a click happens.
 */
package cn.jb321.android.jbzs.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.AbstractAppItemBinding;

public class MessageDialog extends Dialog {
    private AbstractAppItemBinding binding;
    private DialogListener listener;

    public MessageDialog(final Context context, int type, CharSequence text) {
        super(context, R.style.HomeDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_mes_layout, null, false);
        setContentView(binding.getRoot());

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);

        // For example, a 1080 px screen gives 1080 * 0.86 = 928.8, which is truncated to a 928 px
        // dialog.
        double screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (screenWidth * 0.86);
        dialogWindow.setAttributes(params);

        // Null or empty text hides the subtitle with GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(text)) {
            binding.subtitleText.setVisibility(View.GONE);
        } else {
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(text);
        }

        // The view bound as countText triggers onCancel and titleText triggers onConfirm.
        binding.countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before a listener is set are ignored, and nothing here dismisses the
                // dialog, so the listener has to do that if needed.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // Type 1 hides the confirm view and its divider, leaving only the cancel side; any other
        // type shows both buttons.
        if (type == 1) {
            binding.dividerView.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        }
    }

    public void setImage(int resid) {
        if (binding != null) {
            // The icon becomes visible only once an image is set.
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.iconImage.setImageResource(resid);
        }
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setConfirmText(String str) {
        if (binding != null) {
            binding.titleText.setText(str);
        }
    }

    public void setCancelText(String str) {
        if (binding != null) {
            binding.countText.setText(str);
        }
    }

    public interface DialogListener {
        void onConfirm();
        void onCancel();
    }
}

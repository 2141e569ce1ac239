/*
 * Builds a centred dialog, 90% of the screen wide, from one inflated layout that holds a message,
 * a custom content frame and OK and cancel buttons. The constructor used sets both the theme and
 * the stored type. init then picks the background from that type, so the type must be assigned
 * before init runs. Each setter makes its own section visible, and a button tap is passed to an
 * OnCustomBtnClickListener that receives the dialog itself.
 */
package cn.jb321.android.jbzs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.util.ScreenUtil;

public class CustomDialog extends Dialog {

  private FrameLayout customlayout;
  private LinearLayout buttonlayout;
  private Button okbtn;
  private Button cancelbtn;
  private TextView message;
  private LinearLayout dialog_bg;
  private Context context;
  /**
   * Holds BLACK_DIALOG or WHITE_DIALOG. The starting zero matches neither, so init would apply no
   * background if it ran before a constructor had set this.
   */
  private int type = 0x0;
  private final static int BLACK_DIALOG = 0x56;
  private final static int WHITE_DIALOG = 0x57;

  public CustomDialog(Context context) {
    super(context, R.style.custom_dialog_black);
    type = BLACK_DIALOG;
    this.context = context;
    init();
  }

  /**
   * The string argument is never read. It only gives the white variant a signature distinct from
   * the black one, which is why createWhiteDialog passes an empty string.
   */
  public CustomDialog(Context context, String string) {
    super(context, R.style.custom_dialog);
    type = WHITE_DIALOG;
    this.context = context;
    init();
  }

  public static CustomDialog createWhiteDialog(Context context) {
    return new CustomDialog(context, "");
  }

  public static CustomDialog createBlackDialog(Context context) {
    return new CustomDialog(context);
  }

  private void init() {
    View contentview =
      LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);

    customlayout =
      (FrameLayout) contentview.findViewById(R.id.custom_layout);
    dialog_bg =
      (LinearLayout) contentview.findViewById(R.id.dialog_bg);
    okbtn =
      (Button) contentview.findViewById(R.id.ok_btn);
    cancelbtn =
      (Button) contentview.findViewById(R.id.cancel_btn);
    buttonlayout =
      (LinearLayout) contentview.findViewById(R.id.button_layout);
    message =
      (TextView) contentview.findViewById(R.id.message);
    if (type == WHITE_DIALOG) {
      dialog_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
    } else if (type == BLACK_DIALOG) {
      dialog_bg.setBackgroundResource(R.drawable.toast_bg);
    }

    setContentView(contentview);

    ScreenUtil screen = new ScreenUtil(getContext());

    WindowManager.LayoutParams params = getWindow().getAttributes();
    // The width is 90% of the screen, so a 1080 px wide screen gives a 972 px window. The height
    // follows the content.
    params.width = (int) (screen.getScreenWidth() * 0.9);
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.gravity = Gravity.CENTER;
    getWindow().setAttributes(params);
    // Outside taps are ignored, so closing is left to the button callbacks or the back key.
    setCanceledOnTouchOutside(false);
  }

  public void setMessage(String messagetext) {

    if (!message.isShown()) {
      message.setVisibility(View.VISIBLE);
    }
    // White dialogs get grey text with the default gravity. Black dialogs get centred white text.
    if (type == WHITE_DIALOG) {
      message.setTextColor(getContext().getResources().getColor(R.color.jb_light_gray_textcolor));

    } else if (type == BLACK_DIALOG) {
      message.setGravity(Gravity.CENTER);
      message.setTextColor(getContext().getResources().getColor(R.color.white));
    }
    message.setText(messagetext);
  }


  public void setCustomView(View contentview) {

    if (!customlayout.isShown()) {
      customlayout.setVisibility(View.VISIBLE);
    }
    // Each call appends another child. A view that already has a parent makes addView throw.
    customlayout.addView(contentview);
  }

  public void setOkBtn(String oktext, OnCustomBtnClickListener clickListener) {
    if (!buttonlayout.isShown()) {
      buttonlayout.setVisibility(View.VISIBLE);
    }
    if (!okbtn.isShown()) {
      okbtn.setVisibility(View.VISIBLE);
    }
    okbtn.setText(oktext);
    // A new wrapper replaces any earlier listener, so only the latest callback runs.
    okbtn.setOnClickListener(new CustomBtnClickListener(clickListener));
  }

  public void setCancelBtn(String canceltext, OnCustomBtnClickListener clickListener) {
    if (!buttonlayout.isShown()) {
      buttonlayout.setVisibility(View.VISIBLE);
    }
    if (!cancelbtn.isShown()) {
      cancelbtn.setVisibility(View.VISIBLE);
    }
    cancelbtn.setText(canceltext);
    cancelbtn.setOnClickListener(new CustomBtnClickListener(clickListener));
  }

  /**
   * Adapts a view click to the dialog's callback and passes the dialog so the caller can dismiss
   * it. The tap itself does not close the dialog.
   */
  private class CustomBtnClickListener implements
  View.OnClickListener {
    private OnCustomBtnClickListener listener = null;

    public CustomBtnClickListener(OnCustomBtnClickListener listener) {
      this.listener = listener;
    }

    @Override
    public void onClick(View v) {
      this.listener.onClick(CustomDialog.this);
    }
  }

  public interface OnCustomBtnClickListener {
    void onClick(CustomDialog customDialog);
  }
}

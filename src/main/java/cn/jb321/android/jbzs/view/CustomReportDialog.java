/*
 * Shows a report dialog 80% of the screen wide, built from one layout whose optional parts are
 * switched on by their setters: title, message, app info text, version row, size row, custom frame
 * and the two buttons. Most setters look their views up in contentView on each call. Only the
 * content frame, the button bar and the version and size rows are kept as fields from init. Button
 * taps reach an OnCustomBtnClickListener with this dialog as the argument, and touching outside
 * cancels the dialog.
 */
package cn.jb321.android.jbzs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.util.ScreenUtil;

public class CustomReportDialog extends Dialog {

  private FrameLayout contentLayout;
  private LinearLayout buttonLayout;
  private View contentView;
  private LinearLayout app_ver_ll;
  private LinearLayout app_size_ll;

  public CustomReportDialog(Context context) {
    super(context, R.style.custom_dialog);
    init();
  }


  private void init() {
    contentView =
      LayoutInflater.from(getContext()).inflate(R.layout.custom_reportdialog_layout,
          null);
    setContentView(contentView);

    buttonLayout =
      (LinearLayout) contentView.findViewById(R.id.btn_layout);
    contentLayout =
      (FrameLayout) contentView.findViewById(R.id.dialog_content);
    app_ver_ll =
      (LinearLayout) contentView.findViewById(R.id.app_ver_ll);
    app_size_ll =
      (LinearLayout) contentView.findViewById(R.id.app_size_ll);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    // Uses the static ScreenUtil width, so a 1080 px screen gives an 864 px window.
    params.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.8);
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.gravity = Gravity.CENTER;
    getWindow().setAttributes(params);
    setCanceledOnTouchOutside(true);
  }

  public void setDialogTitle(String title) {
    TextView titleview =
      (TextView) contentView.findViewById(R.id.dialog_title);
    View listline = contentView.findViewById(R.id.title_list);
    // The divider, the separator and the title view are each null-checked, so a layout without
    // them still works.
    if (listline != null)
      listline.setVisibility(View.VISIBLE);
    View seperater = contentView.findViewById(R.id.seperater);
    if (seperater != null)
      seperater.setVisibility(View.VISIBLE);
    if (null != titleview) {
      titleview.setText(title);
    }

  }

  public void setOnlyTextDoalog(String messagetext) {
    TextView waitingText =
      (TextView) contentView.findViewById(R.id.message);

    // The message sits in the content frame, so both are turned on. Otherwise the text would stay
    // hidden inside a hidden parent.
    if (!contentLayout.isShown()) {
      contentLayout.setVisibility(View.VISIBLE);
    }

    // isShown is also false before the dialog is attached to a window. In that case the view is
    // simply set visible again, which changes nothing.
    if (!waitingText.isShown()) {
      waitingText.setVisibility(View.VISIBLE);
    }

    waitingText.setTextColor(getContext().getResources().getColor(R.color.gxws_typeface_text_color_second_third));
    waitingText.setText(messagetext);
  }

  public void setTextContent(String messagetext) {
    TextView waitingText =
      (TextView) contentView.findViewById(R.id.appinfo_tv);
    if (!waitingText.isShown()) {
      waitingText.setVisibility(View.VISIBLE);
    }
    waitingText.setTextColor(getContext().getResources().getColor(R.color.text_color_5b5b5b));
    waitingText.setText(messagetext);
  }

  public void setVerTextContent(String messagetext) {
    TextView waitingText =
      (TextView) contentView.findViewById(R.id.app_version);
    // The version text sits inside app_ver_ll, so the row has to be shown as well as the text.
    if (!app_ver_ll.isShown()) {
      app_ver_ll.setVisibility(View.VISIBLE);
    }
    if (!waitingText.isShown()) {
      waitingText.setVisibility(View.VISIBLE);
    }

    waitingText.setTextColor(getContext().getResources().getColor(R.color.text_color_5b5b5b));
    waitingText.setText(messagetext);
  }

  public void setSizeTextContent(String messagetext, String savesize, boolean downloadstatus) {
    TextView waitingText =
      (TextView) contentView.findViewById(R.id.apk_size);
    LinearLayout save_ll =
      (LinearLayout) contentView.findViewById(R.id.save_ll);
    TextView save_size =
      (TextView) contentView.findViewById(R.id.save_size);

    if (!app_size_ll.isShown()) {
      app_size_ll.setVisibility(View.VISIBLE);
    }

    // When downloadstatus is true, the saved-size row is hidden. When it is false, the size text
    // is struck through and the saved size is shown. Nothing here clears the strike-through, so it
    // remains after a later call with true.
    if (downloadstatus) {
      save_ll.setVisibility(View.GONE);
    } else {
      waitingText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      save_ll.setVisibility(View.VISIBLE);
      // Concatenating with an empty string turns a null savesize into the text null.
      save_size.setText(savesize + "");
    }
    waitingText.setText(messagetext);
  }

  /**
   * Unlike the other setters, this does not change the frame's visibility, and each call appends
   * another child.
   */
  public void setCustomView(View content) {
    contentLayout.addView(content);
  }

  public void setPositiveButton(String text,
      OnCustomBtnClickListener clickListener) {
    if (!buttonLayout.isShown()) {
      buttonLayout.setVisibility(View.VISIBLE);
    }

    View seperater_bottom = contentView.findViewById(R.id.seperater_bottom);
    if (seperater_bottom != null)
      seperater_bottom.setVisibility(View.VISIBLE);

    TextView positiveBtn =
      (TextView) contentView.findViewById(R.id.positive_btn);
    // This divider is used without a null check, unlike seperater_bottom, so the layout must
    // contain positive_btn_p.
    View line = contentView.findViewById(R.id.positive_btn_p);
    line.setVisibility(View.VISIBLE);
    if (!positiveBtn.isShown()) {
      positiveBtn.setVisibility(View.VISIBLE);
    }
    positiveBtn.setText(text);
    // Each call replaces the previous listener on this button.
    positiveBtn.setOnClickListener(new CustomBtnClickListener(clickListener));
  }

  public void setNegativeButton(String text,
      OnCustomBtnClickListener clickListener) {
    if (!buttonLayout.isShown()) {
      buttonLayout.setVisibility(View.VISIBLE);
    }
    View seperater_bottom = contentView.findViewById(R.id.seperater_bottom);
    if (seperater_bottom != null)
      seperater_bottom.setVisibility(View.VISIBLE);
    TextView negativeBtn =
      (TextView) contentView.findViewById(R.id.negative_btn);
    View line = contentView.findViewById(R.id.negative_btn_p);
    // The same rule as on the positive side applies: negative_btn_p must exist in the layout.
    line.setVisibility(View.VISIBLE);
    if (!negativeBtn.isShown()) {
      negativeBtn.setVisibility(View.VISIBLE);
    }

    negativeBtn.setText(text);
    negativeBtn.setOnClickListener(new CustomBtnClickListener(clickListener));
  }

  /**
   * Wraps the caller's callback and hands it this dialog. A tap does not dismiss the dialog by
   * itself.
   */
  private class CustomBtnClickListener implements
  View.OnClickListener {
    private OnCustomBtnClickListener listener = null;

    public CustomBtnClickListener(OnCustomBtnClickListener listener) {
      this.listener = listener;
    }

    @Override
    public void onClick(View v) {
      this.listener.onClick(CustomReportDialog.this);
    }

  }

  public interface OnCustomBtnClickListener {
    void onClick(CustomReportDialog customDialog);
  }




}

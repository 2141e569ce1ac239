/*
 * Builds a rounded white panel in code, inside a window sized to 85% of the screen width and 60%
 * of its height. The title sits on top, the content text scrolls in the middle and two equal
 * buttons sit at the bottom. The constructor builds the whole view tree once. The public setters
 * only change the text, colors, backgrounds and click listeners of the four fixed views, so they
 * can be called in any order before or after show.
 */
package com.ax.main.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 温馨提示对话框：标题、可滚动的正文和左右两个按钮（左为取消类，右为确认类）。
 */
public class WarmReminderDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public WarmReminderDialog(Context context, int themeResId) {
        super(context, themeResId);
        // A window feature must be requested before setContentView, which comes later in this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // dp rounds to the nearest pixel. At density 2.75, dp(16) is 44 and dp(8) is 22.
        int padding = dp(16);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        // The rounded corners show only because the window background is made transparent further
        // down.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        panel.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        panel.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setTextColor(0xFF333333);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setLineSpacing(dp(4), 1f);
        scroll.addView(contentView);
        // Height 0 with weight 1 gives the scrolling content all the height left after the title
        // and the buttons. A long text then scrolls instead of pushing the buttons out of the
        // fixed-height window.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        scrollParams.topMargin = padding;
        scrollParams.bottomMargin = padding;
        panel.addView(scroll, scrollParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = createButton(context);
        positiveButton = createButton(context);
        // Both buttons are 40 dp high and have equal weight, so each takes half the row. The
        // half-padding margins on each side add up to one full padding as the gap between them.
        LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(0, dp(40), 1);
        left.rightMargin = padding / 2;
        LinearLayout.LayoutParams right = new LinearLayout.LayoutParams(0, dp(40), 1);
        right.leftMargin = padding / 2;
        buttons.addView(negativeButton, left);
        buttons.addView(positiveButton, right);
        panel.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(panel);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // On a 1080 × 1920 screen, the window is 918 × 1152 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        window.setLayout(width, (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f));
    }

    /**
     * textRes is a string resource id. gravity is a Gravity constant applied to the title text.
     */
    public void setTitleText(int textRes, int gravity) {
        titleView.setText(textRes);
        titleView.setGravity(gravity);
    }

    public void setContent(SpannableStringBuilder content) {
        contentView.setText(content);
    }

    /**
     * Makes ClickableSpans in the content react to taps.
     */
    public void enableContentLinks() {
        // Without a movement method, a ClickableSpan in the content does not react to taps. The
        // transparent highlight stops a colored box from flashing over the tapped span.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);
    }

    public void setNegativeButton(int textRes, int colorRes) {
        negativeButton.setText(textRes);
        // colorRes is a color resource id that is resolved here, not an ARGB value.
        negativeButton.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setNegativeBackground(int drawableRes) {
        negativeButton.setBackgroundResource(drawableRes);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveButton(int textRes, int colorRes) {
        positiveButton.setText(textRes);
        positiveButton.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setPositiveBackground(int drawableRes) {
        positiveButton.setBackgroundResource(drawableRes);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    /**
     * The buttons start with no text, color, background or listener. The setNegative and
     * setPositive setters supply all of these.
     */
    private TextView createButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    private int dp(int value) {
        // The added 0.5 makes the int cast round to nearest instead of truncating. For example, 40
        // at density 1.5 gives 60.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Static binding helpers for record rows: loadIcon loads an app icon through Glide, setStatusIcon
 * maps a numeric status to a drawable, and the label setters render company and version text as
 * HTML. Empty input falls back to the default icon or to empty text.
 */
package cn.jb321.android.jbzs.main.record.binding;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;

import app.core.AppContext;
import core.base.ui.binding.ImageBindingAdapter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class AppRecordBindings extends ImageBindingAdapter {
    /**
     * A null or empty url sets the default icon directly without starting Glide. Otherwise the
     * same default drawable serves as placeholder and error image, so a failed load looks the same
     * as a missing one.
     */
    public static void loadIcon(ImageView iv, String url) {
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(R.drawable.report_app_item_default_icon);
        } else {
            DrawableTypeRequest<String> request = Glide.with(iv.getContext()).load(url);
            request.placeholder(R.drawable.report_app_item_default_icon);
            request.error(R.drawable.report_app_item_default_icon);
            request.centerCrop();
            request.crossFade();
            request.into(iv);
        }
    }

    /**
     * Status map: 0 committed, 1 matching, 2 verified, 5 auditing, -1 failed, -2 record_verified.
     * Any other value, such as 3, keeps resId at 0.
     */
    public static void setStatusIcon(ImageView iv, int status) {
        int resId = 0;
        if (status == 0) {
            resId = R.drawable.icon_committed;
        } else if (status == 2) {
            resId = R.drawable.icon_verified;
        } else if (status == -1) {
            resId = R.drawable.icon_failed;
        } else if (status == -2) {
            resId = R.drawable.record_verified;
        } else if (status == 5) {
            resId = R.drawable.record_auditing;
        } else if (status == 1) {
            resId = R.drawable.record_matching;
        }

        // unknown statuses leave the current icon untouched
        if (resId != 0)
            iv.setImageResource(resId);
    }

    public static void setCompanyLabel(TextView tv, String company) {
        if (TextUtils.isEmpty(company)) {
            tv.setText("");
            return;
        }
        // Renders the report_record_item_company string in bold #333333, followed by the company
        // value in #666666.
        tv.setText(Html.fromHtml(
                "<strong><font color='#333333'>" + AppContext.getContext().getResources().getString(R.string.report_record_item_company) + "</ font></ strong>" +
                        "<font color='#666666'>" + company + "</ font>"));
    }

    public static void setVersionLabel(TextView tv, String version) {
        if (TextUtils.isEmpty(version)) {
            tv.setText("");
            return;
        }
        // Same markup as setCompanyLabel, with the version label string as the prefix.
        tv.setText(Html.fromHtml(
                "<strong><font color='#333333'>" + AppContext.getContext().getResources().getString(R.string.report_record_item_version) + "</ font></ strong>" +
                        "<font color='#666666'>" + version + "</ font>"));
    }
}

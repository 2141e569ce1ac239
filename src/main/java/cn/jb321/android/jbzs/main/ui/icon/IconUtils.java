/*
 * Maps numeric codes to drawables for image views. Status 0 or 1 and type 0 or 1 each pick an icon
 * and show the view, and any other code hides the view with GONE so it takes no space.
 */
package cn.jb321.android.jbzs.main.ui.icon;

import android.view.View;
import android.widget.ImageView;

import cn.jb321.android.jbzs.R;

import core.base.ui.binding.ImageBindingAdapter;

public class IconUtils extends ImageBindingAdapter {
    public IconUtils() {
    }

    public static void setStatusIcon(ImageView iconView, int status) {
        int iconId = 0;
        switch(status) {
            case 0:
                iconId = R.drawable.news_icon_passed;
                break;
            case 1:
                iconId = R.drawable.news_icon_not_passed;
        }

        // iconId stays 0 when no case matched; real resource ids are positive, so > 0 separates a
        // match from no match.
        if (iconId > 0) {
            iconView.setImageResource(iconId);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

    }

    public static void setTypeIcon(ImageView iconView, int type) {
        int iconId = 0;
        switch(type) {
            case 0:
                iconId = R.drawable.msg_icon_oplus;
                break;
            case 1:
                iconId = R.drawable.msg_icon_report;
        }

        if (iconId > 0) {
            iconView.setImageResource(iconId);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

    }
}

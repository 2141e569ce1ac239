/*
 * Drives a three-tab navigation bar. Each tab is a layout inside the root view holding an icon and
 * a label, wrapped in a NavButton that switches between a selected and a normal drawable and label
 * colour. The group is the click listener for all three layouts. A click marks that tab selected,
 * marks the other two normal, and then reports the matching ITEM to the optional
 * ItemSelectListener. The constructor sets the first selection without notifying anyone, so a
 * listener set afterwards hears only later taps.
 */
package cn.jb321.android.jbzs.main.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;

public class NavigationBtnGroup implements View.OnClickListener {
    public interface ItemSelectListener {
        void onItemSelected(NavigationBtnGroup.ITEM item);
    }

    public enum ITEM {
        REPORT,
        NEWS,
        USER
    }

    private NavButton reportBtn;
    private NavButton newsBtn;
    private NavButton userBtn;
    private final View rootView;
    /**
     * Optional; while it is null, taps still move the highlight but no one is told.
     */
    private NavigationBtnGroup.ItemSelectListener listener;

    public NavigationBtnGroup(View rootView, NavigationBtnGroup.ITEM selectedItem) {
        this.rootView = rootView;
        this.initButtons(selectedItem);
    }

    /**
     * Each layout id must exist under rootView and contain nav_icon and nav_name, or NavButton
     * fails on a null view. A null selectedItem matches no tab, so all three start in their normal
     * look.
     */
    private void initButtons(NavigationBtnGroup.ITEM selectedItem) {
        this.reportBtn = new NavigationBtnGroup.NavButton(this.rootView.findViewById(R.id.btn_report_layout), R.drawable.reportnav_btn_selected, R.drawable.reportnav_btn_normal, R.string.jbzs_main_report_name, this);
        this.newsBtn = new NavigationBtnGroup.NavButton(this.rootView.findViewById(R.id.btn_news_layout), R.drawable.rnav_btn_selected, R.drawable.rnav_btn_normal, R.string.jbzs_report_news, this);
        this.userBtn = new NavigationBtnGroup.NavButton(this.rootView.findViewById(R.id.btn_user_layout), R.drawable.unav_btn_selected, R.drawable.unav_btn_normal, R.string.jbzs_home_mine, this);
        this.reportBtn.setSelected(selectedItem == NavigationBtnGroup.ITEM.REPORT);
        this.newsBtn.setSelected(selectedItem == NavigationBtnGroup.ITEM.NEWS);
        this.userBtn.setSelected(selectedItem == NavigationBtnGroup.ITEM.USER);
    }

    public void setItemSelectListener(NavigationBtnGroup.ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NavigationBtnGroup.ITEM item = null;
        // Tapping the tab that is already selected runs the same case again, so the listener is
        // called again with the same ITEM.
        switch(v.getId()) {
            case R.id.btn_news_layout:
                this.reportBtn.setSelected(false);
                this.newsBtn.setSelected(true);
                this.userBtn.setSelected(false);
                item = NavigationBtnGroup.ITEM.NEWS;
                break;
            case R.id.btn_report_layout:
                this.reportBtn.setSelected(true);
                this.newsBtn.setSelected(false);
                this.userBtn.setSelected(false);
                item = NavigationBtnGroup.ITEM.REPORT;
                break;
            case R.id.btn_user_layout:
                this.reportBtn.setSelected(false);
                this.newsBtn.setSelected(false);
                this.userBtn.setSelected(true);
                item = NavigationBtnGroup.ITEM.USER;
        }

        // A view id outside the three cases leaves item null, so no tab changes and no callback
        // fires.
        if (item != null && this.listener != null) {
            this.listener.onItemSelected(item);
        }

    }

    private static class NavButton {
        ImageView icon;
        TextView label;
        int selectedRes;
        int normalRes;

        /**
         * The shared listener goes on the whole tab layout, not just the icon, so a tap anywhere
         * in it reaches NavigationBtnGroup.onClick with that layout's id.
         */
        NavButton(View view, int selectedRes, int normalRes, int stringRes, View.OnClickListener listener) {
            this.icon = view.findViewById(R.id.nav_icon);
            this.label = view.findViewById(R.id.nav_name);
            this.selectedRes = selectedRes;
            this.normalRes = normalRes;
            this.label.setText(stringRes);
            view.setOnClickListener(listener);
        }

        void setSelected(boolean selected) {
            if (selected) {
                this.icon.setImageResource(this.selectedRes);
                this.label.setTextColor(this.label.getContext().getResources().getColor(R.color.colorSecondaryDark));
            } else {
                this.icon.setImageResource(this.normalRes);
                this.label.setTextColor(this.label.getContext().getResources().getColor(R.color.colorSecondaryLight));
            }

        }
    }
}

/*
 * Abstract holder for a list page's views: a search input, a back icon, a header layout, two
 * RecyclerViews and several text views, each stored in a final public field by the constructor. A
 * subclass supplies the views from its inflated layout.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPageBinding extends ViewDataBinding {

    public final EditText searchInput;
    public final ImageView backIcon;
    public final LinearLayout headerLayout;
    /**
     * firstList and secondList have the same type, so only the argument position tells them apart.
     */
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView summaryView;
    public final TextView footerView;
    public final TextView timeView;
    public final TextView statusView;
    public final TextView countView;

    /**
     * Arguments are matched only by position. Many share a type (seven TextViews, three
     * LinearLayouts), so a reordered call from a subclass still compiles but binds the wrong
     * views.
     */
    protected ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText searchInput, ImageView backIcon,
                              LinearLayout firstContainer, LinearLayout headerLayout, LinearLayout secondContainer, RecyclerView firstList, RecyclerView secondList,
                              TextView titleView, TextView subtitleView, TextView summaryView, TextView footerView, TextView extraView, TextView timeView, TextView statusView,
                              TextView countView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.backIcon = backIcon;
        this.headerLayout = headerLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.summaryView = summaryView;
        this.footerView = footerView;
        this.timeView = timeView;
        this.statusView = statusView;
        this.countView = countView;
    }
}

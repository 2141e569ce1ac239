/*
 * Abstract holder for a form page's views: an avatar image, five text inputs, a back icon and
 * header, a scroll container, a KeyboardLayout, four rows with two icons, two RecyclerViews, and
 * title and action text views. The constructor passes the base arguments to ViewDataBinding and
 * then stores each view argument in the final public field of the same name.
 * SettingsPageBindingImpl supplies these views from its inflated layout.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.view.KeyboardLayout;

public abstract class SettingsPageBinding extends ViewDataBinding {

    public final ImageView avatarView;
    public final EditText nameInput;
    public final EditText phoneInput;
    public final EditText emailInput;
    public final EditText addressInput;
    public final EditText remarkInput;
    public final ImageView backIcon;
    public final LinearLayout headerLayout;
    public final ScrollView scrollContainer;
    /**
     * SettingsPageBindingImpl passes the layout's root view here.
     */
    public final KeyboardLayout keyboardLayout;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final ImageView thirdIcon;
    public final LinearLayout thirdRow;
    public final ImageView fourthIcon;
    public final LinearLayout fourthRow;
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final TextView titleView;
    public final TextView actionView;

    /**
     * Twenty views follow the base arguments and are matched by position only. With five
     * EditTexts, five LinearLayouts and four ImageViews among them, a reordered call still
     * compiles but binds the wrong views.
     */
    protected SettingsPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView avatarView, EditText nameInput, EditText phoneInput, EditText emailInput, EditText addressInput, EditText remarkInput,
                                  ImageView backIcon, LinearLayout headerLayout, ScrollView scrollContainer, KeyboardLayout keyboardLayout,
                                  LinearLayout firstRow, LinearLayout secondRow, ImageView thirdIcon, LinearLayout thirdRow, ImageView fourthIcon, LinearLayout fourthRow,
                                  RecyclerView firstList, RecyclerView secondList, TextView titleView, TextView actionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.remarkInput = remarkInput;
        this.backIcon = backIcon;
        this.headerLayout = headerLayout;
        this.scrollContainer = scrollContainer;
        this.keyboardLayout = keyboardLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdIcon = thirdIcon;
        this.thirdRow = thirdRow;
        this.fourthIcon = fourthIcon;
        this.fourthRow = fourthRow;
        this.firstList = firstList;
        this.secondList = secondList;
        this.titleView = titleView;
        this.actionView = actionView;
    }
}

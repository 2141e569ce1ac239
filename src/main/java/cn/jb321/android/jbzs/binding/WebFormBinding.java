/*
 * Abstract holder for a screen that pairs text inputs with a WebView: three EditTexts, three
 * icons, two containers, a KeyboardLayout, a RecyclerView, four text views, a VerifyCode view and
 * the WebView. Each is kept in a final public field, and WebFormBindingImpl passes the inflated
 * views in by position.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.view.KeyboardLayout;
import cn.jb321.android.jbzs.view.VerifyCode;

import com.google.android.material.appbar.AppBarLayout;

public abstract class WebFormBinding extends ViewDataBinding {

    public final EditText phoneInput;
    public final EditText passwordInput;
    public final EditText captchaInput;
    public final ImageView leftIcon;
    public final ImageView clearIcon;
    public final ImageView showIcon;
    public final LinearLayout topContainer;
    public final LinearLayout bottomContainer;
    public final KeyboardLayout keyboardLayout;
    public final RecyclerView listView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView summaryView;
    public final TextView actionView;
    /**
     * Typed as this app's VerifyCode, so the subclass's cast fails if the layout holds another
     * type at that slot.
     */
    public final VerifyCode verifyCodeView;
    public final WebView webContent;

    /**
     * Arguments are matched only by position. With runs of same-typed EditTexts, ImageViews and
     * TextViews, a swap in the subclass call compiles but binds the wrong view.
     */
    protected WebFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             AppBarLayout appBarLayout, EditText phoneInput, EditText passwordInput, EditText captchaInput, ImageView leftIcon, ImageView clearIcon,
                             ImageView showIcon, LinearLayout topContainer, LinearLayout bottomContainer, ScrollView scrollContainer, KeyboardLayout keyboardLayout,
                             RecyclerView listView, RelativeLayout parentContainer, TextView titleView, TextView subtitleView, TextView summaryView,
                             TextView actionView, TextView extraView, VerifyCode verifyCodeView, WebView webContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.captchaInput = captchaInput;
        this.leftIcon = leftIcon;
        this.clearIcon = clearIcon;
        this.showIcon = showIcon;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.keyboardLayout = keyboardLayout;
        this.listView = listView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.summaryView = summaryView;
        this.actionView = actionView;
        this.verifyCodeView = verifyCodeView;
        this.webContent = webContent;
    }
}

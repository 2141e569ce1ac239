/*
 * Holds typed references to the five views of an app list row: a subclass looks the views up,
 * passes them by position, and each is stored once in a public final field.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractAppItemBinding extends ViewDataBinding {

    protected AbstractAppItemBinding(Object component, View root, int localFieldCount,
            ImageView iconView,
            TextView titleView,
            TextView countView,
            TextView sizeView,
            View divider) {
        super(component, root, localFieldCount);
        this.dividerView = divider;
        this.iconImage = iconView;
        this.titleText = titleView;
        this.countText = countView;
        // The sizeView argument lands in subtitleText.
        this.subtitleText = sizeView;
    }

    public final View dividerView;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView countText;
    public final TextView subtitleText;
}

/*
 * Gives binding expressions a static way to set an ImageView's drawable. Subclasses can add
 * further static setters.
 */
package core.base.ui.binding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Static image setters for bindings; subclasses add their own.
 */
public class ImageBindingAdapter {

    public static void setImageDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}

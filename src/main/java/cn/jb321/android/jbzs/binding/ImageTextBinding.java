/*
 * Base binding exposing two text views. It assigns f to firstText and f2 to secondText, each
 * stored once in a final field. Subclasses fix which mapped views fill these slots.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    public final TextView firstText;

    public final TextView secondText;

    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, RelativeLayout linearLayout, TextView f, TextView f2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = f;
        this.secondText = f2;
    }

}

/*
 * Exposes the icon, version, name and size views of an app report layout as public final fields,
 * and leaves storing and applying a ReportAppInfo to a subclass through setReportAppInfo.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.main.app.entry.ReportAppInfo;

public abstract class AbstractAppReportBinding extends ViewDataBinding {

    protected AbstractAppReportBinding(Object component, View root, int localFieldCount,
            ImageView imageView,
            ImageView iconImage,
            TextView versionText,
            TextView nameText,
            TextView sizeText) {
        super(component, root, localFieldCount);
        this.iconImage = iconImage;
        this.versionText = versionText;
        this.nameText = nameText;
        this.sizeText = sizeText;
    }

    /**
     * Stays null until a subclass assigns it.
     */
    protected ReportAppInfo reportAppInfo;

    /**
     * Subclasses decide how the value is stored and when the views refresh.
     */
    public abstract void setReportAppInfo(ReportAppInfo reportAppInfo);

    public final ImageView iconImage;
    public final TextView versionText;
    public final TextView nameText;
    public final TextView sizeText;
}

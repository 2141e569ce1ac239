/*
 * An abstract binding for one report record row. Its constructor receives the row's ten views
 * already looked up and keeps them as public final fields. The first three arguments go unchanged
 * to ViewDataBinding. Subclasses implement setEntry, and the protected entry field is there for
 * them to keep the bound record.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.main.report.entry.AppRecordEntry;

/**
 * Base binding for one app report record row, bound from an AppRecordEntry.
 */
public abstract class AppRecordItemBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final ImageView statusImage;
    public final LinearLayout layout;
    public final TextView text;
    public final TextView nameText;
    public final TextView versionText;
    public final TextView timeText;
    public final TextView reasonText;
    public final TextView explainsText;
    public final TextView statusText;

    /**
     * null until a subclass stores an entry; this class never writes it.
     */
    protected AppRecordEntry entry;

    protected AppRecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconImage, ImageView statusImage, LinearLayout layout, TextView text,
            TextView nameText, TextView versionText, TextView timeText, TextView reasonText,
            TextView explainsText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.statusImage = statusImage;
        this.layout = layout;
        this.text = text;
        this.nameText = nameText;
        this.versionText = versionText;
        this.timeText = timeText;
        this.reasonText = reasonText;
        this.explainsText = explainsText;
        this.statusText = statusText;
    }

    /**
     * Implemented by subclasses; it takes the AppRecordEntry that the row is bound from.
     */
    public abstract void setEntry(AppRecordEntry entry);
}

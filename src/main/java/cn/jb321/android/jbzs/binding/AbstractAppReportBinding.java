package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.main.app.entry.ReportAppInfo;

/**
 * Base binding for an app report item, bound from a ReportAppInfo.
 */
public abstract class AbstractAppReportBinding extends ViewDataBinding {

    protected AbstractAppReportBinding(Object component, View root, int localFieldCount,
            ImageView imageView,
            ImageView bottomImage,
            TextView titleText,
            TextView linkText,
            TextView subtitleText) {
        super(component, root, localFieldCount);
        // Field names differ from parameters: imageStatusText takes titleText, appNameText takes
        // linkText, and imageSupportText takes subtitleText.
        this.bottomImage = bottomImage;
        this.imageStatusText = titleText;
        this.appNameText = linkText;
        this.imageSupportText = subtitleText;
    }

    /**
     * Stays null until setReportAppInfo is called.
     */
    protected ReportAppInfo mReportAppInfo;

    public abstract void setReportAppInfo(ReportAppInfo reportAppInfo);

    public final ImageView bottomImage;
    public final TextView imageStatusText;
    public final TextView appNameText;
    public final TextView imageSupportText;
}

package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.main.call.entry.CallEntry;

/**
 * Base binding for the call detail layout. It holds 36 views and the CallEntry they are bound
 * from.
 */
public abstract class AbstractCallDetailBinding extends ViewDataBinding {

    protected AbstractCallDetailBinding(Object component, View root, int localFieldCount,
            Button responseButton,
            Button transferButton,
            ImageView headerImage,
            EditText responseInput,
            EditText locationInput,
            LinearLayout bottomContainer,
            LinearLayout bottomLayout,
            LinearLayout disturbLayout,
            LinearLayout signalLayout,
            LinearLayout connectionLayout,
            LinearLayout voiceLayout1,
            LinearLayout voiceLayout2,
            LinearLayout locationLayout,
            LinearLayout transferLayout,
            LinearLayout recordLayout,
            RecyclerView recyclerView,
            RecyclerView imageRecycler,
            TextView statusText,
            TextView labelText,
            TextView subtitleText,
            TextView nameText,
            TextView valueText,
            TextView linkText,
            TextView hintText,
            TextView deviceText,
            TextView footerText,
            TextView titleText,
            TextView priceText,
            TextView infoText,
            TextView recordText,
            TextView hintText2,
            TextView hintText3,
            TextView headerText,
            TextView dataText,
            TextView durationText,
            TextView remarkText) {
        // Each parameter goes to the same-named field. Two views of the same type passed in the
        // wrong order still compile but land in the wrong field.
        super(component, root, localFieldCount);
        this.responseButton = responseButton;
        this.transferButton = transferButton;
        this.headerImage = headerImage;
        this.responseInput = responseInput;
        this.locationInput = locationInput;
        this.bottomContainer = bottomContainer;
        this.bottomLayout = bottomLayout;
        this.disturbLayout = disturbLayout;
        this.signalLayout = signalLayout;
        this.connectionLayout = connectionLayout;
        this.voiceLayout1 = voiceLayout1;
        this.voiceLayout2 = voiceLayout2;
        this.locationLayout = locationLayout;
        this.transferLayout = transferLayout;
        this.recordLayout = recordLayout;
        this.recyclerView = recyclerView;
        this.imageRecycler = imageRecycler;
        this.statusText = statusText;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.nameText = nameText;
        this.valueText = valueText;
        this.linkText = linkText;
        this.hintText = hintText;
        this.deviceText = deviceText;
        this.footerText = footerText;
        this.titleText = titleText;
        this.priceText = priceText;
        this.infoText = infoText;
        this.recordText = recordText;
        this.hintText2 = hintText2;
        this.hintText3 = hintText3;
        this.headerText = headerText;
        this.dataText = dataText;
        this.durationText = durationText;
        this.remarkText = remarkText;
    }

    public final Button responseButton;
    public final Button transferButton;
    public final ImageView headerImage;
    public final EditText responseInput;
    public final EditText locationInput;
    public final LinearLayout bottomContainer;
    public final LinearLayout bottomLayout;
    public final LinearLayout disturbLayout;
    public final LinearLayout signalLayout;
    public final LinearLayout connectionLayout;
    public final LinearLayout voiceLayout1;
    public final LinearLayout voiceLayout2;
    public final LinearLayout locationLayout;
    public final LinearLayout transferLayout;
    public final LinearLayout recordLayout;
    public final RecyclerView recyclerView;
    public final RecyclerView imageRecycler;
    public final TextView statusText;
    public final TextView labelText;
    public final TextView subtitleText;
    public final TextView nameText;
    public final TextView valueText;
    public final TextView linkText;
    public final TextView hintText;
    public final TextView deviceText;
    public final TextView footerText;
    public final TextView titleText;
    public final TextView priceText;
    public final TextView infoText;
    public final TextView recordText;
    public final TextView hintText2;
    public final TextView hintText3;
    public final TextView headerText;
    public final TextView dataText;
    public final TextView durationText;
    public final TextView remarkText;
    /**
     * Stays null until setCallEntry is called.
     */
    protected CallEntry mCallEntry;

    /**
     * Subclasses decide how the entry reaches the views. This base only declares the field.
     */
    public abstract void setCallEntry(CallEntry callEntry);
}

/*
 * Keeps 36 views of a call detail screen in public final fields, from answer and reject buttons to
 * keypad, hold and record layouts and many text fields, and declares a CallEntry variable that
 * subclasses apply. A subclass finds the views, hands them to the constructor in parameter order
 * and implements setCallEntry. Callers then read the fields directly instead of looking the views
 * up themselves.
 */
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

public abstract class AbstractCallDetailBinding extends ViewDataBinding {

    /**
     * The views are taken purely by position: a caller can swap two parameters of the same type,
     * such as historyRecycler and secondRecycler or any two TextViews, without a compile error, so
     * the caller's order must match this list.
     */
    protected AbstractCallDetailBinding(Object component, View root, int localFieldCount,
            Button answerButton,
            Button rejectButton,
            ImageView avatarImage,
            EditText noteInput,
            EditText nameInput,
            LinearLayout actionLayout,
            LinearLayout dialLayout,
            LinearLayout muteLayout,
            LinearLayout conferenceLayout,
            LinearLayout hangupLayout,
            LinearLayout keypadLayout,
            LinearLayout speakerLayout,
            LinearLayout holdLayout,
            LinearLayout transferLayout,
            LinearLayout recordLayout,
            RecyclerView historyRecycler,
            RecyclerView secondRecycler,
            TextView durationText,
            TextView numberText,
            TextView statusText,
            TextView timeText,
            TextView dateText,
            TextView subtitleText,
            TextView typeText,
            TextView nameText,
            TextView remarkText,
            TextView signalText,
            TextView costText,
            TextView carrierText,
            TextView batteryText,
            TextView lineText,
            TextView networkText,
            TextView tagText,
            TextView priceText,
            TextView extraText,
            TextView contactText) {
        // The base constructor runs first with the component, root and local field count. The view
        // fields are assigned only after it returns, so code that the base constructor triggers
        // would still see them as null.
        super(component, root, localFieldCount);
        // Each argument is stored unchanged, null included; nothing here checks that a view was
        // found.
        this.answerButton = answerButton;
        this.rejectButton = rejectButton;
        this.avatarImage = avatarImage;
        this.noteInput = noteInput;
        this.nameInput = nameInput;
        this.actionLayout = actionLayout;
        this.dialLayout = dialLayout;
        this.muteLayout = muteLayout;
        this.conferenceLayout = conferenceLayout;
        this.hangupLayout = hangupLayout;
        this.keypadLayout = keypadLayout;
        this.speakerLayout = speakerLayout;
        this.holdLayout = holdLayout;
        this.transferLayout = transferLayout;
        this.recordLayout = recordLayout;
        this.historyRecycler = historyRecycler;
        this.secondRecycler = secondRecycler;
        this.durationText = durationText;
        this.numberText = numberText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.dateText = dateText;
        this.subtitleText = subtitleText;
        this.typeText = typeText;
        this.nameText = nameText;
        this.remarkText = remarkText;
        this.signalText = signalText;
        this.costText = costText;
        this.carrierText = carrierText;
        this.batteryText = batteryText;
        this.lineText = lineText;
        this.networkText = networkText;
        this.tagText = tagText;
        this.priceText = priceText;
        this.extraText = extraText;
        this.contactText = contactText;
    }

    /**
     * The fields are final, so the view set is fixed for the binding's lifetime; showing different
     * views needs a new binding.
     */
    public final Button answerButton;
    public final Button rejectButton;
    public final ImageView avatarImage;
    public final EditText noteInput;
    public final EditText nameInput;
    public final LinearLayout actionLayout;
    public final LinearLayout dialLayout;
    public final LinearLayout muteLayout;
    public final LinearLayout conferenceLayout;
    public final LinearLayout hangupLayout;
    public final LinearLayout keypadLayout;
    public final LinearLayout speakerLayout;
    public final LinearLayout holdLayout;
    public final LinearLayout transferLayout;
    public final LinearLayout recordLayout;
    /**
     * Only the references are kept; no adapter or layout manager is set here.
     */
    public final RecyclerView historyRecycler;
    public final RecyclerView secondRecycler;
    public final TextView durationText;
    public final TextView numberText;
    public final TextView statusText;
    public final TextView timeText;
    public final TextView dateText;
    public final TextView subtitleText;
    public final TextView typeText;
    public final TextView nameText;
    public final TextView remarkText;
    public final TextView signalText;
    public final TextView costText;
    public final TextView carrierText;
    public final TextView batteryText;
    public final TextView lineText;
    public final TextView networkText;
    public final TextView tagText;
    public final TextView priceText;
    public final TextView extraText;
    public final TextView contactText;
    /**
     * Protected and not final; it stays null until a subclass assigns it.
     */
    protected CallEntry callEntry;

    /**
     * Subclasses implement this to keep the entry and refresh the views; this class never calls
     * it.
     */
    public abstract void setCallEntry(CallEntry callEntry);
}

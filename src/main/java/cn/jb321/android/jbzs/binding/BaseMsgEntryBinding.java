/*
 * Holds the views of the message-entry layout and the MsgEntry variable for subclasses such as
 * MsgEntryBinding. A subclass locates each view, passes it in through the constructor, and
 * implements setEntry to store entry and schedule a rebind.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.main.sms.entry.MsgEntry;

public abstract class BaseMsgEntryBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final EditText inputEdit;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView replyText;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final TextView titleText;
    // variables
    @Nullable
    protected MsgEntry entry;

    /**
     * Arguments arrive in a fixed order that differs from the field declarations, and each is
     * stored once in its same-named final field, so a subclass must pass views in exactly this
     * order. _localFieldCount is the number of observable fields the subclass registers.
     */
    protected BaseMsgEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button primaryButton
        , Button secondaryButton
        , ImageView iconView
        , EditText inputEdit
        , LinearLayout actionLayout
        , LinearLayout headerLayout
        , LinearLayout contentLayout
        , RecyclerView recyclerList
        , TextView titleText
        , TextView timeText
        , TextView replyText
        , TextView contentText
        , TextView detailText
        , TextView stateText
        , TextView nameText
        , TextView numberText
        , TextView statusText
        , TextView summaryText
        , TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.inputEdit = inputEdit;
        this.actionLayout = actionLayout;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.timeText = timeText;
        this.replyText = replyText;
        this.contentText = contentText;
        this.detailText = detailText;
        this.stateText = stateText;
        this.nameText = nameText;
        this.numberText = numberText;
        this.statusText = statusText;
        this.summaryText = summaryText;
        this.labelText = labelText;
    }
    /**
     * These six final fields are declared after the constructor, but Java still requires the
     * constructor to assign them, and it does.
     */
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView labelText;
    /**
     * MsgEntryBinding stores the value in entry and requests a rebind; null is accepted.
     */
    public abstract void setEntry(@Nullable MsgEntry entry);
}

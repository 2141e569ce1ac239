/*
 * Runs a three-step report flow inside a dialog bound to a MsgEntry, with the current step kept in
 * entry.mCurrentOptStep. At step 1 the user enters a description of at least 15 characters. Step 2
 * copies the chosen SIM row into detailText, and step 3 hands the chosen SIM index and report type
 * code to an OnReportListener. The secondary button moves forward, and the primary button moves
 * back or, at step 1, cancels. Alongside the steps the dialog tracks a protect-SMS toggle, the
 * chosen SIM (0 or 1) and the report type tapped in a three-column grid.
 */
package cn.jb321.android.jbzs.main.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.BaseMsgEntryBinding;
import cn.jb321.android.jbzs.main.about.ui.EditPhoneActivity;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;
import cn.jb321.android.jbzs.main.sms.entry.MsgEntry;
import cn.jb321.android.jbzs.main.ui.adapter2.ReportTypeAdapter;
import cn.jb321.android.jbzs.util.PhoneFormatter;
import cn.jb321.android.jbzs.util.SpUtil;
import cn.jb321.android.jbzs.util.ToastUtil;
import cn.jb321.android.jbzs.view.MessageDialog;

import java.util.List;

/**
 * 举报对话框
 */
public class ReportDialog extends Dialog {
    private BaseMsgEntryBinding binding;
    private Context context;
    private MsgEntry entry;
    private List<ReportTypeEntry.Type> reportTypes;
    private ReportDialog.OnReportListener listener;
    /**
     * Mirrors entry.isProtectSms and decides which way the next header tap flips it; it starts
     * false.
     */
    private boolean protectChecked;
    /**
     * 0 means SIM one (the contentText row) and 1 means SIM two (the statusText row); it is passed
     * to onReport unchanged.
     */
    private int simIndex;
    private String selectedTitle;
    /**
     * Starts at -1, but initReportTypes replaces it with 0 from the adapter before any tap; a
     * tapped type then sets its reportCode.
     */
    private int selectedCode;

    public ReportDialog(Context context, MsgEntry entry, List<ReportTypeEntry.Type> reportTypes) {
        super(context, R.style.FullHeightDialog);
        this.simIndex = 0;
        this.selectedTitle = "";
        this.selectedCode = -1;
        this.requestWindowFeature(1);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.context = context;
        this.entry = entry;
        this.reportTypes = reportTypes;
        this.binding = DataBindingUtil.inflate(inflater, R.layout.dialog_layout_report, (ViewGroup)null, false);
        this.binding.setEntry(entry);
        this.setContentView(this.binding.getRoot());
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 86% of the screen, truncated: a screen 1080 px wide gives (int) 928.8 = 928 px.
        lp.width = (int)((double)metrics.widthPixels * 0.86D);
        dialogWindow.setAttributes(lp);
        // Runs on every cancel(), including a back press, an outside tap and the cancel() calls
        // below, so the entry is left at step 1 whatever step the dialog had reached.
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                ReportDialog.this.entry.mCurrentOptStep.set(1);
            }
        });
        // A header tap toggles the protect-SMS choice and keeps the icon, entry.isProtectSms and
        // protectChecked in agreement.
        this.binding.headerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ReportDialog.this.protectChecked) {
                    ReportDialog.this.binding.iconView.setImageResource(R.drawable.dialog_icon_uncheck);
                    ReportDialog.this.entry.isProtectSms = false;
                    ReportDialog.this.protectChecked = false;
                } else {
                    ReportDialog.this.binding.iconView.setImageResource(R.drawable.dialog_icon_checked);
                    ReportDialog.this.entry.isProtectSms = true;
                    ReportDialog.this.protectChecked = true;
                }

            }
        });
        this.binding.recyclerList.setLayoutManager(new GridLayoutManager(context, 3));
        this.binding.recyclerList.setItemAnimator(new DefaultItemAnimator());
        this.binding.recyclerList.setHasFixedSize(true);
        // A stored SIM number is shown formatted. Without one the row shows the unknown label, and
        // tapping it closes this dialog and opens EditPhoneActivity for that slot instead of
        // switching SIMs.
        final String simOneNumber = SpUtil.getInstance().getSimCardOneNumber();
        if (!TextUtils.isEmpty(simOneNumber)) {
            this.binding.contentText.setVisibility(View.VISIBLE);
            this.binding.contentText.setText("" + this.getContext().getResources().getString(R.string.msg_sim_one_content) + PhoneFormatter.format(simOneNumber));
        } else {
            this.binding.contentText.setText("" + this.getContext().getResources().getString(R.string.msg_sim_one_content) + this.getContext().getResources().getString(R.string.report_unknow));
        }

        this.binding.contentText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!TextUtils.isEmpty(simOneNumber)) {
                    // Tapping the row that is already chosen does nothing; tapping the other row
                    // asks for confirmation before switching.
                    if (ReportDialog.this.simIndex != 0) {
                        ReportDialog.this.showSimConfirm(simOneNumber, 0);
                    }
                } else {
                    ReportDialog.this.cancel();
                    // The cast requires the dialog to be built with an Activity context; any other
                    // Context throws ClassCastException here.
                    EditPhoneActivity.start2((Activity)ReportDialog.this.context, 0);
                }

            }
        });
        final String simTwoNumber = SpUtil.getInstance().getSimCardTwoNumber();
        if (!TextUtils.isEmpty(simTwoNumber)) {
            this.binding.statusText.setVisibility(View.VISIBLE);
            this.binding.statusText.setText("" + this.getContext().getResources().getString(R.string.msg_sim_two_content) + PhoneFormatter.format(simTwoNumber));
        } else {
            this.binding.statusText.setText("" + this.getContext().getResources().getString(R.string.msg_sim_two_content) + this.getContext().getResources().getString(R.string.report_unknow));
        }

        this.binding.statusText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!TextUtils.isEmpty(simTwoNumber)) {
                    if (ReportDialog.this.simIndex != 1) {
                        ReportDialog.this.showSimConfirm(simTwoNumber, 1);
                    }
                } else {
                    ReportDialog.this.cancel();
                    EditPhoneActivity.start2((Activity)ReportDialog.this.context, 1);
                }

            }
        });
        // Preselects the row that matches the message's SIM. A simType other than 0 or 1 leaves
        // simIndex at 0 with neither row highlighted.
        int simType = entry.simType;
        if (simType == 0) {
            this.simIndex = 0;
            this.binding.contentText.setBackgroundResource(R.drawable.type_select_bg);
            this.binding.contentText.setTextColor(this.getContext().getResources().getColor(R.color.colorBgPrimary));
        } else if (simType == 1) {
            this.simIndex = 1;
            this.binding.statusText.setBackgroundResource(R.drawable.type_select_bg);
            this.binding.statusText.setTextColor(this.getContext().getResources().getColor(R.color.colorBgPrimary));
        }

        this.binding.titleText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ReportDialog.this.cancel();
                // Uses entry.simType, not the current simIndex, so the phone editor opens on the
                // message's own SIM slot even after the user has switched rows.
                EditPhoneActivity.start2((Activity)ReportDialog.this.context, entry.simType);
            }
        });
        this.binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ReportDialog.this.goBack();
            }
        });
        this.binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A report type must be chosen before any forward step, including step 1. Until a
                // grid cell is tapped, selectedTitle is empty and a toast asks for the type.
                if (TextUtils.isEmpty(ReportDialog.this.selectedTitle)) {
                    ToastUtil.showShortToast("[举报类型]未选择，请完善");
                } else {
                    ReportDialog.this.submit();
                }

            }
        });
        this.initReportTypes();
    }

    /**
     * Asks the user to confirm switching to the given SIM. Only the cancel-side callback applies
     * the switch. Index 0 highlights contentText and greys statusText, 1 does the reverse, and any
     * other index changes nothing but still closes the prompt. The confirm side only closes the
     * prompt and keeps the current SIM.
     */
    private void showSimConfirm(final String simNumber, final int index) {
        final MessageDialog dialog = new MessageDialog(this.context, 2, "" + this.context.getResources().getString(R.string.sim_confirm_msg) + simNumber);
        dialog.setCanceledOnTouchOutside(false);
        // The cancel-side button switches, so it is the one labelled OK.
        dialog.setCancelText(this.context.getString(R.string.dialog_btn_ok));
        dialog.setConfirmText(this.context.getString(R.string.dialog_btn_cancel));
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            public void onConfirm() {
                dialog.cancel();
            }

            public void onCancel() {
                if (index == 0) {
                    ReportDialog.this.simIndex = 0;
                    ReportDialog.this.binding.contentText.setBackgroundResource(R.drawable.type_select_bg);
                    ReportDialog.this.binding.contentText.setTextColor(ReportDialog.this.getContext().getResources().getColor(R.color.colorBgPrimary));
                    ReportDialog.this.binding.statusText.setBackgroundResource(R.drawable.type_unselect_bg);
                    ReportDialog.this.binding.statusText.setTextColor(ReportDialog.this.getContext().getResources().getColor(R.color.color_2d84fd));
                } else if (index == 1) {
                    ReportDialog.this.simIndex = 1;
                    ReportDialog.this.binding.statusText.setBackgroundResource(R.drawable.type_select_bg);
                    ReportDialog.this.binding.statusText.setTextColor(ReportDialog.this.getContext().getResources().getColor(R.color.colorBgPrimary));
                    ReportDialog.this.binding.contentText.setBackgroundResource(R.drawable.type_unselect_bg);
                    ReportDialog.this.binding.contentText.setTextColor(ReportDialog.this.getContext().getResources().getColor(R.color.color_2d84fd));
                }

                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void submit() {
        // Moves forward one step. Step 3 is the last and only calls the listener, and a step value
        // outside 1 to 3 is ignored.
        int optStep = this.entry.mCurrentOptStep.get();
        switch(optStep) {
            case 1:
                String replyText = this.binding.inputEdit.getText().toString().trim();
                // Length is counted after trimming, so 14 visible characters plus surrounding
                // spaces still fails; an empty field shows the same minimum-length toast.
                if (!TextUtils.isEmpty(replyText) && replyText.length() >= 15) {
                    this.binding.replyText.setText(replyText);
                    this.entry.userDesc = replyText;
                    this.entry.mCurrentOptStep.set(2);
                } else {
                    ToastUtil.showLongToast(this.getContext().getResources().getString(R.string.input_minn_text));
                }
                break;
            case 2:
                if (this.simIndex == 0) {
                    // Copies the whole row text of the chosen SIM, which is the label plus either
                    // the formatted number or the unknown label.
                    this.binding.detailText.setText(this.binding.contentText.getText().toString().trim());
                } else {
                    this.binding.detailText.setText(this.binding.statusText.getText().toString().trim());
                }

                this.entry.mCurrentOptStep.set(3);
                break;
            case 3:
                if (this.listener != null) {
                    // The step stays at 3. The listener gets simIndex and the code of the last
                    // tapped type, and nothing here closes the dialog.
                    this.listener.onReport(this.simIndex, this.selectedCode);
                }
        }

    }

    /**
     * Reverses submit one step at a time. Only step 1 closes the dialog, and that cancel() also
     * triggers the cancel listener, which sets step 1.
     */
    private void goBack() {
        int optStep = this.entry.mCurrentOptStep.get();
        switch(optStep) {
            case 1:
                this.cancel();
                break;
            case 2:
                this.entry.mCurrentOptStep.set(1);
                break;
            case 3:
                this.entry.mCurrentOptStep.set(2);
        }

    }

    private void initReportTypes() {
        // -1 starts the grid with nothing highlighted. reportTypes must be non-null, because both
        // the summary and the adapter read its size().
        ReportTypeAdapter adapter = new ReportTypeAdapter(this.context, this.reportTypes, -1);
        // Fills type_summary_text with the fixed label and the type count as a string, for example
        // "6" for six types.
        this.binding.summaryText.setText(String.format(this.context.getString(R.string.type_summary_text), "举报", "" + this.reportTypes.size()));
        this.binding.recyclerList.setAdapter(adapter);
        adapter.setItemClickListener(new ReportTypeAdapter.ItemClickListener() {
            public void onItemClick(int index, ReportTypeEntry.Type type) {
                ReportDialog.this.selectedTitle = type.title;
                ReportDialog.this.selectedCode = type.reportCode;
                ReportDialog.this.binding.numberText.setText(ReportDialog.this.selectedTitle);
            }
        });
        // With selectedPos at -1 these read back "" and 0, so numberText starts blank and
        // submitting is blocked until a type is tapped.
        this.selectedTitle = adapter.getSelectedTitle();
        this.selectedCode = adapter.getSelectedCode();
        this.binding.numberText.setText(this.selectedTitle);
    }

    public void setOnReportListener(ReportDialog.OnReportListener listener) {
        this.listener = listener;
    }

    /**
     * Each of the three setters below writes to a differently named view: this one to timeText,
     * setTimeText to stateText and setSourceText to nameText.
     */
    public void setNumberText(String numberText) {
        if (this.binding != null) {
            this.binding.timeText.setText(numberText);
        }

    }

    public void setTimeText(String timeText) {
        if (this.binding != null) {
            this.binding.stateText.setText(timeText);
        }

    }

    public void setSourceText(String sourceText) {
        if (this.binding != null) {
            this.binding.nameText.setText(sourceText);
        }

    }

    /**
     * Receives simIndex (0 or 1) and the chosen report type's code when step 3 is submitted.
     */
    public interface OnReportListener {
        void onReport(int simIndex, int reportCode);
    }
}

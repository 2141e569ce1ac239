/*
 * Runs a report flow for one call inside a dialog, with the current step (0 to 5) kept in
 * callEntry.mCurrentOptStep. The reject button calls onNextClicked, which checks the step's input,
 * fills the views for the next step and advances. The answer button calls onBackClicked, which
 * hides what the step showed and steps back, and cancelling the dialog resets the step to 0.
 * reportType 0 uses three behavior tabs and the second-level list, while reportType 1 uses a
 * first-level type and its children. At step 5 the collected values go to the OnReportListener, so
 * setListener must be called before submitting.
 */
package cn.jb321.android.jbzs.main.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.AbstractCallDetailBinding;
import cn.jb321.android.jbzs.main.about.ui.EditPhoneActivity;
import cn.jb321.android.jbzs.main.call.entry.CallEntry;
import cn.jb321.android.jbzs.main.reporttype.ReportTypeManager;
import cn.jb321.android.jbzs.main.adapter2.ReportTypeAdapter;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;
import cn.jb321.android.jbzs.util.PhoneFormatter;
import cn.jb321.android.jbzs.util.SpUtil;
import cn.jb321.android.jbzs.util.ToastUtil;
import cn.jb321.android.jbzs.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends Dialog {

    /**
     * Holds 0 or 1, set by the durationText and numberText buttons. Every step reads it to choose
     * its branch.
     */
    private int reportType = 0;
    private Activity activity;
    private CallEntry callEntry;
    private AbstractCallDetailBinding binding;
    /**
     * Holds the three behavior tabs in index order 0, 1, 2; selectedTabIndex indexes this list.
     */
    private List<TextView> tabViews;

    private OnReportListener listener;

    private int selectedTabIndex = 0;

    /**
     * Trimmed label of the chosen behavior tab. On a type 0 submit, ReportTypeManager turns it
     * into a type number.
     */
    private String selectedContact;
    private int selectedReportCode = 0;
    private String selectedReportTitle;

    private List<ReportTypeEntry.Type> secondReportTypes;
    private String secondReportTitle;

    private String description;
    /**
     * Position in reportTypes chosen at step 1 for type 1. It is kept so a return to step 1
     * reopens on the same row, and so step 2 can list that type's children.
     */
    private int selectedIndex = 0;
    /**
     * 0 for SIM one and 1 for SIM two. It starts from callEntry.simType and afterwards changes
     * only through confirmSimSwitch.
     */
    private int selectedSim = 0;

    private boolean agreed;

    private List<ReportTypeEntry.Type> reportTypes;
    private int secondReportCode = 0;

    /**
     * Written only by isPhoneValid, so it holds a value only when step 2 was passed with the
     * applicant item chosen.
     */
    private String contactPhone;

    public ReportDialog(Activity activity, CallEntry callEntry, List<ReportTypeEntry.Type> reportTypes, List<ReportTypeEntry.Type> secondReportTypes) {
        super(activity, R.style.Dialog_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.callEntry = callEntry;
        this.reportTypes = reportTypes;
        this.secondReportTypes = secondReportTypes;

        LayoutInflater inflater = LayoutInflater.from(activity);
        binding = (AbstractCallDetailBinding) DataBindingUtil.inflate(inflater, R.layout.binding_call_detail_dialog, null, false);
        binding.setCallEntry(callEntry);
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 86% of the screen, truncated: a display 1080 px wide gives (int)(1080 *
        // 0.86) = 928 px.
        double sw = activity.getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (sw * 0.86);
        window.setAttributes(params);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling from any step puts the entry back to step 0, so the entry is not left
                // partway through the flow.
                ReportDialog.this.callEntry.mCurrentOptStep.set(0);
            }
        });

        binding.keypadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the agreement flag that is sent on submit, and swaps the checkbox image
                // to match.
                if (agreed) {
                    binding.avatarImage.setImageResource(R.mipmap.ic_item_checkbox_off);
                    agreed = false;
                } else {
                    binding.avatarImage.setImageResource(R.mipmap.ic_item_checkbox_on);
                    agreed = true;
                }
            }
        });

        tabViews = new ArrayList<>();
        tabViews.add(binding.tagText);
        tabViews.add(binding.extraText);
        tabViews.add(binding.priceText);

        // Each tab stores its index and current label, then restyles all three tabs. The label is
        // read again when step 2 is entered and when it is left, so a relabelled tab is picked up.
        binding.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTabIndex = 0;
                selectedContact = binding.tagText.getText().toString().trim();
                highlightTab(selectedTabIndex);
            }
        });
        binding.extraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTabIndex = 1;
                selectedContact = binding.extraText.getText().toString().trim();
                highlightTab(selectedTabIndex);
            }
        });
        binding.priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTabIndex = 2;
                selectedContact = binding.priceText.getText().toString().trim();
                highlightTab(selectedTabIndex);
            }
        });

        // rejectButton moves the flow forward; answerButton below moves it back.
        binding.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
        binding.answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });

        binding.durationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.durationText.setBackgroundResource(R.drawable.shape_report_type_selected);
                binding.durationText.setTextColor(ReportDialog.this.activity.getResources().getColor(R.color.colorPrimary));
                binding.numberText.setBackgroundResource(R.drawable.shape_report_type_unselected);
                binding.numberText.setTextColor(ReportDialog.this.activity.getResources().getColor(R.color.text_second));
                reportType = 0;
            }
        });

        // A call with duration under 6 keeps reportType at 0, because the only button that sets 1
        // is hidden.
        if (callEntry.duration < 6) {
            binding.numberText.setVisibility(View.GONE);
        } else {
            binding.numberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.durationText.setBackgroundResource(R.drawable.shape_report_type_unselected);
                    binding.durationText.setTextColor(ReportDialog.this.activity.getResources().getColor(R.color.text_first));
                    binding.numberText.setBackgroundResource(R.drawable.shape_report_type_selected_red);
                    binding.numberText.setTextColor(ReportDialog.this.activity.getResources().getColor(R.color.colorPrimary));
                    reportType = 1;
                }
            });
        }

        // Both grids show three report types per row. historyRecycler holds the first level for
        // type 1, and secondRecycler holds the second level.
        binding.historyRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        binding.historyRecycler.setItemAnimator(new DefaultItemAnimator());
        binding.historyRecycler.setHasFixedSize(true);

        binding.secondRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        binding.secondRecycler.setItemAnimator(new DefaultItemAnimator());
        binding.secondRecycler.setHasFixedSize(true);

        // Each SIM label shows the saved number, formatted, or an add prompt when no number is
        // saved.
        final String simNumber = SpUtil.getInstance().getSimCardOneNumber();
        if (!TextUtils.isEmpty(simNumber)) {
            binding.nameText.setText(getContext().getResources().getString(R.string.report_sim) + PhoneFormatter.format(simNumber));
        } else {
            binding.nameText.setText(getContext().getResources().getString(R.string.report_sim) + getContext().getResources().getString(R.string.add_text));
        }
        binding.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a saved number, tapping a SIM that is not already selected asks before
                // switching. Without one, the dialog is cancelled, which resets the step, and the
                // number editor opens for SIM one.
                if (!TextUtils.isEmpty(simNumber)) {
                    if (selectedSim != 0) {
                        confirmSimSwitch(simNumber, 0);
                    }

                } else {
                    ReportDialog.this.cancel();
                    EditPhoneActivity.start2(activity, 0);
                }
            }
        });

        final String simTwoNumber = SpUtil.getInstance().getSimCardTwoNumber();
        if (!TextUtils.isEmpty(simTwoNumber)) {
            binding.remarkText.setText(getContext().getResources().getString(R.string.report_sim_two) + PhoneFormatter.format(simTwoNumber));
        } else {
            binding.remarkText.setText(getContext().getResources().getString(R.string.report_sim_two) + getContext().getResources().getString(R.string.add_text));
        }
        binding.remarkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(simTwoNumber)) {
                    if (selectedSim != 1) {
                        confirmSimSwitch(simTwoNumber, 1);
                    }
                } else {
                    ReportDialog.this.cancel();
                    EditPhoneActivity.start2(activity, 1);
                }
            }
        });

        // A simType other than 0 or 1 leaves selectedSim at 0 with neither label highlighted.
        if (callEntry.simType == 0) {// SIM卡1
            selectedSim = 0;
            binding.nameText.setBackgroundResource(R.drawable.shape_report_type_selected);
            binding.nameText.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else if (callEntry.simType == 1) {// SIM卡二
            selectedSim = 1;
            binding.remarkText.setBackgroundResource(R.drawable.shape_report_type_selected);
            binding.remarkText.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        }
        // Cancels the dialog, then opens the number editor for the SIM the call used.
        binding.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportDialog.this.cancel();
                EditPhoneActivity.start2(activity, callEntry.simType);
            }
        });
    }

    /**
     * Copies the selected SIM's label (its prefix plus the formatted number, or the add prompt)
     * into the final summary.
     */
    private void refreshContactText() {
        if (selectedSim == 0) {
            binding.costText.setText(binding.nameText.getText().toString().trim());
        } else {
            binding.costText.setText(binding.remarkText.getText().toString().trim());
        }
    }

    /**
     * Fills step 1. For type 0, a call with positive duration hides the behavior row and
     * preselects tab 1. A call with duration 0 or less relabels tabs 1 and 2, preselects tab 0 and
     * shows the row. For type 1, the first-level list opens on the row remembered in
     * selectedIndex.
     */
    private void showReportTypeStep() {
        String reportTypeText = reportType == 0 ? activity.getString(R.string.report_type_one)
                : activity.getString(R.string.report_type_two);
        binding.dateText.setText(String.format(activity.getString(R.string.report_msg_hint), reportTypeText));

        if (reportType == 0) {
            binding.signalText.setText(R.string.report_choose_extra_tips_one);
            if (callEntry.duration > 0) {
                binding.actionLayout.setVisibility(View.GONE);
                selectedTabIndex = 1;
                highlightTab(1);
            } else {
                selectedTabIndex = 0;
                highlightTab(0);
                binding.extraText.setText(activity.getString(R.string.report_behavior_one));
                binding.priceText.setText(activity.getString(R.string.report_behavior_two));
                binding.actionLayout.setVisibility(View.VISIBLE);
            }

            binding.muteLayout.setVisibility(View.VISIBLE);
            binding.historyRecycler.setVisibility(View.GONE);
        } else {
            binding.signalText.setText(R.string.report_choose_extra_tips_two);
            ReportTypeAdapter adapter = new ReportTypeAdapter(activity, reportTypes, selectedIndex);
            binding.historyRecycler.setAdapter(adapter);
            adapter.setOnTypeSelectedListener(new ReportTypeAdapter.OnTypeSelectedListener() {
                @Override
                public void onTypeSelected(int position, ReportTypeEntry.Type type) {
                    selectedReportTitle = type.title;
                    selectedReportCode = type.reportCode;
                    selectedIndex = position;
                }
            });
            // The starting choice is read from the adapter, so a user who taps nothing still has a
            // title and code; an empty list gives an empty title and code 0.
            selectedReportTitle = adapter.getSelectedTitle();
            selectedReportCode = adapter.getSelectedReportCode();

            binding.muteLayout.setVisibility(View.GONE);
            binding.historyRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the step 4 message, with one message for each report type.
     */
    private void updateSubmitText() {
        if (reportType == 1) {
            binding.typeText.setText(activity.getString(R.string.report_msg_submit_tips1));
        } else {
            binding.typeText.setText(activity.getString(R.string.report_msg_submit_tips));
        }
    }

    /**
     * Fills step 2. Type 1 shows the chosen first-level title. Type 0 shows the chosen tab's
     * label, and for a call whose duration is 0 or less it jumps straight to step 3 without
     * building the second-level list.
     */
    private void showDetailStep() {
        if (reportType == 1) {
            binding.batteryText.setVisibility(View.VISIBLE);
            binding.batteryText.setText(selectedReportTitle);
        } else {
            selectedContact = tabViews.get(selectedTabIndex).getText().toString().trim();
            binding.batteryText.setVisibility(View.VISIBLE);
            binding.batteryText.setText(selectedContact);
            if (callEntry.duration <= 0) {
                // 通话时长<=0时跳过第二步
                callEntry.mCurrentOptStep.set(3);
                return;
            }
        }

        setupSecondStep();
    }

    /**
     * Sets the step 3 hint for the report type and shows the second-level title. A type 0 call
     * with duration 0 or less is the exception, since it had no second level.
     */
    private void showConfirmStep() {
        if (reportType == 1) {
            binding.timeText.setText(R.string.str_report_call_content_hint22);
        } else {
            binding.timeText.setText(R.string.report_submit_tips);
            if (callEntry.duration <= 0) {
                // 通话时长<=0时不显示第二步所选类型
                return;
            }
        }

        binding.lineText.setVisibility(View.VISIBLE);
        binding.lineText.setText(secondReportTitle);
    }

    /**
     * Builds the second-level list with row 0 preselected: the shared secondReportTypes for type
     * 0, or the children of the step 1 choice for type 1. The phone input starts hidden and shows
     * only while the applicant item is selected. The adapter's starting title and code are copied,
     * so continuing without a tap records row 0.
     */
    private void setupSecondStep() {
        binding.nameInput.setVisibility(View.GONE);
        List<ReportTypeEntry.Type> list = reportType == 0 ? this.secondReportTypes
                : reportTypes.get(selectedIndex).list;
        ReportTypeAdapter adapter = new ReportTypeAdapter(activity, list, 0);

        String reportTypeText = reportType == 0 ? activity.getString(R.string.report_type_one)
                : activity.getString(R.string.report_type_two);
        binding.contactText.setText(String.format(activity.getString(R.string.report_msg_hint), reportTypeText));

        binding.secondRecycler.setAdapter(adapter);
        adapter.setOnTypeSelectedListener(new ReportTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int position, ReportTypeEntry.Type type) {
                secondReportTitle = type.title;
                secondReportCode = type.reportCode;

                if (TextUtils.equals(activity.getString(R.string.applicant_text), secondReportTitle)) {
                    binding.nameInput.setVisibility(View.VISIBLE);
                } else {
                    binding.nameInput.setVisibility(View.GONE);
                }
            }
        });
        secondReportTitle = adapter.getSelectedTitle();
        secondReportCode = adapter.getSelectedReportCode();
    }

    /**
     * Highlights the tab at the given index and resets the others; an index outside 0..2 leaves
     * all three plain.
     */
    private void highlightTab(int selectedIndex) {
        if (tabViews != null) {
            for (int i = 0; i < tabViews.size(); i++) {
                TextView tv = tabViews.get(i);
                if (i == selectedIndex) {
                    tv.setBackgroundResource(R.drawable.shape_report_type_selected);
                    tabViews.get(i).setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                } else {
                    tv.setBackgroundResource(R.drawable.shape_report_type_unselected);
                    tabViews.get(i).setTextColor(getContext().getResources().getColor(R.color.text_first));
                }
            }
        }
    }

    /**
     * Stores the trimmed input in contactPhone and accepts lengths 5 to 20 inclusive, so 4
     * characters fail and 5 pass.
     */
    private boolean isPhoneValid() {
        contactPhone = binding.nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(contactPhone) || contactPhone.length() < 5 || contactPhone.length() > 20) {
            return false;
        }

        return true;
    }

    private void confirmSimSwitch(final String phone, final int sim) {
        final MessageDialog dialog = new MessageDialog(activity, 2, activity.getResources().getString(R.string.report_switch_sim_hint)
                + phone);
        dialog.setCanceledOnTouchOutside(false);
        // The cancel-side button switches, so it is the one labelled OK.
        dialog.setCancelText(activity.getString(R.string.dialog_btn_ok));
        dialog.setConfirmText(activity.getString(R.string.dialog_btn_cancel));
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onConfirm() {
                dialog.cancel();
            }

            @Override
            public void onCancel() {
                // Records the new SIM, gives its label the selected style and returns the other
                // label to the plain style.
                if (sim == 0) {
                    selectedSim = 0;
                    binding.nameText.setBackgroundResource(R.drawable.shape_report_type_selected);
                    binding.nameText.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    binding.remarkText.setBackgroundResource(R.drawable.shape_report_type_unselected);
                    binding.remarkText.setTextColor(getContext().getResources().getColor(R.color.text_first));
                } else if (sim == 1) {
                    selectedSim = 1;
                    binding.remarkText.setBackgroundResource(R.drawable.shape_report_type_selected);
                    binding.remarkText.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    binding.nameText.setBackgroundResource(R.drawable.shape_report_type_unselected);
                    binding.nameText.setTextColor(getContext().getResources().getColor(R.color.text_first));
                }

                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Each case checks the current step's input and advances the step by one; showDetailStep can
     * also jump from 2 to 3 by itself.
     */
    private void onNextClicked() {
        switch (callEntry.mCurrentOptStep.get()) {
            case 0:
                callEntry.mCurrentOptStep.set(1);// 类型选择
                showReportTypeStep();
                break;
            case 1:
                callEntry.mCurrentOptStep.set(2);
                showDetailStep();
                break;
            case 2:
                // A phone number is required only when the applicant item is the chosen
                // second-level type; otherwise && skips isPhoneValid.
                if (TextUtils.equals(activity.getString(R.string.applicant_text), secondReportTitle)
                        && !isPhoneValid()) {
                    ToastUtil.showLongToast(activity.getString(R.string.phone_isvaid_text));
                    return;
                }
                // Re-reads the tab label, so a type 0 submit uses the tab selected at this point.
                selectedContact = tabViews.get(selectedTabIndex).getText().toString().trim();

                callEntry.mCurrentOptStep.set(3);// 举报确认
                showConfirmStep();
                break;
            case 3:
                description = binding.noteInput.getText().toString().trim();
                // The description must be at least 15 characters after trimming. Shorter text,
                // including empty, keeps the user on this step with a toast.
                if (TextUtils.isEmpty(description) || description.length() < 15) {
                    ToastUtil.showLongToast(activity.getString(R.string.report_tips_hint));
                    return;
                }
                // The description is echoed in the summary row, which stays visible from step 4
                // and is hidden again by onBackClicked.
                binding.transferLayout.setVisibility(View.VISIBLE);
                binding.carrierText.setText(description);
                callEntry.mCurrentOptStep.set(4);
                updateSubmitText();
                break;
            case 4:
                callEntry.mCurrentOptStep.set(5);// 提交结果
                refreshContactText();
                break;
            case 5:
                // 提交举报
                if (reportType == 0) {
                    ReportTypeManager manager = ReportTypeManager.getInstance(getContext());
                    listener.onReport(reportType, manager.typeOf(selectedContact),
                            description, secondReportCode, -1, null, selectedSim, agreed);
                } else {
                    listener.onReport(reportType, -1,
                            description, selectedReportCode, secondReportCode, contactPhone, selectedSim, agreed);
                }
                break;
        }
    }

    /**
     * Undoes one step: it hides the view that moving forward showed, then lowers the step. At step
     * 0 it closes the dialog, which also resets the step through the cancel listener.
     */
    private void onBackClicked() {
        switch (callEntry.mCurrentOptStep.get()) {
            case 0:
                this.cancel();
                break;
            case 1:
                callEntry.mCurrentOptStep.set(0);
                break;
            case 2:
                binding.batteryText.setVisibility(View.GONE);
                callEntry.mCurrentOptStep.set(1);
                break;
            case 3:
                binding.lineText.setVisibility(View.GONE);
                callEntry.mCurrentOptStep.set(2);
                break;
            case 4:
                binding.transferLayout.setVisibility(View.GONE);
                callEntry.mCurrentOptStep.set(3);
                break;
            case 5:
                callEntry.mCurrentOptStep.set(4);
                break;
        }
    }


    public void setListener(OnReportListener listener) {
        this.listener = listener;
    }

    public void setSubtitle(String text) {
        if (binding != null) {
            binding.subtitleText.setText(text);
        }
    }

    /**
     * The two calls at step 5 of onNextClicked fill these arguments, with -1 or null in whichever
     * values the report type does not use.
     */
    public interface OnReportListener {
        void onReport(int reportType, int type, String description, int code, int childCode, String contactPhone, int simType, boolean agreed);
    }
}

/*
 * Collects a file-data report: a harassment target, a reason, up to three attached files, a report
 * type and optional contact details. It then uploads each file and posts the report. initViews
 * wires the form and loads the report types, and picked files arrive through onActivityResult.
 * Each one passes checkFile before it joins selectedFiles, the list the file adapter displays. The
 * submit handler validates the inputs and stores them in fields, then starts uploadNextFile, which
 * uploads one file per call and chains through its own success callback. When uploadIndex reaches
 * the list size it calls submitReport, and a server success clears the form through resetForm.
 */
package cn.jb321.android.jbzs.main.file_data.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.BaseEntry;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.binding.SettingsPageBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.main.file_data.entry.FileEntry;
import cn.jb321.android.jbzs.main.reporttype.ReportTypeManager;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;
import cn.jb321.android.jbzs.main.ui.adapter.FileListAdapter;
import cn.jb321.android.jbzs.main.ui.adapter.ReportTypeAdapter;
import cn.jb321.android.jbzs.main.ui.binding.FileItemBinder;
import cn.jb321.android.jbzs.main.website.entry.UploadImageEntry;
import cn.jb321.android.jbzs.util.SimUtil;
import cn.jb321.android.jbzs.util.SpUtil;
import cn.jb321.android.jbzs.util.ToastUtil;
import cn.jb321.android.jbzs.view.KeyboardLayout;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.filepicker.core.FilePicker;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileDataReportActivity extends BaseRxActivity
{
    private SettingsPageBinding binding;
    /**
     * Toggled by the header row together with the backIcon checkbox image; the report JSON built
     * in submitReport does not read it.
     */
    private boolean anonymous;
    /**
     * When true, the contact row is visible, the submit handler validates the name, phone and
     * email inputs, and submitReport adds them to the JSON.
     */
    private boolean contactEnabled;
    private FileListAdapter fileAdapter;
    private ListPopupWindow popupWindow;
    private List<ReportTypeEntry.Type> reportTypes;
    private final List<FileEntry> selectedFiles = new ArrayList();
    /**
     * Number of leading entries of selectedFiles already uploaded; uploadedUrls holds exactly that
     * many URLs, in the same order.
     */
    private int uploadIndex;
    /**
     * The URL returned for selectedFiles[i] sits at index i for every i below uploadIndex;
     * submitReport joins these into the enclosure field.
     */
    private final List<String> uploadedUrls = new ArrayList();
    private String harassObject;
    private String nickname;
    private String phone;
    private String email;
    /**
     * Stays at -1 until setupReportTypes reads the adapter's selection after the types have
     * loaded.
     */
    private int reportType = -1;
    private String harassReason;

    /**
     * Keeps uploadedUrls aligned with selectedFiles when the user deletes a file. Example: with
     * three files of which two are uploaded (uploadIndex 2), deleting position 0 drops URL 0 and
     * leaves uploadIndex at 1. Only the former second file is then counted as uploaded. Deleting
     * position 2 touches neither list of URLs, because that file was not yet uploaded.
     */
    private final FileItemBinder.OnDeleteClickListener fileRemoveListener = new FileItemBinder.OnDeleteClickListener()
    {
        public void onDeleteClick(int position)
        {
            FileDataReportActivity.this.selectedFiles.remove(position);
            if (position < FileDataReportActivity.this.uploadIndex)
            {
                FileDataReportActivity.this.uploadedUrls.remove(position);
                FileDataReportActivity.this.uploadIndex--;
            }
            FileDataReportActivity.this.fileAdapter.updateItems(false, FileDataReportActivity.this.selectedFiles);
            // Re-enables the add-file control once the count drops below three.
            FileDataReportActivity.this.updateSubmitState();
        }
    };
    private FileDataReportActivity.SEX sex = FileDataReportActivity.SEX.MALE;

    public static void start(Activity activity)
    {
        activity.startActivity(new Intent(activity, FileDataReportActivity.class));
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    private void resetForm()
    {
        // Runs after the server accepts the report; clearing both lists and uploadIndex means the
        // next submission uploads its files from scratch.
        this.selectedFiles.clear();
        this.uploadedUrls.clear();
        this.uploadIndex = 0;
        this.harassObject = null;
        this.harassReason = null;
        this.nickname = null;
        this.phone = null;
        this.email = null;
        // The report type, the contact toggle, the sex choice and the anonymous flag keep their
        // current values; only the text inputs and the file list are cleared.
        this.binding.phoneInput.setText("");
        this.binding.nameInput.setText("");
        this.binding.addressInput.setText("");
        this.binding.remarkInput.setText("");
        this.binding.emailInput.setText("");
        this.fileAdapter.updateItems(false, this.selectedFiles);
        updateSubmitState();
        // The dialog appears over the now empty form.
        showDiscardDialog();
    }

    private void removeKeyboardListener()
    {
        this.binding.keyboardLayout.setKeyboardListener(null);
    }

    private void scrollToBottom()
    {
        // The 100 ms delay lets the view settle after the keyboard change before the container
        // scrolls.
        this.binding.scrollContainer.postDelayed(new Runnable()
        {
            public void run()
            {
                // Targets the container's bottom edge plus the status bar height, so the lowest
                // fields end up above the keyboard.
                FileDataReportActivity.this.binding.scrollContainer.smoothScrollTo(0, FileDataReportActivity.this.binding.scrollContainer.getBottom() + FileDataReportActivity.this.getStatusBarHeight());
            }
        }
        , 100L);
    }

    /**
     * titleView is the control that opens the file picker, so this caps attachments at three by
     * disabling it and greying its text; checkFile itself does not count files.
     */
    private void updateSubmitState()
    {
        if (this.selectedFiles.size() >= 3)
        {
            this.binding.titleView.setEnabled(false);
            this.binding.titleView.setTextColor(getResources().getColor(R.color.text_disabled));
        }
        else
        {
            this.binding.titleView.setEnabled(true);
            this.binding.titleView.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void openFilePicker()
    {
        FilePicker filePicker = new FilePicker();
        filePicker.withActivity(this);
        filePicker.withCloseMenu(true);
        // The root and the start folder are both external storage, so browsing starts at the top
        // and cannot go above it.
        filePicker.withRootPath(Environment.getExternalStorageDirectory().getPath());
        filePicker.withPath(Environment.getExternalStorageDirectory().getPath());
        filePicker.withHiddenFiles(true);
        // Only names ending in one of these extensions are offered; the pattern is compiled
        // without the case-insensitive flag.
        filePicker.withFilter(Pattern.compile(".*\\.(jpeg|txt|doc|docx|xls|xlsx|ppt|pptx|hlp|wps|rtf|html|pdf|rar|zip|arj|gz|7z|z|bmp|gif|jpg|pic|png|tif|webp|wav|aif|au|mp3|ram|wma|mmf|amr|aac|flac|avi|mp4|mpg|mov|swf|apk)$"));
        filePicker.withFilterDirectories(false);
        filePicker.withTitle(getString(R.string.title_file_picker));
        // Request code 1 is the code onActivityResult checks before reading result_file_path.
        filePicker.withRequestCode(1);
        filePicker.start();
    }

    private void showPopupList(View anchor, List<String> items, final OnItemPickListener pickListener)
    {
        // At most one popup is shown at a time; an older one is closed before the new one replaces
        // popupWindow.
        if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
            this.popupWindow.dismiss();
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, 17367043, items);
        listPopupWindow.setAdapter(arrayAdapter);
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position is the index into items, which lets the caller look the value up in
                // its own list.
                pickListener.onSelected(position);
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
        this.popupWindow = listPopupWindow;
    }

    private void setupReportTypes()
    {
        // The adapter is created only after loadReportTypes succeeds, so reportTypes is non-null
        // here.
        final ReportTypeAdapter reportTypeAdapter = new ReportTypeAdapter(this, this.reportTypes, 0);
        this.binding.secondList.setAdapter(reportTypeAdapter);
        reportTypeAdapter.setOnTypeSelectedListener(new ReportTypeAdapter.OnTypeSelectedListener()
        {
            public void onTypeSelected(int position, ReportTypeEntry.Type type)
            {
                FileDataReportActivity.this.reportType = type.reportCode;
            }
        });
        // Seeds reportType with the adapter's initial choice so that a report submitted without
        // touching the grid still carries a code; later taps overwrite it through the listener.
        this.reportType = reportTypeAdapter.getSelectedReportCode();
    }

    // Uploads the selected files one at a time; once all are uploaded the report is submitted.
    private void uploadNextFile()
    {
        // The first call (index 0) shows the loading indicator and falls through to upload file 0.
        // A later call with every file uploaded submits at once, which also covers a retry after a
        // failed submitReport, since the URLs are kept.
        if (this.uploadIndex == 0)
        {
            showLoading(false);
        }
        else if (this.uploadIndex >= this.selectedFiles.size())
        {
            submitReport();
            return;
        }
        try
        {
            File file = new File(this.selectedFiles.get(this.uploadIndex).path);
            JSONObject json = new JSONObject();
            json.put("filename", file.getName());
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // The form carries the buildParams output of a JSON holding only the file name, a
            // secure flag of "1" and the raw file content under "file".
            builder.addFormDataPart("data", RequestBuilder.buildParams(json));
            builder.addFormDataPart("secure", "1");
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("*/*"), file));
            MultipartBody body = builder.build();
            ApiService apiService = (ApiService)AppContextImp.getService("service_jx");
            // The upload runs on a new thread and its result is delivered on the main thread, so
            // the success handler may touch fields and views directly.
            apiService.uploadImage(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UploadImageEntry>()
            {
                public void onNext(UploadImageEntry entry)
                {
                    // Appending and then incrementing keeps the URL at the same index as its file.
                    // The recursive call then moves on to the next file, or to submitReport after
                    // the last one.
                    FileDataReportActivity.this.uploadedUrls.add(entry.data);
                    FileDataReportActivity.this.uploadIndex++;
                    FileDataReportActivity.this.uploadNextFile();
                }

                public void onCompleted()
                {
                }

                // uploadIndex is not advanced on error, so the next tap on submit retries the same
                // file and keeps the URLs already collected.
                public void onError(Throwable throwable)
                {
                    FileDataReportActivity.this.hideLoading();
                    ToastUtil.showShortToast(FileDataReportActivity.this.getResources().getString(R.string.toast_msg_net_err));
                }
            });
        }
        catch (Exception exception)
        {
        }
    }

    private void setKeyboardListener()
    {
        this.binding.keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener()
        {
            public void onKeyboardChanged(boolean shown, int height)
            {
                if (shown)
                    FileDataReportActivity.this.scrollToBottom();
            }
        });
    }

    private void addFile(FileEntry entry)
    {
        // The adapter is handed the same list object that it was constructed with, and is told to
        // refresh.
        this.selectedFiles.add(entry);
        this.fileAdapter.updateItems(false, this.selectedFiles);
        updateSubmitState();
    }

    private boolean checkFile(FileEntry entry)
    {
        String message;
        // Duplicates are detected by FileEntry.equals, which compares paths, so picking the same
        // path twice is rejected before the disk is touched.
        if (this.selectedFiles.contains(entry))
        {
            message = getString(R.string.msg_file_duplicate);
        }
        else
        {
            File file = new File(entry.path);
            // A file must exist and be readable; otherwise the same message is shown as for an
            // empty picker result.
            if (file.exists() && file.canRead())
            {
                // Sizes up to and including 21012480 bytes are accepted.
                if (file.length() <= 21012480L)
                    return true;
                message = getString(R.string.msg_file_over_size);
            }
            else
            {
                message = getString(R.string.msg_fail_to_read_picked_file);
            }
        }
        ToastUtil.showLongToast(message);
        return false;
    }

    private void showDiscardDialog()
    {
        // Shown after a successful report. Confirm closes the dialog and finishes the activity,
        // while the close button only dismisses it and leaves the user on the cleared form.
        final MessageDialog messageDialog = new MessageDialog(this, 2, "");
        // Only the two buttons can dismiss it.
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setImage(R.mipmap.ic_report_success);
        messageDialog.setConfirmText(getResources().getString(R.string.str_go_home));
        messageDialog.setCancelText(getResources().getString(R.string.str_close));
        messageDialog.setDialogListener(new MessageDialog.DialogListener()
        {
            public void onCancel()
            {
                messageDialog.cancel();
            }

            public void onConfirm()
            {
                messageDialog.cancel();
                FileDataReportActivity.this.finish();
            }
        });
        messageDialog.show();
    }

    private void submitReport()
    {
        // Records an analytics event for every submission attempt, before the server has answered.
        MobclickAgent.onEvent(this, getString(R.string.file_data_report));
        showLoading(true);
        JSONObject json = new JSONObject();
        try
        {
            json.put("harassObject", this.harassObject);
            json.put("reportType", this.reportType);
            // Joined by joinUploadedUrls with a trailing comma, for example "u1,u2,".
            json.put("enclosure", joinUploadedUrls());
            json.put("harassReason", this.harassReason);
            // Contact fields are sent only when the contact row is enabled; they hold the values
            // the submit handler validated and stored.
            if (this.contactEnabled)
            {
                json.put("phone", this.phone);
                json.put("nickname", this.nickname);
                // Sends the ordinal (MALE 0, FEMALE 1), not the 1 or 2 passed to the constructor,
                // which the constructor ignores.
                json.put("sex", this.sex.ordinal());
                json.put("email", this.email);
            }
        }
        catch (JSONException exception)
        {
        }
        ((ApiService)AppContextImp.getService("service_jx")).reportDataSecurity(RequestBuilder.buildParams(json), "1").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseEntry>()
        {
            public void onNext(BaseEntry entry)
            {
                FileDataReportActivity.this.hideLoading();
                String message;
                // Three outcomes. A passing response with status 0 clears the form and shows the
                // dialog. A passing response with another status shows the server's message, or
                // nothing if that message is empty. A null or non-passing response shows the
                // generic failure text.
                if ((entry != null) && (entry.isPass()))
                {
                    if (entry.status == 0)
                    {
                        FileDataReportActivity.this.resetForm();
                        return;
                    }
                    if (TextUtils.isEmpty(entry.message))
                        return;
                    message = entry.message;
                }
                else
                {
                    message = FileDataReportActivity.this.getResources().getString(R.string.str_fail_commit_data_file);
                }
                ToastUtil.showShortToast(message);
            }

            public void onCompleted()
            {
            }

            // A network error keeps the form and the uploaded URLs, so a later submit goes
            // straight to submitReport.
            public void onError(Throwable throwable)
            {
                FileDataReportActivity.this.hideLoading();
                ToastUtil.showShortToast(FileDataReportActivity.this.getResources().getString(R.string.toast_msg_net_err));
            }
        });
    }

    private void loadReportTypes()
    {
        showLoading(false);
        // The loading indicator shown above is hidden on both the success and the failure path.
        ReportTypeManager.getInstance(this).fetchTypes(8, new ReportTypeManager.Callback()
        {
            public void onFailure(String error)
            {
                FileDataReportActivity.this.hideLoading();
                // Falls back to a local message when the error text is empty or null.
                ToastUtil.showShortToast(TextUtils.isEmpty(error) ? FileDataReportActivity.this.getResources().getString(R.string.err_msg_failed_to_get_param) : error);
            }

            public void onSuccess(List<ReportTypeEntry.Type> types)
            {
                // Stores the list before setupReportTypes, which reads this field to build the
                // grid adapter.
                FileDataReportActivity.this.reportTypes = types;
                FileDataReportActivity.this.setupReportTypes();
                FileDataReportActivity.this.hideLoading();
            }
        });
    }

    private int getStatusBarHeight()
    {
        // Looks up the platform's status bar dimension; getDimensionPixelSize throws
        // Resources.NotFoundException if the lookup returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    private String joinUploadedUrls()
    {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = this.uploadedUrls.iterator();
        while (iterator.hasNext())
        {
            String url = (String)iterator.next();
            // Every URL, including the last, is followed by a comma; an empty list yields "".
            builder.append(url).append(",");
        }
        return builder.toString();
    }

    @Override
    public void initViews()
    {
        super.initViews();
        setTitle(R.string.str_file_data_title);
        setKeyboardListener();
        // While the name input has focus, the keyboard listener is removed so that the keyboard
        // does not trigger the scroll to the bottom. The listener is restored when focus leaves.
        this.binding.nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View view, boolean hasFocus)
            {
                if (hasFocus)
                {
                    FileDataReportActivity.this.removeKeyboardListener();
                    return;
                }
                FileDataReportActivity.this.setKeyboardListener();
            }
        });
        // Each tap flips anonymous and swaps the checkbox image to match.
        this.binding.headerLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (FileDataReportActivity.this.anonymous)
                {
                    FileDataReportActivity.this.binding.backIcon.setImageResource(R.mipmap.ic_item_checkbox_off);
                    FileDataReportActivity.this.anonymous = false;
                }
                else
                {
                    FileDataReportActivity.this.binding.backIcon.setImageResource(R.mipmap.ic_item_checkbox_on);
                    FileDataReportActivity.this.anonymous = true;
                }
            }
        });
        // Shows or hides the contact row (8 is View.GONE, 0 is View.VISIBLE) and flips
        // contactEnabled, which controls both validation and the JSON fields.
        this.binding.secondRow.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (FileDataReportActivity.this.contactEnabled)
                {
                    FileDataReportActivity.this.binding.avatarView.setImageResource(R.mipmap.ic_item_checkbox_off);
                    FileDataReportActivity.this.binding.firstRow.setVisibility(8);
                    FileDataReportActivity.this.contactEnabled = false;
                }
                else
                {
                    FileDataReportActivity.this.binding.avatarView.setImageResource(R.mipmap.ic_item_checkbox_on);
                    FileDataReportActivity.this.binding.firstRow.setVisibility(0);
                    FileDataReportActivity.this.contactEnabled = true;
                }
            }
        });
        // The two rows act as radio buttons: each does something only when the other option is the
        // current one, and it swaps both circle images.
        this.binding.fourthRow.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (FileDataReportActivity.this.sex == FileDataReportActivity.SEX.FEMALE)
                {
                    FileDataReportActivity.this.binding.fourthIcon.setImageResource(R.mipmap.ic_circle_selected);
                    FileDataReportActivity.this.binding.thirdIcon.setImageResource(R.mipmap.ic_circle_normal);
                    FileDataReportActivity.this.sex = FileDataReportActivity.SEX.MALE;
                }
            }
        });
        this.binding.thirdRow.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (FileDataReportActivity.this.sex == FileDataReportActivity.SEX.MALE)
                {
                    FileDataReportActivity.this.binding.fourthIcon.setImageResource(R.mipmap.ic_circle_normal);
                    FileDataReportActivity.this.binding.thirdIcon.setImageResource(R.mipmap.ic_circle_selected);
                    FileDataReportActivity.this.sex = FileDataReportActivity.SEX.FEMALE;
                }
            }
        });
        // When the phone input gains focus, stored SIM numbers are offered in a popup. It is
        // skipped when neither number is stored.
        this.binding.remarkInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View view, boolean hasFocus)
            {
                if (hasFocus)
                {
                    final ArrayList phoneList = new ArrayList();
                    String firstPhone = SpUtil.getInstance().getSimCardOneNumber();
                    if (!TextUtils.isEmpty(firstPhone))
                        phoneList.add(firstPhone);
                    String secondPhone = SpUtil.getInstance().getSimCardTwoNumber();
                    if (!TextUtils.isEmpty(secondPhone))
                        phoneList.add(secondPhone);
                    if (!phoneList.isEmpty())
                        FileDataReportActivity.this.showPopupList(view, phoneList, new OnItemPickListener()
                        {
                            public void onSelected(int position)
                            {
                                // Fills the phone input with the chosen number and hides the
                                // keyboard.
                                FileDataReportActivity.this.binding.remarkInput.setText((CharSequence)phoneList.get(position));
                                FileDataReportActivity.this.hideKeyboard();
                            }
                        });
                }
            }
        });
        // Disabled by updateSubmitState once three files are selected.
        this.binding.titleView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                FileDataReportActivity.this.openFilePicker();
            }
        });
        this.binding.actionView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Validation runs in a fixed order and stops at the first failure: the target, the
                // reason, at least one file, then the contact fields if enabled. The target and
                // reason are trimmed, so whitespace alone counts as empty.
                String objectText = FileDataReportActivity.this.binding.phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(objectText))
                {
                    ToastUtil.showLongToast(FileDataReportActivity.this.getResources().getString(R.string.msg_complaint_object_is_null));
                    return;
                }
                String reasonText = FileDataReportActivity.this.binding.nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(reasonText))
                {
                    ToastUtil.showLongToast(FileDataReportActivity.this.getResources().getString(R.string.msg_complaint_detail_is_null));
                    return;
                }
                if (FileDataReportActivity.this.selectedFiles.isEmpty())
                {
                    ToastUtil.showLongToast(FileDataReportActivity.this.getResources().getString(R.string.msg_file_list_is_null));
                    return;
                }
                if (FileDataReportActivity.this.contactEnabled)
                {
                    String nicknameText = FileDataReportActivity.this.binding.addressInput.getText().toString();
                    if (TextUtils.isEmpty(nicknameText))
                    {
                        ToastUtil.showLongToast(FileDataReportActivity.this.getResources().getString(R.string.msg_reporter_name_null));
                        return;
                    }
                    // Contact inputs are not trimmed. The phone must also pass
                    // SimUtil.isMobileNumber.
                    String phoneText = FileDataReportActivity.this.binding.remarkInput.getText().toString();
                    if (TextUtils.isEmpty(phoneText))
                    {
                        ToastUtil.showLongToast(FileDataReportActivity.this.getResources().getString(R.string.msg_reporter_phone_null));
                        return;
                    }
                    if (!SimUtil.isMobileNumber(phoneText))
                    {
                        ToastUtil.showLongToast(FileDataReportActivity.this.getResources().getString(R.string.msg_reporter_phone_invalid));
                        return;
                    }
                    String emailText = FileDataReportActivity.this.binding.emailInput.getText().toString();
                    if (TextUtils.isEmpty(emailText))
                    {
                        ToastUtil.showLongToast(FileDataReportActivity.this.getResources().getString(R.string.msg_reporter_email_null));
                        return;
                    }
                    if (!emailText.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"))
                    {
                        ToastUtil.showLongToast(FileDataReportActivity.this.getResources().getString(R.string.msg_reporter_email_invalid));
                        return;
                    }
                    // Fields are written only after every check has passed, so a rejected form
                    // leaves earlier values untouched.
                    FileDataReportActivity.this.nickname = nicknameText;
                    FileDataReportActivity.this.phone = phoneText;
                    FileDataReportActivity.this.email = emailText;
                }
                FileDataReportActivity.this.harassObject = objectText;
                FileDataReportActivity.this.harassReason = reasonText;
                // Starts or resumes the upload chain at uploadIndex.
                FileDataReportActivity.this.uploadNextFile();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.binding.firstList.setLayoutManager(linearLayoutManager);
        // The adapter shares selectedFiles and gets the delete listener that keeps the uploaded
        // URLs in step.
        this.fileAdapter = new FileListAdapter(this, this.selectedFiles, this.fileRemoveListener);
        this.binding.firstList.setAdapter(this.fileAdapter);
        // The report types are laid out three per row; setupReportTypes attaches the adapter once
        // loadReportTypes succeeds.
        this.binding.secondList.setLayoutManager(new GridLayoutManager(this, 3));
        this.binding.secondList.setItemAnimator(new DefaultItemAnimator());
        this.binding.secondList.setHasFixedSize(true);
        loadReportTypes();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // An empty path gets the same hint that checkFile shows for an unreadable file.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK))
        {
            // The path is the extra that the picker started with request code 1 returns.
            String path = data.getStringExtra("result_file_path");
            if (!TextUtils.isEmpty(path))
            {
                FileEntry fileEntry = new FileEntry(path);
                if (checkFile(fileEntry))
                    addFile(fileEntry);
            }
            else
            {
                ToastUtil.showLongToast(getString(R.string.msg_fail_to_read_picked_file));
            }
        }
        // Called for every result, including those this activity does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every other method and handler dereferences binding, so it has to be assigned before any
        // of them runs.
        this.binding = ((SettingsPageBinding)inflate(R.layout.activity_file_data_report));
        setContentBinding(this.binding);
        com.gyf.barlibrary.ImmersionBar.setFitsSystemWindows(this);
    }

    public void hideKeyboard()
    {
        View focusedView = getCurrentFocus();
        // Does nothing when no view has focus; otherwise it hides the soft keyboard for that
        // view's window.
        if (focusedView != null)
            ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(focusedView.getWindowToken(), 2);
    }

    private static enum SEX
    {
        /**
         * Only ordinal() reaches the server, so reordering these constants changes the value that
         * is sent.
         */
        MALE(1), FEMALE(2);

        private SEX(int value)
        {
        }
    }

    /**
     * Receives the index the user tapped in the list passed to showPopupList.
     */
    private static abstract interface OnItemPickListener
    {
        public abstract void onSelected(int position);
    }
}

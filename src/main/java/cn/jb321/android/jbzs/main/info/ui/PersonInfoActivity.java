/*
 * Runs a form for reporting a person: it fetches report categories, lets the user pick an object
 * type, a report type and possibly a sub-item, attach up to three files and enter an explanation.
 * The send-code button checks the on-screen picture code before asking the server to text an SMS
 * code, then locks itself for a 60-second countdown. Submitting validates the fields in order and,
 * unless the phone field may be left empty, verifies the SMS code first. Attachments then upload
 * one at a time, chained through the index field. The comma-joined returned URLs go out with the
 * report, and a success dialog follows.
 */
package cn.jb321.android.jbzs.main.info.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.BaseEntry;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.binding.AbstractLoginBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.main.adapter.ReportSubTypeAdapter;
import cn.jb321.android.jbzs.main.file_data.entry.FileEntry;
import cn.jb321.android.jbzs.main.reporttype.ReportTypeManager;
import cn.jb321.android.jbzs.main.report.adapter.ReportTypeAdapter;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;
import cn.jb321.android.jbzs.main.ui.adapter.FileListAdapter;
import cn.jb321.android.jbzs.main.ui.binding.FileItemBinder;
import cn.jb321.android.jbzs.main.website.entry.UploadImageEntry;
import cn.jb321.android.jbzs.util.ImageFileHelper;
import cn.jb321.android.jbzs.util.SimUtil;
import cn.jb321.android.jbzs.util.ToastUtil;
import cn.jb321.android.jbzs.view.KeyboardLayout;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonInfoActivity extends BaseRxActivity {
    /**
     * Categories from the server; the first grid shows them in this order, so a position in that
     * grid indexes this list.
     */
    private List<ReportTypeEntry.Type> reportTypes;
    private ReportTypeAdapter typeAdapter;
    private ReportTypeAdapter childTypeAdapter;
    private AbstractLoginBinding mainFragmentBinding;
    private CaptchaCountDownTimer captchaCountDownTimer;
    private FileListAdapter fileAdapter;
    private final List<FileEntry> files = new ArrayList<>();
    private final List<String> uploadedImages = new ArrayList<>();
    /**
     * Server code of the chosen object type; -1 means none is chosen yet, and submitting is
     * refused while it stays -1.
     */
    private int reportObjectType = -1;
    /**
     * Code of the chosen report type in the second grid; reset to -1 whenever the object type
     * changes, so a new choice is forced.
     */
    private int reportType = -1;
    /**
     * Code of the chosen spinner sub-item; -1 for none or for the "— —" placeholder.
     */
    private int typeExpandChild = -1;
    /**
     * Title of the chosen report type; the submit handler compares it with the false_ string
     * resource to decide whether a phone number is mandatory.
     */
    private String reportTitle;
    private String typeExpand;
    /**
     * Value sent as typeExpand: emptied on each object type change and replaced by the free text
     * only when the spinner entry "其他" is chosen.
     */
    private String typeExpandText;
    /**
     * Position in files of the next attachment to upload; both submit paths reset it to 0 before
     * the upload chain starts.
     */
    private int index;

    private final FileItemBinder.OnDeleteClickListener deleteClickListener = new FileItemBinder.OnDeleteClickListener() {
        @Override
        public void onDeleteClick(int positon) {
            // Removes by adapter position, so the adapter is refreshed right after to keep
            // positions in step with the list; dropping below three files re-enables the add link.
            files.remove(positon);
            fileAdapter.updateItems(false, files);
            updateWhiteText();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into AbstractLoginBinding, so many views keep login-style names
        // but serve this form.
        mainFragmentBinding = (AbstractLoginBinding) inflate(R.layout.main_info);
        setContentBinding(mainFragmentBinding);
        com.gyf.barlibrary.ImmersionBar.setFitsSystemWindows(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.home_my_c);
        setKeyboardListener();
        // While any of the five inputs has focus, the keyboard listener is removed, so showing the
        // keyboard does not auto-scroll. Losing focus reinstalls it.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    disableKeyboardListener();
                } else {
                    setKeyboardListener();
                }
            }
        };

        mainFragmentBinding.phoneInput.setOnFocusChangeListener(onFocusChangeListener);
        mainFragmentBinding.nameInput.setOnFocusChangeListener(onFocusChangeListener);
        mainFragmentBinding.passwordInput.setOnFocusChangeListener(onFocusChangeListener);
        mainFragmentBinding.emailInput.setOnFocusChangeListener(onFocusChangeListener);
        mainFragmentBinding.codeInput.setOnFocusChangeListener(onFocusChangeListener);

        // The send-code button validates three things in order: the phone number in passwordInput,
        // a non-empty picture code, then the picture code against verifyCode. Only when all pass
        // is an SMS requested.
        mainFragmentBinding.loginButton.setOnClickListener((v) -> {
            String phone = mainFragmentBinding.passwordInput.getText().toString().trim();
            if (!SimUtil.isMobileNumber(phone)) {
                ToastUtil.showLongToast(getResources().getString(R.string.phone_format_error));
                return;
            }

            String codeInput = mainFragmentBinding.codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(codeInput)) {
                ToastUtil.showLongToast(getResources().getString(R.string.input_pic_code));
                return;
            }

            if (!mainFragmentBinding.verifyCode.verify(codeInput)) {//验证码错误
                ToastUtil.showLongToast(getResources().getString(R.string.pic_code_error));
                return;
            }

            sendCaptcha(phone);
        });

        // 1. 附件列表适配器
        LinearLayoutManager fileLayoutManager = new LinearLayoutManager(this);
        fileLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainFragmentBinding.listRecycler.setLayoutManager(fileLayoutManager);
        // The adapter gets the delete listener, which removes by position and refreshes through
        // updateItems.
        fileAdapter = new FileListAdapter(this, files, deleteClickListener);
        mainFragmentBinding.listRecycler.setAdapter(fileAdapter);

        // 2. 添加附件点击
        mainFragmentBinding.tipText.setOnClickListener((v) -> openFilePicker());

        // 3. 提交
        mainFragmentBinding.registerText.setOnClickListener((v) -> {
            // Checks run top to bottom and the first failure shows a toast and stops, so the user
            // sees one problem at a time.
            if (reportObjectType == -1) {
                ToastUtil.showLongToast(getResources().getString(R.string.select_personal_type));
                return;
            }

            // phoneInput holds the reported person's user name, not a phone number; the reporter's
            // phone is read from passwordInput below.
            final String reportObject = mainFragmentBinding.phoneInput.getText().toString();
            if (TextUtils.isEmpty(reportObject)) {
                ToastUtil.showLongToast(getResources().getString(R.string.input_personal_username));
                return;
            }

            // A visible spinner means the chosen object type has sub-items, so one must be picked.
            // Picking the "— —" placeholder keeps typeExpandChild at -1 and fails here.
            if (mainFragmentBinding.spinner.getVisibility() == View.VISIBLE) {
                if (typeExpandChild == -1) {
                    ToastUtil.showLongToast(getResources().getString(R.string.enter_trade_goods_select));
                    return;
                }
            }

            if (reportType == -1) {
                ToastUtil.showLongToast(getResources().getString(R.string.enter_trade_bw_select));
                return;
            }

            final String reportExplain = mainFragmentBinding.nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(reportExplain)) {
                ToastUtil.showLongToast(getResources().getString(R.string.enter_trade_problem));
                return;
            }

            // typeExpand holds the spinner key; only for "其他" is the extra text required and sent.
            // Other entries leave typeExpandText empty, and their code travels as reportChild.
            if (TextUtils.equals(typeExpand, "其他")) {
                String otherText = mainFragmentBinding.otherExplainInput.getText().toString().trim();
                if (TextUtils.isEmpty(otherText)) {
                    ToastUtil.showLongToast(getResources().getString(R.string.goods_hit));
                    return;
                }
                typeExpandText = otherText;
            }

            String phone = mainFragmentBinding.passwordInput.getText().toString();
            // Unless the report title equals the false_ string, an empty phone field skips SMS
            // verification and submits with null phone and captcha. Otherwise a valid phone and a
            // code are required.
            if (!TextUtils.equals(getString(R.string.false_), reportTitle) && TextUtils.isEmpty(phone)) {
                // The countdown is cancelled and the button restored before the upload chain. The
                // index and uploadedImages are reset so a retry after a failed upload starts from
                // the first file again.
                resetCaptchaButton();
                index = 0;
                uploadedImages.clear();
                uploadFilesThenSubmit(reportObjectType, reportObject, reportType, typeExpandChild, typeExpandText, reportExplain, null, null);
            } else {
                if (!SimUtil.isMobileNumber(phone)) {
                    ToastUtil.showLongToast(getResources().getString(R.string.jbzs_its_sjhm));
                    return;
                }

                String captcha = mainFragmentBinding.emailInput.getText().toString();
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtil.showLongToast(getResources().getString(R.string.fa_secure_verify_code));
                    return;
                }

                // 验证验证码
                verifyCaptcha(phone, captcha, new CaptchaVerifiedCallback() {
                    @Override
                    public void onPassed() {
                        resetCaptchaButton();
                        index = 0;
                        uploadedImages.clear();
                        uploadFilesThenSubmit(reportObjectType, reportObject, reportType, typeExpandChild, typeExpandText, reportExplain, phone, captcha);
                    }
                });
            }
        });

        // 4.1. 拉取举报列表
        showLoading(false);
        // The grids are built only once the categories arrive, so no type can be chosen before
        // then.
        loadReportTypes();
    }

    private void loadReportTypes() {
        // The loading indicator shown by initView is hidden on both paths. On failure no grids are
        // built, and the form cannot pass its object type check.
        ReportTypeManager.getInstance(this).fetchTypes(11, new ReportTypeManager.Callback() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtil.showShortToast(getResources().getString(R.string.list_status_dataerror));
            }

            @Override
            public void onSuccess(List<ReportTypeEntry.Type> data) {
                hideLoading();
                reportTypes = data;
                initRecyclerViews();
            }
        });
    }

    private void initRecyclerViews() {
        // 个人类型和货物类型复用
        mainFragmentBinding.secondRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mainFragmentBinding.secondRecycler.setItemAnimator(new DefaultItemAnimator());
        mainFragmentBinding.secondRecycler.setHasFixedSize(true);
        // The same adapter class serves both grids; this one lists object types, and
        // childTypeAdapter lists the report types under one of them.
        typeAdapter = new ReportTypeAdapter(this, reportTypes);
        mainFragmentBinding.secondRecycler.setAdapter(typeAdapter);
        typeAdapter.setOnTypeSelectedListener(new ReportSubTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int position, ReportTypeEntry.Type type) {
                int reportCode = type.reportCode;
                // Only a change of object type clears the report type, sub-item and extra text;
                // tapping the current type again keeps the user's choices.
                if (PersonInfoActivity.this.reportObjectType != reportCode) {
                    PersonInfoActivity.this.reportObjectType = reportCode;
                    PersonInfoActivity.this.reportType = -1;
                    PersonInfoActivity.this.typeExpand = "";
                    PersonInfoActivity.this.typeExpandChild = -1;
                    PersonInfoActivity.this.typeExpandText = "";

                    // The second grid is refilled from reportTypes at the tapped position, relying
                    // on the first grid listing reportTypes unchanged.
                    childTypeAdapter.setTypes(reportTypes.get(position).list);
                    // A type with typeExpand gets a titled spinner; one without hides both, which
                    // also turns off the sub-item check in the submit handler.
                    if (reportTypes.get(position).typeExpand != null) {
                        showTypeExpand(reportTypes.get(position).typeExpand);
                    } else {
                        mainFragmentBinding.agreementText.setVisibility(View.GONE);
                        mainFragmentBinding.spinner.setVisibility(View.GONE);
                    }
                }

            }
        });

        // 举报类型
        mainFragmentBinding.thirdRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mainFragmentBinding.thirdRecycler.setItemAnimator(new DefaultItemAnimator());
        mainFragmentBinding.thirdRecycler.setHasFixedSize(true);
        // The second grid starts with the first category's report types, so the fetched list must
        // hold at least one entry.
        childTypeAdapter = new ReportTypeAdapter(this, reportTypes.get(0).list);
        mainFragmentBinding.thirdRecycler.setAdapter(childTypeAdapter);
        childTypeAdapter.setOnTypeSelectedListener(new ReportSubTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int position, ReportTypeEntry.Type type) {
                // The title is stored beside the code because it decides whether the phone field
                // may be left empty at submit.
                PersonInfoActivity.this.reportType = type.reportCode;
                reportTitle = type.title;
            }
        });
    }

    private void showTypeExpand(ReportTypeEntry.TypeExpand typeExpand) {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        // The placeholder is inserted first, so it becomes the spinner's initial selection and
        // maps to -1, meaning nothing is chosen.
        map.put("— —", -1);
        for (ReportTypeEntry.TypeExpand.ChildItem child : typeExpand.viewChildList) {
            map.put(child.title, child.reportChild);
        }

        // LinkedHashMap keeps insertion order, so spinner positions follow viewChildList. Children
        // sharing a title collapse into one entry holding the last child's code.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, map.keySet().toArray(new String[0]));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mainFragmentBinding.spinner.setAdapter(adapter);
        mainFragmentBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String key = parent.getItemAtPosition(position).toString();
                // The code is found by looking up the displayed title in the map; a missing key
                // falls back to -1.
                Integer value = map.get(key);
                PersonInfoActivity.this.typeExpand = key;
                PersonInfoActivity.this.typeExpandChild = value != null ? value : -1;
                // The free-text input shows only for the "其他" entry and hides again when another
                // entry is picked.
                mainFragmentBinding.otherExplainInput.setVisibility(TextUtils.equals("其他", key) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mainFragmentBinding.agreementText.setText(typeExpand.viewChildTitle);
        mainFragmentBinding.agreementText.setVisibility(View.VISIBLE);
        mainFragmentBinding.spinner.setVisibility(View.VISIBLE);
    }

    private void sendCaptcha(String phone) {
        // The picture code is refreshed before the request, so the next send needs a freshly
        // solved picture code.
        mainFragmentBinding.verifyCode.refresh();//刷新验证码
        showLoading(true);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
        }
        ApiService smsApi = (ApiService) AppContextImp.getService("service_jx");
        smsApi.smsSend(RequestBuilder.buildParams(jsonObject), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showShortToast(getResources().getString(R.string.fetch_data_error));
                    }

                    @Override
                    public void onNext(BaseEntry entry) {
                        hideLoading();
                        if (entry != null && entry.isPass()) {
                            // The countdown starts only when the response passes and its status is
                            // 0. Another status shows the server message, if any, and leaves the
                            // button usable.
                            if (entry.status == 0) {
                                //提示验证码已经发送;
                                ToastUtil.showLongToast(entry.message);
                                startCaptchaCountDown();
                            } else if (!TextUtils.isEmpty(entry.message)) {
                                ToastUtil.showShortToast(entry.message);
                            }
                        } else {
                            // A missing or failing response falls back to the vc_is_send string.
                            ToastUtil.showShortToast(getResources().getString(R.string.vc_is_send));
                        }
                    }
                });

    }

    private void updateWhiteText() {
        // Three attachments is the cap: from three up the add link is disabled and greyed, and
        // below it is enabled in the blue colour.
        if (files.size() >= 3) {
            mainFragmentBinding.tipText.setEnabled(false);
            mainFragmentBinding.tipText.setTextColor(getResources().getColor(R.color.color_c0c4cc));
        } else {
            mainFragmentBinding.tipText.setEnabled(true);
            mainFragmentBinding.tipText.setTextColor(getResources().getColor(R.color.color_409eff));
        }
    }

    private void openFilePicker() {
        ImageFileHelper.openImagePicker(PersonInfoActivity.this);
    }

    /**
     * Drives the countdown label on the send-code button, and re-enables it with its orange
     * background when time runs out.
     */
    class CaptchaCountDownTimer extends CountDownTimer {
        private final TextView mButton;

        public CaptchaCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mButton = button;
        }

        @Override
        public void onFinish() {
            mButton.setEnabled(true);
            mButton.setText(getResources().getString(R.string.fa_verify_code));
            mButton.setBackgroundResource(R.drawable.selector_button_orange);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are shown by integer division, e.g. 59,999 ms left gives 59.
            mButton.setText(String.format(getResources().getString(R.string.fa_verify_code_cd), (millisUntilFinished / 1000)));
        }
    }

    private void startCaptchaCountDown() {
        // 60 * 1000 ms total with a 1000 ms tick gives about sixty label updates. The button is
        // disabled and greyed until onFinish restores it.
        captchaCountDownTimer = new CaptchaCountDownTimer(mainFragmentBinding.loginButton, 60 * 1000, 1000);
        captchaCountDownTimer.start();
        mainFragmentBinding.loginButton.setEnabled(false);
        mainFragmentBinding.loginButton.setBackgroundResource(R.drawable.selector_button_gray);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns a path in the result_file_path extra; 1001 returns a content Uri
        // that ImageFileHelper resolves to a path. Both paths then go through the same validation
        // and add.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 如果文件已选择，则存储文件
            String path = data.getStringExtra("result_file_path");
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showLongToast(getString(R.string.get_file_faile));
            } else {
                FileEntry file = new FileEntry(path);
                if (isFileValid(file)) {
                    addFile(file);
                }
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String path = ImageFileHelper.getPathFromUri(this, uri);
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showLongToast(getString(R.string.get_file_faile));
            } else {
                FileEntry file = new FileEntry(path);
                if (isFileValid(file)) {
                    addFile(file);
                }
            }
        }

        // The super call runs after local handling for every request code, including codes this
        // activity ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks in order: a duplicate by FileEntry equality, then a missing or unreadable file, then
     * size. The first failure sets a message, and resid 0 means every check passed.
     */
    private boolean isFileValid(FileEntry file) {
        int resid = 0;
        if (files.contains(file)) {
            resid = R.string.cannot_add_duplicate_file;
        } else {
            File f = new File(file.path);
            if (!f.exists() || !f.canRead()) {
                resid = R.string.get_file_faile;
            } else if (f.length() > 21012480L) {
                resid = R.string.warning_file_too_large;
            }
        }

        if (resid != 0) {
            ToastUtil.showLongToast(getString(resid));
            return false;
        } else {
            return true;
        }
    }

    private interface CaptchaVerifiedCallback {
        void onPassed();
    }

    /**
     * cancel() on a CountDownTimer does not call onFinish, so the button's text, background and
     * enabled state are restored here by hand.
     */
    private void resetCaptchaButton() {
        mainFragmentBinding.loginButton.setEnabled(true);
        mainFragmentBinding.loginButton.setText(getResources().getString(R.string.fa_verify_code));
        mainFragmentBinding.loginButton.setBackgroundResource(R.drawable.selector_button_orange);
        if (captchaCountDownTimer != null) {
            captchaCountDownTimer.cancel();
        }
    }

    private void verifyCaptcha(String phone, String captcha, CaptchaVerifiedCallback callback) {
        // On success the loading indicator is left showing, because upload and submit follow;
        // their error and result handlers hide it.
        showLoading(false);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("captcha", captcha);
        } catch (JSONException e) {
        }
        ApiService smsApi = (ApiService) AppContextImp.getService("service_jx");
        smsApi.smsVerification(RequestBuilder.buildParams(jsonObject), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showShortToast(getResources().getString(R.string.fetch_data_error));
                    }

                    @Override
                    public void onNext(BaseEntry entry) {
                        String text = null;
                        if (entry != null && entry.isPass()) {
                            if (entry.status == 0) {
                                // 验证码验证成功
                                callback.onPassed();
                                // The early return skips the toast, so a passed code shows no
                                // message and the report flow goes on.
                                return;
                            } else {
                                hideLoading();
                                if (TextUtils.isEmpty(entry.message)) {
                                    return;
                                }
                                text = entry.message;
                            }
                        } else {
                            hideLoading();
                            // A missing or failing response, or one with no message, falls back to
                            // the vc_is_send string. A passing response with a non-zero status and
                            // no message shows nothing.
                            if (entry == null || TextUtils.isEmpty(entry.message)) {
                                text = getResources().getString(R.string.vc_is_send);
                            } else {
                                text = entry.message;
                            }
                        }
                        ToastUtil.showShortToast(text);
                    }
                });
    }

    private void submitReport(int reportObjectType, String reportObject, int reportType, int reportChild, String typeExpand, String reportExplain, String phone, String captcha) {
        // Logs a Umeng analytics event before the request is built.
        MobclickAgent.onEvent(this, getString(R.string.um_complaint_upload));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportObjectType", reportObjectType);
            jsonObject.put("reportType", reportType);
            jsonObject.put("reportObject", reportObject);
            jsonObject.put("reportChild", reportChild);
            jsonObject.put("typeExpand", typeExpand);
            // phone is null when verification was skipped. Android's JSONObject.put removes a key
            // given a null value, so the request then has no phone field.
            jsonObject.put("phone", phone);
            // Attachment URLs go as one comma-joined string, or an empty string when there are
            // none.
            jsonObject.put("enclosure", joinUploadedUrls());
            jsonObject.put("reportExplain", reportExplain);
        } catch (JSONException e) {
        }

        ApiService smsApi = (ApiService) AppContextImp.getService("service_jx");
        smsApi.reportPersonal(RequestBuilder.buildParams(jsonObject), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showShortToast(getResources().getString(R.string.fetch_data_error));
                    }

                    @Override
                    public void onNext(BaseEntry entry) {
                        hideLoading();
                        String text = null;
                        if (entry != null && entry.isPass()) {
                            if (entry.status == 0) {
                                // After a successful submit the picture code is refreshed and the
                                // success dialog shown. A passing response with a non-zero status
                                // shows its message or, without one, nothing.
                                mainFragmentBinding.verifyCode.refresh();
                                showSuccessDialog();
                                return;
                            } else if (TextUtils.isEmpty(entry.message)) {
                                return;
                            } else {
                                text = entry.message;
                            }
                        } else {
                            text = getResources().getString(R.string.upload_failed);
                        }
                        ToastUtil.showShortToast(text);
                    }
                });
    }

    private String joinUploadedUrls() {
        StringBuilder sb = new StringBuilder();
        // Each URL is followed by a comma, trailing one included: ["a","b"] gives "a,b,", and an
        // empty list gives "".
        for (String url : uploadedImages) {
            sb.append(url);
            sb.append(",");
        }
        return sb.toString();
    }

    private void uploadFilesThenSubmit(int reportObjectType, String reportObject, int reportType, int reportChild, String typeExpand, String reportExplain, String phone, String captcha) {
        // With no attachments the report goes out at once. Otherwise each successful upload
        // increments index and calls this method again, until index reaches files.size() and the
        // report is sent.
        if (files.isEmpty()) {
            submitReport(reportObjectType, reportObject, reportType, reportChild, typeExpand, reportExplain, phone, captcha);
        } else if (index < files.size()) {
            JSONObject jsonObject = new JSONObject();
            try {
                File file = new File(files.get(index).path);
                jsonObject.put("filename", file.getName());
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                builder.addFormDataPart("data", RequestBuilder.buildParams(jsonObject));
                builder.addFormDataPart("secure", "1");
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("*/*"), file));
                MultipartBody requestBody = builder.build();

                ApiService smsApi = (ApiService) AppContextImp.getService("service_jx");
                // An upload error hides the loading indicator and ends the chain, so the report is
                // not sent. The URLs already collected are cleared on the next submit.
                smsApi.uploadImage(requestBody)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UploadImageEntry>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                ToastUtil.showShortToast(getResources().getString(R.string.fetch_data_error));
                            }

                            @Override
                            public void onNext(UploadImageEntry formatSmsUpload) {
                                // URLs are added in upload order, which follows the files list,
                                // because the next upload starts only after this one answers.
                                uploadedImages.add(formatSmsUpload.data);
                                index++;
                                uploadFilesThenSubmit(reportObjectType, reportObject, reportType, reportChild, typeExpand, reportExplain, phone, captcha);
                            }
                        });
            } catch (Exception e) {
            }

        } else {
            submitReport(reportObjectType, reportObject, reportType, reportChild, typeExpand, reportExplain, phone, captcha);
        }
    }

    private void showSuccessDialog() {
        // The confirm button only closes the dialog, leaving the form as filled in; the cancel
        // button closes it and finishes the activity. Touches outside cannot dismiss it.
        final MessageDialog tipsDialog = new MessageDialog(this, 2, "");
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.setImage(R.mipmap.ic_report_success);
        tipsDialog.setCancelText(getResources().getString(R.string.back_list));
        tipsDialog.setConfirmText(getResources().getString(R.string.permission_confirm));
        tipsDialog.setDialogListener(new MessageDialog.DialogListener() {
            // 继续
            @Override
            public void onConfirm() {
                tipsDialog.cancel();
            }

            // 返回列表
            @Override
            public void onCancel() {
                tipsDialog.cancel();
                PersonInfoActivity.this.finish();
            }
        });
        tipsDialog.show();
    }

    /**
     * 文件添加成功
     */
    private void addFile(FileEntry file) {
        // Reached only after isFileValid passes. The add link is re-evaluated, so the third file
        // disables it.
        files.add(file);
        fileAdapter.updateItems(false, files);
        updateWhiteText();
    }

    /**
     * 设置键盘开关
     */
    private void setKeyboardListener() {
        // Replaces any earlier keyboard listener on the layout; disableKeyboardListener clears it
        // again by passing null.
        mainFragmentBinding.keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean showKeyboard, final int keyboardHeight) {
                if (showKeyboard) {
                    // Only the keyboard appearing scrolls the form; hiding it changes nothing.
                    scrollToBottom();
                }

            }
        });
    }

    private void disableKeyboardListener() {
        mainFragmentBinding.keyboardLayout.setKeyboardListener(null);
    }

    private void scrollToBottom() {
        // The scroll runs 100 ms later on the UI thread instead of immediately.
        mainFragmentBinding.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Aims past the view's bottom by the status bar height. ScrollView clamps
                // smoothScrollTo to its scrollable range, so this lands at the end of the content.
                mainFragmentBinding.scrollView.smoothScrollTo(0, mainFragmentBinding.scrollView.getBottom() + getStatusBarHeight());
            }
        }, 100);
    }

    private int getStatusBarHeight() {// 获取状态栏高度
        // Looks up the platform status_bar_height dimension by name in the android package and
        // returns it in pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    /**
     * Opens this screen from any activity and swaps the default transition for the fade-in and
     * fade-out animations.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }
}

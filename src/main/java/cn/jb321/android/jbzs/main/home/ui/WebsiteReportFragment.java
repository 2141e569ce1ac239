/*
 * Runs the website-report screen: the user enters or shares a URL, loads it in a WebView, marks a
 * region to capture, then fills in a report type and phone number and submits. A tap on the
 * capture view opens ScreenCaptureActivityOther, asking for storage permission first when
 * required; its result rectangle crops the window into a saved "12321.png". uploadScreenshot sends
 * that file as multipart, and the returned image reference feeds submitReport. The flags
 * pageLoaded, captureReady, isLoadingUrl, isSubmitted and selectedReportCode are shared by the
 * click handlers and gate each step. captureReady is set only by a local broadcast and cleared by
 * a new load or a successful submit.
 */
package cn.jb321.android.jbzs.main.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util.AppInfoUtils;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.BaseEntry;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.binding.WebFormBinding;
import cn.jb321.android.jbzs.main.report.adapter2.ReportTypeAdapter;
import cn.jb321.android.jbzs.main.report.dialog.ReportDialog;
import cn.jb321.android.jbzs.main.reporttype.ReportTypeManager;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;
import cn.jb321.android.jbzs.main.website.entry.UploadImageEntry;
import cn.jb321.android.jbzs.main.website.sheet.CaptureResultActivityOther;
import cn.jb321.android.jbzs.main.website.sheet.ScreenCaptureActivityOther;
import cn.jb321.android.jbzs.main.website.ui.WebsiteOperateStepActivity;
import cn.jb321.android.jbzs.util.ImageSaver;
import cn.jb321.android.jbzs.util.PhoneInfo;
import cn.jb321.android.jbzs.util.PictureStorage;
import cn.jb321.android.jbzs.util.SpUtil;
import cn.jb321.android.jbzs.util.ToastUtil;
import cn.jb321.android.jbzs.view.KeyboardLayout;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;
import com.yanzhenjie.permission.SettingDialog;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Must be hosted by ReportWebAndAppActivity, since onCreate casts its host to that type and the
 * code calls its showLoading and hideLoading.
 */
public class WebsiteReportFragment extends Fragment {

    /**
     * Registered with localBroadcastManager in initViews and unregistered in onDestroy; it sets
     * captureReady when the capture screen signals a finished screenshot.
     */
    private ScreenCaptureReceiver captureReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private ReportWebAndAppActivity activity;

    /**
     * Set by the WebViewClient when a page finishes; the capture button and the back-press history
     * navigation both require it.
     */
    private boolean pageLoaded;
    /**
     * Submission is refused until this is true; it is set only by ScreenCaptureReceiver and
     * cleared when a new load starts or a report succeeds.
     */
    private boolean captureReady;
    /**
     * Once true, back press no longer walks WebView history and always goes to HomeActivity.
     */
    private boolean isSubmitted;
    /**
     * Holds the reportCode of the chosen type; -1 means none chosen, and submit is blocked while
     * it is -1.
     */
    private int selectedReportCode = -1;
    private WebFormBinding binding;

    /**
     * Only written when the screen is opened through a share intent containing a link.
     */
    private String currentUrl = "";

    // 是否点击小图标
    private boolean isImageToggled;
    // 加载url
    private boolean isLoadingUrl;
    /**
     * Null until loadReportTypes succeeds, which is why setLoadingState checks it before resetting
     * the selection.
     */
    private ReportTypeAdapter reportTypeAdapter;

    /**
     * Installs a listener with an empty body; swapping it with disableKeyboardListener is how the
     * password field's focus changes turn keyboard tracking off and on.
     */
    private void enableKeyboardListener() {
        binding.keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean isShown, int keyboardHeight) {
            }
        });
    }

    // 申请截屏
    private void requestScreenshotPermission() {
        // Request code 119 must match the checks in permissionListener, or the result is ignored.
        Request request = AndPermission.with(activity);
        request.requestCode(119);
        request.permission(Permission.STORAGE);
        request.callback(permissionListener);
        request.rationale(permissionRationaleListener);
        request.start();
    }

    /**
     * MessageDialog of kind 2 with an image; the confirm button ("go home") closes the dialog and
     * finishes the host activity, while the cancel button ("ok") only closes it.
     */
    private void showReportSuccessDialog() {
        MessageDialog dialog = new MessageDialog(activity, 2, "");
        dialog.setCanceledOnTouchOutside(false);

        dialog.setImage(R.mipmap.ic_report_success);

        dialog.setConfirmText(getResources().getString(R.string.str_go_home));
        dialog.setCancelText(getResources().getString(com.misc.utility.R.string.txt_ok));

        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onCancel() {
                dialog.cancel();
            }

            @Override
            public void onConfirm() {
                dialog.cancel();
                activity.finish();
            }
        });

        dialog.show();
    }


    private void showScreenshotPreview() {

        // Reads the same "12321.png" that cropScreenshot saves: on API above 28 through
        // PictureStorage, otherwise straight from the external Pictures folder.
        ReportDialog dialog = createScreenshotDialog(Build.VERSION.SDK_INT > 28 ? PictureStorage.loadPicture(activity, "12321.png") : BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/12321.png"));

        dialog.show();

    }

    /**
     * Sends the final report once the image is uploaded; imgUrl is the server's reference from the
     * upload, and pwd is sent under the "content" key.
     */
    private void submitReport(String url, String pwd, String imgUrl, int type) {
        MobclickAgent.onEvent(activity, getString(R.string.event_3));

        activity.showLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("reportType", type);
            jsonObject.put("imgs", imgUrl);
            jsonObject.put("content", pwd);
            // A device id, or a pseudo id from PhoneInfo, identifies the reporter; a JSONException
            // on any put is swallowed, so the request is still sent with whatever fields were
            // added.
            jsonObject.put("imei", PhoneInfo.getDeviceIdOrPseudo(activity));

        } catch (JSONException e) {
        }
        // Looks up the shared API service by the key "service_jx"; the upload path uses the same
        // key.
        ApiService apiService = (ApiService) AppContextImp.getService("service_jx");
        // The network call runs on a new thread, and results are delivered on the main thread so
        // the callbacks can touch views and dialogs.
        apiService.reportWeb(RequestBuilder.buildParams(jsonObject), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.hideLoading();
                        ToastUtil.showShortToast(getResources().getString(R.string.error_net));
                    }

                    @Override
                    public void onNext(BaseEntry baseEntry) {
                        activity.hideLoading();
                        // A response must be non-null and pass isPass; status 0 means accepted, 1
                        // shows the illegal-data message, and any other status shows the server's
                        // own message.
                        if (null != baseEntry && baseEntry.isPass()) {
                            if (baseEntry.status == 0) {
                                showReportSuccessDialog();
                                // Marks the report as sent so back press leaves the screen instead
                                // of going back in WebView history.
                                isSubmitted = true;
                                binding.verifyCodeView.refresh();
                                captureReady = false;
                                isLoadingUrl = false;
                                pageLoaded = false;
                                // With isLoadingUrl false, this clears the URL, password and phone
                                // fields, blanks the WebView and drops the report type selection,
                                // ready for a new report.
                                setLoadingState(isLoadingUrl);

                            } else if (baseEntry.status == 1) {
                                ToastUtil.showShortToast(getResources().getString(R.string.illegal_data));
                            } else {
                                ToastUtil.showShortToast(baseEntry.message);
                            }
                        } else {
                            ToastUtil.showShortToast(getResources().getString(R.string.error_data));
                        }
                    }
                });
    }

    /**
     * Both the success and failure callbacks land here, so the real permission state is checked
     * again: if granted, capture starts; if not, the library's settings dialog is shown. Any
     * exception is swallowed.
     */
    private void handlePermissionResult(int requestCode) {
        try {
            if (AndPermission.hasPermission(activity, Permission.STORAGE)) {
                startScreenCapture();
            } else {
                // Opens the default dialog that points the user to system settings, tied to the
                // same request code; the negative button only closes it.
                SettingDialog settingRequest = AndPermission.defaultSettingDialog(activity, requestCode);
                settingRequest.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                settingRequest.show();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Ignores any request code other than 119.
     */
    private final PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 119) {
                handlePermissionResult(requestCode);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 119) {
                handlePermissionResult(requestCode);
            }
        }
    };

    /**
     * The preview dialog has no outside-touch dismiss, and both of its buttons only close it, so
     * the preview has no further action.
     */
    private ReportDialog createScreenshotDialog(Bitmap bitmap) {
        ReportDialog dialog = new ReportDialog(activity, 1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setImage(bitmap);
        dialog.setListener(new ReportDialog.OnReportDialogListener() {
            @Override
            public void onCancel() {
                dialog.cancel();
            }

            @Override
            public void onConfirm() {
                dialog.cancel();
            }
        });

        return dialog;
    }

    // 申请截屏
    private final RationaleListener permissionRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {

            // Non-cancelable explanation dialog: "yes" resumes the paused permission request
            // through rationale.resume(), and "no" just closes it without resuming.
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(getResources().getString(R.string.alert_hint_manual))
                    .setMessage(getResources().getString(R.string.alert_hint_app_request_screen_capture_manual))
                    .setPositiveButton(getResources().getString(com.misc.utility.R.string.txt_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton(getResources().getString(com.misc.utility.R.string.txt_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
        }
    };

    // 申请截屏
    private void startScreenCapture() {
        // Request code 1231 is what onActivityResult checks before cropping.
        Intent intent = new Intent();
        intent.setClass(activity, ScreenCaptureActivityOther.class);
        startActivityForResult(intent, 1231);
    }

    /**
     * 设置loading 状态
     */
    private void setLoadingState(boolean isLoading) {
        // True means a page is loading: capture readiness is dropped and the URL field is locked.
        // False resets the whole form for a fresh entry.
        if (isLoading) {
            captureReady = false;
            binding.captchaInput.setEnabled(false);
            binding.titleView.setText(getResources().getString(R.string.txt_loading));

        } else {
            binding.captchaInput.setEnabled(true);
            binding.captchaInput.setText("");
            // Loading an empty URL and removing child views blanks the page shown in the WebView.
            binding.webContent.loadUrl("");
            binding.webContent.removeAllViews();
            binding.passwordInput.setText("");
            binding.phoneInput.setText("");
            // Resetting both the code and the adapter's highlighted position keeps the grid and
            // the submit check in step.
            selectedReportCode = -1;
            if (null != reportTypeAdapter) {
                reportTypeAdapter.setSelectedPosition(-1);
                reportTypeAdapter.notifyDataSetChanged();
            }

            binding.titleView.setText(getResources().getString(R.string.txt_search));
        }
    }

    /**
     * Wires every control on the screen, registers the capture receiver, handles an incoming share
     * intent, and ends by fetching the report types. It runs from onCreateView, after binding
     * exists.
     */
    private void initViews() {
        enableKeyboardListener();
        Intent launchIntent = activity.getIntent();
        String type = launchIntent.getAction();

        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        //截屏消息
        IntentFilter intentFilter = new IntentFilter();
        // Only this action sets captureReady; it is received through LocalBroadcastManager, so
        // only broadcasts sent through it inside the app arrive here.
        intentFilter.addAction("android.action.sheet.screen");
        captureReceiver = new ScreenCaptureReceiver();
        localBroadcastManager.registerReceiver(captureReceiver, intentFilter);

        // For ACTION_SEND, the text from the first "http" to the end is taken as the URL; text
        // with no "http" is ignored.
        if (Intent.ACTION_SEND.equals(type)) {
            String baseText = launchIntent.getStringExtra(Intent.EXTRA_TEXT);
            int pos = baseText == null ? -1 : baseText.indexOf("http");
            if (pos >= 0) {
                String url = baseText.substring(pos, baseText.length());
                currentUrl = url.trim();
                binding.captchaInput.setText(currentUrl);
                //加载url
                binding.webContent.loadUrl(currentUrl);
                isLoadingUrl = true;
                setLoadingState(isLoadingUrl);
            }
        }

        // DOM storage and JavaScript, including opening windows, are enabled so that script-heavy
        // pages render as in a browser.
        binding.webContent.getSettings().setDomStorageEnabled(true);
        binding.webContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webContent.getSettings().setJavaScriptEnabled(true);

        binding.webContent.setWebChromeClient(new WebChromeClient());

        binding.webContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Marks the page as capturable and writes the final URL, after any redirect, back
                // into the input field; that field's text is what gets reported.
                pageLoaded = true;
                binding.captchaInput.setText(url);
            }
        });

        // Stops parent views from intercepting the gesture so the WebView can scroll inside the
        // form; returning false still lets the WebView handle the touch itself.
        binding.webContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Closes the host activity, guarding against a finish that is already in progress.
        binding.showIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        });

        // Logs an analytics event and opens the activity that shows the operation steps.
        binding.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(activity, getString(R.string.event_2));

                WebsiteOperateStepActivity.start(activity);
            }
        });

        // 加载url
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the field is blank; otherwise the soft keyboard is hidden
                // before loading.
                String url = binding.captchaInput.getText().toString().trim();

                if (!TextUtils.isEmpty(url)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    if (!url.contains("http")) {
                        url = "http://" + url;
                        binding.captchaInput.setText(url);
                    }

                    binding.webContent.loadUrl(url);
                    // Each tap flips isLoadingUrl: the first tap loads and locks the field, and
                    // the next tap passes false, which setLoadingState treats as a full form
                    // reset.
                    if (isLoadingUrl) {
                        isLoadingUrl = false;
                    } else {
                        isLoadingUrl = true;
                    }
                    setLoadingState(isLoadingUrl);

                }
            }
        });

        binding.summaryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture is offered only after a page has finished loading and the URL field is
                // not empty.
                if (!pageLoaded || TextUtils.isEmpty(binding.captchaInput.getText().toString())) {
                    return;
                }
                MobclickAgent.onEvent(activity, getString(R.string.event_4));
                // AppInfoUtils decides whether the storage permission flow runs first; if not, the
                // capture activity opens directly.
                if (AppInfoUtils.shouldRequestPermission()) {
                    requestScreenshotPermission();
                } else {
                    startScreenCapture();
                }
            }
        });

        binding.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preview is shown only after the capture broadcast has arrived.
                if (captureReady) {
                    MobclickAgent.onEvent(activity, getString(R.string.event_5));
                    showScreenshotPreview();
                }

            }
        });


        // The guide overlay is shown while the stored flag is set; tapping it hides the overlay
        // and clears the flag, so it is not shown again.
        if (SpUtil.getInstance().isWebsiteGuide()) {
            binding.bottomContainer.setVisibility(View.VISIBLE);
            binding.bottomContainer.setOnClickListener(v -> {
                binding.bottomContainer.setVisibility(View.GONE);
                SpUtil.getInstance().setWebsiteGuide(false);
            });
        } else {
            binding.bottomContainer.setVisibility(View.GONE);
        }

        // Report types appear in a three-column grid; the adapter is attached later in
        // loadReportTypes.
        binding.listView.setLayoutManager(new GridLayoutManager(activity, 3));
        binding.listView.setItemAnimator(new DefaultItemAnimator());
        binding.listView.setHasFixedSize(true);

        // While the password field has focus the keyboard listener is removed, and it is restored
        // when focus leaves.
        binding.passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    disableKeyboardListener();
                } else {
                    enableKeyboardListener();
                }
            }
        });


        //小图标
        binding.topContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the checkbox icon and isImageToggled together, so the two always match.
                if (isImageToggled) {
                    binding.leftIcon.setImageResource(R.mipmap.ic_item_checkbox_off);
                    isImageToggled = false;
                } else {
                    binding.leftIcon.setImageResource(R.mipmap.ic_item_checkbox_on);
                    isImageToggled = true;
                }
            }
        });


        binding.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order, and the first failure shows a toast and stops: URL present,
                // capture received, type chosen, phone present, and phone accepted by
                // verifyCodeView.
                if (TextUtils.isEmpty(binding.captchaInput.getText().toString().trim())) {
                    ToastUtil.showLongToast(getResources().getString(R.string.a_survey_url));
                    return;
                }
                if (!captureReady) {
                    ToastUtil.showLongToast(getResources().getString(R.string.capture_hint));
                    return;
                }
                if (selectedReportCode == -1) {
                    ToastUtil.showLongToast(getResources().getString(R.string.report_type_empty));
                    return;
                }

                String pwd = binding.passwordInput.getText().toString().trim();
                String phone = binding.phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showLongToast(getResources().getString(R.string.phone_empty_hint));
                    return;
                }

                // Validation is handed to verifyCodeView, which is also refreshed after a
                // successful submit.
                if (!binding.verifyCodeView.verify(phone)) {
                    ToastUtil.showLongToast(getResources().getString(R.string.phone_illegal));
                    return;
                }

                // Submission goes through the upload first; submitReport is called only from the
                // upload's success callback.
                uploadScreenshot();
            }
        });

        loadReportTypes();
    }

    /**
     * Fetches report types with argument 4 and a non-blocking loading indicator; on failure the
     * server message is shown, or a generic one if that message is empty.
     */
    private void loadReportTypes() {
        activity.showLoading(false);
        ReportTypeManager.getInstance(getActivity()).fetchTypes(4, new ReportTypeManager.Callback() {
            @Override
            public void onFailure(String msg) {
                activity.hideLoading();
                ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? getResources().getString(R.string.err_msg_failed_to_get_param) : msg);
            }

            @Override
            public void onSuccess(List<ReportTypeEntry.Type> entries) {
                activity.hideLoading();
                // A new adapter replaces any previous one each time types arrive, so the selection
                // starts empty.
                reportTypeAdapter = new ReportTypeAdapter(activity, entries);
                binding.listView.setAdapter(reportTypeAdapter);
                reportTypeAdapter.setOnTypeSelectedListener(new ReportTypeAdapter.OnTypeSelectedListener() {
                    @Override
                    public void onTypeSelected(int position, ReportTypeEntry.Type type) {
                        // Stores the type's reportCode, not the grid position, as the value sent
                        // under reportType.
                        selectedReportCode = type.reportCode;
                    }
                });
            }
        });
    }

    /**
     * Clears the keyboard listener; enableKeyboardListener reinstalls it.
     */
    private void disableKeyboardListener() {
        binding.keyboardLayout.setKeyboardListener(null);
    }

    // 按给定区域裁剪当前页面截图，保存后打开结果页
    private void cropScreenshot(int startPointX, int startPointY, int endPointX, int endPointY) {
        // Crops from the decor view's drawing cache, which is the whole window including the
        // WebView, then saves the crop and opens the result screen with the saved path.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The rectangle is given as edges: left 10, top 200, right 310, bottom 600 gives a 300 by
        // 400 bitmap starting at (10, 200). createBitmap throws if the area runs outside the
        // cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), startPointX, startPointY,
                endPointX - startPointX, endPointY - startPointY);

        String savedFilePath = "";
        // On API above 28 the image is stored through PictureStorage as "12321.png"; older
        // versions use ImageSaver.saveTempBitmap. The returned path is passed to
        // CaptureResultActivityOther as "path".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            savedFilePath = PictureStorage.saveBitmapToPictures(activity, "12321.png", bitmap);
        } else {
            savedFilePath = ImageSaver.saveTempBitmap(activity, bitmap);
        }

        Intent intent = new Intent(activity, CaptureResultActivityOther.class);
        intent.putExtra("path", savedFilePath);
        startActivity(intent);

    }

    /**
     * 上传截屏
     */
    private void uploadScreenshot() {
        // Looks for the saved capture and posts it with device metadata; on success it chains
        // straight into submitReport, leaving the loading indicator for that call to manage.
        activity.showLoading(true);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imei", PhoneInfo.getDeviceIdOrPseudo(activity));
            // The filename is the current millisecond time followed by ".png", so each upload gets
            // a distinct name.
            jsonObject.put("filename", String
                    .valueOf(System.currentTimeMillis() + ".png"));


            File file = null;
            // The file is looked up by the same name and location rules as showScreenshotPreview;
            // if it is missing, the error toast below is shown and nothing is sent.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                file = PictureStorage.findPicture(activity, "12321.png");
            } else {
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/12321.png");
            }

            if (null != file && file.exists()) {

                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                builder.addFormDataPart("data", RequestBuilder.buildParams(jsonObject));
                builder.addFormDataPart("secure", "1");
                builder.addFormDataPart("file", file.getName(), RequestBody
                        .create(MediaType.parse("image/*"), file));

                MultipartBody body = builder.build();

                ApiService service = (ApiService) AppContextImp.getService("service_jx");


                service.uploadImage(body)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UploadImageEntry>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.hideLoading();
                                ToastUtil.showShortToast(getResources().getString(R.string.error_net));
                            }

                            @Override
                            public void onNext(UploadImageEntry uploadImageEntry) {

                                // The upload entry's data field is passed as imgs, together with
                                // the current URL field, password text and selected report code.
                                if (null != uploadImageEntry) {
                                    submitReport(binding.captchaInput.getText().toString().trim(), binding.passwordInput.getText().toString().trim(), uploadImageEntry.data, selectedReportCode);
                                } else {
                                    activity.hideLoading();
                                    ToastUtil.showShortToast(getResources().getString(R.string.error_data));
                                }
                            }
                        });
            } else {
                // Reached when no capture file exists, so the loading indicator is cleared here.
                activity.hideLoading();
                ToastUtil.showShortToast(getResources().getString(R.string.error_data));
            }

        } catch (JSONException e) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1231 with result code 121 and non-null data leads to a crop; missing extras
        // default to 0.
        if (1231 == requestCode) {
            if (121 == resultCode && null != data) {
                // The four extras are read as left, top, right and bottom edges and passed to
                // cropScreenshot in that order.
                int start_point_x = data.getIntExtra("left", 0);
                int with = data.getIntExtra("top", 0);
                int height = data.getIntExtra("right", 0);
                int date = data.getIntExtra("bottom", 0);

                // 按左、上、右、下坐标裁剪
                cropScreenshot(start_point_x, with, height, date);

            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast once here; every later use of activity depends on this cast.
        activity = (ReportWebAndAppActivity) getActivity();
        requireActivity().getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                // WebView history is used only while a page is loaded and no report has been sent;
                // otherwise back press opens HomeActivity with the menu animations.
                if (binding.webContent.canGoBack() && pageLoaded && !isSubmitted) {
                    binding.webContent.goBack();
                } else {
                    // Starts HomeActivity instead of simply finishing this screen.
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.anim_menu_enter, R.anim.anim_menu_exit);
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding must exist before initViews runs, because every listener set up there reads it.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_web_form, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are null-checked because they are assigned only when initViews runs.
        if (null != localBroadcastManager && captureReceiver != null) {
            localBroadcastManager.unregisterReceiver(captureReceiver);
        }
    }

    private class ScreenCaptureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String actionName = intent.getAction();
            // Any other action delivered to this receiver is ignored.
            if ("android.action.sheet.screen".equals(actionName)) {
                captureReady = true;
            }
        }
    }
}

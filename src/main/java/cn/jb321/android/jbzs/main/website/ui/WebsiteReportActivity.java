/*
 * Lets the user report a website: it loads a URL into a WebView, captures a chosen region of the
 * screen as evidence, uploads that image and then submits the report. The URL comes from the
 * address field or from text shared by another app. A local broadcast sets captureReady, a
 * finished page load sets pageLoaded, and a type picked from a grid sets reportCode; the submit
 * button checks the URL, captureReady and reportCode in that order, then the phone, before it
 * starts the upload. The upload result feeds submitReportInfo, and a successful report resets the
 * page state through changePageStatus(false).
 */
package cn.jb321.android.jbzs.main.website.ui;

import android.app.Activity;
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util.AppInfoUtils;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.BaseEntry;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.binding.WebFormBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.main.reporttype.ReportTypeManager;
import cn.jb321.android.jbzs.main.report.adapter2.ReportTypeAdapter;
import cn.jb321.android.jbzs.main.report.dialog.ReportDialog;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;
import cn.jb321.android.jbzs.main.website.entry.UploadImageEntry;
import cn.jb321.android.jbzs.main.website.sheet.CaptureResultActivityOther;
import cn.jb321.android.jbzs.main.website.sheet.ScreenCaptureActivityOther;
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
 * Screen for entering, capturing and submitting a website report.
 */
public class WebsiteReportActivity extends BaseRxActivity {

    private WebFormBinding binding;
    /**
     * True once a local broadcast with the screen-capture action arrives; cleared by
     * changePageStatus(true) and after a successful report, and required for both preview and
     * submission.
     */
    private boolean captureReady;
    /**
     * Set by onPageFinished; screen capture and in-page back navigation wait for it.
     */
    private boolean pageLoaded;
    /**
     * Set after the server accepts a report; from then on Back no longer steps through WebView
     * history.
     */
    private boolean reportSubmitted;
    /**
     * Tracks whether a URL is currently loaded and locked; each tap on titleView flips it and
     * passes it to changePageStatus.
     */
    private boolean urlSubmitted;
    /**
     * Picks which of two help images leftIcon shows; topContainer flips it on each tap.
     */
    private boolean imageSelected;
    private LocalBroadcastManager localBroadcastManager;
    private ReportTypeAdapter typeAdapter;
    private ScreenCaptureReceiver receiver;
    /**
     * URL taken from an ACTION_SEND intent, or empty when the activity was opened directly.
     */
    private String sharedUrl = "";
    /**
     * -1 means no report type chosen; submission refuses to continue until the type grid sets a
     * real code.
     */
    private int reportCode = -1;

    /**
     * Opens this screen from another activity, using a slide-in-from-right transition.
     */
    public static void launch(Activity fromActivity) {
        fromActivity.startActivity(new Intent(fromActivity, WebsiteReportActivity.class));
        fromActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the form layout and keeps the binding, which every later view access goes
        // through.
        binding = (WebFormBinding) inflate(R.layout.web_form);
        setContentBinding(binding);
        com.gyf.barlibrary.ImmersionBar.setFitsSystemWindows(this);
    }

    /**
     * Wires every control, registers the capture receiver, applies any shared URL and starts
     * fetching the report types.
     */
    @Override
    public void initView() {
        super.initView();

        hideAppBar();

        setTitle(R.string.site_report);

        initKeyboardListener();

        Intent intent = getIntent();
        String action = intent.getAction();
        //获取其它应用分享的内容
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.action.sheet.screen");
        receiver = new ScreenCaptureReceiver();
        localBroadcastManager.registerReceiver(receiver, filter);

        // For shared text such as "Title http-part  ", only the text from the first "http" onward
        // is kept and then trimmed; the page is loaded and the field locked right away.
        if (Intent.ACTION_SEND.equals(action)) {
            String url = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (url != null && url.contains("http")) {
                sharedUrl = url.substring(url.indexOf("http"), url.length()).trim();
                binding.captchaInput.setText(sharedUrl);
                binding.webContent.loadUrl(sharedUrl);
                urlSubmitted = true;
                changePageStatus(urlSubmitted);
            }
        }

        //启用支持javascript
        binding.webContent.getSettings().setDomStorageEnabled(true);
        // DOM storage, script-opened windows and JavaScript are enabled so that scripted pages
        // render as they would in a browser.
        binding.webContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webContent.getSettings().setJavaScriptEnabled(true);

        binding.webContent.setWebChromeClient(new WebChromeClient());
        binding.webContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
                binding.captchaInput.setText(url);
            }
        });

        // Asks the parents not to intercept the gestures, so the page scrolls instead of the
        // enclosing layout; returning false still lets the WebView handle the event.
        binding.webContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WebView webView = (WebView) v;
                webView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        binding.showIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });

        binding.clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(WebsiteReportActivity.this, getString(R.string.web_step));
                WebsiteOperateStepActivity.start(WebsiteReportActivity.this);
            }
        });

        // The load button works as a toggle: when no URL is locked it loads the typed URL and
        // locks the field; when one is locked it also calls loadUrl, but changePageStatus(false)
        // then clears the form and blanks the page.
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = binding.captchaInput.getText().toString().trim();
                if (!TextUtils.isEmpty(url)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden only when the input method is active, so the
                    // page is not covered after loading.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    if (!url.contains("http")) {
                        String tempUrl = "http://" + url;
                        binding.captchaInput.setText(tempUrl);
                        url = tempUrl;
                    }
                    binding.webContent.loadUrl(url);
                    if (urlSubmitted) {
                        urlSubmitted = false;
                    } else {
                        urlSubmitted = true;
                    }
                    changePageStatus(urlSubmitted);
                }
            }
        });

        binding.summaryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture is allowed only after a page has finished loading and the address field
                // is not empty.
                if (pageLoaded && !TextUtils.isEmpty(binding.captchaInput.getText().toString())) {
                    MobclickAgent.onEvent(WebsiteReportActivity.this, getString(R.string.web_screen));

                    // On platforms that need a runtime check, the storage permission is requested
                    // first and the capture starts from the permission callback.
                    if (AppInfoUtils.shouldRequestPermission()) {
                        requestCapturePermission();
                    } else {
                        toScreen();
                    }
                }
            }
        });

        binding.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview shows only after a capture has been signalled.
                if (captureReady) {
                    MobclickAgent.onEvent(WebsiteReportActivity.this, getString(R.string.web_preview));
                    showResultDialog();
                }
            }
        });

        // The guide overlay shows until the user taps it once; the stored flag then hides it on
        // later visits.
        if (SpUtil.getInstance().isWebsiteGuide()) {
            binding.bottomContainer.setVisibility(View.VISIBLE);
            binding.bottomContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.bottomContainer.setVisibility(View.GONE);
                    SpUtil.getInstance().setWebsiteGuide(false);
                }
            });
        } else {
            binding.bottomContainer.setVisibility(View.GONE);
        }

        // Report types are laid out three per row; setHasFixedSize assumes adapter changes do not
        // resize the list.
        binding.listView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.listView.setItemAnimator(new DefaultItemAnimator());
        binding.listView.setHasFixedSize(true);

        // While passwordInput has focus the keyboard listener is removed, and it is installed
        // again when focus leaves.
        binding.passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    removeKeyboardListener();
                } else {
                    initKeyboardListener();
                }
            }
        });

        binding.topContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageSelected) {
                    binding.leftIcon.setImageResource(R.drawable.helptwo);
                    imageSelected = false;
                } else {
                    binding.leftIcon.setImageResource(R.drawable.helpone);
                    imageSelected = true;
                }
            }
        });

        // Checks run in a fixed order (URL, capture, type, phone presence, then
        // verifyCodeView.verify), and the first failure shows its message and stops; only when all
        // pass does uploadImg start the two-step upload.
        binding.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(binding.captchaInput.getText().toString().trim())) {
                    ToastUtil.showLongToast(getResources().getString(R.string.requirement_url));
                } else if (!captureReady) {
                    ToastUtil.showLongToast(getResources().getString(R.string.requirement_capture));
                } else if (reportCode == -1) {
                    ToastUtil.showLongToast(getResources().getString(R.string.requirement_choice));
                } else {
                    String content = binding.passwordInput.getText().toString().trim();
                    String phone = binding.phoneInput.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showLongToast(getResources().getString(R.string.phone_null));
                    } else {
                        if (binding.verifyCodeView.verify(phone)) {
                            uploadImg();
                        } else {
                            ToastUtil.showLongToast(getResources().getString(R.string.phone_error));
                        }
                    }
                }
            }
        });

        requestTypeList();
    }

    /**
     * Installs a keyboard listener whose callback does nothing with the visibility or height it
     * receives.
     */
    private void initKeyboardListener() {
        binding.keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean isShown, int keyboardHeight) {
            }
        });
    }

    private void removeKeyboardListener() {
        binding.keyboardLayout.setKeyboardListener(null);
    }

    /**
     * Asks for storage permission under request code 119; both permission callbacks check that
     * code before acting.
     */
    private void requestCapturePermission() {
        Request request = AndPermission.with(this);
        request.requestCode(119);
        request.permission(Permission.STORAGE);
        request.callback(permissionCallback);
        request.rationale(rationaleListener);
        request.start();
    }

    /**
     * Success and failure both go to onPermissionResult, which checks the actual permission state
     * again instead of trusting the callback.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 119) {
                onPermissionResult(requestCode);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 119) {
                onPermissionResult(requestCode);
            }
        }
    };

    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // Only the do_not_reject button calls rationale.resume(). The agree button just closes
            // the dialog.
            new AlertDialog.Builder(WebsiteReportActivity.this).setCancelable(false)
                    .setTitle(getResources().getString(R.string.dialog_permission_notice))
                    .setMessage(getResources().getString(R.string.dialog_permission_info))
                    .setPositiveButton(getResources().getString(R.string.do_not_reject), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.agree),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).show();
        }
    };

    /**
     * Turns on captureReady when a broadcast with the screen-capture action arrives through the
     * local broadcast manager.
     */
    private class ScreenCaptureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.action.sheet.screen".equals(intent.getAction())) {
                captureReady = true;
            }
        }
    }

    /**
     * Back steps back in the page history only when there is history, a page has loaded and no
     * report has been sent; otherwise the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (binding.webContent.canGoBack() && pageLoaded && !reportSubmitted) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    binding.webContent.goBack();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shown after a successful report; confirming closes this screen, while cancel keeps it open
     * so another site can be reported.
     */
    private void showExitDialog() {
        final MessageDialog dialog = new MessageDialog(this, 2, getResources().getString(R.string.exit_info));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setImage(R.drawable.exit);
        dialog.setConfirmText(getResources().getString(R.string.exit_title));
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onCancel() {
                dialog.cancel();
            }

            @Override
            public void onConfirm() {
                dialog.cancel();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Sends the report fields as JSON (url, reportType, imgs, content, imei) and maps the
     * response: status 0 means success, status 1 shows the URL error, any other passing status
     * shows the server's message, and a null or failing entry shows the generic report error.
     */
    private void submitReportInfo(String url, String phone, String img, int reportType) {
        MobclickAgent.onEvent(this, getString(R.string.web_upload));
        showLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("reportType", reportType);
            jsonObject.put("imgs", img);
            jsonObject.put("content", phone);
            jsonObject.put("imei", PhoneInfo.getImei(this));
        } catch (JSONException e) {
        }

        ApiService service = (ApiService) AppContextImp.getService("service_jx");
        // The network call runs on a new thread and its result comes back on the main thread,
        // because the handlers touch views.
        service.reportWeb(RequestBuilder.buildParams(jsonObject), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntry>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showShortToast(getResources().getString(R.string.report_fail));
                    }

                    @Override
                    public void onNext(BaseEntry baseEntry) {
                        hideLoading();
                        String message;
                        // The loading indicator stays up from uploadImg until this response
                        // arrives, and is hidden on every path.
                        if (baseEntry != null && baseEntry.isPass()) {
                            switch (baseEntry.status) {
                                case 0:
                                    // On success every flag is cleared and changePageStatus(false)
                                    // empties the form, so the next report starts fresh;
                                    // reportSubmitted stays true, so Back then leaves the screen.
                                    showExitDialog();
                                    reportSubmitted = true;
                                    binding.verifyCodeView.refresh();
                                    captureReady = false;
                                    urlSubmitted = false;
                                    pageLoaded = false;
                                    changePageStatus(urlSubmitted);
                                    return;
                                case 1:
                                    message = getResources().getString(R.string.url_error);
                                    break;
                                default:
                                    message = baseEntry.message;
                                    break;
                            }
                        } else {
                            message = getResources().getString(R.string.report_error);
                        }

                        ToastUtil.showShortToast(message);
                    }
                });

    }

    /**
     * Shows the saved capture: on API levels above 28 it is read through PictureStorage, and on
     * older levels by file name under the external Pictures folder; decodeFile returns null when
     * the file is missing.
     */
    private void showResultDialog() {
        Bitmap bitmap = Build.VERSION.SDK_INT > 28 ? PictureStorage.loadPicture(this, "12321.png") :
                BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/12321.png");

        ReportDialog dialog = new ReportDialog(this, 1);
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
        dialog.show();
    }

    /**
     * With true, locks the address field, clears captureReady (so each new page needs a new
     * capture) and shows the loading title; with false, unlocks and clears every input, blanks the
     * WebView and resets the type selection.
     */
    private void changePageStatus(boolean report) {
        if (report) {
            captureReady = false;
            binding.captchaInput.setEnabled(false);
            binding.titleView.setText(getResources().getString(R.string.page_loading));
        } else {
            binding.captchaInput.setEnabled(true);
            binding.captchaInput.setText("");
            binding.webContent.loadUrl("");
            binding.webContent.removeAllViews();
            binding.passwordInput.setText("");
            binding.phoneInput.setText("");
            // The type selection is reset only when the type list has already arrived; before
            // that, reportCode is still -1 anyway.
            if (typeAdapter != null) {
                typeAdapter.setSelectedPosition(-1);
                typeAdapter.notifyDataSetChanged();
                reportCode = -1;
            }

            binding.titleView.setText(getResources().getString(R.string.request_url));
        }
    }

    /**
     * Loads the report types for category 4 and fills the grid; a failure with an empty message
     * falls back to the common request error text.
     */
    private void requestTypeList() {
        showLoading(false);

        ReportTypeManager.getInstance(this).fetchTypes(4, new ReportTypeManager.Callback() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                if (TextUtils.isEmpty(message)) {
                    message = getResources().getString(R.string.common_request_error);
                }
                ToastUtil.showShortToast(message);
            }

            @Override
            public void onSuccess(List<ReportTypeEntry.Type> types) {
                hideLoading();
                typeAdapter = new ReportTypeAdapter(WebsiteReportActivity.this, types);
                binding.listView.setAdapter(typeAdapter);
                typeAdapter.setOnTypeSelectedListener(new ReportTypeAdapter.OnTypeSelectedListener() {
                    @Override
                    public void onTypeSelected(int position, ReportTypeEntry.Type type) {
                        // Selecting a type stores its reportCode, which lifts the -1 block on
                        // submission.
                        reportCode = type.reportCode;
                    }
                });
            }
        });
    }

    //页面截屏
    private void toScreen() {
        // Opens the region picker; onActivityResult accepts only its request code 1231 with result
        // code 121.
        Intent intent = new Intent();
        intent.setClass(this, ScreenCaptureActivityOther.class);
        startActivityForResult(intent, 1231);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1231 == requestCode && resultCode == 121) {
            if (data != null) {
                // Missing extras default to 0, which gives an empty rectangle.
                int rangeLeft = data.getIntExtra("left", 0);
                int rangeTop = data.getIntExtra("top", 0);
                int rangeBottom = data.getIntExtra("bottom", 0);
                int rangeRight = data.getIntExtra("right", 0);

                getWebViewSnapshot(rangeLeft, rangeTop, rangeRight, rangeBottom);
            }
        }
    }

    /**
     * Crops the requested rectangle out of the window's drawing cache, so it captures whatever the
     * screen shows, not only the WebView. For left 0, top 200, right 1080 and bottom 1500 the crop
     * is 1080 by 1300 pixels starting at row 200. Bitmap.createBitmap needs a positive width and
     * height inside the cached bitmap, or it throws.
     */
    private void getWebViewSnapshot(int left, int top, int right, int bottom) {
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), left, top, right - left, bottom - top);
        String path;
        // Above API 28 the crop is stored through PictureStorage under the fixed name that upload
        // and preview read; older levels use ImageSaver, whose returned path is handed to the
        // result screen.
        if (Build.VERSION.SDK_INT > 28) {
            path = PictureStorage.saveBitmapToPictures(this, "12321.png", bitmap);
        } else {
            path = ImageSaver.saveTempBitmap(this, bitmap);
        }
        Intent intent = new Intent(this, CaptureResultActivityOther.class);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    /**
     * First step of submission: uploads the capture as a multipart form, then passes the image
     * reference from the server, entry.data, to submitReportInfo as imgs.
     */
    private void uploadImg() {
        showLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imei", PhoneInfo.getImei(this));
            // The filename is the current time in milliseconds followed by ".png", for example
            // 123456 gives "123456.png", so each upload gets its own name.
            jsonObject.put("filename", String.valueOf(System.currentTimeMillis() + ".png"));

            File uploadFile;
            if (Build.VERSION.SDK_INT > 28) {
                uploadFile = PictureStorage.findPicture(this, "12321.png");
            } else {
                uploadFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/12321.png");
            }
            // With no capture file found, the upload stops before any request and shows the
            // failure message.
            if (uploadFile == null || !uploadFile.exists()) {
                hideLoading();
                ToastUtil.showShortToast(getResources().getString(R.string.report_fail));
                return;
            }

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("data", RequestBuilder.buildParams(jsonObject));
            builder.addFormDataPart("secure", "1");
            builder.addFormDataPart("file", uploadFile.getName(), RequestBody.create(MediaType.parse("image/*"), uploadFile));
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
                            hideLoading();
                            ToastUtil.showShortToast(getResources().getString(R.string.report_fail));
                        }

                        @Override
                        public void onNext(UploadImageEntry entry) {
                            // A null entry ends the flow with the failure message; otherwise the
                            // loading indicator stays up for the report request.
                            if (entry != null) {
                                submitReportInfo(binding.captchaInput.getText().toString().trim(),
                                        binding.passwordInput.getText().toString().trim(),
                                        entry.data, reportCode);
                            } else {
                                hideLoading();
                                ToastUtil.showShortToast(getResources().getString(R.string.report_fail));
                            }
                        }
                    });

        } catch (JSONException e) {
        }
    }

    /**
     * Starts the capture if storage permission is now held; otherwise offers the default settings
     * dialog, with a cancel button that only closes it.
     */
    private void onPermissionResult(int requestCode) {
        try {
            if (AndPermission.hasPermission(this, Permission.STORAGE)) {
                toScreen();
            } else {
                SettingDialog permissionSetting = AndPermission.defaultSettingDialog(this, requestCode);
                permissionSetting.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                permissionSetting.show();
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters the capture receiver registered in initView; the null checks cover a destroy
        // that happens before initView has run.
        super.onDestroy();
        if (localBroadcastManager != null && receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }
}

/*
 * Collects an opinion, a name and an email, checks them in that order, and posts them to
 * reportFeedback through the service_jx ApiService. initViews wires the submit button to the
 * checks and then to submitFeedback. submitFeedback shows a loading state, sends the JSON body off
 * the main thread and handles the reply on it. Status 0 shows a success toast and closes the
 * screen 8 seconds later through finishDelayed; other outcomes show a toast, except status 1.
 */
package cn.jb321.android.jbzs.main.about.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.BaseEntry;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.binding.KeyboardInputBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.util.AppInfoUtils;

public class FeedbackActivity extends BaseRxActivity {

    /**
     * Set in onCreate; the submit listener reads the three inputs and the submit view through it.
     */
    private KeyboardInputBinding binding;

    @Override
    public void initViews() {
        super.initViews();
        setTitle(R.string.about_feedback);

        // listener
        binding.submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // codeInput supplies the opinion, passwordInput the name and phoneInput the email.
                // An empty value, or an email that AppInfoUtils.isEmail rejects, shows a toast and
                // stops before any request.
                String opinion = binding.codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(opinion)) {
                    ToastUtil.showLongToast(getResources().getString(R.string.input_opinion_error_empty));
                    return;
                }
                String name = binding.passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showLongToast(getResources().getString(R.string.input_name_error_empty));
                    return;
                }
                String email = binding.phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.showLongToast(getResources().getString(R.string.input_email_error_empty));
                    return;
                }
                if (!AppInfoUtils.isEmail(email)) {
                    ToastUtil.showLongToast(getResources().getString(R.string.input_email_error_actual));
                    return;
                }
                submitFeedback(opinion, name, email);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (KeyboardInputBinding) inflate(R.layout.activity_feedback);
        setContentBinding(binding);
        com.gyf.barlibrary.ImmersionBar.setFitsSystemWindows(this);
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }

    /**
     * 提交反馈详情
     */
    private void submitFeedback(String opinion, String name, String email) {
        // The analytics event is sent before the request, so it counts each attempt whether or not
        // the submit succeeds.
        MobclickAgent.onEvent(this, getString(R.string.person_feedback));

        showLoading(true);

        JSONObject json = new JSONObject();
        try {
            json.put("opinion", opinion);
            json.put("name", name);
            json.put("email", email);
        } catch (JSONException e) {
        }
        ApiService apiService = (ApiService) AppContextImp.getService("service_jx");
        // The call runs on a new thread, and its callbacks come back on the main thread, where
        // they touch the UI.
        apiService.reportFeedback(RequestBuilder.buildParams(json), "1").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showShortToast(getResources().getString(R.string.request_data_error));
                    }

                    @Override
                    public void onNext(BaseEntry entry) {
                        hideLoading();
                        // A null entry or a failed isPass shows the commit-failure text. Status 0
                        // is success, status 1 shows nothing, and any other status shows the
                        // server message if there is one.
                        if (entry == null || !entry.isPass()) {
                            String message = getResources().getString(R.string.str_app_report_commit_fail);
                            ToastUtil.showShortToast(message);
                            return;
                        }
                        if (entry.status == 0) {
                            ToastUtil.showLongToast(getResources().getString(R.string.submit_opinion_success));
                            finishDelayed();
                        } else if (entry.status != 1) {
                            if (!TextUtils.isEmpty(entry.message)) {
                                ToastUtil.showShortToast(entry.message);
                            }
                        }
                    }
                });
    }

    /**
     * 延时关闭当前的Activity
     */
    private void finishDelayed() {
        // Posting on the root view closes the screen 8000 ms after the success toast; the
        // isFinishing check skips finish when the activity is already finishing by then.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finish();
                }
            }
        }, 8000);
    }
}

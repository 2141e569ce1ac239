/*
 * Lets the user bind, replace or unbind up to two phone numbers, each with a carrier choice,
 * through SMS captcha verification. initViews loads each stored number and carrier code from
 * SpUtil. An area that already has a number opens locked, and an empty one opens for input. Text
 * watchers and carrier-key clicks keep operatorIndex1 and operatorIndex2 in step with the
 * highlighted key. Sending a captcha calls smsSend and starts a 60-second CodeTimer on that area's
 * send button. Saving calls smsVerification and, on status 0, writes the number and carrier index
 * back to SpUtil and locks the area again; unbinding clears the stored pair after a confirm
 * dialog.
 */
package cn.jb321.android.jbzs.main.about.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.BaseEntry;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.binding.EditBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.util.PhoneFormatter;
import cn.jb321.android.jbzs.util.SimUtil;
import cn.jb321.android.jbzs.util.SpUtil;
import cn.jb321.android.jbzs.util.ToastUtil;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditPhoneActivity extends BaseRxActivity implements View.OnClickListener {

    /**
     * Which number field takes focus on open: 0 the first, 1 the second (also the default when the
     * extra is missing); any other value moves no focus.
     */
    private int type;
    /**
     * True while an area accepts input and shows its captcha row, false while it shows a bound
     * number locked; each area's save button reads this to choose between unlocking and
     * submitting.
     */
    private boolean phone1Editing, phone2Editing;
    /**
     * Carrier keys of each area in index order: a key's position in its list is the carrier index
     * that highlightOperator, highlightedIndex and operatorName all use.
     */
    private List<TextView> operatorViews1, operatorViews2;
    /**
     * Carrier index chosen for each area, -1 meaning none; bindPhone stores this value as the SIM
     * card code on success. Example: a stored code of 2 highlights the third key in the area's
     * list.
     */
    private int operatorIndex1 = -1, operatorIndex2 = -1;
    /**
     * Resend countdowns, null until the first successful send in each area; checkAndVerify and
     * onDestroy cancel them through resetSendButton.
     */
    private CodeTimer firstCodeTimer, secondCodeTimer;
    private EditBinding binding;

    @Override
    public void initViews() {
        super.initViews();

        setTitle(R.string.edit_phone);
        type = getIntent().getIntExtra("type", 1);
        // The add order fixes each key's carrier index, so reordering these lines changes which
        // key every stored code highlights.
        operatorViews1 = new ArrayList<>();
        operatorViews1.add(binding.keyTwoView);
        operatorViews1.add(binding.keySevenView);
        operatorViews1.add(binding.keyEightView);
        operatorViews1.add(binding.keyFiveView);
        operatorViews1.add(binding.keyOneView);
        operatorViews2 = new ArrayList<>();
        operatorViews2.add(binding.keyThreeView);
        operatorViews2.add(binding.keyNineView);
        operatorViews2.add(binding.keyFourView);
        operatorViews2.add(binding.keySixView);
        operatorViews2.add(binding.keyZeroView);

        // listener
        binding.cancelView.setOnClickListener(this);
        // Every registered view routes to onClick, which dispatches on the view id.
        binding.secondSendView.setOnClickListener(this);
        binding.firstModifyView.setOnClickListener(this);
        binding.secondModifyView.setOnClickListener(this);
        binding.keyTwoView.setOnClickListener(this);
        binding.keySevenView.setOnClickListener(this);
        binding.keyEightView.setOnClickListener(this);
        binding.keyFiveView.setOnClickListener(this);
        binding.keyOneView.setOnClickListener(this);
        binding.keyThreeView.setOnClickListener(this);
        binding.keyNineView.setOnClickListener(this);
        binding.keyFourView.setOnClickListener(this);
        binding.keySixView.setOnClickListener(this);
        binding.keyZeroView.setOnClickListener(this);
        binding.clearImage.setOnClickListener(this);
        binding.eyeImage.setOnClickListener(this);

        // 第一个手机号码
        String phone1 = SpUtil.getInstance().getSimCardOneNumber();
        // The stored code becomes the initial index as is; a code of -1, as unbinding writes,
        // leaves every key uncolored because highlightOperator ignores -1.
        int operatorType = SpUtil.getInstance().getSimCardOneCode();
        // A stored number opens the area locked, with the formatted number shown and the clear
        // icon visible; an empty one opens it for input with the icon hidden.
        if (!TextUtils.isEmpty(phone1)) {
            phone1Editing = false;
            operatorIndex1 = operatorType;
            highlightOperator(operatorViews1, operatorType);
            binding.thirdEdit.setText(PhoneFormatter.formatPhone(phone1));
            setPhone1Enabled(phone1Editing);
            binding.clearImage.setVisibility(View.VISIBLE);
        } else {
            phone1Editing = true;
            setPhone1Enabled(true);
            binding.clearImage.setVisibility(View.GONE);
        }
        // The watcher is attached after the stored number is set, so filling the field above does
        // not rerun carrier detection. It acts only on exactly 11 characters that pass
        // isMobileNumber, then sets the index to the detected carrier and highlights that key.
        // Shorter, longer or rejected text leaves both the index and the highlight unchanged.
        binding.thirdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 11) {
                    String text = s.toString();
                    if (SimUtil.isMobileNumber(text)) {
                        operatorIndex1 = SimUtil.getOperatorType(text);
                        highlightOperator(operatorViews1, operatorIndex1);
                    }
                }
            }
        });

        // 第二个手机号码
        String phone2 = SpUtil.getInstance().getSimCardTwoNumber();
        // The second area follows the same steps as the first, with the eye icon in the role the
        // clear icon plays there.
        operatorType = SpUtil.getInstance().getSimCardTwoCode();
        if (!TextUtils.isEmpty(phone2)) {
            operatorIndex2 = operatorType;
            phone2Editing = false;
            binding.fourthEdit.setText(PhoneFormatter.formatPhone(phone2));
            highlightOperator(operatorViews2, operatorIndex2);
            setPhone2Enabled(phone2Editing);
            binding.eyeImage.setVisibility(View.VISIBLE);
        } else {
            phone2Editing = true;
            setPhone2Enabled(true);
            binding.eyeImage.setVisibility(View.GONE);
        }
        binding.fourthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 11) {
                    String text = s.toString();
                    if (SimUtil.isMobileNumber(text)) {
                        operatorIndex2 = SimUtil.getOperatorType(text);
                        highlightOperator(operatorViews2, operatorIndex2);
                    }
                }
            }
        });

        // 聚焦输入框
        if (type == 0) {
            // The other field drops focus first so only the chosen one requests it; the soft
            // keyboard is then asked for on that field.
            binding.fourthEdit.clearFocus();
            binding.thirdEdit.setFocusable(true);
            binding.thirdEdit.setFocusableInTouchMode(true);
            binding.thirdEdit.requestFocus();
            showKeyboard(binding.thirdEdit);
        } else if (type == 1) {
            binding.thirdEdit.clearFocus();
            binding.fourthEdit.setFocusable(true);
            binding.fourthEdit.setFocusableInTouchMode(true);
            binding.fourthEdit.requestFocus();
            showKeyboard(binding.fourthEdit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding stays null until this line, and initViews dereferences it throughout.
        binding = (EditBinding) inflate(R.layout.activity_edit);
        setContentBinding(binding);
        com.gyf.barlibrary.ImmersionBar.setFitsSystemWindows(this);
    }

    @Override
    public void onClick(View v) {
        // A carrier key tap sets its area's index first, then confirmOperator checks it against
        // the number already typed. Example: tapping tvTelecomOne sets operatorIndex1 to 2, and if
        // the field holds a number detected as carrier 1, the mismatch dialog opens.
        switch (v.getId()) {
            case R.id.tvCmccSellOne:
                operatorIndex1 = 4;
                String phone = binding.thirdEdit.getText().toString().trim();
                confirmOperator(phone, operatorIndex1, operatorViews1);
                break;
            case R.id.tvMobileOne:
                operatorIndex1 = 0;
                phone = binding.thirdEdit.getText().toString().trim();
                confirmOperator(phone, operatorIndex1, operatorViews1);
                break;
            case R.id.tvMobileTwo:
                operatorIndex2 = 0;
                phone = binding.fourthEdit.getText().toString().trim();
                confirmOperator(phone, operatorIndex2, operatorViews2);
                break;
            case R.id.tvTelecomTwo:
                operatorIndex2 = 2;
                phone = binding.fourthEdit.getText().toString().trim();
                confirmOperator(phone, operatorIndex2, operatorViews2);
                break;
            case R.id.tvRadioOne:
                operatorIndex1 = 3;
                phone = binding.thirdEdit.getText().toString().trim();
                confirmOperator(phone, operatorIndex1, operatorViews1);
                break;
            case R.id.tvRadioTwo:
                operatorIndex2 = 3;
                phone = binding.fourthEdit.getText().toString().trim();
                confirmOperator(phone, operatorIndex2, operatorViews2);
                break;
            case R.id.tvUnicomOne:
                operatorIndex1 = 1;
                phone = binding.thirdEdit.getText().toString().trim();
                confirmOperator(phone, operatorIndex1, operatorViews1);
                break;
            case R.id.tvTelecomOne:
                operatorIndex1 = 2;
                phone = binding.thirdEdit.getText().toString().trim();
                confirmOperator(phone, operatorIndex1, operatorViews1);
                break;
            case R.id.tvUnicomTwo:
                operatorIndex2 = 1;
                phone = binding.fourthEdit.getText().toString().trim();
                confirmOperator(phone, operatorIndex2, operatorViews2);
                break;
            case R.id.tvCmccSellTwo:
                operatorIndex2 = 4;
                phone = binding.fourthEdit.getText().toString().trim();
                confirmOperator(phone, operatorIndex2, operatorViews2);
                break;
            // The delete icons open the unbind confirmation for area 1 or area 2.
            case R.id.imgDeleteOne:
                showUnbindDialog(1);
                break;
            case R.id.imgDeleteTwo:
                showUnbindDialog(2);
                break;
            // Save acts as a toggle: while the area is locked, the first tap only unlocks it;
            // while it is editing, a tap runs checkAndVerify to bind.
            case R.id.tvSaveOne:
                // 第一个SIM卡输入区域
                if (phone1Editing) {
                    checkAndVerify(1);
                } else {
                    phone1Editing = true;
                    setPhone1Enabled(true);
                }
                break;
            case R.id.tvSaveTwo:
                // 第二个SIM卡输入区域
                if (phone2Editing) {
                    checkAndVerify(2);
                } else {
                    phone2Editing = true;
                    setPhone2Enabled(true);
                }
                break;
            case R.id.tvGetCodeOne:
                // 第一个SIM卡发送验证码
                phone = binding.thirdEdit.getText().toString().trim();
                // Checks run in the order empty, not a mobile number, already bound; the first
                // failure shows its toast and returns without sending.
                if (TextUtils.isEmpty(phone)) {
                    String err = getResources().getString(R.string.input_phone_error_empty);
                    ToastUtil.showLongToast(err);
                    return;
                }
                if (!SimUtil.isMobileNumber(phone)) {
                    String err = getResources().getString(R.string.input_phone_error_actual);
                    ToastUtil.showLongToast(err);
                    return;
                }
                // isCurrentPhone looks at both stored numbers, so a number bound in one area
                // cannot be requested in the other.
                if (isCurrentPhone(phone)) {
                    String err = getResources().getString(R.string.input_phone_error_current);
                    ToastUtil.showLongToast(err);
                    return;
                }
                sendCaptcha(phone, 1);
                break;
            case R.id.tvGetCodeTwo:
                // 第二个SIM卡发送验证码
                phone = binding.fourthEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    String err = getResources().getString(R.string.input_phone_error_empty);
                    ToastUtil.showLongToast(err);
                    return;
                }
                if (!SimUtil.isMobileNumber(phone)) {
                    String err = getResources().getString(R.string.input_phone_error_actual);
                    ToastUtil.showLongToast(err);
                    return;
                }
                if (isCurrentPhone(phone)) {
                    String err = getResources().getString(R.string.input_phone_error_current);
                    ToastUtil.showLongToast(err);
                    return;
                }
                sendCaptcha(phone, 2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers here stops CountDownTimer callbacks from writing to the buttons
        // after the screen is destroyed.
        resetSendButton(binding.cancelView, firstCodeTimer);
        resetSendButton(binding.secondSendView, secondCodeTimer);
    }

    /**
     * 初始化发送验证码按钮
     */
    private void resetSendButton(TextView button, CodeTimer timer) {
        // Restores the idle look that CodeTimer.onFinish also sets and cancels the countdown; a
        // null timer means no countdown has started in that area yet.
        button.setEnabled(true);
        button.setText(getResources().getString(R.string.get_captcha));
        button.setBackgroundResource(R.drawable.edit_send_captcha_selector);
        if (timer != null) timer.cancel();
    }

    /**
     * 选择运营商
     */
    private void highlightOperator(List<TextView> keys, int index) {
        // -1 leaves all colors as they are; any other value colors only the key at that position
        // and resets the rest. Example: index 2 highlights the third key, while index 5, as
        // unbinding passes, matches none of the five keys and so resets all of them.
        if (index != -1) {
            for (int i = 0; i < keys.size(); i++) {
                TextView key = keys.get(i);
                if (index == i) key.setTextColor(getResources().getColor(R.color.editHighlightColor));
                else key.setTextColor(getResources().getColor(R.color.editNormalColor));
            }
        }
    }

    /**
     * 弹出确认对话框
     */
    private void showUnbindDialog(int type) {
        // The dialog can be closed only through its buttons. The unbind itself runs in onConfirm;
        // onCancel only closes the dialog.
        MessageDialog dialog = new MessageDialog(EditPhoneActivity.this, 2, getResources().getString(R.string.unbind_phone_tip));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onCancel() {
                dialog.cancel();
            }

            @Override
            public void onConfirm() {
                if (type == 1) {
                    MobclickAgent.onEvent(EditPhoneActivity.this, getString(R.string.un_bind_one_phone));
                    // An empty number and code -1 are the unbound state that initViews tests for,
                    // so the next visit opens this area for input.
                    SpUtil.getInstance().setSimCardOneNumber("");
                    SpUtil.getInstance().setSimCardOneCode(-1);
                    phone1Editing = true;
                    setPhone1Enabled(phone1Editing);
                    binding.thirdEdit.setText("");
                    binding.clearImage.setVisibility(View.GONE);
                    highlightOperator(operatorViews1, 5);
                } else if (type == 2) {
                    MobclickAgent.onEvent(EditPhoneActivity.this, getString(R.string.un_bind_two_phone));
                    SpUtil.getInstance().setSimCardTwoNumber("");
                    SpUtil.getInstance().setSimCardTwoCode(-1);
                    phone2Editing = true;
                    setPhone2Enabled(phone2Editing);
                    binding.fourthEdit.setText("");
                    binding.eyeImage.setVisibility(View.GONE);
                    highlightOperator(operatorViews2, 5);
                }
                dialog.cancel();
            }
        });
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        dialog.show();
    }

    /**
     * 验证运营商
     */
    private void confirmOperator(String phone, final int type, final List<TextView> keys) {
        // Only a number that passes isMobileNumber is compared; otherwise nothing happens here,
        // and the index set by onClick stands with no highlight change.
        if (SimUtil.isMobileNumber(phone)) {
            int operator = SimUtil.getOperatorType(phone);
            // A match with the detected carrier just highlights the key. A mismatch asks for
            // confirmation with a tip built as: the number, the carrier name of the number, then
            // the chosen carrier name.
            if (type == operator) {
                highlightOperator(keys, type);
            } else {
                String tip = "";
                tip += phone;
                tip += getResources().getString(R.string.phone_belong_to);
                String typeStr = operatorName(SimUtil.getOperatorType(phone));
                tip += typeStr + "，";
                tip += getResources().getString(R.string.your_select);
                tip += operatorName(type) + "，";
                tip += getResources().getString(R.string.confirm_type);

                final MessageDialog dialog = new MessageDialog(EditPhoneActivity.this, 2, tip);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setDialogListener(new MessageDialog.DialogListener() {
                    @Override
                    public void onCancel() {
                        // Cancel restores the index to whichever key is still highlighted, or -1
                        // if none, and the identity check on the list picks the area. Example: the
                        // watcher highlighted carrier 1, the user taps key 2 and cancels, so the
                        // index returns to 1.
                        if (keys == operatorViews1) operatorIndex1 = highlightedIndex(keys);
                        else operatorIndex2 = highlightedIndex(keys);
                        dialog.cancel();
                    }

                    @Override
                    public void onConfirm() {
                        // The highlight moves to the chosen key only on this path; onCancel
                        // leaves the previous highlight.
                        highlightOperator(keys, type);
                        dialog.cancel();
                    }
                });
                dialog.setCancelText(getResources().getString(R.string.cancel));
                dialog.setConfirmText(getResources().getString(R.string.confirm));
                dialog.show();
            }
        }
    }

    /**
     * Position of the highlighted key in the list, -1 if none is highlighted.
     */
    private int highlightedIndex(List<TextView> keys) {
        // The highlighted key is recovered from view state: it is the first key whose current text
        // color equals the highlight color that highlightOperator sets.
        int color = getResources().getColor(R.color.editHighlightColor);
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).getCurrentTextColor() == color) return i;
        }
        return -1;
    }

    /**
     * 获取运营商详情
     */
    private String operatorName(int type) {
        String name = "";
        // Indexes 0 to 4 follow the key order of the operator lists; any other value, such as -1,
        // yields an empty name in the tip.
        switch (type) {
            case 0:
                name = getResources().getString(R.string.str_operator_Mobile1);
                break;
            case 1:
                name = getResources().getString(R.string.str_operator_unicom2);
                break;
            case 2:
                name = getResources().getString(R.string.str_operator_telecom3);
                break;
            case 3:
                name = getResources().getString(R.string.str_operator_radio4);
                break;
            case 4:
                name = getResources().getString(R.string.str_operator_cmcc_sell5);
                break;
        }
        return name;
    }

    /**
     * 是否是已绑定的手机号码
     */
    private boolean isCurrentPhone(String phone) {
        // Compares the trimmed input with both numbers as bindPhone saved them; every caller has
        // already rejected empty input, so unbound areas, stored as empty strings, never match.
        return phone.equals(SpUtil.getInstance().getSimCardOneNumber())
                || phone.equals(SpUtil.getInstance().getSimCardTwoNumber());
    }

    /**
     * type picks which number field gets focus when the screen opens (see initViews).
     */
    public static void start2(Activity context, int type) {
        Intent intent = new Intent(context, EditPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }

    /**
     * 验证当前输入区域的验证码
     */
    private void checkAndVerify(int type) {
        // Validation runs in the order empty number, empty captcha, number already bound; each
        // failure shows a toast and returns before any request.
        if (type == 1) {
            String phone = binding.thirdEdit.getText().toString().trim();
            String code = binding.firstEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                String err = getResources().getString(R.string.input_phone_error_empty);
                ToastUtil.showLongToast(err);
                return;
            }
            if (TextUtils.isEmpty(code)) {
                String err = getResources().getString(R.string.input_captcha_error_empty);
                ToastUtil.showLongToast(err);
                return;
            }
            if (isCurrentPhone(phone)) {
                String err = getResources().getString(R.string.input_phone_error_current);
                ToastUtil.showLongToast(err);
                return;
            }
            // The running resend countdown is cancelled and its button restored before the bind
            // request goes out.
            resetSendButton(binding.cancelView, firstCodeTimer);
            bindPhone(phone, code, 1);
        } else if (type == 2) {
            String phone = binding.fourthEdit.getText().toString().trim();
            String code = binding.secondEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                String err = getResources().getString(R.string.input_phone_error_empty);
                ToastUtil.showLongToast(err);
                return;
            }
            if (TextUtils.isEmpty(code)) {
                String err = getResources().getString(R.string.input_captcha_error_empty);
                ToastUtil.showLongToast(err);
                return;
            }
            if (isCurrentPhone(phone)) {
                String err = getResources().getString(R.string.input_phone_error_current);
                ToastUtil.showLongToast(err);
                return;
            }
            resetSendButton(binding.secondSendView, secondCodeTimer);
            bindPhone(phone, code, 2);
        }
    }

    /**
     * 发送验证码
     */
    private void sendCaptcha(final String phone, final int type) {
        showLoading(true);

        // The catch exists only because JSONObject.put declares a checked exception; if put
        // failed, the phone field would be left out of the body.
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
        } catch (JSONException e) {
        }
        ApiService apiService = (ApiService) AppContextImp.getService("service_jx");
        // The request runs on a new thread and the Subscriber callbacks run on the main thread, so
        // they can update views directly.
        apiService.smsSend(RequestBuilder.buildParams(json), "1").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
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
                        // A null entry, or one that fails isPass, shows the generic parse error.
                        // Status 0 shows the server message and starts that area's 60-second
                        // countdown; any other status shows the server message when there is one.
                        if (entry == null || !entry.isPass()) {
                            String message = getResources().getString(R.string.error_data_parser);
                            hideLoading();
                            ToastUtil.showShortToast(message);
                            return;
                        }
                        if (entry.status == 0) {
                            ToastUtil.showLongToast(entry.message);
                            if (type == 1) {
                                startFirstCountdown();
                                MobclickAgent.onEvent(EditPhoneActivity.this, getString(R.string.first_send_captcha));
                            } else {
                                startSecondCountdown();
                                MobclickAgent.onEvent(EditPhoneActivity.this, getString(R.string.second_send_captcha));
                            }
                        } else {
                            hideLoading();
                            if (!TextUtils.isEmpty(entry.message))
                                ToastUtil.showShortToast(entry.message);
                        }
                    }
                });
    }

    /**
     * 绑定手机号码
     */
    private void bindPhone(final String phone, String code, final int type) {
        showLoading(true);

        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("captcha", code);
        } catch (JSONException e) {
        }
        ApiService apiService = (ApiService) AppContextImp.getService("service_jx");
        apiService.smsVerification(RequestBuilder.buildParams(json), "1").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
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
                        // On failure the server message is preferred; the parse-error text is used
                        // only for a null entry or an empty message.
                        if (entry == null || !entry.isPass()) {
                            String message;
                            if (entry == null || TextUtils.isEmpty(entry.message))
                                message = getResources().getString(R.string.error_data_parser);
                            else message = entry.message;
                            ToastUtil.showShortToast(message);
                            return;
                        }
                        // Status 0 saves the raw number and the area's carrier index, clears the
                        // captcha field, shows the number formatted and locks the area. The saved
                        // index is the one operatorIndex holds when the reply arrives, not when
                        // the request was sent.
                        if (entry.status == 0) {
                            if (type == 1) {
                                MobclickAgent.onEvent(EditPhoneActivity.this, getString(R.string.bind_one_phone));
                                SpUtil.getInstance().setSimCardOneNumber(phone);
                                SpUtil.getInstance().setSimCardOneCode(operatorIndex1);
                                binding.clearImage.setVisibility(View.VISIBLE);
                                binding.firstEdit.setText("");
                                binding.thirdEdit.setText(PhoneFormatter.formatPhone(phone));
                                phone1Editing = false;
                                setPhone1Enabled(phone1Editing);
                            } else if (type == 2) {
                                MobclickAgent.onEvent(EditPhoneActivity.this, getString(R.string.bind_two_phone));
                                SpUtil.getInstance().setSimCardTwoNumber(phone);
                                SpUtil.getInstance().setSimCardTwoCode(operatorIndex2);
                                binding.eyeImage.setVisibility(View.VISIBLE);
                                binding.secondEdit.setText("");
                                binding.fourthEdit.setText(PhoneFormatter.formatPhone(phone));
                                phone2Editing = false;
                                setPhone2Enabled(phone2Editing);
                            }
                        } else {
                            if (!TextUtils.isEmpty(entry.message))
                                ToastUtil.showShortToast(entry.message);
                        }
                    }
                });
    }

    /**
     * 显示键盘
     */
    private void showKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the soft keyboard with no extra options.
        inputManager.showSoftInput(view, 0);
    }

    /**
     * 设置第一个手机号码区域的状态
     */
    private void setPhone1Enabled(boolean enabled) {
        // Toggles together the number field, the captcha row, the save label (ok_edit while
        // editing, edit when locked) and the keyTwo, keySeven and keyEight keys.
        if (enabled) {
            binding.thirdEdit.setEnabled(true);
            binding.firstCaptchaLayout.setVisibility(View.VISIBLE);
            binding.firstModifyView.setText(getResources().getString(R.string.ok_edit));
            binding.keyTwoView.setEnabled(true);
            binding.keySevenView.setEnabled(true);
            binding.keyEightView.setEnabled(true);
        } else {
            binding.thirdEdit.setEnabled(false);
            binding.firstCaptchaLayout.setVisibility(View.GONE);
            binding.firstModifyView.setText(getResources().getString(R.string.edit));
            binding.keyTwoView.setEnabled(false);
            binding.keySevenView.setEnabled(false);
            binding.keyEightView.setEnabled(false);
        }
    }

    /**
     * 设置第二个手机号码区域的状态
     */
    private void setPhone2Enabled(boolean enabled) {
        if (enabled) {
            binding.fourthEdit.setEnabled(true);
            binding.secondCaptchaLayout.setVisibility(View.VISIBLE);
            binding.secondModifyView.setText(getResources().getString(R.string.ok_edit));
            binding.keyThreeView.setEnabled(true);
            binding.keyNineView.setEnabled(true);
            binding.keyFourView.setEnabled(true);
        } else {
            binding.fourthEdit.setEnabled(false);
            binding.secondCaptchaLayout.setVisibility(View.GONE);
            binding.secondModifyView.setText(getResources().getString(R.string.edit));
            binding.keyThreeView.setEnabled(false);
            binding.keyNineView.setEnabled(false);
            binding.keyFourView.setEnabled(false);
        }
    }

    /**
     * 启动第一个SIM卡的重新发送验证码倒计时
     */
    private void startFirstCountdown() {
        // Runs 60 000 ms in 1 000 ms ticks; the button stays disabled until onFinish or
        // resetSendButton enables it again.
        firstCodeTimer = new CodeTimer(binding.cancelView, 60 * 1000, 1000);
        firstCodeTimer.start();
        binding.cancelView.setEnabled(false);
        binding.cancelView.setBackgroundResource(R.drawable.edit_captcha_countdown_bg);
    }

    /**
     * 启动第二个SIM卡的重新发送验证码倒计时
     */
    private void startSecondCountdown() {
        secondCodeTimer = new CodeTimer(binding.secondSendView, 60 * 1000, 1000);
        secondCodeTimer.start();
        binding.secondSendView.setEnabled(false);
        binding.secondSendView.setBackgroundResource(R.drawable.edit_captcha_countdown_bg);
    }

    /**
     * Counts down on a send button, showing the seconds left on each tick and restoring the idle
     * look at the end; onDestroy cancels both instances so they stop writing to the buttons.
     */
    class CodeTimer extends CountDownTimer {

        private TextView button;

        public CodeTimer(TextView button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Integer division turns milliseconds into whole seconds for the send_captcha_again
            // format; for example, 45 500 ms left shows 45.
            button.setText(String.format(getResources().getString(R.string.send_captcha_again), (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            button.setEnabled(true);
            button.setText(getResources().getString(R.string.get_captcha));
            button.setBackgroundResource(R.drawable.edit_send_captcha_selector);
        }
    }

}

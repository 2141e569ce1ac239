/*
 * Puts a call-record screen behind permission checks and then loads its data away from the main
 * thread. initData stores a timestamp and the device brand. It then either loads at once, when
 * LoginState needs no check, or calls a_2.a with READ_CALL_LOG and then READ_CONTACTS, and shows a
 * dialog for the first call that returns false. checkPermissions repeats that chain for request
 * codes 1111 and 1712. Loading uses Rx observables that run on a new thread and deliver on the
 * main thread. fillSimType sets report.simType from brand-specific cursor columns.
 */
package cn.jb321.android.jbzs.main.call.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;

import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.databinding.CallSwindleBinding;
import cn.jb321.android.jbzs.main.call.entry.CallSwindleEntry;
import cn.jb321.android.jbzs.util.SimInfoHelper;
import cn.jb321.android.jbzs.view.PermissionDialog;

import common.base.utils.GrantedListener;
import common.base.utils.LoginState;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CallSwindleActivity extends BaseRxActivity {
    private CallSwindleBinding binding;
    /**
     * Set once in initData from GrantedListener.currentTime(). It is package-private, so other
     * classes in this package can read it.
     */
    long callTime;
    /**
     * Read in initData from LoginState. fillSimType calls brand.equals, so this must be set before
     * fillSimType runs, or a NullPointerException follows.
     */
    private String brand;

    public static void start(Activity context) {
        Intent intent = new Intent(context, CallSwindleActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(2130771992, 2130771991);
    }

    @Override
    public void initData() {
        super.initData();
        setTitle(2131558599);
        callTime = GrantedListener.currentTime();
        brand = LoginState.getBrand();

        // When no check is needed, loading starts at once and neither permission is tested.
        if (!LoginState.needsPermissionCheck()) {
            startLoading();
            return;
        }

        // The checks run in a fixed order. The call-log dialog comes first, and the contacts check
        // is reached only when this call returns true.
        if (!com.yanzhenjie.permission.a_2.a(this, new String[]{Manifest.permission.READ_CALL_LOG})) {
            //检查应用的通话记录读取权限,无权限则弹窗提示
            showCallLogDialog();
            return;
        }

        if (!com.yanzhenjie.permission.a_2.a(this, new String[]{Manifest.permission.READ_CONTACTS})) {
            //检查联系人读取权限,无权限则弹窗提示
            showContactsDialog();
            return;
        }

        // Reached only when both a_2.a calls returned true.
        startLoading();
    }

    /**
     * 检查通话记录和联系人权限
     *
     * @param requestCode
     */
    private void checkPermissions(int requestCode) {
        // Any exception from the checks or from building the prompt is caught and only printed, so
        // on failure loading does not start.
        try {
            // Code 1111 re-checks the call log and, if that now passes, runs the contacts check as
            // initData does. Code 1712 re-checks contacts only. Any other code does nothing.
            if (requestCode == 1111) {
                if (com.yanzhenjie.permission.a_2.a(this, new String[]{
                        Manifest.permission.READ_CALL_LOG})) {

                    if (!com.yanzhenjie.permission.a_2.a(this, new String[]{
                            Manifest.permission.READ_CONTACTS})) {

                        showContactsDialog();
                    } else {
                        startLoading();
                    }
                } else {
                    com.yanzhenjie.permission.m mgr = com.yanzhenjie.permission.a_2.a(this, requestCode);
                    mgr.a(getResources().getString(2131558467), new CallLogSettingListener(this));
                    mgr.a();
                }
            } else if (requestCode == 1712) {
                if (com.yanzhenjie.permission.a_2.a(this, new String[]{
                        Manifest.permission.READ_CONTACTS})) {
                    startLoading();
                } else {
                    com.yanzhenjie.permission.m mgr = com.yanzhenjie.permission.a_2.a(this, requestCode);
                    mgr.a(getResources().getString(2131558467), new ContactsSettingListener(this));
                    mgr.a();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showContactsDialog() {
        // setCanceledOnTouchOutside(false) means a touch outside the dialog does not close it. The
        // listener receives both this activity and the dialog.
        PermissionDialog dialog = new PermissionDialog(this, 1, getResources().getString(2131558533));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDialogClickListener(new ContactsDialogListener(this, dialog));
        dialog.setNegativeText(getResources().getString(2131558626));
        dialog.setPositiveText(getResources().getString(2131558626));
        dialog.show();
    }

    private void showCallLogDialog() {
        // Built the same way as showContactsDialog, but with the call-log message and
        // CallLogDialogListener.
        PermissionDialog dialog = new PermissionDialog(this, 1, getResources().getString(2131558566));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDialogClickListener(new CallLogDialogListener(this, dialog));
        dialog.setNegativeText(getResources().getString(2131558626));
        dialog.setPositiveText(getResources().getString(2131558626));
        dialog.show();
    }

    private void startLoading() {
        // Calls showLoading(true) before the work starts. StartLoadingOnSubscribe runs on a fresh
        // thread, and StartLoadingSubscriber receives its results on the main thread, where views
        // can be touched.
        showLoading(true);
        Observable.create(new StartLoadingOnSubscribe(this)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StartLoadingSubscriber(this));
    }

    final void loadRecords() {
        // Uses the same threading as startLoading: each call creates a new thread. Unlike
        // startLoading, this method shows no loading indicator itself.
        Observable.create(new LoadRecordsOnSubscribe(this)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadRecordsSubscriber(this));
    }

    final void loadDelayed() {
        // The root view's queue runs LoadDelayedRunnable on the main thread 400 ms after this
        // call.
        binding.getRoot().postDelayed(new LoadDelayedRunnable(this), 400);
    }

    List<String> permissions;
    /**
     * Created once per activity and reused by every requestPermissions call, together with
     * callback.
     */
    private com.yanzhenjie.permission.e rationale = new CallRationaleListener(this);
    private com.yanzhenjie.permission.j callback = new CallPermissionListener(this);

    private void requestPermissions(int i, String... strings) {
        // Configures one request: request code, permission names, then the shared rationale and
        // callback. start() is called only after every setter.
        com.yanzhenjie.permission.k request = com.yanzhenjie.permission.a_2.a(this);
        request.a(i);
        request.a(strings);
        request.a(rationale);
        request.a(callback);
        request.start();
    }

    /**
     * Sets report.simType for the row at the cursor's current position. With twoSim false, def
     * gives 0; otherwise unknown gives 1; otherwise simType keeps its previous value. With twoSim
     * true, the brand picks the column, either simid or subscription_id. Some branches map the
     * value to 0 or 1, and others copy it as read. Example: in a branch that maps 1 and 3, an id
     * of 3 gives 1, and an id of 2 matches neither and leaves simType unchanged.
     */
    private void fillSimType(Cursor callCursor, CallSwindleEntry report, boolean twoSim, boolean def, boolean unknown) {
        if (twoSim) {
            // String.equals is case-sensitive, so each spelling of a brand is tested in its own
            // branch.
            if (brand.equals("xiaomi")) {
                //如果是小米则获取simid
                int simId = callCursor.getInt(callCursor.getColumnIndex("simid"));
                // From API 22, the simid is turned into a slot index by SimInfoHelper, and only
                // slot 0 or 1 sets simType. Below API 22, a raw id of 1 or 2 maps to 0 or 1.
                if (Build.VERSION.SDK_INT >= 22) {
                    int simSlotIndex = SimInfoHelper.getInstance().getSlotIndex(simId);
                    if (simSlotIndex == 0) {
                        report.simType = 0;
                    } else if (simSlotIndex == 1) {
                        report.simType = 1;
                    }
                } else {
                    if (simId == 1) {
                        report.simType = 0;
                    } else if (simId == 2) {
                        report.simType = 1;
                    }
                }
            } else if (brand.equals("Xiaomi")) {
                //如果是小米则获取simid
                int simId = callCursor.getInt(callCursor.getColumnIndex("simid"));
                //根据id获取卡槽index
                if (Build.VERSION.SDK_INT >= 22) {
                    int simSlotIndex = SimInfoHelper.getInstance().getSlotIndex(simId);
                    if (simSlotIndex == 0) {
                        report.simType = 0;
                    } else if (simSlotIndex == 1) {
                        report.simType = 1;
                    }
                } else {
                    if (simId == 1) {
                        report.simType = 0;
                    } else if (simId == 2) {
                        report.simType = 1;
                    }
                }
            } else if (brand.equals("samsung")) {
                // The subscription_id value is stored unchanged, so simType here is not limited to
                // 0 or 1.
                int i = callCursor.getColumnIndex("subscription_id");
                report.simType = callCursor.getInt(i);
            } else if (brand.equals("vivo")) {
                int simId = callCursor.getInt(callCursor.getColumnIndex("simid"));
                if (simId == 1) {
                    report.simType = 0;
                } else if (simId == 2) {
                    report.simType = 1;
                }
            } else if (brand.equals("Meizu")) {
                int i = callCursor.getColumnIndex("simid");
                report.simType = callCursor.getInt(i);
            } else if (brand.equals("HUAWEI")) {
                int i = callCursor.getColumnIndex("subscription_id");
                report.simType = callCursor.getInt(i);
            } else if (brand.equals("OPPO")) {
                int simId = callCursor.getInt(callCursor.getColumnIndex("subscription_id"));
                int simSlotIndex;
                // Below API 22, this branch sets 0 without looking at the id.
                if (Build.VERSION.SDK_INT >= 22) {
                    simSlotIndex = SimInfoHelper.getInstance().getSlotIndex(simId);
                    if (simSlotIndex == 0) {
                        report.simType = 0;
                    } else if (simSlotIndex == 1) {
                        report.simType = 1;
                    }
                } else {
                    report.simType = 0;
                }
            } else if (brand.equals("OnePlus")) {
                int simId = callCursor.getInt(callCursor.getColumnIndex("subscription_id"));
                if (simId == 1) {
                    report.simType = 0;
                } else if (simId == 3) {
                    report.simType = 1;
                }
            } else if (brand.equals("SMARTISAN")) {
                int simId = callCursor.getInt(callCursor.getColumnIndex("subscription_id"));
                if (simId == 1) {
                    report.simType = 0;
                } else if (simId == 3) {
                    report.simType = 1;
                }
            } else if (brand.equals("360")) {
                // This brand and any brand not matched above both default to 0.
                report.simType = 0;
            } else {
                //其它手机
                report.simType = 0;
            }
        } else {
            // def takes precedence over unknown when both are true.
            if (def) {
                report.simType = 0;

            } else if (unknown) {
                report.simType = 1;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the binding before initBinding. The rest of the class reads it, for example
        // loadDelayed posts on its root view.
        binding = (CallSwindleBinding) bindContentView(2131427358);
        initBinding(binding);
    }

}

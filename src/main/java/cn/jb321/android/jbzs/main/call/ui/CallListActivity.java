/*
 * Shows recent incoming calls that were answered and did not come from saved contacts, so that
 * each one can be reported in a CallReportFragment. The flow runs from initData, through the
 * permission dialogs for the call log and then contacts, to loadContacts on a worker thread, then
 * loadCallLogs on another worker thread, and finally the fragment on the main thread.
 * contactNumbers is the shared state: loadContacts fills it, and loadCallLogs drops any call whose
 * number appears in it. Each call entry is checked against stored harass and swindle records to
 * mark it reported, and resolveSimType tags which SIM slot received it.
 */
package cn.jb321.android.jbzs.main.call.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppInfoUtils;
import app.log.Logger;
import app.dialog.AppDialog;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.FrameBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.main.call.entry.CallRecord;
import cn.jb321.android.jbzs.main.call.entry.CallRecordManager;
import cn.jb321.android.jbzs.main.call.entry.CallEntry;
import cn.jb321.android.jbzs.util.PhoneFormatter;
import cn.jb321.android.jbzs.util.SimUtil;
import cn.jb321.android.jbzs.util.TimeUtil;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;
import com.yanzhenjie.permission.SettingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CallListActivity extends BaseRxActivity {

    /**
     * Binding of the inflated activity_frame layout; finishAfterDelay posts its delayed finish
     * through the root view, so it relies on onCreate having set this.
     */
    private FrameBinding binding;
    /**
     * Lower bound in epoch milliseconds for the call-log date filter, set in initData.
     */
    private long sinceTime;
    /**
     * Manufacturer string that resolveSimType compares case-sensitively to pick a vendor-specific
     * call-log column.
     */
    private String manufacturer;
    /**
     * Normalized numbers of saved contacts. It stays null until loadContacts runs, and while it is
     * null loadCallLogs filters no call out as a contact.
     */
    private List<String> contactNumbers;

    /**
     * Success and failure both go to the same handler, which rechecks the actual permission state
     * instead of reading the lists passed in.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            handlePermissionResult(requestCode);
        }

        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            handlePermissionResult(requestCode);
        }
    };

    /**
     * Shown when the user refused before. The positive button resumes the pending request. The
     * negative button gives up instead: for the call-log request (1111) the screen closes, and for
     * the contacts request (1512) call logs load without contact filtering.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(final int requestCode, final Rationale rationale) {
            AppDialog.create(CallListActivity.this)
                    .setCancelable(false)
                    .setTitle(getResources().getString(R.string.permission_prompt))
                    .setMessage(getResources().getString(R.string.permission_record))
                    .setPositiveButton(getResources().getString(R.string.i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.jump_permission_set), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (1111 == requestCode) {
                                if (!isFinishing()) {
                                    finishAfterDelay();
                                }
                            } else if (1512 == requestCode) {
                                loadCallLogs();
                            }
                        }
                    }).show();
        }
    };

    /**
     * Builds one AndPermission request. The request code comes back to permissionListener and
     * rationaleListener, so they can tell which step of the call-log-then-contacts chain answered.
     */
    private void askPermissions(int requestCode, String... permissions) {
        Request request = AndPermission.with(this);
        request.requestCode(requestCode); // 请求码
        request.permission(permissions); // 设置需要的权限
        request.callback(permissionListener);
        request.rationale(rationaleListener);
        request.start();
    }

    /**
     * Closes the screen after 400 ms, posted on the root view. The isFinishing check inside skips
     * finish if the activity already ended during that delay.
     */
    private void finishAfterDelay() {
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finish();
                }
            }
        }, 400);
    }

    /**
     * Explains the contacts permission; its button starts request 1512, whose result reaches
     * handlePermissionResult.
     */
    private void showContactsPermissionDialog() {
        final MessageDialog dialog = new MessageDialog(this, 1,
                getResources().getString(R.string.permission_message_dialog));
        dialog.setCanceledOnTouchOutside(false);
        // Type 1 shows only the cancel button, so that button asks for the permission.
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onCancel() {
                askPermissions(1512,
                        "android.permission.READ_CONTACTS");
                dialog.cancel();
            }

            @Override
            public void onConfirm() {
                dialog.cancel();
            }
        });
        dialog.setCancelText(getResources().getString(R.string.ok));
        dialog.setConfirmText(getResources().getString(R.string.ok));
        dialog.show();
    }

    /**
     * Same pattern for the call-log permission with request 1111. This is the first step, and a
     * grant here leads on to the contacts check.
     */
    private void showCallLogPermissionDialog() {
        final MessageDialog dialog = new MessageDialog(this, 1,
                getResources().getString(R.string.call_record_des));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onCancel() {
                askPermissions(1111,
                        "android.permission.READ_CALL_LOG");
                dialog.cancel();
            }

            @Override
            public void onConfirm() {
                dialog.cancel();
            }
        });
        dialog.setCancelText(getResources().getString(R.string.ok));
        dialog.setConfirmText(getResources().getString(R.string.ok));
        dialog.show();
    }

    /**
     * Drives the chain after a request. If 1111 is granted, it moves on to the contacts step or
     * straight to loading; if 1512 is granted, it loads. A refusal shows the settings dialog,
     * whose negative button either closes the screen (call log) or loads call logs anyway
     * (contacts). Other codes are ignored, and any exception is swallowed with no dialog shown.
     */
    private void handlePermissionResult(int requestCode) {
        try {
            SettingDialog settingRequest;
            String message;
            DialogInterface.OnClickListener listener;
            switch (requestCode) {
                case 1111:
                    // Call log granted: ask for contacts only if that permission is still missing,
                    // otherwise go straight to loading contacts and then calls.
                    if (AndPermission.hasPermission(this, "android.permission.READ_CALL_LOG")) {
                        if (!AndPermission.hasPermission(this, "android.permission.READ_CONTACTS")) {
                            showContactsPermissionDialog();
                            return;
                        }
                        loadContacts();
                        return;
                    } else {
                        // Call log refused: nothing can be listed, so the settings dialog's
                        // negative button closes the screen.
                        settingRequest = AndPermission.defaultSettingDialog(this, requestCode);
                        message = getResources().getString(R.string.jump_permission_set_hint);
                        listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                if (!isFinishing()) {
                                    finishAfterDelay();
                                }
                            }
                        };
                    }
                    break;
                case 1512:
                    if (AndPermission.hasPermission(this, "android.permission.READ_CONTACTS")) {
                        loadContacts();
                        return;
                    } else {
                        // Contacts refused: call logs still load, but contactNumbers is never
                        // filled, so no call is dropped as a contact.
                        settingRequest = AndPermission.defaultSettingDialog(this, requestCode);
                        message = getResources().getString(R.string.jump_permission_set_hint);
                        listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                loadCallLogs();
                            }
                        };
                        break;
                    }
                default:
                    return;
            }
            // Reached only from the two refusal branches, and both of them set all three locals
            // first.
            settingRequest.setNegativeButton(message, listener);
            settingRequest.show();
        } catch (Exception ex) {}
    }

    /**
     * Queries the call log on a new thread and emits exactly one list, because onNext runs in
     * finally. The list is empty if the permission is missing or the query fails, and partial if a
     * row throws. Rows kept are incoming, dated after sinceTime, answered, and not from a contact,
     * newest id first.
     */
    private void loadCallLogs() {
        rx.Observable.create(new rx.Observable.OnSubscribe<List<CallEntry>>() {
            @Override
            public void call(Subscriber<? super List<CallEntry>> sbr) {
                List<CallEntry> list = new ArrayList<>();
                Cursor cursor = null;
                try {
                    boolean cardsExist = SimUtil.getInstance().areBothSimsReady();
                    boolean isCard1Exist = SimUtil.getInstance().isSim1Ready();
                    boolean isCard2Exist = SimUtil.getInstance().isSim2Ready();
                    Uri calls = CallLog.Calls.CONTENT_URI;
                    if (ContextCompat.checkSelfPermission(CallListActivity.this, "android.permission.READ_CALL_LOG")
                            == PackageManager.PERMISSION_GRANTED) {
                        // type in ('1') selects incoming calls (CallLog.Calls.INCOMING_TYPE). The
                        // date filter limits the window, sinceTime is concatenated as a plain
                        // number, and "_id desc" puts the newest rows first.
                        cursor = getContentResolver().query(calls, null, "type in ('1') AND date>" + sinceTime, null, "_id desc");
                        if (cursor != null) {
                            // Both stored record lists are loaded once per scan and reused for
                            // every row.
                            List<? extends CallRecord> harassRecords = CallRecordManager.getInstance().loadHarassRecords();
                            List<? extends CallRecord> swindleRecords = CallRecordManager.getInstance().loadSwindleRecords();
                            while(cursor.moveToNext()) {
                                // A row with a null NUMBER, such as a withheld caller, is skipped.
                                String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                                if (number == null) {
                                    continue;
                                }
                                // Spaces are removed and a +86 prefix dropped, so "+86 123 4567"
                                // becomes "+861234567" and then "1234567". contains then needs an
                                // exact string match with an entry of contactNumbers.
                                number = number.replaceAll(" ", "");
                                if (number.startsWith("+86")) {
                                    number = number.replace("+86", "");
                                }
                                if (contactNumbers != null && contactNumbers.contains(number)) {
                                    continue;
                                }
                                int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
                                // Rows with zero duration, meaning no talk time, are not listed.
                                if (duration <= 0) {
                                    continue;
                                }
                                CallEntry entity = new CallEntry();
                                entity.id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
                                entity.phoneNumber = number;
                                long dateLong = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                                entity.longData = dateLong;
                                entity.date = TimeUtil.formatDateTime(dateLong);
                                cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                                entity.duration = duration;
                                // Reads vendor columns from the row the cursor currently points
                                // at, so it must run inside this loop before moveToNext.
                                resolveSimType(cursor, entity, cardsExist, isCard1Exist, isCard2Exist);
                                // 匹配骚扰
                                if (harassRecords != null && !harassRecords.isEmpty()) {
                                    for (CallRecord record : harassRecords) {
                                        // 判断是否上报过
                                        if (record.getId() == entity.id &&
                                                record.getPhoneNumber().equals(entity.phoneNumber) &&
                                                record.getLongData() == entity.longData) {
                                            entity.isReported = true;
                                            // Skips the age check, so a record that matches this
                                            // row is never deleted while this row is processed.
                                            continue;
                                        }
                                        // 移除比较久的数据
                                        if (entity.longData - record.getLongData() > 11 * 24 * 3600 * 1000L) {
                                            CallRecordManager.getInstance().deleteHarassRecord(record);
                                        }
                                    }
                                }
                                // 匹配诈骗
                                if (swindleRecords != null && !swindleRecords.isEmpty()) {
                                    for (CallRecord record : swindleRecords) {
                                        // 判断是否上报过
                                        if (record.getId() == entity.id &&
                                                record.getPhoneNumber().equals(entity.phoneNumber) &&
                                                record.getLongData() == entity.longData) {
                                            entity.isReported = true;
                                            continue;
                                        }
                                        // 移除比较久的数据
                                        if (entity.longData - record.getLongData() > 11 * 24 * 3600 * 1000L) {
                                            CallRecordManager.getInstance().deleteSwindleRecord(record);
                                        }
                                    }
                                }
                                list.add(entity);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Logger.d("Get call load failed", ex);
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception ex) {}
                    }
                    // Emitted even after an exception so the screen always leaves its loading
                    // state; no onCompleted follows.
                    sbr.onNext(list);
                }
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<CallEntry>>() {
            @Override
            public void call(List<CallEntry> data) {
                // Hides the placeholder before the lifecycle check, so it goes away even when the
                // activity is ending.
                hideLoadingPlaceholder();
                // A finishing activity or a destroyed fragment manager must not start a fragment
                // transaction.
                if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                Fragment fragment = new CallReportFragment();
                Bundle bundle = new Bundle();
                // The list built above is an ArrayList, which is Serializable, so the cast holds;
                // it is passed under the key "data".
                bundle.putSerializable("data", (Serializable) data);
                fragment.setArguments(bundle);
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.fragment, fragment);
                // commitAllowingStateLoss lets the commit go through when the result arrives after
                // the activity saved its state, where commit would throw.
                trans.commitAllowingStateLoss();
            }
        });
    }

    /**
     * Shows loading, then reads every phone row from the contacts provider on a new thread into a
     * fresh contactNumbers list. loadCallLogs starts only after this emits, so the filter list is
     * built before calls are scanned.
     */
    private void loadContacts() {
        showLoading(true);
        rx.Observable.create(new rx.Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> sbr) {
                contactNumbers = new ArrayList<>();
                Cursor cursor = null;
                try {
                    String[] phoneLookupProjection = new String[]{
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                    };
                    Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                    // Fetches only the name and number columns with no selection, so every phone
                    // row is read.
                    cursor = getContentResolver().query(uri, phoneLookupProjection, null, null, null);
                    if (cursor != null) {
                        while(cursor.moveToNext()) {
                            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            number = number.replaceAll(" ", "");
                            if (number.startsWith("+86")) {
                                number = number.replace("+86", "");
                            }
                            // Uses the same space and +86 normalization as loadCallLogs, then
                            // applies PhoneFormatter.format before storing.
                            contactNumbers.add(PhoneFormatter.format(number));
                        }
                    }
                } catch (Exception ex) {
                    Logger.d("Get contact failed", ex);
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception ex) {}
                    }
                    // Emitted in finally so loadCallLogs runs even when reading contacts failed,
                    // keeping whatever numbers were read.
                    sbr.onNext(contactNumbers);
                }
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> listObj) {
                loadCallLogs();
            }
        });
    }

    // 根据厂商的通话记录字段判断来电使用的SIM卡
    private void resolveSimType(Cursor cursor, CallEntry entity, boolean cardsExist, boolean isCard1Exist, boolean isCard2Exist) {
        // The vendor column is read only when both SIMs are ready. simType 0 means the first slot
        // and 1 the second, and a value that matches no rule leaves simType unchanged.
        if (cardsExist) {
            if (manufacturer.equals("xiaomi")) {
                int simid = cursor.getInt(cursor.getColumnIndex("simid"));
                // From API 22 the simid value is treated as a subscription id and mapped to a slot
                // index by SimUtil. Below 22, a raw simid of 1 or 2 becomes slot 0 or 1.
                if (Build.VERSION.SDK_INT >= 22) {
                    int slotId = SimUtil.getInstance().getSimSlotIndex(simid);
                    if (slotId == 0) {
                        entity.simType = 0;
                    } else if (slotId == 1) {
                        entity.simType = 1;
                    }
                } else {
                    if (simid == 1) {
                        entity.simType = 0;
                    } else if (simid == 2) {
                        entity.simType = 1;
                    }
                }
            } else if (manufacturer.equals("Xiaomi")) {
                int simid = cursor.getInt(cursor.getColumnIndex("simid"));
                if (Build.VERSION.SDK_INT >= 22) {
                    int slotId = SimUtil.getInstance().getSimSlotIndex(simid);
                    if (slotId == 0) {
                        entity.simType = 0;
                    } else if (slotId == 1) {
                        entity.simType = 1;
                    }
                } else {
                    if (simid == 1) {
                        entity.simType = 0;
                    } else if (simid == 2) {
                        entity.simType = 1;
                    }
                }
            } else if (manufacturer.equals("samsung")) {
                // Here the subscription_id value is stored as simType directly, without any
                // mapping to a slot.
                int index = cursor.getColumnIndex("subscription_id");
                entity.simType = cursor.getInt(index);
            } else if (manufacturer.equals("vivo")) {
                int simid = cursor.getInt(cursor.getColumnIndex("simid"));
                if (simid == 1) {
                    entity.simType = 0;
                } else if (simid == 2) {
                    entity.simType = 1;
                }
            } else if (manufacturer.equals("Meizu")) {
                // As above, the raw simid column value becomes simType unchanged.
                int index = cursor.getColumnIndex("simid");
                entity.simType = cursor.getInt(index);
            } else if (manufacturer.equals("HUAWEI")) {
                int index = cursor.getColumnIndex("subscription_id");
                entity.simType = cursor.getInt(index);
            } else if (manufacturer.equals("OPPO")) {
                // subscription_id is mapped to a slot through SimUtil on API 22 and above; older
                // versions always get slot 0.
                int subscription = cursor.getInt(cursor.getColumnIndex("subscription_id"));
                if (Build.VERSION.SDK_INT >= 22) {
                    int slotId = SimUtil.getInstance().getSimSlotIndex(subscription);
                    if (slotId == 0) {
                        entity.simType = 0;
                    } else if (slotId == 1) {
                        entity.simType = 1;
                    }
                } else {
                    entity.simType = 0;
                }
            } else if (manufacturer.equals("OnePlus")) {
                // subscription_id 1 maps to slot 0 and 3 to slot 1; any other value, such as 2,
                // leaves simType unchanged.
                int subscription = cursor.getInt(cursor.getColumnIndex("subscription_id"));
                if (subscription == 1) {
                    entity.simType = 0;
                } else if (subscription == 3) {
                    entity.simType = 1;
                }
            } else if (manufacturer.equals("SMARTISAN")) {
                int subscription = cursor.getInt(cursor.getColumnIndex("subscription_id"));
                if (subscription == 1) {
                    entity.simType = 0;
                } else if (subscription == 3) {
                    entity.simType = 1;
                }
            } else if (manufacturer.equals("360")) {
                entity.simType = 0;
            } else {
                // Any manufacturer not listed defaults to slot 0.
                entity.simType = 0;
            }
        } else {
            // With at most one SIM ready, the entry takes that SIM's slot; with none ready,
            // simType is left as it is.
            if (isCard1Exist) {
                entity.simType = 0;
            } else if (isCard2Exist) {
                entity.simType = 1;
            }
        }
    }

    /**
     * Static entry point; overridePendingTransition runs right after startActivity so the slide
     * animation applies to this transition.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CallListActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Sets sinceTime from TimeUtil.getDateMillisOffset(-7), and the manufacturer, before any
     * loading, because loadCallLogs and resolveSimType read both. When checks are needed, a
     * missing permission opens its explanation dialog and returns early, so loading starts later
     * from handlePermissionResult.
     */
    @Override
    public void initData() {
        super.initData();

        setTitle(R.string.call_list);
        sinceTime = TimeUtil.getDateMillisOffset(-7);
        manufacturer = AppInfoUtils.getManufacturer();

        if (AppInfoUtils.isPermissionCheckNeeded()) {
            if (!AndPermission.hasPermission(this, "android.permission.READ_CALL_LOG")) {
                showCallLogPermissionDialog();
                return;
            } else {
                if (!AndPermission.hasPermission(this, "android.permission.READ_CONTACTS")) {
                    showContactsPermissionDialog();
                    return;
                }
            }
        }
        // Reached when no check is needed or both permissions are already held; contacts load
        // first, then calls.
        loadContacts();
    }

    /**
     * Inflates activity_frame and keeps its binding, which finishAfterDelay later posts through.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (FrameBinding) inflate(R.layout.activity_frame);
        setContentBinding(binding);
    }
}

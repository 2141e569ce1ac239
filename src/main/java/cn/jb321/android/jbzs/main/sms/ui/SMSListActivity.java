package cn.jb321.android.jbzs.main.sms.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.main.sms.entry.MsgEntry;
import cn.jb321.android.jbzs.main.sms.entry.SmsReportRecord;
import cn.jb321.android.jbzs.main.sms.entry.SmsReportStore;
import cn.jb321.android.jbzs.util.SettingsHelper;
import cn.jb321.android.jbzs.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 短信举报：读取最近 7 天收件箱的短信，交给 SmsReportFragment 显示和举报。
 */
public class SMSListActivity extends BaseRxActivity {

    public static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
    public static final Uri SMS_SENT_URI = Uri.parse("content://sms/sent");

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SMSListActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds the container R.id.fragment for SmsReportFragment.
        setContentView(R.layout.activity_sms_list);
    }

    @Override
    public void initData() {
        super.initData();
        setTitle(R.string.report_sms);
        showLoading(true);
        Observable.create(new Observable.OnSubscribe<List<MsgEntry>>() {
            @Override
            public void call(Subscriber<? super List<MsgEntry>> subscriber) {
                subscriber.onNext(loadMessages());
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<MsgEntry>>() {
            @Override
            public void call(List<MsgEntry> data) {
                hideLoading();
                Fragment fragment = new SmsReportFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) data);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
            }
        });
    }

    /**
     * Inbox messages of the last 7 days, newest first, marked when they were reported before.
     * Without the SMS permission the list is empty.
     */
    private List<MsgEntry> loadMessages() {
        List<MsgEntry> list = new ArrayList<>();
        if (!SettingsHelper.hasPermission(this, Manifest.permission.READ_SMS)) {
            return list;
        }
        List<SmsReportRecord> reported = SmsReportStore.getInstance().queryAll();
        String since = String.valueOf(TimeUtil.getDateMillisOffset(-7));
        Cursor cursor = getContentResolver().query(SMS_INBOX_URI, new String[]{"_id", "address", "body", "date"},
                "date>?", new String[]{since}, "date desc");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                MsgEntry entry = new MsgEntry();
                entry.id = cursor.getInt(0);
                String number = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll(" ", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                entry.phoneNumber = number;
                entry.content = cursor.getString(2);
                entry.longData = cursor.getLong(3);
                entry.date = TimeUtil.formatDateTime(entry.longData);
                entry.type = 0;
                for (SmsReportRecord record : reported) {
                    if (record.getId() == entry.id && number.equals(record.getPhoneNumber())) {
                        entry.isReported = true;
                        break;
                    }
                }
                list.add(entry);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}

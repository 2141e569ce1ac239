/*
 * Reads recent inbox messages on an io thread, classifies and marks each one, then hands the list
 * to SmsReportFragment on the main thread. initData makes sure READ_SMS has been requested first.
 * loadList runs loadMessages off the main thread and then adds the fragment with the list under
 * the "data" argument. loadMessages checks the permission again itself, so a denial gives an empty
 * list instead of a failing query.
 */
package cn.jb321.android.jbzs.main.sms.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.fragment.app.Fragment;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.main.sms.entry.MsgEntry;
import cn.jb321.android.jbzs.main.sms.entry.SmsReportRecord;
import cn.jb321.android.jbzs.main.sms.entry.SmsReportStore;
import cn.jb321.android.jbzs.util.SettingsHelper;
import cn.jb321.android.jbzs.util.SimUtil;
import cn.jb321.android.jbzs.util.TimeUtil;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 短信举报：读取最近 7 天收件箱的短信，交给 SmsReportFragment 显示和举报。运营商手机号段发来的是
 * 骚扰短信（type 0），其余号码（106、95 等服务号）发来的是垃圾短信（type 1），垃圾短信带一张短信截图，举报时上传。
 */
public class SMSListActivity extends BaseRxActivity {

    public static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
    public static final Uri SMS_SENT_URI = Uri.parse("content://sms/sent");

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SMSListActivity.class);
        activity.startActivity(intent);
        // Called right after startActivity so that the slide animation applies to this transition.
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
        // 没有读短信的权限时先申请；无论结果如何都加载，被拒绝时列表为空
        if (!SettingsHelper.hasPermission(this, Manifest.permission.READ_SMS)) {
            // Both callbacks load the list, so the screen opens whether the permission is granted
            // or not.
            AndPermission.with(this).requestCode(1195).permission(Manifest.permission.READ_SMS).callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, List<String> grantPermissions) {
                    loadList();
                }

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions) {
                    loadList();
                }
            }).start();
            // Returns so that loading waits for the user's answer instead of also starting at once
            // below.
            return;
        }
        loadList();
    }

    private void loadList() {
        showLoading(true);
        // Emits exactly one list and completes. An exception thrown while loading reaches the
        // error action, which only hides the loading view, so in that case no fragment is added.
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
                // The cast holds because loadMessages always returns an ArrayList.
                bundle.putSerializable("data", (Serializable) data);
                fragment.setArguments(bundle);
                // Uses add, not replace, so each successful load puts a new fragment into the
                // container.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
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
        // The reported records are read once, before the cursor loop; each message is then checked
        // against the whole list.
        List<SmsReportRecord> reported = SmsReportStore.getInstance().queryAll();
        // The lower bound comes from TimeUtil with an offset of -7 and is passed as a string
        // argument, compared against the date column of the provider.
        String since = String.valueOf(TimeUtil.getDateMillisOffset(-7));
        Cursor cursor = getContentResolver().query(SMS_INBOX_URI, new String[]{"_id", "address", "body", "date"},
                "date>?", new String[]{since}, "date desc");
        // ContentResolver.query may return null, for example when the provider is unavailable; the
        // list then stays empty.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                MsgEntry entry = new MsgEntry();
                entry.id = cursor.getInt(0);
                // Spaces are removed before the prefix check, so "+86 10 1234" becomes "+86101234"
                // and then "101234" below. A null address becomes an empty string.
                String number = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll(" ", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                entry.phoneNumber = number;
                entry.content = cursor.getString(2);
                entry.longData = cursor.getLong(3);
                entry.date = TimeUtil.formatDateTime(entry.longData);
                // Any operator type other than -1 makes the message type 0; a -1 result makes it
                // type 1 and gives it a screenshot.
                entry.type = SimUtil.getOperatorType(number) != -1 ? 0 : 1;
                if (entry.type == 1) {
                    entry.hasAttachment = true;
                    // One bitmap is rendered per type 1 message while the list is built, all on
                    // the io thread.
                    entry.bitmap = capture(entry);
                }
                for (SmsReportRecord record : reported) {
                    // Both the message id and the normalized number must match, so an id that now
                    // belongs to another sender is not marked.
                    if (record.getId() == entry.id && number.equals(record.getPhoneNumber())) {
                        entry.isReported = true;
                        break;
                    }
                }
                list.add(entry);
            }
        } finally {
            // The cursor is closed in finally, so it is released even when rendering or parsing
            // throws.
            cursor.close();
        }
        return list;
    }

    /**
     * 短信的截图：号码、时间和内容画在白底上。
     */
    private static Bitmap capture(MsgEntry entry) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        String text = entry.phoneNumber + "  " + entry.date + "\n\n" + (entry.content == null ? "" : entry.content);
        // Text wraps at 680 px, which leaves a 20 px margin on each side of the 720 px bitmap.
        StaticLayout layout = new StaticLayout(text, paint, 680, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // Height is the text height plus 20 px above and 20 px below; a layout 300 px tall gives a
        // 720 x 340 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(720, layout.getHeight() + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(20, 20);
        layout.draw(canvas);
        return bitmap;
    }
}

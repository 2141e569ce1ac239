/*
 * Robolectric tests of the SMS list and its report wizard. setUp installs TableProvider, grants
 * the SMS and storage permissions, and stores two bound SIM numbers. sms inserts messages whose
 * dates are relative to now, and open builds the list and waits until its rows and loading are
 * done. reportDialog taps a row and returns the ReportDialog's window, and lastReport finds the
 * newest SMS report the server received for a sender. The tests walk the wizard from the home
 * entry and from a direct launch, check each posted report field, refuse a repeat report, and
 * cover the permission prompt and the screenshot preview.
 */
package cn.jb321.android.jbzs.main.sms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.TableProvider;
import cn.jb321.android.jbzs.main.Received;
import cn.jb321.android.jbzs.main.home.ui.HomeActivity;
import cn.jb321.android.jbzs.main.ui.dialog.ReportDialog;
import cn.jb321.android.jbzs.util.SpUtil;

import com.ax.main.view.WarmReminderDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class SMSListActivityTest {

    /**
     * Durations in milliseconds, subtracted from the current time to date the messages.
     */
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;
    private static final String SPAM = "【速贷】无抵押贷款当天到账，回复Y办理，回T退订";
    private static final String DESCRIPTION = "每天都发贷款广告，回复退订以后还在继续发送";

    @Before
    public void setUp() {
        // TableProvider is installed before every test, ahead of any message inserted through the
        // content resolver.
        TableProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_SMS",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // the numbers EditPhoneActivity keeps once they are bound
        SpUtil.getInstance().setSimCardOneNumber("13912345678");
        // Card one and card two are the numbers the wizard offers as 卡一 and 卡二.
        SpUtil.getInstance().setSimCardTwoNumber("13187654321");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void sms(String box, String address, String body, long ago) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        // Dating relative to now keeps each message inside or outside the week, 30-day and year
        // windows whenever the test runs.
        values.put("date", System.currentTimeMillis() - ago);
        app().getContentResolver().insert(Uri.parse("content://sms/" + box), values);
    }

    /** The SMS list as the app opens it, once its rows and report types have loaded. */
    private static SMSListActivity open(Intent intent) {
        // visible() attaches the window so the list lays out and has children to count and click.
        SMSListActivity activity = Robolectric.buildActivity(SMSListActivity.class, intent).setup().visible().get();
        Screen.waitFor(() -> list(activity) != null && list(activity).getChildCount() > 0 && !Screen.loading());
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static View reportDialog(Activity activity, int row) {
        list(activity).getChildAt(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The tap must open a showing ReportDialog; a Toast alone would fail here.
        assertTrue(dialog instanceof ReportDialog && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static JsonObject lastReport(String sender) {
        JsonObject found = null;
        for (JsonObject report : Received.at("app/report/sms.do")) {
            // A later match replaces an earlier one, so the newest report for the sender is
            // returned, or null if there is none.
            if (report.get("harassmPhone").getAsString().equals(sender)) {
                found = report;
            }
        }
        return found;
    }

    @Test
    public void aSpamMessageIsReportedWithItsScreenshotFromTheHomeEntry() {
        sms("inbox", "10690001234", SPAM, HOUR);
        // not listed (older than a week), but counted: 30 days, a year, from a special number
        sms("inbox", "95555", "您的账户有一笔入账", 10 * DAY);
        sms("inbox", "13700002222", "周末一起吃饭", 100 * DAY);
        sms("inbox", "13700003333", "旧短信", 400 * DAY);
        sms("sent", "13700002222", "好的", 2 * DAY);
        sms("sent", "13700002222", "收到", 200 * DAY);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A copy of the shown dialogs is walked, so dismissing the reminder while looping leaves
        // the list being walked unchanged.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog instanceof WarmReminderDialog) {
                Screen.click(dialog.getWindow().getDecorView(), home.getString(R.string.report_warm_tips_understand));
            }
        }
        // centerLayout on the home screen starts SMSListActivity, whose intent is opened here.
        home.findViewById(R.id.centerLayout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SMSListActivity.class.getName(), started.getComponent().getClassName());
        SMSListActivity activity = open(started);
        // Only the spam from an hour ago is both in the inbox and within the week.
        assertEquals(1, list(activity).getChildCount());
        assertTrue(Screen.texts(list(activity).getChildAt(0)).contains(SPAM));
        // Baseline of screenshot uploads, so the later check counts only this report's upload.
        int uploads = Received.count("app/report/imgUpload.do");

        View wizard = reportDialog(activity, 0);
        assertTrue(Screen.texts(wizard).contains(activity.getString(R.string.sms_spam_string)));
        Screen.pick(wizard, "广告推销");
        ((EditText) wizard.findViewById(R.id.edContent)).setText(DESCRIPTION);
        Screen.click(wizard, "下一步");
        // The second "下一步" leads to the card step, which shows card one's bound number.
        Screen.click(wizard, "下一步");
        assertTrue(Screen.texts(wizard).contains("卡一：13912345678"));
        Screen.click(wizard, "举报");
        Screen.waitFor(() -> lastReport("10690001234") != null && !Screen.loading());

        // A spam report uploads one screenshot, and its path under /files/upload/ goes into imgs.
        assertEquals(uploads + 1, Received.count("app/report/imgUpload.do"));
        JsonObject report = lastReport("10690001234");
        assertTrue(report.get("imgs").getAsString().contains("/files/upload/"));
        assertEquals(31, report.get("reportType").getAsInt());
        assertEquals(126, report.get("unhealthyType").getAsInt());
        assertEquals(SPAM, report.get("content").getAsString());
        assertEquals(DESCRIPTION, report.get("harassReason").getAsString());
        assertEquals(1, report.get("cardNumber").getAsInt());
        assertEquals("13912345678", report.get("phone").getAsString());
        // From the inserted messages: sent within 30 days is the 2-day one (1); received within 30
        // days, the 1-hour and 10-day ones (2); sent within a year, 2 and 200 days (2); received
        // within a year, 1 hour, 10 and 100 days (3), with the 400-day message left out.
        assertEquals(JsonParser.parseString("{\"sendCount\":1,\"receiveCount\":2,\"yearSendCount\":2,"
                + "\"yearReceiveCount\":3,\"checkCount\":2,\"reportCount\":1,\"userIntentionFlag\":0}"), report.get("expansion"));
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.go_remove_spam)));
    }

    @Test
    public void aPrivateMessageIsReportedOnTheChosenCardAndOnlyOnce() {
        // The sender carries a +86 prefix, but the report is looked up under 13700002222.
        sms("inbox", "+8613700002222", "你再不还钱我就天天去你家门口等你", HOUR);
        SMSListActivity activity = open(new Intent(app(), SMSListActivity.class));
        int uploads = Received.count("app/report/imgUpload.do");

        View wizard = reportDialog(activity, 0);
        assertTrue(Screen.texts(wizard).contains(activity.getString(R.string.sms_private_string)));
        Screen.pick(wizard, "诈骗短信");
        // a description under 15 characters is refused
        ((EditText) wizard.findViewById(R.id.edContent)).setText("  天天骚扰  ");
        Screen.click(wizard, "下一步");
        assertEquals(activity.getString(R.string.input_minn_text), ShadowToast.getTextOfLatestToast());
        ((EditText) wizard.findViewById(R.id.edContent)).setText("借了钱以后天天发短信威胁我和我的家人");
        Screen.click(wizard, "下一步");
        // Choosing card two opens a confirmation dialog, whose OK button must be clicked before
        // moving on.
        Screen.click(wizard, "卡二：13187654321");
        Dialog sim = ShadowDialog.getLatestDialog();
        Screen.click(sim.getWindow().getDecorView(), activity.getString(R.string.dialog_btn_ok));
        Screen.click(wizard, "下一步");
        Screen.click(wizard, "举报");
        Screen.waitFor(() -> lastReport("13700002222") != null && !Screen.loading());

        JsonObject report = lastReport("13700002222");
        assertEquals(30, report.get("reportType").getAsInt());
        assertEquals(129, report.get("unhealthyType").getAsInt());
        assertEquals(2, report.get("cardNumber").getAsInt());
        assertEquals(1, report.get("reportSimType").getAsInt());
        assertEquals("13187654321", report.get("phone").getAsString());
        // This report sends no screenshot: imgs is empty and the upload count stays the same.
        assertEquals("", report.get("imgs").getAsString());
        assertEquals(uploads, Received.count("app/report/imgUpload.do"));

        // the same message again: the list opened anew marks it, and a tap only tells so
        int reports = Received.at("app/report/sms.do").size();
        SMSListActivity again = open(new Intent(app(), SMSListActivity.class));
        list(again).getChildAt(0).performClick();
        assertEquals(again.getString(R.string.content_report_repeat), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReportDialog);
        Screen.settle();
        assertEquals(reports, Received.at("app/report/sms.do").size());
    }

    @Test
    public void theListHoldsTheWeeksInboxNewestFirstAndSpamShowsItsScreenshot() {
        sms("inbox", "13700002222", "在吗", 3 * HOUR);
        sms("inbox", "10690001234", SPAM, 2 * HOUR);
        sms("inbox", "13700004444", "上周的短信", 8 * DAY);
        sms("sent", "13700002222", "在", HOUR);
        // asked for reading SMS first, and granted in the system prompt
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_SMS");
        SMSListActivity activity = Robolectric.buildActivity(SMSListActivity.class).setup().visible().get();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_SMS");
        prompt.onRequestPermissionsResult(0, new String[]{"android.permission.READ_SMS"},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Screen.waitFor(() -> list(activity) != null && list(activity).getChildCount() > 0 && !Screen.loading());

        // The 8-day message is outside the week and the sent one is not listed, leaving the spam
        // from 2 hours ago above the message from 3 hours ago.
        assertEquals(2, list(activity).getChildCount());
        View spam = list(activity).getChildAt(0);
        View own = list(activity).getChildAt(1);
        assertEquals("10690001234", Screen.texts(spam).get(0));
        assertEquals("13700002222", Screen.texts(own).get(0));
        // Only the spam row offers the screenshot link.
        assertNull(Screen.withText(own, activity.getString(R.string.sms_view_screenshot)));

        Screen.withText(spam, activity.getString(R.string.sms_view_screenshot)).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ImageView picture = findImage(preview.getWindow().getDecorView());
        assertNotNull(picture);
        // A bitmap with positive height shows that the preview decoded a real image.
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() > 0);
    }

    /**
     * Searches depth first and returns the first ImageView holding a BitmapDrawable, or null if
     * the tree has none.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return (ImageView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

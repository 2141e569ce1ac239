/*
 * Tests the six-hourly report poll, which GetReportResultService runs when the application's alarm
 * fires. fireThePollAlarm sends every scheduled alarm carrying the poll action. runThePoll then
 * builds the poll service from the started-service queue and waits for it to finish. The first
 * test reports an SMS to the test server, marks it handled, and follows the poll to a
 * notification, the reports screen, the install report and the self-update start. The second test
 * leaves a failed number report and checks that the poll resends it with the bound number.
 */
package cn.jb321.android.jbzs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.activity.MyReportActivity;
import cn.jb321.android.jbzs.constant.JBConstants;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.dao.NumberMarkDao;
import cn.jb321.android.jbzs.db.dao.ReportNumberMarkDao;
import cn.jb321.android.jbzs.db.dao.ReportSmsDao;
import cn.jb321.android.jbzs.db.domain.NumberMarkItem;
import cn.jb321.android.jbzs.db.domain.SmsInfo;
import cn.jb321.android.jbzs.http.JBsms;
import cn.jb321.android.jbzs.http.request.JBsmsRequest;
import cn.jb321.android.jbzs.main.Received;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class GetReportResultServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Fires the 6-hour alarm that JBZSApplication set. */
    private void fireThePollAlarm() throws Exception {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // An alarm is picked by the action of the intent inside its PendingIntent. Other
            // alarms are left alone.
            if (JBConstants.DOWN_REPORT_RESULT_ACTION.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarm.operation.send();
            }
        }
        Screen.settle();
    }

    /** Runs the next started service if it is the poll, until its work is done; false if none was started. */
    private boolean runThePoll() {
        // Drains the started services one by one, and any started before the poll are dropped. The
        // wait uses the last poll time, which ends it only if the time was still zero before this
        // poll.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (GetReportResultService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(GetReportResultService.class, started).create().startCommand(0, 1);
                Screen.waitFor(() -> DataPreferences.getInstance(app).getLastPolltime() != 0);
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAlarmPollsTheProgressAndNotifiesAHandledReport() throws Exception {
        // an SMS reported as the SMS screen keeps it, which the server has since handled
        SmsInfo sms = new SmsInfo();
        sms.setId("7");
        sms.setNumber("10690000");
        sms.setContent("恭喜中奖，点击领取");
        // Reports the SMS to the test server directly. The sid the server gave for the item with
        // id "7" is kept, as the SMS screen keeps it.
        sms.setSid(new JBsms().getResponeObject(app, new JBsmsRequest(app, "13900001111", Collections.singletonList(sms)))
                .getItems().get("7"));
        new ReportSmsDao(app).addReportSms(app, sms);
        // The server will answer this sid with state 3 and the given texts.
        ServerTestRunner.server().setReportState(sms.getSid(), 3, "已处理", "已关停该号码");

        // Install reports before the poll, so one new report can be counted.
        int installs = Received.count("jbzs/install.do");
        fireThePollAlarm();
        assertTrue(runThePoll());
        // the report's progress is kept: it is no longer asked after
        assertTrue(new ReportSmsDao(app).selectSids(app).isEmpty());
        // The status update is posted with notification id 3. Its text is read by inflating the
        // remote views into a FrameLayout.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(3);
        assertEquals("您有(1)条举报记录状态更新", ((TextView) notification.contentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.notifi_tv)).getText().toString());
        // which opens the reports, the SMS one among them
        MyReportActivity reports = Robolectric.buildActivity(MyReportActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        // The reports screen must list the SMS section with one report.
        assertTrue(Screen.texts(reports.getWindow().getDecorView()).contains("短信\n1条"));
        // then the install report and the self-update check
        assertEquals(installs + 1, Received.count("jbzs/install.do"));
        List<String> started = new ArrayList<>();
        // Collects every service started after the poll as "short class name, then action", so the
        // update service can be found among them.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getShortClassName() + " " + service.getAction());
        }
        assertTrue(started.contains(".service.UpdateAppService " + JBConstants.ACTION_UPDATE_APP_SELF));

        // within six hours the alarm starts no other poll
        fireThePollAlarm();
        // The same alarm fired again within six hours must start no poll service.
        assertFalse(runThePoll());
    }

    @Test
    public void aNumberReportThatFailedIsSentAgainWithTheBoundNumber() throws Exception {
        // what the report dialog keeps when its report fails: the marked call and the unsent report
        NumberMarkItem call = new NumberMarkItem();
        call.setNumber("13800138000");
        call.setDate("2026-12-01 09:30:00");
        call.setType("通话2分5秒");
        call.setBDMark("金融诈骗");
        new NumberMarkDao().addItem(app, call);
        // Stored with status -1, which marks it unsent. getUnReportNumber is asked for -1 below.
        new ReportNumberMarkDao().addItem(app, "13800138000", "2026-12-01 09:30:00", "通话2分5秒", "", "金融诈骗",
                -1, call.getSrisReportsuccess(), call.getReport_status());
        // The bound number the resent report must carry as usernumber.
        DataPreferences.getInstance(app).setBANGDING_PHONENUM("13900001111");

        fireThePollAlarm();
        assertTrue(runThePoll());
        // Waits for a number report with this mark, then checks the called number, the bound
        // number and the call time.
        JsonObject report = Received.waitFor("jbzs/number/report.do", "mark", "金融诈骗");
        assertEquals("13800138000", report.get("destnumber").getAsString());
        assertEquals("13900001111", report.get("usernumber").getAsString());
        assertEquals("2026-12-01 09:30:00", report.get("ldtime").getAsString());
        // Once sent, nothing is left with status -1.
        assertNull(new ReportNumberMarkDao().getUnReportNumber(app, "-1"));
    }
}

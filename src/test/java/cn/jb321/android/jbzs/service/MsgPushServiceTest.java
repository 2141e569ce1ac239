/*
 * Tests the push poll that MsgPushService runs from an hourly alarm. That alarm is armed by the
 * answer to the install report. poll fires the alarm, builds the service it starts, waits until
 * the service stops itself, and returns the push notification if there is one. The test walks
 * through a news message that opens a page, then an app message whose detail screen can start a
 * download. After that comes a poll with nothing new, and finally an alarm that starts nothing
 * once pushes are off.
 */
package cn.jb321.android.jbzs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.activity.AppDetailsActivity;
import cn.jb321.android.jbzs.activity.AppDetailsWebViewActivity;
import cn.jb321.android.jbzs.constant.JBConstants;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.http.NetInstall;
import cn.jb321.android.jbzs.http.request.NetInstallRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class MsgPushServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The answer to the install report (sent by the report poll) arms the push alarm. */
    private ShadowAlarmManager.ScheduledAlarm armThePushAlarm() {
        // Sends the install report directly. The handling of its answer sets the push alarm, which
        // is then found by its action, or null is returned.
        new NetInstall().getResponeObject(app, new NetInstallRequest(app));
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (JBConstants.ALARMER_MESSAGE_PUSH.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /** Fires the alarm and runs the push poll it starts; returns the push notification, or null if none came. */
    private Notification poll(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        Screen.settle();
        Intent started = shadowOf(app).getNextStartedService();
        // Fails unless the alarm started MsgPushService.
        assertEquals(MsgPushService.class.getName(), started.getComponent().getClassName());
        MsgPushService service = Robolectric.buildService(MsgPushService.class, started).create().startCommand(0, 1).get();
        // The poll is finished once the service has stopped itself.
        Screen.waitFor(() -> shadowOf(service).isStoppedBySelf());
        return shownPush();
    }

    private Notification shownPush() {
        // Push messages always use the NOTI_PUSH_MSG id, so the latest one replaces the one
        // before.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(JBConstants.NOTI_PUSH_MSG);
    }

    private String text(Notification notification) {
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.push_content))
                .getText().toString();
    }

    @Test
    public void pushesOpenTheNewsPageThenTheAppDetailWhoseDownloadStartsTheService() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = armThePushAlarm();
        // The alarm repeats every 60 * 60 * 1000 = 3,600,000 ms, once an hour.
        assertEquals(60 * 60 * 1000L, alarm.getIntervalMs());

        // the first message opens its page
        Notification news = poll(alarm);
        assertEquals("近期冒充客服退款诈骗多发，点击查看防范要点。", text(news));
        AppDetailsWebViewActivity page = Robolectric.buildActivity(AppDetailsWebViewActivity.class,
                shadowOf(news.contentIntent).getSavedIntent()).setup().get();
        WebView web = page.findViewById(R.id.app_details_webview);
        // The page address is built from the test server's base URL.
        assertEquals(ServerTestRunner.server().baseUrl() + "files/news/1.html", shadowOf(web).getLastLoadedUrl());
        // the opened screen takes the notification away
        assertNull(shownPush());

        // the next poll brings the next message: an app, whose detail comes from the server
        Notification app2 = poll(alarm);
        assertEquals("一键举报骚扰电话、垃圾短信和不良应用。", text(app2));
        AppDetailsActivity detail = Robolectric.buildActivity(AppDetailsActivity.class,
                shadowOf(app2.contentIntent).getSavedIntent()).setup().get();
        // The app's name arrives after a request to the server, so the test waits for it before
        // checking the size.
        Screen.waitFor(() -> "举报助手".contentEquals(((TextView) detail.findViewById(R.id.jb_app_details_name)).getText()));
        assertEquals("5.2MB", ((TextView) detail.findViewById(R.id.jb_app_details_size)).getText().toString());
        assertNull(shownPush());
        detail.findViewById(R.id.jb_app_download).performClick();
        // Tapping download must start UpdateNormalAppService with the app's address and a file
        // name made from its name plus ".apk".
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateNormalAppService.class.getName(), download.getComponent().getClassName());
        assertEquals(ServerTestRunner.server().baseUrl() + "files/12321_1.apk", download.getStringExtra("newapp_url"));
        assertEquals("举报助手.apk", download.getStringExtra("name"));

        // no newer message: no notification
        assertNull(poll(alarm));
        // pushes switched off: the alarm polls no more
        DataPreferences.getInstance(app).setPhusEnabled(false);
        alarm.operation.send();
        Screen.settle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}

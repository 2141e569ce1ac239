/*
 * Drives incoming calls through Robolectric's shadow TelephonyManager and follows what the call
 * listener does. It keeps each caller through NumberMarkDao, shows a mark window over the call
 * screen for answered calls from strangers, and sends marks and reports to the test server.
 * startListening builds MainActivity, runs the InitService it started, and waits for the
 * listener's first flushlist broadcast. call() rings, optionally answers and hangs up, then counts
 * flushlist broadcasts to know the end of the call was handled. markWindow finds the window among
 * the views added to the shadow WindowManager by its close button.
 */
package cn.jb321.android.jbzs.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.activity.MainActivity;
import cn.jb321.android.jbzs.activity.MarkNumberDialog;
import cn.jb321.android.jbzs.db.dao.NumberMarkDao;
import cn.jb321.android.jbzs.main.Received;
import cn.jb321.android.jbzs.service.InitService;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.ReportServer;
import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class TelephonyStateListenerTest {

    /**
     * Both fields are set once per test instance. The server is the runner's shared ReportServer.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReportServer server = ServerTestRunner.server();

    /** The older home starts the call listening service, as the app does. */
    @Before
    public void startListening() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // getNextStartedService returns the intent MainActivity's setup started. Building the
        // service from it and calling create and startCommand takes the place of the system
        // starting it.
        Robolectric.buildService(InitService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // on registering, the listener is told the current state (idle) and handles it like a call's end
        Screen.waitFor(() -> flushes() > 0);
    }

    /** A call from the number rings, is answered or not, and ends; returns once the listener has kept it. */
    private void call(String number, boolean answered) {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Setting the ringing state with a number notifies the registered listener, which is how
        // it learns the incoming number.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        // a stranger: the ringing thread has flagged the caller and kept the call
        Screen.waitFor(() -> TelephonyStateListener.getInstance(app).isMoSheng
                && new NumberMarkDao().getNumberInfo(app, number) != null);
        if (answered) {
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, number);
        }
        // flushes() counts every flushlist broadcast ever sent, so the count is taken before
        // hanging up. The wait below then ends only on the flush caused by this call's end.
        int ended = flushes();
        // The idle state with an empty number ends the call.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        Screen.waitFor(() -> flushes() > ended);
    }

    private int flushes() {
        int count = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Only broadcasts with the action flushlist are counted; other broadcast actions do
            // not change the total.
            count += "flushlist".equals(sent.getAction()) ? 1 : 0;
        }
        return count;
    }

    /** The mark window over the call screen, if shown. */
    private View markWindow() {
        // The cast is needed to reach getViews, which lists the views added through the app's
        // WindowManager.
        for (View view : ((ShadowWindowManagerImpl) shadowOf(app.getSystemService(WindowManager.class))).getViews()) {
            // The mark window is recognised by containing close_window. The method returns null
            // when no added view has it.
            if (view.findViewById(R.id.close_window) != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void answeredCallFromAStrangerShowsTheMarkWindowAndItsReportReachesTheServer() {
        call("13800138000", true);
        Screen.waitFor(() -> markWindow() != null);
        View window = markWindow();
        assertEquals("13800138000", ((TextView) window.findViewById(R.id.number)).getText().toString());
        // the call is kept with the caller's region from amregion.db
        assertEquals("北京北京 中国移动", new NumberMarkDao().getNumberInfo(app, "13800138000").getGsd());

        // Tapping a mark type sends the mark request at once, before any report. The request is
        // then found by its number field.
        window.findViewById(R.id.zhongjiang).performClick();
        assertEquals("中奖诈骗", Received.waitFor("jbzs/number/mark.do", "number", "13800138000").get("mark").getAsString());

        window.findViewById(R.id.report).performClick();
        // Tapping report removes the window and starts MarkNumberDialog, which is built next from
        // the recorded intent.
        assertNull(markWindow());
        MarkNumberDialog dialog = Robolectric.buildActivity(MarkNumberDialog.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        // no number bound yet: the user's number is checked by SMS code first
        ((EditText) dialog.findViewById(R.id.change_et)).setText("13700002222");
        dialog.findViewById(R.id.get_ycode).performClick();
        // The code is issued by the test server rather than sent by SMS, so the wait polls the
        // server until it exists.
        Screen.waitFor(() -> server.smsCode("13700002222") != null);
        ((EditText) dialog.findViewById(R.id.ycode)).setText(server.smsCode("13700002222"));
        dialog.findViewById(R.id.submit).performClick();
        // positive_btn shows only after the code is checked, and tapping it sends the report.
        Screen.waitFor(() -> dialog.findViewById(R.id.positive_btn).isShown());
        dialog.findViewById(R.id.positive_btn).performClick();

        Screen.waitFor(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject report = Received.waitFor("jbzs/number/report.do", "destnumber", "13800138000");
        assertEquals("中奖诈骗", report.get("mark").getAsString());
        assertEquals("13700002222", report.get("usernumber").getAsString());
        assertEquals(1, report.get("calltype").getAsInt());
    }

    @Test
    public void noWindowForAMissedCallOrAMarkedNumberAndTheWindowClosesItself() {
        // A call never taken off hook is still kept, typed as a missed call, but no window
        // appears.
        call("13800138000", false);
        assertNull(markWindow());
        assertEquals("未接来电", new NumberMarkDao().getNumberInfo(app, "13800138000").getType());

        call("13800138000", true);
        Screen.waitFor(() -> markWindow() != null);
        View window = markWindow();
        // reporting needs a mark type first
        window.findViewById(R.id.report).performClick();
        // The warning goes to the window's own toast view, and no activity is started.
        assertEquals("请确认是否已经添加举报类型!", ((TextView) window.findViewById(R.id.toast)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        window.findViewById(R.id.jinrong).performClick();
        // five seconds after the last tap the window goes by itself
        Screen.waitFor(() -> markWindow() == null);

        // The number now carries a mark, so no window opens even though the call is answered.
        // settle lets pending work finish before the check.
        call("13800138000", true);
        Screen.settle();
        assertNull(markWindow());
    }
}

/*
 * Runs the call-list screen against the test server to check how a listed incoming call is
 * reported. Each test seeds the call log through TableProvider, grants the permissions and sets
 * the SIM 1 number in SpUtil, then opens CallListActivity and waits until it has rows and nothing
 * is loading. A tap on a row opens a ReportDialog wizard, which the test steps through with the
 * Screen helpers. The test then reads what the server recorded under Received at the harass or
 * swindle path, and checks the row's reported mark. The reported state must survive a fresh
 * screen, and an unbound SIM 2 must lead to the bind screen instead of the wizard.
 */
package cn.jb321.android.jbzs.main.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.TableProvider;
import cn.jb321.android.jbzs.main.Received;
import cn.jb321.android.jbzs.main.about.ui.EditPhoneActivity;
import cn.jb321.android.jbzs.main.dialog2.ReportDialog;
import cn.jb321.android.jbzs.main.home.ui.HomeActivity;
import cn.jb321.android.jbzs.util.SpUtil;

import com.ax.main.view.WarmReminderDialog;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class CallListActivityTest {

    /**
     * One hour in milliseconds (3,600,000), so a call offset of HOUR and one of 8 * DAY
     * (691,200,000) fall on opposite sides of the one-week list window.
     */
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;
    /**
     * The description must be long enough to pass the wizard's length check, unlike the padded
     * short text used in the refusal test.
     */
    private static final String DESCRIPTION = "这个号码每天打来好几次推销房子，挂断了又换号码继续打";

    @Before
    public void setUp() {
        // Installs the provider behind the call log and contacts before each test, so
        // TableProvider.call and contact inserts land in tables the screen reads.
        TableProvider.install();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The call list as the app opens it, once its rows and report types have loaded. */
    private static CallListActivity open(Intent intent) {
        CallListActivity activity = Robolectric.buildActivity(CallListActivity.class, intent).setup().visible().get();
        // A child count alone is not enough, because rows can appear before the report types
        // finish loading. Waiting for Screen.loading() to clear as well keeps a later tap from
        // reaching a half-ready wizard.
        Screen.waitFor(() -> list(activity) != null && list(activity).getChildCount() > 0 && !Screen.loading());
        return activity;
    }

    private static CallListActivity open() {
        return open(new Intent(app(), CallListActivity.class));
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static List<String> numbers(Activity activity) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            // The first text found in a row is taken to be its phone number, so the list's number
            // view must stay the first text view in the row layout.
            numbers.add(Screen.texts(list(activity).getChildAt(i)).get(0));
        }
        return numbers;
    }

    /** The row's mark for a reported call (its first icon). */
    private static boolean shownAsReported(Activity activity, int row) {
        // Reads the visibility of the row's first child, so the mark icon must stay first in the
        // row's ViewGroup or this check reads the wrong view.
        return ((ViewGroup) list(activity).getChildAt(row)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    private static View reportDialog(Activity activity, int row) {
        // Clicking the row is what opens the wizard, so the returned decor view belongs to the
        // dialog this click just showed.
        list(activity).getChildAt(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the tap led elsewhere, for example to a toast for an already reported
        // call or to the bind prompt.
        assertTrue(dialog instanceof ReportDialog && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** The last report of the number that the server received at the path. */
    private static JsonObject lastReport(String path, String number) {
        // Keeps overwriting on each match, so the newest recorded report for the number wins. Null
        // means the server saw none at that path.
        JsonObject found = null;
        for (JsonObject report : Received.at(path)) {
            if (report.get("harassmPhone").getAsString().equals(number)) {
                found = report;
            }
        }
        return found;
    }

    private static MessageText latestMessage() {
        // Wraps whichever dialog Robolectric showed last, so it must be called right after the
        // action that shows the wanted dialog.
        return new MessageText(ShadowDialog.getLatestDialog());
    }

    private static final class MessageText {
        final Dialog dialog;
        final List<String> texts;

        MessageText(Dialog dialog) {
            this.dialog = dialog;
            // The texts are read once, here, so they describe the dialog as it looked when the
            // wrapper was built.
            this.texts = Screen.texts(dialog.getWindow().getDecorView());
        }
    }

    @Test
    public void aHarassmentCallIsReportedFromTheHomeEntry() {
        // A 30-second answered incoming call, one hour ago; its 30 comes back as the report's
        // duration.
        TableProvider.call("13800001111", HOUR, 30, CallLog.Calls.INCOMING_TYPE);
        // the number EditPhoneActivity keeps for SIM 1 once it is bound
        SpUtil.getInstance().setSimCardOneNumber("13912345678");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Iterates a copy, because clicking a reminder's button dismisses it while the
        // shown-dialog list is being walked.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog instanceof WarmReminderDialog) {
                Screen.click(dialog.getWindow().getDecorView(), home.getString(R.string.report_warm_tips_understand));
            }
        }
        // The home entry only starts an intent. The test builds the call list from that same
        // intent, as the system would.
        home.findViewById(R.id.leftLayout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CallListActivity.class.getName(), started.getComponent().getClassName());

        // the call-log dialog, then the contacts dialog, each answered in the system prompt
        CallListActivity activity = Robolectric.buildActivity(CallListActivity.class, started).setup().visible().get();
        // With no permission granted yet, the screen first explains the call-log need. Granting
        // before clicking OK makes the system prompt that follows answer yes.
        MessageText callLogAsk = latestMessage();
        assertTrue(callLogAsk.texts.contains(activity.getString(R.string.call_record_des)));
        grant("android.permission.READ_CALL_LOG");
        Screen.click(callLogAsk.dialog.getWindow().getDecorView(), activity.getString(R.string.ok));
        MessageText contactsAsk = latestMessage();
        assertTrue(contactsAsk.texts.contains(activity.getString(R.string.permission_message_dialog)));
        grant("android.permission.READ_CONTACTS");
        Screen.click(contactsAsk.dialog.getWindow().getDecorView(), activity.getString(R.string.ok));
        // Rows load only after both permissions are in, so the wait follows the second OK.
        Screen.waitFor(() -> list(activity) != null && list(activity).getChildCount() > 0 && !Screen.loading());
        assertEquals(List.of("13800001111"), numbers(activity));
        assertFalse(shownAsReported(activity, 0));

        View wizard = reportDialog(activity, 0);
        // Each "下一步" (next) click moves the wizard one page. The harassment route here is
        // category, answered-call kind, subtype, description, confirmation, then send.
        Screen.click(wizard, "下一步"); // category: harassment is preset
        Screen.click(wizard, "下一步"); // a call that was answered is a malicious call
        Screen.pick(wizard, "骚扰电话");
        Screen.click(wizard, "下一步");
        ((EditText) wizard.findViewById(R.id.edContent)).setText(DESCRIPTION);
        Screen.click(wizard, "下一步");
        // The confirmation page shows SIM 1's stored number as the reporter's number, the one sent
        // as "phone".
        assertTrue(Screen.texts(wizard).contains("举报号码：13912345678"));
        Screen.click(wizard, "下一步");
        Screen.click(wizard, "举报");
        Screen.waitFor(() -> lastReport("app/report/phone/harass.do", "13800001111") != null && !Screen.loading());

        JsonObject report = lastReport("app/report/phone/harass.do", "13800001111");
        // 115 is the type code the server must receive for the harassment pick. The other fields
        // echo the bound number, the typed description and the call's 30 seconds.
        assertEquals(115, report.get("unhealthyType").getAsInt());
        assertEquals("13912345678", report.get("phone").getAsString());
        assertEquals(DESCRIPTION, report.get("harassReason").getAsString());
        assertEquals(30, report.get("duration").getAsInt());
        assertTrue(latestMessage().texts.contains(activity.getString(R.string.yes_i_know)));
        // The row is marked as soon as the send succeeds, without reopening the screen.
        assertTrue(shownAsReported(activity, 0));

        // kept as reported: the list opened again marks it, and a tap only tells so
        CallListActivity again = open();
        assertTrue(shownAsReported(again, 0));
        list(again).getChildAt(0).performClick();
        assertEquals(again.getString(R.string.call_tip_reported), ShadowToast.getTextOfLatestToast());
        // A reported call gets only a toast, so the latest dialog is still the earlier one and not
        // a new wizard.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReportDialog);
    }

    @Test
    public void leavingWhileAReportIsSentClosesTheScreenQuietly() throws InterruptedException {
        grant("android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS");
        TableProvider.call("13800003333", HOUR, 20, CallLog.Calls.INCOMING_TYPE);
        SpUtil.getInstance().setSimCardOneNumber("13912345678");
        ActivityController<CallListActivity> screen = Robolectric.buildActivity(CallListActivity.class).setup().visible();
        CallListActivity activity = screen.get();
        Screen.waitFor(() -> list(activity) != null && list(activity).getChildCount() > 0 && !Screen.loading());
        View wizard = reportDialog(activity, 0);
        Screen.click(wizard, "下一步");
        Screen.click(wizard, "下一步");
        Screen.pick(wizard, "骚扰电话");
        Screen.click(wizard, "下一步");
        ((EditText) wizard.findViewById(R.id.edContent)).setText(DESCRIPTION);
        Screen.click(wizard, "下一步");
        Screen.click(wizard, "下一步");
        // The send button is found and clicked directly here, then the test leaves while the
        // response is handled.
        Screen.withText(wizard, "举报").performClick();

        // the server's answer is on its way back when the user leaves
        for (int i = 0; i < 200 && lastReport("app/report/phone/harass.do", "13800003333") == null; i++) {
            Thread.sleep(25);
        }
        Thread.sleep(500);
        // There is no assertion. The test passes as long as leaving during the reply raises
        // nothing.
        Screen.leave(screen);
    }

    @Test
    public void aFraudCallIsReportedWithItsTypeAndSubtype() {
        grant("android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS");
        // A 45-second call is long enough for the fraud category to be offered, unlike the
        // 3-second call below.
        TableProvider.call("13800002222", HOUR, 45, CallLog.Calls.INCOMING_TYPE);
        SpUtil.getInstance().setSimCardOneNumber("13912345678");
        CallListActivity activity = open();

        View wizard = reportDialog(activity, 0);
        // Choosing fraud changes the route: a type page, then a subtype page filled for that type.
        Screen.click(wizard, "诈骗电话");
        Screen.click(wizard, "下一步");
        Screen.pick(wizard, "贷款诈骗");
        Screen.click(wizard, "下一步");
        // the subtypes are the chosen type's own
        Screen.waitFor(() -> Screen.withText(wizard, "无抵押贷款") != null);
        assertNull(Screen.withText(wizard, "冒充警察"));
        Screen.pick(wizard, "信用卡提额");
        Screen.click(wizard, "下一步");
        ((EditText) wizard.findViewById(R.id.edContent)).setText(DESCRIPTION);
        Screen.click(wizard, "下一步");
        Screen.click(wizard, "下一步");
        Screen.click(wizard, "举报");
        Screen.waitFor(() -> lastReport("app/report/phone/swindle.do", "13800002222") != null && !Screen.loading());

        JsonObject report = lastReport("app/report/phone/swindle.do", "13800002222");
        // 104 and 106 are the type and subtype codes expected for the two picks. The report goes
        // to the swindle path only, never to the harassment one.
        assertEquals(104, report.get("unhealthyType").getAsInt());
        assertEquals(106, report.get("unhealthyTypeChild").getAsInt());
        assertEquals("13912345678", report.get("phone").getAsString());
        assertNull(lastReport("app/report/phone/harass.do", "13800002222"));
        assertTrue(shownAsReported(activity, 0));
    }

    @Test
    public void theListHoldsTheWeeksAnsweredIncomingCallsOfStrangers() {
        grant("android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS");
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "张三");
        // A saved contact written with spaces; the call from "+86 138 0000 7777" must match it
        // despite the prefix and spacing, and so must not be listed.
        contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "138 0000 7777");
        app().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);
        // Of these calls, only the 20-second incoming ones from two hours and one hour ago by
        // non-contacts qualify. The outgoing call, the 8-day-old one, the zero-length unanswered
        // one and the contact's call are excluded.
        TableProvider.call("13800003333", 2 * HOUR, 20, CallLog.Calls.INCOMING_TYPE);
        TableProvider.call("13800004444", HOUR, 20, CallLog.Calls.OUTGOING_TYPE);
        TableProvider.call("13800005555", 8 * DAY, 20, CallLog.Calls.INCOMING_TYPE);
        TableProvider.call("13800006666", HOUR, 0, CallLog.Calls.INCOMING_TYPE);
        TableProvider.call("+86 138 0000 7777", HOUR, 20, CallLog.Calls.INCOMING_TYPE);
        TableProvider.call("+86 138 0000 8888", HOUR, 20, CallLog.Calls.INCOMING_TYPE);
        // a withheld caller has no number, and the calls before it stay listed
        TableProvider.call(null, HOUR + HOUR / 2, 20, CallLog.Calls.INCOMING_TYPE);

        // Newest first. The one-hour call appears as 13800008888, without its "+86" and spaces,
        // ahead of the two-hour call. The numberless call between them is dropped without cutting
        // the list short.
        assertEquals(List.of("13800008888", "13800003333"), numbers(open()));
    }

    @Test
    public void theWizardRefusesAShortDescriptionAndAShortCallIsNoFraud() {
        grant("android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS");
        // A 3-second call, too short for the fraud category to be offered.
        TableProvider.call("13800009999", HOUR, 3, CallLog.Calls.INCOMING_TYPE);
        SpUtil.getInstance().setSimCardOneNumber("13912345678");
        CallListActivity activity = open();

        View wizard = reportDialog(activity, 0);
        assertNull(Screen.withText(wizard, "诈骗电话"));
        Screen.click(wizard, "下一步");
        Screen.click(wizard, "下一步");
        Screen.click(wizard, "下一步");
        ((EditText) wizard.findViewById(R.id.edContent)).setText("   天天打电话   ");
        Screen.click(wizard, "下一步");
        assertEquals(activity.getString(R.string.report_tips_hint), ShadowToast.getTextOfLatestToast());
        // still on the description, and nothing is sent
        assertTrue(wizard.findViewById(R.id.edContent).isShown());
        // Lets any pending request finish, so the null check shows nothing was sent, not that a
        // send had not arrived yet.
        Screen.settle();
        assertNull(lastReport("app/report/phone/harass.do", "13800009999"));
    }

    @Test
    public void aCallOnSimTwoWithoutItsNumberAsksToBindSimTwo() {
        grant("android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS");
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // Slot 0 empty and slot 1 ready puts the call on SIM 2, while only SIM 1's number is
        // stored.
        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(telephony).setSimState(1, TelephonyManager.SIM_STATE_READY);
        TableProvider.call("13800001234", HOUR, 30, CallLog.Calls.INCOMING_TYPE);
        SpUtil.getInstance().setSimCardOneNumber("13912345678");
        CallListActivity activity = open();

        list(activity).getChildAt(0).performClick();
        MessageText prompt = latestMessage();
        assertFalse(prompt.dialog instanceof ReportDialog);
        assertTrue(prompt.texts.contains(activity.getString(R.string.dialog_add_phone_tips)));
        Screen.click(prompt.dialog.getWindow().getDecorView(), activity.getString(R.string.bind_number));
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen is started for index 1, the ready slot set above. The prompt closes as
        // it hands off.
        assertEquals(1, bind.getIntExtra("type", -1));
        assertFalse(prompt.dialog.isShowing());
    }
}

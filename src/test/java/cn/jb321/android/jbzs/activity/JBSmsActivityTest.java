/*
 * Tests the SMS report screen reached from the older home. Messages inserted into the inbox are
 * listed, chosen, and reported to the test server together with a phone number and its SMS code;
 * they then leave the list and appear under My Reports. It also checks that messages from contacts
 * and old ones are not listed, that nothing is reported without a choice, and that the code button
 * stops after five sends in a day.
 */
package cn.jb321.android.jbzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.TableProvider;
import cn.jb321.android.jbzs.main.Received;

import com.google.gson.JsonArray;

import java.util.Arrays;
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
public class JBSmsActivityTest {

    /**
     * One day in milliseconds, used as the age of inserted messages.
     */
    private static final long DAY = 24 * 3600_000L;

    @Before
    public void setUp() {
        // Runs before each test, ahead of the inbox and contacts inserts the tests make through
        // the content resolver.
        TableProvider.install();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void sms(String address, String body, long ago) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        // The message is dated ago milliseconds before now; for example, 2 * DAY gives a message
        // two days old.
        values.put("date", System.currentTimeMillis() - ago);
        values.put("person", 0);
        app().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
    }

    /** The SMS screen from the older home's tile, once it has read the inbox. */
    private static JBSmsActivity smsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JBSmsActivity screen = MarkNumberActivityTest.open(main, R.id.report_sms, JBSmsActivity.class);
        // Waits until the screen has either filled its list or shown its no-SMS panel, then
        // settles so loading is done before any assert.
        Screen.waitFor(() -> screen.getListView().getAdapter() != null || screen.findViewById(R.id.nosmsrl).isShown());
        Screen.settle();
        return screen;
    }

    @Test
    public void twoSmsReportedAtOnce() {
        sms("10690001", "恭喜您中奖，点击领取", DAY);
        sms("+8613712345678", "您的账户异常，请登录链接验证", 2 * DAY);
        JBSmsActivity screen = smsScreen();
        ListView list = screen.getListView();
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        TextView button = screen.findViewById(R.id.jbbtutton);
        // Each chosen row raises the count in the button label; two taps give 2.
        assertEquals("举报(2条)", button.getText().toString());

        button.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.change_et)).setText("13900001102");
        confirm.findViewById(R.id.get_ycode).performClick();
        // The test server keeps the code it sent to each number, and the test types that code in
        // as a user would.
        Screen.waitFor(() -> ServerTestRunner.server().smsCode("13900001102") != null);
        ((EditText) confirm.findViewById(R.id.ycode)).setText(ServerTestRunner.server().smsCode("13900001102"));
        confirm.findViewById(R.id.submit).performClick();
        Screen.waitFor(() -> confirm.findViewById(R.id.positive_btn).isShown());
        confirm.findViewById(R.id.positive_btn).performClick();

        // Received.waitFor waits for a request at that path whose phone field is the bound number;
        // the asserts then read the SMS list it carried.
        JsonArray sent = Received.waitFor("jbzs/report/sms.do", "phone", "13900001102").getAsJsonArray("smslist");
        assertEquals(2, sent.size());
        // The second entry's number is sent without the +86 prefix it had in the inbox.
        assertEquals("13712345678", sent.get(1).getAsJsonObject().get("number").getAsString());
        assertEquals("您的账户异常，请登录链接验证", sent.get(1).getAsJsonObject().get("content").getAsString());
        // both leave the list, which has no more SMS
        Screen.waitFor(() -> screen.findViewById(R.id.nosmsrl).isShown());
        // The success toast uses its own view, so its texts are read from that view rather than
        // from the toast text.
        assertTrue(Screen.texts(ShadowToast.getLatestToast().getView()).contains("举报成功，感谢您的参与！"));

        MyReportActivity mine = MarkNumberActivityTest.open(screen, R.id.my_report, MyReportActivity.class);
        Screen.settle();
        List<String> shown = Screen.texts(mine.getWindow().getDecorView());
        // The My Reports tab shows its label and the count on two lines.
        assertTrue(shown.contains(mine.getString(R.string.sms) + "\n2条"));
        assertTrue(shown.containsAll(Arrays.asList("10690001", "恭喜您中奖，点击领取", "待处理")));
        // and a new visit lists neither again
        assertTrue(smsScreen().findViewById(R.id.nosmsrl).isShown());
    }

    @Test
    public void onlyRecentSmsOfStrangersAreListedAndOneMustBeChosen() {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "13800007777");
        // Inserting a contact with this number makes its message count as from a known person, so
        // it is not listed.
        app().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);
        sms("13800007777", "晚上一起吃饭", DAY);
        // At 100 days this message is outside the listed range, so only the three-day-old message
        // remains and the count is 1.
        sms("10690002", "三个多月前的短信", 100 * DAY);
        sms("10690003", "您的快递已到", 3 * DAY);
        JBSmsActivity screen = smsScreen();
        ListView list = screen.getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Screen.texts(list.getChildAt(0)).contains("10690003"));

        // The dialog shown before the tap is kept so that assertSame can prove the report dialog
        // never opened.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.jbbtutton).performClick();
        assertEquals("请选择要举报的短信", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        // choosing and unchoosing leaves none chosen
        shadowOf(list).performItemClick(0);
        // Settles between the two taps so that the second tap acts on the chosen state and
        // unchooses the row.
        Screen.settle();
        shadowOf(list).performItemClick(0);
        assertEquals("举报(0条)", ((TextView) screen.findViewById(R.id.jbbtutton)).getText().toString());
        screen.findViewById(R.id.jbbtutton).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theReportDialogSendsAtMostFiveCodesADay() {
        sms("10690001", "恭喜您中奖，点击领取", DAY);
        JBSmsActivity screen = smsScreen();
        shadowOf(screen.getListView()).performItemClick(0);
        screen.findViewById(R.id.jbbtutton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.change_et)).setText("13900001104");
        // Counting from the current total keeps the check independent of codes sent by earlier
        // tests.
        int codes = Received.count("jbzs/yzm/send.do");
        for (int i = 0; i < 5; i++) {
            confirm.findViewById(R.id.get_ycode).performClick();
        }
        assertTrue(confirm.isShowing());
        // all five are sent before the test ends, so none lands in another test's
        Screen.waitFor(() -> Received.count("jbzs/yzm/send.do") == codes + 5);

        // A sixth tap is refused with the end toast and closes the dialog.
        confirm.findViewById(R.id.get_ycode).performClick();
        assertEquals(screen.getString(R.string.end_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isShowing());
    }
}

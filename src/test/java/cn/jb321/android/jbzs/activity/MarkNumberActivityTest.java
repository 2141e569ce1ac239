/*
 * Tests the caller list and the harassment list built from a seeded call log, and holds helpers
 * that other screen tests reuse. open starts a screen the way a click on the previous one does,
 * rows waits for a loaded caller list, and row reads the texts of one row. A call is marked with a
 * fraud type, which is kept and sent to jbzs/number/mark.do. Once a bound number is confirmed, the
 * call also goes to jbzs/number/report.do. The tests cover which callers are listed, binding a
 * number inline, refused or repeated reports, and harassment kinds that need a sub-kind.
 */
package cn.jb321.android.jbzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.Singletons;
import cn.jb321.android.jbzs.TableProvider;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.main.Received;
import cn.jb321.android.jbzs.model.MarkNumberModel;

import com.google.gson.JsonObject;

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
public class MarkNumberActivityTest {

    /**
     * One hour in milliseconds, 3,600,000, used to set how long ago a seeded call happened.
     */
    private static final long HOUR = 3600_000L;

    @Before
    public void setUp() {
        TableProvider.install();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen that a tile (or button) of the given screen starts, built as the app starts it. */
    static <T extends Activity> T open(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The rows of the caller list once the call log has been read. */
    static ListView rows(Activity screen) {
        ListView list = screen.findViewById(R.id.marknumberlist);
        // Waits for an adapter with at least one row, so this helper only suits lists that are
        // expected to be non-empty.
        Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    static List<String> row(ListView list, int position) {
        Screen.settle();
        // getChildAt counts visible child views, not adapter positions, so position only matches
        // the adapter for rows shown from the top.
        return Screen.texts(list.getChildAt(position));
    }

    private static MarkNumberActivity marks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return open(main, R.id.report_number, MarkNumberActivity.class);
    }

    @Test
    public void aNumberMarkedReachesTheServerAndShowsInMyReports() {
        // An incoming call an hour old that lasted 95 seconds, which the first row shows as
        // 通话1分35秒, one minute thirty-five seconds.
        TableProvider.call("13612345678", HOUR, 95, CallLog.Calls.INCOMING_TYPE);
        MarkNumberActivity marks = marks();
        ListView list = rows(marks);
        assertEquals(Arrays.asList("13612345678", "通话1分35秒"), row(list, 0).subList(0, 2));

        shadowOf(list).performItemClick(0);
        Dialog mark = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(mark.getWindow().getDecorView()).contains("号码：13612345678"));
        // Choosing a type and pressing report closes the mark dialog and leaves the confirm dialog
        // as the latest one.
        mark.findViewById(R.id.zhongjiang).performClick();
        mark.findViewById(R.id.report).performClick();
        assertFalse(mark.isShowing());

        // no number bound yet: the number is bound inline by its SMS code, then confirmed
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.change_et)).setText("13900001101");
        confirm.findViewById(R.id.get_ycode).performClick();
        Screen.waitFor(() -> ServerTestRunner.server().smsCode("13900001101") != null);
        ((EditText) confirm.findViewById(R.id.ycode)).setText(ServerTestRunner.server().smsCode("13900001101"));
        confirm.findViewById(R.id.submit).performClick();
        Screen.waitFor(() -> confirm.findViewById(R.id.positive_btn).isShown());
        // The bound number is already stored once the positive button shows, before that button is
        // pressed.
        assertEquals("13900001101", DataPreferences.getInstance(app()).getBANGDING_PHONENUM());
        confirm.findViewById(R.id.positive_btn).performClick();
        Screen.waitFor(() -> "举报成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Two requests follow. mark.do carries the chosen type, and report.do carries the bound
        // user number, the type, the same duration text and calltype 1 for this incoming call.
        assertEquals("中奖诈骗", Received.waitFor("jbzs/number/mark.do", "number", "13612345678").get("mark").getAsString());
        JsonObject reported = Received.waitFor("jbzs/number/report.do", "destnumber", "13612345678");
        assertEquals("13900001101", reported.get("usernumber").getAsString());
        assertEquals("中奖诈骗", reported.get("mark").getAsString());
        assertEquals("通话1分35秒", reported.get("duration").getAsString());
        assertEquals(1, reported.get("calltype").getAsInt());
        assertTrue(row(list, 0).containsAll(Arrays.asList("已举报", "中奖诈骗")));
        // 举报说明 explains the states a report goes through
        ReportState states = open(marks, R.id.my_report, ReportState.class);
        assertTrue(Screen.texts(states.getWindow().getDecorView()).containsAll(Arrays.asList("待处理", "处理中", "已处理")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyReportActivity mine = open(main, R.id.my_report, MyReportActivity.class);
        Screen.settle();
        List<String> shown = Screen.texts(mine.getWindow().getDecorView());
        assertTrue(shown.contains(mine.getString(R.string.number) + "\n1条"));
        assertTrue(shown.containsAll(Arrays.asList("13612345678", "诈骗类型：中奖诈骗")));
    }

    @Test
    public void onlyStrangeCallersAreListedOnceEach() {
        // Seeds a contact and five calls: the contact's call, the same stranger twice with and
        // without +86, a missed call and an outgoing call. Of the stranger's two calls, the one
        // two hours old lasted 3700 seconds.
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "13800007777");
        app().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);
        TableProvider.call("13800007777", HOUR, 30, CallLog.Calls.INCOMING_TYPE);
        TableProvider.call("13612345678", 3 * HOUR, 20, CallLog.Calls.INCOMING_TYPE);
        TableProvider.call("+8613612345678", 2 * HOUR, 3700, CallLog.Calls.INCOMING_TYPE);
        TableProvider.call("13512340000", 4 * HOUR, 0, CallLog.Calls.MISSED_TYPE);
        TableProvider.call("13712340000", 5 * HOUR, 60, CallLog.Calls.OUTGOING_TYPE);

        // the number list: strangers who called, each once with the latest call; not the missed ones
        ListView list = rows(marks());
        // Only one row survives. The contact, missed and outgoing calls are dropped, and the
        // stranger's two calls merge into the latest one, whose 3700 seconds pass the hour and
        // read 通话大于1小时.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList("13612345678", "通话大于1小时"), row(list, 0).subList(0, 2));

        // the harassment list also has the missed callers
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView saorao = rows(open(main, R.id.report_saorao_number, SaoRaoActivity.class));
        // The harassment list keeps the stranger and adds the missed caller. The missed call, four
        // hours old, is the second row and shows 未接来电 as its duration.
        assertEquals(2, saorao.getAdapter().getCount());
        assertEquals(Arrays.asList("13512340000", "未接来电"), row(saorao, 1).subList(0, 2));
    }

    @Test
    public void aNumberIsReportedWithATypeAndOnlyOnce() {
        TableProvider.call("13612340001", HOUR, 20, CallLog.Calls.INCOMING_TYPE);
        // Binding a number ahead skips the inline code step of the first test.
        DataPreferences.getInstance(app()).setBANGDING_PHONENUM("13900001101");
        MarkNumberActivity marks = marks();
        ListView list = rows(marks);
        shadowOf(list).performItemClick(0);
        Dialog mark = ShadowDialog.getLatestDialog();
        mark.findViewById(R.id.report).performClick();
        assertEquals("请确认是否已经添加举报类型!", ShadowToast.getTextOfLatestToast());
        // assertSame shows that the refused report opened no dialog, so the mark dialog is still
        // the latest one.
        assertSame(mark, ShadowDialog.getLatestDialog());

        // a type chosen is kept in jb12321.db: a new start lists the number with it, not yet reported
        mark.findViewById(R.id.wanggou).performClick();
        // Cancel closes the dialog after a type is chosen but before any report, so the type is
        // kept while the row stays unreported.
        mark.findViewById(R.id.cancle).performClick();
        // The MarkNumberModel singleton is reset before reopening, so the type read next is not
        // simply held over from the first screen's model.
        Singletons.reset(MarkNumberModel.class);
        marks = marks();
        list = rows(marks);
        assertTrue(row(list, 0).containsAll(Arrays.asList("未举报", "网购诈骗")));

        // with a bound number the report only asks to confirm it
        shadowOf(list).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("13900001101", ((EditText) confirm.findViewById(R.id.change_et)).getText().toString());
        confirm.findViewById(R.id.positive_btn).performClick();
        Screen.waitFor(() -> "举报成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("网购诈骗", Received.waitFor("jbzs/number/report.do", "destnumber", "13612340001").get("mark").getAsString());

        Dialog last = ShadowDialog.getLatestDialog();
        // A click on a row that was already reported gives a toast and opens no dialog, which is
        // checked against the dialog captured just before.
        shadowOf(list).performItemClick(0);
        assertEquals("您已经举报过该记录了", ShadowToast.getTextOfLatestToast());
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aHarassingNumberIsReportedWithItsKind() {
        TableProvider.call("13612340002", HOUR, 0, CallLog.Calls.MISSED_TYPE);
        DataPreferences.getInstance(app()).setBANGDING_PHONENUM("13900001101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaoRaoActivity saorao = open(main, R.id.report_saorao_number, SaoRaoActivity.class);
        ListView list = rows(saorao);
        shadowOf(list).performItemClick(0);
        Dialog mark = ShadowDialog.getLatestDialog();

        // 人工骚扰 needs the kind of its content before it can be reported
        mark.findViewById(R.id.rengongsaorao).performClick();
        assertTrue(Screen.texts(mark.getWindow().getDecorView()).contains("请选择骚扰内容的类型"));
        // With 人工骚扰 chosen but no sub-kind, the report is refused. Once 发票 is chosen, report opens
        // the confirm dialog, and its positive button sends the report.
        mark.findViewById(R.id.report).performClick();
        assertEquals("请添加子分类后再进行举报!", ShadowToast.getTextOfLatestToast());
        mark.findViewById(R.id.fapiao).performClick();
        mark.findViewById(R.id.report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        Screen.waitFor(() -> "举报成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The mark joins kind and sub-kind with a colon, 人工骚扰:发票, in both requests. This missed
        // call is sent with calltype 2.
        Received.waitFor("jbzs/number/mark.do", "mark", "人工骚扰:发票");
        JsonObject reported = Received.waitFor("jbzs/number/report.do", "destnumber", "13612340002");
        assertEquals("人工骚扰:发票", reported.get("mark").getAsString());
        assertEquals(2, reported.get("calltype").getAsInt());
        assertTrue(row(list, 0).containsAll(Arrays.asList("已举报", "发票")));

        // its 我的举报 opens on the harassing numbers
        MyReportActivity mine = open(saorao, R.id.my_report, MyReportActivity.class);
        Screen.settle();
        List<String> shown = Screen.texts(mine.getWindow().getDecorView());
        // The page is counted under the numbers string and lists the sub-kind after 骚扰类型.
        assertTrue(shown.contains(mine.getString(R.string.numbers) + "\n1条"));
        assertTrue(shown.contains("骚扰类型：发票"));
    }
}

/*
 * Tests the app and SMS pages of My Reports, reached from the older home. App records stored
 * through ReportAppDao are listed, then deleted one at a time in edit mode or all at once after a
 * confirm, and the change holds when the screen is opened again. An SMS reported from
 * JBSmsActivity shows as pending until GetReportResultService, run by hand, fetches the state the
 * test server was given; then both the list and ReportDetailActivity show that state.
 */
package cn.jb321.android.jbzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.TableProvider;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.dao.ReportAppDao;
import cn.jb321.android.jbzs.db.dao.ReportSmsDao;
import cn.jb321.android.jbzs.db.domain.AppInfo;
import cn.jb321.android.jbzs.service.GetReportResultService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class MyReportActivityTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** An app record as ReportApps keeps it after the server took the report. */
    private static void reported(String pkg, String name, String sid) {
        // Builds the record with a fixed date and description and stores it straight into the
        // database, without the report flow.
        AppInfo app = new AppInfo();
        app.setAppPkg(pkg);
        app.setAppName(name);
        app.setDate("2026-11-02 10:00:00");
        app.setSid(sid);
        app.setDescr("恶意扣费");
        new ReportAppDao().addItem(app(), app);
    }

    /** My reports from the older home's tile, on the given page (0 numbers, 1 harassing numbers, 2 SMS, 3 apps). */
    private static MyReportActivity myReports(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyReportActivity mine = MarkNumberActivityTest.open(main, R.id.my_report, MyReportActivity.class);
        ((TextView) mine.findViewById(new int[] {R.id.number, R.id.number_rb, R.id.sms, R.id.app}[page])).performClick();
        Screen.settle();
        return mine;
    }

    private static ListView list(MyReportActivity mine, int page) {
        // Reaches the page's fragment by the tag the support FragmentPagerAdapter gives each page,
        // made of the pager id and the position, and then the fragment's list view.
        return mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
                .getView().findViewById(android.R.id.list);
    }

    @Test
    public void aRecordDeleted() {
        reported("com.example.cheat", "扣费神器", "2001");
        reported("com.example.spy", "偷拍助手", "2002");
        MyReportActivity mine = myReports(3);
        ListView apps = list(mine, 3);
        // Rows follow insertion order, and the first text of each row is the app name.
        assertEquals(Arrays.asList("扣费神器", "偷拍助手"), Arrays.asList(
                Screen.texts(apps.getChildAt(0)).get(0), Screen.texts(apps.getChildAt(1)).get(0)));

        // Edit mode turns the button into the done label; in this mode, tapping a row chooses it
        // for deletion.
        mine.findViewById(R.id.edit).performClick();
        assertEquals(mine.getString(R.string.done), ((TextView) mine.findViewById(R.id.edit)).getText().toString());
        shadowOf(apps).performItemClick(0);
        // The delete buttons sit in the page layout, two levels above the list, not in the list
        // itself.
        View page = (View) apps.getParent().getParent();
        TextView delete = page.findViewById(R.id.clear);
        assertEquals("删除(1条)", delete.getText().toString());
        delete.performClick();
        Screen.settle();
        List<String> shown = Screen.texts(mine.getWindow().getDecorView());
        // The app tab count drops from 2 to 1.
        assertTrue(shown.contains(mine.getString(R.string.app) + "\n1条"));
        assertFalse(shown.contains("扣费神器"));

        // gone from jb12321.db too
        shown = Screen.texts(myReports(3).getWindow().getDecorView());
        assertFalse(shown.contains("扣费神器"));
        assertTrue(shown.contains("偷拍助手"));
    }

    @Test
    public void clearingAllRecordsDeletesThemFromStorage() {
        reported("com.example.cheat", "扣费神器", "2001");
        reported("com.example.spy", "偷拍助手", "2002");
        MyReportActivity mine = myReports(3);
        mine.findViewById(R.id.edit).performClick();
        View page = (View) list(mine, 3).getParent().getParent();
        // Clear-all asks for confirmation; Screen.click taps yes and lets the page reload before
        // the count is read.
        page.findViewById(R.id.clear_all).performClick();
        Screen.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mine.getString(R.string.yes));
        assertTrue(Screen.texts(mine.getWindow().getDecorView()).contains(mine.getString(R.string.app) + "\n0条"));

        // A freshly opened My Reports lists neither app, so both records were removed from
        // storage, not only from the view.
        List<String> shown = Screen.texts(myReports(3).getWindow().getDecorView());
        assertFalse(shown.contains("扣费神器"));
        assertFalse(shown.contains("偷拍助手"));
    }

    @Test
    public void anSmsRecordShowsItsProgress() {
        // Called here because this class has no @Before that does it.
        TableProvider.install();
        ContentValues values = new ContentValues();
        values.put("address", "10690001");
        values.put("body", "恭喜您中奖，点击领取");
        values.put("date", System.currentTimeMillis() - 3600_000L);
        values.put("person", 0);
        app().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
        // With a bound number stored, the report dialog is confirmed by its positive button alone,
        // without the code step used in JBSmsActivityTest.
        DataPreferences.getInstance(app()).setBANGDING_PHONENUM("13900001103");
        JBSmsActivity sms = Robolectric.buildActivity(JBSmsActivity.class).setup().get();
        Screen.waitFor(() -> sms.getListView().getAdapter() != null);
        shadowOf(sms.getListView()).performItemClick(0);
        sms.findViewById(R.id.jbbtutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // Waits until the DAO holds a sid for the report, which it stores once the server has
        // taken it.
        Screen.waitFor(() -> !new ReportSmsDao(app()).selectSids(app()).isEmpty());

        // pending until the server has handled it and the poll has brought that home
        MyReportActivity mine = myReports(2);
        assertTrue(Screen.texts(list(mine, 2)).contains("待处理"));
        // The single stored sid identifies this report to the test server.
        String sid = new ReportSmsDao(app()).selectSids(app()).keySet().iterator().next();
        ServerTestRunner.server().setReportState(sid, 3, "已处理", "已关停该号码");
        // Runs the poll service by hand so that the server's new state reaches the local records
        // before the page is opened again.
        Robolectric.buildIntentService(GetReportResultService.class, new Intent()).create().handleIntent();

        mine = myReports(2);
        assertTrue(Screen.texts(list(mine, 2)).contains("已处理"));
        shadowOf(list(mine, 2)).performItemClick(0);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        ReportDetailActivity shown = Robolectric.buildActivity(ReportDetailActivity.class, detail).setup().get();
        List<String> texts = Screen.texts(shown.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("10690001", "恭喜您中奖，点击领取", "已举报的短信", "[已处理]", "已关停该号码")));
        // The detail screen shows the first ten characters of the stored report time.
        assertTrue(texts.contains("举报时间：" + new ReportSmsDao(app()).selectAll(app()).get(0).getReportTime().substring(0, 10)));
    }
}

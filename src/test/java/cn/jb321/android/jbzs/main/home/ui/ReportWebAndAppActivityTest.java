/*
 * Robolectric tests of the two-tab report screen, with the website page at position 0 and the app
 * page at position 1. Each test reaches a page through page, which waits because ViewPager2
 * attaches its page fragments after setup. The tests then drive the shared app or website report
 * step helpers and read the matching request from the server through Received.waitFor to check its
 * fields. After a report they wait for the MessageDialog result, answer it, and check where the
 * screen goes next.
 */
package cn.jb321.android.jbzs.main.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.HomeEntries;
import cn.jb321.android.jbzs.main.Received;
import cn.jb321.android.jbzs.main.app.AppReportSteps;
import cn.jb321.android.jbzs.main.app.upload.UploadRecordStore;
import cn.jb321.android.jbzs.main.website.WebsiteReportSteps;
import cn.jb321.android.jbzs.main.website.ui.WebsiteOperateStepActivity;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class ReportWebAndAppActivityTest {

    /** The view of the tab's page (ViewPager2 tags its pages "f" + position). */
    private static View page(ReportWebAndAppActivity activity, int position) {
        // Waits until the page fragment is attached; the lookup is repeated afterwards because the
        // wait keeps no result.
        Screen.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position).getView();
    }

    @Test
    public void anAppReportFromTheAppTabReachesTheServerAndBackGoesHome() throws Exception {
        // The installed package's file is returned so it can later be compared with the upload
        // record.
        File apk = AppReportSteps.install("com.example.tab.loan", "极速贷", "3.0.1");
        // The screen is opened from the home's headerLayout tile rather than built directly.
        ReportWebAndAppActivity activity = HomeEntries.open(R.id.headerLayout, ReportWebAndAppActivity.class);
        ((View) Screen.withText(activity.findViewById(R.id.tab_layout), "投诉不良手机应用").getParent()).performClick();
        RecyclerView list = page(activity, 1).findViewById(R.id.recyclerView);
        // Tapping an unreported row opens the report dialog that the step helpers fill.
        AppReportSteps.row(list, "极速贷").performClick();
        Dialog dialog = AppReportSteps.dialog();
        AppReportSteps.fill(dialog, "网页下载", "侵害权益", "虚假宣传", "宣称无息实际高利");
        AppReportSteps.submit(dialog);

        // Waits for a request at the path whose packageName field has this value, so reports from
        // other tests are ignored.
        JsonObject report = Received.waitFor("app/report/appInfo.do", "packageName", "com.example.tab.loan");
        assertEquals("3.0.1", report.get("version").getAsString());
        assertEquals(146, report.get("source").getAsInt());
        assertEquals(144, report.get("reportType").getAsInt());
        assertEquals("宣称无息实际高利", report.get("reason").getAsString());
        // The icon is uploaded first, and the report carries a reference under the server's upload
        // files.
        assertTrue(report.get("icon").getAsString().startsWith(ServerTestRunner.server().baseUrl() + "files/upload/"));

        Screen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals(activity.getString(R.string.have_report_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(AppReportSteps.markedReported(AppReportSteps.row(list, "极速贷")));
        // The upload record is written asynchronously, so the test waits for it before reading the
        // first entry.
        Screen.waitFor(() -> !new UploadRecordStore(activity).getRecords().isEmpty());
        assertEquals(apk.getPath(), new UploadRecordStore(activity).getRecords().get(0).getFilePath());

        // After "continue", tapping the row that is now reported gives a warning toast instead of
        // a new report dialog.
        Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.text_continue)).performClick();
        AppReportSteps.row(list, "极速贷").performClick();
        assertEquals(activity.getString(R.string.text_report_warning_one), ShadowToast.getTextOfLatestToast());

        // Back goes through the dispatcher and starts HomeActivity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWebsiteReportFromTheWebsiteTabSendsTheUrlWithTheUploadedPicture() throws Exception {
        // Storage access is granted before the screen is built, so the flow runs with it already
        // in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReportWebAndAppActivity activity = Robolectric.buildActivity(ReportWebAndAppActivity.class).setup().get();
        View root = page(activity, 0);
        WebsiteReportSteps.openPage(root, "lottery.example.com");
        WebsiteReportSteps.capture(activity, root);
        WebsiteReportSteps.chooseType(root, "网络诈骗");
        ((EditText) root.findViewById(R.id.edContent)).setText("中奖诈骗页面");
        WebsiteReportSteps.typePictureCode(root);
        WebsiteReportSteps.submit(root);

        // The url sent carries a scheme prefix that the typed host did not have.
        JsonObject report = Received.waitFor("app/report/web.do", "url", "http://lottery.example.com");
        assertEquals(121, report.get("reportType").getAsInt());
        assertEquals("中奖诈骗页面", report.get("content").getAsString());
        // Checks that the report refers to the picture the capture step uploaded.
        WebsiteReportSteps.assertUploadedPicture(activity, report);

        Screen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        // The result dialog's go-home button finishes the screen.
        Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.str_go_home)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWebsiteTabsGuideIconOpensTheGuideAndItsBackIconCloses() {
        ReportWebAndAppActivity activity = Robolectric.buildActivity(ReportWebAndAppActivity.class).setup().get();
        View root = page(activity, 0);
        // The guide icon on the website page starts WebsiteOperateStepActivity.
        root.findViewById(R.id.imgAbout).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebsiteOperateStepActivity.class.getName(), guide.getComponent().getClassName());

        // The back icon on the same page finishes the whole screen.
        root.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * End-to-end tests of reporting an installed app from AppReportNewActivity to the test server. The
 * first test installs a user app and opens the screen from a home entry. It fills and submits the
 * report dialog through AppReportSteps, then checks the JSON received at appInfo.do, the icon
 * upload, the upload queue in UploadRecordStore and the reported mark, which survives a new
 * activity. The second test submits incomplete dialogs and checks that each missing choice gets
 * its own toast and that no request leaves. Counts are read at the start because the server keeps
 * requests from earlier tests.
 */
package cn.jb321.android.jbzs.main.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.HomeEntries;
import cn.jb321.android.jbzs.main.Received;
import cn.jb321.android.jbzs.main.app.AppReportSteps;
import cn.jb321.android.jbzs.main.app.upload.UploadBean;
import cn.jb321.android.jbzs.main.app.upload.UploadRecordStore;
import cn.jb321.android.jbzs.util.Md5Util;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class AppReportNewActivityTest {

    @Test
    public void aReportFromTheAppListReachesTheServerAndTheAppShowsAsReported() throws Exception {
        File apk = AppReportSteps.install("com.example.list.cheat", "刷单赚钱", "2.1");
        // The server's counts include earlier tests, so later checks compare against this value
        // instead of zero.
        int uploads = Received.count("app/report/imgUpload.do");

        // HomeEntries.open goes through the home screen's topLayout tile to reach this activity.
        AppReportNewActivity activity = HomeEntries.open(R.id.topLayout, AppReportNewActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View row = AppReportSteps.row(list, "刷单赚钱");
        assertFalse(AppReportSteps.markedReported(row));
        row.performClick();
        Dialog dialog = AppReportSteps.dialog();
        AppReportSteps.fill(dialog, "短信链接", "违法违规", "恶意扣费", "安装后每月自动扣费");
        AppReportSteps.submit(dialog);

        // Submission runs in the background, so this blocks until a report with this packageName
        // arrives.
        JsonObject report = Received.waitFor("app/report/appInfo.do", "packageName", "com.example.list.cheat");
        assertEquals("刷单赚钱", report.get("name").getAsString());
        assertEquals("2.1", report.get("version").getAsString());
        // source and reportType arrive as numbers for the chosen items, while the typed text goes
        // in reason.
        assertEquals(147, report.get("source").getAsInt());
        assertEquals(137, report.get("reportType").getAsInt());
        assertEquals("安装后每月自动扣费", report.get("reason").getAsString());
        // The MD5 and size match the file at sourceDir, so the app reads the APK from the
        // package's source path.
        assertEquals(Md5Util.fileMd5(apk.getPath()), report.get("file_encrypt").getAsString());
        assertEquals(apk.length(), report.get("size").getAsLong());
        // the icon went up first; the report carries the reference the upload answered
        assertEquals(uploads + 1, Received.count("app/report/imgUpload.do"));
        assertTrue(report.get("icon").getAsString().startsWith(ServerTestRunner.server().baseUrl() + "files/upload/"));

        // The success dialog and its toast follow the server's answer, so the test waits for the
        // MessageDialog first.
        Screen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertEquals(activity.getString(R.string.posted_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(AppReportSteps.markedReported(AppReportSteps.row(list, "刷单赚钱")));
        // the APK waits in the queue that MainServer uploads
        Screen.waitFor(() -> !new UploadRecordStore(activity).getRecords().isEmpty());
        UploadBean queued = new UploadRecordStore(activity).getRecords().get(0);
        assertEquals("com.example.list.cheat", queued.getPackageName());
        assertEquals(apk.getPath(), queued.getFilePath());

        // "继续举报" keeps the list; the reported app can't be reported again, here or after a new start
        Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.report_another)).performClick();
        // The reported app stays in the list; tapping it only raises the reported_msg toast.
        AppReportSteps.row(list, "刷单赚钱").performClick();
        assertEquals(activity.getString(R.string.reported_msg), ShadowToast.getTextOfLatestToast());
        // A new activity reads the reported state again, so the mark survives a fresh start of the
        // screen.
        AppReportNewActivity again = Robolectric.buildActivity(AppReportNewActivity.class).setup().get();
        assertTrue(AppReportSteps.markedReported(AppReportSteps.row(again.findViewById(R.id.recyclerView), "刷单赚钱")));
    }

    @Test
    public void theDialogAsksForEachMissingChoiceInTurnAndSendsNothing() throws Exception {
        AppReportSteps.install("com.example.list.quiet", "静音助手", "1.0");
        int uploads = Received.count("app/report/imgUpload.do");
        int reports = Received.count("app/report/appInfo.do");

        AppReportNewActivity activity = Robolectric.buildActivity(AppReportNewActivity.class).setup().get();
        AppReportSteps.row(activity.findViewById(R.id.recyclerView), "静音助手").performClick();
        Dialog dialog = AppReportSteps.dialog();
        // The source is left out, so the submit stops at the first missing choice even though the
        // tab, reason and text are all filled.
        AppReportSteps.fill(dialog, null, "不良内容", "赌博", "内含赌博");
        AppReportSteps.submit(dialog);
        assertEquals(activity.getString(R.string.waring_input_reported_category), ShadowToast.getTextOfLatestToast());

        View root = dialog.getWindow().getDecorView();
        // With a source now chosen, the same submit moves on to the next missing choice.
        AppReportSteps.tapItem(root, "应用商店");
        Screen.withText(root, "侵害权益").performClick();
        ((android.widget.EditText) root.findViewById(R.id.edContent)).setText("");
        AppReportSteps.submit(dialog);
        // a tab alone counts as a reason; without text the dialog asks for it
        assertEquals(activity.getString(R.string.waring_input_reported_desc), ShadowToast.getTextOfLatestToast());

        // Settling lets any background work finish, so the unchanged counts show that nothing was
        // sent, not merely that nothing was sent yet.
        Screen.settle();
        assertTrue(dialog.isShowing());
        assertEquals(uploads, Received.count("app/report/imgUpload.do"));
        assertEquals(reports, Received.count("app/report/appInfo.do"));
    }
}

/*
 * Tests the update check of VersionActivity against the report server that ServerTestRunner runs.
 * Each test sets the server's latest version, clicks "检查更新" and finds the dialogs it expects by
 * their text. When a newer version is offered, systemDownload completes or fails the request that
 * the activity queued with DownloadManager. The test then checks either the install intent or the
 * failure dialog. The server's latest version is shared by all tests, so the @After method puts it
 * back after each one.
 */
package cn.jb321.android.jbzs.main.about.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.home.ui.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class VersionActivityTest {

    @After
    public void backToTheDataFilesVersion() {
        // The app reports versionCode 1, as the first test checks, so after this reset a later
        // test sees no newer version unless it raises it itself.
        ServerTestRunner.server().setLatestVersion(1, "1.0");
    }

    /** The view with the text in a showing dialog, or null. */
    private static View inDialog(String text) {
        // ShadowDialog keeps dialogs that were shown and later closed, so each one is checked with
        // isShowing first; otherwise a dismissed dialog with the same text would still match.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? Screen.withText(dialog.getWindow().getDecorView(), text) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The fields of the last version/find.do the report server received. */
    private static String lastCheck() {
        // received lists every request at the path in arrival order, so the last element is the
        // check this test just caused; get throws if no check arrived at all.
        List<?> checks = ServerTestRunner.server().received("app/version/find.do");
        return checks.get(checks.size() - 1).toString();
    }

    private static VersionActivity checkForUpdate() {
        // setup takes the activity through create, start and resume before the button is found by
        // its text and clicked.
        VersionActivity activity = Robolectric.buildActivity(VersionActivity.class).setup().get();
        Screen.withText(activity.getWindow().getDecorView(), "检查更新").performClick();
        return activity;
    }

    /**
     * Does what the system's download service does with the app's download: fetches its URI into
     * its destination, or fails it.
     */
    private static File systemDownload(Context context, boolean succeed) {
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // An unfiltered query returns every queued download; moveToFirst fails the test if the
        // activity queued none, and only the first row is used.
        Cursor cursor = downloads.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        DownloadManager.Request request = shadowOf(downloads).getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        cursor.close();
        File file = new File(shadowOf(request).getDestination().getPath());
        if (succeed) {
            // The request's URI is fetched over HTTP and copied to the destination the activity
            // chose; Files.copy fails if a file is already there.
            try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Total size and bytes so far are made equal so the download reads as complete; a
            // failed download leaves both unset.
            shadowOf(request).setTotalSize(file.length());
            shadowOf(request).setBytesSoFar(file.length());
        }
        // The status is set last, after the file is written, so whatever the activity reads on
        // success is already on disk.
        shadowOf(request).setStatus(succeed ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
        return file;
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws IOException {
        // Code 2 is above the app's 1, so the check offers an update.
        ServerTestRunner.server().setLatestVersion(2, "2.0");
        VersionActivity activity = checkForUpdate();
        assertNotNull(Screen.withText(activity.getWindow().getDecorView(), "当前版本：V1.0"));
        // The check answers asynchronously, so the test waits for the dialog instead of asserting
        // at once.
        Screen.waitFor(() -> inDialog("立即更新") != null);
        assertTrue(lastCheck().contains("\"versionCode\":1"));
        assertNotNull(inDialog("修复已知问题，提升举报体验。"));

        // the user lets the app install packages
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // With leave to install packages, this tap starts the download without any further
        // question.
        inDialog("立即更新").performClick();
        Screen.settle();
        assertNotNull(inDialog("正在下载新版本"));
        File apk = systemDownload(activity, true);
        Screen.waitFor(() -> inDialog("下载完成") != null);
        // The saved file name ends in the offered version code, here "_2.apk".
        assertTrue(apk.getName().endsWith("_2.apk"));
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("version.txt"));
        }

        // Once "下载完成" shows, the activity starts a view intent of the APK MIME type whose path is
        // external_files/Download followed by the downloaded file's name.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("/external_files/Download/" + apk.getName(), install.getData().getPath());
    }

    @Test
    public void theSameVersionIsTheNewest() {
        // The server still holds version 1, the same code the app reports, so the answer is that
        // it is up to date.
        VersionActivity activity = checkForUpdate();
        Screen.waitFor(() -> inDialog("当前已是最新版本") != null);
        assertNull(inDialog("立即更新"));
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // An up-to-date answer queues no download at all.
        assertEquals(0, downloads.query(new DownloadManager.Query()).getCount());
    }

    @Test
    public void aFailedDownloadShowsTheFailure() {
        ServerTestRunner.server().setLatestVersion(3, "3.0");
        VersionActivity activity = checkForUpdate();
        Screen.waitFor(() -> inDialog("立即更新") != null);
        // without leave to install packages the app asks again before it downloads
        inDialog("立即更新").performClick();
        Screen.settle();
        assertNotNull(inDialog("当前不是WiFi网络，下载将消耗流量，是否继续？"));
        inDialog("确定").performClick();
        Screen.settle();
        // Failing writes no file and sets only STATUS_FAILED.
        systemDownload(activity, false);
        Screen.waitFor(() -> inDialog("下载新版本失败，请稍后重试") != null);
        assertNotNull(inDialog("更新失败"));
        // No install intent follows a failed download.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theHomeTabChecksQuietly() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The count is taken before the home screen starts, so the wait below notices that
        // screen's own check whatever earlier tests sent.
        int checks = ServerTestRunner.server().received("app/version/find.do").size();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The warm-tips dialog is answered first, and only then does the test wait for the check.
        inDialog(home.getString(R.string.report_warm_tips_understand)).performClick();
        Screen.waitFor(() -> ServerTestRunner.server().received("app/version/find.do").size() > checks);
        // Settling lets the answer be handled; a quiet check shows neither the up-to-date dialog
        // nor the failure dialog.
        Screen.settle();
        assertNull(inDialog("当前已是最新版本"));
        assertNull(inDialog("检查更新失败"));

        // A new home screen started with a newer version on the server does show the update
        // dialog, even though the check is quiet otherwise.
        ServerTestRunner.server().setLatestVersion(2, "2.0");
        Robolectric.buildActivity(HomeActivity.class).setup();
        Screen.waitFor(() -> inDialog("立即更新") != null);
    }
}

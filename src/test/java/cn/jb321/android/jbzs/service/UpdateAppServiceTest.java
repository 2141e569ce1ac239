/*
 * Checks the app's self-update against the test server, whose latest version each test sets before
 * starting UpdateAppService with the self-update action. On mobile data, the update notification's
 * tap starts UpdateNormalAppService, which downloads the package, starts the installer and records
 * the download in DataPreferences. On Wi-Fi the download happens first, and the notification
 * already holds the install intent. A missing package ends in the download error notice, and the
 * installed version offers nothing. The After method restores the server's version to 1, "1.0" so
 * later tests see the shipped state.
 */
package cn.jb321.android.jbzs.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.constant.JBConstants;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.main.Received;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class UpdateAppServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountTheSdCard() {
        // Reports external storage as mounted before each test, so any storage-state check in the
        // update services sees a usable card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Back to the data file's latest version, which the other tests expect. */
    @After
    public void latestVersionAsShipped() {
        ServerTestRunner.server().setLatestVersion(1, "1.0");
    }

    /** The phone's networks, named as a device names them (Robolectric's have no names), the given one connected. */
    private void connect(int connectedType) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Both networks are registered and only the requested one is connected and active. The
        // services may tell Wi-Fi from mobile by either the active info or its type name.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean connected = type == connectedType;
            NetworkInfo network = ShadowNetworkInfo.newInstance(
                    connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            // Robolectric leaves type names unset, so "WIFI" or "MOBILE" is written into the
            // private field directly.
            ReflectionHelpers.setField(network, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(connectivity).setNetworkInfo(type, network);
            if (connected) {
                shadowOf(connectivity).setActiveNetworkInfo(network);
            }
        }
    }

    /** Runs the self-update check as the report poll starts it. */
    private void checkForUpdate() {
        // Creates the service and delivers one start command (flags 0, start id 1) carrying the
        // self-update action.
        Robolectric.buildService(UpdateAppService.class,
                new Intent(app, UpdateAppService.class).setAction(JBConstants.ACTION_UPDATE_APP_SELF)).create().startCommand(0, 1);
    }

    /** The update notification (ShowNotify's id 0) once it is shown. */
    private Notification updateNotification() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The check runs off the main thread, so this waits until notification id 0 is posted.
        Screen.waitFor(() -> shadowOf(notifications).getNotification(0) != null);
        return shadowOf(notifications).getNotification(0);
    }

    private String text(Notification notification) {
        // The notification uses custom RemoteViews, so they are inflated into a throwaway
        // FrameLayout to read the text view.
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notifi_tv))
                .getText().toString();
    }

    /** The installer may read the package as the app's FileProvider shares the file at the path. */
    public static void assertInstallerReads(Intent install, String path) {
        Application app = RuntimeEnvironment.getApplication();
        // The data URI must be the one the FileProvider with authority "<package>.fileprovider"
        // gives for the file. The read-grant flag must be set, or the installer could not open it.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", new File(path)), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private void assertTheServersPackageAt(String path) throws Exception {
        // Fetches the package straight from the server and compares every byte with the downloaded
        // file, so a partial or altered download fails.
        try (InputStream served = new URL(ServerTestRunner.server().baseUrl() + "files/12321_2.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(path).toPath()));
        }
    }

    @Test
    public void onMobileDataTheNotificationDownloadsTheNewVersionAndInstallsIt() throws Exception {
        connect(ConnectivityManager.TYPE_MOBILE);
        ServerTestRunner.server().setLatestVersion(2, "1.1");
        checkForUpdate();
        Notification offer = updateNotification();
        assertEquals("修复已知问题，提升举报体验。", text(offer));

        // tapping it starts the download service
        PendingIntent tap = offer.contentIntent;
        assertTrue(shadowOf(tap).isServiceIntent());
        // The tap's saved intent is run as a real start of the download service.
        Robolectric.buildService(UpdateNormalAppService.class, shadowOf(tap).getSavedIntent()).create().startCommand(0, 1);
        DataPreferences settings = DataPreferences.getInstance(app);
        // the service starts the installer, then records the download
        Screen.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null && !settings.getLOCALVERSION().isEmpty());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertInstallerReads(install, settings.getLOCALPATH());
        // Recorded as "1.1.0002" for the server's version 2, "1.1".
        assertEquals("1.1.0002", settings.getLOCALVERSION());
        assertTheServersPackageAt(settings.getLOCALPATH());
    }

    @Test
    public void aPackageTheServerLacksEndsInTheDownloadErrorNotice() {
        connect(ConnectivityManager.TYPE_MOBILE);
        ServerTestRunner.server().setLatestVersion(2, "1.1");
        checkForUpdate();
        Intent download = shadowOf(updateNotification().contentIntent).getSavedIntent();
        // Points the download at a file the server does not have, keeping the rest of the tap's
        // intent.
        download.putExtra("newapp_url", ServerTestRunner.server().baseUrl() + "files/12321_missing.apk");
        Robolectric.buildService(UpdateNormalAppService.class, download).create().startCommand(0, 1);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Screen.waitFor(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                app.getString(R.string.download_error).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        // A failed download leaves no recorded version.
        assertTrue(DataPreferences.getInstance(app).getLOCALVERSION().isEmpty());
    }

    @Test
    public void onWifiTheNewVersionDownloadsAtOnceAndTheNotificationInstallsIt() throws Exception {
        connect(ConnectivityManager.TYPE_WIFI);
        ServerTestRunner.server().setLatestVersion(2, "1.1");
        checkForUpdate();
        Notification ready = updateNotification();
        assertEquals("修复已知问题，提升举报体验。", text(ready));
        // On Wi-Fi the notification's intent is already the installer view, not the download
        // service, and the package is on disk before the notification shows.
        Intent install = shadowOf(ready.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        DataPreferences settings = DataPreferences.getInstance(app);
        assertInstallerReads(install, settings.getLOCALPATH());
        assertEquals("1.1.0002", settings.getLOCALVERSION());
        assertTheServersPackageAt(settings.getLOCALPATH());
    }

    @Test
    public void theInstalledVersionOffersNothing() {
        connect(ConnectivityManager.TYPE_WIFI);
        ServerTestRunner.server().setLatestVersion(1, "1.0");
        int asked = Received.count("jbzs/version.do");
        checkForUpdate();
        // Waits for a new version request so the check has surely run, then settles, so the empty
        // notification list and empty path are final.
        Screen.waitFor(() -> Received.count("jbzs/version.do") > asked);
        Screen.settle();
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertEquals("", DataPreferences.getInstance(app).getLOCALPATH());
    }
}

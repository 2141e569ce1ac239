/*
 * Tests MainServer's scheduled upload of apps queued by an app report. Before each test, a fake 3
 * MB installed app is queued through UploadHelper and the upload count is taken. Each test then
 * opens the home screen, which starts the service. startService takes the service's periodic task
 * off its executor, so the test either runs it by hand or learns that none was scheduled. The
 * upload only happens with storage permission and on Wi-Fi.
 */
package cn.jb321.android.jbzs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.storage.SpHelper;

import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.app.upload.UploadHelper;
import cn.jb321.android.jbzs.main.app.upload.UploadRecordStore;
import cn.jb321.android.jbzs.main.home.ui.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class MainServerTest {

    /**
     * The fake app's package, which the uploaded chunks must carry.
     */
    private static final String PACKAGE = "com.example.badapp";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built by startService and destroyed after each test. It stays null if a test never got that
     * far.
     */
    private ServiceController<MainServer> service;
    /**
     * Uploads already received after queueing, so later counts measure only the service's own
     * uploads.
     */
    private int uploads;

    @Before
    public void queueTheReportedApp() throws IOException {
        // an installed app of 3 MB (two chunks), queued as a successful app report queues it
        File apk = new File(app.getCacheDir(), "badapp.apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // Creates a file of 3 * 1024 * 1024 = 3,145,728 bytes without writing any data. It
            // must arrive as two chunks.
            file.setLength(3 * 1024 * 1024);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        // sourceDir points at the fake file, so the upload reads its bytes from there.
        info.applicationInfo.sourceDir = apk.getPath();
        // Installs the fake package in the shadow package manager, so the app report finds it.
        shadowOf(app.getPackageManager()).installPackage(info);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Queues the app as a successful report does. The test then expects one queued record.
        UploadHelper.uploadInstalledApp(activity, PACKAGE, "坏应用");
        uploads = ServerTestRunner.server().received("app/report/imgUpload.do").size();
    }

    @After
    public void stopTheService() {
        if (service != null) {
            service.destroy();
        }
    }

    private static void onNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected network of the given type the active one, Wi-Fi or mobile.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The service as the home starts it; its upload task, taken off its timer. */
    private RunnableScheduledFuture<?> startService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainServer.class.getName(), started.getComponent().getClassName());
        // Builds the service from the intent the home screen started, and delivers it with flags 0
        // and start id 1.
        service = Robolectric.buildService(MainServer.class, started).create().startCommand(0, 1);
        ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) service.get().executor;
        // An empty queue means the service scheduled nothing. null is returned for that.
        if (executor.getQueue().isEmpty()) {
            return null;
        }
        RunnableScheduledFuture<?> task = (RunnableScheduledFuture<?>) executor.getQueue().peek();
        // Removing the task stops the real timer from ever running it. The test alone decides when
        // it runs.
        executor.remove(task);
        return task;
    }

    /** The launcher of a user who has understood the warm reminder before: the report tab starts the service. */
    private static void startHome() {
        // With the reminder marked as understood, the home screen skips it, and its report tab
        // starts the service.
        SpHelper.getInstance().putBoolean("is_warm_reminder", false);
        Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @Test
    public void aQueuedAppIsUploadedInChunksWhenTheTaskRuns() throws JSONException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        onNetwork(ConnectivityManager.TYPE_WIFI);
        startHome();
        RunnableScheduledFuture<?> task = startService();
        // first run after 30 s, then every 120 s
        assertEquals(30, task.getDelay(TimeUnit.SECONDS), 1);
        assertTrue(task.isPeriodic());

        ((ScheduledThreadPoolExecutor) service.get().executor).execute(task);
        Screen.waitFor(() -> new UploadRecordStore(app).getRecords().isEmpty());
        List<?> received = ServerTestRunner.server().received("app/report/imgUpload.do");
        // Two new uploads, one per chunk. The last has zero-based index 1 of 2 and carries the
        // full file size.
        assertEquals(uploads + 2, received.size());
        JSONObject last = new JSONObject(received.get(received.size() - 1).toString());
        assertEquals(PACKAGE, last.getString("packageName"));
        assertEquals(1, last.getInt("chunkIndex"));
        assertEquals(2, last.getInt("chunkCount"));
        assertEquals(3 * 1024 * 1024, last.getLong("fileSize"));
    }

    @Test
    public void nothingIsUploadedWithoutStorageOrOnAMeteredNetwork() {
        // without the storage permission nothing is scheduled
        startHome();
        // Without storage permission nothing is queued on the executor. The service is destroyed,
        // so the next start builds a new one.
        assertEquals(null, startService());
        service.destroy();

        // on mobile data the task leaves the queue as it is
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        startHome();
        // Runs the task on the test thread. On mobile data it keeps its one record and uploads
        // nothing.
        startService().run();
        assertEquals(1, new UploadRecordStore(app).getRecords().size());
        assertEquals(uploads, ServerTestRunner.server().received("app/report/imgUpload.do").size());
    }
}

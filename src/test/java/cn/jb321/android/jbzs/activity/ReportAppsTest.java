/*
 * Drives the app-report screen in Robolectric against the test report server. install() registers
 * fake user apps with the shadow package manager, and apps() waits until the screen's list has
 * loaded. The tests then tap rows and dialog buttons and read the requests the server received
 * through Received. The first test follows one report from choosing an app and a reason, through
 * the server request and the toast, to the app leaving the list and appearing on the my-report
 * screen. The second checks that a package-removed broadcast drops an app from a list that is
 * already open. Each test installs its apps before MainActivity is built.
 */
package cn.jb321.android.jbzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.ListView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.Received;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class ReportAppsTest {

    /**
     * Every helper and test uses the one application Robolectric created for the test, so the
     * package manager, cache dir and broadcasts all belong to it.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a user app: its apk file, label, version and signature. */
    private static void install(String pkg, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.1";
        info.lastUpdateTime = System.currentTimeMillis();
        // The text given to this signature is the value the first test later expects in the
        // report's sign field.
        info.signatures = new Signature[] {new Signature("30820122")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // A real file is written under the cache dir and its path is set as sourceDir, so code
        // that reads the apk finds one. The file's content is just the bytes of the package name.
        File apk = new File(app().getCacheDir(), pkg + ".apk");
        Files.write(apk.toPath(), pkg.getBytes());
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    private static ListView apps(ReportApps screen) {
        ListView list = screen.findViewById(android.R.id.list);
        // The list loads asynchronously. The wait ends once an adapter is set or the empty view is
        // shown, and settle then lets pending UI work run so the rows exist before they are read.
        Screen.waitFor(() -> list.getAdapter() != null || screen.findViewById(R.id.empty).isShown());
        Screen.settle();
        return list;
    }

    @Test
    public void anAppReportedWithItsReason() throws Exception {
        install("com.example.cheat", "扣费神器");
        install("com.example.notes", "记事本");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReportApps screen = MarkNumberActivityTest.open(main, R.id.report_app, ReportApps.class);
        ListView list = apps(screen);
        List<String> shown = Screen.texts(list);
        assertTrue(shown.contains("扣费神器"));
        assertTrue(shown.contains("记事本"));
        // The app's own label must not be among the apps offered for reporting.
        assertFalse(shown.contains(screen.getString(R.string.app_name)));

        // Row order is not fixed, so the row to tap comes from the order of the two labels shown.
        // If the first app's label comes before the second's it is row 0, otherwise row 1.
        int row = shown.indexOf("扣费神器") < shown.indexOf("记事本") ? 0 : 1;
        shadowOf(list).performItemClick(row);
        Dialog reasons = ShadowDialog.getLatestDialog();
        Screen.settle();
        // Item 1 of the reason dialog's list is the reason that is expected below as the descr
        // field.
        shadowOf((ListView) reasons.findViewById(R.id.list)).performItemClick(1);
        Screen.withText(reasons.getWindow().getDecorView(), "确定").performClick();

        // The request is matched on its pkg field. This keeps any request for the other installed
        // app from being picked up.
        JsonObject sent = Received.waitFor("jbzs/report/app.do", "pkg", "com.example.cheat");
        assertEquals("扣费神器", sent.get("name").getAsString());
        assertEquals("窃取隐私", sent.get("descr").getAsString());
        assertEquals("2.1", sent.get("vcode").getAsString());
        assertEquals("30820122", sent.get("sign").getAsString());
        // Only the md5 field's length is checked: 32 characters, the length of a hex MD5 digest.
        assertEquals(32, sent.get("md5").getAsString().length());
        // The already-reported toast marks the end of the submit. Only after it shows is the list
        // checked for the reported app's removal.
        Screen.waitFor(() -> screen.getString(R.string.already_rec).equals(ShadowToast.getTextOfLatestToast()));
        Screen.settle();
        assertFalse(Screen.texts(list).contains("扣费神器"));

        MyReportActivity mine = MarkNumberActivityTest.open(screen, R.id.my_report, MyReportActivity.class);
        Screen.settle();
        shown = Screen.texts(mine.getWindow().getDecorView());
        // The count entry joins the app label string, a newline and a count of one.
        assertTrue(shown.contains(mine.getString(R.string.app) + "\n1条"));
        assertTrue(shown.contains("扣费神器"));
        // a reported app is not offered again
        shown = Screen.texts(apps(MarkNumberActivityTest.open(main, R.id.report_app, ReportApps.class)));
        assertFalse(shown.contains("扣费神器"));
        assertTrue(shown.contains("记事本"));
    }

    @Test
    public void anAppUninstalledWhileListedLeavesTheList() throws Exception {
        install("com.example.cheat", "扣费神器");
        install("com.example.notes", "记事本");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = apps(MarkNumberActivityTest.open(main, R.id.report_app, ReportApps.class));

        // The package is deleted before the broadcast, so anything that reloads on receiving the
        // broadcast no longer finds it.
        shadowOf(app().getPackageManager()).deletePackage("com.example.notes");
        // The package: URI carries the removed package's name as the broadcast's data.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        Screen.settle();
        List<String> shown = Screen.texts(list);
        assertFalse(shown.contains("记事本"));
        assertTrue(shown.contains("扣费神器"));
    }
}

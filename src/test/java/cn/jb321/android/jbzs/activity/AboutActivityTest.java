/*
 * Drives the About screen and the older home against the test server of ServerTestRunner. When the
 * update check finds a newer version, UpdateNormalAppService is started; its run is replayed here
 * to store the package and open the system installer. A download already recorded in
 * DataPreferences is offered by the home's dialog, and the latest version gets only a toast. It
 * also checks that the push switch is written to DataPreferences and read back by a fresh About
 * screen, and that the processing page opens from About.
 */
package cn.jb321.android.jbzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.service.UpdateAppServiceTest;
import cn.jb321.android.jbzs.service.UpdateNormalAppService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class AboutActivityTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call builds a new MainActivity and goes to About through the tile helper of
     * MarkNumberActivityTest, so every call gives a fresh screen that reads the stored settings
     * anew.
     */
    static AboutActivity about() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return MarkNumberActivityTest.open(main, R.id.about, AboutActivity.class);
    }

    /** The next service the app started whose class is the given one. */
    private static Intent startedService(Class<?> service) {
        // Pops started services off the application's queue and drops those of other classes; it
        // returns null once the queue is empty, so a caller inside waitFor simply retries until
        // the wanted service has been started.
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (next != null && !next.getComponent().getClassName().equals(service.getName()));
        return next;
    }

    @Test
    public void anUpdateFoundIsDownloadedAndOfferedToInstall() throws Exception {
        // External storage is mounted first because the downloaded package is expected under the
        // external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The server reports version code 2, named 1.1, for this test only; the finally block puts
        // back 1 and 1.0 so later tests see no update.
        ServerTestRunner.server().setLatestVersion(2, "1.1");
        try {
            AboutActivity about = about();
            assertTrue(Screen.texts(about.getWindow().getDecorView()).contains("当前版本：1.0"));
            about.findViewById(R.id.about_dangqianbanben).performClick();
            Screen.waitFor(() -> Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "版本更新") != null);
            Dialog update = ShadowDialog.getLatestDialog();
            Screen.withText(update.getWindow().getDecorView(), about.getString(R.string.yes)).performClick();

            // A one-element array lets the waitFor lambda keep the intent it found, since a lambda
            // cannot assign a local variable.
            Intent[] download = new Intent[1];
            Screen.waitFor(() -> (download[0] = startedService(UpdateNormalAppService.class)) != null);
            // The version extra joins the name and a four-digit code: 1.1 and 2 give "1.1.0002".
            assertEquals("1.1.0002", download[0].getStringExtra("version"));
            // The intent service is run by hand on the test thread; its handleIntent must leave
            // the path and version in DataPreferences and start the installer, which the asserts
            // below read.
            Robolectric.buildIntentService(UpdateNormalAppService.class, download[0]).create().handleIntent();
            DataPreferences df = DataPreferences.getInstance(app());
            File apk = new File(df.getLOCALPATH());
            assertEquals(new File(Environment.getExternalStorageDirectory(), "jbzs/jbzs.apk"), apk);
            assertTrue(apk.length() > 0);
            assertEquals("1.1.0002", df.getLOCALVERSION());
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            UpdateAppServiceTest.assertInstallerReads(install, apk.getPath());
        } finally {
            ServerTestRunner.server().setLatestVersion(1, "1.0");
        }
    }

    @Test
    public void theOlderHomeOffersADownloadedUpdateToInstall() throws Exception {
        // Seeds the package file and the preferences as a finished download leaves them, before
        // MainActivity is built, so its update dialog is up right after setup.
        File apk = new File(Environment.getExternalStorageDirectory(), "jbzs/jbzs.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "the package of 1.1".getBytes(StandardCharsets.UTF_8));
        DataPreferences df = DataPreferences.getInstance(app());
        df.setLOCALPATH(apk.getPath());
        df.setLOCALVERSION("1.1.0002");
        df.setUPDATITLE("版本更新");
        df.setUPDATECONTENT("修复已知问题，提升举报体验。");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // withText compares the whole text, so the trailing space in the button label must match.
        Screen.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更新 ");
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        UpdateAppServiceTest.assertInstallerReads(install, apk.getPath());
    }

    @Test
    public void theLatestVersionNeedsNoUpdate() {
        // Sets 1 and 1.0 itself, so the result does not depend on another test's finally block
        // having run.
        ServerTestRunner.server().setLatestVersion(1, "1.0");
        AboutActivity about = about();
        about.findViewById(R.id.about_dangqianbanben).performClick();
        Screen.waitFor(() -> "已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Every shown dialog is searched, not only the latest, so an update dialog behind another
        // one would still fail the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull(Screen.withText(shown.getWindow().getDecorView(), "版本更新"));
        }
    }

    @Test
    public void thePushSwitchIsKept() {
        AboutActivity about = about();
        CheckBox push = about.findViewById(R.id.cswitch);
        // Push is expected on in fresh preferences.
        assertTrue(push.isChecked());
        about.findViewById(R.id.about_tuisongshez).performClick();
        assertFalse(push.isChecked());
        assertFalse(DataPreferences.getInstance(app()).getPhusEnabled());
        // A second About screen built from scratch shows the stored off state, so the value comes
        // from preferences and not from the first screen's view.
        assertFalse(((CheckBox) about().findViewById(R.id.cswitch)).isChecked());
        about.findViewById(R.id.about_tuisongshez).performClick();
        // The second tap turns push on again in the stored settings.
        assertTrue(DataPreferences.getInstance(app()).getPhusEnabled());
    }

    @Test
    public void theProcessIsExplained() {
        AboutChuliLiucActivity process = MarkNumberActivityTest.open(about(), R.id.about_chuliliucheng, AboutChuliLiucActivity.class);
        // Index 1 is the second shown text in layout order; it must mention the handled state.
        assertTrue(Screen.texts(process.getWindow().getDecorView()).get(1).contains("已处理"));
    }
}

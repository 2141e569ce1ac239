/*
 * Static helpers shared by the app report tests. install registers a user app with Robolectric's
 * package manager, backed by a real file whose size and MD5 can be checked. row and markedReported
 * read the app list, and dialog, fill, tapItem and submit drive the ReportDialog that is showing.
 * The helpers wait through Screen for lists and grids that load in the background, so callers can
 * use them right after an activity starts. fill and submit take the dialog that dialog() returns.
 */
package cn.jb321.android.jbzs.main.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.dialog.ReportDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the app report screens: the apps of the phone, the list and the report dialog. */
public final class AppReportSteps {
    private AppReportSteps() {
    }

    /** Installs a user app (not a system one) whose APK is a file on the phone; returns that file. */
    public static File install(String packageName, String label, String version) throws IOException {
        // The file sits in the cache directory under the package name, so installing the same
        // package twice overwrites it; its bytes are a short text, enough for a known size and
        // MD5.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(("the package of " + packageName).getBytes(StandardCharsets.UTF_8));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.firstInstallTime = System.currentTimeMillis();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // sourceDir and publicSourceDir both point at the file, so whichever path the app reads
        // for the APK finds it.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return apk;
    }

    /** The row of the app in the list, once the list has loaded. */
    public static View row(RecyclerView list, String label) {
        // The wait lets the adapter bind its rows; only bound children are searched afterwards, so
        // a row that is not bound fails with an AssertionError.
        Screen.waitFor(() -> Screen.withText(list, label) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screen.withText(list.getChildAt(i), label) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Whether the row shows the "reported" mark. */
    public static boolean markedReported(View row) {
        // Only VISIBLE counts as marked; both GONE and INVISIBLE read as not reported.
        return row.findViewById(R.id.app_report_mark).getVisibility() == View.VISIBLE;
    }

    /** The report dialog that is showing. */
    public static Dialog dialog() {
        // The latest dialog is not always the report dialog, so all shown dialogs are searched for
        // a main.dialog ReportDialog that is still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ReportDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError("no report dialog");
    }

    /** Fills the dialog: a source (null for none), a reason tab and a reason in it (null for none), the text. */
    public static void fill(Dialog dialog, String source, String tab, String reason, String text) {
        View root = dialog.getWindow().getDecorView();
        View guide = root.findViewById(R.id.layoutGuide);
        // The guide is tapped only while it is visible, so fill works whether or not the dialog
        // shows it.
        if (guide.getVisibility() == View.VISIBLE) {
            guide.performClick();
        }
        if (source != null) {
            tapItem(root, source);
        }
        if (tab != null) {
            // Tapping a tab loads that tab's reasons, so the step settles before the reason is
            // tapped.
            Screen.withText(root, tab).performClick();
            Screen.settle();
            tapItem(root, reason);
        }
        ((EditText) root.findViewById(R.id.edContent)).setText(text);
    }

    /** Taps the grid item with the text (its row view takes the tap). */
    public static void tapItem(View root, String text) {
        // Grid items load after the dialog opens, so the step waits for the text before tapping
        // its parent.
        Screen.waitFor(() -> Screen.withText(root, text) != null);
        ((View) Screen.withText(root, text).getParent()).performClick();
    }

    public static void submit(Dialog dialog) {
        // The dialog checks its choices on this click; a refusal leaves it showing and raises a
        // toast instead of sending anything.
        dialog.getWindow().getDecorView().findViewById(R.id.tvReport).performClick();
    }
}

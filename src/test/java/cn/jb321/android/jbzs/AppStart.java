/*
 * Starts the app as a launcher would, inside Robolectric, and records each screen. The test first
 * resolves the manifest's launcher activity and runs it through create, start and resume. It then
 * lets the background threads and the main looper settle. show prints the visible texts of the
 * activity and of any showing dialog, and saves both as PNGs. If the dialog is the
 * WarmReminderDialog, the test taps its accept text, settles again and records the next screen as
 * home.
 */
package cn.jb321.android.jbzs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import com.ax.main.view.WarmReminderDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ServerTestRunner;

/**
 * The start: the app as a user starts it, under Robolectric, with the report server beside it. Opens the
 * manifest's launcher, prints what the screen shows and saves it as target/screen-start.png (and a
 * dialog on it as target/screen-start-dialog.png); on a first run that is the warm reminder, which it
 * then accepts, to show the home as target/screen-home.png. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(ServerTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This requires a launcher entry in the manifest. The component's class name is then
        // loaded and must be an Activity subclass.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        Screen.settle();

        System.out.println("== " + type.getName() + " (report server " + ServerTestRunner.server().baseUrl() + ")");
        Dialog reminder = show(activity, "start");
        if (reminder instanceof WarmReminderDialog) {
            // The button is found by its string resource text. If that text is not visible,
            // withText returns null and the click fails.
            Screen.withText(reminder.getWindow().getDecorView(), activity.getString(R.string.report_warm_tips_understand)).performClick();
            Screen.settle();
            show(activity, "home");
        }
    }

    /** Prints and saves the screen and the dialog showing on it; returns that dialog. */
    private static Dialog show(Activity activity, String name) throws IOException {
        System.out.println("-- " + name);
        print(activity.getWindow().getDecorView());
        save(activity.getWindow().getDecorView(), "target/screen-" + name + ".png");
        Dialog showing = null;
        // The loop keeps the last dialog in the list that is still showing, so earlier dismissed
        // dialogs are ignored.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing = dialog;
            }
        }
        if (showing != null) {
            System.out.println("-- " + name + ", dialog " + showing.getClass().getName());
            print(showing.getWindow().getDecorView());
            save(showing.getWindow().getDecorView(), "target/screen-" + name + "-dialog.png");
        }
        return showing;
    }

    private static void print(View root) {
        for (String text : Screen.texts(root)) {
            System.out.println("  " + text);
        }
    }

    private static void save(View root, String file) throws IOException {
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // gets a 1 × 1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and its target folder must already exist
        // for the file to be opened.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (saved " + file + ")");
    }
}

/*
 * Opens a report screen the way a user reaches it from the home activity. It builds HomeActivity,
 * dismisses the warm reminder dialog if one is showing, taps the entry view, and builds the
 * activity the tap started from its intent. If the tap started a different screen, it fails with
 * that screen's class name, so callers always get the type they asked for.
 */
package cn.jb321.android.jbzs.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.home.ui.HomeActivity;

import com.ax.main.view.WarmReminderDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The report entries of the home tab, as a user taps them after starting the app. */
public final class HomeEntries {
    private HomeEntries() {
    }

    /** Starts the app, accepts the warm reminder, taps the entry and opens the screen it starts. */
    public static <T extends Activity> T open(int entry, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Only a showing WarmReminderDialog is answered, and only the first one. If none is
        // showing, the tap goes straight to the entry.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof WarmReminderDialog && dialog.isShowing()) {
                Screen.withText(dialog.getWindow().getDecorView(), home.getString(R.string.report_warm_tips_understand)).performClick();
                break;
            }
        }
        home.findViewById(entry).performClick();
        // The intent comes from the shadow, since Robolectric records activity starts instead of
        // launching them.
        Intent started = shadowOf(home).getNextStartedActivity();
        if (!screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("the entry opened " + started.getComponent().getClassName());
        }
        // The screen is built from the exact intent home started, so any extras it carries reach
        // the screen.
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}

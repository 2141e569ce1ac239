package cn.jb321.android.jbzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ax.bu.components.view.LoadingDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests do on a screen: let the app's threads and the main looper run, find views by their text. */
public final class Screen {
    private Screen() {
    }

    /** Runs the main looper (and its clock) while the app's network threads answer, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /**
     * Closes the screen as a user leaving it does, then runs what is left on the main looper; fails on a
     * crash there or on a toast from the closed screen.
     */
    public static void leave(ActivityController<?> screen) {
        int toasts = ShadowToast.shownToastCount();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        main.setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Lets the main looper and the app's threads run for a while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The shown view whose text is the given one, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with the text and lets the screen follow (bindings, lists). */
    public static void click(View root, String text) {
        withText(root, text).performClick();
        waitFor(() -> true);
    }

    /** A type in one of a dialog's grids (the grid row takes the tap). */
    public static void pick(View root, String title) {
        waitFor(() -> withText(root, title) != null);
        ((View) withText(root, title).getParent()).performClick();
        waitFor(() -> true);
    }

    /** Whether a screen's loading dialog is showing. */
    public static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

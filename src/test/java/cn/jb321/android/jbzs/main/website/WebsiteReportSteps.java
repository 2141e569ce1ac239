/*
 * Helpers that drive a website report form the way a user would, through the root view of either
 * the screen or the tab. Tests call them in form order: openPage, capture, chooseType,
 * typePictureCode and submit, then assertUploadedPicture on the report the test server received.
 * capture needs the activity that started the capture screen for a result, because the capture's
 * answer is fed back to that activity. Each step either settles or waits, so the next step sees
 * the form already updated.
 */
package cn.jb321.android.jbzs.main.website;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.website.sheet.CaptureResultActivityOther;
import cn.jb321.android.jbzs.main.website.sheet.ScreenCaptureActivityOther;
import cn.jb321.android.jbzs.util.PictureStorage;
import cn.jb321.android.jbzs.view.VerifyCode;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a user does on a website report form (the screen or the tab): open a page, capture a region
 * of it, save the capture, choose a type, type the picture code and submit. The WebView is
 * Robolectric's: it renders nothing and reports each page as loaded.
 */
public final class WebsiteReportSteps {
    /**
     * Holds only static steps, so it is never instantiated.
     */
    private WebsiteReportSteps() {
    }

    /** Types the address and taps "visit"; the page then loads. */
    public static void openPage(View root, String address) {
        // When the guide layer is visible it is tapped first, so the form is past its guide before
        // the address is typed. A hidden guide is left alone.
        View guide = root.findViewById(R.id.layoutGuide);
        if (guide.getVisibility() == View.VISIBLE) {
            guide.performClick();
        }
        ((EditText) root.findViewById(R.id.edWebsite)).setText(address);
        // Runs the WebViewClient's page-started and page-finished callbacks held by the shadow
        // WebView. The shadow loads nothing by itself, so without this the form would never see a
        // loaded page.
        shadowOf((WebView) root.findViewById(R.id.webView)).performSuccessfulPageLoadClientCallbacks();
        root.findViewById(R.id.tvEntry).performClick();
        Screen.settle();
    }

    /**
     * Taps "capture", drags a rectangle on the capture screen, and saves the result on the result
     * screen; returns the screen the capture showed.
     */
    public static CaptureResultActivityOther capture(Activity host, View root) {
        // "Capture" must start the capture screen for a result from host. The shadow records that
        // intent, and the next line reads it back.
        root.findViewById(R.id.tvSheet).performClick();
        // Fails here unless the next activity started for a result is the capture screen.
        ShadowActivity.IntentForResult overlay = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ScreenCaptureActivityOther.class.getName(), overlay.intent.getComponent().getClassName());
        // Builds the capture screen from the very intent the form sent, so it gets the same
        // extras.
        ScreenCaptureActivityOther capture = Robolectric.buildActivity(ScreenCaptureActivityOther.class, overlay.intent).setup().get();
        View mark = capture.findViewById(R.id.markview);
        // All three events share t as their down time, and their event times run t, t+50 and t+100
        // ms, as one gesture requires.
        long t = SystemClock.uptimeMillis();
        // The drag goes down at (20, 60), moves through (150, 200) and lifts at (300, 400).
        mark.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 60, 0));
        mark.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 200, 0));
        mark.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 400, 0));
        // Passes the capture screen's result code and data back to host as the answer to the
        // original request. The request is matched by its intent.
        shadowOf(host).receiveResult(overlay.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        // After the answer, host starts the result screen with a plain start, not for a result.
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureResultActivityOther.class.getName(), shown.getComponent().getClassName());
        CaptureResultActivityOther result = Robolectric.buildActivity(CaptureResultActivityOther.class, shown).setup().get();
        // "Finish" is the result screen's save. The settle afterwards lets the saved capture reach
        // the form before the caller goes on.
        result.findViewById(R.id.finish).performClick();
        Screen.settle();
        return result;
    }

    /** Picks a website type. */
    public static void chooseType(View root, String type) {
        // The type labels may appear only after a load, so this waits for one with this text. It
        // then taps the label's parent, the row holding it.
        Screen.waitFor(() -> Screen.withText(root, type) != null);
        ((View) Screen.withText(root, type).getParent()).performClick();
    }

    /** Types the code the picture beside the field shows. */
    public static void typePictureCode(View root) {
        // The picture only draws its code. The value is read from its field named "code" by
        // reflection and typed exactly, so the code check passes.
        VerifyCode picture = root.findViewById(R.id.verifyCodeView);
        ((EditText) root.findViewById(R.id.edCode)).setText((String) ReflectionHelpers.getField(picture, "code"));
    }

    /**
     * Taps "save" and returns at once. Callers wait for the toast, the dialog or the server
     * request themselves.
     */
    public static void submit(View root) {
        root.findViewById(R.id.tvSave).performClick();
    }

    /** The picture the report sent is the one the capture saved (12321.png), byte for byte. */
    public static void assertUploadedPicture(Activity activity, JsonObject report) throws IOException {
        // The capture was saved as 12321.png, and PictureStorage resolves that name to the stored
        // file.
        byte[] saved = Files.readAllBytes(PictureStorage.findPicture(activity, "12321.png").toPath());
        // The report's "imgs" holds the address of the uploaded picture, which is fetched from
        // there. try-with-resources closes the stream even when the assertion fails.
        try (InputStream uploaded = new URL(report.get("imgs").getAsString()).openStream()) {
            assertArrayEquals(saved, uploaded.readAllBytes());
        }
    }
}

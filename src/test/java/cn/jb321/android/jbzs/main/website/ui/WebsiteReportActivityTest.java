/*
 * Drives the website report screen through the WebsiteReportSteps helpers: open a page, capture
 * and save a screenshot, choose a type, type the picture code, submit. Each test then checks what
 * the test server recorded under Received at the web report and image upload paths, along with the
 * screen's toasts and dialogs. Submission is checked end to end, including the uploaded picture
 * and the done dialog that empties the form. Other tests cover a save that cannot be written, a
 * refused address, a type choice that does not carry over to the next report, a shared text
 * opening the screen, and the order in which missing steps are asked for.
 */
package cn.jb321.android.jbzs.main.website.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.HomeEntries;
import cn.jb321.android.jbzs.main.Received;
import cn.jb321.android.jbzs.main.report.dialog.ReportDialog;
import cn.jb321.android.jbzs.main.website.WebsiteReportSteps;
import cn.jb321.android.jbzs.main.website.sheet.CaptureResultActivityOther;
import cn.jb321.android.jbzs.util.PictureStorage;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class WebsiteReportActivityTest {

    @Before
    public void allowStorage() {
        // the capture asks for storage first; the user allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aReportWithAScreenshotReachesTheServerWithTheUploadedPicture() throws Exception {
        // Opened through the home screen's footer entry, so the entry is checked to lead here.
        WebsiteReportActivity activity = HomeEntries.open(R.id.footerLayout, WebsiteReportActivity.class);
        View root = activity.getWindow().getDecorView();
        WebsiteReportSteps.openPage(root, "casino.example.com");
        assertEquals("http://casino.example.com", shadowOf((WebView) root.findViewById(R.id.webView)).getLastLoadedUrl());
        WebsiteReportSteps.capture(activity, root);

        // the preview shows the saved capture
        root.findViewById(R.id.tvSign).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof ReportDialog && preview.isShowing());
        // The preview's icon must hold a real bitmap, meaning the saved capture was decoded and
        // not left blank.
        assertNotNull(((BitmapDrawable) ((ImageView) preview.findViewById(R.id.icon)).getDrawable()).getBitmap());
        Screen.withText(preview.getWindow().getDecorView(), activity.getString(R.string.text_close)).performClick();
        assertFalse(preview.isShowing());

        WebsiteReportSteps.chooseType(root, "网络赌博");
        ((EditText) root.findViewById(R.id.edContent)).setText("在线赌场");
        WebsiteReportSteps.typePictureCode(root);
        WebsiteReportSteps.submit(root);

        // Waits for the report whose url field equals the loaded address. 120 is the type code
        // expected for the gambling pick.
        JsonObject report = Received.waitFor("app/report/web.do", "url", "http://casino.example.com");
        assertEquals(120, report.get("reportType").getAsInt());
        assertEquals("在线赌场", report.get("content").getAsString());
        WebsiteReportSteps.assertUploadedPicture(activity, report);

        // the done dialog; the form is empty again
        Screen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        // After success the address field is emptied, ready for another report, and the exit
        // button in the done dialog finishes the screen.
        assertEquals("", ((EditText) root.findViewById(R.id.edWebsite)).getText().toString());
        Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.exit_title)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCaptureThatCannotBeSavedIsNotToldAsSaved() throws Exception {
        WebsiteReportActivity activity = Robolectric.buildActivity(WebsiteReportActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        WebsiteReportSteps.openPage(root, "shop.example.com");
        CaptureResultActivityOther saved = WebsiteReportSteps.capture(activity, root);
        // The first save succeeds and says so; its file is then reused below.
        assertEquals(activity.getString(R.string.image_save_success), ShadowToast.getTextOfLatestToast());

        // a folder stands where the picture is written, so the next save fails
        File picture = PictureStorage.findPicture(activity, "12321.png");
        // The picture is copied into the cache first, because deleting it to make room for the
        // folder would otherwise lose the capture the second save needs.
        File shot = new File(activity.getCacheDir(), "shot.png");
        Files.copy(picture.toPath(), shot.toPath());
        assertTrue(picture.delete() && picture.mkdir());
        // The same result screen is rebuilt from the first one's intent, only pointing "path" at
        // the copy, so saving writes to the blocked location.
        CaptureResultActivityOther again = Robolectric.buildActivity(CaptureResultActivityOther.class,
                new Intent(saved.getIntent()).putExtra("path", shot.getPath())).setup().get();
        again.findViewById(R.id.finish).performClick();
        assertEquals(activity.getString(R.string.capture_pic_error_retry), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAddressTheServerRefusesShowsTheUrlErrorAndIsNotKept() throws Exception {
        // Counts recorded reports beforehand, so the later check shows the refused address added
        // none.
        int reports = Received.count("app/report/web.do");
        WebsiteReportActivity activity = Robolectric.buildActivity(WebsiteReportActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // A malformed address with a double dot and a space, which the server rejects.
        WebsiteReportSteps.openPage(root, "shop..example com");
        WebsiteReportSteps.capture(activity, root);
        WebsiteReportSteps.chooseType(root, "仿冒网站");
        WebsiteReportSteps.typePictureCode(root);
        WebsiteReportSteps.submit(root);

        Screen.waitFor(() -> activity.getString(R.string.url_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reports, Received.count("app/report/web.do"));
        // No done dialog appears, so a refusal is shown only as the url error toast.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog);
    }

    @Test
    public void theNextReportAsksForItsOwnType() throws Exception {
        WebsiteReportActivity activity = Robolectric.buildActivity(WebsiteReportActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        WebsiteReportSteps.openPage(root, "casino.example.com");
        WebsiteReportSteps.capture(activity, root);
        WebsiteReportSteps.chooseType(root, "网络赌博");
        WebsiteReportSteps.typePictureCode(root);
        WebsiteReportSteps.submit(root);
        Screen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        // Counted after the first report succeeded, so any increase would come from the second
        // submit.
        int reports = Received.count("app/report/web.do");

        // the user stays for another report and picks no type
        ShadowDialog.getLatestDialog().cancel();
        WebsiteReportSteps.openPage(root, "lottery.example.com");
        WebsiteReportSteps.capture(activity, root);
        WebsiteReportSteps.typePictureCode(root);
        WebsiteReportSteps.submit(root);
        // The first report's type is not carried over, so the second submit stops at the type
        // requirement and sends nothing.
        assertEquals(activity.getString(R.string.requirement_choice), ShadowToast.getTextOfLatestToast());
        assertEquals(reports, Received.count("app/report/web.do"));
    }

    @Test
    public void aTextSharedFromAnotherAppOpensTheScreenWithItsUrl() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "这个网站骗钱 https://fake-bank.example.com/login ");
        List<ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(share, 0);
        // Exactly one activity answers a plain-text share, and it is this screen.
        assertEquals(1, targets.size());
        assertEquals(WebsiteReportActivity.class.getName(), targets.get(0).activityInfo.name);

        share.setClassName(RuntimeEnvironment.getApplication(), targets.get(0).activityInfo.name);
        WebsiteReportActivity activity = Robolectric.buildActivity(WebsiteReportActivity.class, share).setup().get();
        EditText address = activity.findViewById(R.id.edWebsite);
        // The URL is taken out of the surrounding text without the trailing space. The field is
        // locked, and the WebView loads that address.
        assertEquals("https://fake-bank.example.com/login", address.getText().toString());
        assertFalse(address.isEnabled());
        assertEquals("https://fake-bank.example.com/login", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void submitAsksForEachMissingStepInTurnAndSendsNothing() {
        // Upload and report counts are taken first, so the end checks prove no step reached the
        // server.
        int uploads = Received.count("app/report/imgUpload.do");
        int reports = Received.count("app/report/web.do");
        WebsiteReportActivity activity = Robolectric.buildActivity(WebsiteReportActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        // Each submit shows the first unmet requirement: address, capture, type, a missing picture
        // code, then a wrong one ("12345").
        WebsiteReportSteps.submit(root);
        assertEquals(activity.getString(R.string.requirement_url), ShadowToast.getTextOfLatestToast());
        WebsiteReportSteps.openPage(root, "http://casino.example.com");
        WebsiteReportSteps.submit(root);
        assertEquals(activity.getString(R.string.requirement_capture), ShadowToast.getTextOfLatestToast());
        // what the result screen's "save" sends
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("android.action.sheet.screen"));
        // Lets the local broadcast reach the screen before the next submit checks the capture.
        Screen.settle();
        WebsiteReportSteps.submit(root);
        assertEquals(activity.getString(R.string.requirement_choice), ShadowToast.getTextOfLatestToast());
        WebsiteReportSteps.chooseType(root, "仿冒网站");
        WebsiteReportSteps.submit(root);
        assertEquals(activity.getString(R.string.phone_null), ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.edCode)).setText("12345");
        WebsiteReportSteps.submit(root);
        assertEquals(activity.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());

        Screen.settle();
        assertEquals(uploads, Received.count("app/report/imgUpload.do"));
        assertEquals(reports, Received.count("app/report/web.do"));
    }

    @Test
    public void theGuideIconOpensTheOperationGuide() {
        WebsiteReportActivity activity = Robolectric.buildActivity(WebsiteReportActivity.class).setup().get();
        activity.findViewById(R.id.imgAbout).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        WebsiteOperateStepActivity step = Robolectric.buildActivity(WebsiteOperateStepActivity.class, guide).setup().get();
        // The guide screen started from the icon shows the operation steps text, and the back icon
        // finishes the report screen.
        assertNotNull(Screen.withText(step.getWindow().getDecorView(), step.getString(R.string.website_step_content)));

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}

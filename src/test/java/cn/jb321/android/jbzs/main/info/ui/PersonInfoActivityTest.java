/*
 * Robolectric tests of the personal information report screen against the server. open goes from
 * the home tile to the screen, waits for the report types to load, draws the view once, and
 * registers a document picker so that the add-picture link resolves. fillIn, addPicture and the
 * phone and code fields then fill the form in that order. The picture code is read out of the
 * VerifyCode view by reflection and the SMS code is taken from the server. Request counts and the
 * last request are read from a server that serves the whole run, so tests compare against counts
 * taken before they act.
 */
package cn.jb321.android.jbzs.main.info.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.home.ui.HomeActivity;
import cn.jb321.android.jbzs.view.MessageDialog;
import cn.jb321.android.jbzs.view.VerifyCode;

import com.ax.main.view.WarmReminderDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class PersonInfoActivityTest {
    /**
     * One number is used both to request the SMS code and to look it up on the server.
     */
    private static final String PHONE = "13800138000";

    /** From the home's "personal information" tile to the screen, with its report types loaded. */
    private static PersonInfoActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first warm reminder found is answered, whether or not it is still showing, and the
        // loop stops there.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof WarmReminderDialog) {
                Screen.withText(dialog.getWindow().getDecorView(), home.getString(R.string.report_warm_tips_understand)).performClick();
                break;
            }
        }
        // bottomLayout is the home tile that starts PersonInfoActivity.
        home.findViewById(R.id.bottomLayout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waiting for the object type "个人" ensures the report types have loaded before drawing.
        Screen.waitFor(() -> Screen.withText(root, "个人") != null);
        // drawn once, as the shown screen is (the picture code takes its size then)
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // a document picker for the "add picture" link
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), picker);
        return activity;
    }

    /** A tap on a grid cell: the cell's frame takes it. */
    private static void tapCell(PersonInfoActivity activity, String title) {
        ((View) Screen.withText(activity.getWindow().getDecorView(), title).getParent()).performClick();
    }

    private static void type(PersonInfoActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Object "个人" on the platform "电商平台", leaked "身份信息", with a name and an explanation. */
    private static void fillIn(PersonInfoActivity activity) {
        tapCell(activity, "个人");
        ((Spinner) activity.findViewById(R.id.spinner_complaint_platform)).setSelection(1);
        Screen.settle();
        tapCell(activity, "身份信息");
        type(activity, R.id.etComplaintObjectName, "某招聘网站");
        type(activity, R.id.edContent, "简历里的身份证号被公开");
    }

    /** The code the picture shows, as the user reads it. */
    private static String pictureCode(PersonInfoActivity activity) throws ReflectiveOperationException {
        // Reads the private field "code"; renaming that field in VerifyCode breaks every test that
        // types the picture code.
        Field code = VerifyCode.class.getDeclaredField("code");
        code.setAccessible(true);
        return (String) code.get(activity.findViewById(R.id.verifyCodeView));
    }

    private static File picture(String name, String content) throws Exception {
        // The file goes under external storage with its folders created, and holds plain text
        // bytes that are later compared with what the server stores.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** "Add picture", and the document picker answers with the file. */
    private static void addPicture(PersonInfoActivity activity, File file) {
        activity.findViewById(R.id.tvAddFile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker must be started for result with request code 1001, or the result below would
        // not be routed back.
        assertEquals(1001, pick.requestCode);
        // The result data carries the file's Uri, as a picker would return it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** How many requests the server has had at the path (it serves every test of the run). */
    private static int count(String path) {
        return ServerTestRunner.server().received(path).size();
    }

    /** The fields of the last request at the path (read afresh: the server holds them in Gson classes outside the sandbox). */
    private static JsonObject last(String path) {
        List<?> received = ServerTestRunner.server().received(path);
        // The last entry is the newest request; it throws if the path has had none.
        return JsonParser.parseString(received.get(received.size() - 1).toString()).getAsJsonObject();
    }

    private static String text(InputStream in) throws Exception {
        // The stream is closed after all its bytes are read.
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aPersonalReportWithTwoPicturesAndAVerifiedPhoneReachesTheServer() throws Exception {
        PersonInfoActivity activity = open();
        fillIn(activity);
        addPicture(activity, picture("DCIM/one.png", "first picture"));
        addPicture(activity, picture("DCIM/two.jpg", "second picture"));

        type(activity, R.id.edPhoneNumber, PHONE);
        // The correct picture code is typed, so the SMS code request is accepted.
        type(activity, R.id.edPicCode, pictureCode(activity));
        activity.findViewById(R.id.tvGetSmsCode).performClick();
        // The button becomes disabled once the SMS code has been sent, which marks the request as
        // done.
        Screen.waitFor(() -> !activity.findViewById(R.id.tvGetSmsCode).isEnabled());
        type(activity, R.id.edSmsCode, ServerTestRunner.server().smsCode(PHONE));
        activity.findViewById(R.id.tvSave).performClick();

        Screen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                && ShadowDialog.getLatestDialog().isShowing());
        JsonObject report = last("app/report/personal.do");
        assertEquals(153, report.get("reportObjectType").getAsInt());
        assertEquals(154, report.get("reportType").getAsInt());
        assertEquals(1, report.get("reportChild").getAsInt());
        assertEquals("某招聘网站", report.get("reportObject").getAsString());
        assertEquals("简历里的身份证号被公开", report.get("reportExplain").getAsString());
        assertEquals(PHONE, report.get("phone").getAsString());
        // the two references are the uploaded pictures, each followed by a comma
        String enclosure = report.get("enclosure").getAsString();
        assertTrue(enclosure.endsWith(","));
        // split drops the trailing empty string, so "a,b," gives exactly two references.
        String[] references = enclosure.split(",");
        assertEquals(2, references.length);
        assertArrayEquals(new String[]{"first picture", "second picture"},
                new String[]{text(new URL(references[0]).openStream()), text(new URL(references[1]).openStream())});

        // "返回列表" leaves the screen
        Dialog done = ShadowDialog.getLatestDialog();
        Screen.withText(done.getWindow().getDecorView(), activity.getString(R.string.back_list)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSmsCodeGoesOutOnlyForTheRightPictureCodeAndAWrongOneStopsTheReport() throws Exception {
        PersonInfoActivity activity = open();
        fillIn(activity);
        addPicture(activity, picture("DCIM/one.png", "first picture"));
        type(activity, R.id.edPhoneNumber, PHONE);
        int sent = count("app/sms/send.do");
        int uploads = count("app/report/imgUpload.do");
        int reports = count("app/report/personal.do");

        String shown = pictureCode(activity);
        // Only the first character is changed: '1' becomes '2' and anything else becomes '1', so
        // the typed code always differs from the shown one.
        type(activity, R.id.edPicCode, (shown.charAt(0) == '1' ? "2" : "1") + shown.substring(1));
        activity.findViewById(R.id.tvGetSmsCode).performClick();
        assertEquals(activity.getString(R.string.pic_code_error), ShadowToast.getTextOfLatestToast());
        // A wrong picture code sends no SMS request at all.
        assertEquals(sent, count("app/sms/send.do"));

        // The code is read again from the view at the moment of typing.
        type(activity, R.id.edPicCode, pictureCode(activity));
        activity.findViewById(R.id.tvGetSmsCode).performClick();
        Screen.waitFor(() -> !activity.findViewById(R.id.tvGetSmsCode).isEnabled());
        String code = ServerTestRunner.server().smsCode(PHONE);
        assertNotNull(code);

        // a phone without its code is not sent
        activity.findViewById(R.id.tvSave).performClick();
        // Saving with a phone but no SMS code stops at a toast before any request is made.
        assertEquals(activity.getString(R.string.fa_secure_verify_code), ShadowToast.getTextOfLatestToast());

        // A six-digit code that surely differs from the real one: 111111 when the real code is
        // 000000, otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(activity, R.id.edSmsCode, wrong);
        activity.findViewById(R.id.tvSave).performClick();
        // The toast shows the server's rejection text.
        Screen.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Settling lets any pending work finish before the counts are compared.
        Screen.settle();
        // The verification request carried the wrong code as typed.
        assertEquals(wrong, last("app/sms/verification.do").get("captcha").getAsString());
        // After the failed verification, neither an upload nor a report was sent.
        assertEquals(uploads, count("app/report/imgUpload.do"));
        assertEquals(reports, count("app/report/personal.do"));
    }
}

/*
 * Tests FileDataReportActivity, the data-security report form, from the home screen's rightLayout
 * tile to the server. open() answers the warm-tips dialog, follows the tile's intent and waits for
 * the report types. addFile runs the file picker activity itself and hands its result back, and
 * last() reads the newest request at a path from the test server. Tests write files to external
 * storage, fill the form and check several outcomes. These are the fields sent to dataSecurity.do,
 * the uploaded file's content and the cleared form. They also cover refusals for a bad email, an
 * oversized file, a duplicate file and the three-file limit.
 */
package cn.jb321.android.jbzs.main.file_data.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.home.ui.HomeActivity;
import cn.jb321.android.jbzs.util.SpUtil;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.ax.main.view.WarmReminderDialog;
import com.filepicker.core.FilePickerActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class FileDataReportActivityTest {

    /** From the home's "file data" tile to the screen, with its report types loaded. */
    private static FileDataReportActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen's WarmReminderDialog is answered before its tiles are used; the loop
        // stops at the first one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof WarmReminderDialog) {
                Screen.withText(dialog.getWindow().getDecorView(), home.getString(R.string.report_warm_tips_understand)).performClick();
                break;
            }
        }
        home.findViewById(R.id.rightLayout).performClick();
        // The tile only records an intent, and the activity is built from it, so any extras the
        // tile set reach the form.
        Intent intent = shadowOf(home).getNextStartedActivity();
        FileDataReportActivity activity = Robolectric.buildActivity(FileDataReportActivity.class, intent).setup().get();
        // The label "数据泄露" appears once the report types have loaded, which makes it the sign that
        // the form is ready.
        Screen.waitFor(() -> Screen.withText(activity.getWindow().getDecorView(), "数据泄露") != null);
        return activity;
    }

    private static File file(String name, String content) throws Exception {
        // Files go under external storage because the picker opens at its root; mkdirs allows
        // names that include folders.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** "Add file": the file picker opens at the storage root; taps go down the path to the file. */
    private static void addFile(FileDataReportActivity activity, String... path) {
        activity.findViewById(R.id.tvAddFile).performClick();
        // The form asked for the picker with startActivityForResult; the same intent is used below
        // to route the answer back.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
        // The picker's list is the first child of its content view.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (String name : path) {
            Screen.waitFor(() -> Screen.withText(list, name) != null);
            View row = Screen.withText(list, name);
            // Each name is clicked at its list position: a folder name, written with its trailing
            // "/", opens the folder, and a file name picks the file and sets the picker's result.
            list.performItemClick(row, list.getPositionForView(row), 0);
        }
        // The picker's result code and intent are delivered to the form as the answer to its
        // request.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static int count(String path) {
        return ServerTestRunner.server().received(path).size();
    }

    /** The fields of the last request at the path (read afresh: the server holds them in Gson classes outside the sandbox). */
    private static JsonObject last(String path) {
        List<?> received = ServerTestRunner.server().received(path);
        return JsonParser.parseString(received.get(received.size() - 1).toString()).getAsJsonObject();
    }

    private static int files(FileDataReportActivity activity) {
        // Counts adapter items, so files not bound on screen are counted too.
        return ((RecyclerView) activity.findViewById(R.id.rvFileList)).getAdapter().getItemCount();
    }

    @Test
    public void aDataSecurityReportWithOneFileReachesTheServer() throws Exception {
        SpUtil.getInstance().setSimCardOneNumber("13900139000");
        file("Documents/leak.txt", "客户名单");
        FileDataReportActivity activity = open();
        ((View) Screen.withText(activity.getWindow().getDecorView(), "非法交易").getParent()).performClick();
        type(activity, R.id.etComplaintObject, "某数据公司");
        type(activity, R.id.etComplaintDetail, "在网上出售客户名单");
        addFile(activity, "Documents/", "leak.txt");
        assertEquals(1, files(activity));

        // the reporter: name, sex, and the phone from the list of bound numbers
        activity.findViewById(R.id.loReporterInfoCbGroup).performClick();
        type(activity, R.id.etReporterName, "李四");
        activity.findViewById(R.id.rbFemaleGroup).performClick();
        // Focusing the phone field shows a list of bound numbers in a window of its own, so every
        // window root is searched for a ListView holding the SIM 1 number.
        activity.findViewById(R.id.etReporterPhone).requestFocus();
        Screen.settle();
        ListView numbers = null;
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            View found = Screen.withText(root, "13900139000");
            if (found != null && found.getParent() instanceof ListView) {
                numbers = (ListView) found.getParent();
            }
        }
        // If no window held the number, numbers is still null and this line throws.
        numbers.performItemClick(numbers.getChildAt(0), 0, 0);
        type(activity, R.id.etReporterEmail, "li.si@example.com");
        activity.findViewById(R.id.tvSave).performClick();

        // The saved-report dialog shows only after the upload and the report have both gone
        // through, so the test waits for it.
        Screen.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                && ShadowDialog.getLatestDialog().isShowing());
        JsonObject report = last("app/report/dataSecurity.do");
        assertEquals("某数据公司", report.get("harassObject").getAsString());
        assertEquals(151, report.get("reportType").getAsInt());
        assertEquals("在网上出售客户名单", report.get("harassReason").getAsString());
        assertEquals("李四", report.get("nickname").getAsString());
        // Choosing female sends sex as 1.
        assertEquals(1, report.get("sex").getAsInt());
        assertEquals("13900139000", report.get("phone").getAsString());
        assertEquals("li.si@example.com", report.get("email").getAsString());
        String enclosure = report.get("enclosure").getAsString();
        // enclosure lists the uploaded files' URLs, each followed by a comma; with one file,
        // dropping the last character leaves its URL, whose content must match the file.
        assertTrue(enclosure.endsWith(","));
        try (InputStream stored = new URL(enclosure.substring(0, enclosure.length() - 1)).openStream()) {
            assertEquals("客户名单", new String(stored.readAllBytes(), StandardCharsets.UTF_8));
        }

        // the form is cleared; "返回首页" leaves the screen
        assertEquals(0, files(activity));
        assertEquals("", ((EditText) activity.findViewById(R.id.etComplaintObject)).getText().toString());
        Dialog done = ShadowDialog.getLatestDialog();
        Screen.withText(done.getWindow().getDecorView(), activity.getString(R.string.str_go_home)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInvalidEmailIsRefused() throws Exception {
        // This file sits at the storage root, so its picker path is just its name.
        file("leak.txt", "客户名单");
        FileDataReportActivity activity = open();
        type(activity, R.id.etComplaintObject, "某数据公司");
        type(activity, R.id.etComplaintDetail, "在网上出售客户名单");
        addFile(activity, "leak.txt");
        activity.findViewById(R.id.loReporterInfoCbGroup).performClick();
        type(activity, R.id.etReporterName, "李四");
        type(activity, R.id.etReporterPhone, "13900139000");
        // This address is refused; the upload count taken next shows that no file went up before
        // the refusal.
        type(activity, R.id.etReporterEmail, "li.si@example");
        int uploads = count("app/report/imgUpload.do");

        activity.findViewById(R.id.tvSave).performClick();
        Screen.settle();
        assertEquals(activity.getString(R.string.msg_reporter_email_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(uploads, count("app/report/imgUpload.do"));
    }

    @Test
    public void filesOverTheSizeLimitOrChosenTwiceAreRefusedAndThreeAreTheMost() throws Exception {
        File limit = file("limit.zip", "");
        try (RandomAccessFile sized = new RandomAccessFile(limit, "rw")) {
            // A file of 21012480 bytes is accepted and one of 21012481 is refused, so the limit
            // includes its own size; setLength gives the file that size without writing any
            // content.
            sized.setLength(21012480L);
        }
        File over = file("over.zip", "");
        try (RandomAccessFile sized = new RandomAccessFile(over, "rw")) {
            sized.setLength(21012481L);
        }
        file("a.txt", "a");
        file("b.txt", "b");
        FileDataReportActivity activity = open();

        addFile(activity, "over.zip");
        // The oversized file raises msg_file_over_size and the list stays empty.
        assertEquals(activity.getString(R.string.msg_file_over_size), ShadowToast.getTextOfLatestToast());
        assertEquals(0, files(activity));
        addFile(activity, "limit.zip");
        assertEquals(1, files(activity));

        addFile(activity, "a.txt");
        addFile(activity, "a.txt");
        // Picking the same file again raises msg_file_duplicate, and the count stays at 2.
        assertEquals(activity.getString(R.string.msg_file_duplicate), ShadowToast.getTextOfLatestToast());
        assertEquals(2, files(activity));

        addFile(activity, "b.txt");
        assertEquals(3, files(activity));
        // With three files the add button is disabled, so a fourth file cannot be picked.
        assertFalse(activity.findViewById(R.id.tvAddFile).isEnabled());
    }
}

/*
 * Robolectric tests of the home's report tab against the server shared by the whole run. openHome
 * starts HomeActivity, answers the warm reminder if it is the latest showing dialog, and returns
 * the tab found by its class-name tag; it also stores the activity that later helpers read started
 * intents from. Request counts are taken before each action and compared after, because the
 * server's totals only grow over the run. Permission flows go through the app's MessageDialog,
 * then through AndPermission's PermissionActivity, whose result answer delivers by hand, granting
 * the permissions on the application shadow first when asked to grant.
 */
package cn.jb321.android.jbzs.main.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.SpHelper;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.app.ui.AppReportNewActivity;
import cn.jb321.android.jbzs.main.call.ui.CallListActivity;
import cn.jb321.android.jbzs.main.file_data.ui.FileDataReportActivity;
import cn.jb321.android.jbzs.main.info.ui.PersonInfoActivity;
import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;
import cn.jb321.android.jbzs.main.news.ui.NewsDetailActivity;
import cn.jb321.android.jbzs.main.sms.ui.SMSListActivity;
import cn.jb321.android.jbzs.main.website.ui.WebsiteReportActivity;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.ax.main.component.WebViewActivity;
import com.ax.main.view.WarmReminderDialog;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.ReportServer;
import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class HomeFragmentTest {

    /**
     * Permission groups passed to answer; each group's length sets the size of the results array.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Set by openHome; answer and the tests read started intents from it, so openHome must run
     * first in each test.
     */
    private HomeActivity activity;

    /** Starts the launcher (answering the warm reminder on the first start) and gives its report tab. */
    private Fragment openHome() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Only the latest dialog is checked here, since on later starts no reminder is shown and
        // another dialog may be latest.
        Dialog reminder = ShadowDialog.getLatestDialog();
        if (reminder instanceof WarmReminderDialog && reminder.isShowing()) {
            Screen.withText(reminder.getWindow().getDecorView(), activity.getString(R.string.report_warm_tips_understand)).performClick();
        }
        return activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    private static int received(String path) {
        // The number of requests the server has received at the relative path during the whole
        // run.
        return ServerTestRunner.server().received(path).size();
    }

    /** The permission dialog of the home that is showing with the text, or null. */
    private static MessageDialog permissionDialog(int text) {
        // Both the dialog type and the shown text must match, because more than one MessageDialog
        // can be open at the same time.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MessageDialog && dialog.isShowing()
                    && Screen.withText(dialog.getWindow().getDecorView(), dialog.getContext().getString(text)) != null) {
                return (MessageDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Presses the dialog's button, then answers the system's request that AndPermission's
     * PermissionActivity makes (it first checks the rationale and starts itself again).
     */
    private void answer(MessageDialog dialog, String[] permissions, boolean grant) {
        // The button labelled by str_permission_cancel1 is the one that leads on to
        // PermissionActivity.
        Screen.withText(dialog.getWindow().getDecorView(), activity.getString(R.string.str_permission_cancel1)).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        Robolectric.buildActivity(PermissionActivity.class, request).setup();
        // The second PermissionActivity intent is also taken from the home activity's shadow; only
        // this instance receives the result.
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // One result per permission, all granted or all denied; STORAGE, for example, gives two
        // entries.
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // The permissions are granted on the application before the result arrives, so any
            // later check sees them granted.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        asking.onRequestPermissionsResult(1, permissions, results);
    }

    @Test
    public void showsTheServersBannersAndNewsAndTheirTapsOpenThem() {
        Fragment home = openHome();
        // Waiting for the first headline makes sure the server's data has loaded before the
        // banners are inspected.
        Screen.waitFor(() -> Screen.withText(home.getView(), "警惕冒充客服退款诈骗（1）") != null);

        // two banners: the first (type 1 with a link) opens the in-app browser, the second (type 0) nothing
        ViewGroup pages = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.banner_view)).getChildAt(0);
        Screen.waitFor(() -> pages.getChildCount() == 2);
        List<Intent> opened = new ArrayList<>();
        // Each page is clicked and at most one started intent is taken; pages that start nothing
        // add nothing, so opened counts only pages that open a screen.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                opened.add(next);
            }
        }
        assertEquals(1, opened.size());
        assertEquals(WebViewActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(ServerTestRunner.server().baseUrl() + "files/news/1.html", opened.get(0).getStringExtra("load_url"));

        RecyclerView news = home.getView().findViewById(R.id.recycler_view);
        // All ten news items from the server are in the adapter.
        assertEquals(10, news.getAdapter().getItemCount());
        // rows of styles 2 and 3 read headline, source, date
        assertEquals(List.of("警惕冒充客服退款诈骗（1）", "来源：举报中心", "2026-12-02 10:01"), Screen.texts(news.getChildAt(0)));
        assertEquals(List.of("识别虚假投资理财平台（2）", "来源：举报中心", "2026-12-03 10:02"), Screen.texts(news.getChildAt(1)));
        // Tapping a row passes its NewsDataModel to the detail screen as the serializable extra
        // "info".
        news.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("警惕冒充客服退款诈骗（1）", ((NewsDataModel) detail.getSerializableExtra("info")).title);
    }

    @Test
    public void eachEntryOpensItsScreen() {
        View home = openHome().getView();
        // entries and screens are parallel arrays: entries[i] must open screens[i], e.g.
        // centerLayout opens SMSListActivity, so both must change together.
        int[] entries = {R.id.centerLayout, R.id.leftLayout, R.id.footerLayout, R.id.topLayout,
                R.id.bottomLayout, R.id.rightLayout, R.id.headerLayout};
        Class<?>[] screens = {SMSListActivity.class, CallListActivity.class, WebsiteReportActivity.class,
                AppReportNewActivity.class, PersonInfoActivity.class, FileDataReportActivity.class,
                ReportWebAndAppActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only the
            // screen its own click started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theRetryViewReloadsWhenTheServerIsBack() {
        ReportServer server = ServerTestRunner.server();
        Fragment home;
        // The server is made unavailable only for the start, and finally restores it even if a
        // wait fails, because later tests use the same server.
        server.setUnavailable(true);
        try {
            home = openHome();
            // While loading fails, the retry view is shown in place of the coordinator layout.
            Screen.waitFor(() -> home.getView().findViewById(R.id.shadow_view).isShown());
            assertFalse(home.getView().findViewById(R.id.coordinator_layout).isShown());
        } finally {
            server.setUnavailable(false);
        }
        // The retry view is clicked after the server is back, which triggers the reload.
        home.getView().findViewById(R.id.shadow_view).performClick();
        Screen.waitFor(() -> Screen.withText(home.getView(), "警惕冒充客服退款诈骗（1）") != null);
        assertFalse(home.getView().findViewById(R.id.shadow_view).isShown());
    }

    @Test
    public void theInstallReportThenTheUpdateCheckAndDeviceReportFollowThePermissions() {
        // Baseline counts, since earlier tests may already have sent requests to these paths.
        int installs = received("app/install/log.do");
        int checks = received("app/version/find.do");
        int devices = received("app/mobile/info.do");
        openHome();
        // The install report is sent on start, before any permission is answered.
        Screen.waitFor(() -> received("app/install/log.do") == installs + 1);
        // storage first: granted, the update check runs and the phone permission is asked next
        answer(permissionDialog(R.string.str_storage_apply_tips), STORAGE, true);
        Screen.waitFor(() -> received("app/version/find.do") == checks + 1);
        // No device report is sent while the phone permission is still unanswered.
        assertEquals(devices, received("app/mobile/info.do"));
        // phone refused: remembered, and the device is reported anyway
        answer(permissionDialog(R.string.str_phone_apply_tips), PHONE, false);
        Screen.waitFor(() -> received("app/mobile/info.do") == devices + 1);
        // The refusal is stored in SpHelper under this key.
        assertTrue(SpHelper.getInstance().get("key_refuse_perm_phone_state", false));
        Object device = ServerTestRunner.server().received("app/mobile/info.do").get(devices);
        // The request body's string form carries the device model that Robolectric reports.
        assertTrue(device.toString().contains("\"model\":\"robolectric\""));

        // the next start asks for nothing and does all three again
        ShadowDialog.reset();
        openHome();
        Screen.waitFor(() -> received("app/mobile/info.do") == devices + 2);
        assertEquals(installs + 2, received("app/install/log.do"));
        assertEquals(checks + 2, received("app/version/find.do"));
        // With storage granted and the phone refusal remembered, the second start asks again for
        // neither.
        assertNull(permissionDialog(R.string.str_phone_apply_tips));
    }

    @Test
    public void aRefusedStorageIsRememberedAndTheUpdateCheckStillRuns() {
        int checks = received("app/version/find.do");
        openHome();
        // Storage is refused here, yet the update check still runs afterwards.
        answer(permissionDialog(R.string.str_storage_apply_tips), STORAGE, false);
        Screen.waitFor(() -> received("app/version/find.do") == checks + 1);
        assertTrue(SpHelper.getInstance().get("key_refuse_perm_storage", false));
        // After the storage answer, the phone dialog comes next.
        assertNotNull(permissionDialog(R.string.str_phone_apply_tips));

        ShadowDialog.reset();
        openHome();
        Screen.waitFor(() -> received("app/version/find.do") == checks + 2);
        // The remembered storage refusal stops the storage dialog on the next start, while the
        // phone dialog is still asked.
        assertNull(permissionDialog(R.string.str_storage_apply_tips));
        assertNotNull(permissionDialog(R.string.str_phone_apply_tips));
    }
}

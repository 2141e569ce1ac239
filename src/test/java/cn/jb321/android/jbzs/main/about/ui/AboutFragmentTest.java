/*
 * Walks the rows of the newer home's "me" tab. After the reminder dialog that HomeActivity shows
 * on start is dismissed, each row is tapped, the intent it started is checked for the expected
 * screen class, and that screen is built with the same intent. The screen's texts, focus or loaded
 * web page are then checked. find is a search by view type used to reach the WebViews.
 */
package cn.jb321.android.jbzs.main.about.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.home.ui.HomeActivity;
import cn.jb321.android.jbzs.main.report.ui.ReportAppRecordActivity;
import cn.jb321.android.jbzs.main.report.ui.ReportRecordActivity;

import com.ax.main.component.WebViewActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class AboutFragmentTest {

    /** Taps the row of the "me" tab and opens the screen it starts, as the system would. */
    private static Activity openRow(HomeActivity home, int row, Class<? extends Activity> screen) {
        home.findViewById(row).performClick();
        // Robolectric only records the started intent; the screen is then built from that same
        // intent so it gets the row's extras.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Screen.settle();
        return activity;
    }

    private static List<String> texts(Activity activity) {
        return Screen.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void eachRowOfTheMeTabOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog reminder = ShadowDialog.getLatestDialog();
        // The reminder dialog is answered first, otherwise it would stay in front of the tab.
        Screen.withText(reminder.getWindow().getDecorView(), home.getString(R.string.report_warm_tips_understand)).performClick();
        // Switches to the user tab, whose first row must then be shown.
        home.findViewById(R.id.btn_user_layout).performClick();
        View tab = home.findViewById(R.id.first_layout);
        assertTrue(tab.isShown());

        assertTrue(texts(openRow(home, R.id.first_layout, FeedbackActivity.class)).contains("意见反馈"));
        Activity account = openRow(home, R.id.second_layout, EditPhoneActivity.class);
        assertTrue(texts(account).contains("个人账户"));
        // the second card's number takes the focus
        assertTrue(account.findViewById(R.id.edSimTwo).isFocused());

        List<String> procedure = texts(openRow(home, R.id.third_layout, ProcedureActivity.class));
        assertEquals("上报流程", procedure.get(0));
        // A last text longer than 40 characters shows that the page body loaded, not just its
        // title.
        assertTrue(procedure.size() > 1 && procedure.get(procedure.size() - 1).length() > 40);
        List<String> problems = texts(openRow(home, R.id.fourth_layout, ProblemActivity.class));
        assertEquals("常见问题", problems.get(0));
        assertTrue(problems.size() > 1 && problems.get(problems.size() - 1).length() > 40);

        assertTrue(texts(openRow(home, R.id.fifth_layout, ReportAppRecordActivity.class)).contains("应用举报记录"));
        Activity websites = openRow(home, R.id.sixth_layout, ReportRecordActivity.class);
        assertTrue(texts(websites).contains("网站举报记录"));
        WebView page = (WebView) find(websites.getWindow().getDecorView(), WebView.class);
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // Only the scheme and path of the search page are checked, not its host or query.
        assertEquals("https", url.getScheme());
        assertEquals("/search", url.getPath());

        Activity browser = openRow(home, R.id.seventh_layout, WebViewActivity.class);
        assertTrue(texts(browser).contains("隐私政策"));
        WebView privacy = (WebView) find(browser.getWindow().getDecorView(), WebView.class);
        assertEquals("http://resource.app.example/index/index.html", shadowOf(privacy).getLastLoadedUrl());
        // back on the first page closes only this screen
        browser.onBackPressed();
        // The browser finishes while the home stays open.
        assertTrue(browser.isFinishing());
        assertFalse(home.isFinishing());

        assertTrue(texts(openRow(home, R.id.eighth_layout, VersionActivity.class)).contains("版本信息"));
    }

    /**
     * Depth-first; returns the first view of the given type in child order, or null. Unlike
     * Screen.withText, it does not skip hidden views.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Robolectric tests of the home activity against the server run by ServerTestRunner. Each test
 * builds the activity, answers the warm reminder, then checks which tab fragment is visible or
 * hidden, looking it up by its class name as tag. The reminder helper finds the showing dialog,
 * and press clicks the view that shows a string resource's text inside that dialog's window. One
 * test depends on the understood answer being kept across activity instances, so it clears the
 * shown-dialog list before checking that a later start shows no reminder.
 */
package cn.jb321.android.jbzs.main.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.about.ui.AboutFragment;
import cn.jb321.android.jbzs.main.news.ui.NewsTabFragment;

import com.ax.main.component.WebViewActivity;
import com.ax.main.view.WarmReminderDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class HomeActivityTest {

    /** The warm reminder that is showing, if any. */
    private static Dialog reminder() {
        // Every dialog shown so far is scanned, not only the latest, and isShowing is checked too,
        // because dismissed dialogs stay in the shadow's list for the rest of the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof WarmReminderDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        // With no reminder showing this returns null, and press would then fail on it, so callers
        // that press expect a reminder to be up.
        return null;
    }

    /**
     * The text is a resource id, resolved with the dialog's own context before the view is looked
     * up by that text.
     */
    private static void press(Dialog dialog, int text) {
        Screen.withText(dialog.getWindow().getDecorView(), dialog.getContext().getString(text)).performClick();
    }

    @Test
    public void startsToTheReportTabAndTheTabsSwitch() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The reminder is dismissed with its understand button before any tab is checked.
        press(reminder(), R.string.report_warm_tips_understand);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Tabs are added with their class name as tag, so each lookup keys on the fragment class's
        // name.
        Fragment report = fragments.findFragmentByTag(HomeFragment.class.getName());
        assertTrue(report.isVisible());

        activity.findViewById(R.id.btn_news_layout).performClick();
        Fragment news = fragments.findFragmentByTag(NewsTabFragment.class.getName());
        assertTrue(news.isVisible());
        // Switching tabs hides the earlier fragment instead of removing it, which is why the same
        // report reference is checked again later.
        assertTrue(report.isHidden());
        // the labels come from the report server
        Screen.waitFor(() -> Screen.withText(news.getView(), "防骗指南") != null);

        activity.findViewById(R.id.btn_user_layout).performClick();
        Fragment user = fragments.findFragmentByTag(AboutFragment.class.getName());
        assertTrue(user.isVisible());
        assertTrue(news.isHidden());

        activity.findViewById(R.id.btn_report_layout).performClick();
        assertTrue(report.isVisible());
        assertTrue(user.isHidden());

        // back once shows the tip, twice in a row closes the app
        activity.onBackPressed();
        // A single back press leaves the activity running and only shows the tip.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWarmReminderQuitsOrIsUnderstoodOnce() {
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The quit button finishes the activity at once.
        press(reminder(), R.string.report_warm_tips_quit);
        assertTrue(first.isFinishing());

        // quitting keeps the reminder; its link opens the in-app browser
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // After a quit the next start shows the reminder again.
        Dialog dialog = reminder();
        TextView content = (TextView) Screen.withText(dialog.getWindow().getDecorView(),
                second.getString(R.string.report_warm_tips));
        Spanned text = (Spanned) content.getText();
        // The first clickable span of the reminder text is the link, and its onClick is called
        // directly with the TextView.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent browser = shadowOf(second).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://resource.app.example/index/index.html", browser.getStringExtra("load_url"));

        press(dialog, R.string.report_warm_tips_understand);
        assertFalse(dialog.isShowing());
        assertTrue(second.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());

        // Clearing the shown dialogs makes reminder() see only what the third start shows, so a
        // null result proves the understood answer was kept.
        ShadowDialog.reset();
        HomeActivity third = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(reminder());
        assertTrue(third.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
    }

    @Test
    public void aRecreatedHomeShowsTheReportTabOnce() {
        // The controller is kept so that recreate can be called on the same activity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        press(reminder(), R.string.report_warm_tips_understand);
        controller.get().findViewById(R.id.btn_news_layout).performClick();

        // rotating the screen restores the added tabs
        controller.recreate();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // Exactly one HomeFragment after recreation: the restored instance is reused, and adding
        // another would make this count 2.
        assertEquals(1, fragments.getFragments().stream().filter(f -> f instanceof HomeFragment).count());
        assertTrue(fragments.findFragmentByTag(HomeFragment.class.getName()).isVisible());
        // Although the news tab was selected before recreation, the report tab comes back visible
        // and the restored news tab stays hidden.
        assertTrue(fragments.findFragmentByTag(NewsTabFragment.class.getName()).isHidden());
    }
}

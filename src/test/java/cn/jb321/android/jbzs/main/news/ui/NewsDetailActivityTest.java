/*
 * Robolectric tests that drive the news detail screen from the home launcher against the test
 * server that ServerTestRunner runs. tapNewsRow goes from the home screen to a row of the first
 * label and returns the intent that row's click produced. open checks that intent's target and
 * builds the detail activity from it. The tests then check the page or video it loads, its
 * recommendation list, and the retry view shown after the server was unreachable.
 */
package cn.jb321.android.jbzs.main.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.home.ui.HomeActivity;
import cn.jb321.android.jbzs.main.news.adapter2.NewsPagerAdapter;
import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;

import cn.jzvd.JZVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.ReportServer;
import server.ServerTestRunner;

/**
 * ServerTestRunner supplies the server whose base URL, availability switch and received requests
 * these tests read.
 */
@RunWith(ServerTestRunner.class)
public class NewsDetailActivityTest {

    /** Taps the row at the position in the first label's list of the news tab; the detail it starts. */
    private static Intent tapNewsRow(int position) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Setting up the home activity shows a reminder dialog, and its "understand" button is
        // tapped before the news tab button is clicked.
        Dialog reminder = ShadowDialog.getLatestDialog();
        Screen.withText(reminder.getWindow().getDecorView(), activity.getString(R.string.report_warm_tips_understand)).performClick();
        activity.findViewById(R.id.btn_news_layout).performClick();
        Fragment news = activity.getSupportFragmentManager().findFragmentByTag(NewsTabFragment.class.getName());
        // The first label's items arrive from the server asynchronously, so the row lookup waits
        // until the first headline is on screen.
        Screen.waitFor(() -> Screen.withText(news.getView(), "警惕冒充客服退款诈骗（1）") != null);
        ViewPager pager = news.getView().findViewById(R.id.view_pager);
        // Index 0 of the adapter's fragments is the first label's page, so positions refer to that
        // label's items.
        RecyclerView list = ((NewsPagerAdapter) pager.getAdapter()).fragments.get(0).getRecyclerView();
        list.scrollToPosition(position);
        // Scrolling and settling give the target row a bound view holder; an off-screen position
        // would have none to click.
        Screen.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only records the started intent; the caller opens it with open, so a test can
        // inspect it first.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static NewsDetailActivity open(Intent intent) {
        // A wrong target fails on this assertion rather than later, when the activity is built
        // from a foreign intent.
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    private static String article(int id) {
        // For id 1 this gives the server's base URL followed by files/news/1.html.
        return ServerTestRunner.server().baseUrl() + "files/news/" + id + ".html";
    }

    @Test
    public void aRowOpensItsArticleWithThreeRecommendationsThatOpenTheirOwn() {
        NewsDetailActivity detail = open(tapNewsRow(0));
        ListView recommendations = detail.findViewById(R.id.listView);
        // Recommendations load after setup, so the assertions wait until all three have arrived.
        Screen.waitFor(() -> recommendations.getCount() == 3);
        View root = detail.getWindow().getDecorView();
        assertNotNull(Screen.withText(root, "警惕冒充客服退款诈骗（1）"));
        assertTrue(detail.<WebView>findViewById(R.id.webView).isShown());
        assertEquals(article(1), shadowOf(detail.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        // the first three others of the label
        assertNotNull(Screen.withText(recommendations, "识别虚假投资理财平台（2）"));
        assertNotNull(Screen.withText(recommendations, "刷单返利都是诈骗（3）"));

        // Row 0 of the recommendations is item 2, whose own detail then lists item 1 among its
        // three, so a detail never recommends itself.
        recommendations.performItemClick(recommendations.getChildAt(0), 0, 0);
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The chosen item travels as the serializable NewsDataModel under the "info" extra.
        assertEquals(2, ((NewsDataModel) next.getSerializableExtra("info")).id);
        NewsDetailActivity second = open(next);
        assertEquals(article(2), shadowOf(second.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        ListView more = second.findViewById(R.id.listView);
        Screen.waitFor(() -> more.getCount() == 3);
        assertNotNull(Screen.withText(more, "警惕冒充客服退款诈骗（1）"));
    }

    @Test
    public void aVideoItemPlaysInThePlayerInsteadOfThePage() {
        // the fourth item of the label is a video (style 5)
        NewsDetailActivity detail = open(tapNewsRow(3));
        JZVideoPlayerStandard player = detail.findViewById(R.id.videoPlayer);
        assertTrue(player.isShown());
        assertFalse(detail.findViewById(R.id.webView).isShown());
        // Item 4's media path is built from the same base URL as the articles.
        assertEquals(ServerTestRunner.server().baseUrl() + "files/video/4.mp4", player.getCurrentUrl());
    }

    @Test
    public void theRetryViewReloadsTheRecommendations() {
        Intent intent = tapNewsRow(0);
        ReportServer server = ServerTestRunner.server();
        NewsDetailActivity detail;
        // Only the first open sees an unavailable server; the finally block restores it even if an
        // assertion fails, so the retry click and later tests reach a working server.
        server.setUnavailable(true);
        try {
            detail = open(intent);
            // On failure the retry view, viewLine, shows and the content under rootLayout stays
            // hidden.
            Screen.waitFor(() -> detail.findViewById(R.id.viewLine).isShown());
            assertFalse(detail.findViewById(R.id.rootLayout).isShown());
        } finally {
            server.setUnavailable(false);
        }
        // The retry runs after the server is back, so it loads three recommendations and hides
        // viewLine again.
        detail.findViewById(R.id.viewLine).performClick();
        ListView recommendations = detail.findViewById(R.id.listView);
        Screen.waitFor(() -> recommendations.getCount() == 3);
        assertTrue(recommendations.isShown());
        assertFalse(detail.findViewById(R.id.viewLine).isShown());
    }
}

/*
 * Robolectric tests of the news tab on the home screen, run against ServerTestRunner's server.
 * openNewsTab dismisses the home reminder and switches to the tab, and shownPage gives the list
 * fragment of the pager's current page. requests counts the list requests the server received for
 * one label and page, which lets the tests check paging against the server rather than only
 * against the screen. One test covers the labels, the first label's list, its second page and a
 * switch of label; the other covers the retry view after a failed load.
 */
package cn.jb321.android.jbzs.main.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.home.ui.HomeActivity;
import cn.jb321.android.jbzs.main.news.adapter2.NewsPagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.ReportServer;
import server.ServerTestRunner;

/**
 * The runner's server records every request, so the request counts below are read from it.
 */
@RunWith(ServerTestRunner.class)
public class NewsTabFragmentTest {

    /** The news tab of the launcher, after the warm reminder is understood. */
    private static Fragment openNewsTab() {
        // The reminder dialog shown on setup is dismissed before the news tab button is clicked.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog reminder = ShadowDialog.getLatestDialog();
        Screen.withText(reminder.getWindow().getDecorView(), activity.getString(R.string.report_warm_tips_understand)).performClick();
        activity.findViewById(R.id.btn_news_layout).performClick();
        return activity.getSupportFragmentManager().findFragmentByTag(NewsTabFragment.class.getName());
    }

    /** The list fragment of the page that is shown. */
    private static NewsListFragment shownPage(Fragment news) {
        ViewPager pager = news.getView().findViewById(R.id.view_pager);
        // getCurrentItem indexes the adapter's fragments, so this follows whichever label tab was
        // clicked last.
        return ((NewsPagerAdapter) pager.getAdapter()).fragments.get(pager.getCurrentItem());
    }

    /** How many requests the server has had for this page of the label (the server's JSON is read as text). */
    private static int requests(int typeId, int page) throws JSONException {
        int count = 0;
        // Each received request is turned to text and parsed as JSON, and only those whose typeId
        // and page both match are counted.
        for (Object received : ServerTestRunner.server().received("app/information/type/list.do")) {
            JSONObject fields = new JSONObject(received.toString());
            if (fields.getInt("typeId") == typeId && fields.getInt("page") == page) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void showsTheLabelsAndTheFirstLabelsNewsAndTheSecondPageOnScrolling() throws JSONException {
        // The count is taken before opening, so the later check sees only the request caused by
        // this opening.
        int firstPages = requests(1, 1);
        Fragment news = openNewsTab();
        Screen.waitFor(() -> Screen.withText(news.getView(), "警惕冒充客服退款诈骗（1）") != null);
        List<String> texts = Screen.texts(news.getView());
        // The label tabs come first in view order, which makes the first three texts the three
        // labels.
        assertEquals(List.of("防骗指南", "安全资讯", "案例曝光"), texts.subList(0, 3));
        NewsListFragment first = shownPage(news);
        // A first page holds 20 items.
        assertEquals(20, first.getAdapter().getItemCount());
        // rows of styles 2 and 3 read headline, source, date
        assertEquals(List.of("警惕冒充客服退款诈骗（1）", "来源：举报中心", "2026-12-02 10:01"), Screen.texts(first.getRecyclerView().getChildAt(0)));
        assertEquals(List.of("识别虚假投资理财平台（2）", "来源：举报中心", "2026-12-03 10:02"), Screen.texts(first.getRecyclerView().getChildAt(1)));
        // one request for the first page of the shown label
        assertEquals(firstPages + 1, requests(1, 1));

        // the label holds 25 items: scrolling to the end loads the 5 of page 2
        first.getRecyclerView().smoothScrollToPosition(19);
        Screen.waitFor(() -> first.getAdapter().getItemCount() == 25);
        assertEquals(1, requests(1, 2));

        // another label's tab shows that label's news
        Screen.withText(news.getView(), "案例曝光").performClick();
        Screen.waitFor(() -> Screen.withText(news.getView(), "识别虚假投资理财平台（32）") != null);
        assertEquals(6, shownPage(news).getAdapter().getItemCount());
    }

    @Test
    public void theRetryViewReloadsTheLabels() {
        ReportServer server = ServerTestRunner.server();
        Fragment news;
        // While the server is unavailable the tab shows shadow_view and no texts at all; the
        // finally block makes the server available again even when an assertion fails.
        server.setUnavailable(true);
        try {
            news = openNewsTab();
            Screen.waitFor(() -> news.getView().findViewById(R.id.shadow_view).isShown());
            assertTrue(Screen.texts(news.getView()).isEmpty());
        } finally {
            server.setUnavailable(false);
        }
        // Tapping shadow_view reloads both the labels and the first label's news.
        news.getView().findViewById(R.id.shadow_view).performClick();
        Screen.waitFor(() -> Screen.withText(news.getView(), "警惕冒充客服退款诈骗（1）") != null);
        assertNotNull(Screen.withText(news.getView(), "防骗指南"));
    }
}

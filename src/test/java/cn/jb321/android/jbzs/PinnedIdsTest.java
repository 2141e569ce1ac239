/*
 * Checks that the resource numbers used as bare literals still point to the expected resources:
 * the app name string and the web view in activity_web_view. If resource ids are renumbered, these
 * lookups return the wrong thing or nothing.
 */
package cn.jb321.android.jbzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers that R.java, R$id.java and the binding classes hold name the same resources at run time. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

    @Test
    public void numbersOfTheFirstCommitFindTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        // R.java: app_name = 0x7f100030
        assertEquals("举报助手", context.getString(0x7f100030));

        View root = LayoutInflater.from(context).inflate(R.layout.activity_web_view, null);
        // binding/WebBindingImpl looks its web view up by the bare number 2131296916 (R$id.webView)
        assertTrue(root.findViewById(2131296916) instanceof WebView);
    }
}

/*
 * Drives the feedback screen, opened from the about screen, through one sent message and through
 * its two input rules. An empty message is refused with a toast and sends nothing, and a long one
 * is cut before it reaches jbzs/feedback.do.
 */
package cn.jb321.android.jbzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.main.Received;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class AboutYijianFankActivityTest {

    private static AboutYijianFankActivity feedback() {
        return MarkNumberActivityTest.open(AboutActivityTest.about(), R.id.about_yijianfankui, AboutYijianFankActivity.class);
    }

    @Test
    public void feedbackSent() {
        AboutYijianFankActivity feedback = feedback();
        ((EditText) feedback.findViewById(R.id.about_detail)).setText("举报以后多久能看到处理结果？");
        feedback.findViewById(R.id.my_report).performClick();
        Received.waitFor("jbzs/feedback.do", "content", "举报以后多久能看到处理结果？");
        Screen.waitFor(feedback::isFinishing);
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsRefusedAndLongOneCut() {
        AboutYijianFankActivity feedback = feedback();
        // The count is taken before the click and compared after it, so earlier requests to the
        // same path in the run do not upset the check.
        int sent = Received.count("jbzs/feedback.do");
        feedback.findViewById(R.id.my_report).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        Screen.settle();
        assertEquals(sent, Received.count("jbzs/feedback.do"));
        assertFalse(feedback.isFinishing());

        // at most 500 characters are sent
        String longText = "很长的意见" + "一".repeat(600);
        ((EditText) feedback.findViewById(R.id.about_detail)).setText(longText);
        feedback.findViewById(R.id.my_report).performClick();
        // The text is 5 leading characters plus 600 repeats, 605 in all. substring(0, 500) keeps
        // the 5 leading characters and 495 repeats, and that cut string is what the server must
        // receive as content.
        Received.waitFor("jbzs/feedback.do", "content", longText.substring(0, 500));
        Screen.waitFor(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
    }
}

/*
 * Checks the feedback form. fill() types the opinion, name and email and taps save, and
 * feedbacks() lists what the test server received at the feedback path. The first test waits for
 * the success toast and checks that the new request's text holds all three fields. It also checks
 * that the screen finishes only after the main looper's clock is advanced. The second test checks
 * each validation message in turn and that nothing new was sent.
 */
package cn.jb321.android.jbzs.main.about.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class FeedbackActivityTest {

    private static void fill(FeedbackActivity activity, String opinion, String name, String email) {
        ((EditText) activity.findViewById(R.id.edContent)).setText(opinion);
        ((EditText) activity.findViewById(R.id.edName)).setText(name);
        ((EditText) activity.findViewById(R.id.edEmail)).setText(email);
        activity.findViewById(R.id.tvSave).performClick();
    }

    private static List<?> feedbacks() {
        return ServerTestRunner.server().received("app/report/feedback.do");
    }

    @Test
    public void feedbackReachesTheServerAndTheScreenCloses() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The count before submitting is the index of the request this test sends, because earlier
        // tests may already have sent some.
        int sent = feedbacks().size();
        fill(activity, "举报后希望能收到处理结果的通知", "张三", "zhangsan@example.com");
        Screen.waitFor(() -> "提交成功，感谢您的反馈！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The request is a server-side object, so it is matched as its JSON text, with each field
        // looked for as a quoted key-value pair.
        String fields = feedbacks().get(sent).toString();
        assertTrue(fields, fields.contains("\"opinion\":\"举报后希望能收到处理结果的通知\""));
        assertTrue(fields, fields.contains("\"name\":\"张三\""));
        assertTrue(fields, fields.contains("\"email\":\"zhangsan@example.com\""));
        assertFalse(activity.isFinishing());
        // Advancing the main looper by eight seconds runs the delayed finish. Until then the
        // activity stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFormIsCheckedBeforeItIsSent() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int sent = feedbacks().size();
        // An opinion of only spaces is rejected as empty. The checks run in order: opinion, name,
        // email, then email format.
        fill(activity, "  ", "张三", "zhangsan@example.com");
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        fill(activity, "意见", "", "zhangsan@example.com");
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        fill(activity, "意见", "张三", "");
        assertEquals("请输入邮箱地址", ShadowToast.getTextOfLatestToast());
        fill(activity, "意见", "张三", "zhangsan.example.com");
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        // settle lets any pending send run before the count is compared, so a late request would
        // still be caught.
        Screen.settle();
        assertEquals(sent, feedbacks().size());
    }
}

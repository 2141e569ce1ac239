/*
 * Exercises the screen that binds phone numbers to the two SIM cards, with codes issued by the
 * test server's SMS endpoint. open() starts the screen with the extra type 1, and type and text
 * write and read its fields. answer taps a button in the latest dialog. sendCode taps a get-code
 * button and returns the server's code once it has seen both a new send request and the sent
 * toast. Bindings persist through SpUtil, which the tests read directly and, in the third test,
 * preset before opening. An unbound card holds an empty number and the code -1.
 */
package cn.jb321.android.jbzs.main.about.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class EditPhoneActivityTest {

    private static EditPhoneActivity open() {
        // the "me" tab opens it for the second card
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPhoneActivity.class).putExtra("type", 1);
        return Robolectric.buildActivity(EditPhoneActivity.class, intent).setup().get();
    }

    private static void type(EditPhoneActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String text(EditPhoneActivity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    /** Taps the button with the text in the showing dialog. */
    private static void answer(String button) {
        // Fails if the latest dialog is no longer showing, which catches a confirmation that never
        // appeared.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screen.withText(dialog.getWindow().getDecorView(), button).performClick();
    }

    /** Asks the stub for a code for the number in the field and waits until the app shows it was sent. */
    private static String sendCode(EditPhoneActivity activity, int sendButton, String phone) {
        // The send count is taken first, so the wait needs a new request and not one from an
        // earlier send.
        int sent = ServerTestRunner.server().received("app/sms/send.do").size();
        activity.findViewById(sendButton).performClick();
        // String.valueOf turns a null toast text into "null", which just fails the match instead
        // of throwing.
        Screen.waitFor(() -> ServerTestRunner.server().received("app/sms/send.do").size() > sent
                && "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        return ServerTestRunner.server().smsCode(phone);
    }

    @Test
    public void simOneBindsWithTheCodeTheServerSent() {
        EditPhoneActivity activity = open();
        type(activity, R.id.edSimOne, "13812345678");
        // the number belongs to China Mobile; the user picks China Unicom and confirms it
        activity.findViewById(R.id.tvUnicomOne).performClick();
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("13812345678属于中国移动，您选择的是中国联通，是否确认？"));
        // Confirming keeps the chosen carrier, and only then is the code requested.
        answer("确认");
        String code = sendCode(activity, R.id.tvGetCodeOne, "13812345678");
        // The get-code button is disabled right after a code has been sent.
        assertFalse(activity.findViewById(R.id.tvGetCodeOne).isEnabled());

        type(activity, R.id.edCodeOne, code);
        activity.findViewById(R.id.tvSaveOne).performClick();
        Screen.waitFor(() -> "13812345678".equals(SpUtil.getInstance().getSimCardOneNumber()));
        assertEquals(1, SpUtil.getInstance().getSimCardOneCode());
        assertEquals("13812345678", text(activity, R.id.edSimOne));
        // Once bound, the save button reads "edit" and card one's delete icon is shown.
        assertEquals("编辑", text(activity, R.id.tvSaveOne));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgDeleteOne).getVisibility());

        // the screen shows the bound number when it opens again
        EditPhoneActivity again = open();
        assertEquals("13812345678", text(again, R.id.edSimOne));
        // When the screen is reopened, the bound number is shown but its field is disabled until
        // edit is tapped.
        assertFalse(again.findViewById(R.id.edSimOne).isEnabled());

        // edited in place, the shown number is sent and bound like a typed one
        again.findViewById(R.id.tvSaveOne).performClick();
        // Tapping edit enables the field, and the last digit is then replaced. The first ten
        // characters plus "9" turn 13812345678 into 13812345679.
        type(again, R.id.edSimOne, text(again, R.id.edSimOne).substring(0, 10) + "9");
        type(again, R.id.edCodeOne, sendCode(again, R.id.tvGetCodeOne, "13812345679"));
        again.findViewById(R.id.tvSaveOne).performClick();
        Screen.waitFor(() -> "13812345679".equals(SpUtil.getInstance().getSimCardOneNumber()));
    }

    @Test
    public void aWrongCodeOrABadNumberBindsNothing() {
        EditPhoneActivity activity = open();
        // Bad input is rejected by a toast before any request is sent. The empty field is tested
        // first, then a ten-digit number starting with 2.
        activity.findViewById(R.id.tvGetCodeOne).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edSimOne, "2381234567");
        activity.findViewById(R.id.tvGetCodeOne).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edSimOne, "13912345678");
        String code = sendCode(activity, R.id.tvGetCodeOne, "13912345678");
        // The wrong code is whichever of 000000 and 111111 differs from the real code, so the
        // check can never pass by chance.
        type(activity, R.id.edCodeOne, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.tvSaveOne).performClick();
        Screen.waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Nothing is stored: the number stays empty, the code stays -1, and the field stays
        // editable.
        assertEquals("", SpUtil.getInstance().getSimCardOneNumber());
        assertEquals(-1, SpUtil.getInstance().getSimCardOneCode());
        assertTrue(activity.findViewById(R.id.edSimOne).isEnabled());
    }

    @Test
    public void simTwoBindsAndEachCardUnbinds() {
        // Card one is bound in SpUtil before the screen opens, so the screen starts with that
        // number shown.
        SpUtil.getInstance().setSimCardOneNumber("13812345678");
        SpUtil.getInstance().setSimCardOneCode(0);
        EditPhoneActivity activity = open();
        assertEquals("13812345678", text(activity, R.id.edSimOne));

        // a number bound to one card can't be bound to the other
        type(activity, R.id.edSimTwo, "13812345678");
        activity.findViewById(R.id.tvGetCodeTwo).performClick();
        // The duplicate check runs on the get-code tap, before anything is sent.
        assertEquals("两张卡不能绑定同一个号码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edSimTwo, "18912345678");
        type(activity, R.id.edCodeTwo, sendCode(activity, R.id.tvGetCodeTwo, "18912345678"));
        activity.findViewById(R.id.tvSaveTwo).performClick();
        Screen.waitFor(() -> "18912345678".equals(SpUtil.getInstance().getSimCardTwoNumber()));
        assertEquals(2, SpUtil.getInstance().getSimCardTwoCode());

        // cancelling keeps the number, confirming unbinds it
        activity.findViewById(R.id.imgDeleteOne).performClick();
        // answer taps by button text. Cancel leaves SpUtil unchanged, and the delete icon can be
        // tapped again.
        answer("取消");
        assertEquals("13812345678", SpUtil.getInstance().getSimCardOneNumber());
        activity.findViewById(R.id.imgDeleteOne).performClick();
        answer("确认");
        assertEquals("", SpUtil.getInstance().getSimCardOneNumber());
        assertEquals(-1, SpUtil.getInstance().getSimCardOneCode());
        assertEquals("", text(activity, R.id.edSimOne));
        assertTrue(activity.findViewById(R.id.edSimOne).isEnabled());

        activity.findViewById(R.id.imgDeleteTwo).performClick();
        answer("确认");
        assertEquals("", SpUtil.getInstance().getSimCardTwoNumber());
        // After card two is unbound, its delete icon is hidden as GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.imgDeleteTwo).getVisibility());
    }
}

/*
 * Tests binding the user's number. The bind screen checks the number typed in and opens the code
 * screen, which waits for an SMS code from the test server. A right code binds the number and
 * returns home. A malformed number, a missing code or a wrong code is refused and binds nothing.
 * The daily limit of five code requests is checked by prefilling the count in DataPreferences.
 */
package cn.jb321.android.jbzs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.Screen;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class NumBindActivityTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The code screen that the bind screen opens for the number typed in. */
    private static NumYanZhengActivity codeFor(NumBindActivity bind, String number) {
        ((EditText) bind.findViewById(R.id.tel_number)).setText(number);
        // The number is typed before open clicks, so the code screen is built from the intent that
        // the bind screen started for that number.
        return MarkNumberActivityTest.open(bind, R.id.get_ycode, NumYanZhengActivity.class);
    }

    @Test
    public void aNumberBoundByCode() {
        NumBindActivity bind = Robolectric.buildActivity(NumBindActivity.class).setup().get();
        NumYanZhengActivity code = codeFor(bind, "13900002222");
        // The number is shown masked, keeping the first three and last four digits: 13900002222
        // reads as 139****2222.
        assertTrue(Screen.texts(code.getWindow().getDecorView()).contains("139****2222"));
        Screen.waitFor(() -> ServerTestRunner.server().smsCode("13900002222") != null);
        ((EditText) code.findViewById(R.id.ycode)).setText(ServerTestRunner.server().smsCode("13900002222"));
        code.findViewById(R.id.submit).performClick();

        // back to the older home, with the number bound
        Screen.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent home = shadowOf(code).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Comparing the whole flag set means FLAG_ACTIVITY_CLEAR_TOP is the only flag on the home
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertEquals("13900002222", DataPreferences.getInstance(app()).getBANGDING_PHONENUM());
        assertTrue(Screen.texts(ShadowToast.getLatestToast().getView()).contains("当前绑定号码：139****2222"));
    }

    @Test
    public void wrongNumbersAndCodesAreRefused() {
        NumBindActivity bind = Robolectric.buildActivity(NumBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.tel_number)).setText("1290000222");
        // 1290000222 has ten digits and starts with 12; it is refused before any screen starts.
        bind.findViewById(R.id.get_ycode).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(bind).getNextStartedActivity());

        NumYanZhengActivity code = codeFor(bind, "13900003333");
        Screen.waitFor(() -> ServerTestRunner.server().smsCode("13900003333") != null);
        code.findViewById(R.id.submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The wrong code is whichever of 000000 and 111111 differs from the real one, so it can
        // never match by chance.
        String wrong = ServerTestRunner.server().smsCode("13900003333").equals("000000") ? "111111" : "000000";
        ((EditText) code.findViewById(R.id.ycode)).setText(wrong);
        code.findViewById(R.id.submit).performClick();
        Screen.waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(code).getNextStartedActivity());
        // No number is stored as bound after the wrong code.
        assertEquals("", DataPreferences.getInstance(app()).getBANGDING_PHONENUM());
    }

    @Test
    public void fiveCodesADayAtMost() {
        DataPreferences df = DataPreferences.getInstance(app());
        for (int i = 0; i < 5; i++) {
            // Each call is given today's date as cut by DateUtil, and the five calls stand for
            // five code requests already made today.
            df.setYZM_SEND_COUNT(DateUtil.cutFormattedDate(System.currentTimeMillis()));
        }
        NumBindActivity bind = Robolectric.buildActivity(NumBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.tel_number)).setText("13900004444");
        bind.findViewById(R.id.get_ycode).performClick();
        assertEquals("今天获取验证码的次数已用完，请明天再试", ShadowToast.getTextOfLatestToast());
        // The refusal sends the user to MainActivity and finishes the bind screen, and the server
        // never sees a code request for this number.
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bind.isFinishing());
        Screen.settle();
        assertEquals(null, ServerTestRunner.server().smsCode("13900004444"));
    }
}

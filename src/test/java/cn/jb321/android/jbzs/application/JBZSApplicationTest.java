/*
 * Checks the application class's startup under the server test runner. The first test inspects
 * what startup leaves behind: the copied databases, the copy of the db.enc asset, a repeating
 * alarm, the crash handler, the image loader and a named API service. The second test queries the
 * copied databases through the DAOs, and the third runs the older HTTP clients against the test
 * server. Robolectric creates the application before each test, so every test sees startup already
 * done. The third test chains its calls: the sid returned for a reported SMS is given a state on
 * the server, then read back through the progress query.
 */
package cn.jb321.android.jbzs.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import cn.jb321.android.jbzs.constant.JBConstants;
import cn.jb321.android.jbzs.db.dao.NumberDao;
import cn.jb321.android.jbzs.db.dao.RegionDao;
import cn.jb321.android.jbzs.db.domain.SmsInfo;
import cn.jb321.android.jbzs.exception.CatchExceptionHandler;
import cn.jb321.android.jbzs.http.DxJinDuChaXun;
import cn.jb321.android.jbzs.http.HuoQuYZM;
import cn.jb321.android.jbzs.http.JBsms;
import cn.jb321.android.jbzs.http.JiaoYanYZM;
import cn.jb321.android.jbzs.http.domain.ChuLiJinDuItem;
import cn.jb321.android.jbzs.http.request.DxJinDuChaXunRequest;
import cn.jb321.android.jbzs.http.request.HuoQuYZMRequest;
import cn.jb321.android.jbzs.http.request.JBsmsRequest;
import cn.jb321.android.jbzs.http.request.JiaoYanYZMRequest;
import cn.jb321.android.jbzs.receiver.BackGroundOperationReceiver;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.ServerTestRunner;

@RunWith(ServerTestRunner.class)
public class JBZSApplicationTest {

    @Test
    public void startRunsTheSetupOfBothGenerations() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The runner must instantiate the app's own Application subclass, or none of the setup
        // checked below would have run.
        assertTrue(app instanceof JBZSApplication);
        // the older generation's: the databases from the assets, db.enc copied afresh, the 6-hour poll
        assertTrue(app.getDatabasePath("amregion.db").isFile());
        assertTrue(app.getDatabasePath("numberdb.db").isFile());
        // The copy must match the asset byte for byte. Try-with-resources closes the asset stream.
        try (InputStream asset = app.getAssets().open("db.enc")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(app.getFilesDir(), "db.enc").toPath()));
        }
        // Scans every scheduled alarm for one whose PendingIntent targets
        // BackGroundOperationReceiver with the download-report-result action. If several match,
        // the last one wins.
        ShadowAlarmManager.ScheduledAlarm poll = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent fires = shadowOf(alarm.operation).getSavedIntent();
            if (BackGroundOperationReceiver.class.getName().equals(fires.getComponent().getClassName())
                    && JBConstants.DOWN_REPORT_RESULT_ACTION.equals(fires.getAction())) {
                poll = alarm;
            }
        }
        // 6 * 3600 * 1000 ms is six hours, the repeating interval of that alarm.
        assertEquals(6 * 3600 * 1000L, poll.getIntervalMs());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CatchExceptionHandler);
        assertTrue(ImageLoader.getInstance().isInited());
        // and the main program's: the API service it builds
        assertNotNull(AppContextImp.getService("service_jx"));
    }

    @Test
    public void copiedDatabasesAnswerTheDaosLookups() {
        Context app = RuntimeEnvironment.getApplication();
        // A mobile number, a landline with an area code and a short service number each resolve
        // through amregion.db. Only the mobile number's answer adds a carrier.
        assertEquals("北京北京 中国移动", new RegionDao().queryPhoneRegion("13800138000", app));
        assertEquals("广东深圳", new RegionDao().queryPhoneRegion("075512345678", app));
        assertEquals("网络不良与垃圾信息举报受理中心", new RegionDao().queryPhoneRegion("12321", app));
        // numberdb.db has an entry for this service number. A number it does not hold gives null
        // rather than an empty entry.
        assertEquals("工商银行", new NumberDao().getTelInformationByNumber(app, "95588").getHmtname());
        assertNull(new NumberDao().getTelInformationByNumber(app, "95500"));
    }

    @Test
    public void olderClientsReadTheServersDesAnswers() {
        Context app = RuntimeEnvironment.getApplication();
        // A code request yields 0, and checking an arbitrary wrong code yields 1.
        assertEquals(0, new HuoQuYZM().getResponeObject(app, new HuoQuYZMRequest(app, "13900001111")).result);
        assertEquals(1, new JiaoYanYZM().getResponeObject(app, new JiaoYanYZMRequest(app, "13900001111", "x")).result);
        // smsCode reads the code the test server generated for the number, which the user would
        // otherwise receive by SMS.
        String code = ServerTestRunner.server().smsCode("13900001111");
        assertEquals(0, new JiaoYanYZM().getResponeObject(app, new JiaoYanYZMRequest(app, "13900001111", code)).result);

        // a reported SMS gets a sid, and its progress is what the server holds for that sid
        SmsInfo sms = new SmsInfo();
        sms.setId("7");
        sms.setNumber("10690000");
        sms.setContent("恭喜中奖，点击领取");
        // The items map is keyed by the SmsInfo id "7", so get("7") returns the sid the server
        // assigned to that message.
        String sid = new JBsms().getResponeObject(app, new JBsmsRequest(app, "13900001111", Collections.singletonList(sms)))
                .getItems().get("7");
        // The state for that sid is set on the server directly: state 3, a status text and a
        // sub-status description.
        ServerTestRunner.server().setReportState(sid, 3, "已处理", "已关停该号码");
        ChuLiJinDuItem progress = new DxJinDuChaXun().getResponeObject(app,
                new DxJinDuChaXunRequest(app, Collections.singletonMap(sid, 1))).getResult().get(0);
        assertEquals(sid, progress.getId());
        assertEquals(3, progress.getState());
        assertEquals("已关停该号码", progress.getSubstatedesc());
    }
}

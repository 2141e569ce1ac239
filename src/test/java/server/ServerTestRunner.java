package server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.Paths;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs a test under Robolectric with the report server of stubs/server running on the loopback port
 * that the app is pointed at (jbzs.baseUrl, set by the build for the whole test run; without it a free
 * port is taken). The server's package is shared with the sandbox, so a test reads what this very
 * server received.
 */
public class ServerTestRunner extends RobolectricTestRunner {
    private static ReportServer server;

    public ServerTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        server();
    }

    public static synchronized ReportServer server() {
        if (server == null) {
            String url = System.getProperty("jbzs.baseUrl", "http://127.0.0.1:0/");
            try {
                server = new ReportServer(URI.create(url).getPort(), Paths.get("stubs/server/data.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("jbzs.baseUrl", server.baseUrl());
        }
        return server;
    }

    /**
     * Each test is a new process of the app: what a process sets up once (the preference file that
     * AppPreferences opens, the preferences SpUtil and DataPreferences keep, the older generation's
     * database and models) is set up again for this test's app.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        ClassLoader app = bootstrappedMethod.getDeclaringClass().getClassLoader();
        app.loadClass("app.storage.SpHelper").getMethod("init", String.class).invoke(null, "appPreference");
        // kept in static fields: SpUtil's preferences, SimUtil's telephony, the call and SMS report
        // records' databases; the older generation's preferences, its database
        // jb12321.db, the models its screens share, the packages ReportApps knows as reported, the call
        // listeners and service, the mark window and the notifier
        String[][] singletons = {
                {"cn.jb321.android.jbzs.util.SpUtil", "instance"},
                {"cn.jb321.android.jbzs.util.SimUtil", "instance"},
                {"cn.jb321.android.jbzs.main.call.entry.CallRecordManager", "instance"},
                {"cn.jb321.android.jbzs.main.sms.entry.SmsReportStore", "instance"},
                {"cn.jb321.android.jbzs.data.DataPreferences", "datapfr"},
                {"cn.jb321.android.jbzs.db.DBHelper", "mInstance"},
                {"cn.jb321.android.jbzs.model.MarkNumberModel", "instance"},
                {"cn.jb321.android.jbzs.model.CallDataModel", "singleton"},
                {"cn.jb321.android.jbzs.activity.ReportApps", "reportSet"},
                {"cn.jb321.android.jbzs.listener.TelephonyStateListener", "instance"},
                {"cn.jb321.android.jbzs.listener.MyPhoneStateListener2", "instance"},
                {"cn.jb321.android.jbzs.service.InitService", "phoneListener"},
                {"cn.jb321.android.jbzs.service.InitService", "telephonyManager"},
                {"cn.jb321.android.jbzs.view.MarkWindow", "instance"},
                {"cn.jb321.android.jbzs.view.ShowNotify", "sbNotify"}};
        for (String[] singleton : singletons) {
            Field field = app.loadClass(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // the FileProvider's roots, which name this test's own folders
        Field roots = app.loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Robolectric reuses a sandbox whose configuration is equal, and its equality leaves out the
        // packages not acquired: the class named here keeps these sandboxes apart from a plain
        // runner's, which would load its own copy of this class (and a second server).
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquireClass(ServerTestRunner.class)
                .build();
    }
}

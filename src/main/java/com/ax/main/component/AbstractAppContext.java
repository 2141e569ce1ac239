/*
 * Application base that sets up networking, file downloads and the X5 web engine according to the
 * process it runs in. onCreate registers the app with AppContext, reads the process name and
 * passes it to initForProcess. initForProcess runs the shared setup (preferences, HTTP client,
 * debug tools) only in the main process or when the name is unknown. The built HTTP client goes to
 * the subclass's createService, and the result is stored under key 1 for later reads through
 * getCached.
 */
package com.ax.main.component;

import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import app.common.core.process.ProcessUtils;
import app.core.AppContext;
import app.core.AppInfo;
import app.notify.NotificationUtil;
import app.channel.ChannelCache;
import app.common.service.delegate.ContextDelegate;
import app.common.service.init.Bootstrap;
import app.tools.debug.setup.DebugModule;
import app.tools.debug.setup.DebugTools;

import android.util.SparseArray;

import com.ax.main.config.AppPreferences;
import com.ax.main.config.DefaultInterceptor;
import com.ax.main.config.SslUtils;
import com.ax.main.config.StoragePaths;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AbstractAppContext extends MultiDexApplication {

    /**
     * Objects shared across the app, looked up by integer key; key 1 receives the service from
     * initOkHttp.
     */
    private final SparseArray<Object> cache = new SparseArray<>();

    public AbstractAppContext() {
        new Bootstrap();
    }

    private void initOkHttp() {
        long sizeLimit = StoragePaths.getSizeLimit(1);
        File cacheFileDir = new File(StoragePaths.getDirPath(1));

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        builder.sslSocketFactory(SslUtils.createSslSocketFactory(), SslUtils.getTrustManager());
        builder.followRedirects(true);
        builder.retryOnConnectionFailure(true);

        builder.addInterceptor(new DefaultInterceptor());
        builder.cache(new Cache(cacheFileDir, sizeLimit));
        // On an authentication challenge, the channel is reset and the request is replayed with
        // the new token header. If waiting for the token throws, returning null makes OkHttp give
        // up and hand the challenge response to the caller.
        builder.authenticator(new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) throws IOException {
                ChannelCache.getInstance().resetChannel();
                try {
                    String token = ChannelCache.getInstance().awaitChannel();
                    Request.Builder req = response.request().newBuilder();
                    req.header("token", token);
                    return req.build();
                } catch (Exception e) {
                    return null;
                }
            }
        });

        // The subclass turns the finished client and the Gson converter into its service object,
        // which is stored here rather than returned.
        Object service = createService(builder.build(), GsonConverterFactory.create());

        putCache(1, service);
    }

    private void initAnalytics() {
        DebugTools.init();
        DebugTools.addModule(new DebugModule());
    }

    @SuppressWarnings("unchecked")
    protected <O> O getCached(int cacheKey) {
        Object service = cache.get(cacheKey);
        return service != null ? (O) service : null;
    }

    void initFileDownloader() {
        // The connection keeps the default host name check (HttpsURLConnection's own verifier).
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000)
                        .proxy(Proxy.NO_PROXY)))
                .commit();
    }

    public abstract boolean isDownloaderEnabled();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration and the delegate are in place before any per-process setup runs.
        AppContext.getInstance().register(this);
        AppContext.getInstance().setDelegate(new ContextDelegate());
        initForProcess(ProcessUtils.getProcessName(this));
    }

    public abstract <O> O createService(OkHttpClient client, GsonConverterFactory factory);

    void initPerProcess(String processName) {
        // A null name runs both branches, so in an unknown process the downloader (when enabled)
        // and X5 are both started.
        if (processName == null || processName.equals(getPackageName() + ":filedownloader")) {
            if (isDownloaderEnabled()) {
                initFileDownloader();
            }
        }

        if (processName == null || processName.endsWith(":web")) {
            QbSdk.initX5Environment(this, null);
        }
    }

    void initCore() {
        AppPreferences.init();
        initOkHttp();
        if (AppInfo.debuggable) {
            initAnalytics();
        }
    }

    protected void initForProcess(String processName) {
        // Unknown process name: the shared setup runs along with every per-process branch.
        if (processName == null) {
            initCore();
            initPerProcess(null);
        } else if (processName.equals(getPackageName())) {
            initCore();
            if (isDownloaderEnabled()) {
                initFileDownloader();
            }
        } else {
            // Any other process gets only its own branch. For example, with package p, process
            // p:web starts X5 and p:filedownloader starts the downloader, and neither builds the
            // HTTP client.
            initPerProcess(processName);
        }
    }

    @Override
    public void onLowMemory() {
        // Forces a collection before passing the event on.
        AppInfo.forceGc();
        super.onLowMemory();
    }

    protected void putCache(int key, Object value) {
        this.cache.put(key, value);
    }

    /**
     * Pauses every task before releasing the global monitor.
     */
    void stopDownloader() {
        FileDownloader.getImpl().pauseAll();
        FileDownloadMonitor.releaseGlobalMonitor();
    }

    @Override
    public void onTerminate() {
        // Undoes the registration made in onCreate, then cancels the notification and stops the
        // downloader if it was enabled.
        AppContext.getInstance().unregister(this);
        NotificationUtil.cancelNotification(this, -1);
        if (isDownloaderEnabled()) {
            stopDownloader();
        }
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

}

/*
 * Background service that, once created with storage permission, polls a stored list of upload
 * records on a scheduled thread and passes the first record of each poll to the upload helper. The
 * executor is built in the constructor, scheduled in onCreate and shut down in onDestroy, after
 * which the field is null. Each run hands over at most one record, and it does so only while
 * uploading is allowed.
 */
package cn.jb321.android.jbzs.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.AppContext;

import cn.jb321.android.jbzs.main.app.upload.UploadBean;
import cn.jb321.android.jbzs.main.app.upload.UploadHelper;
import cn.jb321.android.jbzs.main.app.upload.UploadRecordStore;

import app.util.AppInfoUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainServer extends Service {
    /**
     * Owned by the service; nulling it in onDestroy means a second destroy does not shut it down
     * again.
     */
    ScheduledExecutorService executor;

    public MainServer() {
        executor = Executors.newScheduledThreadPool(5);
        Executors.newFixedThreadPool(5);
    }

    private class UploadTask implements Runnable{
        @Override
        public void run() {
            List<UploadBean> beanList = new UploadRecordStore(AppContext.getContext()).getRecords();
            // An empty store ends this run early, and the next run comes after the fixed delay.
            if (beanList.size() <= 0) {
                return;
            }
            // This is checked on every run, so a change in upload permission takes effect without
            // restarting the service.
            if(!AppInfoUtils.isUploadAllowed(AppContext.getContext())) {
                return;
            }
            // Only the head of the list is sent per run.
            UploadBean bean = beanList.get(0);
            if (bean == null) {
                return;
            }
            UploadHelper.uploadFile(MainServer.this, bean.getFileName(), bean.getFileSize(), bean.getFilePath(), bean.getFinishNum(), bean.getTotalNum(), bean.getPackageName());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (AndPermission.hasPermission(this, Permission.STORAGE)) {
            // The first run starts 30 s after creation, then 120 s after each run ends, so runs
            // never overlap; without storage permission nothing is scheduled.
            executor.scheduleWithFixedDelay(new UploadTask(), 30L, 120L, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}

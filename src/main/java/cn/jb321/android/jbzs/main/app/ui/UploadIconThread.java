/*
 * Runs UploadHelper.uploadInstalledApp on its own thread with the reporting activity and the
 * reported app's package and display name.
 */
package cn.jb321.android.jbzs.main.app.ui;

import cn.jb321.android.jbzs.main.app.upload.UploadHelper;

class UploadIconThread extends Thread {
    private final ReportSubscriber subscriber;

    UploadIconThread(ReportSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        UploadHelper.uploadInstalledApp(subscriber.activity, subscriber.info.getPackageName(), subscriber.info.getName());
    }
}

/*
 * A ResponseDispatcher that starts the package download through DownloadHelper and then polls the
 * download's DownloadManager row on the main thread. One Runnable re-posts itself every
 * POLL_INTERVAL ms while the download is not finished. While the total size is known it reports
 * the bytes done. It stops after one final callback: onComplete, onFailed, or onCancel when the
 * row is gone.
 */
package app.upgrade;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

/**
 * 默认的下载分发：用 DownloadHelper 下载安装包（系统通知栏显示进度），
 * 每 500ms 把进度报告给 ProgressListener，结束时报告完成或失败。
 */
public class UpgradeDialog implements ResponseDispatcher {

    /**
     * Milliseconds between two polls.
     */
    private static final long POLL_INTERVAL = 500;

    private final Activity activity;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A null activity (already collected) cancels every dispatch.
     */
    public UpgradeDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatch(final VersionResponse response, final ProgressListener listener) {
        if (activity == null) {
            // Reported as a cancel without starting any download.
            listener.onCancel(response);
            return;
        }
        final DownloadHelper helper = DownloadHelper.getInstance(activity);
        final long id = helper.start(response);
        // The first poll runs as soon as the main thread reaches it, without the delay.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = helper.getDownloadManager().query(new DownloadManager.Query().setFilterById(id));
                if (cursor == null || !cursor.moveToFirst()) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The download was removed, e.g. from the notification.
                    listener.onCancel(response);
                    return;
                }
                // getColumnIndex returns -1 for an unknown column, so the names must match
                // DownloadManager's columns.
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                cursor.close();
                // TOTAL_SIZE_BYTES stays -1 until the size is known, so no progress is reported
                // before that.
                if (total > 0) {
                    // Stores the size on the response so listeners can compute a fraction; for
                    // example, done 2500000 of fileSize 10000000 is 25%.
                    response.fileSize = total;
                    listener.onProgress(response, done);
                }
                // When the download succeeds, the last progress report comes just before
                // onComplete, provided the total was known.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    listener.onComplete(response);
                } else if (status == DownloadManager.STATUS_FAILED) {
                    listener.onFailed(response);
                } else {
                    // Pending, running or paused downloads are polled again; this is the only
                    // branch that keeps the Runnable alive.
                    handler.postDelayed(this, POLL_INTERVAL);
                }
            }
        });
    }
}

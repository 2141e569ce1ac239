/*
 * A process-wide singleton around the system DownloadManager and a private preference file named
 * upgrade_download_tasks. start clears the target path, enqueues the download with a notification
 * kept after completion, and stores the returned id under the response's taskId, which
 * getDownloadId reads back. UpgradeDialog reaches the manager through the package-private getter
 * to poll the download's progress.
 */
package app.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;

/**
 * 通过系统 DownloadManager 下载安装包，并按 taskId 记住每个下载的 id。
 */
public class DownloadHelper {

    private static DownloadHelper instance;

    private final DownloadManager downloadManager;
    private final SharedPreferences tasks;

    private DownloadHelper(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        tasks = context.getSharedPreferences("upgrade_download_tasks", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that concurrent first calls create only one instance; later calls ignore
     * their context.
     */
    public static synchronized DownloadHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to an activity.
            instance = new DownloadHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Downloads response.downloadId (the package URL) to directory + fileName, replacing an older
     * file of that name, and returns the DownloadManager id.
     */
    public long start(VersionResponse response) {
        // This is plain string concatenation, so directory must end with a path separator, for
        // example "…/dl/" + "app.apk".
        File file = new File(response.directory + response.fileName);
        file.getParentFile().mkdirs();
        // Removes any earlier file at this path before the new download starts; a missing file is
        // no error.
        file.delete();
        // Here downloadId carries the package URL, not a DownloadManager id.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(response.downloadId));
        request.setTitle(response.title);
        request.setDescription(response.content);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));
        long id = downloadManager.enqueue(request);
        // A later start for the same taskId overwrites the stored id; apply writes it in the
        // background.
        tasks.edit().putLong(response.taskId, id).apply();
        return id;
    }

    /**
     * The DownloadManager id started for this task, -1 when none was.
     */
    public long getDownloadId(String taskId) {
        return tasks.getLong(taskId, -1);
    }

    DownloadManager getDownloadManager() {
        return downloadManager;
    }
}

/*
 * Queues an installed app's APK for chunked upload and sends the queued chunks. uploadInstalledApp
 * computes the chunk count and stores a record with zero progress in UploadRecordStore. uploadFile
 * reads the file in CHUNK_SIZE pieces and posts each one as a multipart form through
 * ApiService.uploadImage. It saves the new progress to the same store after every accepted chunk,
 * so an interrupted upload resumes at the first unsent chunk. Records are removed by package name.
 */
package cn.jb321.android.jbzs.main.app.upload;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.log.Logger;

import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.main.website.entry.UploadImageEntry;
import cn.jb321.android.jbzs.util.PhoneInfo;

import java.io.File;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 被举报应用安装包的上传：举报成功后把安装包加入队列，MainServer 定时按块上传
 * （每块一次 app/report/imgUpload.do 请求，data 中带包名、文件大小、块序号和总块数）。
 */
public class UploadHelper {

    /**
     * 每块 2MB
     */
    static final int CHUNK_SIZE = 2 * 1024 * 1024;

    /**
     * Queues the APK of the installed package; nothing is queued when it is not installed.
     */
    public static void uploadInstalledApp(Activity activity, String packageName, String name) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(packageName, 0);
            File apk = new File(info.sourceDir);
            long size = apk.length();
            // Ceiling division: a 5,000,000-byte APK gives (5,000,000 + 2,097,151) / 2,097,152 = 3
            // chunks, and an empty file gives 0.
            int totalNum = (int) ((size + CHUNK_SIZE - 1) / CHUNK_SIZE);
            // The stored file name is the display name plus ".apk", not the file's name on disk;
            // filePath keeps the real location.
            new UploadRecordStore(activity).put(new UploadBean(name + ".apk", size, apk.getPath(), 0, totalNum, packageName));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d("Package not installed: " + packageName, e);
        }
    }

    /**
     * Runs on the caller's thread. Sends chunks finishNum to totalNum - 1 in order and stores the
     * progress after each one; the record is removed after the last chunk, or at once when the
     * file is gone or has changed (e.g. the app was updated). A failed chunk ends the run, and the
     * next run starts again from it.
     */
    public static void uploadFile(Context context, String fileName, long fileSize, String filePath,
                                  int finishNum, int totalNum, String packageName) {
        UploadRecordStore store = new UploadRecordStore(context);
        File file = new File(filePath);
        // A size mismatch means the file is not the one the chunk count was based on, so the
        // record is dropped instead of sending chunks from two different files.
        if (!file.isFile() || file.length() != fileSize) {
            store.remove(packageName);
            return;
        }
        ApiService api = (ApiService) AppContextImp.getService("service_jx");
        // try-with-resources closes the file on every exit, including the early return after a
        // failed chunk.
        try (RandomAccessFile input = new RandomAccessFile(file, "r")) {
            for (int index = finishNum; index < totalNum; index++) {
                long start = (long) index * CHUNK_SIZE;
                // Every chunk is CHUNK_SIZE except the last one, which holds the remainder. In the
                // 5,000,000-byte example, index 2 starts at 4,194,304 and reads 805,696 bytes.
                byte[] chunk = new byte[(int) Math.min(CHUNK_SIZE, fileSize - start)];
                input.seek(start);
                // readFully throws if the file shrank after the size check; control then reaches
                // the catch with the progress unchanged.
                input.readFully(chunk);

                JSONObject obj = new JSONObject();
                obj.put("imei", PhoneInfo.getDeviceIdOrPseudo(context));
                obj.put("filename", fileName);
                obj.put("packageName", packageName);
                obj.put("fileSize", fileSize);
                obj.put("chunkIndex", index);
                obj.put("chunkCount", totalNum);
                // The "data" part describes the chunk through RequestBuilder.buildParams, and the
                // raw bytes go in the "file" part.
                MultipartBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("data", RequestBuilder.buildParams(obj))
                        .addFormDataPart("secure", "1")
                        .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), chunk))
                        .build();
                // Blocks this thread until the call emits; an error from the call throws into the
                // catch.
                UploadImageEntry entry = api.uploadImage(body).toBlocking().first();
                // A null reply ends the run without saving, so this chunk is sent again next time.
                if (entry == null) {
                    return;
                }
                // Progress is saved only after the chunk was accepted; index + 1 is the next chunk
                // to send.
                store.put(new UploadBean(fileName, fileSize, filePath, index + 1, totalNum, packageName));
            }
            // Reached only when the loop ends normally, which also covers totalNum 0 and a
            // finishNum already equal to totalNum.
            store.remove(packageName);
        } catch (Exception e) {
            // The scheduler stops repeating a task that throws, so a failure only ends this run.
            Logger.d("Upload apk failed", e);
        }
    }
}

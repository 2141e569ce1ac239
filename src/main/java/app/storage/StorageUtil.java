/*
 * Returns the primary external storage root as an absolute path ending in a separator. It also
 * reports whether WRITE_EXTERNAL_STORAGE is granted to this app or to its current IPC caller.
 */
package app.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;

public class StorageUtil {
    
    /**
     * 获取外部存储路径（带文件名分隔符）
     */
    @NonNull
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
    
    /**
     * hasStoragePermission
     */
    public static boolean hasStoragePermission(@NonNull Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}

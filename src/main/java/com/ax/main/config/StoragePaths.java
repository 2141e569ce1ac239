/*
 * Decides where the app keeps files and how much each area may hold. The five directories are
 * resolved from internal files and cache dirs, the external cache dir and external storage, then
 * created once at class load. getDirPath returns those cached paths with a trailing separator, and
 * getSizeLimit and getDefaultCacheSize give byte budgets. A scope outside the five maps to a main/
 * folder on external storage that is never created here.
 */
package com.ax.main.config;

import android.os.Environment;

import androidx.annotation.IntDef;

import app.core.AppContext;
import app.log.Logger;

import java.io.File;

public class StoragePaths {

    /**
     * These initialisers run in this order at class load, and each one creates its directory, so
     * AppContext must already hold a context by then.
     */
    private static final String appDir = createDir(ScopeType.APP).getPath();
    private static final String imageDir = createDir(ScopeType.IMAGE).getPath();
    private static final String httpDir = createDir(ScopeType.HTTP).getPath();
    private static final String downloadDir = createDir(ScopeType.DOWNLOAD).getPath();
    private static final String logDir = createDir(ScopeType.LOG).getPath();

    private static File createDir(@ScopeType int type) {
        File file = getDirFile(type);
        if (!file.exists()) {
            // The mkdirs result is only logged; the File is returned even if creation failed.
            final boolean created = file.mkdirs();
            Logger.d("create dir " + file + ",=>" + created);
        } else {
            Logger.d("dir " + file + " exist");
        }
        return file;
    }

    private static File getDirFile(@ScopeType int type) {
        switch (type) {
            case ScopeType.APP:
                return new File(AppContext.getContext().getFilesDir(), "app/");
            case ScopeType.HTTP:
                return new File(AppContext.getContext().getExternalCacheDir(), "http/");
            case ScopeType.IMAGE:
                return new File(AppContext.getContext().getExternalCacheDir(), "image/");
            case ScopeType.DOWNLOAD:
                return new File(Environment.getExternalStorageDirectory(), "download/");
            case ScopeType.LOG:
                return new File(AppContext.getContext().getCacheDir(), "log/");
            default:
                return new File(Environment.getExternalStorageDirectory(), "main/");
        }
    }

    public static long getSizeLimit(@ScopeType int type) {
        switch (type) {
            case ScopeType.IMAGE:
                // 20 MB, which ImageLoadingConfiguration uses as Glide's disk cache limit.
                return 1024 * 1024 * 20;
            case ScopeType.DOWNLOAD:
                return 1024 * 1024 * 25;
            case ScopeType.HTTP:
            case ScopeType.APP:
            case ScopeType.LOG:
            default:
                // 1 MB for every other scope.
                return 1024 * 1024 * 1;
        }
    }

    public static int getDefaultCacheSize() {
        // 5 MB, used as Glide's memory cache size.
        return 1024 * 1024 * 5;
    }

    public static String getDirPath(@ScopeType int type) {
        String path = "";
        switch (type) {
            case ScopeType.APP:
                path = appDir;
                break;
            case ScopeType.HTTP:
                path = httpDir;
                break;
            case ScopeType.IMAGE:
                path = imageDir;
                break;
            case ScopeType.DOWNLOAD:
                path = downloadDir;
                break;
            case ScopeType.LOG:
                path = logDir;
                break;
            default:
                path = new File(Environment.getExternalStorageDirectory(), "main/").getPath();
                break;
        }
        // Appends a separator, e.g. the image dir path plus "/", so callers can add file names
        // directly.
        return path + File.separator;
    }

    @IntDef({ScopeType.APP, ScopeType.DOWNLOAD, ScopeType.IMAGE, ScopeType.HTTP, ScopeType.LOG})
    public @interface ScopeType {
        int APP = 0;
        int DOWNLOAD = 3;
        int IMAGE = 2;
        int HTTP = 1;
        int LOG = 4;
    }
}

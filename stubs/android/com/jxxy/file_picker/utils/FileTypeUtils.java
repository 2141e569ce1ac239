/*
 * Stands in for the file-type helper of a file-picker library that no package registry serves:
 * picks an icon for a file by its extension, with the platform's own drawables.
 */
package com.jxxy.file_picker.utils;

import java.io.File;
import java.util.Locale;

public class FileTypeUtils {

    public enum FileType {
        DIRECTORY(android.R.drawable.ic_menu_more),
        IMAGE(android.R.drawable.ic_menu_gallery),
        AUDIO(android.R.drawable.ic_lock_silent_mode_off),
        VIDEO(android.R.drawable.ic_media_play),
        ARCHIVE(android.R.drawable.ic_menu_save),
        APK(android.R.drawable.sym_def_app_icon),
        DOCUMENT(android.R.drawable.ic_menu_edit);

        private final int icon;

        FileType(int icon) {
            this.icon = icon;
        }

        /**
         * Drawable resource id of the icon.
         */
        public int getIcon() {
            return icon;
        }
    }

    /**
     * By extension; files of an unknown kind count as documents.
     */
    public static FileType getFileType(File file) {
        if (file.isDirectory()) {
            return FileType.DIRECTORY;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "tif": case "pic":
                return FileType.IMAGE;
            case "mp3": case "wav": case "aif": case "au": case "ram": case "wma": case "mmf": case "amr": case "aac": case "flac":
                return FileType.AUDIO;
            case "mp4": case "avi": case "mpg": case "mov": case "swf":
                return FileType.VIDEO;
            case "zip": case "rar": case "7z": case "gz": case "arj": case "z":
                return FileType.ARCHIVE;
            case "apk":
                return FileType.APK;
            default:
                return FileType.DOCUMENT;
        }
    }
}

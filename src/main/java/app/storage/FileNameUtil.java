package app.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.base.text.StringUtil;

import java.io.File;

/**
 * 描述：文件名称工具类
 */
public class FileNameUtil {
    
    /**
     * 获取文件名后缀
     *
     * @param fileName 文件路径
     * @return 返回的不带点号后缀，比如 xml
     */
    @NonNull
    public static String getExtension(@Nullable String fileName) {
        if (StringUtil.isEmpty(fileName)) {
            return "";
        }
        // Without a dot in the file name part an empty string is returned, e.g. "a/b.xml"
        // gives "xml" and "README" gives "".
        int pointIndex = fileName.lastIndexOf('.');
        if (pointIndex <= fileName.lastIndexOf(File.separator)) {
            return "";
        }
        return fileName.substring(pointIndex + 1);
    }
    
    /**
     * 获取文件名
     *
     * @param fileName 文件路径
     * @return 返回的是文件名 (含后缀)
     */
    @NonNull
    public static String getFileName(@Nullable String fileName) {
        if (StringUtil.isEmpty(fileName)) {
            return "unknown";
        }
        // Only File.separator counts as a separator; a path ending in one, such as "dir/", gives
        // "unknown".
        int lastIndexOfSlash = fileName.lastIndexOf(File.separator);
        if (lastIndexOfSlash != -1) {
            fileName = fileName.substring(lastIndexOfSlash + 1);
            if (fileName.isEmpty()) {
                fileName = "unknown";
            }
        }
        return fileName;
    }
    
    /**
     * 获取没有后缀的文件名
     *
     * @param fileName 文件路径
     * @return 返回的是没有后缀的文件名
     */
    @NonNull
    public static String getFileNameWithoutExtension(@Nullable String fileName) {
        if (StringUtil.isEmpty(fileName)) {
            return "";
        }
        int pointIndex = fileName.lastIndexOf('.');
        int lastIndexOfSlash = fileName.lastIndexOf(File.separator);
        // the file name part has no extension
        if (pointIndex <= lastIndexOfSlash) {
            pointIndex = fileName.length();
        }
        return fileName.substring(lastIndexOfSlash + 1, pointIndex);
    }
}

/*
 * Stores and finds pictures in the app-specific external Pictures directory and resolves the
 * app-specific Downloads directory. saveBitmapToPictures writes a PNG there under a plain file
 * name and returns its path. findPicture and loadPicture later list that same directory and match
 * the name exactly, one returning the File and the other a decoded Bitmap. Failures come back as
 * null for lookups and as an empty string for paths.
 */
package cn.jb321.android.jbzs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片存储管理类
 */
public class PictureStorage
{
    /**
     * 查找已经存储的图片
     */
    public static File findPicture(Context context, String picName)
    {
        if (TextUtils.isEmpty(picName))
        {
            return null;
        }
        // getExternalFilesDir returns null when that storage is not available, and in that case
        // nothing can be found.
        File picDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (picDir == null)
        {
            return null;
        }
        String picDirPath = picDir + "";
        File dirFile = new File(picDirPath);
        File[] files = dirFile.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                String fName = file.getName();
                // The match is exact and case-sensitive, and directories with the same name are
                // skipped.
                if (file.isFile() && picName.equals(fName))
                {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * 加载图片
     *
     * @param picName 图片名
     * @return 图片位图
     */
    public static Bitmap loadPicture(Context context, String picName)
    {
        if (TextUtils.isEmpty(picName))
        {
            return null;
        }
        File picDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (picDir == null)
        {
            return null;
        }
        String picDirPath = picDir + "";
        File dirFile = new File(picDirPath);
        File[] files = dirFile.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                String fName = file.getName();
                if (file.isFile() && picName.equals(fName))
                {
                    // decodeFile returns null if the file cannot be decoded, so a file that exists
                    // but cannot be read as an image also yields null.
                    return BitmapFactory.decodeFile(file.getAbsolutePath());
                }
            }
        }
        return null;
    }

    /**
     * 获取下载路径
     */
    public static String getDownloadDir(Context context)
    {
        String path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "";
        File file = new File(path);
        if (!file.exists())
        {
            // mkdir creates only the last level, and a failure yields an empty string instead of a
            // path.
            boolean mk = file.mkdir();
            if (!mk)
            {
                return "";
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 保存图片到本地图片文件夹中。
     *
     * @param picName 压缩后的图片名称（非文件路径）
     * @param bitmap  位图
     * @return 保存的图片路径，失败则返回空字符串
     */
    public static String saveBitmapToPictures(Context context, String picName, Bitmap bitmap)
    {
        if (TextUtils.isEmpty(picName) || bitmap == null)
        {
            return "";
        }
        String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "";
        File file = new File(path);
        if (!file.exists())
        {
            boolean mk = file.mkdir();
            if (!mk)
            {
                return "";
            }
        }
        try
        {
            // A file with the same name is replaced, and the bitmap is recycled only after a
            // successful write.
            File target = new File(path + "/" + picName);
            FileOutputStream fos = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.PNG, 30, fos);
            fos.flush();
            fos.close();
            bitmap.recycle();
            return target.getAbsolutePath();
        } catch (Exception ex)
        {
            return "";
        }
    }
}

/*
 * Writes a Bitmap as PNG, either under a caller-chosen name in a Pictures folder at the root of
 * shared external storage, or to a single temp.png in the app's internal files directory. Both
 * methods recycle the bitmap after writing, so callers must not draw or reuse it afterwards.
 */
package cn.jb321.android.jbzs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import app.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存储管理类
 */
public class ImageSaver
{

    /**
     * 将图片存储到本地
     *
     * @param bitmap   位图
     * @param saveName 文件名
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Bitmap bitmap, String saveName)
    {
        if (bitmap == null)
            return false;
        // 创建文件路径
        String savePicPath =
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Pictures/";
        File tmpFile = new File(savePicPath);
        if (!tmpFile.exists())
        {
            // The result of mkdirs is not checked; if the folder cannot be made, opening the
            // stream fails and the method returns false.
            tmpFile.mkdirs();
        }
        FileOutputStream fos = null;
        try
        {
            // 写入到本地
            File file = new File(tmpFile.getAbsolutePath(), saveName);
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 30 is ignored; an existing file with the same
            // name is overwritten.
            boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 30, fos);
            return result;
        } catch (Exception ex)
        {
            Logger.d("Save img failed", ex);
            return false;
        } finally
        {
            try
            {
                if (fos != null)
                {
                    fos.close();
                }
                // Recycling runs in finally, so the bitmap is released on failure too, but it is
                // skipped if close throws.
                bitmap.recycle();
            } catch (IOException ignore)
            {
            }
        }
    }

    /**
     * 保存临时图片。
     *
     * @return 图片路径
     */
    public static String saveTempBitmap(Context context, Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return "";
        }
        // Every call writes the same file, so a later call replaces the image that an earlier
        // caller's path points to.
        File file = new File(context.getFilesDir(), "temp.png");
        String tempPath = file.getAbsolutePath();
        try
        {
            if (!file.exists())
            {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 30, fos);
            fos.flush();
            fos.close();
            bitmap.recycle();
            return tempPath;
        } catch (IOException e)
        {
            return "";
        }
    }
}

/*
 * Turns an image Uri returned by a picker into a filesystem path, and starts that picker.
 * getPathFromUri tries three things in turn: the DATA column of the Uri itself; for document Uris,
 * a branch chosen by authority (last path segment, primary external storage, or a MediaStore
 * lookup by row id); and finally the path of a file Uri. It returns null when none of these
 * applies.
 */
package cn.jb321.android.jbzs.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class ImageFileHelper {
    /**
     * 从URI中获取图片的资源路径
     *
     * @param context 上下文
     * @param uri     获取到的URI
     * @return 返回提取到的路径
     */
    public static String getPathFromUri(Activity context, Uri uri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Only the DATA column is requested; a provider without that column gives a negative
        // index, which is checked before reading.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0) {
                    res = cursor.getString(column_index);
                }
            }
            cursor.close();
        }

        // Document handling runs only when the direct query found no path.
        if (res == null && DocumentsContract.isDocumentUri(context, uri)) {
            if (isGooglePhotosUri(uri)) {
                res = uri.getLastPathSegment();
            } else if (isExternalStorageDocument(uri)) {
                // External storage document ids have the form "volume:relative/path", e.g.
                // "primary:DCIM/a.jpg" becomes the external storage directory plus "/DCIM/a.jpg".
                // Non-primary volumes leave res null.
                final String[] SPILT = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(SPILT[0])) {
                    res = Environment.getExternalStorageDirectory() + "/" + SPILT[1];
                }
            } else if (isMediaDocument(uri)) {
                String docID = DocumentsContract.getDocumentId(uri);
                // Media document ids have the form "type:rowId", e.g. "image:42" looks up _id 42
                // in the images table.
                String[] SPLIT = docID.split(":");
                String type = SPLIT[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Returns at once for other types, so the file-scheme fallback below is
                    // skipped.
                    return null;
                }

                String[] selectionArgs = new String[]{SPLIT[1]};
                // The images DATA constant names the same "_data" column that the video and audio
                // tables use.
                String[] projection = new String[]{MediaStore.Images.Media.DATA};
                Cursor cursor1 = context.getContentResolver().query(contentUri, projection, "_id=?", selectionArgs, null);
                if (cursor1 != null && cursor1.moveToFirst()) {
                    // Unlike the guarded lookup above, getColumnIndexOrThrow throws
                    // IllegalArgumentException if the column is absent.
                    int index = cursor1.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    res = cursor1.getString(index);
                }

                if (cursor1 != null) {
                    cursor1.close();
                }
            }
        }

        // File Uris carry the path directly and serve as the last fallback.
        if (res == null && "file".equals(uri.getScheme())) {
            res = uri.getPath();
        }

        return res;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 打开图片选择
     */
    public static void openImagePicker(Activity context) {
        Intent intent;
        // KitKat and later use the document picker, whose results are document Uris that
        // getPathFromUri handles; older versions use ACTION_PICK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }
        intent.setType("image/*");
        // Starts only if some activity can handle the intent, which avoids
        // ActivityNotFoundException. The result arrives in onActivityResult with request code
        // 1001.
        if (null != intent.resolveActivity(context.getPackageManager())) {
            context.startActivityForResult(intent, 1001);
        }
    }
}

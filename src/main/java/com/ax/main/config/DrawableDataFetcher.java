/*
 * Glide data fetcher that turns an app icon into PNG bytes. loadData picks a package or archive
 * loader by the source type, draws the icon into a bitmap, compresses it, and keeps the stream so
 * that cleanup or cancel can close it. getId gives the source path as the cache identity, or an
 * empty string when there is none.
 */
package com.ax.main.config;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.core.AppContext;
import app.pkg.PackageUtil;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class DrawableDataFetcher implements DataFetcher<InputStream> {

    private InputStream stream;
    private final ImageSource source;

    public DrawableDataFetcher(ImageSource source) {
        this.source = source;
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality argument here; the whole image is
     * buffered in memory and then handed back as a readable stream.
     */
    static InputStream compressBitmap(Bitmap bitmap, int quality) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
        return new ByteArrayInputStream(stream.toByteArray());
    }

    static Bitmap drawableToBitmap(Drawable drawable) {
        // Uses ARGB_8888 for any drawable that is not fully opaque so transparency survives, and
        // RGB_565 otherwise; createBitmap needs positive intrinsic width and height.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the full intrinsic size before draw, or the drawable paints into
        // whatever bounds it already had.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Gives an empty string rather than null for a missing source or path, so the cache id is
     * never null.
     */
    static String getSourcePath(ImageSource source) {
        if (source == null)
            return "";
        String path = source.path;
        if (TextUtils.isEmpty(path))
            return "";
        return path;
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        // Clearing the field lets a later cleanup skip the close; cancel closes the stream but
        // leaves the field set.
        stream = null;
    }

    @Override
    public void cancel() {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        if (source == null)
            return null;
        if (TextUtils.isEmpty(source.path))
            return null;
        Drawable drawable;
        // Type 0 loads through loadIconFromPackage, and any other value goes through
        // loadIconFromArchive, with the same path string in both cases.
        if (source.type == 0) {
            drawable = PackageUtil.loadIconFromPackage(AppContext.getContext(), source.path);
        } else {
            drawable = PackageUtil.loadIconFromArchive(AppContext.getContext(), source.path);
        }

        // A missing icon gives a null stream, the same result as a missing source or path.
        if (drawable == null) {
            return null;
        }
        final Bitmap bitmap = drawableToBitmap(drawable);
        stream = compressBitmap(bitmap, 4);
        return stream;
    }

    @Override
    public String getId() {
        return getSourcePath(source);
    }
}

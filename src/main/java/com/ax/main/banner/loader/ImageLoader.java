/*
 * Base for loaders that show images in an ImageView: it builds a plain ImageView on each call, so
 * subclasses implement only how a path is displayed into it.
 */
package com.ax.main.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 自定义的ImageLoader请继承该类
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    @Override
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

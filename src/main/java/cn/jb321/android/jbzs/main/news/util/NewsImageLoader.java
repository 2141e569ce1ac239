/*
 * Loads an image URL into an ImageView with Glide, using the view's own context. It shows
 * icon_placeholder while loading and on failure, center-crops, and cross-fades the result in.
 * These are the same settings NewsAdapter uses for its row icons.
 */
package cn.jb321.android.jbzs.main.news.util;

import android.widget.ImageView;

import cn.jb321.android.jbzs.R;

import core.base.ui.binding.ImageBindingAdapter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class NewsImageLoader extends ImageBindingAdapter {

    /**
     * Static so it can be called without an instance; the view's context keeps the request tied to
     * that view.
     */
    public static void loadImage(ImageView imageView, String url) {
        DrawableTypeRequest<String> requestBuilder = Glide.with(imageView.getContext()).load(url);
        requestBuilder.placeholder(R.mipmap.icon_placeholder);
        requestBuilder.error(R.mipmap.icon_placeholder);
        requestBuilder.centerCrop();
        requestBuilder.crossFade();
        requestBuilder.into(imageView);
    }
}

package cn.jb321.android.jbzs.main.news.util;

import android.widget.ImageView;

import cn.jb321.android.jbzs.R;

import core.base.ui.binding.ImageBindingAdapter;

import com.bumptech.glide.e;

public class NewsImageLoader extends ImageBindingAdapter {

    /**
     * This is static and takes its context from the ImageView itself. The request steps match
     * NewsAdapter.getView.
     */
    public static void loadImage(ImageView imageView, String url) {
        com.bumptech.glide.a_2 requestBuilder = e.q(imageView.getContext()).t(url);
        requestBuilder.D(R.mipmap.icon_placeholder);
        requestBuilder.z(R.mipmap.icon_placeholder);
        requestBuilder.A();
        requestBuilder.w();
        requestBuilder.k(imageView);
    }
}

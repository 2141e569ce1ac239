package com.ax.main.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Contract that pairs creating a View with displaying an image from an untyped path into that
 * View; the contract is Serializable.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}

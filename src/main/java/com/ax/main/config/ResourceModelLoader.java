package com.ax.main.config;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

/**
 * Glide model loader for ImageSource: each request gets a new DrawableDataFetcher for that source,
 * and the target width and height are ignored. The nested factory, registered in
 * ImageLoadingConfiguration, builds a fresh loader each time and has nothing to tear down.
 */
public class ResourceModelLoader implements ModelLoader<ImageSource, InputStream> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(ImageSource source, int width, int height) {
        return new DrawableDataFetcher(source);
    }

    public static class ResourceModelLoaderFactory implements ModelLoaderFactory<ImageSource, InputStream> {

        @Override
        public ModelLoader<ImageSource, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new ResourceModelLoader();
        }

        @Override
        public void teardown() {
        }
    }
}

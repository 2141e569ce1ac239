/*
 * Glide model loader for CacheKeyModel, registered in ImageLoadingConfiguration: each request gets
 * a new UrlDataFetcher wrapping the model, and the target width and height are unused. The nested
 * factory creates a fresh loader on build and holds no resources, so teardown is empty.
 */
package com.ax.main.config;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class UrlStreamLoader implements ModelLoader<CacheKeyModel, InputStream> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(CacheKeyModel model, int width, int height) {
        return new UrlDataFetcher(model);
    }

    public static class UrlStreamLoaderFactory implements ModelLoaderFactory<CacheKeyModel, InputStream> {

        @Override
        public ModelLoader<CacheKeyModel, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new UrlStreamLoader();
        }

        @Override
        public void teardown() {
        }
    }
}

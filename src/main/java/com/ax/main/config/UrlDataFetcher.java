/*
 * Glide fetcher for CacheKeyModel that only supplies a cache id, taken from the model's key.
 * loadData returns no stream, and cleanup and cancel do nothing.
 */
package com.ax.main.config;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;

public class UrlDataFetcher implements DataFetcher<InputStream> {

    private CacheKeyModel model;

    public UrlDataFetcher(CacheKeyModel model) {
        this.model = model;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        return null;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public String getId() {
        return model.getKey();
    }
}

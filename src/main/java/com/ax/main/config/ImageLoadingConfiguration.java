package com.ax.main.config;

import android.content.Context;

import app.base.res.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.InputStream;

/**
 * Glide module that sets global options and registers the two custom models. Decoding prefers
 * ARGB_8888, the memory cache is StoragePaths' 5 MB default, and the disk cache lives in the image
 * directory with its 20 MB limit. ImageSource models go to the icon fetcher and CacheKeyModel
 * models go to the key-based fetcher, and both produce InputStreams.
 */
public class ImageLoadingConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide keeps its request on views under this tag id, which leaves the plain setTag slot
        // free for app code.
        ViewTarget.setTagId(R.id.tag_image);
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        builder.setMemoryCache(new LruResourceCache(StoragePaths.getDefaultCacheSize()));
        builder.setDiskCache(new DiskLruCacheFactory(
                StoragePaths.getDirPath(StoragePaths.ScopeType.IMAGE),
                (int) StoragePaths.getSizeLimit(StoragePaths.ScopeType.IMAGE)));
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        registry.register(ImageSource.class, InputStream.class, new ResourceModelLoader.ResourceModelLoaderFactory());
        registry.register(CacheKeyModel.class, InputStream.class, new UrlStreamLoader.UrlStreamLoaderFactory());
    }
}

/*
 * Adds the cached channel value as a "token" header to every outgoing OkHttp request that carries
 * no token header of its own.
 */
package com.ax.main.config;

import android.text.TextUtils;

import app.channel.ChannelCache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cached token in a "token" header with every request that does not set one itself.
 */
public class DefaultInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = ChannelCache.getInstance().getChannel();
        // A token header already set by the caller is never overwritten. A null or empty cached
        // value adds no header, so the request goes out unchanged.
        if (request.header("token") == null && !TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}

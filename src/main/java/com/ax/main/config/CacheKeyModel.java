/*
 * Supplies a cache key, which is the stored key, or toString() when that key is null or empty.
 */
package com.ax.main.config;

import android.text.TextUtils;

public class CacheKeyModel {

    private String key;

    public String getKey() {
        if (TextUtils.isEmpty(key)) {
            return toString();
        }
        return key;
    }
}

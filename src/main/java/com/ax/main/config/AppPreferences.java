/*
 * Static key-value access backed by SpHelper, set up once under one store name when the class
 * first loads; the token accessors use the key "token".
 */
package com.ax.main.config;

import app.storage.SpHelper;

public class AppPreferences {

    static {
        SpHelper.init("appPreference");
    }

    /**
     * Empty on purpose: calling it only forces class loading, so the static block runs.
     */
    public static void init() {
    }

    public static String getToken() {
        return getValue("token", "");
    }

    public static <T> T getValue(String key, T defaultValue) {
        return SpHelper.getInstance().get(key, defaultValue);
    }

    public static <T> void putValue(String key, T value) {
        SpHelper.getInstance().put(key, value);
    }

    public static void setToken(String token) {
        putValue("token", token);
    }
}

/*
 * Wraps one SharedPreferences file behind a static instance. init sets that instance and reads the
 * application from AppContext, so an application must be registered first. get reads the stored
 * value through getAll and casts it to the caller's type. put picks the editor call by the runtime
 * type and saves with apply. getBoolean and putBoolean are typed shortcuts over these two.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

import java.util.Set;

/**
 * SharedPreferences 读写工具。init(name) 在进程启动时调用一次，之后通过 getInstance() 读写同一个文件。
 */
public class SpHelper {

    private static SpHelper instance;

    private final SharedPreferences preferences;

    private SpHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Opens the preference file with this name; the last call wins.
     */
    public static void init(String name) {
        // AppContext.getContext is null before an application registers, and then this call throws
        // a NullPointerException.
        instance = new SpHelper(AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * Null until init has run.
     */
    public static SpHelper getInstance() {
        return instance;
    }

    /**
     * The stored value, or defaultValue when the key is absent. The stored type must match the
     * type the caller reads it as.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        // getAll returns the whole map, so a key that is absent gives defaultValue without any
        // type check.
        Object value = preferences.getAll().get(key);
        // The cast is unchecked, so a type mismatch surfaces as a ClassCastException where the
        // caller uses the result. For example, a stored Integer read through a Long default fails
        // at that point.
        return value != null ? (T) value : defaultValue;
    }

    /**
     * Boolean, Integer, Long, Float, String and Set<String> values are stored as such; any other
     * value is stored as its toString().
     */
    @SuppressWarnings("unchecked")
    public <T> void put(String key, T value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // A null value also lands here, and SharedPreferences treats putString with null like
            // removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows already sees the new value.
        editor.apply();
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return get(key, defaultValue);
    }

    public void putBoolean(String key, Boolean value) {
        put(key, value);
    }
}

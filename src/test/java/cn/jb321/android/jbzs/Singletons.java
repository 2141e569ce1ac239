/*
 * Clears a static field named "instance" on each given class so the app's singletons are rebuilt
 * on the next use.
 */
package cn.jb321.android.jbzs;

import java.lang.reflect.Field;

/**
 * The app's lazily made singletons keep the first test's context (its preferences and databases)
 * in static fields, which outlive the test; dropping them makes the next use build them again on
 * this test's app, as a new process of the app would.
 */
public final class Singletons {
    private Singletons() {
    }

    public static void reset(Class<?>... classes) {
        try {
            for (Class<?> type : classes) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                // Passing null as the object works only for a static field. A missing or
                // unwritable field raises a ReflectiveOperationException, which becomes an
                // AssertionError and fails the test.
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

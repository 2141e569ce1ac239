package cn.jb321.android.jbzs;

public final class BuildConfig {
    /** Whether the project was compiled in debug or release mode. */
    public static final boolean DEBUG = false;
}

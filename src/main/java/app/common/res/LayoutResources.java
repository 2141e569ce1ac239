/*
 * Re-exports three layout ids from the app's R class as constants, so that code in the app
 * packages can name them.
 */
package app.common.res;

import cn.jb321.android.jbzs.R;

/**
 * Layout resource ids used by the base screens.
 */
public final class LayoutResources {
    public static final int navigation_header_layout = R.layout.navigation_header_layout;
    public static final int activity_single_fragment = R.layout.activity_single_fragment;
    public static final int activity_web_view = R.layout.activity_web_view;

    /**
     * The class holds only constants and is never instantiated.
     */
    private LayoutResources() {
    }
}

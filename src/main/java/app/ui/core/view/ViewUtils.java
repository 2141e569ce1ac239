/*
 * A visibility setter that accepts null and calls setVisibility only when the value would actually
 * change.
 */
package app.ui.core.view;

import android.view.View;

public class ViewUtils {

    /**
     * A null view is skipped, so optional views can be passed as they were looked up.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}

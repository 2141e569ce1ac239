/*
 * Shows UI for a response; only showUpgrade receives a callback for the outcome.
 */
package app.upgrade;

import android.app.Activity;

public interface UiDetector {

    void showUpgrade(Activity activity,
                       VersionResponse response,
                       UpgradeCallback callback);

    void showNotice(Activity activity,VersionResponse response);
}

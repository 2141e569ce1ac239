/*
 * Outcome of a prompt shown through UiDetector.showUpgrade.
 */
package app.upgrade;

public interface UpgradeCallback {
    void onConfirm(VersionResponse response);
    void onDismiss(VersionResponse response);
}

/*
 * Implements every ProgressListener method as a no-op; UpgradeBuilder installs it when start
 * receives a null listener, so events can be reported without null checks.
 */
package app.upgrade;

public class EmptyListener implements ProgressListener {
    @Override
    public void onProgress(VersionResponse response, long cur) {

    }

    @Override
    public void onStart(VersionResponse response) {

    }

    @Override
    public void onReady(VersionResponse response) {

    }

    @Override
    public void onFailed(VersionResponse response) {

    }

    @Override
    public void onCancel(VersionResponse response) {

    }

    @Override
    public void onComplete(VersionResponse response) {

    }
}

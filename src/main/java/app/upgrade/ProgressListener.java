/*
 * Callbacks for the stages of an upgrade, each given the VersionResponse concerned; onProgress
 * also receives a count, cur.
 */
package app.upgrade;

public interface ProgressListener {

    void onProgress(VersionResponse response,long cur);

    void onStart(VersionResponse response);

    void onReady(VersionResponse response);

    void onFailed(VersionResponse response);

    void onCancel(VersionResponse response);

    void onComplete(VersionResponse response);
}

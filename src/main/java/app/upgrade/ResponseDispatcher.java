/*
 * Passes a version response onward, reporting progress to the given listener.
 */
package app.upgrade;

public interface ResponseDispatcher {

    void dispatch(VersionResponse response,ProgressListener listener);
}

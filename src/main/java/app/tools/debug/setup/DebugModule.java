/*
 * An activity lifecycle observer that writes the class name of each activity to the debug log on
 * create, resume, pause and destroy. Start, stop and state saving are ignored. install attaches it
 * to the application that AppContext holds, and DebugTools.addModule calls install once per
 * module.
 */
package app.tools.debug.setup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core.AppContext;
import app.log.Logger;

/**
 * Logs each activity's creation, resume, pause and destruction.
 */
public class DebugModule implements Application.ActivityLifecycleCallbacks {

    void install() {
        // This needs a registered application; getApplication returns null before one registers.
        AppContext.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.d("created " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.d("resumed " + activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.d("paused " + activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.d("destroyed " + activity.getClass().getName());
    }
}

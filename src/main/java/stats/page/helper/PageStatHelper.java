/*
 * Reports one activity's visible periods as an analytics page. attach registers a callback with
 * the whole Application. Each callback filters for its own activity by identity. Resume starts the
 * page and pause ends it, so each start is paired with an end. On destroy the callback unregisters
 * itself, so it stops holding the activity.
 */
package stats.page.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计：attach 之后，该 Activity 每次显示和离开都以类名报告为一个页面（onPageStart/onPageEnd），
 * Activity 销毁时自动解除。
 */
public class PageStatHelper implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;
    private final String pageName;

    private PageStatHelper(Activity activity) {
        this.activity = activity;
        // The name is the simple class name, so two instances of the same activity class report as
        // the same page.
        this.pageName = activity.getClass().getSimpleName();
    }

    public static void attach(Activity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(new PageStatHelper(activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The callback receives the events of every activity in the app, so only its own instance
        // is counted.
        if (activity == this.activity) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == this.activity) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            // After this call no further events reach this helper. Attaching again for a new
            // instance creates a new helper.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

/*
 * Keeps a list of the live activities. An activity is appended in onActivityCreated and removed in
 * onActivityDestroyed, and the list is acted on when AppContext asks. finishAll walks the list
 * from newest to oldest, while moveTaskToBack uses only the newest entry. Activities are seen only
 * while the delegate is registered through AppContext.setDelegate, so activities created earlier
 * are missing from the list.
 */
package app.common.service.delegate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存活的 Activity（按创建顺序），供 AppContext 关闭全部界面或把任务退到后台。
 */
public class ContextDelegate implements Application.ActivityLifecycleCallbacks {

    /**
     * Kept in creation order, so the last element is the most recently created activity that is
     * still alive.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Finishes every live activity, the most recent first.
     */
    public void finishAll() {
        // The isFinishing check skips activities that were already asked to close, so finish is
        // not called on them twice.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void moveTaskToBack() {
        if (!activities.isEmpty()) {
            // The newest activity stands for the task; passing true lets it move the task even
            // when it is not the task root.
            activities.get(activities.size() - 1).moveTaskToBack(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}

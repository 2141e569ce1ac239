/*
 * Relays Fragment lifecycle events to every registered FragmentCallbacks through one lazily
 * created instance. registerCallbacks adds to a set, and each dispatch method loops over that set,
 * calling the callback method of the same name with the same arguments. Nothing is filtered per
 * fragment, and callbacks run on whatever thread calls the dispatch method.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

public final class FragmentDispatcher {

    /**
     * This is a HashSet, so callbacks run in hash order rather than registration order, and an
     * object registered twice is held once.
     */
    private final Set<FragmentCallbacks> callbacks;

    /**
     * Private, so the LazyHolder instance is the only one.
     */
    private FragmentDispatcher() {
        callbacks = new HashSet<>();
    }

    /**
     * The holder class is initialized, and the dispatcher built, on the first call; class
     * initialization makes that happen once even across threads.
     */
    public static FragmentDispatcher getInstance() {
        return LazyHolder.instance;
    }

    /**
     * dispatchFragmentPaused
     *
     * @param fragment Fragment
     */
    public void dispatchFragmentPaused(Fragment fragment) {
        // As in every dispatch method below, an exception thrown by one callback ends the loop, so
        // the callbacks after it miss that event.
        for (FragmentCallbacks callback : callbacks) {
            callback.onFragmentPaused(fragment);
        }
    }

    /**
     * dispatchFragmentPreAttached
     *
     * @param fragment Fragment
     * @param context  Context
     */
    public void dispatchFragmentPreAttached(Fragment fragment, Context context) {
        for (FragmentCallbacks callback : callbacks) {
            callback.onFragmentPreAttached(fragment, context);
        }
    }

    /**
     * @param fragment Fragment
     */
    public void dispatchFragmentAttached(Fragment fragment) {
        for (FragmentCallbacks callback : callbacks) {
            callback.onFragmentAttached(fragment);
        }
    }

    /**
     * dispatchFragmentCreated
     *
     * @param fragment           Fragment
     * @param savedInstanceState Bundle
     */
    public void dispatchFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        for (FragmentCallbacks callback : callbacks) {
            callback.onFragmentCreated(fragment, savedInstanceState);
        }
    }

    /**
     * dispatchFragmentStarted
     *
     * @param fragment Fragment
     */
    public void dispatchFragmentStarted(Fragment fragment) {
        for (FragmentCallbacks callback : callbacks) {
            callback.onFragmentStarted(fragment);
        }
    }

    /**
     * dispatchFragmentResumed
     *
     * @param fragment Fragment
     */
    public void dispatchFragmentResumed(Fragment fragment) {
        for (FragmentCallbacks callback : callbacks) {
            callback.onFragmentResumed(fragment);
        }
    }

    /**
     * dispatchFragmentViewDestroyed
     *
     * @param fragment Fragment
     */
    public void dispatchFragmentViewDestroyed(Fragment fragment) {
        for (FragmentCallbacks callback : callbacks) {
            callback.onFragmentViewDestroyed(fragment);
        }
    }

    /**
     * dispatchFragmentDetached
     *
     * @param fragment Fragment
     */
    public void dispatchFragmentDetached(Fragment fragment) {
        for (FragmentCallbacks callback : callbacks) {
            callback.onFragmentDetached(fragment);
        }
    }

    /**
     * dispatchFragmentActivityCreated
     *
     * @param fragment Fragment
     */
    public void dispatchFragmentActivityCreated(Fragment fragment) {
        for (FragmentCallbacks callback : callbacks) {
            callback.onFragmentActivityCreated(fragment);
        }
    }

    /**
     * dispatchFragmentStopped
     *
     * @param fragment Fragment
     */
    public void dispatchFragmentStopped(Fragment fragment) {
        for (FragmentCallbacks callback : callbacks) {
            callback.onFragmentStopped(fragment);
        }
    }

    /**
     * dispatchFragmentDestroyed
     *
     * @param fragment Fragment
     */
    public void dispatchFragmentDestroyed(Fragment fragment) {
        for (FragmentCallbacks callback : callbacks) {
            callback.onFragmentDestroyed(fragment);
        }
    }

    /**
     * dispatchFragmentViewCreated
     *
     * @param fragment           Fragment
     * @param v                  View
     * @param savedInstanceState Bundle
     */
    public void dispatchFragmentViewCreated(Fragment fragment, View v, Bundle savedInstanceState) {
        for (FragmentCallbacks callback : callbacks) {
            callback.onFragmentViewCreated(fragment, v, savedInstanceState);
        }
    }

    /**
     * registerCallbacks
     *
     * @param callbacks FragmentCallbacks
     */
    public void registerCallbacks(FragmentCallbacks callbacks) {
        // Locks on the set itself while adding. Adding a callback that is already present leaves
        // the set unchanged, so it is still called once per event.
        synchronized (this.callbacks) {
            this.callbacks.add(callbacks);
        }
    }

    /**
     * Its instance field is private, so only getInstance reads it and triggers its creation.
     */
    public static class LazyHolder {
        @SuppressLint("StaticFieldLeak")
        private final static FragmentDispatcher instance = new FragmentDispatcher();
    }
}

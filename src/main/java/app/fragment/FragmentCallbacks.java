package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 描述：Fragment生命周期回调监听器
 */
public interface FragmentCallbacks {

    /**
     * onFragmentPaused
     *
     * @param fragment Fragment
     */
    void onFragmentPaused(Fragment fragment);

    /**
     * onFragmentPreAttached
     *
     * @param fragment Fragment
     * @param context  Context
     */
    void onFragmentPreAttached(Fragment fragment, Context context);

    /**
     * onFragmentAttached
     *
     * @param fragment Fragment
     */
    void onFragmentAttached(Fragment fragment);

    /**
     * onFragmentCreated
     *
     * @param fragment           Fragment
     * @param savedInstanceState Bundle
     */
    void onFragmentCreated(Fragment fragment, Bundle savedInstanceState);

    /**
     * onFragmentStarted
     *
     * @param fragment Fragment
     */
    void onFragmentStarted(Fragment fragment);

    /**
     * onFragmentResumed
     *
     * @param fragment Fragment
     */
    void onFragmentResumed(Fragment fragment);

    /**
     * onFragmentViewDestroyed
     *
     * @param fragment Fragment
     */
    void onFragmentViewDestroyed(Fragment fragment);

    /**
     * onFragmentDetached
     *
     * @param fragment Fragment
     */
    void onFragmentDetached(Fragment fragment);

    /**
     * onFragmentActivityCreated
     *
     * @param fragment Fragment
     */
    void onFragmentActivityCreated(Fragment fragment);

    /**
     * onFragmentStopped
     *
     * @param fragment Fragment
     */
    void onFragmentStopped(Fragment fragment);

    /**
     * onFragmentDestroyed
     *
     * @param fragment Fragment
     */
    void onFragmentDestroyed(Fragment fragment);

    /**
     * onFragmentViewCreated
     *
     * @param fragment           Fragment
     * @param v                  View
     * @param savedInstanceState Bundle
     */
    void onFragmentViewCreated(Fragment fragment, View v, Bundle savedInstanceState);

}

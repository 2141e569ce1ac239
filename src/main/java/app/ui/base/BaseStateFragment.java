/*
 * Serves as a base fragment that wraps a subclass's content view in a StateLayout carrying
 * loading, empty and error views, and forwards each lifecycle callback to the FragmentDispatcher
 * singleton. Subclasses supply createContentView, initViews and initData, and can override
 * onRetry. onViewCreated calls initViews, onActivityCreated then runs initData, and onRetry runs
 * the first time the activity is created.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.generated.StringRes;
import app.core.Callbacks;
import app.fragment.FragmentDispatcher;
import app.ui.state.StateLayout;

/**
 * 以StateLayout为根布局显示BaseFragment界面
 */
public abstract class BaseStateFragment<T extends Activity> extends Fragment {
    /**
     * Set only in onCreate, from getActivity; getContext returns it, so it is null until onCreate
     * has run.
     */
    private T activity;
    /**
     * A field of the fragment rather than of its view, so it stays true when the view is destroyed
     * and rebuilt, and onRetry is not run again for the same instance.
     */
    private boolean initialized = false;
    /**
     * Null until the first onCreateView, then replaced on each call with the result for that
     * call's StateLayout.
     */
    private StateLayout.StateLayoutListener presenter;

    /**
     * Runs when the instance is constructed, before onAttach, so the dispatcher sees the fragment
     * before it has a host.
     */
    public BaseStateFragment() {
        FragmentDispatcher.getInstance().dispatchFragmentAttached(this);
    }

    /**
     * Narrows the return type to T and returns the cached activity, not the host context from
     * Fragment.
     */
    @Override
    public T getContext() {
        return this.activity;
    }

    public StateLayout.StateLayoutListener getPresenter() {
        return presenter;
    }


    /**
     * Receives the view that onCreateView returned, which is the StateLayout when wrapping put the
     * content into it, not the raw content view.
     */
    protected abstract void initViews(View rootView, Bundle savedInstanceState);

    /**
     * Runs on every onActivityCreated and, on the first, before onRetry, so data set up here is
     * ready for the first load.
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * May return null; the fragment then gets no state layout and no view.
     */
    public abstract View createContentView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState);

    /**
     * Tapping the tip calls onRetry, as the error view's does.
     */
    protected View createEmptyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tip = new TextView(getContext());
        tip.setText(StringRes.empty_tip);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        tip.setLayoutParams(layoutParams);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        return tip;
    }

    protected View createErrorView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tip = new TextView(getContext());
        tip.setText(StringRes.error_happened);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        tip.setLayoutParams(layoutParams);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        return tip;
    }

    protected View createLoadingView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProgressBar progressBar = new ProgressBar(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        progressBar.setIndeterminate(false);
        return progressBar;
    }

    /**
     * data view 加载失败时调用该方法重试,子类复写以实现重试逻辑
     */
    public void onRetry() {

    }

    /**
     * Null content gives null, and onCreateView then returns the raw null view. The three state
     * views are created with getContext, so this must run after onCreate.
     */
    @SuppressWarnings("ConstantConditions")
    protected StateLayout wrapWithState(View wrapView, @Nullable Bundle savedInstanceState) {
        if (wrapView == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        StateLayout stateLayout = StateLayout.wrap(wrapView);
        // state 0: loading, 1: empty, 2: error
        stateLayout.setStateView(0, createLoadingView(inflater, stateLayout, savedInstanceState));
        // The empty and error views come from overridable factories, so a subclass can swap either
        // one without touching this method.
        stateLayout.setStateView(1, createEmptyView(inflater, stateLayout, savedInstanceState));
        stateLayout.setStateView(2, createErrorView(inflater, stateLayout, savedInstanceState));
        return stateLayout;
    }

    /**
     * Final, so a subclass hooks in through initData and onRetry rather than overriding this
     * method.
     */
    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
        if (!initialized) {
            initialized = true;
            onRetry();
        }
        // Dispatched after initData and the first onRetry, so listeners see the fragment once its
        // data is set up.
        FragmentDispatcher.getInstance().dispatchFragmentActivityCreated(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentDispatcher.getInstance().dispatchFragmentPreAttached(this, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast to T is unchecked: it compiles to a cast to Activity, so a host of the wrong
        // Activity subclass is not caught here but where a T-typed result is used.
        activity = (T) getActivity();
        FragmentDispatcher.getInstance().dispatchFragmentCreated(this, savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View rawView = createContentView(inflater, container, savedInstanceState);
        final StateLayout stateWrapView = wrapWithState(rawView, savedInstanceState);
        final View rtn;
        if (stateWrapView == null) {
            rtn = rawView;
        } else {
            // If wrap made rawView a child of the layout, the layout becomes the root; otherwise
            // rawView is returned and the layout is not attached. rawView can be null here only if
            // an override of wrapWithState returns a layout for null content.
            final boolean hasWarpView = rawView == null || stateWrapView.indexOfChild(rawView) >= 0;
            rtn = hasWarpView ? stateWrapView : rawView;
        }
        // Assigned even when stateWrapView is null, so getPresenter reflects the most recent view.
        presenter = Callbacks.orNoOp(stateWrapView);
        return rtn;
    }

    @Override
    public void onDestroy() {
        // Dispatched before super, so listeners see the fragment before it is torn down;
        // onDestroyView, onDetach and onStop follow the same order.
        FragmentDispatcher.getInstance().dispatchFragmentDestroyed(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentDispatcher.getInstance().dispatchFragmentViewDestroyed(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        FragmentDispatcher.getInstance().dispatchFragmentDetached(this);
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On the way in, such as pause, resume and start, super runs first and the dispatch
        // follows.
        FragmentDispatcher.getInstance().dispatchFragmentPaused(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentDispatcher.getInstance().dispatchFragmentResumed(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentDispatcher.getInstance().dispatchFragmentStarted(this);
    }

    @Override
    public void onStop() {
        FragmentDispatcher.getInstance().dispatchFragmentStopped(this);
        super.onStop();
    }

    /**
     * Final: subclasses set up views in initViews, which runs before the dispatcher is told the
     * view exists.
     */
    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
        FragmentDispatcher.getInstance().dispatchFragmentViewCreated(this, view, savedInstanceState);
    }

}

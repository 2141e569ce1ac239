/*
 * A FrameLayout that holds content views plus at most one view per state number. It shows either
 * the content (state -1) or exactly one state view. A layout is made by wrap around a detached
 * view, or by with(activity).addLayout(...).build(), which inflates the state layouts and moves
 * the children of the activity's content area into this layout. Switching goes through the
 * listener, where loading, empty, error and content map to 0, 1, 2 and -1, or through
 * Manager.showContent. Every path ends in show, which sets the visibility of every view and can
 * fade in the one shown.
 */
package app.ui.state;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import app.generated.IdResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 多状态布局：在内容之上切换 加载中(0) / 空(1) / 出错(2) 三种状态视图，或只显示内容。
 * 默认显示内容。
 */
public class StateLayout extends FrameLayout {

    /**
     * Maps a state number to its view; the keys are the numbers that show compares against.
     */
    private final SparseArray<View> stateViews = new SparseArray<>();
    /**
     * Maps a state number to a layout resource; it is filled by addLayout and read only by build.
     */
    private final SparseIntArray stateLayouts = new SparseIntArray();
    /**
     * Views shown together for state -1, in insertion order; only the first one gets the fade-in.
     */
    private final List<View> contentViews = new ArrayList<>();
    /**
     * Set only by with; build reads it, so a layout from wrap or from a constructor has no
     * activity to build from.
     */
    private Activity activity;

    /**
     * Four callbacks in a fixed order: loading, empty, error, content. The boolean asks for a
     * fade-in of the view that is shown.
     */
    public interface StateLayoutListener {
        void onFirstStateChanged(boolean animate);

        void onSecondStateChanged(boolean animate);

        void onThirdStateChanged(boolean animate);

        void onFourthStateChanged(boolean animate);

        /**
         * The show* defaults just forward to the numbered callbacks, so an implementer supplies
         * only the four abstract methods.
         */
        default void showLoading(boolean animate) {
            onFirstStateChanged(animate);
        }

        default void showEmpty(boolean animate) {
            onSecondStateChanged(animate);
        }

        default void showError(boolean animate) {
            onThirdStateChanged(animate);
        }

        default void showContent(boolean animate) {
            onFourthStateChanged(animate);
        }
    }

    /**
     * Switches the states of the layout built for an activity.
     */
    public static class Manager {
        private final StateLayout layout;

        /**
         * Package-private, so only build creates a Manager.
         */
        Manager(StateLayout layout) {
            this.layout = layout;
        }

        public StateLayout.StateLayoutListener getStateLayoutListener() {
            return layout.getStateLayoutListener();
        }

        public void showContent() {
            // Always switches to the content without animation.
            layout.show(-1, false);
        }
    }

    /**
     * Each callback maps to one state number for show. These numbers must match those given to
     * addLayout and setStateView, otherwise no state view appears.
     */
    private final StateLayoutListener listener = new StateLayoutListener() {
        @Override
        public void onFirstStateChanged(boolean animate) {
            show(0, animate);
        }

        @Override
        public void onSecondStateChanged(boolean animate) {
            show(1, animate);
        }

        @Override
        public void onThirdStateChanged(boolean animate) {
            show(2, animate);
        }

        @Override
        public void onFourthStateChanged(boolean animate) {
            show(-1, animate);
        }
    };

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts a view that has no parent yet into a new StateLayout, which takes over its layout
     * params (match_parent when it has none).
     */
    public static StateLayout wrap(View view) {
        StateLayout stateLayout = new StateLayout(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The params are copied as plain ViewGroup.LayoutParams, so only the width and height are
        // carried over, not margins.
        stateLayout.setLayoutParams(params != null ? new ViewGroup.LayoutParams(params)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view must not have a parent yet, or addView throws.
        stateLayout.addContent(view);
        return stateLayout;
    }

    /**
     * Starts a layout for the activity's page; addLayout gives the state pages, build puts it in
     * place.
     */
    public static StateLayout with(Activity activity) {
        StateLayout stateLayout = new StateLayout(activity);
        stateLayout.activity = activity;
        return stateLayout;
    }

    public StateLayout addLayout(int state, int layoutRes) {
        stateLayouts.put(state, layoutRes);
        return this;
    }

    /**
     * Inflates the state pages and wraps the activity's content area (the view with
     * IdResources.content, else the whole content view) in this layout.
     */
    public Manager build() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < stateLayouts.size(); i++) {
            // Each layout is inflated with this layout as parent for its layout params but is not
            // attached; setStateView then attaches and hides each view.
            setStateView(stateLayouts.keyAt(i), inflater.inflate(stateLayouts.valueAt(i), this, false));
        }
        // Falls back to the window's content frame when the activity layout has no view with this
        // id.
        ViewGroup area = activity.findViewById(IdResources.content);
        if (area == null) {
            area = activity.findViewById(android.R.id.content);
        }
        // The children are copied first because removeAllViews detaches them, and a view can only
        // be added to this layout once it has no parent.
        List<View> children = new ArrayList<>();
        for (int i = 0; i < area.getChildCount(); i++) {
            children.add(area.getChildAt(i));
        }
        area.removeAllViews();
        for (View child : children) {
            addContent(child);
        }
        // This layout takes the place of the old children and fills the whole area.
        area.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Manager(this);
    }

    /**
     * state 0: loading, 1: empty, 2: error. The view is hidden until its state is shown.
     */
    public void setStateView(int state, View view) {
        // Replacing a state view removes the old one, so each state has at most one child view
        // here.
        View old = stateViews.get(state);
        if (old != null) {
            removeView(old);
        }
        stateViews.put(state, view);
        view.setVisibility(GONE);
        addView(view);
    }

    public StateLayoutListener getStateLayoutListener() {
        return listener;
    }

    private void addContent(View view) {
        contentViews.add(view);
        addView(view);
    }

    /**
     * -1 shows the content; any other state shows its view over hidden content.
     */
    void show(int state, boolean animate) {
        // Example: show(1, true) with states 0, 1 and 2 makes view 1 visible and hides 0, 2 and
        // all content. A number with no view, such as 5, hides everything.
        for (int i = 0; i < stateViews.size(); i++) {
            stateViews.valueAt(i).setVisibility(stateViews.keyAt(i) == state ? VISIBLE : GONE);
        }
        for (View content : contentViews) {
            content.setVisibility(state == -1 ? VISIBLE : GONE);
        }
        // The fade target is the first content view for -1, otherwise the state's view. When that
        // is null nothing animates.
        View shown = state == -1 ? (contentViews.isEmpty() ? null : contentViews.get(0)) : stateViews.get(state);
        if (animate && shown != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            // A 200 ms fade from transparent to opaque.
            fadeIn.setDuration(200);
            shown.startAnimation(fadeIn);
        }
    }
}

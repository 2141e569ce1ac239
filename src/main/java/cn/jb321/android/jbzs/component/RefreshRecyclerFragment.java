/*
 * Paged list fragment that wraps the recycler view built by the superclass in a SwipeRefreshLayout
 * and reloads from page 1 when the user pulls to refresh. createContentView moves the recycler
 * view into a new refresh layout at the same child index, and initViews later finds that layout by
 * id and wires its listener and colour. For refresh loads, the superclass load callbacks stop the
 * spinner before passing the result on. Tapping the empty or error view retries, and a
 * BehaviorSubject is exposed through LifecycleSubjectProvider.
 */
package cn.jb321.android.jbzs.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jb321.android.jbzs.R;

import com.ax.bu.v7.BaseRecyclerAdapter;
import com.ax.bu.v7.SizeLayout;
import com.ax.bu.v7.XRecyclerView;
import com.ax.bu.v7.paging.LoadMoreFragment;
import com.ax.main.component.BaseActivity;

import core.android.common.lifecycle.LifecycleSubjectProvider;

import java.util.List;

import rx.subjects.BehaviorSubject;

public abstract class RefreshRecyclerFragment<Adapter extends BaseRecyclerAdapter<D, ?>, D> extends LoadMoreFragment<BaseActivity, Adapter, D> implements SwipeRefreshLayout.OnRefreshListener, LifecycleSubjectProvider<Integer> {
    private final BehaviorSubject<Integer> lifecycleSubject = BehaviorSubject.create();
    /**
     * Assigned in initViews from the view built in createContentView; it is null before then,
     * which is why disableRefresh and showRefreshing check it.
     */
    private SwipeRefreshLayout refreshLayout;

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Hook called with the recycler view before it is moved into the refresh layout; the default
     * does nothing.
     */
    protected void setupRecyclerView(RecyclerView recyclerView) {
    }

    public void disableRefresh() {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnabled(false);
        }
    }

    /**
     * Delegates to the adapter, so it may only be called once getAdapter returns non-null.
     */
    protected void setLoadMoreEnabled(boolean enabled) {
        getAdapter().setLoadMoreEnabled(enabled);
    }

    public void showRefreshing() {
        if (getRefreshLayout() != null) {
            // Makes the layout visible before starting the spinner, in case it had been hidden.
            getRefreshLayout().setVisibility(View.VISIBLE);
            getRefreshLayout().setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        // Resets the page counter before loading, so a later load-more continues after page 1. The
        // true flag marks a refresh, which onDataLoaded and onLoadFinished use to stop the
        // spinner.
        setPage(1);
        loadData(1, getPageSize(), true);
    }

    @Override
    public BehaviorSubject<Integer> getLifecycleSubject() {
        return lifecycleSubject;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Paging starts at page 1, the same page onRefresh reloads.
        setPage(1);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ViewGroup content = (ViewGroup) super.createContentView(inflater, parent, savedInstanceState);
        // Created in code rather than inflated; the id set below is what initViews uses to find
        // it.
        SwipeRefreshLayout refreshLayout = new SwipeRefreshLayout(getContext());
        refreshLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        refreshLayout.setId(R.id.refreshLayout);
        XRecyclerView recyclerView = content.findViewById(R.id.recyclerView);
        setupRecyclerView(recyclerView);
        // Reusing the recycler view's index keeps siblings in the same order. The recycler view
        // must be removed before it is added to the refresh layout, because a view can have only
        // one parent and adding it while attached throws IllegalStateException.
        int recyclerIndex = content.indexOfChild(recyclerView);
        content.removeViewAt(recyclerIndex);
        refreshLayout.addView(recyclerView);
        content.addView(refreshLayout, recyclerIndex);
        return content;
    }

    @Override
    protected View createEmptyView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.GO_emptyView, parent, false);
        // A tap on the empty view retries just as a tap on the error view does.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        return view;
    }

    @Override
    protected View createErrorView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.GO_errorView, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        return view;
    }

    @Override
    protected View createLoadingView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.GO_loading, parent, false);
    }

    @Override
    protected void initFooter(LayoutInflater inflater, SizeLayout footer) {
        inflater.inflate(R.layout.recycler_view_footer, footer, true);
    }

    @Override
    protected void onDataLoaded(List<D> data, boolean refresh) {
        if (refresh) {
            // Only refresh loads stop the spinner; load-more pages leave it alone. The refresh
            // layout is dereferenced directly here, so these callbacks rely on initViews having
            // run.
            getRefreshLayout().setRefreshing(false);
        }
        super.onDataLoaded(data, refresh);
    }

    @Override
    protected void onLoadFinished(boolean refresh) {
        if (refresh) {
            getRefreshLayout().setRefreshing(false);
        }
        super.onLoadFinished(refresh);
    }

}

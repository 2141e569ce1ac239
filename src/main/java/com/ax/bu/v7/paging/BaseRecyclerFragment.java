/*
 * Hosts a single full-size vertical RecyclerView in a state fragment. createContentView builds the
 * view with the id initViews later looks up, and initViews installs the layout manager and
 * optional decoration from the two overridable factories. setAdapter must follow initViews, since
 * it writes straight to the view, and onDestroyView passes null to it so the adapter is detached
 * before the view goes away.
 */
package com.ax.bu.v7.paging;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.generated.IdResources;
import app.ui.base.BaseStateFragment;

/**
 * 基础
 */
public class BaseRecyclerFragment<T extends Activity, Adapter extends RecyclerView.Adapter> extends BaseStateFragment<T> {

    RecyclerView recyclerView;
    Adapter adapter;

    @Override
    protected void initViews(View root,  Bundle bundle) {
        // The view must carry IdResources.recyclerView, as createContentView sets it.
        recyclerView = root.findViewById(IdResources.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        // A null decoration, the default, means none is added.
        if (decoration != null) recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void initData( Bundle bundle) {

    }

    protected RecyclerView.ItemDecoration createItemDecoration(){
        return null;
    }

    @Override
    public void onDestroyView() {
        // Detaching here also makes RecyclerView call the old adapter's
        // onDetachedFromRecyclerView.
        setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView ret = new RecyclerView(getContext());
        ret.setId(IdResources.recyclerView);
        ret.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ret.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return ret;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Keeps the field and the view's adapter the same; throws if called before initViews has found
     * the view.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }
}

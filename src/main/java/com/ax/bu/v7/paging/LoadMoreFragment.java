/*
 * Adds page-by-page loading: the content is a FrameLayout holding an XRecyclerView with a 50dp
 * footer pinned over its bottom, filled by the subclass in initFooter. onLoadMore, registered with
 * the recycler view in initViews, shows the loading footer and calls loadData with the current
 * page. The subclass answers through onDataLoaded, which decides whether the end is reached,
 * advances the page and merges items, or through onLoadFinished, which shows the error footer or
 * error state.
 */
package com.ax.bu.v7.paging;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.generated.IdResources;
import app.ui.core.helper.dimen.DimenUtil;
import app.ui.core.view.ViewUtils;

import com.ax.bu.v7.BaseRecyclerAdapter;
import com.ax.bu.v7.SizeLayout;
import com.ax.bu.v7.XRecyclerView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/***
 *
 * @param <T> : host Activity
 * @param <Adapter> : RecyclerViewAdapter that bind data item
 * @param <D> : data item
 *
 * the root view : must be {@link FrameLayout}
 *      recyclerView : {@link XRecyclerView} extends {@link RecyclerView}
 *      footer: {@link SizeLayout} ,  contains three views :
 *                      footer_loading   :  displays while loading
 *                      footer_completed :  loaded
 *                      footer_error     :  error happens
 */
public abstract class LoadMoreFragment<T extends Activity, Adapter extends BaseRecyclerAdapter<D, ?>, D>
        extends BaseRecyclerFragment<T, Adapter> implements XRecyclerView.OnRefreshLoadMoreListener, View.OnLayoutChangeListener {

    /**
     * Raised when a load starts and cleared only in onDataLoaded or onLoadFinished; while raised,
     * onLoadMore does nothing, so repeated scroll events start no overlapping loads.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Advances by one only in onDataLoaded, so a failed load leaves it unchanged and the next
     * attempt asks for the same page.
     */
    private AtomicInteger page = new AtomicInteger(0);
    private int pageSize = 20;

    private View footerLoading;
    private View footerLoadCompleted;
    private View footerLoadError;
    private XRecyclerView recyclerView2;
    /**
     * Takes pageSize's starting value of 20 when the field is initialised, so a later setPageSize
     * does not change it unless setTotal is called too.
     */
    private int total = pageSize;


    /**
     * Each footer method sets all three children, so afterwards at most one of them is visible.
     */
    public void hideFooters(){
        ViewUtils.setVisibility(footerLoading,View.GONE);
        ViewUtils.setVisibility(footerLoadCompleted,View.GONE);
        ViewUtils.setVisibility(footerLoadError,View.GONE);
    }

    public void showErrorFooter(){
        ViewUtils.setVisibility(footerLoading,View.GONE);
        ViewUtils.setVisibility(footerLoadCompleted,View.GONE);
        ViewUtils.setVisibility(footerLoadError,View.VISIBLE);
    }
    public void showLoadingFooter(){
        ViewUtils.setVisibility(footerLoading,View.VISIBLE);
        ViewUtils.setVisibility(footerLoadCompleted,View.GONE);
        ViewUtils.setVisibility(footerLoadError,View.GONE);
    }

    public void showEndFooter(){
        ViewUtils.setVisibility(footerLoading,View.GONE);
        ViewUtils.setVisibility(footerLoadCompleted,View.VISIBLE);
        ViewUtils.setVisibility(footerLoadError,View.GONE);
    }

    protected void setPage(int page) {
        this.page.set(page);
    }

    protected void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Set in onDataLoaded from isLastPage; once true, onLoadMore returns at once until a later
     * onDataLoaded clears it.
     */
    private boolean noMore;
    @Override
    public void onLoadMore() {
        if(noMore)return;
        if( isLoading.get()){
            return;
        }
        // The flag is raised and the footer shown before loadData, so a subclass that reports back
        // synchronously still finds the flag set and clears it correctly.
        isLoading.set(true);
        showLoadingFooter();
        this.loadData(page.get(),pageSize,false);
    }


    //////////////////////////////////////// 加载数据 ///////////////////////////////////////////////


    public abstract void loadData(int page,int pageSize,boolean refresh);

    /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void initViews( View root,  Bundle bundle) {
        super.initViews(root, bundle);

        // Cast requires the view with IdResources.recyclerView to be an XRecyclerView, as
        // createContentView builds it.
        recyclerView2 = (XRecyclerView) getRecyclerView();
        // These lookups need initFooter to have filled the footer, which createContentView does
        // before returning the view.
        SizeLayout footer = root.findViewById(IdResources.recycler_footer);
        footerLoading = root.findViewById(IdResources.recycler_footer_loading);
        footerLoadCompleted = root.findViewById(IdResources.recycler_footer_load_completed);
        footerLoadError = root.findViewById(IdResources.recycler_footer_load_error);
        // Tapping the error footer goes through onLoadMore, so it obeys the noMore and isLoading
        // guards and requests the same page.
        if(footerLoadError!=null){
            footerLoadError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoadMore();
                }
            });
        }

        recyclerView2.addOnLayoutChangeListener(this);
        recyclerView2.setLoadMoreFooter(footer,this);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout ret = new FrameLayout(getContext());
        ret.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ViewGroup recyclerView = new XRecyclerView(getContext());
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setId(IdResources.recyclerView);
        SizeLayout footer = new SizeLayout(getContext());
        // Fixed 50dp height; gravity BOTTOM lays the footer over the lower edge of the list rather
        // than below it.
        FrameLayout.LayoutParams float_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(50.0F));
        float_lp.gravity = Gravity.BOTTOM;
        footer.setLayoutParams(float_lp);
        footer.setId(IdResources.recycler_footer);

        // Runs before either view is attached to the root, so initFooter should only fill the
        // footer passed in.
        initFooter(inflater,footer);

        ret.addView(recyclerView);
        ret.addView(footer);

        return ret;
    }

    /**
     * footer 需要有几个文件
     *  IdResources.recycler_footer_loading 加载中显示的view
     *  IdResources.recycler_footer_load_completed 已加载完成的View
     *  IdResources.recycler_footer_load_error 加载失败重试
     *
     *
     */
    protected abstract void initFooter(LayoutInflater inflater, SizeLayout root);

    @Override
    public void onRetry(){
        // Reloads the current page with refresh set to true, so onDataLoaded treats it as a
        // refresh and does not scroll; isLoading is not checked or set here.
        getPresenter().showLoading(false);
        loadData(page.get(),pageSize,true);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Runs after each layout of the recycler view, keeping the footer in step with the list.
        recyclerView2.refreshFooter();
    }

    protected int getPageSize(){
        return pageSize;
    }

    protected boolean isLastPage(List<D> list){
        // The list is not read. Pages count from 1, as RefreshRecyclerFragment starts them and the
        // server numbers them: with pageSize 20 and total 45, pages 1 and 2 give 20 and 40, which
        // are below 45, and page 3 gives 60, which is the last.
        return pageSize*page.get() >=total;
    }

    /**
     * The page advances and the flag clears before the adapter check, so even with no adapter the
     * next load asks for the following page.
     */
    protected void onDataLoaded(List<D> list, boolean isRefresh) {
        // Computed before page advances, because isLastPage tests page as the count that
        // includes the page just loaded.
        noMore = isLastPage(list);
        page.incrementAndGet();
        isLoading.set(false);
        Adapter adapter = getAdapter();
        if(adapter==null){
            getPresenter().showEmpty(false);
            return;
        }
        // updateItems gets true for a load-more and false for a refresh; its return value sets the
        // scroll target below.
        int i = adapter.updateItems(!isRefresh, list);
        if(noMore){
            showEndFooter();
        }else{
            ViewUtils.setVisibility(footerLoading,View.GONE);
        }
        if (adapter.getItems().isEmpty()) {
            getPresenter().showEmpty(false);
            hideFooters();
        } else {
            getPresenter().showContent(true);
            if(!isRefresh) {
                // Scrolls to one before i, clamped at 0: i of 25 scrolls to 24, i of 0 stays at 0.
                int position = Math.max(0, i - 1);
                getRecyclerView().smoothScrollToPosition(position);

            }
        }
    }
    /**
     * Clears the flag without advancing the page, so the next onLoadMore or error-footer tap
     * retries the same page. A failed refresh leaves the footer as it was, and the full error
     * state appears only when there are no items to show.
     */
    protected void onLoadFinished(boolean isRefresh) {
        isLoading.set(false);
        if(!isRefresh){
            showErrorFooter();
        }
        Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItems().isEmpty()) {
            getPresenter().showError(true);
        }
    }

}

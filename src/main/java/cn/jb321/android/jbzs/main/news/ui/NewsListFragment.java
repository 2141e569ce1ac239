/*
 * Shows the paged news list for one category, whose id comes from the arguments NewsTabFragment
 * set. Pages of items are requested from the server and handed to the refresh and paging base
 * class. The first request waits until two things are true: initData has set viewReady, and
 * setUserVisibleHint reports the page visible. pendingLoad records whether that first load is
 * still unclaimed. loadData, which serves refresh and load-more, does nothing while pendingLoad is
 * true or the view is not ready.
 */
package cn.jb321.android.jbzs.main.news.ui;

import android.os.Bundle;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.component.RefreshRecyclerFragment;
import cn.jb321.android.jbzs.main.news.adapter2.NewsListAdapter;
import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;
import cn.jb321.android.jbzs.main.news.entry.NewsEntry;
import cn.jb321.android.jbzs.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsListFragment extends RefreshRecyclerFragment<NewsListAdapter, NewsDataModel> {

    private int categoryId;
    /**
     * Stays true until the first load is claimed; while it is true, loadData ignores every call.
     */
    private boolean pendingLoad = true;
    private boolean viewReady = false;
    private boolean userVisible;

    /**
     * A labelId of -1 leaves typeId out, so the request is not filtered by category. append goes
     * straight to onDataLoaded, onLoadFinished or setLoadMoreEnabled; callers pass true for a
     * header refresh and for the first load.
     */
    private void loadNews(int labelId, int page, int pageSize, final boolean append) {
        JSONObject body = new JSONObject();
        try {
            if (labelId != -1) {
                body.put("typeId", labelId);
            }
            body.put("page", page);
            body.put("pageSize", pageSize);
        } catch (JSONException e) {
            // ignore
        }
        ApiService service = (ApiService) AppContextImp.getService("service_jx");
        // The request runs on a new thread, and its callbacks are delivered on the main thread.
        service.informationTypeList(RequestBuilder.buildParams(body), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsEntry>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only ends the loading state; the items already shown
                        // stay.
                        onLoadFinished(append);
                    }

                    @Override
                    public void onNext(NewsEntry newsEntry) {
                        // A null entry or null data ends the load without new items. The server's
                        // message is shown only if the entry carries one.
                        if (newsEntry == null || newsEntry.data == null) {
                            if (newsEntry != null && newsEntry.message != null) {
                                ToastUtil.showLongToast(newsEntry.message);
                            }
                            onLoadFinished(append);
                        } else {
                            // The total comes from the server's size field. The page size is fixed
                            // at 20, whatever pageSize was requested.
                            setTotal(newsEntry.size);
                            setPageSize(20);
                            if (newsEntry.data.size() > 0) {
                                onDataLoaded(newsEntry.data, append);
                            } else {
                                // An empty page skips onDataLoaded, so the items already shown
                                // stay. It passes append to setLoadMoreEnabled and shows the
                                // empty-category toast.
                                setLoadMoreEnabled(append);
                                ToastUtil.showLongToast(getResources().getString(R.string.category_empty));
                            }
                        }
                    }
                });
    }

    /**
     * Returns without a request until the first load has been claimed and the view is ready.
     * Otherwise it logs an analytics event that differs between header refresh and load-more, then
     * loads the category.
     */
    @Override
    public void loadData(int page, int pageSize, boolean isHeaderRefresh) {
        if (pendingLoad || !viewReady) {
            return;
        }
        if (isHeaderRefresh) {
            showRefreshing();
            MobclickAgent.onEvent(getActivity(), getString(R.string.list_load_more));
        } else {
            MobclickAgent.onEvent(getActivity(), getString(R.string.list_load_new));
        }
        loadNews(categoryId, page, pageSize, isHeaderRefresh);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Reads the "id" argument that NewsTabFragment puts into each page's Bundle.
        categoryId = getArguments().getInt("id");
        getArguments().getString("url");
        setAdapter(new NewsListAdapter(getContext()));

        // Either initData or setUserVisibleHint may run first. Whichever runs second, with both
        // flags true, starts the first load, and clearing pendingLoad prevents a second one. Here
        // the load is onRetry's, which follows the first initData and goes through loadData.
        viewReady = true;
        if (userVisible && viewReady && pendingLoad) {
            pendingLoad = false;
        }
    }

    /**
     * The parameter named hidden is in fact the visibility flag, and it is stored as userVisible.
     * Example: initData has already run, so viewReady and pendingLoad are both true; the page then
     * becomes visible with true. It shows the refresh indicator, loads page 1 with 20 items and
     * clears pendingLoad. Later visibility changes start nothing.
     */
    @Override
    public void setUserVisibleHint(boolean hidden) {
        super.setUserVisibleHint(hidden);
        userVisible = hidden;
        if (hidden && viewReady && pendingLoad) {
            showRefreshing();
            // Page 1 with 20 items, matching the fixed setPageSize(20) in loadNews.
            loadNews(categoryId, 1, 20, true);
            pendingLoad = false;
        }
    }
}

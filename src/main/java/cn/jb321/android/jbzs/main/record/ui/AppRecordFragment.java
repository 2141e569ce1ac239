/*
 * Paged list of report records built on RefreshRecyclerFragment. loadData receives page, size and
 * the refresh flag, logs an analytics event and calls loadRecords. loadRecords queries the
 * "service_jx" reportList endpoint and, on a background thread, deletes local app rows whose
 * server record has resolved == -2. Results then reach the main thread: setTotal and onDataLoaded
 * on success, or onLoadFinished to end loading on error or a missing data list.
 */
package cn.jb321.android.jbzs.main.record.ui;

import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.component.RefreshRecyclerFragment;
import cn.jb321.android.jbzs.main.app.entry.ReportAppManager;
import cn.jb321.android.jbzs.main.record.adapter.AppRecordAdapter;
import cn.jb321.android.jbzs.main.report.entry.AppRecordEntry;
import cn.jb321.android.jbzs.main.report.entry.AppRecordResponse;
import cn.jb321.android.jbzs.util.ToastUtil;

import com.ax.bu.v7.decoration.ItemDecorationFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AppRecordFragment extends RefreshRecyclerFragment<AppRecordAdapter, AppRecordEntry> {
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setAdapter(new AppRecordAdapter(getContext()));
        // The first load (page 1, 20 items, as a refresh) comes from onRetry, which the base class
        // calls once after initData.
    }

    private void loadRecords(int page, int pageSize, final boolean refresh) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            // cannot happen for non-null keys
        }
        ApiService apiService = (ApiService) AppContextImp.getService("service_jx");
        //  获取上报记录
        // 与本地比对，resolved 为 -2 的记录，则删除本地数据库里的应用数据。
        apiService.reportList(RequestBuilder.buildParams(params), "1")
                  .subscribeOn(Schedulers.newThread())
                  .observeOn(Schedulers.newThread())
                  .doOnNext(new Action1<AppRecordResponse>() {
                      @Override
                      public void call(AppRecordResponse appRecordResponse) {
                          if (appRecordResponse != null) {
                              List<AppRecordEntry> data = appRecordResponse.data;
                              if (data != null) {
                                  for (AppRecordEntry entry : data) {
                                      // Deletes only when resolved is -2 and a local row with that
                                      // name and version exists. For example, a -2 record for a
                                      // stored app is removed, while a resolved value of 2 leaves
                                      // the local data alone.
                                      if (entry.getResolved() == -2
                                              && ReportAppManager.getInstance()
                                                                 .queryByNameAndVersion(entry.getName(), entry.getVersion()) != null) {
                                          ReportAppManager.getInstance().deleteByNameAndVersion(entry.getName(), entry.getVersion());
                                      }
                                  }
                              }
                          }
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<AppRecordResponse>() {
                      @Override
                      public void onCompleted() {

                      }

                      @Override
                      public void onError(Throwable e) {
                          // Network or parse failures only end the loading state; no message is
                          // shown.
                          onLoadFinished(refresh);
                      }

                      @Override
                      public void onNext(AppRecordResponse appRecordResponse) {
                          if (appRecordResponse != null && appRecordResponse.data != null) {
                              // The total comes from the response size, and the page size is fixed
                              // at 20 whatever size was requested.
                              setTotal(appRecordResponse.size);
                              setPageSize(20);
                              if (appRecordResponse.data.size() > 0) {
                                  onDataLoaded(appRecordResponse.data, refresh);
                              } else {
                                  // An empty page on refresh leaves load-more enabled, while an
                                  // empty load-more page disables it so no further pages are
                                  // requested; the no-more-data toast shows either way.
                                  setLoadMoreEnabled(refresh);
                                  ToastUtil.showLongToast(getResources().getString(R.string.no_more_data));
                              }
                          } else {
                              // A response without data shows the server message when one is
                              // present, then ends loading.
                              if (appRecordResponse != null && appRecordResponse.message != null) {
                                  ToastUtil.showLongToast(appRecordResponse.message);
                              }
                              onLoadFinished(refresh);
                          }
                      }
                  });
    }

    @Override
    public void loadData(int page, int size, boolean isRefresh) {
        // The refreshing indicator is shown only for refreshes.
        if (isRefresh) {
            showRefreshing();
        }
        // The refresh flag selects which analytics event id is sent; both branches pass the same
        // activity.
        MobclickAgent.onEvent(isRefresh ? getActivity() : getActivity(), isRefresh ? getString(R.string.umeng_event_report_app_refresh) : getString(
                R.string.umeng_event_report_app_loadmore));
        loadRecords(page, size, isRefresh);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        final int space = getResources().getDimensionPixelOffset(R.dimen.fragment_body_spacing);
        @ColorInt final int color = getResources().getColor(R.color.colorPrimary);
        ItemDecorationFactory.Builder decorationFactory = new ItemDecorationFactory.Builder();

        // The decoration sets only spacing, taken from the fragment_body_spacing dimension.
        decorationFactory.setSpace(space);
        return decorationFactory.build();
    }
}

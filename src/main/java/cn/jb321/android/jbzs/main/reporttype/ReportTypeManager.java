/*
 * Process-wide singleton that maps localized report type labels to numeric ids and fetches the
 * report type list from the server. The label map is filled from the string resources of the
 * Context passed to the first getInstance call, and later calls ignore their context. fetchTypes
 * sends the status as the "type" parameter to reportType on "service_jx" and calls back on the
 * main thread. It reports success only when the entry passes isPass, has status 0 and has non-null
 * data, and in that case records the server time if it is nonzero.
 */
package cn.jb321.android.jbzs.main.reporttype;

import android.content.Context;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiConfig;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportTypeManager {

    /**
     * Keys are localized label strings, so lookups match only text in the locale that was active
     * when the instance was built. For example, the illegal label maps to 1 and the gamble label
     * to 48.
     */
    public final Map<String, Integer> types = new HashMap<>();

    /**
     * volatile lets double-checked locking publish a fully constructed instance to other threads.
     */
    private static volatile ReportTypeManager instance;

    private ReportTypeManager(Context context) {
        types.put(context.getString(R.string.app_report_type_illegal), 1);
        types.put(context.getString(R.string.app_report_type_porn), 2);
        types.put(context.getString(R.string.app_report_type_vulgar), 3);
        types.put(context.getString(R.string.app_report_type_property), 47);
        types.put(context.getString(R.string.app_report_type_gamble), 48);
    }

    public static ReportTypeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportTypeManager.class) {
                if (instance == null) {
                    instance = new ReportTypeManager(context);
                }
            }
        }
        return instance;
    }

    public int typeOf(String name) {
        // Any name without an entry yields 0, including null, since HashMap accepts a null key;
        // for example, the property label gives 47 and an unknown string gives 0.
        return types.containsKey(name) ? types.get(name) : 0;
    }

    /**
     * The status argument is sent as the "type" request parameter. Unsubscribing the returned
     * subscription drops the callback.
     */
    public Subscription fetchTypes(int status, final Callback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", status);
        } catch (JSONException e) {
            // cannot happen for non-null keys
        }
        ApiService apiService = (ApiService) AppContextImp.getService("service_jx");
        return apiService.reportType(RequestBuilder.buildParams(params), "1")
                  .subscribeOn(Schedulers.newThread())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<ReportTypeEntry>() {
                      @Override
                      public void onCompleted() {

                      }

                      @Override
                      public void onError(Throwable e) {
                          // Transport or parse errors reach the callback as a failure with a null
                          // message.
                          callback.onFailure(null);
                      }

                      @Override
                      public void onNext(ReportTypeEntry reportTypeEntry) {
                          // A null entry or one failing isPass gives a null message; a passing
                          // entry with nonzero status or null data passes the server message on.
                          if (reportTypeEntry == null || !reportTypeEntry.isPass()) {
                              callback.onFailure(null);
                          } else {
                              if (reportTypeEntry.status == 0 && reportTypeEntry.data != null) {
                                  long time = reportTypeEntry.time;
                                  // A time of 0 is treated as absent, and the stored server time
                                  // stays unchanged.
                                  if (time != 0) {
                                      ApiConfig.setServerTime(time);
                                  }
                                  callback.onSuccess(reportTypeEntry.data);
                              } else {
                                  callback.onFailure(reportTypeEntry.message);
                              }
                          }
                      }
                  });
    }

    /**
     * Both methods are invoked on the main thread, because of observeOn in fetchTypes.
     */
    public interface Callback {
        void onFailure(String msg);

        void onSuccess(List<ReportTypeEntry.Type> types);
    }
}

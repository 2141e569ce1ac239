/*
 * Builds the app's API services. createService makes two Retrofit instances on the same client and
 * base URL, one parsing JSON with the supplied Gson converter and one using the scalars converter.
 * It returns them in a map under fixed keys, and getService later looks a service up by key.
 * Downloads are switched off.
 */
package cn.jb321.android.jbzs.application;

import app.core.AppContext;

import cn.jb321.android.jbzs.api.ApiConfig;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.StringApi;

import com.ax.main.component.AbstractAppContext;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AppContextImp extends AbstractAppContext {


    @Override
    public boolean isDownloaderEnabled() {
        return false;
    }

    @Override
    public <O> O createService(OkHttpClient client, GsonConverterFactory converterFactory) {

        Map<String, Object> serviceMaps = new HashMap<>();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                .client(client)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        serviceMaps.put("service_jx", retrofit.create(ApiService.class));

        Retrofit retrofitString = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        serviceMaps.put("service_12321", retrofitString.create(StringApi.class));

        // The map is returned under whatever type O the caller names, through an unchecked cast,
        // so callers must treat the result as a Map.
        return (O) serviceMaps;
    }

    public static Object getService(String serviceKey) {
        // Requires the application to be an AppContextImp whose cached slot 1 holds the map.
        // service_jx yields ApiService, service_12321 yields StringApi, and any other key gives
        // null.
        return ((Map<String, Object>) ((AppContextImp) AppContext.getApplication()).getCached(1)).get(serviceKey);
    }
}

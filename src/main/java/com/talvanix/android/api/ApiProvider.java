/*
 * Builds one shared Retrofit client for the app's web service and exposes the generated service
 * through a lazily created single instance. The constructor sets OkHttp timeouts and a
 * connectivity check, then wires Gson converters and an RxJava call adapter before creating the
 * service.
 */
package com.talvanix.android.api;

import com.talvanix.android.GNApplication;
import com.talvanix.android.api.service.TalvanixService;
import com.talvanix.android.common.GlobalConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.hz.framework.http.CustomGsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiProvider {
    public TalvanixService talvanixService;
    /**
     * Evaluated once when the class loads, so a later change in GlobalConfig does not reach this
     * client.
     */
    public static final String BASE_URL = GlobalConfig.getBaseUrl();

    private static ApiProvider instance;

    private ApiProvider() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(9, TimeUnit.SECONDS);

        // Fail fast when there is no network connection
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (!networkMonitor.isConnected()){
                    throw new RuntimeException("网络出错，请检查网络连接");
                }
                return chain.proceed(chain.request());
            }
        });

        OkHttpClient client = builder.build();

        // Retrofit tries converter factories in the order added, so the custom Gson factory gets
        // first choice and the stock one handles only the types it declines.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        talvanixService = retrofit.create(TalvanixService.class);
    }
    /**
     * Instance field initializers run before the constructor body, so this is set before any
     * request reaches the interceptor.
     */
    LiveNetworkMonitor networkMonitor = new LiveNetworkMonitor(GNApplication.application);

    public static ApiProvider getInstance() {
        if (instance == null) {
            instance = new ApiProvider();
        }
        return instance;
    }

    /**
     * Plain concatenation with no separator added: a prefix P and an image a.png give Pa.png, and
     * a null image appends the text null.
     */
    public static String getImageUrl(String image) {
        return GlobalConfig.getFileUrl() + image;
    }

}

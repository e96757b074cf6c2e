/*
 * Builds a Retrofit service for a base URL; all managers share one OkHttp client whose interceptor
 * stamps each request with the signed-in user's token, id and phone, the device details and the
 * channel. The service is made once in the constructor and returned as is.
 */
package com.lanvania.framework.net.retrofit;

import android.content.Context;

import com.lanvania.framework.AndroidApplication;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.DeviceUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit service on the shared OkHttp client (gson bodies, RxJava 1 calls).
 */
public class RetrofitManager<S> {

    /**
     * Created on first use by getClient, then reused by every manager whatever its base URL.
     */
    private static OkHttpClient sClient;

    private final S mService;

    public RetrofitManager(String baseUrl, Class<S> serviceClass) {
        mService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }

    public S getService() {
        return mService;
    }

    /**
     * Every request carries the signed-in user and the device in its headers.
     */
    private static synchronized OkHttpClient getClient() {
        // The method is synchronized, so two first calls at once still build only one client.
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // Values are read anew for each request, so a sign-in or clearData shows
                        // in the next request's headers without rebuilding the client; the
                        // DataUtil getters give "" rather than null when signed out, which matters
                        // because OkHttp rejects null header values.
                        Context context = AndroidApplication.getAppInstance();
                        Request request = chain.request().newBuilder()
                                .header("token", DataUtil.getToken(context))
                                .header("userid", DataUtil.getUserId(context))
                                .header("phone", DataUtil.getPhone(context))
                                .header("device-type", "android")
                                .header("device-version", DeviceUtil.getSystemVersion())
                                .header("device-name", DeviceUtil.getPhoneBrand() + " " + DeviceUtil.getPhoneModel())
                                .header("agent", DataUtil.getChannel(context))
                                .build();
                        return chain.proceed(request);
                    })
                    .build();
        }
        return sClient;
    }
}

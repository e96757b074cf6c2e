package com.lanvania.framework.net.retrofit;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Base of the request repositories: the Retrofit service S and the form fields of request objects.
 */
public class RetrofitRepository<S> {

    protected RetrofitManager<S> mRetrofitManager;

    public RetrofitRepository(String baseUrl, Class<S> serviceClass) {
        mRetrofitManager = new RetrofitManager<>(baseUrl(baseUrl), serviceClass);
    }

    /**
     * The base URL to use for url: the system property "lanvania.api.url" when it is set (it points
     * the app at a server on this machine), else url.
     */
    public static String baseUrl(String url) {
        return System.getProperty("lanvania.api.url", url);
    }

    public S getService() {
        return mRetrofitManager.getService();
    }

    /**
     * The non-null public fields of request (inherited ones too) as form fields, each value as text;
     * a JSONObject goes as its JSON text.
     */
    protected Observable<Map<String, String>> getParamObservable(Object request) {
        Map<String, String> params = new HashMap<>();
        for (Field field : request.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(request);
                if (value != null) {
                    params.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return Observable.just(params);
    }
}

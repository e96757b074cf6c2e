package com.lanvania.framework;

import android.app.Application;

/**
 * Base application of the app; keeps the running instance so that framework helpers without a
 * Context of their own (toasts, request headers) can reach the application context.
 */
public class AndroidApplication extends Application {

    private static AndroidApplication sInstance;

    public static AndroidApplication getAppInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}

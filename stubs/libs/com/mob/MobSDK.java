// Stand-in for MobSDK (com.mob), which no registry serves. init only keeps the context.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}

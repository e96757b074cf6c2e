// Stand-in for the JPush Android SDK's JPushInterface (cn.jpush.android.api), which no registry
// serves. Nothing is sent anywhere: init and the alias calls only keep what they are given.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static Context appContext;
    private static String alias;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        Log.d(TAG, "setAlias #" + sequence + ": " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        Log.d(TAG, "deleteAlias #" + sequence);
    }

    /** Returns the alias last set, or null. */
    public static String getAlias(Context context, int sequence) {
        return alias;
    }
}

/*
 * Sets up third-party services for the whole app process. attachBaseContext configures and starts
 * Sophix hot-fix patching, and installs MultiDex on older devices. onCreate then stores the
 * instance in a static field and initialises JPush, MobSDK and Umeng analytics. getInstance and
 * getAppContext hand out that stored instance to code that has no Context of its own.
 */
package com.lanvania.one;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lanvania.framework.AndroidApplication;
import com.lanvania.framework.util.DataUtil;
import com.mob.MobSDK;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MiraApplication extends AndroidApplication {
    /**
     * Written once in onCreate; getInstance and getAppContext both return it.
     */
    public static MiraApplication applicationInstance;
    String TAG="MiraApplication";
    public static MiraApplication getInstance(){
        return applicationInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Hot-fix setup runs here, before MultiDex.install and before onCreate.
        initSophix();//初始化热修复
        // Only below API 21; from API 21 the runtime loads multiple dex files itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MultiDex.install(this);
        }

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getInstance and getAppContext return null.
        applicationInstance = this;
        JPushInterface.init(this);    // 初始化 JPush
        MobSDK.init(this);
        String channel = DataUtil.getChannel(this);
        String appKey = "YOUR_UMENG_APP_KEY";
        // The channel comes from DataUtil here; initUm below calls init again with the same
        // channel.
        UMConfigure.init(getApplicationContext(), appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // Runs after UMConfigure.init, so the scenario type is set on an initialised Umeng SDK.
        MobclickAgent.setScenarioType(applicationInstance, MobclickAgent.EScenarioType.E_UM_NORMAL);
        initUm();
    }
    private void initUm(){
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY",DataUtil.getChannel(this),UMConfigure.DEVICE_TYPE_PHONE,"");
    }
    private void initFloatWindow(){
    }
    /**
     * Builds the SophixManager configuration in a chain and starts it with initialize. The app
     * version comes from package info. Debug mode is on only when the FLAG_DEBUGGABLE bit is set
     * in the application flags. Full logging is enabled.
     */
    private void initSophix() {
        String appVersion = "0.0.0";
        try {
            // If the package info lookup throws, appVersion stays "0.0.0".
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
              .setSecretMetaData(null, null, null)
                .setEnableDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // The load callback only logs the result code, info text and patch version; it
                    // takes no action on them.
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        Log.e("aaaaaa", "code: "+code);
                        Log.e("aaaaaa", "info: "+info);
                        Log.e("aaaaaa", "handlePatchVersion: "+handlePatchVersion);
                    }
                }).initialize();
    }
    /**
     * Returns the same object as getInstance, typed as Context.
     */
    public static Context getAppContext() {
        return applicationInstance;
    }
}

// Stand-in for the Sophix hot-fix SDK's SophixManager (com.taobao.sophix), which no registry serves.
// Nothing is fetched or loaded: initialize() tells the listener that there is no patch.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    private static final int MODE = 0;
    private static final int CODE_NO_PATCH = 1;
    private static final SophixManager INSTANCE = new SophixManager();

    private Application application;
    private String appVersion;
    private boolean enableDebug;
    private boolean enableFullLog;
    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        this.application = application;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * All three secrets are ignored here, while Sophix itself uses them to authenticate the app to
     * its patch service.
     */
    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public SophixManager setEnableFullLog() {
        enableFullLog = true;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        if (listener != null) {
            listener.onLoad(MODE, CODE_NO_PATCH, "no patch", 0);
        }
    }
}

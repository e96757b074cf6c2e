/*
 * Holds one shared AppManager, created when the class loads, whose finishActivity closes an
 * activity but ignores null and one that is already finishing.
 */
package com.lanvania.framework.Presenter;

import android.app.Activity;

public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /**
     * Finishes the activity unless it is already finishing.
     */
    public void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

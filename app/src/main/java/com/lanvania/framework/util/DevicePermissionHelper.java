/*
 * Asks for one runtime permission at a time and routes the system's answer back to the listener
 * given for that request code. requestPermission either answers at once, when the permission is
 * already held, or stores the listener in a SparseArray and starts the system request.
 * onRequestPermissionsResult must be fed the activity's callback; it takes out the stored listener
 * and calls exactly one of its two methods.
 */
package com.lanvania.framework.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * Asks for one runtime permission and reports the answer to a listener, keyed by request code.
 * The activity hands its onRequestPermissionsResult to {@link #onRequestPermissionsResult}.
 */
public class DevicePermissionHelper {

    public enum PermissionType {
        READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE);

        private final String permission;

        PermissionType(String permission) {
            this.permission = permission;
        }

        public String getPermission() {
            return permission;
        }
    }

    public interface OnPermissionListener {
        void onHasPermission(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    private final Activity mActivity;
    /**
     * One pending listener per request code. A second request with the same code before the answer
     * replaces the first listener, which is then never called.
     */
    private final SparseArray<OnPermissionListener> mListeners = new SparseArray<>();

    public DevicePermissionHelper(Activity activity) {
        mActivity = activity;
    }

    public void requestPermission(int requestCode, PermissionType type, OnPermissionListener listener) {
        if (ContextCompat.checkSelfPermission(mActivity, type.getPermission())
                == PackageManager.PERMISSION_GRANTED) {
            // Already held: the listener is called synchronously and nothing is stored, so no
            // result is expected later.
            listener.onHasPermission(requestCode);
            return;
        }
        mListeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(mActivity, new String[]{type.getPermission()}, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        OnPermissionListener listener = mListeners.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before the listener runs, so a repeated result for the same code is ignored.
        mListeners.remove(requestCode);
        // An empty result array, as when the request is interrupted, counts as denied. Any entry
        // that is not granted makes it false, e.g. {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onHasPermission(requestCode);
        } else {
            listener.onPermissionDenied(requestCode);
        }
    }
}

package com.lanvania.framework.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.executor.UseCaseExecutor;
import com.lanvania.framework.util.DevicePermissionHelper;

/**
 * Base of the app's activities. onCreate runs preInitialize, createContentView (which calls
 * setContentView), binds the views with ButterKnife, then initialize.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final long QUIT_INTERVAL_MILLIS = 2000;

    protected Context mContext;
    private long mLastBackPressedTime;
    private DevicePermissionHelper mPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        preInitialize(savedInstanceState);
        createContentView(savedInstanceState);
        ButterKnife.bind(this);
        initialize(savedInstanceState);
    }

    protected void preInitialize(Bundle savedInstanceState) {
    }

    protected abstract void createContentView(Bundle savedInstanceState);

    protected void initialize(Bundle savedInstanceState) {
    }

    /**
     * True for a screen that Back leaves the app from: the first press only warns, a second press
     * within two seconds quits.
     */
    protected boolean canQuitApp() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (canQuitApp()) {
            long now = System.currentTimeMillis();
            if (now - mLastBackPressedTime > QUIT_INTERVAL_MILLIS) {
                mLastBackPressedTime = now;
                showMessage("再按一次退出程序");
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * A new executor per call; it shows the loading dialog unless told otherwise.
     */
    public UseCaseExecutor getUseCaseExecutor() {
        return new LoadingUseCaseExecutor(this);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public Context getContext() {
        return this;
    }

    /**
     * Colours the status bar; on a light colour the status bar icons turn dark.
     */
    public void SetStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (ColorUtils.calculateLuminance(color) > 0.5) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Tells the listener at once when the permission is held, else asks the user and tells it the
     * answer.
     */
    public void requestDevicePermissions(int requestCode, DevicePermissionHelper.PermissionType type,
                                         DevicePermissionHelper.OnPermissionListener listener) {
        if (mPermissionHelper == null) {
            mPermissionHelper = new DevicePermissionHelper(this);
        }
        mPermissionHelper.requestPermission(requestCode, type, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
}

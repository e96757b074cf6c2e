/*
 * Settings screen that shows rows depending on login state, the current cache size, account exit
 * and deregistration, and an update check that downloads and installs a new APK. calcCacheSize
 * measures the cache on a worker thread and posts the text back through the main-thread handler;
 * clearCache calls it again after deleting. The update flow runs in order: permission request,
 * then checkUpdate, then a dialog whose callback starts downLoadAPK, which drives the updateParent
 * progress overlay. Exit and deregistration both clear stored user data and restart at LoginAct in
 * a fresh task.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvania.framework.Presenter.NetWorkUtils;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.DevicePermissionHelper;
import com.lanvania.framework.util.DeviceUtil;
import com.lanvania.framework.util.FileUtil;
import com.lanvania.framework.util.StringUtil;
import com.lanvania.framework.util.ToastUitl;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.VersionInfo;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.CommonCallBack;
import com.lanvania.one.util.Configuration;
import com.lanvania.one.util.DialogUtil;
import com.lanvania.one.util.DownFileUtil;
import com.lanvania.one.util.ResourceHelper;

import java.io.File;
import java.math.BigDecimal;

/**
 * 设置页
 */
public class SettingAct extends BaseActivity {
    /**
     * Built during field initialization with this activity; it supplies the app cache directory
     * used by both clearCache and calcCacheSize.
     */
    ResourceHelper mResourceHelper = new ResourceHelper(this);
    /**
     * Created while the activity is constructed on the main thread, so runnables that
     * calcCacheSize's worker posts here run on the UI thread, where tvHuancun may be changed.
     */
    Handler handler = new Handler();
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_mixian)
    TextView tvMixian;
    @BindView(R.id.tv_huancun)
    TextView tvHuancun;
    @BindView(R.id.sds)
    ImageView sds;
    @BindView(R.id.rl_huancun)
    RelativeLayout rlHuancun;
    @BindView(R.id.rl_xiugai)
    RelativeLayout rlXiugai;
    @BindView(R.id.ll_tuichu)
    RelativeLayout llTuichu;
    @BindView(R.id.ll_about)
    RelativeLayout llAbout;
    @BindView(R.id.ll_jiancha)
    RelativeLayout ll_jiancha;
    @BindView(R.id.update_bar)
    ProgressBar updateBar;
    @BindView(R.id.update_text)
    TextView updateText;
    @BindView(R.id.update_parent)
    RelativeLayout updateParent;
    @BindView(R.id.rl_fankui)
    RelativeLayout rl_fankui;

    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    private String newVersionUrl;
    private String newVersion;
    private String description;
    /**
     * initialize replaces this default with the intent extra, which is null when the activity
     * starts without one. It is only forwarded to AboutUsAct.
     */
    VersionInfo versionInfos = new VersionInfo();

    /**
     * NEW_TASK lets callers pass a non-activity Context. The VersionInfo travels as a Serializable
     * extra under the same key that initialize reads.
     */
    public static void startAction(Context mContext, VersionInfo versionInfo) {
        Intent intent = new Intent(mContext, SettingAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("versionInfo", versionInfo);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_setting);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // Starts the background size calculation; the result arrives later through handler.
        calcCacheSize();
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        versionInfos = (VersionInfo) getIntent().getSerializableExtra("versionInfo");
        // An empty or missing token counts as logged out and hides the exit, tvMixian and password
        // rows.
        if (!TextUtils.isEmpty(DataUtil.getToken(this))) {
            llTuichu.setVisibility(View.VISIBLE);
            tvMixian.setVisibility(View.VISIBLE);
            rlXiugai.setVisibility(View.VISIBLE);
        } else {
            llTuichu.setVisibility(View.GONE);
            tvMixian.setVisibility(View.GONE);
            rlXiugai.setVisibility(View.GONE);
        }
        // mutate gives the overlay its own drawable state, so setting alpha to 60 out of 255 does
        // not change other views that share the background resource.
        updateParent.getBackground().mutate().setAlpha(60);
        // Returning true marks each touch that reaches the overlay as handled, so taps do not fall
        // through to the settings rows behind it while the download progress shows.
        updateParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //屏蔽layout里面的子控件的点击事件
                return true;
            }
        });

    }

    @OnClick({R.id.back_img, R.id.tv_userAgreement, R.id.tv_cancellation, R.id.tv_privacyPolicy, R.id.rl_xiugai,
            R.id.rl_fankui, R.id.rl_huancun, R.id.ll_jiancha, R.id.ll_about, R.id.ll_tuichu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_userAgreement:
                AdWebViewAct.startAction(this, "", "用户协议", "5");
                break;
            case R.id.tv_privacyPolicy:
                AdWebViewAct.startAction(this, "", "隐私政策", "6");
                break;
            case R.id.rl_xiugai://修改密码
                startActivity(ModifyPasswordAct.class);
                break;
            case R.id.rl_fankui://反馈
                // Feedback needs a logged-in user; without a token the login screen opens instead.
                if (!TextUtils.isEmpty(DataUtil.getToken(this))) {
                    startActivity(new Intent(this, FeedbackAct.class));
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.rl_huancun://清除缓存
                clearCache();
                break;
            case R.id.ll_jiancha://检查更新
                // Storage permission is asked for first, and the update check runs only when it is
                // granted, because a newer version leads to writing the APK to storage.
                requestDevicePermissions(79, DevicePermissionHelper.PermissionType.READ_EXTERNAL_STORAGE, new DevicePermissionHelper.OnPermissionListener() {
                    @Override
                    public void onHasPermission(int requestCode) {
                        checkUpdate();

                    }

                    @Override
                    public void onPermissionDenied(int requestCode) {
                        showMessage("无法获取到储存权限");
                    }
                });

                break;
            case R.id.ll_about://关于我们
                AboutUsAct.startAction(this, versionInfos);
                break;
            case R.id.ll_tuichu://退出
                // The confirm listener clears stored data, then starts LoginAct with NEW_TASK and
                // CLEAR_TASK so the existing task's activities are removed, then finishes this
                // one.
                DialogUtil.showNormalDialog(this, "您确定退出该账号吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataUtil.clearData(mContext);
                        Intent intent1 = new Intent();
                        intent1.setClass(SettingAct.this, LoginAct.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent1);
                        finish();
                    }
                });
                break;
            case R.id.tv_cancellation://注销弹框
                cancellation();
                break;
            default:
                break;
        }
    }

    /**
     * 注销弹框
     */
    private void cancellation() {
        // Shows the deregistration dialog with a transparent window background, so only the custom
        // layout's own shape is visible.
        MaterialDialog dialog = new MaterialDialog.Builder(this).
                customView(R.layout.d_cancellation, false).
                show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so a back press or an outside tap leaves it open.
        dialog.setCancelable(false);

        TextView tv_confirm = dialog.getCustomView().findViewById(R.id.tv_confirm);
        // Confirm performs the same local sign-out as the exit row: it clears stored data,
        // restarts at LoginAct in a cleared task, finishes, then dismisses the dialog.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtil.clearData(mContext);
                Intent intent1 = new Intent();
                intent1.setClass(SettingAct.this, LoginAct.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // software_type is set on the shared mRequest before each check, and that request carries
        // it to HttpRepository.checkUpdate.
        mRequest.software_type = "1";
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                .setObservable(mHttpRepository.checkUpdate(mRequest))//请求参数
                .execute(new DefaultSubscriber<VersionInfo>() {

                    @Override
                    public void onNext(final VersionInfo versionInfo) {
                        super.onNext(versionInfo);
                        // The update dialog appears only when the installed version code is
                        // strictly lower than the server's; an equal or higher code shows the
                        // up-to-date message.
                        if (DeviceUtil.getVersionCode(mContext) < versionInfo.getVersionCode()) {
                            DialogUtil.showUpdateAppView(mContext, versionInfo, new CommonCallBack() {
                                @Override
                                public void getCallBack() {
                                    downLoadAPK(versionInfo.getUrl());
                                }
                            });
                        } else {
                            showMessage("当前版本已是最新版本");
                        }
                    }

                });
    }


    /**
     * 清除缓存
     */
    private void clearCache() {
        // Deletion runs on the calling UI thread, unlike the size calculation. The size is
        // recalculated at the end so the label reflects the emptied folders.
        File appCacheFile = mResourceHelper.getCacheDir();//获取缓存的目录file
        File internalCacheFile = this.getCacheDir();//获取缓存的目录file(内部缓存)
        FileUtil.deleteFilesByDirectory(appCacheFile);//删除外部缓存
        FileUtil.deleteFilesByDirectory(internalCacheFile);//删除内部缓存
        File mira;
        // The external directory is only cleared when FileUtil.deleteFiles("mira") returns true;
        // calcCacheSize uses the same condition when counting.
        if (FileUtil.deleteFiles("mira")) {
            mira = new File(Environment.getExternalStorageDirectory() + "/mira");
            FileUtil.deleteFilesByDirectory(mira);//删除APP所有Mira目录中的内容
        }
        calcCacheSize();//重新获取计算缓存
    }

    private void calcCacheSize() {
        // Directory sizes are summed off the main thread; only the finished string is handed to
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File appCacheFile = mResourceHelper.getCacheDir();
                File internalCacheFile = getCacheDir();
                File mira = null;
                if (FileUtil.deleteFiles("mira")) {
                    mira = new File(Environment.getExternalStorageDirectory() + "/mira");
                }
                long byteSize = FileUtil.getFolderSize(appCacheFile)
                        + FileUtil.getFolderSize(internalCacheFile)//每次重新进来的时候改变显示的文件大小
                        + FileUtil.getFolderSize(mira);

                final String cacheSizeStr = getFormatSize(byteSize);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvHuancun.setText(cacheSizeStr);
                    }
                });
            }
        }).start();
    }

    /**
     * 获取格式化后的大小
     */
    private String getFormatSize(long size) {
        // Converts bytes to megabytes and rounds half-up to two places. For example, 1,572,864
        // bytes is 1.5 MB and prints as "1.50 MB", while 5,000 bytes is about 0.00477 MB and
        // prints as "0.00 MB".
        double mbSize = size / 1024.0 / 1024.0;
        // Going through Double.toString gives BigDecimal the short decimal form of the double
        // rather than its full binary expansion, so rounding works on the digits that would be
        // printed.
        String s = Double.toString(mbSize);
        BigDecimal result = new BigDecimal(s);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + " MB";
    }

    /**
     * 执行下载更新
     */
    private void downLoadAPK(String fileUrl) {
        // Both guards return with a toast before any file is touched.
        if (!NetWorkUtils.isNetConnected(this)) {
            ToastUitl.showShort(getString(R.string.no_net));
            return;
        }
        if (StringUtil.isEmpty(fileUrl)) {
            ToastUitl.showShort("下载链接不能为空");
            return;
        }
        // Fixed target file in the install directory. Any file left from an earlier download is
        // deleted first, so the new download writes to an empty path.
        String fileToPath = Configuration.getInstallDirectoryPath() + "mira.apk";
        if (FileUtil.fileIsExists(fileToPath)) {
            FileUtil.deleteFile(fileToPath);
        }
        DownFileUtil.getInstance().downFile(fileUrl, fileToPath, new DownFileUtil.FileDownInterface() {
            @Override
            public void start() {
                try {
                    // The try blocks keep an exception from a view update from escaping the
                    // download callback.
                    updateParent.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Progress is shown only once bytes have arrived; total and current are cast to
                // int because ProgressBar takes int values.
                if (current > 0) {
                    try {
                        updateText.setText(StringUtil.formatFileSize(current) + "/" + StringUtil.formatFileSize(total));
                        updateBar.setMax((int) total);
                        updateBar.setProgress((int) current);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onSuccess(File file) {
                // The overlay is hidden before the downloaded file is handed to the installer.
                updateParent.setVisibility(View.GONE);
                FileUtil.installApk(mContext, file);
            }

            @Override
            public void onFailure(String errorStr) {
                // On failure the overlay is hidden, and the user has to tap the update row again
                // to retry.
                updateParent.setVisibility(View.GONE);
                ToastUitl.showShort("文件下载失败，请重新点击下载...");
            }
        });
    }
}

/*
 * Hosts the app's main screen: a four-page pager whose page changes come from setCurrentItem calls
 * in this class, each followed by setCurrentTabChecked repainting a custom bottom bar of
 * image-and-text tabs. initialize builds the pages, registers for EventBus string events
 * (unregistered in onDestroy), asks for storage permissions, sets a push alias from the stored
 * phone value and starts X5 initialisation until one run has reported success. Each onResume may
 * ask the server for a newer version, with the forces field remembering the answer. An accepted
 * update is downloaded behind a touch-blocking progress overlay and then handed to the installer.
 */
package com.lanvania.one.view.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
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
import com.lanvania.framework.Presenter.StatusBarCompat;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.DeviceUtil;
import com.lanvania.framework.util.FileUtil;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.util.StringUtil;
import com.lanvania.framework.util.ToastUitl;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.framework.view.adapter.SimpleFragmentPagerAdapter;
import com.lanvania.framework.view.widget.ScrollableViewPager;
import com.lanvania.one.R;
import com.lanvania.one.model.VersionInfo;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.net.TagAliasOperatorHelper;
import com.lanvania.one.util.CommonCallBack;
import com.lanvania.one.util.Configuration;
import com.lanvania.one.util.Constants;
import com.lanvania.one.util.DialogUtil;
import com.lanvania.one.util.DownFileUtil;
import com.lanvania.one.view.fragment.CaseFm;
import com.lanvania.one.view.fragment.EarnBeansFm;
import com.lanvania.one.view.fragment.MineFm;
import com.lanvania.one.view.fragment.MyFm;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;

public class MainAct extends BaseActivity {

    /**
     * Intent extra key carrying the tab index; preInitialize reads it back with 0 as the fallback.
     */
    public static final String KEY_DEFAULT_SELECTED_TAB_ID = "KEY_DEFAULT_SELECTED_TAB_ID";

    @BindView(R.id.viewPager)
    ScrollableViewPager mViewPager;
    @BindView(R.id.first_radio_btn)
    LinearLayout firstRadioBtn;
    @BindView(R.id.three_radio_btn)
    LinearLayout threeRadioBtn;
    @BindView(R.id.four_radio_btn)
    LinearLayout fourRadioBtn;
    @BindView(R.id.first_radio_img)
    ImageView firstRadioImg;
    @BindView(R.id.first_radio_text)
    TextView firstRadioText;
    @BindView(R.id.three_radio_img)
    ImageView threeRadioImg;
    @BindView(R.id.three_radio_text)
    TextView threeRadioText;
    @BindView(R.id.four_radio_img)
    ImageView fourRadioImg;
    @BindView(R.id.four_radio_text)
    TextView fourRadioText;
    @BindView(R.id.img_earnBeans)
    ImageView img_earnBeans;
    @BindView(R.id.tv_earnBeans)
    TextView tv_earnBeans;
    @BindView(R.id.update_parent)
    RelativeLayout updateParent;
    @BindView(R.id.update_text)
    TextView updateText;
    @BindView(R.id.update_bar)
    ProgressBar updateBar;
    private boolean x5;

    /**
     * Tab index taken from the launching intent, 0 when the extra is absent.
     */
    private int defaultSelectedTabPosition;
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;

    /**
     * Builds an intent asking for the first tab, index 0.
     */
    public static Intent getCallingIntent(Context context) {
        return getCallingIntent(context, 0);
    }

    /**
     * Builds an explicit intent and stores the tab index under KEY_DEFAULT_SELECTED_TAB_ID.
     */
    public static Intent getCallingIntent(Context context, int defaultSelectedTabPosition) {
        Intent intent = new Intent(context, MainAct.class);
        intent.putExtra(KEY_DEFAULT_SELECTED_TAB_ID, defaultSelectedTabPosition);
        return intent;
    }

    /**
     * 启动主页
     *
     * @param mContext
     */
    public static void startAction(Context mContext) {
        // Starts the screen without a tab extra, so preInitialize falls back to 0.
        Intent intent = new Intent(mContext, MainAct.class);
        // CLEAR_TOP finishes any activities above an existing instance in the task; NEW_TASK lets
        // this be called from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void preInitialize(Bundle savedInstanceState) {
        // Runs before the layout exists, so only intent data is read here.
        defaultSelectedTabPosition = getIntent().getIntExtra(KEY_DEFAULT_SELECTED_TAB_ID, 0);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The status bar is made translucent before the layout is set.
        StatusBarCompat.translucentStatusBar(this);
        setContentView(R.layout.act_main);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The request made here is replaced by a fresh object on every checkUpdate call.
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // Page order fixes the indices used everywhere else: 0 is the mineFragment field (created
        // at construction, so it already exists here), 1 CaseFm, 2 EarnBeansFm, 3 MyFm.
        pagerAdapter.addPagerItem("首页", mineFragment)
                .addPagerItem("约课", CaseFm.newInstance(null))
                .addPagerItem("赚豆", EarnBeansFm.newInstance(null))
                .addPagerItem("我的", MyFm.newInstance(null));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setScrollable(false);
        // A limit of 4 with four pages keeps every page alive, so none is rebuilt when switching
        // tabs.
        mViewPager.setOffscreenPageLimit(4);
        // Always marks the home tab at start, matching the pager's default page 0.
        setCurrentTabChecked(true, false, false, false);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        //背景透明度
        updateParent.getBackground().mutate().setAlpha(60);
        // Returning true consumes every touch on the download overlay, so the screen behind it
        // cannot be used while an update downloads; the alpha of 60 out of 255 set just above goes
        // to a mutated copy of the background, leaving other users of that drawable unchanged.
        updateParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Request code 1001 identifies this storage permission request in the result callback.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        // Registers the stored phone value as the push alias with ACTION_SET and sequence 1, each
        // time the screen is created.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        String alias = DataUtil.getPhone(mContext);
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
        // The flag is written only by getX5's callback, so X5 setup repeats on each creation until
        // one run reports success and is skipped after that.
        boolean hasIfX5 = SPUtils.getSharedBooleanData(this, "sp_qbsdk_x5", false);
        if (!hasIfX5)
            getX5();
    }

    /**
     * Starts X5 environment initialisation on the application context; the outcome arrives later
     * through the callback.
     */
    private void getX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isSuccess) {
                // x5內核初始化完成，记录是否加载成功
                Log.e("aaaa", " mainX5初始化成功 " + isSuccess);
                // Persists the result that gates the call in initialize; false keeps the retry for
                // the next creation.
                SPUtils.setSharedBooleanData(MainAct.this, "sp_qbsdk_x5", isSuccess);
            }

            @Override
            public void onCoreInitFinished() {
                Log.e("aaaa", " mainX5初始化失败");
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @Override
    protected boolean canQuitApp() {
        // Answers true to BaseActivity's canQuitApp hook.
        return true;
    }

    /**
     * EventBus calls this on the main thread for each posted String; the value picks the action,
     * and "suspension" or any unmatched string changes nothing. Example: posting "MineFm" shows
     * page 1 (CaseFm) and highlights the second bar tab, not the MyFm page.
     */
    public void onEventMainThread(String str) {
        switch (str) {
            case "suspension":
                break;
            case "TeachersDetailssAct":
                mViewPager.setCurrentItem(0);
                setCurrentTabChecked(true, false, false, false);
                break;
            case "MineFm":
                mViewPager.setCurrentItem(1);
                setCurrentTabChecked(false, true, false, false);
                break;
            case "refreshMineFragment":
                // Calls the page-0 fragment directly through the same field that initialize put
                // into the pager.
                mineFragment.requestAllData();
                break;
        }
    }

    /**
     * Builds a customer-service dialog with three contact rows and a cancel label.
     */
    private void showCustomerService() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.d_customer_service, false)
                .show();
        // A transparent window background lets the custom layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Not cancelable, so back presses and outside taps do nothing; only tv_cancel dismisses
        // it.
        dialog.setCancelable(false);
        LinearLayout ll_qq = dialog.getCustomView().findViewById(R.id.ll_qq);
        LinearLayout ll_wechat = dialog.getCustomView().findViewById(R.id.ll_wechat);
        LinearLayout ll_phone = dialog.getCustomView().findViewById(R.id.ll_phone);
        TextView tv_cancel = dialog.getCustomView().findViewById(R.id.tv_cancel);
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls DeviceUtil.skipQQ only when DeviceUtil reports that package as installed;
                // otherwise a toast explains.
                if (DeviceUtil.checkApkExist(MainAct.this, "com.tencent.mobileqq")) {
                    DeviceUtil.skipQQ(MainAct.this, "800000000");
                } else {
                    showMessage("本机未安装QQ应用");
                }

            }
        });
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only delegates; this class adds no state of its own to the bundle.
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Schedules LaunchAct to start 100 ms from now, then ends the process so the app comes back
     * from its launch screen.
     */
    private void restartApplication1() {
        final Intent intent = new Intent(this, LaunchAct.class);
        int mPendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 123456, so
        // only one restart is queued.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The alarm has to be set before System.exit, since nothing after exit runs; RTC does not
        // wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    private void checkUpdate() {
        // Each call builds a new request carrying the current version and software_type "1".
        mRequest = new GetContentListRequest();
        mRequest.version = DeviceUtil.getSystemVersion();
        mRequest.software_type = "1";
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                .setObservable(mHttpRepository.checkUpdate(mRequest))
                .execute(new DefaultSubscriber<VersionInfo>() {
                    @Override
                    public void onNext(final VersionInfo versionInfo) {
                        super.onNext(versionInfo);
                        // Compares the installed version code with the server's: installed 12
                        // against server 13 stores the server's forces and shows the dialog, while
                        // 13 against 13 sets forces to 0, which stops further checks for this
                        // instance.
                        if (DeviceUtil.getVersionCode(mContext) < versionInfo.getVersionCode()) {
                            forces = versionInfo.getForces();
                            DialogUtil.showUpdateAppView(mContext, versionInfo, new CommonCallBack() {
                                @Override
                                public void getCallBack() {
                                    // Runs only when the user accepts in the update dialog.
                                    downLoadAPK(versionInfo.getUrl());
                                }
                            });
                        } else {
                            forces = 0;
                        }
                    }
                });
    }

    private SharedPreferences sp;
    /**
     * Created when the activity object is constructed, before initialize adds it as page 0, so the
     * pager and the event handler share one instance.
     */
    MineFm mineFragment = MineFm.newInstance(null);

    /**
     * One handler for all four tabs; each case sets the pager page and repaints the bar, with the
     * earn-beans tab bound through its ll_earnBeans container.
     */
    @OnClick({R.id.first_radio_btn, R.id.three_radio_btn, R.id.four_radio_btn, R.id.ll_earnBeans})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.first_radio_btn:

                setCurrentTabChecked(true, false, false, false);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.three_radio_btn:
                mViewPager.setCurrentItem(1);
                setCurrentTabChecked(false, true, false, false);
                break;
            case R.id.ll_earnBeans:
                mViewPager.setCurrentItem(2);
                setCurrentTabChecked(false, false, false, true);
                break;
            case R.id.four_radio_btn:
                // With a token present and no nickname, the prompt shows once: islog is cleared
                // when it shows and set true again only once a nickname exists. Example: the first
                // tap shows the dialog, a second tap just switches page.
                if (!TextUtils.isEmpty(DataUtil.getToken(this))) {
                    if (TextUtils.isEmpty(DataUtil.getNick_name(this)) || DataUtil.getNick_name(this) == null) {
                        if (Constants.islog) {
                            Constants.islog = false;
                            DialogUtil.showNormalDialogb(this, "温馨提示", "请先设置英文名，让外教提前认识你", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(NickNameAct.class);
                                }
                            });
                        }
                    } else {
                        Constants.islog = true;
                    }

                }
                // The page switch happens whether or not the prompt appeared.
                mViewPager.setCurrentItem(3);
                setCurrentTabChecked(false, false, true, false);
                break;
        }
    }

    /**
     * Each true flag repaints all four icons and text colours, so with several true the last one
     * checked wins and with none the bar stays as it was. The flags follow the bar order, not
     * pager indices: chk2 belongs to page 3 and earnBeans to page 2.
     */
    private void setCurrentTabChecked(boolean chk0, boolean chk1, boolean chk2, boolean earnBeans) {
        if (chk0) {
            firstRadioImg.setImageResource(R.mipmap.ic_home_true);
            threeRadioImg.setImageResource(R.mipmap.ic_appointment_flase);
            fourRadioImg.setImageResource(R.mipmap.ic_mine_false);
            img_earnBeans.setImageResource(R.mipmap.ic_earn_bean_false);
            firstRadioText.setTextColor(getResources().getColor(R.color.Buttonbar_black));
            threeRadioText.setTextColor(getResources().getColor(R.color.Buttonbar_hui));
            fourRadioText.setTextColor(getResources().getColor(R.color.Buttonbar_hui));
            tv_earnBeans.setTextColor(getResources().getColor(R.color.Buttonbar_hui));

        }
        if (chk1) {
            firstRadioImg.setImageResource(R.mipmap.ic_home_false);
            threeRadioImg.setImageResource(R.mipmap.ic_appointment_true);
            fourRadioImg.setImageResource(R.mipmap.ic_mine_false);
            img_earnBeans.setImageResource(R.mipmap.ic_earn_bean_false);
            firstRadioText.setTextColor(getResources().getColor(R.color.Buttonbar_hui));
            threeRadioText.setTextColor(getResources().getColor(R.color.Buttonbar_black));
            fourRadioText.setTextColor(getResources().getColor(R.color.Buttonbar_hui));
            tv_earnBeans.setTextColor(getResources().getColor(R.color.Buttonbar_hui));
        }
        if (chk2) {
            firstRadioImg.setImageResource(R.mipmap.ic_home_false);
            threeRadioImg.setImageResource(R.mipmap.ic_appointment_flase);
            fourRadioImg.setImageResource(R.mipmap.ic_mine_true);
            img_earnBeans.setImageResource(R.mipmap.ic_earn_bean_false);
            firstRadioText.setTextColor(getResources().getColor(R.color.Buttonbar_hui));
            threeRadioText.setTextColor(getResources().getColor(R.color.Buttonbar_hui));
            fourRadioText.setTextColor(getResources().getColor(R.color.Buttonbar_black));
            tv_earnBeans.setTextColor(getResources().getColor(R.color.Buttonbar_hui));
        }
        if (earnBeans) {
            firstRadioImg.setImageResource(R.mipmap.ic_home_false);
            threeRadioImg.setImageResource(R.mipmap.ic_appointment_flase);
            fourRadioImg.setImageResource(R.mipmap.ic_mine_false);
            img_earnBeans.setImageResource(R.mipmap.ic_earn_bean_true);
            firstRadioText.setTextColor(getResources().getColor(R.color.Buttonbar_hui));
            threeRadioText.setTextColor(getResources().getColor(R.color.Buttonbar_hui));
            fourRadioText.setTextColor(getResources().getColor(R.color.Buttonbar_hui));
            tv_earnBeans.setTextColor(getResources().getColor(R.color.Buttonbar_black));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initialize.
        EventBus.getDefault().unregister(this);
    }

    //下载并安装新版本APK
    private void downLoadAPK(final String fileUrl) {
        // Connectivity is checked first; an empty URL then gets its own toast.
        if (!NetWorkUtils.isNetConnected(MainAct.this)) {
            ToastUitl.showShort(getString(R.string.no_net));
            return;
        }
        if (StringUtil.isEmpty(fileUrl)) {
            ToastUitl.showShort("下载链接不能为空");
        } else {
            // Fixed file name in the install directory; an earlier copy is deleted first so the
            // download starts from no file.
            final String fileToPath = Configuration.getInstallDirectoryPath() + "mira.apk";
            if (FileUtil.fileIsExists(fileToPath)) {
                FileUtil.deleteFile(fileToPath);
            }
            DownFileUtil.getInstance().downFile(fileUrl, fileToPath, new DownFileUtil.FileDownInterface() {
                @Override
                public void start() {
                    try {
                        // Shows the touch-blocking overlay; exceptions from the view are caught
                        // and printed.
                        updateParent.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    // Skips callbacks with no bytes yet; byte counts are cast to int for the bar,
                    // so 1024 of 4096 sets max 4096 and progress 1024, and the text joins both
                    // formatted sizes with "/".
                    if (current > 0) {
                        try {
                            updateText.setText(StringUtil.formatFileSize(current) + "/" + StringUtil.formatFileSize(total));
                            updateBar.setMax((int) total);
                            updateBar.setProgress((int) current);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onSuccess(File file) {
                    updateParent.setVisibility(View.GONE);
                    // The overlay is hidden before the file goes to the installer.
                    FileUtil.installApk(mContext, file);
                }

                @Override
                public void onFailure(String errorStr) {
                    updateParent.setVisibility(View.GONE);
                    ToastUitl.showShort("文件下载失败，请重新点击下载...");
                }
            });
        }
    }

    /**
     * Update state: -1 until the first server answer, 0 when the installed version is current,
     * otherwise the server's forces value for the newer version.
     */
    int forces = -1;

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session and page timing, paired with the calls in onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("主页");
        // Checks while no answer has arrived (-1) or while the server's value is 1, so that update
        // is offered again each time the screen returns; any other value stops the checks.
        if (-1 == forces) {
            checkUpdate();
        } else if (1 == forces) {
            checkUpdate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("主页");
    }

}

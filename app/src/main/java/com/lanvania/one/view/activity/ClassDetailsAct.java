/*
 * Shows the details of one course booking, fetched by a booking id passed in the launching intent.
 * From this screen the user can open the booking's teaching material, go to the student evaluation
 * or teacher comment screens, or cancel the booking. initialize reads the id, makes the download
 * overlay block touches and calls loadAppointDetail. On success, that call fills the views and
 * stores the status, evaluation flags, teacher id and material URL in fields that onViewClicked
 * reads later. Opening material goes through a storage permission check, then either opens the
 * saved file in X5WebViewAct or offers to download it first.
 */
package com.lanvania.one.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.Presenter.NetWorkUtils;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.FileUtil;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.util.StringUtil;
import com.lanvania.framework.util.ToastUitl;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.DateUtils;
import com.lanvania.one.util.DialogUtil;
import com.lanvania.one.util.DownFileUtil;
import com.lanvania.one.util.ImageUtil;
import com.lanvania.one.util.JumpPermissionManagement;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.smtt.sdk.QbSdk;

import de.greenrobot.event.EventBus;

import ezy.ui.layout.LoadingLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Properties;

public class ClassDetailsAct extends BaseActivity {

    /**
     * Booking id from the intent extra; it is also used to name the downloaded material file and
     * is passed to every screen opened from here.
     */
    private String appoint_id;
    /**
     * Status code string from the last successful detail load. It stays null until then, so taps
     * made before the load finishes fall into the "not finished" branches of onViewClicked.
     */
    private String appoint_status;
    private GetContentListRequest mRequest;
    private HttpRepository mHttpRepository;
    /**
     * Evaluation flags copied from the detail response; onViewClicked compares is_teacher_evaluat
     * to "1" and is_user_evaluat to "0".
     */
    private String is_teacher_evaluat;
    private String is_user_evaluat;
    private String teacher_id;
    private String Exp_date;
    private String Value_label;

    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.className)
    TextView className;
    @BindView(R.id.jianjie)
    TextView jianjie;
    @BindView(R.id.tea_image)
    RoundedImageView teaImage;
    @BindView(R.id.tea_name)
    TextView teaName;
    @BindView(R.id.class_fs)
    TextView classFs;
    @BindView(R.id.class_time)
    TextView classTime;
    @BindView(R.id.ll_jiaocai)
    LinearLayout llJiaocai;
    @BindView(R.id.ll_pingjia)
    LinearLayout llPingjia;
    @BindView(R.id.ll_pingyu)
    LinearLayout llPingyu;

    @BindView(R.id.update_bar)
    ProgressBar updateBar;
    @BindView(R.id.update_text)
    TextView updateText;
    @BindView(R.id.update_parent)
    RelativeLayout updateParent;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.yyy_tv)
    TextView yyyTv;
    @BindView(R.id.tv_quxiao)
    TextView tvQuxiao;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;
    /**
     * Material link from the detail response. Its text after the last dot is used as the file
     * extension both when downloading and when opening.
     */
    private String material_url;
    @BindView(R.id.loading)
    LoadingLayout loading;

    /**
     * Only ever reset to an empty string when a download fails.
     */
    private String onSuccess_appoint_id = "";

    /**
     * NEW_TASK lets a non-activity context start this screen. CLEAR_TOP reuses an existing
     * instance in the task and removes the screens above it.
     */
    public static void startAction(Context mContext,String appoint_id) {
        Intent intent = new Intent(mContext, ClassDetailsAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("appoint_id", appoint_id);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // Sets the status bar to white before the layout is inflated.
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_classdetails);

    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The loading state stays until loadAppointDetail either fills the views or shows the error state.
        loading.showLoading();
        // Registration is paired with the unregister in onDestroy, so this instance receives
        // onEventMainThread strings only while it exists.
        EventBus.getDefault().register(this);

        mHttpRepository = HttpRepository.getInstance();
        // One request object is shared by the detail load and the cancel call; each of them sets
        // appoint_id on it just before sending.
        mRequest = new GetContentListRequest();

        appoint_id = getIntent().getStringExtra("appoint_id");
        // mutate gives this view its own copy of the background drawable, so the reduced alpha of
        // 60 out of 255 does not change other views that share the same resource.
        updateParent.getBackground().mutate().setAlpha(60);
        updateParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so while the progress overlay is visible,
                // taps never reach the views underneath it.
                return true;
            }
        });
        loadAppointDetail();
        // The X5 setup runs only while the stored flag is false. The callback stores the load
        // result, so after a failed load (false) the setup is tried again the next time this
        // screen opens.
        if (!SPUtils.getSharedBooleanData(this, "sp_qbsdk_x5", false)) {
            getX5();
        }
    }

    private void getX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5内核初始化完成的回调，为true表示x5内核加载成功
                Log.e("aaaa", " classX5初始化成功 " + arg0);
                // Stores whether the X5 core loaded, which decides whether initialize calls getX5
                // again next time.
                SPUtils.setSharedBooleanData(ClassDetailsAct.this, "sp_qbsdk_x5", arg0);
            }

            @Override
            public void onCoreInitFinished() {

                Log.e("aaaa", " classappX5初始化失败");
            }
        };
//x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void loadAppointDetail() {
        // Writes the booking id into the shared request; quxiao uses the same object.
        mRequest.appoint_id = appoint_id;
        getUseCaseExecutor()
                .setObservable(mHttpRepository.getAppointDetail(mRequest))
                .execute(new DefaultSubscriber<GetLivePlanList>() {


                    @Override
                    public void onNext(GetLivePlanList detail) {
                        super.onNext(detail);
                        // Switches from the loading state to the content state before filling the
                        // views.
                        loading.showContent();
                        className.setText(detail.getCourse_name());
                        jianjie.setText(detail.getCourse_sub_name());
                        appoint_status = detail.getAppoint_status();
                        if (detail.getStar_level() != null) {
                            // A star level is shown only when present. For example, "4.25" is
                            // parsed to 4.25, turned into BigDecimal("4.25"), rounded half up to
                            // one decimal place as 4.3, and displayed as "4.3". A string that is
                            // not a number throws here.
                            Float num = Float.parseFloat(detail.getStar_level());
                            double value = new BigDecimal(num.toString()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                            tv_score.setText(String.valueOf(value));
                        }

                        // Each status code sets its own label. Only status "1" (booked) shows the
                        // cancel button and the hint and uses red text; codes 0, 2, 3, 4, 5 and 9
                        // hide both and use grey text. Any other code leaves the label and
                        // visibility as the layout defined them.
                        if ("0".equals(detail.getAppoint_status())) {
                            yyyTv.setText("已取消");
                            tvQuxiao.setVisibility(View.GONE);
                            tv_tishi.setVisibility(View.GONE);
                            yyyTv.setTextColor(Color.parseColor("#DEDEDE"));

                        } else if ("1".equals(detail.getAppoint_status())) {
                            yyyTv.setText("已约课");

                            tvQuxiao.setVisibility(View.VISIBLE);
                            tv_tishi.setVisibility(View.VISIBLE);
                            yyyTv.setTextColor(Color.parseColor("#E03A35"));

                        } else if ("2".equals(detail.getAppoint_status())) {
                            yyyTv.setText("教师已取消");

                            tvQuxiao.setVisibility(View.GONE);
                            tv_tishi.setVisibility(View.GONE);
                            yyyTv.setTextColor(Color.parseColor("#DEDEDE"));

                        } else if ("3".equals(detail.getAppoint_status())) {
                            yyyTv.setText("系统已取消");

                            tvQuxiao.setVisibility(View.GONE);
                            tv_tishi.setVisibility(View.GONE);
                            yyyTv.setTextColor(Color.parseColor("#DEDEDE"));

                        } else if ("4".equals(detail.getAppoint_status())) {
                            yyyTv.setText("已过期");

                            tvQuxiao.setVisibility(View.GONE);
                            tv_tishi.setVisibility(View.GONE);
                            yyyTv.setTextColor(Color.parseColor("#DEDEDE"));

                        } else if ("5".equals(detail.getAppoint_status())) {
                            yyyTv.setText("外教缺席");
                            tvQuxiao.setVisibility(View.GONE);
                            tv_tishi.setVisibility(View.GONE);
                            yyyTv.setTextColor(Color.parseColor("#DEDEDE"));

                        } else if ("9".equals(detail.getAppoint_status())) {
                            yyyTv.setText("已完成");

                            tvQuxiao.setVisibility(View.GONE);
                            tv_tishi.setVisibility(View.GONE);
                            yyyTv.setTextColor(Color.parseColor("#DEDEDE"));

                        }
                        ImageUtil.touxiang(ClassDetailsAct.this, detail.getPic(), teaImage);
                        teaName.setText(detail.getNick_name());
                        // Builds a line from the class mode and the number of times the card is
                        // consumed. The next line shows the date, its weekday in brackets and the
                        // time label.
                        classFs.setText(detail.getClass_mode() + "上课 | " + detail.getConsume_num() + "次次卡");
                        classTime.setText(detail.getExp_date() + "（" + DateUtils.getDayOfWeek(detail.getExp_date()) + "）" + detail.getValue_label());
                        // These fields are kept for the click handler and the download code; they
                        // are overwritten on each reload, including the reload triggered by the
                        // evaluation event.
                        is_teacher_evaluat = detail.getIs_teacher_evaluat();
                        is_user_evaluat = detail.getIs_user_evaluat();
                        teacher_id = detail.getTeacher_id();
                        Exp_date = detail.getExp_date();
                        Value_label = detail.getValue_label();
                        material_url = detail.getMaterial_url();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failure of the request replaces the loading state with the error
                        // state; the fields keep their earlier values.
                        loading.showError();
                    }
                });
    }

    @OnClick({R.id.back_img, R.id.ll_jiaocai, R.id.ll_pingjia, R.id.ll_pingyu, R.id.tv_quxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ll_jiaocai:

                // Material can be opened only when a non-empty link was received; otherwise a
                // message says that this course has no material yet.
                if (material_url != null && !TextUtils.isEmpty(material_url)) {

                    initPermission();

                } else {
                    showMessage("该课程暂无教材");

                }
                break;
            case R.id.ll_pingjia:
                // Student evaluation is allowed only for status "9" with is_user_evaluat equal to
                // "0". Status "4" and all other statuses, including the null status before
                // loading, show a message instead.
                if ("4".equals(appoint_status)) {
                    showMessage("暂无课后评价");
                } else if ("9".equals(appoint_status)) {
                    if ("0".equals(is_user_evaluat)) {
                        StudEvaluationAct.startAction(this, appoint_id, teacher_id);
                    } else {
                        showMessage("已经评价过了");
                    }
                } else {
                    showMessage("该课程尚未结束，暂不能评价");
                }
                break;
            case R.id.ll_pingyu:
                // The teacher comment screen opens only for status "9" when is_teacher_evaluat is
                // "1"; every other case shows a matching message.
                if ("4".equals(appoint_status)) {
                    showMessage("暂无外教评语");
                } else if ("9".equals(appoint_status)) {
                    if ("1".equals(is_teacher_evaluat)) {
                        CommentAct.startAction(this, appoint_id);
                    } else {
                        showMessage("再等等，老师还未给出评语");
                    }
                } else {
                    showMessage("该课程尚未结束，暂无外教评语");

                }
                break;
            case R.id.tv_quxiao:
                // The cancel request is sent only after the user confirms in the dialog.
                DialogUtil.showNormalDialog(this, "是否确认取消课程？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                quxiao();
                            }
                        });
                break;
        }
    }

    /**
     * Receives string events posted through EventBus on the main thread. Only "StudEvaluationAct"
     * is handled, and it reloads the details so the evaluation flags are up to date. The
     * "ClassDetailsAct" string posted by quxiao also reaches this method, but no case matches it.
     */
    public void onEventMainThread(String position) {
        switch (position) {
            case "StudEvaluationAct":
                loadAppointDetail();
                break;
        }
    }

    /**
     * Cancels the booking using the shared request. On success it notifies other screens with two
     * string events and then closes this one. No onError override is present here, so failures go
     * to the default subscriber handling.
     */
    private void quxiao() {
        mRequest.appoint_id = appoint_id;
        getUseCaseExecutor()
                .setObservable(mHttpRepository.cancelCourse(mRequest))
                .execute(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        EventBus.getDefault().post("ClassDetailsAct");
                        EventBus.getDefault().post("refreshMineFragment");
                        ClassDetailsAct.this.finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the superclass teardown, ending event delivery to this instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the text after the last dot. For example, "files/book.v2.pdf" gives "pdf". With no
     * dot, lastIndexOf gives -1, so the whole string is returned. A null argument throws.
     */
    private String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    private void downLoad(String fileUrl) {
        // The download needs a network connection and a non-empty link; each missing precondition
        // shows its own toast and nothing is downloaded.
        if (!NetWorkUtils.isNetConnected(this)) {
            ToastUitl.showShort(getString(R.string.no_net));
        } else {
            if (StringUtil.isEmpty(fileUrl)) {
                ToastUitl.showShort("下载链接不能为空");
            } else {
                // Downloads to a temporary name under the external storage root. For example,
                // booking "12" with a ".pdf" link gives <external>/mira/12linshi.pdf. Any old file
                // at that path is deleted first.
                String toPath = Environment.getExternalStorageDirectory() + "/mira/" + appoint_id + "linshi." + parseFormat(material_url);
                if (FileUtil.fileIsExists(toPath)) {
                    FileUtil.deleteFile(toPath);
                }
                DownFileUtil.getInstance()
                        .downFile(fileUrl.replace(" ", "%20"), toPath, new DownFileUtil.FileDownInterface() {
                            @Override
                            public void start() {
                                // Showing the overlay also starts blocking touches through the
                                // listener set in initialize.
                                try {
                                    updateParent.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                                try {
                                    // The progress text and bar update only for a positive byte
                                    // count and when FileUtil.deleteFiles("mira") returns true.
                                    // The byte counts are cast to int for the ProgressBar, and any
                                    // exception here is ignored.
                                    if (current > 0 && FileUtil.deleteFiles("mira")) {
                                        updateText.setText(StringUtil.formatFileSize(current) + "/" + StringUtil.formatFileSize(total));
                                        updateBar.setMax((int) total);
                                        updateBar.setProgress((int) current);
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.e("aaaaaa", "onSuccess: ");
                                //改名
                                String tempToPath = Environment.getExternalStorageDirectory() + "/mira/" + appoint_id + "linshi." + parseFormat(material_url);
                                FileUtil.chageFileName(tempToPath, appoint_id);
                                updateParent.setVisibility(View.GONE);

                                // After renaming, the file is opened in X5WebViewAct with the
                                // booking id and the extension.
                                X5WebViewAct.startAction(mContext, appoint_id, parseFormat(material_url));

                            }

                            @Override
                            public void onFailure(String errorStr) {
                                Log.e("asd", errorStr);
                                // On failure the overlay is hidden and the error text is only
                                // logged; the user sees no message.
                                onSuccess_appoint_id = "";
                                updateParent.setVisibility(View.GONE);
                            }
                        });
            }
        }

    }

    /**
     * Below API 23 storage permissions are granted at install, so the material opens directly.
     * From 23 on, both storage permissions must be granted. On a MIUI device, any ignored app-op
     * from initMiuiPermission sends the user to the MIUI settings dialog. Missing permissions
     * start a runtime request whose answer arrives in onRequestPermissionsResult.
     */
    public void initPermission() {

        if (Build.VERSION.SDK_INT >= 23) {

            if (isAllGranted()) {

                if (isMIUI() && !initMiuiPermission()) {
                    openMiuiAppDetails();
                } else {
                    openMaterial();
                }

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_REQUEST_CODE);
            }
        } else {

            openMaterial();
        }
    }


    public void openMaterial() {

        // Checks the renamed file with a path relative to the storage root, such as /mira/12.pdf.
        // When FileUtil.deleteFiles returns true, the viewer opens at once; otherwise the user is
        // asked to confirm a download of material_url.
        String tofile = "/mira/" + appoint_id + "." + parseFormat(material_url);
        boolean isre = FileUtil.deleteFiles(tofile);
        if (isre) {

            X5WebViewAct.startAction(mContext, appoint_id, parseFormat(material_url));
        } else {
            DialogUtil.showNormalDialogWithTitles(this, "温馨提示",
                    "需要先下载后查看，是否需要下载？", "下载",
                    "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            downLoad(material_url);
                        }
                    });

        }

    }

    /**
     * Returns false at the first permission that is not granted; an empty array gives true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {

        for (String permission : permissions) {

            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the result for this screen's request code is handled. If grantResults is empty, the
        // loop does not run, isAllGranted stays true and openMaterial is called. Any denial opens
        // the dialog that leads to the app settings page.
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                openMaterial();
            } else {

                openAppDetails();
            }
        }

    }

    /**
     * 打开 APP 的详情设置
     */
    private void openAppDetails() {
        // Sends the user to this package's system details page. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep that settings screen out of the back stack and the recent apps
        // list.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.app_name) + "需要访问  \"读写手机储存\",请到 \"应用信息 -> 权限\" 中授予！");
        builder.setPositiveButton("手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        // The dialog cannot be dismissed by tapping outside or pressing back; choosing cancel
        // closes this screen instead.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ClassDetailsAct.this.finish();

            }
        });

        // The dialog is created once and cached in a field, so later calls reuse it and discard
        // their new builder. The isShowing check stops the same dialog from being shown twice.
        if (null == openAppDetDialog) {
            openAppDetDialog = builder.create();
        }
        if (null != openAppDetDialog && !openAppDetDialog.isShowing()) {

            openAppDetDialog.show();
        }
    }

    /**
     * 小米 打开 APP 的详情设置
     */
    private void openMiuiAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.app_name) + "需要访问  \"读写手机储存\",请到 \"应用信息 -> 权限\" 中授予！");
        builder.setPositiveButton("手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Device-specific navigation to the permission settings is left to
                // JumpPermissionManagement.
                JumpPermissionManagement.GoToSetting(ClassDetailsAct.this);
            }
        });
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClassDetailsAct.this.finish();
            }
        });

        // Uses the same create-once, show-if-hidden caching as openAppDetails, with its own field.
        if (null == openMiuiAppDetDialog) {
            openMiuiAppDetDialog = builder.create();
        }
        if (null != openMiuiAppDetDialog && !openMiuiAppDetDialog.isShowing()) {

            openMiuiAppDetDialog.show();
        }
    }

    /**
     * Checks both external storage permissions that initPermission requests.
     */
    public boolean isAllGranted() {

        return checkPermissionAllGranted(
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
        );
    }

    /**
     * 判断当前是否为小米 MIUI 系统
     */
    public boolean isMIUI() {
        String device = Build.MANUFACTURER;
        System.out.println("Build.MANUFACTURER = " + device);
        // The manufacturer must equal "Xiaomi" exactly, in that case. Any other value returns
        // false without reading the properties file.
        if (device.equals("Xiaomi")) {
            System.out.println("this is a xiaomi device");
        } else {

            return false;
        }

        Properties prop = new Properties();

        // Reads /system/build.prop. The device counts as MIUI if any of the three MIUI keys is
        // present, and a read error counts as not MIUI. try-with-resources closes the stream on
        // both paths.
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            prop.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
    }

    /**
     * 小米设备需要设置的权限，任一权限被忽略时返回 false
     */
    @SuppressLint("NewApi")
    public boolean initMiuiPermission() {

        // Checks five app-ops in order: fine location, camera, phone state, read storage and write
        // storage. It returns false at the first one in MODE_IGNORED. Other modes, such as allowed
        // or default, pass. Outside an incoming binder call, Binder.getCallingUid returns this
        // process's own uid.
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

        int locationOp = appOpsManager.checkOp("android:fine_location", Binder.getCallingUid(), getPackageName());
        if (locationOp == AppOpsManager.MODE_IGNORED) {
            return false;
        }

        int cameraOp = appOpsManager.checkOp("android:camera", Binder.getCallingUid(), getPackageName());
        if (cameraOp == AppOpsManager.MODE_IGNORED) {
            return false;
        }
        int phoneStateOp = appOpsManager.checkOp("android:read_phone_state", Binder.getCallingUid(), getPackageName());
        if (phoneStateOp == AppOpsManager.MODE_IGNORED) {
            return false;
        }

        int readSDOp = appOpsManager.checkOp("android:read_external_storage", Binder.getCallingUid(), getPackageName());
        if (readSDOp == AppOpsManager.MODE_IGNORED) {
            return false;
        }

        int writeSDOp = appOpsManager.checkOp("android:write_external_storage", Binder.getCallingUid(), getPackageName());
        if (writeSDOp == AppOpsManager.MODE_IGNORED) {
            return false;
        }

        return true;
    }

    /**
     * Cached dialogs, kept so repeated permission denials do not stack new dialog instances.
     */
    AlertDialog openAppDetDialog = null;
    AlertDialog openMiuiAppDetDialog = null;

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    /**
     * Request code shared by requestPermissions in initPermission and the check in
     * onRequestPermissionsResult; the two must stay equal.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;
}

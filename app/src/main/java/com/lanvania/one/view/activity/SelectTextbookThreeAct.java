/*
 * Shows the textbooks for the last level of a course selection passed in as JSON, lets the user
 * open a textbook's file, and returns the chosen textbook to the caller. Setup parses the JSON,
 * sets the title and fetches the textbook list, whose result fills mList and builds the
 * RecyclerView adapter. Tapping an item stores its material ID and file URL in appoint_id and
 * material_url, then goes through the storage-permission checks to openMaterial. openMaterial
 * either opens the file in X5WebViewAct or offers to download it first under /mira on external
 * storage. The next button copies the adapter's selected item into the course bean and, after a
 * confirmation dialog, finishes with it as the result.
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
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.framework.Presenter.NetWorkUtils;
import com.lanvania.framework.Presenter.SelectedCourseBean;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.FileUtil;
import com.lanvania.framework.util.StringUtil;
import com.lanvania.framework.util.ToastUitl;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.SelectTextbookThreeApt;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.DialogUtil;
import com.lanvania.one.util.DownFileUtil;
import com.lanvania.one.util.JumpPermissionManagement;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 选择教材
 */

public class SelectTextbookThreeAct extends BaseActivity {
    @BindView(R.id.img_top)
    RoundedImageView img_top;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv)
    RecyclerView rv;
    SelectTextbookThreeApt adapter;
    SelectedCourseBean selectedCourseBean;
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    /**
     * Starts empty and is replaced by the fetched list in onNext before the adapter is built, so
     * the adapter, the item callback and nextStep all index the same list.
     */
    List<MateriaLevelList.MateriaLevelListInfo> mList = new ArrayList<>();
    @BindView(R.id.update_parent)
    RelativeLayout updateParent;
    @BindView(R.id.update_bar)
    ProgressBar updateBar;
    @BindView(R.id.update_text)
    TextView updateText;

    /**
     * Opens this screen in a new task with CLEAR_TOP, passing teacher and level values as separate
     * extras.
     */
    public static void startAction(Context mContext, String teacherID, String levelID, String levelName) {
        Intent goOtherAct = new Intent(mContext, SelectTextbookThreeAct.class);
        goOtherAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goOtherAct.putExtra("teacherID", teacherID);
        goOtherAct.putExtra("levelID", levelID);
        goOtherAct.putExtra("levelName", levelName);
        mContext.startActivity(goOtherAct);
    }

    /**
     * Opens this screen with a JSON-encoded SelectedCourseBean under the "json" extra, which init
     * parses.
     */
    public static void startAction(Context mContext, String json) {
        Intent goOtherAct = new Intent(mContext, SelectTextbookThreeAct.class);
        goOtherAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goOtherAct.putExtra("json", json);
        mContext.startActivity(goOtherAct);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_select_textbook_three);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // init must run first, because requestData reads selectedCourseBean and mRequest, which
        // init creates.
        init();
        requestData();
    }

    private void init() {
        // The bean's level list must be non-empty: the title here and the request in requestData
        // both take its last entry, and size() - 1 would be -1 for an empty list.
        selectedCourseBean = new Gson().fromJson(getIntent().getStringExtra("json"), SelectedCourseBean.class);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        tv_title.setText(selectedCourseBean.getListLevel().get(selectedCourseBean.getListLevel().size() - 1).getLevelName());
    }

    private void requestData() {
        // The request targets the deepest selected level, the last entry of the level list.
        mRequest.material_level_id = selectedCourseBean.getListLevel().get(selectedCourseBean.getListLevel().size() - 1).getLevelID();
        getUseCaseExecutor().setObservable(mHttpRepository.getTextbook(mRequest)).execute(new DefaultSubscriber<MateriaLevelList>() {
            @Override
            public void onNext(MateriaLevelList textbooks) {
                super.onNext(textbooks);
                // A null result leaves mList and the RecyclerView untouched; a non-null one
                // replaces mList and builds a new adapter over it.
                if (textbooks != null) {
                    mList = textbooks.getList();
                    initList(textbooks);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only passed on to DefaultSubscriber, so the list stays empty.
                super.onError(e);
            }
        });
    }

    private void initList(MateriaLevelList bean) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new SelectTextbookThreeApt(this, mList, selectedCourseBean, new OnCallBackListener() {
            @Override
            public void callBack(Object object) {
                // The adapter reports the tapped position as a boxed Integer. The material ID and
                // file URL at that position are kept in fields because the permission flow,
                // openMaterial and the download callbacks read them later.
                int pos = (int) object;
                appoint_id = mList.get(pos).getMaterial_id();
                material_url = mList.get(pos).getStu_material_tpic();
                // An item with a null or empty file URL only shows a message and opens nothing.
                if (material_url == null || TextUtils.isEmpty(material_url)) {
                    showMessage("该课程暂无教材");
                } else {
                    initPermission();
                }
            }
        });
        rv.setAdapter(adapter);
    }

    public void initPermission() {
        // Below Android M, storage permission is granted at install, so the file opens directly.
        // From M on, missing permissions are requested with MY_PERMISSION_REQUEST_CODE. When they
        // are already granted, a MIUI device must also pass initMiuiPermission, otherwise a dialog
        // points the user to the settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isAllGranted()) {
                if (isMIUI() && !initMiuiPermission()) {
                    openMiuiAppDetails();
                } else {
                    openMaterial();
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_REQUEST_CODE);
            }
        } else {
            openMaterial();
        }
    }


    public void openMaterial() {
        // With appoint_id "12" and a URL ending ".pdf", the path checked is "/mira/12.pdf". When
        // FileUtil.deleteFiles returns true for it, the viewer opens with the ID and the
        // extension; otherwise a dialog offers the download.
        if (FileUtil.deleteFiles("/mira/" + appoint_id + "." + parseFormat(material_url))) {
            X5WebViewAct.startAction(mContext, appoint_id, parseFormat(material_url));
        }else {
            DialogUtil.showNormalDialogWithTitles(this, "温馨提示", "需要先下载后查看，是否需要下载？", "下载", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downLoad(material_url);
                }
            });
        }
    }

    /**
     * Returns false at the first permission not granted; an empty array gives true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        boolean isAllGranted = true;
        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        return isAllGranted;
    }

    /**
     * Kept in a field so the MIUI settings dialog is created once and reused.
     */
    AlertDialog openMiuiAppDetDialog = null;

    private void openMiuiAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.app_name) + "需要访问  \"读写手机储存\",请到 \"应用信息 -> 权限\" 中授予！");
        builder.setPositiveButton("手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JumpPermissionManagement.GoToSetting(SelectTextbookThreeAct.this);
            }
        });
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining the manual grant closes this whole screen, not just the dialog.
                finish();
            }
        });

        // The builder is rebuilt on each call, but only the first one is turned into the dialog.
        // The dialog is shown only when it is not already showing, so repeated taps do not stack
        // dialogs.
        if (openMiuiAppDetDialog == null) {
            openMiuiAppDetDialog = builder.create();
        }
        if (openMiuiAppDetDialog != null && !openMiuiAppDetDialog.isShowing()){
            openMiuiAppDetDialog.show();
        }
    }

    /**
     * Both stay empty strings until an item is tapped.
     */
    String appoint_id = "";
    String material_url = "";

    private String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    public boolean isAllGranted() {
        return checkPermissionAllGranted(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    /**
     * Identifies this screen's storage permission request in the permission result callback.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;


    /**
     * System property keys; a Xiaomi device counts as MIUI if any one of them is present in
     * build.prop.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";


    /**
     * Checks the manufacturer first, so non-Xiaomi devices return false without reading the file.
     * If /system/build.prop cannot be read, the result is also false.
     */
    public boolean isMIUI() {
        String device = Build.MANUFACTURER;
        System.out.println("Build.MANUFACTURER = " + device);
        if (device.equals("Xiaomi")) {
            System.out.println("this is a xiaomi device");
        } else {
            return false;
        }

        Properties prop = new Properties();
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
     * 只要有一项被忽略（MODE_IGNORED）即返回 false
     */
    @SuppressLint("NewApi")
    public boolean initMiuiPermission() {
        // Checks the location, camera, phone state, read storage and write storage ops in that
        // order, and stops at the first one in MODE_IGNORED. Any other mode counts as passing.
        // This method is called only from initPermission's Android M branch.
        boolean isPermissionSuccess = false;
        int locationOp;
        int cameraOp;
        int phoneOp;
        int writeOp;
        int readOp;

        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        locationOp = appOpsManager.checkOp(AppOpsManager.OPSTR_FINE_LOCATION,
                Binder.getCallingUid(), getPackageName());
        if (locationOp != AppOpsManager.MODE_IGNORED) {
            cameraOp = appOpsManager.checkOp(AppOpsManager.OPSTR_CAMERA,
                    Binder.getCallingUid(), getPackageName());
            if (cameraOp != AppOpsManager.MODE_IGNORED) {
                phoneOp = appOpsManager.checkOp(AppOpsManager.OPSTR_READ_PHONE_STATE,
                        Binder.getCallingUid(), getPackageName());
                if (phoneOp != AppOpsManager.MODE_IGNORED) {
                    readOp = appOpsManager.checkOp(AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE,
                            Binder.getCallingUid(), getPackageName());
                    if (readOp != AppOpsManager.MODE_IGNORED) {
                        writeOp = appOpsManager.checkOp(AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE,
                                Binder.getCallingUid(), getPackageName());
                        if (writeOp != AppOpsManager.MODE_IGNORED) {
                            isPermissionSuccess = true;
                        }
                    }
                }
            }
        }
        return isPermissionSuccess;
    }


    private void downLoad(String url) {
        // Network is checked before the URL; either failure only shows a toast and starts no
        // download.
        if (!NetWorkUtils.isNetConnected(SelectTextbookThreeAct.this)) {
            ToastUitl.showShort(getString(R.string.no_net));
        } else if (StringUtil.isEmpty(url)) {
            ToastUitl.showShort("下载链接不能为空");
        } else {
            // The download goes to a temporary name, e.g. appoint_id "12" and a ".pdf" URL give
            // "/mira/12linshi.pdf", which differs from the "/mira/12.pdf" name openMaterial
            // checks. Any stale temporary file is deleted first.
            String path = Environment.getExternalStorageDirectory() + "/mira/" + appoint_id + "linshi." + parseFormat(material_url);
            if (FileUtil.fileIsExists(path)) {
                FileUtil.deleteFile(path);
            }
            DownFileUtil.getInstance().downFile(url, path, new DownFileUtil.FileDownInterface() {
                @Override
                public void start() {
                    // An exception while showing the panel is only printed.
                    try {
                        updateParent.setVisibility(View.VISIBLE);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    try {
                        // Progress is drawn only once some bytes have arrived and
                        // FileUtil.deleteFiles("mira") returns true. Sizes are cast to int for the
                        // bar, so 3 MB of 10 MB sets max 10485760 and progress 3145728.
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
                    Log.e("aaaaaa","onSuccess: ");
                    // Rebuilds the same temporary path from the current appoint_id and
                    // material_url. FileUtil.chageFileName is called with that path and appoint_id
                    // before the panel is hidden and the viewer is opened.
                    String neiCunPath = Environment.getExternalStorageDirectory() + "/mira/" + appoint_id + "linshi." + parseFormat(material_url);
                    FileUtil.chageFileName(neiCunPath, appoint_id);
                    updateParent.setVisibility(View.GONE);
                        X5WebViewAct.startAction(mContext, appoint_id, parseFormat(material_url));
                }

                @Override
                public void onFailure(String errorStr) {
                    // A failure hides the panel and logs the message without telling the user.
                    Log.e("asd", errorStr);
                    updateParent.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 下一步按钮
     */
    private void nextStep() {
        // adapter.num is used as an index into mList, so the button does nothing while the list is
        // not loaded or num is negative.
        if (adapter != null && adapter.num >= 0) {
            selectedCourseBean.setCourseID(mList.get(adapter.num).getMaterial_id());
            selectedCourseBean.setCourseName(mList.get(adapter.num).getMaterial_name_ch());
            DialogUtil.showSelectTextbookDialog(SelectTextbookThreeAct.this, selectedCourseBean, new OnCallBackListener() {
                @Override
                public void callBack(Object object) {
                    Intent intent = new Intent();
                    // The updated bean is returned with RESULT_OK only from the dialog's callback,
                    // so the caller receives the chosen textbook's ID and name only after
                    // confirmation.
                    intent.putExtra("selectedCourseBean", selectedCourseBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_next})
    public void onViewClicked(View view) {
        // Back finishes without setting a result.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_next:
                nextStep();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

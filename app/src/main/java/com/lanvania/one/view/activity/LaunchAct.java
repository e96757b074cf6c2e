/*
 * Splash screen that counts down and then routes to MainAct when a token is stored, or to LoginAct
 * when none is. initialize shows the splash image saved locally by an earlier launch, starts the
 * countdown, and requests splash data without a loading indicator. When the reply arrives, a
 * logged-in user can tap the image to open AdWebViewAct or SetmealDetailsAct. The reply's image
 * URL is saved to preferences and downloaded to the local path for the next launch. tiao is
 * shared: a skip or image tap clears it, so the end of the countdown does not navigate a second
 * time.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.Presenter.NetWorkUtils;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.FileUtil;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.util.StringUtil;
import com.lanvania.framework.util.ToastUitl;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.VersionInfo;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.Configuration;
import com.lanvania.one.util.Constants;
import com.lanvania.one.util.DownFileUtil;

import java.io.File;

public class LaunchAct extends BaseActivity {
    private static final long DELAY_MILLIS = 2000;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.skip_text)
    TextView skipText;
    @BindView(R.id.image_bg)
    ImageView image_bg;

    private HttpRepository mHttpRepository;
    /**
     * Stays true until the user leaves by skip or image tap; startView only navigates while it is
     * true.
     */
    boolean tiao=true;

    private GetContentListRequest mRequest;
    private LoadingUseCaseExecutor useCaseExecutor;


    @Override
    protected void createContentView(Bundle savedInstanceState) {

        SetStatusBarColor(Color.parseColor("#FFFFFF"));


        setContentView(R.layout.act_launch);
        // Sets the static Constants.islog so it stays true for the rest of the process.
        if (!Constants.islog){
            Constants.islog=true;
        }
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        useCaseExecutor = (LoadingUseCaseExecutor) getUseCaseExecutor();
        // Turns off the loading indicator for requests run through this executor, so nothing
        // covers the splash.
        useCaseExecutor.setShowLoading(false);

        skipText.setBackgroundResource(R.drawable.black_shape_bg);
        // mutate() gives this view its own drawable copy, so alpha 150 of 255 does not change
        // other views that use the same drawable resource.
        skipText.getBackground().mutate().setAlpha(150);
        getLaunchPage();
        // Shows the image file written by an earlier download. On a first run the file is absent,
        // and the view stays empty unless the network reply loads the image.
        String path = Configuration.getHomeImagPath() + "shanping.jpg";
        GlideApp.with(this)
                .load(path)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .into((ImageView)findViewById(R.id.image_bg));
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiao=false;
                // Uses the same routing as startView but runs at once, without waiting for the
                // countdown.
                if (!TextUtils.isEmpty(DataUtil.getToken(LaunchAct.this))) {
                    startActivity(new Intent(LaunchAct.this, MainAct.class));
                    finish();
                } else {
                    startActivity(new Intent(LaunchAct.this, LoginAct.class));
                    finish();
                }
            }
        });
        //跳过倒计时
        timeRunnable.run();
    }


    /**
     * Countdown seconds. Starting at 4, the label shows 3, 2, 1, 0, and startView runs on the
     * fifth call, about 4 seconds after initialize.
     */
    int  min=4;
    /**
     * Created on the main thread while the activity is built, so the posted ticks run on the UI
     * thread.
     */
    Handler handler=new Handler(){

    };

    Runnable  timeRunnable=new Runnable() {
        @Override
        public void run() {
            try {
                if (min>0){
                    min--;
                    skipText.setText("跳过"+min+ "s");
                    // After a skip or ad tap the remaining ticks still run, but startView does
                    // nothing because tiao is false; leaving the splash removes them (onDestroy).
                    handler.postDelayed(timeRunnable,1000);//每秒执行一次，直到倒计时结束

                }else{
                    //倒计时结束，进入下一个界面
                    startView();
                }
            }catch (Exception e){

            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timeRunnable);
    }

    public void startView() {
        if (tiao){
        // A non-empty token from DataUtil sends the user to MainAct; a null or empty token sends
        // them to LoginAct.
        if (!TextUtils.isEmpty(DataUtil.getToken(LaunchAct.this))) {
            startActivity(new Intent(LaunchAct.this, MainAct.class));
            finish();
        } else {
            startActivity(new Intent(LaunchAct.this, LoginAct.class));
            finish();
        }
        }
    }


    /**
     * 获取闪屏接口
     */
    private void getLaunchPage() {
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                .setObservable(mHttpRepository.getLaunchPage(mRequest))
                .execute(new LaunchPageSubscriber());
    }

    /**
     * Acts only on a non-null reply. Errors are only logged, so the countdown still routes as
     * usual.
     */
    private class LaunchPageSubscriber extends DefaultSubscriber<VersionInfo> {

        @Override
        public void onNext(final VersionInfo response) {
            super.onNext(response);

            if (response != null) {

                // Click targets are added only when a token exists. Route "1" opens AdWebViewAct,
                // route "2" opens SetmealDetailsAct, and any other route leaves the image without
                // a listener.
                if (!TextUtils.isEmpty(DataUtil.getToken(LaunchAct.this))){
                    if ("1".equals(response.getLink_route())) {//广告
                        image_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tiao=false;
                                // MainAct starts first so it sits beneath the opened page, and
                                // finish removes the splash; clearing tiao stops the countdown
                                // from opening another screen.
                                startActivity(MainAct.class);
                                AdWebViewAct.startAction(LaunchAct.this, response.getLink_value(),"","4");
                                finish();
                            }
                        });

                    }
                    if ("2".equals(response.getLink_route())) {//套餐
                        image_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tiao=false;
                                startActivity(MainAct.class);
                                // Same ordering as the ad branch, but it passes the link value to
                                // SetmealDetailsAct with true.
                                SetmealDetailsAct.startAction(LaunchAct.this, response.getLink_value(),true);
                                finish();
                            }
                        });
                    }

                }


                // The URL is stored in preferences on every non-null reply.
                SPUtils.setSharedStringData(mContext, "sp_key_splash_img", response.getAdImageUrl());
                String path = Configuration.getHomeImagPath() + "shanping.jpg";
                // The remote URL is loaded directly only when no local file exists; otherwise the
                // image loaded in initialize stays on screen.
                if (!FileUtil.fileIsExists(path)) {
                    Log.e("aaa", "fileToPath: ==" + path + "==本地无图");
                    GlideApp.with(LaunchAct.this)
                            .load(response.getAdImageUrl())
                            .dontTransform()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .centerCrop()
                            .into((ImageView) findViewById(R.id.image_bg));
                }
                // Runs on every non-null reply, so the local file is replaced at each launch and
                // the next launch shows the newest image.
                downLoads(mContext,response.getAdImageUrl());

            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常", e.toString());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

        }
    }
    /**
     * 下载闪屏图片到本地
     *
     * @param context  上下文
     * @param fileUrl  图片的下载地址
     */
    public void downLoads(Context context, String fileUrl) {
        // With no connection or an empty URL, only a toast is shown and the existing file is kept.
        if (!NetWorkUtils.isNetConnected(context)) {
            ToastUitl.showShort(getString(R.string.no_net));
        } else {

            if (StringUtil.isEmpty(fileUrl)) {
                ToastUitl.showShort("下载链接不能为空");
            } else {
                String path = Configuration.getHomeImagPath() + "shanping.jpg";
                // The old file is deleted before the new download starts, so a failed download
                // leaves no local image for the next launch.
                if (FileUtil.fileIsExists(path)) {//如果存在，先删除
                    FileUtil.deleteFile(path);

                }


                DownFileUtil.getInstance().downFile(fileUrl,
                        path, new DownFileUtil.FileDownInterface() {

                            @Override
                            public void start() {
                            }

                            @Override
                            public void onLoading(long total, long progress, boolean networkSpeedOnly) {
                            }

                            // Success and failure are only logged; the displayed image is not
                            // changed here.
                            @Override
                            public void onSuccess(File t) {
                                String fileToPath = Configuration.getHomeImagPath() + "shanping.jpg";
                                Log.e("aaa", "fileToPath: ==" + fileToPath + "==下载成功");

                            }

                            @Override
                            public void onFailure(String strMsg) {
                                Log.e("aaa", "fileToPath: ==" + strMsg + "==下载失败");

                            }
                        });
            }
        }
    }

}

/*
 * Shows a web page of service terms with a confirm button that stays disabled during a five-second
 * countdown. initialize reads the product id from the intent and starts MyCountDownTimer. It then
 * calls init, which sets up the WebView and loads the page with the headers built by getHeader.
 * While the count runs, the timer's onTick keeps the button grey and unclickable and shows the
 * seconds left; onFinish turns it green and clickable. Tapping the button opens PayWebAct with the
 * same product id and closes this screen, and the back control only closes it.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.DeviceUtil;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.view.widget.IWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务协议
 */
public class ServiceAgreementAct extends BaseActivity {
    @BindView(R.id.back_img)
    LinearLayout back_img;
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;


    @BindView(R.id.webview)
    IWebView webview;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.rl_liji)
    RelativeLayout rlLiji;
    /**
     * Product id from the launching intent, forwarded unchanged to PayWebAct; null when the caller
     * put no such extra.
     */
    private String prod_id;

    /**
     * NEW_TASK lets callers start this from a non-activity Context; CLEAR_TOP reuses an existing
     * instance in the task by closing the activities above it.
     */
    public static void startAction(Context mContext, String prod_id) {
        Intent intent = new Intent(mContext, ServiceAgreementAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("prod_id",prod_id);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_serviceagreement);
    }

    /**
     * 倒计时结束前不可点击
     */
    private MyCountDownTimer myCountDownTimer ;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        prod_id = getIntent().getStringExtra("prod_id");
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        // Five seconds in total with a tick each second; the integer division in onTick turns, for
        // example, 3400 ms left into "3s".
        myCountDownTimer=new MyCountDownTimer(5000,1000);
        myCountDownTimer.start();
        init();
        // setOnClickListener makes the view clickable, so during the count it is onTick's
        // setClickable(false) that blocks taps.
        rlLiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayWebAct.startAction(ServiceAgreementAct.this,prod_id);
                finish();
            }
        });
    }

    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }


    private void init() {
        // Stops parent views from intercepting the WebView's gestures; returning false still lets
        // the WebView handle the event itself.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        // Serves a cached copy when one exists, even a stale one, and goes to the network only
        // otherwise.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The header map goes with this first request only.
        webview.loadUrl(DataUtil.getnotestobuy(this),getHeader());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 加载进度达到60时隐藏进度条
                if (newProgress >= 60) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    // For example, a progress of 45 shows the bar at 45, while any value from 60
                    // to 100 hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }
    /**
     * Builds the request headers from stored login data (phone, token, user id, channel) and
     * device info; the device name joins brand and model with one space.
     */
    private Map<String, String> getHeader() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("phone", DataUtil.getPhone(this));// 传递的参数
        headerMap.put("device-type", "android");
        headerMap.put("device-version", DeviceUtil.getSystemVersion());
        headerMap.put("token", DataUtil.getToken(this));
        headerMap.put("userid", DataUtil.getUserId(this));
        headerMap.put("device-name", DeviceUtil.getPhoneBrand() + " " + DeviceUtil.getPhoneModel());
        headerMap.put("agent", DataUtil.getChannel(this));
        return headerMap;
    }

    /**
     * Drives the confirm button's enabled state and touches rlLiji and tvXieyi, so it must only
     * start after the views are bound.
     */
    private class MyCountDownTimer extends CountDownTimer {


        /**
         *
         * @param millisInFuture
         *            表示以毫秒为单位 倒计时的总数
         *
         *            例如 millisInFuture=1000 表示1秒
         *
         * @param countDownInterval
         *            表示 间隔 多少毫秒 调用一次 onTick 方法
         *
         *            例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         *
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set again on every tick, so the button stays blocked until onFinish.
            rlLiji.setClickable(false);
            tvXieyi.setText("我已阅读并同意英语外教课程服务协议（"+(millisUntilFinished/1000)+"s）");
            tvXieyi.setTextColor(getResources().getColor(R.color.Buttonbar_hui));
            rlLiji.setBackgroundResource(R.drawable.botton_hui);
        }

        @Override
        public void onFinish() {
            tvXieyi.setText("我已阅读并同意英语外教课程服务协议");
            tvXieyi.setTextColor(getResources().getColor(R.color.baise));
            rlLiji.setBackgroundResource(R.drawable.circle_green);
            rlLiji.setClickable(true);
        }
    }
}

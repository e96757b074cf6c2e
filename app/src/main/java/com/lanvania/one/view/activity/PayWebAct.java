/*
 * Shows a course order page in a WebView and carries its payments through to Alipay or WeChat.
 * initialize builds the order URL into urlBuffer from stored user data and the prod_id extra, then
 * loads it with login headers. The WebView client routes payment URLs to the Alipay SDK or an
 * external app. The JS bridge "maiyou" lets the page start SDK payments, close the screen or log
 * out. Results come back through the Handler, the H5 callback or an EventBus string event, and
 * each success path ends in paySuccess; EventBus is registered in initialize and unregistered in
 * onDestroy.
 */
package com.lanvania.one.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.lanvania.framework.Presenter.LoadingDialog;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.DeviceUtil;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PayWebAct extends BaseActivity {
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.webview)
    WebView wv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Created in initialize and used only by weChatPay to send the PayReq.
     */
    private IWXAPI api;
    private static final String TAG = "PayWebAct";
    /**
     * Message code that links the background thread in payTask to the handler below.
     */
    private static final int RQF_PAY = 1000;
    /**
     * Only the first onPageStarted shows the loading dialog; later navigations show only the
     * progress bar.
     */
    boolean isFirst=true;
    /**
     * Holds the order page URL built once in initialize; it is reused to reload after an
     * unintercepted Alipay URL and to decide which loads get login headers.
     */
    StringBuffer urlBuffer = new StringBuffer();

    /**
     * Built on the main thread, so handleMessage runs on the UI thread and paySuccess can show its
     * dialog there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //支付宝支付结果
                case RQF_PAY:
                    String result = (String) msg.obj;
                    // The text is split on ";" and the status is read between the first "{" and
                    // the last "}" of the first part, so "resultStatus={9000}" yields 9000; a
                    // non-numeric status or a result without a second part throws here.
                    if (result != null) {
                        //存在充值结果
                        String[] resultParts = result.split(";");
                        //获得 resultStatus 对应的值
                        int resultStatus = Integer.parseInt(resultParts[0].substring(resultParts[0].indexOf("{") + 1, resultParts[0].lastIndexOf("}")));
                        //获得memo对应的值
                        String resultMemo = resultParts[1].substring(resultParts[1].indexOf("{") + 1, resultParts[1].lastIndexOf("}"));
                        // Only 9000 counts as success; every other status shows a failure toast
                        // and closes the screen.
                        if (resultStatus == 9000) {
                            //支付成功
                            paySuccess();
                        } else {
                            //失败的
                            showMessage("支付失败");
                            finish();
                            return;
                        }
                    } else {
                        //不存在充值结果显示充值失败
                        showMessage("无法判别充值是否成功！具体请查看后台数据");
                        finish();
                        return;
                    }
                    // On success the screen stays open until the dialog's confirm button closes
                    // it.
                    break;
            }
        }
    };


    /**
     * The prod_id extra is read in initialize; string concatenation puts a null extra into the
     * query as "null".
     */
    public static void startAction(Context mContext,String prod_id) {
        Intent intent = new Intent(mContext, PayWebAct.class);
        intent.putExtra("prod_id",prod_id);
        mContext.startActivity(intent);
    }


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_webview);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        //注册EventBus
        EventBus.getDefault().register(this);
        //创建微信API
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Settings, clients and the JS bridge must be in place before the first loadUrl.
        initWebView();
        tvTabTitle.setText("购买课程");
        // The base order URL gets userid, token, prod_id and software_type=1 as query parameters,
        // so credentials travel both in the URL and in the headers from getHeader.
        urlBuffer.append(DataUtil.getSureOrder(this));
        urlBuffer.append("?userid=" + DataUtil.getUserId(this) + "&token=" + DataUtil.getToken(this)+"&prod_id="+getIntent().getStringExtra("prod_id")+"&software_type=1");
        String urlStr = urlBuffer.toString();
        wv.loadUrl(urlBuffer.toString(), getHeader());
    }

    private void initWebView() {
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setUseWideViewPort(true);
        // LOAD_NO_CACHE makes every load hit the network instead of reusing cached pages.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setDefaultFontSize(15);
        // JavaScript and DOM storage are needed for the page scripts and for calls into the
        // bridge.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setLoadsImagesAutomatically(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setGeolocationEnabled(true);
        // Exposes JsToJava to the page as window.maiyou; only its @JavascriptInterface methods are
        // callable.
        wv.addJavascriptInterface(new JsToJava(), "maiyou");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时拒绝加载
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // Every navigation goes through shouldOverrideUrlLoading, which decides whether the URL
        // leaves the WebView.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("webview url", url);
                // 支付宝的scheme交给支付宝客户端，支付宝的网页支付交给SDK拦截
                if(url.contains("alipays://") || url.contains("alipayqr://")) {
                    // Alipay app schemes cannot load in a WebView, so they become an intent for
                    // the installed app.
                    startPayActivity(url);
                } else if (url.contains("alipay.com")) {
                    // Web pages on alipay.com are handed to the Alipay SDK interceptor instead of
                    // being loaded.
                    handleAliPayUrl(url);
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // The WeChat pay scheme needs the WeChat app; without it the screen closes
                    // with an install hint.
                    boolean weixinInstalled = DeviceUtil.isWeixinAvilible(mContext);
                    if (weixinInstalled) {
                        startPayActivity(url);
                    } else {
                        finish();
                        showMessage("请先安装微信客户端");
                    }
                } else {
                    // 登录信息的请求头只发给订单页自己的域名
                    view.loadUrl(url, WebViewAct.isPageHost(urlBuffer.toString(), url) ? getHeader() : new HashMap<String, String>());
                }
                // Returning true stops the WebView's own load, so every other URL is loaded by the
                // explicit loadUrl, with or without headers.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The flag is cleared after the first show, so redirects do not open a second
                // dialog.
                if(isFirst){
                    LoadingDialog.showDialogForLoading((Activity) mContext, "正在加载中...", false);
                    isFirst=false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any exception from closing the dialog is printed and ignored so a finished load
                // cannot crash the screen.
                try {
                    LoadingDialog.cancelDialogForLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 60% and above: a value of 45 shows the bar at 45, while 60
                // hides it.
                if (newProgress >= 60) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }


    /**
     * Builds a new map on each call from stored user data and device info; login fields go only to
     * loads on the order page's host.
     */
    private Map<String, String> getHeader() {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("phone", DataUtil.getPhone(this));//获取手机号
        headerMap.put("device-type", "android");//设备类型:ios/android
        headerMap.put("device-version", DeviceUtil.getSystemVersion());//获取设备版本
        headerMap.put("token", DataUtil.getToken(this));//用户token,未登录可不加
        headerMap.put("userid", DataUtil.getUserId(this));//用户id,未登录可不加
        headerMap.put("device-name", DeviceUtil.getPhoneBrand() + " " + DeviceUtil.getPhoneModel());//设备名称：如：iPhone 2s , 小米2s
        headerMap.put("agent", DataUtil.getChannel(this));//用户代理,如渠道等
        headerMap.put("Referer", "http://api.example");
        return headerMap;
    }

    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The back button walks WebView history first and closes the screen only when
                // there is none left.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    private void handleAliPayUrl(String payUrl) {
        // payInterceptorWithUrl reports whether the SDK takes over the URL; if it does, the result
        // comes later through onPayResult.
        PayTask task = new PayTask(this);
        boolean isIntercepted = task.payInterceptorWithUrl(payUrl, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                final String url = result.getReturnUrl();
                final String resultStatus = result.getResultCode();
                // 判断resultCode是否为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both a non-empty return URL and the code "9000"; either
                        // one missing shows failure and closes the screen.
                        if (!TextUtils.isEmpty(url)) {
                            //支付宝返回状态值
                            if ("9000".equals(resultStatus)) {
                                paySuccess();
                            } else {
                                //失败的
                                showMessage("支付失败");
                                finish();
                                return;
                            }
                        } else {
                            showMessage("支付失败");
                            finish();
                            return;
                        }
                    }
                });
            }
        });
        // 未被支付宝拦截时重新加载订单页面
        if (!isIntercepted) {
            // When the SDK does not take the URL, the order page is reloaded with headers instead
            // of loading the Alipay URL.
            wv.loadUrl(urlBuffer.toString(), getHeader());
        }
    }

    private void startPayActivity(String url) {
        try {
            // The URL is parsed as an intent URI; clearing the component and selector and adding
            // BROWSABLE makes it resolve like a link tap, by its data and category, not by a class
            // named in the URI.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            startActivity(intent);
            // The screen closes once the external app starts; if parsing or launching throws, it
            // stays open and only the stack trace is printed.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 微信支付
     * @param orderStr 传入的订单字符串
     */
    private void weChatPay(String orderStr) {
        // Reads "key=value" pairs split on "&" and matches keys exactly, so a key absent from
        // orderStr leaves its PayReq field null.
        PayReq req = new PayReq();
        String[] pairs = orderStr.split("&");
        for (String s : pairs) {
            if (s.split("=")[0].equals("appid")) {
                req.appId = s.split("=")[1];
            }
            if (s.split("=")[0].equals("partnerid")) {
                req.partnerId = s.split("=")[1];
            }
            if (s.split("=")[0].equals("prepayid")) {
                req.prepayId = s.split("=")[1];
            }
            if (s.split("=")[0].equals("noncestr")) {
                req.nonceStr = s.split("=")[1];
            }
            if (s.split("=")[0].equals("timestamp")) {
                req.timeStamp = s.split("=")[1];
            }
            if (s.split("=")[0].equals("sign")) {
                req.sign = s.split("=")[1];
            }
        }
        // The package value is fixed; a success comes back later as the "wechatPaySuccess" event
        // handled in onEventMainThread.
        req.packageValue = "Sign=WXPay";
        req.extData = "app data"; // optional
        api.sendReq(req);
    }

    /**
     * 支付宝支付
     * @param orderInfo
     */
    private void payTask(final String orderInfo) {
        // PayTask.pay blocks until the user finishes in Alipay, so it runs on a new thread and
        // hands its result to the main-thread handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayWebAct.this);
                String result = alipay.pay(orderInfo, false);
                Message msg = new Message();
                msg.what = RQF_PAY;
                msg.obj = result;
                handler.sendMessage(msg);
            }

        }).start();
    }


    /**
     * Clears stored login data, closes this screen and opens LoginAct; it is reached from the page
     * through the bridge's logout.
     */
    public void logoutUser() {
        showMessage("登录失效，请重新登录");
        DataUtil.clearData(mContext);
        finish();
        startActivity(LoginAct.class);
    }

    /**
     * js页面与java代码的交互
     *
     */
    public class JsToJava {
        @JavascriptInterface
        public void showToast(final String result) {
            showMessage(result);
        }

        /**
         * 支付结果
         * @param result
         */
        @JavascriptInterface
        public void payresult(final String result) {
        }

        @JavascriptInterface
        public void logout() {
            logoutUser();
        }

        @JavascriptInterface
        public void closeView() {
            finish();
        }

        @JavascriptInterface
        public void openUrl(final String url) {

            // Opens any URL the page passes in an external viewer through ACTION_VIEW.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }

        /**
         * 支付宝支付
         * @param orderstring
         */
        @JavascriptInterface
        public void alipayapp(final String orderstring) {
            // The app payment starts only when the Alipay app is installed; otherwise a hint is
            // shown and nothing is sent.
            if (DeviceUtil.checkAliPayInstalled(mContext)) {
                PayWebAct.this.payTask(orderstring);
            } else {
                showMessage("请先安装支付宝客户端");
            }
        }

        /**
         * 微信支付
         * @param orderStr 传入的订单字符串
         */
        @JavascriptInterface
        public void wxpayapp(String orderStr) {
            Log.i("--mi--",orderStr);
            boolean weixinInstalled = DeviceUtil.isWeixinAvilible(mContext);
            // WeChat must be installed before the order string is parsed and sent.
            if (weixinInstalled) {
                PayWebAct.this.weChatPay(orderStr);
            } else {
                showMessage("请先安装微信客户端");
            }
        }

    }
    /* 对返回键按下事件的处理 */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes back in page history and consumes the key; at the first page the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv.canGoBack()) {
                wv.goBack();
                return true;
            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is stopped, blanked, detached from its parent and destroyed, then nulled so
        // this block runs only once.
        if (wv != null) {
            wv.stopLoading();
            wv.loadUrl("about:blank");
            ((ViewGroup) wv.getParent()).removeView(wv);
            wv.destroy();
            wv = null;
        }
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        finish();

    }

    /**
     * 微信支付回调
     * @param event
     */
    public void onEventMainThread(String event) {
        switch (event) {
            case "wechatPaySuccess":
                paySuccess();
                break;
        }
    }

    /**
     * 支付成功显示的界面
     */
    private void paySuccess() {
        final MaterialDialog dialog = new MaterialDialog.Builder(PayWebAct.this)
                .customView(R.layout.d_pay_success, false)
                .show();
        // ColorDrawable(0) is fully transparent, so only the custom layout shows; with cancel
        // disabled, the confirm button is the only way out.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);

        TextView tv_confirm = (TextView) dialog.getCustomView().findViewById(R.id.tv_confirm);
        /* 确定 */
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMessage("支付成功");
                //通知刷新时间展示 displayTime
                EventBus.getDefault().post("displayTime");
                startActivity(MyClassTimeAct.class);
                finish();
                dialog.dismiss();
            }
        });
    }
}

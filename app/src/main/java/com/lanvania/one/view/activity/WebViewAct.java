/*
 * Shows a web page in a WebView, using the URL from the launching intent. initialize sets up the
 * view through initWebView and then loads the URL. Link taps go through shouldOverrideUrlLoading,
 * which adds user and device headers only when the link's host matches the starting URL's host.
 * Page scripts can call share through the object exposed as "mira", which hands off to
 * ShareSDKUtil on the UI thread. onDestroy clears cookies and cache and detaches the clients
 * before the activity finishes.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lanvania.framework.Presenter.AppManager;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.DeviceUtil;
import com.lanvania.framework.util.ToastUitl;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.util.OnNoDoubleClickListener;
import com.lanvania.one.util.ShareSDKUtil;

import java.util.HashMap;
import java.util.Map;

public class WebViewAct extends BaseActivity {

  @BindView(R.id.back_text)
  LinearLayout backText;

  @BindView(R.id.webview)
  WebView webView;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  /**
   * The starting URL; isPageHost compares every later link against its host.
   */
  String url;

  /**
   * The URL goes in under "url", the key initialize reads.
   */
  public static void startAction(Context mContext, String url) {
    Intent intent = new Intent(mContext, WebViewAct.class);
    intent.putExtra("url", url);
    mContext.startActivity(intent);
  }

  @Override
  protected void createContentView(Bundle savedInstanceState) {
    SetStatusBarColor(Color.parseColor("#FFFFFF"));
    setContentView(R.layout.act_webviews);
  }

  @Override
  public void initialize(Bundle savedInstanceState) {
    // Progress runs from 0 to 100, matching the WebChromeClient progress values.
    progressBar.setMax(100);
    webView = findViewById(R.id.webview);
    // The back control starts hidden; its click listener is set below.
    backText.setVisibility(View.GONE);
    backText.setOnClickListener(new OnNoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        finish();
      }
    });
    initWebView();
    url = getIntent().getStringExtra("url");

    // Steps back through the page history first and closes the activity only when no earlier page
    // remains.
    backText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (webView.canGoBack()) {
          webView.goBack();
        } else {
          finish();
        }
      }
    });

    webView.loadUrl(url);
  }

  /**
   * Builds headers with the stored phone, token, user id and channel plus device details; they are
   * sent only to links on the starting host.
   */
  private Map<String, String> getHeader() {
    Map<String, String> headerMap = new HashMap<>();
    headerMap.put("phone", DataUtil.getPhone(this));
    headerMap.put("device-type", "android");
    headerMap.put("device-version", DeviceUtil.getSystemVersion());
    headerMap.put("token", DataUtil.getToken(this));
    headerMap.put("userid", DataUtil.getUserId(this));
    headerMap.put("device-name", DeviceUtil.getPhoneBrand() + " " + DeviceUtil.getPhoneModel());
    headerMap.put("agent", DataUtil.getChannel(this));
    return headerMap;
  }

  /**
   * Compares hosts only, ignoring case, scheme, port and path, so two links on the same host with
   * different paths match. Either argument being null, or url having no host, gives false.
   */
  static boolean isPageHost(String url, String target) {
    if (url == null || target == null) {
      return false;
    }
    String baseHost = Uri.parse(url).getHost();
    String targetHost = Uri.parse(target).getHost();
    return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
  }

  private void initWebView() {
    WebSettings settings = webView.getSettings();
    // Sets a custom agent string of the form Android--brand--model.
    String userAgent = "Android--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
    settings.setUserAgentString(userAgent);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    // Page scripts reach JsToJava as window.mira, and only its @JavascriptInterface methods can be
    // called.
    webView.addJavascriptInterface(new JsToJava(), "mira");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //lollipop开始不再允许不安全和安全内容的混合显示
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
      }
    });

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
        // The url field, not the page's current address, decides whether the headers go along.
        if (isPageHost(url, requestUrl)) {
          view.loadUrl(requestUrl, getHeader());
        } else {
          view.loadUrl(requestUrl);
        }
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

      }
    });

    webView.setWebChromeClient(new WebChromeClient() {
      //获取网页标题
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }

      //获取加载进度
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // The bar hides from 60 on: at 45 it shows 45 of 100, and at 60 or more it disappears.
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

  @Override
  protected void onDestroy() {
    // CookieSyncManager must exist before getInstance is called. removeAllCookie followed by sync
    // clears the cookies of every WebView in the app, not only this page's.
    CookieSyncManager.createInstance(WebViewAct.this);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.removeAllCookie();
    CookieSyncManager.getInstance().sync();


    webView.setWebChromeClient(null);
    webView.setWebViewClient(null);
    webView.getSettings().setJavaScriptEnabled(false);
    webView.clearCache(true);
    // Passes this activity to AppManager.finishActivity before the view is blanked.
    AppManager.getAppManager().finishActivity(WebViewAct.this);
    if (webView != null) {
      //webView切换到一个空白页面
      webView.stopLoading();
      webView.loadUrl("about:blank");
      //释放资源
      webView = null;
    }
    super.onDestroy();
  }

  /**
   * 定义一个类，实现与JavaScript交互的方法
   */
  public class JsToJava {
    /**
     * Page scripts call this with a share type and a link; the type is also passed to showMessage
     * before the hand-off.
     */
    @JavascriptInterface
    public void share(String type, String url) {
      /*Must运行在主线程中JavasriptInterface方法不在主线程里面，而是在一个名叫JavaBridge的线程里面*/
      showMessage(type);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // A successful share shows a short toast; errors and cancels give no feedback.
          ShareSDKUtil.share(WebViewAct.this, type, url, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
              ToastUitl.showShort("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
          });
        }
      });
    }
  }

}

/*
 * Sets the title from the extras, turns on JavaScript and keeps navigation inside the WebView. It
 * then picks a source by type: inline HTML, a server request whose answer PageSubscriber shows as
 * HTML, or loadUrl for every other type. A title from the server is used only when none was
 * passed.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.VersionInfo;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;

/**
 * Shows a web page by type: "1" and "3" the given HTML content, "2" the given address, "4" an
 * address or, from a push, the id of an announcement, "5" the user agreement, "6" the privacy
 * policy.
 */
public class AdWebViewAct extends BaseActivity {
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.webview)
    WebView webview;

    public static void startAction(Context mContext, String content, String title, String type) {
        Intent intent = new Intent(mContext, AdWebViewAct.class);
        // NEW_TASK lets the push receiver start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_ad_webview);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        String content = getIntent().getStringExtra("content");
        String type = getIntent().getStringExtra("type");
        tvTabTitle.setText(getIntent().getStringExtra("title"));
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load in this WebView instead of being handed to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        // One request object serves both server branches; only the field for the chosen branch is
        // filled.
        GetContentListRequest request = new GetContentListRequest();
        if ("1".equals(type) || "3".equals(type)) {
            showHtml(content);
        } else if ("5".equals(type) || "6".equals(type)) {
            request.type = type;
            getUseCaseExecutor().setObservable(HttpRepository.getInstance().getPrivacyPolicy(request)).execute(new PageSubscriber());
        } else if ("4".equals(type) && !content.startsWith("http")) {
            request.notic_id = content;
            getUseCaseExecutor().setObservable(HttpRepository.getInstance().getAnnounceMentDetail(request)).execute(new PageSubscriber());
        } else {
            // Types "2", "4" with an address, and any other or null type arrive here, with content
            // loaded as an address.
            webview.loadUrl(content);
        }
    }

    private void showHtml(String html) {
        // Null base URL and history URL; the string is read as UTF-8 text/html.
        webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private class PageSubscriber extends DefaultSubscriber<VersionInfo> {
        @Override
        public void onNext(VersionInfo versionInfo) {
            super.onNext(versionInfo);
            // The passed title wins, and main_title fills the title only when it is empty.
            if (tvTabTitle.getText().length() == 0) {
                tvTabTitle.setText(versionInfo.getList().getMain_title());
            }
            showHtml(versionInfo.getList().getContent());
        }
    }

    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        finish();
    }
}

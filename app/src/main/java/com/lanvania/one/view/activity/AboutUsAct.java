/*
 * startAction passes a VersionInfo as a Serializable extra. initialize reads this package's
 * version name from PackageManager and renders the config's content string as HTML into tvContent.
 * The back button closes the screen.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.VersionInfo;

/**
 * Shows the app's name, the installed version and the about text of the app config it is given.
 */
public class AboutUsAct extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public static void startAction(Context mContext, VersionInfo versionInfo) {
        Intent intent = new Intent(mContext, AboutUsAct.class);
        // The key must match the one read in initialize, and the value comes back through
        // getSerializableExtra.
        intent.putExtra("versionInfo", versionInfo);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_about_us);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        VersionInfo versionInfo = (VersionInfo) getIntent().getSerializableExtra("versionInfo");
        // Looks up this app's own package; if the checked exception is thrown, the version text
        // keeps whatever the layout set.
        try {
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Any null level leaves the content text as the layout set it.
        if (versionInfo != null && versionInfo.getList() != null && versionInfo.getList().getContent() != null) {
            tvContent.setText(Html.fromHtml(versionInfo.getList().getContent()));
        }
    }

    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        finish();
    }
}

package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.VersionInfo;

/**
 * Shows the app's name and the version it is given.
 */
public class AboutUsAct extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;

    public static void startAction(Context mContext, VersionInfo versionInfo) {
        Intent intent = new Intent(mContext, AboutUsAct.class);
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
        tvVersion.setText("版本 " + (versionInfo == null || versionInfo.getVersionName() == null ? "" : versionInfo.getVersionName()));
    }

    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        finish();
    }
}

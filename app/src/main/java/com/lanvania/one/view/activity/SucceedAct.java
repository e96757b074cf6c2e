package com.lanvania.one.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;

/**
 * Tells the user that the password was reset and leads back to login.
 */
public class SucceedAct extends BaseActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_succeed);
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked(View view) {
        startActivity(LoginAct.class);
        finish();
    }
}

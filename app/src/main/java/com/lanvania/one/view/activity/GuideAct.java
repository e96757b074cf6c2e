/*
 * Entry screen with two buttons: login opens LoginAct, and register opens RegisterAct with true.
 * The layout is set in createContentView, and init is called right after it, though its body is
 * empty.
 */
package com.lanvania.one.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;

public class GuideAct extends BaseActivity {


    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btRegister)
    Button btRegister;


    @Override
    protected void createContentView(Bundle savedInstanceState) {

        setContentView(R.layout.act_guide);
        // Runs right after setContentView inside createContentView, before initialize; its body is
        // empty.
        init();
    }


    private void init() {

    }

    @Override
    protected void preInitialize(Bundle savedInstanceState) {
        super.preInitialize(savedInstanceState);
    }

    @OnClick({R.id.btnLogin, R.id.btRegister, R.id.image_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                LoginAct.startAction(this);
                break;
            case R.id.btRegister:
                // Always passes true to RegisterAct.
                RegisterAct.startAction(this,true);
                break;
        }
    }
}

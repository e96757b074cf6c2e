/*
 * Shows a tabbed pager whose pages come from ExchangeRecoredsPagerApt. startAction opens the
 * screen. The base class then calls createContentView, which sets a white status bar and the
 * layout, and later initialize, which links the pager to the tab strip. The back row closes the
 * screen.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.ExchangeRecoredsPagerApt;
import com.lanvania.one.view.TabLayout.TabLayout;

/**
 * 兑换记录
 */

public class ExchangeRecordsAct extends BaseActivity {

    @BindView(R.id.tl)
    TabLayout tl;
    @BindView(R.id.vp)
    ViewPager vp;

    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, ExchangeRecordsAct.class);
        // NEW_TASK lets a non-activity Context start this screen; CLEAR_TOP removes activities
        // stacked above an existing instance of it in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {

        SetStatusBarColor(Color.parseColor("#FFFFFF"));


        setContentView(R.layout.act_exchange_record);

    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // The adapter is given this activity's support FragmentManager, so the pages it supplies
        // are fragments held by this activity.
        ExchangeRecoredsPagerApt exchangeRecoredsPagerAdapter = new ExchangeRecoredsPagerApt(getSupportFragmentManager());
        vp.setAdapter(exchangeRecoredsPagerAdapter);
        tl.setIndicatorWidthWrapContent(true);
        // The pager has its adapter before the tabs are linked to it, so the tabs can be built
        // from the adapter's pages.
        tl.setupWithViewPager(vp);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }

    }
}

/*
 * Sets up a screen of tabbed pages: a ViewPager backed by DiscountsApt, a TabLayout linked to that
 * pager, and a back button that closes the activity. All lookups happen in createContentView after
 * setContentView.
 */
package com.lanvania.one.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.DiscountsApt;
import com.lanvania.one.view.TabLayout.TabLayout;

public class DiscountsAct extends BaseActivity{

    LinearLayout back_img;


    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private DiscountsApt discountsAdapter;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_discounts);
        // Both initViews and the back-button lookup must run after setContentView, because
        // findViewById searches the content that was just set.
        initViews();
        back_img= findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {
        mViewPager = findViewById(R.id.DingbuviewPager);
        discountsAdapter = new DiscountsApt(getSupportFragmentManager());
        mViewPager.setAdapter(discountsAdapter);
        mTabLayout = findViewById(R.id.tabLayout);
        // Sets the tab indicator's width to follow the tab's content.
        mTabLayout.setIndicatorWidthWrapContent(true);
        // The tabs are linked only after the pager already has its adapter.
        mTabLayout.setupWithViewPager(mViewPager);

    }
}

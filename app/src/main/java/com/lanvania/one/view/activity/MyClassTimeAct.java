/*
 * Shows a two-page screen under a white status bar: a pager holding a ClassTimesFm and an
 * InvalidCoursesFm, a tab strip linked to that pager, and a back control that closes the activity.
 * createContentView sets the layout first, and initialize then builds the pager.
 */
package com.lanvania.one.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.ClassTimesPagerApt;
import com.lanvania.one.view.TabLayout.TabLayout;
import com.lanvania.one.view.fragment.ClassTimesFm;
import com.lanvania.one.view.fragment.InvalidCoursesFm;
import com.lanvania.one.view.widget.ViewPagerFixed;

public class MyClassTimeAct extends BaseActivity {


    @BindView(R.id.tl)
    TabLayout tl;
    @BindView(R.id.vp)
    ViewPagerFixed vp;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_classtime);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        initPager();
    }


    private void initPager() {
        ClassTimesFm classTimesFragment = new ClassTimesFm();
        InvalidCoursesFm invalidCoursesFragment = new InvalidCoursesFm();

        // Both fragments go to the adapter, which decides their page order and titles.
        ClassTimesPagerApt pagerAdapter = new ClassTimesPagerApt(getSupportFragmentManager(), classTimesFragment, invalidCoursesFragment);
        vp.setAdapter(pagerAdapter);
        tl.setIndicatorWidthWrapContent(true);
        // Linked only after the adapter is set, so the tab strip has pages to follow.
        tl.setupWithViewPager(vp);

        vp.setCurrentItem(0);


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

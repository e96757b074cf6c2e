/*
 * Supplies a two-page tab pager: the ongoing-courses fragment at page 0 and the expired-courses
 * fragment at page 1, with titles from mTitles.
 */
package com.lanvania.one.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvania.one.view.fragment.ClassTimesFm;
import com.lanvania.one.view.fragment.InvalidCoursesFm;

public class ClassTimesPagerApt extends FragmentPagerAdapter {

    private String[] mTitles = {"进行中","已过期"};
    public ClassTimesFm classTimesFragment;
    public InvalidCoursesFm invalidCoursesFragment;
    public ClassTimesPagerApt(FragmentManager fm, ClassTimesFm classTimesFragment,InvalidCoursesFm invalidCoursesFragment) {
        super(fm);
        this.classTimesFragment=classTimesFragment;
        this.invalidCoursesFragment=invalidCoursesFragment;
    }


    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 returns classTimesFragment, so even an out-of-range index
        // yields a fragment. getCount limits the pager to positions 0 and 1.
        return position==0?classTimesFragment:position==1?invalidCoursesFragment:classTimesFragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

}

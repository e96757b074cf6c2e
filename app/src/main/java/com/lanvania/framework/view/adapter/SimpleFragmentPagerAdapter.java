/*
 * Keeps two parallel lists, titles and fragments, filled in order by addPagerItem.
 * FragmentPagerAdapter asks for page count, fragment and title by position.
 */
package com.lanvania.framework.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made of fragments, each with a title for a tab layout; filled by chained addPagerItem calls.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Same index as mFragments. addPagerItem is the only writer, so both lists always have the
     * same length.
     */
    private final List<String> mTitles = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns this so several pages can be added in one chained expression.
     */
    public SimpleFragmentPagerAdapter addPagerItem(String title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
        return this;
    }

    @Override
    public Fragment getItem(int position) {
        // A position at or beyond getCount throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}

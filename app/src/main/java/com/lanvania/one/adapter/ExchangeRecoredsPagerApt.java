/*
 * Supplies the two pages of a tab pager, exchange records first and access records second. Titles
 * come from mTitles, so the page count and the titles stay in step.
 */
package com.lanvania.one.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvania.one.view.fragment.AccessRecordsFm;
import com.lanvania.one.view.fragment.ExchangeRecordsFm;

public class ExchangeRecoredsPagerApt extends FragmentPagerAdapter {
    private String[] mTitles = new String[]{"兑换记录", "获取记录"};


    public ExchangeRecoredsPagerApt(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls back to the exchange records page, although
        // getCount limits positions to 0 and 1.
        if (position == 0) {
            return new ExchangeRecordsFm();
        } else if (position == 1) {
            return new AccessRecordsFm();
        } else
            return new ExchangeRecordsFm();
    }


    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the title array directly, so a position outside 0–1 throws
        // ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }
}

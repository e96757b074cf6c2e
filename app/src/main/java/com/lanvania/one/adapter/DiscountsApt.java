/*
 * Supplies three pages for a tabbed pager, unused, used and expired, creating a new fragment each
 * time getItem is asked for one.
 */
package com.lanvania.one.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvania.one.view.fragment.HaveExpiredFm;
import com.lanvania.one.view.fragment.USEDFm;
import com.lanvania.one.view.fragment.UnusedFm;

public class DiscountsApt extends FragmentPagerAdapter {

    /**
     * getCount uses this array's length, so the page count follows the number of titles.
     */
    private String[] mTitles = new String[]{"未使用", "已使用","已过期"};

    public DiscountsApt(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions follow mTitles order; any position other than 1 or 2 yields UnusedFm.
        if (position == 1) {
            return new USEDFm();
        }else if(position==2){
            return new HaveExpiredFm();
        }
        else {
            return new UnusedFm();
        }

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

/*
 * Backs a two-page pager whose pages are a teacher details fragment and a course reservation
 * fragment, both created by the caller. The page count and titles come from mTitles.
 */
package com.lanvania.one.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvania.one.view.fragment.CourseReservationFm;
import com.lanvania.one.view.fragment.TeacherDetailsFm;

public class TeacherApt extends FragmentPagerAdapter {

    private String[] mTitles = new String[]{"外教简介", "课程预约"};
    public TeacherDetailsFm teacherDetailsFragment;
    public CourseReservationFm courseReservationFragment;

    public TeacherApt(FragmentManager fm, TeacherDetailsFm teacherDetailsFragment, CourseReservationFm courseReservationFragment) {
        super(fm);
        this.courseReservationFragment = courseReservationFragment;
        this.teacherDetailsFragment = teacherDetailsFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the details page and 1 the reservation page. Any other position falls
        // back to details, though getCount only allows two pages.
        return position == 0 ? teacherDetailsFragment : position == 1 ? courseReservationFragment : teacherDetailsFragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes mTitles directly, so a position outside 0 to 1 throws
        // ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }

}

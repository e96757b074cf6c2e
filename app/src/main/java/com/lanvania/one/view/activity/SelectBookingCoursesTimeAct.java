/*
 * Lets the user pick a booking slot from a horizontal row of the next 15 days
 * (DateUtils.getNextDays) and a six-column grid of times (DateUtils.getdays). Picking a day only
 * tells the time adapter whether the first day is selected. Picking a time joins the selected day
 * and time, converts them to a timestamp and returns it to the caller under the "time" extra with
 * result code 32.
 */
package com.lanvania.one.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.SelectDayApt;
import com.lanvania.one.adapter.SelectTimeApt;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.util.DateUtils;
import com.lanvania.one.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectBookingCoursesTimeAct extends BaseActivity {
    @BindView(R.id.rv_day)
    RecyclerView rv_day;
    @BindView(R.id.rv_time)
    RecyclerView rv_time;
    List<String> mListDay = new ArrayList<>();
    List<String> mListTime = new ArrayList<>();
    SelectDayApt adapterDay;
    SelectTimeApt adapterTime;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_booking_courses_select_time);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The day list must be built first, because the time click handler reads adapterDay and
        // mListDay.
        setDayData();
        setTimeData(true);
    }

    /**
     * 设置日期列表
     */
    private void setDayData() {

        mListDay = DateUtils.getNextDays(15);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_day.setLayoutManager(linearLayoutManager);

        adapterDay = new SelectDayApt(this,mListDay, new OnCallBackListener() {
            @Override
            public void callBack(Object object) {
                int pos = (int)object;
                // Only position 0 passes true, so the time grid can treat the first day
                // differently from the rest.
                if(pos==0){
                    setTimeData(true);
                }else{
                    setTimeData(false);
                }
            }
        });
        rv_day.setAdapter(adapterDay);
    }
    /**
     * 设置时间列表
     */
    private void setTimeData(boolean isFirst) {
        // The grid and its time list are built only once. Later day changes just call update with
        // the new flag, so mListTime is the same for every day.
        if(adapterTime==null){
            mListTime = DateUtils.getdays();

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_time.setLayoutManager(gridLayoutManager);

            adapterTime = new SelectTimeApt(this,mListTime, isFirst, new OnCallBackListener() {
                @Override
                public void callBack(Object object) {
                    int pos = (int)object;
                    String time = mListTime.get(pos);
                    Intent intent = new Intent();
                    // The day string at adapterDay.num, a space and the time string are joined and
                    // passed to TimeUtil.dateToTimestamp. The result is sent as a string.
                    intent.putExtra("time",String.valueOf(TimeUtil.dateToTimestamp(mListDay.get(adapterDay.num)+" "+time)));
                    // The caller must check for result code 32 to read the chosen time.
                    setResult(32,intent);
                    finish();
                }
            });
            rv_time.setAdapter(adapterTime);
        }else{
            adapterTime.update(isFirst);
        }
    }



    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;

        }
    }
}

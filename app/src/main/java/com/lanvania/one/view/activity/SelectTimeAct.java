/*
 * Lets the user pick a day from an upcoming list and a time slot on it, then returns the chosen
 * moment as a timestamp string. initialize reads the reference "time" extra and builds the slot
 * grid with time_time. It then fills the day strip data in initDays and wires the strip in
 * lieinitTableView. Tapping a day rebuilds the grid, with flag true for the first entry and false
 * for the rest, and records the day's label in data. Tapping a slot combines that label with the
 * slot text and ends the screen with result code 32 and the value under "time".
 */
package com.lanvania.one.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.GaiBianItemApt;
import com.lanvania.one.model.SelecTimeInfo;
import com.lanvania.one.util.DateUtils;
import com.lanvania.one.util.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SelectTimeAct extends BaseActivity {
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#fafafa"));
        setContentView(R.layout.act_selecttime);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // A missing extra gives 0.
        time = getIntent().getLongExtra("time", 0);
        // This must run before initDays(), because initDays() calls setData on the adapter created here.
        time_time(true);
        initDays();
        lieinitTableView();
    }

    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @BindView(R.id.back_img)
    LinearLayout back_img;
    /**
     * timeAdapter feeds the slot grid and is replaced with a new adapter every time time_time
     * runs.
     */
    private BGARecyclerViewAdapter<String> timeAdapter;
    @BindView(R.id.time_time)
    RecyclerView time_time;
    private BGARecyclerViewAdapter<SelecTimeInfo> tameAdapter;
    @BindView(R.id.shijian)
    RecyclerView shijian;
    private long time;
    /**
     * data holds the label of the last tapped day, where null, empty or "今天" all mean today. It is
     * overwritten with the result timestamp just before the screen closes.
     */
    String data;
    List<SelecTimeInfo> selecTimeList = new ArrayList<>();

    public void lieinitTableView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shijian.setLayoutManager(linearLayoutManager);
        GaiBianItemApt dayAdapter = new GaiBianItemApt(this, selecTimeList);
        shijian.setAdapter(dayAdapter);
        dayAdapter.setOnItemClickLitener(new GaiBianItemApt.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TextView dayView, int position) {
                // Every day loads the same slot list from DateUtils.getdays(); only the flag
                // passed to time_time changes how slots are coloured and which taps are accepted.
                if (position == 0) {
                    time_time(true);
                    timeAdapter.setData(DateUtils.getdays());
                } else {
                    time_time(false);
                    timeAdapter.setData(DateUtils.getdays());
                }
                data = dayView.getText().toString().trim();
            }
        });
    }


    public void time_time(boolean flag) {
        // flag is captured by both fillData and the click handler, so each rebuilt adapter keeps
        // the mode it was created with.
        timeAdapter = new BGARecyclerViewAdapter<String>(time_time, R.layout.selectimes_adapter) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, String model) {
                //数据文本展示
                helper.setText(R.id.tv_data, model);
                String now = DateUtils.getCurrentTime();
                long nowStamp = TimeUtil.dateToTimestampsa(now);
                // Each slot is placed on today's date before the comparison. With flag true, a
                // slot whose stamp is less than 3600 ahead of now, or behind it, gets the yuan
                // background and zhuyi text colour, and the rest stay plain.
                String slotTime = DateUtils.getCurrentDate() + " " + model;
                long slotStamp = TimeUtil.dateToTimestampsa(slotTime);
                if (!flag) {
                    helper.setBackgroundRes(R.id.ll_waikuang, R.color.baise);
                    helper.setTextColorRes(R.id.tv_data, R.color.black);
                } else {
                    if ((slotStamp - nowStamp) >= 3600) {
                        helper.setBackgroundRes(R.id.ll_waikuang, R.color.baise);
                        helper.setTextColorRes(R.id.tv_data, R.color.black);
                    } else {
                        helper.setBackgroundRes(R.id.ll_waikuang, R.drawable.yuan);
                        helper.setTextColorRes(R.id.tv_data, R.color.zhuyi);
                    }
                }
            }
        };
        // Five slots per row.
        time_time.setLayoutManager(new GridLayoutManager(getContext(), 5));
        time_time.setAdapter(timeAdapter);
        timeAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                Log.e("ddddd", "asdasdasdasd");
                try {

                    // The extra is scaled by 1000 before it is formatted with dateFormatHM, and
                    // that result is compared in minutes with the tapped slot's text.
                    String timed = TimeUtil.formatData(TimeUtil.dateFormatHM, time * 1000);
                    int min = TimeUtil.getOffectMinutes(Long.parseLong
                            (TimeUtil.dateToStamp(timed)), Long.parseLong(TimeUtil.dateToStamp
                            (timeAdapter.getData().get(position))));
                    // With flag true, a tap only finishes the screen when getOffectMinutes, given
                    // the extra's time first and the slot second, returns zero or less; otherwise
                    // nothing happens. With flag false, every slot is accepted.
                    if (flag) {
                        if (min <= 0) {
                            String time = timeAdapter.getData().get(position);
                            Intent intent = new Intent();
                            // An empty label or "今天" means today's date, and any other label gets
                            // its coming year prefixed. For example, label "06-01" with slot
                            // "09:00" becomes getYear("06-01") + "-06-01 09:00".
                            if (TextUtils.isEmpty(data) || data.equals("") || data.equals("今天")) {
                                data =String.valueOf( TimeUtil.dateToTimestamp(DateUtils.getCurrentDate() + " " + time));
                            } else {
                                data = String.valueOf(TimeUtil.dateToTimestamp(DateUtils.getYear(data) + "-" + data + " " + time));
                            }
                            intent.putExtra("time", data);
                            // The caller reads back result code 32 and the "time" extra, a string
                            // holding the value from TimeUtil.dateToTimestamp.
                            setResult(32, intent);
                            finish();
                        }
                    } else {
                        String time = timeAdapter.getData().get(position);
                        Intent intent = new Intent();
                        if (TextUtils.isEmpty(data) || data.equals("") || data.equals("今天")) {
                            data = String.valueOf(TimeUtil.dateToTimestamp(DateUtils.getCurrentDate() + " " + time));
                        } else {
                            data = String.valueOf(TimeUtil.dateToTimestamp(DateUtils.getYear(data) + "-" + data + " " + time));
                        }
                        intent.putExtra("time", data);
                        setResult(32, intent);
                        finish();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initDays() {
        // Each entry becomes one SelecTimeInfo in the horizontal strip, carrying its date label
        // and the matching weekday.
        List<String> days = DateUtils.getNextSevenData();
        for (int i = 0; i < days.size(); i++) {
            SelecTimeInfo selecTimeInfo = new SelecTimeInfo();
            selecTimeInfo.setData(days.get(i));
            // getFutureWeek() is read by the same index, so it must have at least as many entries
            // as days.
            selecTimeInfo.setWeeke(DateUtils.getFutureWeek().get(i));
            selecTimeList.add(selecTimeInfo);
        }
        // The grid starts with DateUtils.getdays(), the same list that every later day tap
        // reloads.
        timeAdapter.setData(DateUtils.getdays());
    }

}

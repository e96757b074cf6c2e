/*
 * Lists one cell per day from AppointTimeList, with its weekday, date and whether a lesson is
 * booked, and marks one selected day. The selected index lives in num, starting at the first day.
 * A tap or update moves it and rebinds every cell, and a tap also reports the position to the
 * OnCallBackListener.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.util.DateUtils;

import java.util.List;

/**
 * 描述：课程预约适配器
 */
public class CourseReservationDayApt extends RecyclerView.Adapter<CourseReservationDayApt.ViewHolder> {

    private Context mContext;
    private List<GetLivePlanList.AppointTimeList> mList;
    /**
     * Index of the one selected day; only the cell whose position equals it shows img_selected.
     * Public, so callers can read the current selection.
     */
    public int num = 0;
    private OnCallBackListener onCallBackListener;

    public CourseReservationDayApt(Context context, List<GetLivePlanList.AppointTimeList> list, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Moves the selection without notifying onCallBackListener; every cell is rebound so the old
     * mark is hidden.
     */
    public void update(int num) {
        this.num = num;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_course_reservation_day, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GetLivePlanList.AppointTimeList bean = mList.get(position);
        holder.tv_week.setText(DateUtils.getWeek(bean.getData()));
        // getData() is split on '-', so a value with three parts such as "a-b-c" shows "b-c"; the
        // first cell always reads as today whatever its date. With fewer than three parts tv_day
        // is not set in this bind.
        String [] dateParts=bean.getData().split("-");
        if (position == 0)
            holder.tv_day.setText("今天");
        else if (dateParts.length>=3){
            holder.tv_day.setText(bean.getData().split("-")[1] + "-" + bean.getData().split("-")[2]);
        }


        // Only state 1 counts as booked, shown in green; any other value shows the unbooked text
        // in the tv_black_03 colour.
        if (1 == bean.getLessonAboutState()) {
            holder.tv_state.setText("已约课");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.main_green));
        } else {
            holder.tv_state.setText("无约课");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_black_03));
        }

        if (num == position) {
            holder.img_selected.setVisibility(View.VISIBLE);
        } else {
            holder.img_selected.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is set and cells rebound before the callback runs, so the listener
                // already sees num equal to the tapped position.
                num = position;
                notifyDataSetChanged();
                onCallBackListener.callBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_week, tv_day, tv_state;
        ImageView img_selected;

        public ViewHolder(View view) {
            super(view);
            tv_week = view.findViewById(R.id.tv_week);
            tv_day = view.findViewById(R.id.tv_day);
            tv_state = view.findViewById(R.id.tv_state);
            img_selected = view.findViewById(R.id.img_selected);
        }
    }

}

/*
 * Shows a grid of time slots in rows of six, where each slot's own selected flag drives its check
 * mark, so several slots can be chosen at once. The constructor and update(List) pad the given
 * list in place with disabled entries so the last row is full. Slots whose time status is "1",
 * padding included, are greyed out and ignore taps; tapping any other slot flips its flag, rebinds
 * all slots and passes the position to the OnCallBackListener.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.GetLivePlanList;

import java.util.List;

/**
 * 描述：课程预约适配器
 */
public class CourseReservationTimeApt extends RecyclerView.Adapter<CourseReservationTimeApt.ViewHolder> {

    private Context mContext;
    /**
     * Public and the same list object the caller passed in, padding and selected flags included,
     * so callers can read the chosen slots from it.
     */
    public List<GetLivePlanList.AppointTimeList.ExpList> mList;
    private int num=-1;
    private OnCallBackListener onCallBackListener;

    public CourseReservationTimeApt(Context context, List<GetLivePlanList.AppointTimeList.ExpList> list, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.onCallBackListener = onCallBackListener;
        // pad the list with disabled placeholders to a full row of 6
        int remainder= (mList.size()%6);
        // Example: 8 slots gives remainder = 2, so 4 placeholders are added, making 12. The caller's list
        // is modified in place. An empty list gets no padding.
        if (remainder>0){
            // Adds 6 - remainder entries: remainder 5 adds one, remainder 1 adds five.
            for (int i=0;i<6-remainder;i++){
                if (mList.size()>0){
                    mList.add(new GetLivePlanList.AppointTimeList.ExpList("","","1","",""));
                }
            }
        }
    }

    public void update(int num){
        this.num=num;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the shown list and pads it exactly as the constructor does; the new list's own
     * selected flags decide the check marks.
     */
    public void update(List<GetLivePlanList.AppointTimeList.ExpList> list){
        this.mList=list;
        int remainder= (mList.size()%6);
        if (remainder>0){
            for (int i=0;i<6-remainder;i++){
                if (mList.size()>0){
                    mList.add(new GetLivePlanList.AppointTimeList.ExpList("","","1","",""));
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_course_reservation_time, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GetLivePlanList.AppointTimeList.ExpList bean = mList.get(position);
        holder.tv_time.setText(bean.getValue_label());
        // Status "1" means unavailable, with light grey background and grey text; every other
        // value, empty included, gets a white background and dark text.
        if ("1".equals(bean.getTime_status())) {
            holder.rl.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.tv_time.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.rl.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.tv_time.setTextColor(Color.parseColor("#282828"));
        }
        if (bean.isSelected()) {
            holder.img_selected.setVisibility(View.VISIBLE);
        } else {
            holder.img_selected.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on status "1" slots return without changing anything or calling the
                // listener. Toggling writes to the bean in mList, so the flag survives rebinding
                // and stays visible to callers.
                if (!"1".equals(bean.getTime_status())) {
                    if (bean.isSelected()){
                        mList.get(position).setSelected(false);
                    }else {
                        mList.get(position).setSelected(true);
                    }
                    notifyDataSetChanged();
                    onCallBackListener.callBack(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        ImageView img_selected;
        RelativeLayout rl;

        public ViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            img_selected = view.findViewById(R.id.img_selected);
            rl = view.findViewById(R.id.rl);
        }
    }

}

/*
 * Lists bookable time-slot strings, each drawn either as enabled (white background, dark text) or
 * greyed. When isFirst is true, each slot is joined to the current date and compared with the
 * current time. Only a non-empty slot at least 60 * 60 later, in the units that
 * TimeUtil.dateToTimestampsa returns, is enabled and clickable. When isFirst is false, only empty
 * strings are greyed. A click on an enabled slot passes its position to the listener, and
 * update(boolean) switches modes and redraws.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.util.DateUtils;
import com.lanvania.one.util.TimeUtil;

import java.util.List;

/**
 * 选择时间
 */

public class SelectTimeApt extends RecyclerView.Adapter<SelectTimeApt.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    private int num = -1;
    /**
     * Chooses whether slots are checked against the current date and time, or only against being
     * empty.
     */
    private boolean isFirst = true;

    private OnCallBackListener onCallBackListener;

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

    public SelectTimeApt(Context context, List<String> list, boolean isFirst, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.isFirst = isFirst;
        this.onCallBackListener = onCallBackListener;
    }

    public void update(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    /**
     * Switches the mode and rebinds all rows, so every colour and click rule is recomputed.
     */
    public void update(boolean isFirst) {
        this.isFirst = isFirst;
        notifyDataSetChanged();
    }

    @Override
    public SelectTimeApt.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_course_reservation_time, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String bean = mList.get(position);

        // The current time is read once per bind and captured by the click listener. A click
        // therefore compares against the bind time, not the moment of the click.
        long nowTime = TimeUtil.dateToTimestampsa(DateUtils.getCurrentTime());
        holder.tv_time.setText(bean);

        if (isFirst) {
            // The slot's text is prefixed with the current date and a space before it is
            // converted. Slots are always treated as times on the current day.
            String slotDateTime = DateUtils.getCurrentDate() + " " + bean;
            long slotTime = TimeUtil.dateToTimestampsa(slotDateTime);

            // A slot exactly 60 * 60 after now counts as selectable, while one unit less is
            // greyed.
            if (slotTime - nowTime >= 60 * 60) {//可选时间
                // An empty slot inside the window is still greyed, matching the rule used when
                // isFirst is false.
                if (TextUtils.isEmpty(bean)) {
                    holder.rl.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    holder.tv_time.setTextColor(Color.parseColor("#999999"));
                } else {
                    holder.rl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.tv_time.setTextColor(Color.parseColor("#282828"));
                }
            } else {
                holder.rl.setBackgroundColor(Color.parseColor("#F5F5F5"));
                holder.tv_time.setTextColor(Color.parseColor("#999999"));
            }

        } else {

            // No time check applies here; an empty string is the only reason a row is greyed.
            if (TextUtils.isEmpty(bean)) {
                holder.rl.setBackgroundColor(Color.parseColor("#F5F5F5"));
                holder.tv_time.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.rl.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.tv_time.setTextColor(Color.parseColor("#282828"));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click repeats the bind's test, so a row drawn grey never fires the callback.
                if (isFirst) {
                    String slotDateTime = DateUtils.getCurrentDate() + " " + bean;
                    long slotTime = TimeUtil.dateToTimestampsa(slotDateTime);
                    if (slotTime - nowTime >= 60 * 60 && !TextUtils.isEmpty(bean)) {
                        onCallBackListener.callBack(position);
                    }
                } else {
                    // A click on an empty slot only reapplies the grey colours and reports
                    // nothing.
                    if (TextUtils.isEmpty(bean))
                    {
                        holder.rl.setBackgroundColor(Color.parseColor("#F5F5F5"));
                        holder.tv_time.setTextColor(Color.parseColor("#999999"));
                    }else {
                        onCallBackListener.callBack(position);
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}

/*
 * Shows a list of date strings as selectable day rows; each row shows the weekday from
 * DateUtils.getWeek, a short date label and a selection mark. The highlighted row is the one whose
 * index equals num. Tapping a row moves num to that index, redraws every row and then passes the
 * index to the listener. update(int) lets the owner move the highlight from outside in the same
 * way.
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
import com.lanvania.one.util.DateUtils;

import java.util.List;

public class SelectDayApt extends RecyclerView.Adapter<SelectDayApt.ViewHolder> {
    private List<String> mList;
    private Context mContext;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is marked. The field is
     * public, so code that writes it directly must also call notifyDataSetChanged before the rows
     * change.
     */
    public int num = 0;
    private OnCallBackListener onCallBackListener;

    public SelectDayApt(Context context, List<String> list, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.onCallBackListener = onCallBackListener;
    }

    public void update(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_select_day, parent, false);
        SelectDayApt.ViewHolder holder = new SelectDayApt.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String bean = mList.get(position);

        holder.tv_week.setText(DateUtils.getWeek(bean));
        String[] dateParts = bean.split("-");
        // The first row always gets the fixed label instead of its own date.
        if (position == 0) {
            holder.tv_day.setText("今天");
        } else if(dateParts.length >= 3) {
            holder.tv_day.setText(bean.split("-")[1] + "-" + bean.split("-")[2]);
        }
        // Both branches set visibility because holders are recycled and may carry the previous
        // row's mark.
        if (num == position) {
            holder.img_selected.setVisibility(View.VISIBLE);
        } else {
            holder.img_selected.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time; notifyDataSetChanged rebinds all
                // rows, so every listener gets a fresh index and only one mark is shown.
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
        TextView tv_week;
        TextView tv_day;
        ImageView img_selected;
        public ViewHolder(View view) {
            super(view);
            tv_week = view.findViewById(R.id.tv_week);
            tv_day = view.findViewById(R.id.tv_day);
            img_selected = view.findViewById(R.id.img_selected);
        }
    }
}

/*
 * Draws a calendar grid from date strings in yyyy-MM-dd form, with per-position signed-in flags.
 * The current month and day are fixed once in the constructor from the device clock. Dates in that
 * month show dark text. Those up to today get a signed or unsigned background from mListSignInEd,
 * and later ones get none. Dates from other months get lighter text. Clicking any cell passes its
 * position to the listener.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignInDetailsCalendarApt extends RecyclerView.Adapter<SignInDetailsCalendarApt.ViewHolder> {

    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private List<Boolean> mListSignInEd = new ArrayList<>();
    private int num = 0;

    private OnCallBackListener onCallBackListener;

    /**
     * These formats produce the current month as yyyy-MM and the current day as a two-digit day,
     * using the default locale.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
    SimpleDateFormat format01 = new SimpleDateFormat("dd");
    String month = "";
    String day = "";

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.tv);
        }
    }

    public SignInDetailsCalendarApt(Context context, List<String> list, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.onCallBackListener = onCallBackListener;
        // The month and day are read only here, so an adapter kept past midnight keeps comparing
        // against the construction day.
        month = format.format(Calendar.getInstance().getTime());
        day = format01.format(Calendar.getInstance().getTime());
        // Every date starts as not signed in until update(List<Boolean>) supplies real flags.
        for (String s : mList) {
            mListSignInEd.add(false);
        }
    }

    public void update(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    /**
     * The replacement list must have an entry for each date position, because binding calls
     * get(position) on it.
     */
    public void update(List<Boolean> listSignInEd) {
        this.mListSignInEd = listSignInEd;
        notifyDataSetChanged();
    }

    @Override
    public SignInDetailsCalendarApt.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_sign_in_calendar, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // yyyy-MM-dd
        final String bean = mList.get(position);

        // This is a plain substring test of the yyyy-MM text against the full date string.
        if (bean.contains(month)) {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.tv_black_01));
            //未来的日子不显示
            if (Integer.parseInt(bean.split("-")[2]) > Integer.parseInt(day)) {
                holder.tv.setBackground(null);
            } else {
                if (mListSignInEd.get(position)) {//已
                    holder.tv.setBackgroundResource(R.mipmap.ic_calendar_selected);
                } else {//未
                    holder.tv.setBackgroundResource(R.mipmap.ic_calendar_unselected);
                }
            }
        } else {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.tv_black_03));
        }

        // Only the day part is shown, so a date ending -07 shows as "07".
        holder.tv.setText(bean.split("-")[2]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBackListener.callBack(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}

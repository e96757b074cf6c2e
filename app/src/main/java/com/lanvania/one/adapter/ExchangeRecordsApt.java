/*
 * Binds exchange records into rows that show how many class hours were exchanged, when, and
 * whether the record has been used. The list given to the constructor or to update(List) is read
 * directly by onBindViewHolder and getItemCount, and both update methods redraw every row.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvania.one.R;
import com.lanvania.one.model.ExchangeRecordsBean;
import com.lanvania.one.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordsApt extends RecyclerView.Adapter<ExchangeRecordsApt.ViewHolder> {
    List<ExchangeRecordsBean> mListSelected = new ArrayList<>();
    private Context mContext;
    private int num = 0;

    public ExchangeRecordsApt(Context context, List<ExchangeRecordsBean> listSelected) {
        mContext = context;
        mListSelected = listSelected;
    }

    /**
     * Stores num and asks the view to rebind all rows.
     */
    public void update(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference rather than copying into it, so later changes to the caller's
     * list show up on the next bind.
     */
    public void update(List<ExchangeRecordsBean> listSelected) {
        mListSelected = listSelected;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_exchange_records, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ExchangeRecordsBean bean = mListSelected.get(position);
        // A count of zero or less is shown as one class hour.
        if (bean.getNumber() > 0) {
            holder.tv_classHour.setText("兑换" + bean.getNumber() + "个课时");
        } else {
            holder.tv_classHour.setText("兑换1个课时");
        }
        // create_time is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
        // so a value such as 2,000,000,000 cannot overflow an int.
        holder.tv_time.setText(TimeUtil.formatData(TimeUtil.dateFormat,bean.getCreate_time()* 1000L));
        // Status 0 is shown in main_green as not yet used; every other status counts as used and
        // is shown in tv_black_03.
        if(bean.getStatus() == 0){
            holder.tv_state.setText("未使用");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.main_green));
        }else{
            holder.tv_state.setText("已使用");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_black_03));

        }

    }

    @Override
    public int getItemCount() {
        return mListSelected.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_classHour;
        TextView tv_time;
        TextView tv_state;

        /**
         * The three views are looked up once per created holder and reused on each bind.
         */
        public ViewHolder(View view) {
            super(view);
            tv_classHour = view.findViewById(R.id.tv_classHour);
            tv_time = view.findViewById(R.id.tv_time);
            tv_state = view.findViewById(R.id.tv_state);

        }
    }
}

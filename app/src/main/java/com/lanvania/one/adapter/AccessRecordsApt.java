/*
 * Shows access-record entries in a RecyclerView, one row per item, each with a name, a formatted
 * time and a signed number. Callers pass the list in the constructor and can swap it later with
 * update(List), which redraws every row. Rows are inflated once per holder and refilled on each
 * bind.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvania.framework.Presenter.AccessRecordsBean;
import com.lanvania.one.R;
import com.lanvania.one.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class AccessRecordsApt extends RecyclerView.Adapter<AccessRecordsApt.ViewHolder> {
    List<AccessRecordsBean.ListBean> mListSelected=new ArrayList<>();
    private Context mContext;
    private int num=0;
    /**
     * Keeps the caller's list by reference, so later changes to that list show only after a notify
     * call such as update.
     */
    public AccessRecordsApt(Context context,List<AccessRecordsBean.ListBean> listSelected) {
        mContext=context;
        mListSelected=listSelected;
    }
    public void update(int num) {
        this.num=num;
        notifyDataSetChanged();
    }
    public void update(List<AccessRecordsBean.ListBean> listSelected) {
        mListSelected=listSelected;
        notifyDataSetChanged();
    }
    @Override
    public AccessRecordsApt.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_access_records, parent, false);
        AccessRecordsApt.ViewHolder holder = new AccessRecordsApt.ViewHolder(view);
        return holder;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_desc;
        TextView tv_time;
        TextView tv_num;
        public ViewHolder(View view) {
            super(view);
            tv_desc=view.findViewById(R.id.tv_desc);
            tv_time=view.findViewById(R.id.tv_time);
            tv_num=view.findViewById(R.id.tv_num);

        }
    }

    @Override
    public void onBindViewHolder(AccessRecordsApt.ViewHolder holder, int position) {
        AccessRecordsBean.ListBean bean=mListSelected.get(position);
        holder.tv_desc.setText(bean.getName());
        // getTime is multiplied by 1000 before formatting, so it is read as seconds: 1600000000
        // becomes 1600000000000 milliseconds.
        holder.tv_time.setText(TimeUtil.formatData(TimeUtil.dateFormat,bean.getTime()*1000L));
        // Positive numbers get a leading plus and the first colour. Zero and negatives print as
        // they are in the second colour, so 5 shows as "+5" and -3 as "-3".
        if (bean.getNumber()>0){
            holder.tv_num.setText("+"+bean.getNumber());
            holder.tv_num.setTextColor(Color.parseColor("#FF5E00"));

        }else {
            holder.tv_num.setText(bean.getNumber()+"");
            holder.tv_num.setTextColor(Color.parseColor("#666666"));
        }

    }

    @Override
    public int getItemCount() {
        return mListSelected.size();
    }
}

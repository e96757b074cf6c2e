/*
 * Shows a list of labels as toggle chips, where each item's flag in isClicks records whether it is
 * selected, and any number may be selected at once. The constructor seeds one false flag per item,
 * and onBindViewHolder paints each chip from its flag. A click flips that flag, redraws every row,
 * and hands the label, the position, the whole flag list and the item's value to the listener.
 * Click handlers are attached only when a listener was set before the row was bound.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvania.one.R;
import com.lanvania.one.model.GetLivePlanList;

import java.util.ArrayList;
import java.util.List;

public class EvaluatElabelApt extends RecyclerView.Adapter<EvaluatElabelApt.ViewHolder>  {
    private OnItemClickListener mOnItemClickListener = null;
    private List<GetLivePlanList> mDatas;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * One flag per position, parallel to mDatas as it was when the adapter was built; this same
     * list object is passed to the listener on every click.
     */
    private List<Boolean> isClicks;

    public EvaluatElabelApt(List<GetLivePlanList> date, Context context) {
        mInflater = LayoutInflater.from(context);
        mDatas = date;
        this.context=context;
        isClicks = new ArrayList<>();
        // Every item starts unselected, and an empty list gives an empty flag list.
        for (int i = 0; i < date.size() ; i++) {
            isClicks.add(false);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String str,int position, List<Boolean> isClick,String num);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes if it moves.
        return i;
    }

    @Override
    public EvaluatElabelApt.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.i_pingyu, viewGroup, false);
        EvaluatElabelApt.ViewHolder viewHolder = new EvaluatElabelApt.ViewHolder(view);
        viewHolder.tv_pingyu = view.findViewById(R.id.tv_pingyu);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final EvaluatElabelApt.ViewHolder viewHolder, final int i) {

        // Selected chips get the filled background with baise text, and unselected ones get the
        // outlined background with qianlaan text. Both branches set both properties, so a recycled
        // view never keeps the previous row's look.
        if (isClicks.get(i)){
            viewHolder.tv_pingyu.setBackground(context.getResources().getDrawable(R.drawable.botton_yuan));
            viewHolder.tv_pingyu.setTextColor(context.getResources().getColor(R.color.baise));
        }else{
            viewHolder.tv_pingyu.setBackground(context.getResources().getDrawable(R.drawable.botton_yuan_xian));
            viewHolder.tv_pingyu.setTextColor(context.getResources().getColor(R.color.qianlaan));
        }
        viewHolder.tv_pingyu.setText(mDatas.get(i).getValue_label());

        viewHolder.itemView.setTag(viewHolder.tv_pingyu);
        // A listener set after rows are bound reaches those rows only when they are bound again.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClicks.get(i)){
                        isClicks.set(i,false);
                    }else {
                        isClicks.set(i,true);
                    }

                    // Rebinding every row repaints this chip with its new flag before the listener
                    // runs.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(mDatas.get(i).getValue_label(),i,isClicks,mDatas.get(i).getValue());
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_pingyu;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows a row of dates with one selected at a time, starting with the first. The constructor
 * builds isClicks with true only at position 0, and onBindViewHolder paints each row from its
 * flag, labelling position 0 with fixed text instead of its data. A click clears every flag, sets
 * the clicked one, redraws all rows, and reports the item view, its date TextView and its position
 * to the listener.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvania.one.R;
import com.lanvania.one.model.SelecTimeInfo;

import java.util.ArrayList;
import java.util.List;

public class GaiBianItemApt extends RecyclerView.Adapter<GaiBianItemApt.ViewHolder> {
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;
    private List<SelecTimeInfo> mDatas;
    private Context context;
    /**
     * One flag per position, sized from the constructor's list; after any click exactly one flag
     * is true.
     */
    private List<Boolean> isClicks;


    public GaiBianItemApt(Context context, List<SelecTimeInfo> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.context = context;
        isClicks = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // Position 0 is preselected, so three dates start with the flags true, false, false.
            if (i == 0) {
                isClicks.add(true);
            } else {
                isClicks.add(false);
            }
        }
    }

    /**
     * Swaps the list without resizing isClicks or notifying the view. The caller has to refresh
     * the adapter, and the new list must not be longer than the flag list, because
     * onBindViewHolder reads isClicks at every position.
     */
    public void setDatas(List<SelecTimeInfo> datas) {
        mDatas = datas;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TextView mTv, int position);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        //条目数量就是数据源的长度
        return mDatas.size();
    }

    @Override
    public GaiBianItemApt.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.selectime_adapter, viewGroup, false);
        final GaiBianItemApt.ViewHolder viewHolder = new GaiBianItemApt.ViewHolder(view);
        viewHolder.tv_week1 = view.findViewById(R.id.tv_week1);
        viewHolder.tv_data = view.findViewById(R.id.tv_data);
        viewHolder.ll_waikuang = view.findViewById(R.id.ll_waikuang);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GaiBianItemApt.ViewHolder viewHolder, final int i) {
        //绑定数据
        if (i == 0) {
            // Position 0 hides the weekday and shows a fixed label, so that item's weekday and
            // date fields are never displayed.
            viewHolder.tv_week1.setVisibility(View.GONE);
            viewHolder.tv_data.setText("今天");
        } else {
            viewHolder.tv_week1.setVisibility(View.VISIBLE);
            viewHolder.tv_week1.setText(mDatas.get(i).getWeeke());
            viewHolder.tv_data.setText(mDatas.get(i).getData());
        }

        // The date TextView is stored as the row's tag.
        viewHolder.itemView.setTag(viewHolder.tv_data);

        // Selected rows get baise text on a qianlaan background, and others get black text on
        // fenge1. Both branches set all three properties, so recycled rows don't keep old colours.
        if (isClicks.get(i)) {
            viewHolder.tv_data.setTextColor(context.getResources().getColor(R.color.baise));
            viewHolder.tv_week1.setTextColor(context.getResources().getColor(R.color.baise));
            viewHolder.ll_waikuang.setBackgroundColor(context.getResources().getColor(R.color.qianlaan));
        } else {
            viewHolder.tv_data.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.tv_week1.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.ll_waikuang.setBackgroundColor(context.getResources().getColor(R.color.fenge1));
        }

        if (mOnItemClickListener != null) {//如果mOnItemClickListener不为空则实现接口方法
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This loop's i shadows the bound position only inside the loop; the set after
                    // the loop uses the bound position again.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(i, true);
                    // All rows are redrawn because the previously selected row, wherever it is,
                    // must be repainted as unselected.
                    notifyDataSetChanged();

                    mOnItemClickListener.onItemClick(viewHolder.itemView, viewHolder.tv_data, i);//将获取的数据当成参数返回
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_week1;
        TextView tv_data;
        LinearLayout ll_waikuang;
        View viewSpace;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

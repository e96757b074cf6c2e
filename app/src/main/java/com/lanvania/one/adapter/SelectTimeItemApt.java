/*
 * Turns each product into row text made from its total count and validity months, with a label
 * chosen by type: "intro", "times" or "mons". Two pieces of state drive the highlight: num, the
 * index chosen at construction, and isClicks, one flag per row. A click clears every flag, sets
 * its own, moves num to it, redraws, and then reports the row's text, product id and position.
 * Click handlers are attached only if a listener was set before the rows are bound.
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

/**
 * List of card packages. A row is drawn selected if it is the index num (the initial one, then the
 * clicked one) or the one marked in isClicks.
 */
public class SelectTimeItemApt extends RecyclerView.Adapter<SelectTimeItemApt.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Optional. It must be set before rows bind, because onBindViewHolder only attaches a click
     * handler when it is non-null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private List<GetLivePlanList.ProdList> mDatas;
    private Context context;
    /**
     * This is the row highlighted before any click. A value outside 0 to size-1 matches no row, so
     * nothing is highlighted until the first click.
     */
    private int num;
    /**
     * Holds one flag per product, filled with false in the constructor. At most one flag is true,
     * and only after a click.
     */
    private List<Boolean> isClicks;
    /**
     * Scratch text that is rewritten on each bind. It holds the text of whichever row was bound
     * most recently.
     */
    private String time;
    private String type;


    public SelectTimeItemApt(List<GetLivePlanList.ProdList> date, Context context, int num, String type) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = date;
        this.context = context;
        this.num = num;
        this.type = type;
        isClicks = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            isClicks.add(false);
        }

    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The id is simply the adapter position.
     */
    @Override
    public long getItemId(int i) {
        return i;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The two text views are looked up here rather than in the ViewHolder constructor, so
        // holders built any other way would have null fields.
        View view = mInflater.inflate(R.layout.i_selectime, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_kaci = view.findViewById(R.id.tv_kaci);
        viewHolder.tv_yuan = view.findViewById(R.id.tv_yuan);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // num is the initially selected row until a click moves it; all other rows follow
        // isClicks.
        if (i == num) {
            viewHolder.tv_yuan.setBackground(context.getResources().getDrawable(R.mipmap.ic_selected));
            viewHolder.tv_kaci.setTextColor(context.getResources().getColor(R.color.main_green));
        }
        else if (isClicks.get(i)) {
            viewHolder.tv_yuan.setBackground(context.getResources().getDrawable(R.mipmap.ic_selected));
            viewHolder.tv_kaci.setTextColor(context.getResources().getColor(R.color.main_green));
        }else {
            viewHolder.tv_yuan.setBackground(context.getResources().getDrawable(R.mipmap.ic_unselected));
            viewHolder.tv_kaci.setTextColor(context.getResources().getColor(R.color.tv_black_01));
        }
        // For example, total_num 10, valid_month 3 and type "intro" give "10次限时卡（有效期3个月）". Only
        // the label changes between the three types.
        if ("intro".equals(type))
        {

            time = mDatas.get(i).getTotal_num() + "次限时卡（有效期" + mDatas.get(i).getValid_month() + "个月）";

        }
        if ("times".equals(type))
        {
            time = mDatas.get(i).getTotal_num() + "次次卡（有效期" + mDatas.get(i).getValid_month() + "个月）";

        }
        if ("mons".equals(type))
        {
            time = mDatas.get(i).getTotal_num() + "次月卡（有效期" + mDatas.get(i).getValid_month() + "个月）";

        }

        viewHolder.tv_kaci.setText(time);
        // The row's tag is set to its name TextView.
        viewHolder.itemView.setTag(viewHolder.tv_kaci);
        // 本项的文字，time 字段会在绑定其他项时被覆盖
        final String itemText = time;
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first keeps exactly one row marked after this click.
                    for (int i1 = 0; i1 < isClicks.size(); i1++) {
                        isClicks.set(i1,false);
                    }
                    isClicks.set(i,true);
                    num = i;
                    // The rows are redrawn before the callback, so the new highlight is in place
                    // when the listener runs.
                    notifyDataSetChanged();
                    // The text is the value captured at bind time, because the shared time field
                    // may by now hold another row's text.
                    mOnItemClickListener.onItemClick(itemText,mDatas.get(i).getProd_id(),i);
                }
            });
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_kaci;
        private TextView tv_yuan;


        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String time,String problem_id,int pos);
    }
}

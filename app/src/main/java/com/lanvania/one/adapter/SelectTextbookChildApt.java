/*
 * Lists the material levels shown under one parent row of the parent adapter. The selection is not
 * kept here but on the hosting SelectTextbookOneAct (selectParentNum, selectChildNum), which every
 * child adapter reads and writes. A mark shows only on the row whose index equals selectChildNum,
 * inside the adapter whose currentParentNum equals selectParentNum. A click writes both fields to
 * the activity and then hands the child index to the listener, which is responsible for redrawing.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvania.framework.Presenter.MateriaLevelBean;
import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.view.activity.SelectTextbookOneAct;

import java.util.List;

public class SelectTextbookChildApt extends RecyclerView.Adapter<SelectTextbookChildApt.ViewHolder> {
    private Context mContext;
    private List<MateriaLevelBean.MateriaLevelListInfo> mList;
    /**
     * num only holds the value given to update; the mark is decided from the activity's fields.
     * currentParentNum is the index of the parent row this adapter serves.
     */
    private int num = -1,currentParentNum = 0;
    private OnCallBackListener onCallBackListener;
    SelectTextbookOneAct activity;

    public SelectTextbookChildApt(Context context, List<MateriaLevelBean.MateriaLevelListInfo> list, int currentParentNum, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.currentParentNum = currentParentNum;
        this.onCallBackListener = onCallBackListener;
        // The Context must be a SelectTextbookOneAct; any other Context makes this cast throw
        // ClassCastException during construction.
        activity = (SelectTextbookOneAct) mContext;
    }

    public void update(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_select_textbook_child, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MateriaLevelBean.MateriaLevelListInfo bean = mList.get(position);
        holder.tv_textbookName.setText(bean.getMaterial_level_name());
        // The level description is wrapped in 【】 brackets.
        holder.tv_applicable.setText("【"+bean.getMaterial_level_desc()+"】");

        // E.g. with selectParentNum 2 and selectChildNum 1, row 1 of the adapter built with
        // currentParentNum 2 is marked, and every row in all other child adapters hides its mark.
        if (currentParentNum == activity.selectParentNum) {
            if (position == activity.selectChildNum) {
                holder.img_selected.setVisibility(View.VISIBLE);
            } else {
                holder.img_selected.setVisibility(View.GONE);
            }
        } else {
            holder.img_selected.setVisibility(View.GONE);
        }

        // The last row hides its divider line; in a one-row list that row gets no divider.
        if (position == mList.size() - 1) {
            holder.img_line.setVisibility(View.GONE);
        } else {
            holder.img_line.setVisibility(View.VISIBLE);
        }

        holder.ll_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are written before the callback, so the listener can read the new
                // selection from the activity.
                activity.selectChildNum = position;
                activity.selectParentNum = currentParentNum;
                onCallBackListener.callBack(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_child;
        TextView tv_textbookName, tv_applicable ;
        ImageView img_line, img_selected;
        public ViewHolder(View view) {
            super(view);
            ll_child = view.findViewById(R.id.ll_child);
            tv_textbookName = view.findViewById(R.id.tv_textbookName);
            tv_applicable = view.findViewById(R.id.tv_applicable);
            img_selected = view.findViewById(R.id.img_selected);
            img_line = view.findViewById(R.id.img_line);
        }
    }

}

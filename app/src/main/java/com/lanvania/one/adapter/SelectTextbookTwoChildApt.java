/*
 * Shows the child rows of one parent in a nested textbook list, each row giving a level name and
 * its description in brackets. The selection lives on the host SelectTextbookTwoAct as
 * selectParentNum and selectChildNum, and every child adapter reads it. A row shows its check mark
 * only when both this adapter's parent index and the row index match. A click writes both indices
 * to the activity and then passes the row position to the listener, which the parent adapter turns
 * into a full redraw.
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
import com.lanvania.one.view.activity.SelectTextbookTwoAct;

import java.util.List;

public class SelectTextbookTwoChildApt extends RecyclerView.Adapter<SelectTextbookTwoChildApt.ViewHolder> {

    private Context mContext;
    private List<MateriaLevelBean.MateriaLevelListInfo> mList;
    /**
     * Index of the parent row that owns this child list. It is compared with
     * activity.selectParentNum, so only one parent's list can show a check mark at a time.
     */
    private int currentParentNum = 0;//当前父项
    private int num = -1;

    private OnCallBackListener onCallBackListener;
    /**
     * Comes from casting the constructor's Context, so the constructor throws ClassCastException
     * unless it is given a SelectTextbookTwoAct.
     */
    SelectTextbookTwoAct activity;

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_child;
        TextView tv_textbookName;
        TextView tv_applicable;
        ImageView img_selected;
        ImageView img_line;

        public ViewHolder(View view) {
            super(view);
            ll_child = view.findViewById(R.id.ll_child);
            tv_textbookName = view.findViewById(R.id.tv_textbookName);
            tv_applicable = view.findViewById(R.id.tv_applicable);
            img_selected = view.findViewById(R.id.img_selected);
            img_line = view.findViewById(R.id.img_line);
        }
    }

    public SelectTextbookTwoChildApt(Context context, List<MateriaLevelBean.MateriaLevelListInfo> list, int currentParentNum, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.currentParentNum = currentParentNum;
        this.onCallBackListener = onCallBackListener;
        activity = (SelectTextbookTwoAct) mContext;
    }

    /**
     * Redraws every row so the check marks follow the activity's current selection indices.
     */
    public void update(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    @Override
    public SelectTextbookTwoChildApt.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_select_textbook_child, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MateriaLevelBean.MateriaLevelListInfo bean = mList.get(position);

        holder.tv_textbookName.setText(bean.getMaterial_level_name());
        holder.tv_applicable.setText("【" + bean.getMaterial_level_desc() + "】");

        // For example, with selectParentNum 2 and selectChildNum 1, the adapter for parent 2 marks
        // its row 1. The adapter for parent 0 hides the mark on every row, its row 1 included.
        if (currentParentNum == activity.selectParentNum) {
            if (position == activity.selectChildNum) {
                holder.img_selected.setVisibility(View.VISIBLE);
            } else {
                holder.img_selected.setVisibility(View.GONE);
            }
        } else {
            holder.img_selected.setVisibility(View.GONE);
        }

        // The divider is hidden under the last row only. With three rows, position 2 has no line.
        if (position == mList.size() - 1) {
            holder.img_line.setVisibility(View.GONE);
        } else {
            holder.img_line.setVisibility(View.VISIBLE);
        }

        holder.ll_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both indices are stored before the callback, so any redraw the callback triggers
                // reads the new selection.
                activity.selectChildNum = position;
                activity.selectParentNum = currentParentNum;
                // The position is boxed as an Integer Object, and the parent adapter casts it back
                // to int.
                onCallBackListener.callBack(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}

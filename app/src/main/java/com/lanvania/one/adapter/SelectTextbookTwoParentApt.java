/*
 * Builds an expandable list of textbook parent levels, where each parent row hosts a nested
 * RecyclerView backed by a SelectTextbookTwoChildApt. The child lists come from mListChild,
 * indexed in parallel with mList. Expand and collapse state is kept per parent in mListDisplay,
 * and the first parent starts expanded. A header click toggles that parent's flag and reports
 * CallBackBean(position, -1, 0) without redrawing. A child click reports CallBackBean(parent,
 * child, 1) and redraws every parent, so the check marks in other parents clear.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lanvania.one.model.CallBackBean;
import com.lanvania.one.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectTextbookTwoParentApt extends RecyclerView.Adapter<SelectTextbookTwoParentApt.ViewHolder> {

    private Context mContext;
    private String time;
    private List<MateriaLevelBean.MateriaLevelListInfo> mList;
    /**
     * Must hold at least one entry for each parent in mList, because binding calls get(position)
     * on it for every parent row.
     */
    List<List<MateriaLevelBean.MateriaLevelListInfo>> mListChild = new ArrayList<>();
    /**
     * Holds one flag per parent, sized from mList at construction. Binding reads it by position,
     * so the list must not grow afterwards.
     */
    private List<Boolean> mListDisplay = new ArrayList<>();
    private int num = 0;

    private OnCallBackListener onCallBackListener;

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_parent;
        TextView tv_name;
        TextView tv_time;
        ImageView img_display;
        ImageView img_line;
        RecyclerView rv;

        public ViewHolder(View view) {
            super(view);
            ll_parent = view.findViewById(R.id.ll_parent);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            img_display = view.findViewById(R.id.img_display);
            img_line = view.findViewById(R.id.img_line);
            rv = view.findViewById(R.id.rv);
        }
    }

    public SelectTextbookTwoParentApt(Context context, String time, List<MateriaLevelBean.MateriaLevelListInfo> list, List<List<MateriaLevelBean.MateriaLevelListInfo>> listChild, OnCallBackListener onCallBackListener) {
        // The time string must contain a space; otherwise split(" ")[1] throws
        // ArrayIndexOutOfBoundsException. The part before the space is parsed by
        // TimeUtil.getWeekNumber with the pattern yyyy-MM-dd.
        mContext = context;
        // 日期 （星期） 时间
        this.time =
                time.split(" ")[0] + " （" + TimeUtil.getWeekNumber(time.split(" ")[0], "yyyy-MM-dd") + "） " + time.split(" ")[1];
        mList = list;
        mListChild = listChild;
        this.onCallBackListener = onCallBackListener;
        for (MateriaLevelBean.MateriaLevelListInfo info : mList) {
            mListDisplay.add(false);
        }
        // The first parent starts expanded.
        if (mListDisplay.size() > 0) {
            mListDisplay.set(0, true);//默认首个展开
        }
    }

    public void update(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    /**
     * Replaces the child lists and rebinds every parent. Each bind builds a fresh child adapter
     * over the new lists.
     */
    public void update(List<List<MateriaLevelBean.MateriaLevelListInfo>> listChild) {
        this.mListChild = listChild;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MateriaLevelBean.MateriaLevelListInfo bean = mList.get(position);

        holder.tv_name.setText(bean.getMaterial_level_name());

        // A collapsed parent uses GONE for both the divider and the child list, so the row shrinks
        // to its header. An expanded parent shows both with an up arrow.
        if (mListDisplay.get(position)) {//展开
            holder.img_display.setImageResource(R.mipmap.ic_top_gray);
            holder.img_line.setVisibility(View.VISIBLE);
            holder.rv.setVisibility(View.VISIBLE);
        } else {//闭合
            holder.img_display.setImageResource(R.mipmap.ic_bottom_gray);
            holder.img_line.setVisibility(View.GONE);
            holder.rv.setVisibility(View.GONE);
        }

        // A new layout manager and child adapter are created on every bind. Each redraw therefore
        // rebuilds the child rows from the current mListChild and the activity's selection
        // indices.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.rv.setLayoutManager(linearLayoutManager);
        // The parent position is passed as the child's currentParentNum, and the child compares it
        // with the activity's selectParentNum.
        SelectTextbookTwoChildApt adapter = new SelectTextbookTwoChildApt(mContext, mListChild.get(position), position, new OnCallBackListener() {
            @Override
            public void callBack(Object obj) {
                // The child sends its row index as a boxed Integer. For example, tapping the third
                // child of the second parent reports CallBackBean(1, 2, 1).
                int pos = (int) obj;
                num = pos;
                //二级列表的点击回到一级列表的点击中
                onCallBackListener.callBack(new CallBackBean(position, pos, 1));
                // Redrawing all parents makes the previously selected parent rebind its child
                // list, so that list loses its check mark.
                notifyDataSetChanged();
            }
        });
        holder.rv.setAdapter(adapter);

        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no notify call here, so the arrow and the child list change only on the
                // next redraw, for example when the listener calls update. A child index of -1
                // together with type 0 marks a header click.
                mListDisplay.set(position, !mListDisplay.get(position));
                onCallBackListener.callBack(new CallBackBean(position, -1, 0));
            }
        });

    }

    @Override
    public SelectTextbookTwoParentApt.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_select_textbook_two_parent, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}

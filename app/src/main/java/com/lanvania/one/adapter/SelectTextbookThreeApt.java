/*
 * Shows a list of materials where one row can carry a selection mark, and each row shows a
 * reminder line. Each bind reads num to choose the selected or unselected icon. For items whose
 * status is not "0", it also checks the ids of the shared selectedCourseBean to decide which
 * reminder to show. A row tap changes num inside the adapter and redraws every row, and only a tap
 * on the details area reaches the listener. Callers therefore learn the chosen position by reading
 * the public num field, or set it through update.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.framework.Presenter.SelectedCourseBean;
import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;

import java.util.List;

/**
 * Single-choice list of materials. A num of -1 means nothing is chosen.
 */
public class SelectTextbookThreeApt extends RecyclerView.Adapter<SelectTextbookThreeApt.ViewHolder> {
    private List<MateriaLevelList.MateriaLevelListInfo> mList;
    private Context mContext;
    /**
     * Public so callers can read the chosen index after taps; it is an index into mList and
     * nothing here resets it if the list changes.
     */
    public int num = -1;
    private OnCallBackListener onCallBackListener;
    /**
     * getIds() is called again on every bind, so the reminder reflects whatever ids the bean holds
     * at redraw time.
     */
    SelectedCourseBean selectedCourseBean;

    public SelectTextbookThreeApt(Context context, List<MateriaLevelList.MateriaLevelListInfo> list, SelectedCourseBean selectedCourseBean, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.onCallBackListener = onCallBackListener;
        this.selectedCourseBean = selectedCourseBean;
    }

    /**
     * Lets the caller set or clear the choice; -1 clears it.
     */
    public void update(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_select_textbook_three, parent, false);
        SelectTextbookThreeApt.ViewHolder holder = new SelectTextbookThreeApt.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MateriaLevelList.MateriaLevelListInfo bean = mList.get(position);
        // Both branches set an icon so a recycled view never keeps a stale mark; for example, with
        // num 2 only row 2 gets ic_selected and every other row is reset to ic_unselected.
        if (num == position) {
            holder.img_selected.setImageResource(R.mipmap.ic_selected);
        } else {
            holder.img_selected.setImageResource(R.mipmap.ic_unselected);
        }
        holder.tv_chineseName.setText(bean.getMaterial_name_ch());
        holder.tv_englishName.setText(bean.getMaterial_name_en());

        // Status "0" and an id already in getIds() both show the same already-chosen reminder. Any
        // other item shows the suggested number of lessons. selectedCourseBean is read only when
        // status is not "0".
        if ("0".equals(bean.getStatus())) {
            holder.img_remind.setImageResource(R.mipmap.ic_remind_red);
            holder.tv_remind.setText("选过该教材");
            holder.tv_remind.setTextColor(Color.parseColor("#FF7F71"));
        } else if (selectedCourseBean.getIds().contains(bean.getMaterial_id())) {
            holder.img_remind.setImageResource(R.mipmap.ic_remind_red);
            holder.tv_remind.setText("选过该教材");
            holder.tv_remind.setTextColor(Color.parseColor("#FF7F71"));
        } else {
            holder.img_remind.setImageResource(R.mipmap.ic_remind_yellow);
            holder.tv_remind.setText("建议消耗" + bean.getAdvise_num() + "课时");
            holder.tv_remind.setTextColor(Color.parseColor("#FFDF89"));
        }

        // Tapping the row only moves the mark and redraws; it does not call back.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured here stays correct because the full redraw rebinds each
                // visible row and installs a new listener with its current position.
                num = position;
                notifyDataSetChanged();
            }
        });

        holder.ll_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the details area reports the position to the listener.
                onCallBackListener.callBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows mList alone, so mList must be non-null for as long as the adapter is
        // attached.
        return mList.size();
    }

    /**
     * Finds each child view once per inflated row, so later binds reuse the references instead of
     * searching the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_remind, ll_details;
        TextView tv_chineseName, tv_englishName, tv_remind;
        ImageView img_selected, img_remind;

        public ViewHolder(View view) {
            super(view);
            ll_remind = view.findViewById(R.id.ll_remind);
            ll_details = view.findViewById(R.id.ll_details);
            tv_chineseName = view.findViewById(R.id.tv_chineseName);
            tv_englishName = view.findViewById(R.id.tv_englishName);
            tv_remind = view.findViewById(R.id.tv_remind);
            img_selected = view.findViewById(R.id.img_selected);
            img_remind = view.findViewById(R.id.img_remind);
        }
    }
}

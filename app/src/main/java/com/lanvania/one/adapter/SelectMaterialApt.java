/*
 * Lists JiLuInfo time entries; each row shows a header with the date, its weekday in full-width
 * parentheses and the getJidian text, plus a collapsible nested RecyclerView. The expanded state
 * of each row is kept in isClicks, which the constructor fills with the first row expanded and the
 * rest collapsed. Tapping a row flips its flag and switches the views directly, but only if a
 * listener was set before the row was bound. When mData is non-null, each bind gives the nested
 * list a new vertical layout manager.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvania.framework.Presenter.JiLuInfo;
import com.lanvania.one.R;
import com.lanvania.one.model.MaterialAllList;
import com.lanvania.one.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectMaterialApt extends RecyclerView.Adapter<SelectMaterialApt.ViewHolder> {

    /**
     * The view fields are filled in onCreateViewHolder, not in this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_shang, rl_xia;
        private RecyclerView rlv_jiaocai;
        private TextView tv_time;

        public ViewHolder(View view) {
            super(view);

        }
    }

    private LayoutInflater mInflater;
    private List<JiLuInfo> mDatas;
    private List<MaterialAllList> mData;
    private Context context;

    public SelectMaterialApt(List<JiLuInfo> date, List<MaterialAllList> mData, Context context) {
        mInflater = LayoutInflater.from(context);
        mDatas = date;
        this.mData = mData;
        this.context = context;
        // One flag per entry in date at construction time. Entries added to that list later have
        // no flag, and binding them makes isClicks.get throw.
        isClicks = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            if (i == 0) {
                isClicks.add(true);
            } else {
                isClicks.add(false);
            }
        }
    }

    /**
     * Assigned in the constructor even though it is declared below it.
     */
    private List<Boolean> isClicks;

    public interface OnItemClickListener {
        void onItemClick(int groupPosition, int childPosition, String courseId, List<Boolean> isClicks, String date, String time, String level);
    }

    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Must be called before rows are bound, because onBindViewHolder checks for the listener at
     * bind time and adds no click handler when it is null.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position, so ids are not stable across inserts or removals.
        return i;
    }

    /**
     * Returns the same list reference that was passed in, so edits made through it affect this
     * adapter.
     */
    public List<JiLuInfo> getTimeData() {
        return mDatas;
    }

    public List<MaterialAllList> getJcData() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = mInflater.inflate(R.layout.i_jiaocai, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rl_shang = view.findViewById(R.id.rl_shang);
        viewHolder.rl_xia = view.findViewById(R.id.rl_xia);
        viewHolder.rlv_jiaocai = view.findViewById(R.id.rlv_jiaocai);
        viewHolder.tv_time = view.findViewById(R.id.tv_time);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // E.g. getNyr "N", day of week "W" and getJidian "J" give "N（W）J".
        String time = mDatas.get(position).getNyr()+"（" + DateUtils.getDayOfWeek(mDatas.get(position).getNyr()) + "）" + mDatas.get(position).getJidian();
        viewHolder.tv_time.setText(time);
        // The tag holds the tv_time view itself, so callers of itemView.getTag receive that
        // TextView.
        viewHolder.itemView.setTag(viewHolder.tv_time);
        // All three views are set in both branches because holders are recycled. rl_shang shows
        // when the row is expanded and rl_xia when it is collapsed.
        if (isClicks.get(position) == true) {
            viewHolder.rlv_jiaocai.setVisibility(View.VISIBLE);
            viewHolder.rl_shang.setVisibility(View.VISIBLE);
            viewHolder.rl_xia.setVisibility(View.GONE);
        } else {
            viewHolder.rlv_jiaocai.setVisibility(View.GONE);
            viewHolder.rl_shang.setVisibility(View.GONE);
            viewHolder.rl_xia.setVisibility(View.VISIBLE);
        }
        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is flipped and the views are updated in place without
                    // notifyDataSetChanged, so only this row changes. The position used is the one
                    // captured at bind time.
                    if (isClicks.get(position) == true) {
                        viewHolder.rlv_jiaocai.setVisibility(View.GONE);
                        viewHolder.rl_shang.setVisibility(View.GONE);
                        viewHolder.rl_xia.setVisibility(View.VISIBLE);
                        isClicks.set(position, false);
                    } else {
                        viewHolder.rlv_jiaocai.setVisibility(View.VISIBLE);
                        viewHolder.rl_shang.setVisibility(View.VISIBLE);
                        viewHolder.rl_xia.setVisibility(View.GONE);
                        isClicks.set(position, true);
                    }
                }
            });
        }
        if (mData != null) {
            // A new layout manager is created on every bind; the nested list needs one before it
            // can lay out any adapter.
            LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
            layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.rlv_jiaocai.setLayoutManager(layoutmanager);
            if (mOnItemClickListener != null) {

            }
        }
    }


}

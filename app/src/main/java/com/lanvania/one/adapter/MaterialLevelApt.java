/*
 * Shows material levels in a ListView-style adapter built on BaseApt and keeps a single selection
 * beside them. modelLists holds the levels and isClicks holds one flag per level at the same
 * index; addData, removeItem and getView all rely on the two lists staying the same length.
 * Tapping a row clears every flag, sets the tapped one, redraws all rows so only that row shows
 * tv_status, and then reports the level to the listener set through setOnItemClickLitener.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.one.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialLevelApt extends BaseApt {

    private Context context;
    private List<MateriaLevelList.MateriaLevelListInfo> modelLists ;
    private List<Boolean> isClicks ;
    /**
     * It is called on every row tap with no null check, so it must be set before any row can be
     * tapped.
     */
    private setOnItemClickListener mOnItemClickListener = null;
    public MaterialLevelApt(Context context) {

        super(context);
        this.context = context;
        this.modelLists = new ArrayList<>();
    }

    //    添加各子项的监听器
    public  void setOnItemClickLitener(setOnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void removeItem(int index) {
        super.removeItem(index);
        this.modelLists.remove(index);
        // keep the selection flags aligned with the items
        if (isClicks != null && index >= 0 && index < isClicks.size()) {
            // The null and range checks let a removal run before addData has created the flags.
            isClicks.remove(index);
        }
        this.notifyDataSetChanged();
    }

    public void addData(MateriaLevelList modelList){

        this.modelLists.addAll(modelList.getList());
        // The flags are rebuilt for the whole list, not only the new items, so appending also
        // drops any earlier selection; for example, 3 existing levels plus 2 new ones give 5
        // flags, all false.
        isClicks = new ArrayList<>();
        for (int i = 0; i < modelLists.size(); i++) {
            isClicks.add(false);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Only the levels are cleared here; isClicks keeps its old contents until the next addData
        // rebuilds it.
        super.clearData();
        this.modelLists.clear();
        this.notifyDataSetChanged();
    }

    public List<MateriaLevelList.MateriaLevelListInfo> getData(){
        return this.modelLists;
    }

    @Override
    public int getCount() {
        return this.modelLists.size();
    }

    @Override
    public Object getItem(int position) {
        return this.modelLists.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A recycled row reuses the Holder stored in its tag, so findViewById runs only when a row
        // is first inflated.
        if(convertView == null) {
            holder = new Holder();
            convertView = this.layoutInflater.inflate(R.layout.i_materiallevel,null);
            holder.initView(convertView);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        holder.tv_jiaocai.setText(modelLists.get(position).getMaterial_level_name());
        // The description line is hidden when the value is null or the empty string, and GONE
        // means it takes no space in the row.
        holder.tv_level.setVisibility("".equals(modelLists.get(position).getMaterial_level_desc())
                || modelLists.get(position).getMaterial_level_desc() == null ? View.GONE : View.VISIBLE);
        holder.tv_level.setText(modelLists.get(position).getMaterial_level_desc());


            // The status view follows the stored flag rather than the row's past state, because a
            // recycled row may have shown the selection for another position.
            if (isClicks.get(position)) {
                holder.tv_status.setVisibility(View.VISIBLE);

            } else {
                holder.tv_status.setVisibility(View.GONE);
            }

        holder.rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every flag is cleared first so at most one level is selected; this holder's
                // status view is hidden and then shown again right away, before
                // notifyDataSetChanged redraws the other rows from the flags.
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, false);
                    holder.tv_status.setVisibility(View.GONE);
                }
                isClicks.set(position, true);
                holder.tv_status.setVisibility(View.VISIBLE);
                notifyDataSetChanged();

                // position was captured when the row was bound, so the values reported come from
                // the level at that index when the tap happens.
                mOnItemClickListener.onItemClick(modelLists.get(position).getMaterial_level_id(),modelLists.get(position).getIs_level(),position,modelLists.get(position).getMaterial_level_name());
            }
        });
        return convertView;
    }

    class Holder{
        private TextView tv_jiaocai;
        private TextView tv_level;
        private TextView tv_status;
        private RelativeLayout rl_bg;
        void initView(View view){

            tv_jiaocai = view.findViewById(R.id.tv_jiaocai);
            tv_level = view.findViewById(R.id.tv_level);
            tv_status = view.findViewById(R.id.tv_status);
            rl_bg = view.findViewById(R.id.rl_bg);
        }

    }

    public interface setOnItemClickListener
    {
        void onItemClick(String materialLevelId, String isLevel,int position,String materialLevelName);
    }
}

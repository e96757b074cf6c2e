/*
 * ListView adapter that shows MateriaLevelListInfo records as lesson cards with names, teacher
 * nickname, date line and avatar. Callers add pages through addData, which also records the type
 * that getView uses to choose the card colour scheme. Rows are reused through a Holder kept in the
 * view tag. The teacher area opens TeachersDetailsAct, and ll_yiyuyue opens ClassDetailsAct for
 * the row's appoint id.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.one.R;
import com.lanvania.one.util.DateUtils;
import com.lanvania.one.view.activity.ClassDetailsAct;
import com.lanvania.one.view.activity.TeachersDetailsAct;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class NexTextClasssListApt extends BaseApt {

    /**
     * Only addData adds to this list, and removeItem and clearData shrink it. getCount reflects
     * its size directly.
     */
    private List<MateriaLevelList.MateriaLevelListInfo> mDatas = new ArrayList<MateriaLevelList.MateriaLevelListInfo>();
    /**
     * Read by getView on every bind, so the type from the latest addData call recolours all rows,
     * earlier pages included, the next time they are drawn.
     */
    private String type;
    private Context context;


    public NexTextClasssListApt(Context context){
        super(context);
        this.context=context;
    }

    /**
     * 删除条目
     */
    public void removeItem(int position) {
        // The base class is updated first and then the local list. An out-of-range position makes
        // List.remove throw IndexOutOfBoundsException.
        super.removeItem(position);
        // 删除数据源
        mDatas.remove(position);
        // 更新listview
        notifyDataSetChanged(); // 刷新被删除数据，以及其后面的数据
    }

    /**
     * 清空数据
     */
    public void clearData() {
        super.clearData();
        mDatas.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so removing a row shifts the ids of every row after it.
        return position;
    }


    /**
     * Appends to the existing rows; call clearData before loading a fresh set. A null list from
     * getList makes addAll throw.
     */
    public void addData(MateriaLevelList modelList, String type) {
        this.type = type;
        mDatas.addAll(modelList.getList());
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder viewHolder;
        if (convertView == null) {
            // 装载控件元素
            viewHolder = new Holder();
            // Uses the i_allclass layout, which must contain ll_yyy_btn and ll_yiyuyue because the
            // Holder looks both up.
            convertView = layoutInflater.inflate(R.layout.i_allclass, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            // 由于列表项会被重复使用，所以对于一个已经存在的列表项， 我们需要更新其中的数据而非是重新设置所有数据。
            viewHolder = (Holder) convertView.getTag();
        }

        // Every property is set in both branches so recycled rows take the current scheme. For
        // example, "1" gives a qianlaan background with baise text and juxing, while null or "2"
        // gives baise, heise and botton_yuan.
        if ("1".equals(type)) {
            viewHolder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.qianlaan));
            viewHolder.ll_yyy_btn.setBackground(context.getResources().getDrawable(R.mipmap.juxing));
            viewHolder.yg_yyy_className.setTextColor(context.getResources().getColor(R.color.baise));
            viewHolder.yg_yyy_jianjie.setTextColor(context.getResources().getColor(R.color.baise));

        } else {
            viewHolder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.baise));
            viewHolder.yg_yyy_className.setTextColor(context.getResources().getColor(R.color.heise));
            viewHolder.yg_yyy_jianjie.setTextColor(context.getResources().getColor(R.color.heise));
            viewHolder.ll_yyy_btn.setBackground(context.getResources().getDrawable(R.drawable.botton_yuan));
        }


        viewHolder.yg_yyy_className.setText(mDatas.get(position).getMaterial_name_ch());
        viewHolder.yg_yyy_jianjie.setText(mDatas.get(position).getMaterial_name_en());
        viewHolder.yg_wyd_nickName.setText(mDatas.get(position).getNick_name());
        // Produces exp_date, then its weekday from DateUtils in full-width parentheses, then
        // value_label.
        viewHolder.yg_wyd_classtime.setText(mDatas.get(position).getExp_date()+" （"+ DateUtils.getDayOfWeek(mDatas.get(position).getExp_date())+"） "+mDatas.get(position).getValue_label());
        GlideApp.with(context).load(mDatas.get(position).getPic()).dontTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.mipmap.tou_zhan).into(viewHolder.yg_wyd_image);

        // Reset on each bind so the tap uses this row's current position.
        viewHolder.ll_tea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TeachersDetailsAct directly, with no DataUtil.getIs_buy check such as the
                // one NexTextClasssApt makes.
                TeachersDetailsAct.startAction(context, mDatas.get(position).getTeacher_id(),mDatas.get(position).getPic());
            }
        });


        // Only this area opens class details; the rest of the row has no click listener set here.
        viewHolder.ll_yiyuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassDetailsAct.startAction(context, mDatas.get(position).getAppoint_id());

            }
        });


        return convertView;
    }

    class Holder  {
        private LinearLayout ll_bg,ll_tea,ll_yyy_btn,ll_yiyuyue;
        private RoundedImageView yg_wyd_image;
        private TextView yg_yyy_className,yg_yyy_jianjie,yg_wyd_nickName,yg_wyd_classtime;

        void initView(View view){

            ll_bg=view.findViewById(R.id.ll_bg);
            ll_tea=view.findViewById(R.id.ll_tea);
            yg_wyd_image=view.findViewById(R.id.yg_wyd_image);
            yg_yyy_className=view.findViewById(R.id.yg_yyy_className);
            yg_yyy_jianjie=view.findViewById(R.id.yg_yyy_jianjie);
            yg_wyd_nickName=view.findViewById(R.id.yg_wyd_nickName);
            yg_wyd_classtime=view.findViewById(R.id.yg_wyd_classtime);
            ll_yyy_btn=view.findViewById(R.id.ll_yyy_btn);
            ll_yiyuyue=view.findViewById(R.id.ll_yiyuyue);
        }
    }
}

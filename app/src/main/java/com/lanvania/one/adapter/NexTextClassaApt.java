/*
 * Feeds a ListView with booked-lesson rows built from MateriaLevelListInfo records. Callers append
 * pages with addData, and getView inflates or reuses a row, then fills in a status label, the
 * lesson names, the teacher nickname, a date line and an avatar. Row views are cached in a Holder
 * kept in the view tag, so findViewById runs once per inflated row. Tapping the teacher area opens
 * TeacherDetailsAct, and tapping the row itself opens ClassDetailsAct for that row's appoint id.
 * removeItem and clearData change mDatas and then call notifyDataSetChanged, so the count and the
 * drawn rows stay in step.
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
import com.lanvania.one.view.activity.TeacherDetailsAct;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class NexTextClassaApt extends BaseApt {

    /**
     * Backing list read by getCount, getItem and getView. It starts empty and only addData adds to
     * it, so getCount returns 0 until the first page arrives.
     */
    private List<MateriaLevelList.MateriaLevelListInfo> mDatas = new ArrayList<MateriaLevelList.MateriaLevelListInfo>();
    private String type;
    /**
     * Used for colour lookups, Glide and the class-details launch, while the teacher launch uses
     * the base class's mContext.
     */
    private Context context;


    public NexTextClassaApt(Context context){
        super(context);
        this.context=context;
    }

    /**
     * 删除条目
     */
    public void removeItem(int position) {
        // The base class is updated first and then the local list. position must lie in 0..size-1,
        // or List.remove throws IndexOutOfBoundsException.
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
        // After this, getCount returns 0, so the refresh draws no rows.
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
        // Ids are just positions, so after removeItem each later row's id drops by one.
        return position;
    }


    /**
     * Appends rather than replaces, so successive pages build up; call clearData first to start
     * over. Each call overwrites type with the latest value, and a null list from getList makes
     * addAll throw NullPointerException.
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
            // With a null root, the layout root's own layout_ attributes are dropped and the list
            // supplies default layout params.
            convertView = layoutInflater.inflate(R.layout.i_lishiallclass, null);
            viewHolder.initView(convertView);
            // Storing the Holder in the tag lets the else branch skip the lookups when a row is
            // recycled.
            convertView.setTag(viewHolder);
        } else {
            // 由于列表项会被重复使用，所以对于一个已经存在的列表项， 我们需要更新其中的数据而非是重新设置所有数据。
            viewHolder = (Holder) convertView.getTag();
        }

        // The literal comes first, so a null status takes no branch instead of throwing. Only
        // these eight codes show a status; any other value empties yyy_tv.
        if("1".equals(mDatas.get(position).getStatus())){
            viewHolder.yyy_tv.setText("已约课");
            viewHolder.yyy_tv.setTextColor(context.getResources().getColor(R.color.yi));
        }else if("0".equals(mDatas.get(position).getStatus())){
            viewHolder.yyy_tv.setText("已取消");
            viewHolder.yyy_tv.setTextColor(context.getResources().getColor(R.color.lingersan));
        }else if("2".equals(mDatas.get(position).getStatus())){
            viewHolder.yyy_tv.setText("教师已取消");
            viewHolder.yyy_tv.setTextColor(context.getResources().getColor(R.color.lingersan));
        }else if("3".equals(mDatas.get(position).getStatus())){
            viewHolder.yyy_tv.setText("系统已取消");
            viewHolder.yyy_tv.setTextColor(context.getResources().getColor(R.color.lingersan));
        }else if("4".equals(mDatas.get(position).getStatus())){
            viewHolder.yyy_tv.setText("已过期");
            viewHolder.yyy_tv.setTextColor(context.getResources().getColor(R.color.si));
        }else if("5".equals(mDatas.get(position).getStatus())){
            viewHolder.yyy_tv.setText("外教缺席");
            viewHolder.yyy_tv.setTextColor(context.getResources().getColor(R.color.lingersan));
        }else if("9".equals(mDatas.get(position).getStatus())){
            viewHolder.yyy_tv.setText("已完成");
            viewHolder.yyy_tv.setTextColor(context.getResources().getColor(R.color.jiu));
        }else if("6".equals(mDatas.get(position).getStatus())){
            viewHolder.yyy_tv.setText("学生缺席");
            viewHolder.yyy_tv.setTextColor(context.getResources().getColor(R.color.lingersan));
        }else {
            viewHolder.yyy_tv.setText("");
        }


        viewHolder.yg_yyy_className.setText(mDatas.get(position).getMaterial_name_ch());
        viewHolder.yg_yyy_jianjie.setText(mDatas.get(position).getMaterial_name_en());
        viewHolder.yg_wyd_nickName.setText(mDatas.get(position).getNick_name());
        // Formats as D （W） L, where D is exp_date, W is DateUtils.getDayOfWeek(D) and L is
        // value_label. The parentheses are full-width characters with a space on each side.
        viewHolder.yg_wyd_classtime.setText(mDatas.get(position).getExp_date()+" （"+ DateUtils.getDayOfWeek(mDatas.get(position).getExp_date())+"） "+mDatas.get(position).getValue_label());
        // Loads pic unchanged and without animation, keeps both source and result in the disk
        // cache, centre-crops it to the view, and shows tou_zhan until the image arrives. Passing
        // the same reused image view to into() lets Glide replace that view's earlier request.
        GlideApp.with(context).load(mDatas.get(position).getPic()).dontTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.mipmap.tou_zhan).into(viewHolder.yg_wyd_image);

        // A fresh listener is set on every bind and replaces the previous one, so a reused row
        // opens the teacher for its current position.
        viewHolder.ll_tea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherDetailsAct.startAction(mContext, mDatas.get(position).getTeacher_id(),mDatas.get(position).getPic(),0);
            }
        });

        // Covers the whole row; taps inside ll_tea go to that view's own listener instead.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassDetailsAct.startAction(context, mDatas.get(position).getAppoint_id());
            }
        });

        return convertView;
    }

    /**
     * Holds view references found once per inflated row and reused on every later bind.
     */
    class Holder  {
        private LinearLayout ll_bg,ll_tea;
        private RoundedImageView yg_wyd_image;
        private TextView yg_yyy_className,yg_yyy_jianjie,yg_wyd_nickName,yg_wyd_classtime,yyy_tv;

        void initView(View view){

            ll_bg=view.findViewById(R.id.ll_bg);
            ll_tea=view.findViewById(R.id.ll_tea);
            yg_wyd_image=view.findViewById(R.id.yg_wyd_image);
            yg_yyy_className=view.findViewById(R.id.yg_yyy_className);
            yg_yyy_jianjie=view.findViewById(R.id.yg_yyy_jianjie);
            yg_wyd_nickName=view.findViewById(R.id.yg_wyd_nickName);
            yg_wyd_classtime=view.findViewById(R.id.yg_wyd_classtime);
            yyy_tv=view.findViewById(R.id.yyy_tv);
        }
    }
}

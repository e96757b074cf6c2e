/*
 * RecyclerView adapter that shows a caller-supplied list of GetTeacherList entries as lesson
 * cards, each with names, teacher nickname, date line and avatar. The type given to the
 * constructor picks one of two colour schemes for every card. Teacher taps check
 * DataUtil.getIs_buy at tap time to choose between two teacher-detail screens, and taps on
 * ll_yiyuyue open ClassDetailsAct. The list is kept by reference, so clearData also empties the
 * caller's list.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.one.R;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.util.DateUtils;
import com.lanvania.one.view.activity.ClassDetailsAct;
import com.lanvania.one.view.activity.TeachersDetailsAct;
import com.lanvania.one.view.activity.TeachersDetailssAct;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NexTextClasssApt extends RecyclerView.Adapter<NexTextClasssApt.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The same list object the caller passed in, so changes made by the caller only show after a
     * notify call.
     */
    private List<GetLivePlanList.GetTeacherList> mDatas;
    private String type;
    private Context context;

    /**
     * date must not be null, because getItemCount calls size() on it. type is set only here, so
     * the colour scheme is fixed for the adapter's lifetime.
     */
    public  NexTextClasssApt(List<GetLivePlanList.GetTeacherList> date, Context context, String type) {
        mInflater = LayoutInflater.from(context);
        mDatas = date;
        this.context=context;
        this.type=type;
    }

    //获取列表的数量
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they move whenever entries are added or removed ahead of a row.
        return position;
    }


    public void clearData() {
        // Clears the caller's list as well, because mDatas is that same object.
        mDatas.clear();
        notifyDataSetChanged();
    }

    //用来创建ViewHolder，并且加载子项的布局
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, but parent still
        // supplies the LayoutParams.
        final View view = mInflater
                .inflate(R.layout.i_yigou, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Views are looked up once per holder here, so onBindViewHolder only sets data.
        viewHolder.ll_bg=view.findViewById(R.id.ll_bg);
        viewHolder.ll_tea=view.findViewById(R.id.ll_tea);
        viewHolder.yg_wyd_image=view.findViewById(R.id.yg_wyd_image);
        viewHolder.yg_yyy_className=view.findViewById(R.id.yg_yyy_className);
        viewHolder.yg_yyy_jianjie=view.findViewById(R.id.yg_yyy_jianjie);
        viewHolder.yg_wyd_nickName=view.findViewById(R.id.yg_wyd_nickName);
        viewHolder.yg_wyd_classtime=view.findViewById(R.id.yg_wyd_classtime);
        viewHolder.ll_yyy_btn=view.findViewById(R.id.ll_yyy_btn);
        viewHolder.ll_yiyuyue=view.findViewById(R.id.ll_yiyuyue);

        return viewHolder;
    }

    //对数据进行绑定
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches set the same four properties, so a recycled holder never keeps parts of
        // the other scheme. Type "1" gives a qianlaan background, baise text and the juxing image;
        // any other value, null included, gives baise, heise and botton_yuan.
        if ("1".equals(type)) {
            holder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.qianlaan));
            holder.ll_yyy_btn.setBackground(context.getResources().getDrawable(R.mipmap.juxing));
            holder.yg_yyy_className.setTextColor(context.getResources().getColor(R.color.baise));
            holder.yg_yyy_jianjie.setTextColor(context.getResources().getColor(R.color.baise));

        } else {
            holder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.baise));
            holder.yg_yyy_className.setTextColor(context.getResources().getColor(R.color.heise));
            holder.yg_yyy_jianjie.setTextColor(context.getResources().getColor(R.color.heise));
            holder.ll_yyy_btn.setBackground(context.getResources().getDrawable(R.drawable.botton_yuan));
        }

        holder.yg_yyy_className.setText(mDatas.get(position).getMaterial_name_ch());
        holder.yg_yyy_jianjie.setText(mDatas.get(position).getMaterial_name_en());
        holder.yg_wyd_nickName.setText(mDatas.get(position).getNick_name());
        // Same layout as the other list rows: exp_date, its weekday from DateUtils in full-width
        // parentheses, then value_label.
        holder.yg_wyd_classtime.setText(mDatas.get(position).getExp_date()+" （"+DateUtils.getDayOfWeek(mDatas.get(position).getExp_date())+"） "+mDatas.get(position).getValue_label());
        GlideApp.with(context).load(mDatas.get(position).getPic()).dontTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.mipmap.tou_zhan).into(holder.yg_wyd_image);

        holder.ll_tea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read when the tap happens, not at bind time, so a change after
                // binding still picks the matching screen.
                if (DataUtil.getIs_buy(context)){
                    TeachersDetailsAct.startAction(context, mDatas.get(position).getTeacher_id(),mDatas.get(position).getPic());
                }else {

                    TeachersDetailssAct.startAction(context, mDatas.get(position).getTeacher_id(),mDatas.get(position).getPic());

                }

            }
        });


        // Only the ll_yiyuyue area opens class details here, not the whole card.
        holder.ll_yiyuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassDetailsAct.startAction(context, mDatas.get(position).getAppoint_id());

            }
        });

    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are filled by onCreateViewHolder, not by the constructor, so they stay null
         * until the adapter sets them.
         */
        private LinearLayout ll_bg,ll_tea,ll_yyy_btn,ll_yiyuyue;
        private RoundedImageView yg_wyd_image;
        private TextView yg_yyy_className,yg_yyy_jianjie,yg_wyd_nickName,yg_wyd_classtime;

        public ViewHolder(View view) {
            super(view);
        }
    }
}

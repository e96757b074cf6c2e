/*
 * Binds past class entries into rows with the course names, the teacher's photo and name, and a
 * date line. Taps report the row's position through the OnCallBackListener given to the
 * constructor. The list is read directly on each bind, and update(int) only stores num and redraws
 * all rows.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.HomeDataBean;
import com.lanvania.one.util.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomePastCoursesApt extends RecyclerView.Adapter<HomePastCoursesApt.ViewHolder> {
    private Context mContext;
    private List<HomeDataBean.HistoryClassBean> mList;
    private int num = 0;
    private OnCallBackListener onCallBackListener;

    public HomePastCoursesApt(Context context, List<HomeDataBean.HistoryClassBean> list, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.onCallBackListener=onCallBackListener;
    }

    public void update(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_home_past_courses, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HomeDataBean.HistoryClassBean bean = mList.get(position);
        holder.tv_courseChinaName.setText(bean.getMaterial_name_ch());
        holder.tv_courseEnglishName.setText(bean.getMaterial_name_en());
        // Glide keeps both the original and the transformed picture in its disk cache,
        // center-crops it to the view, and shows tou_zhan until the picture arrives. A new request
        // into a recycled view replaces the view's earlier one.
        GlideApp.with(mContext)
                .load(bean.getPic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.tou_zhan)
                .into(holder.img_teacherPic);
        holder.tv_teacherName.setText(bean.getNick_name());
        // The time line joins the expiry date, then, in full-width brackets, the value
        // TimeUtil.getWeekNumber derives from that date parsed with dateFormatYMD, then the value
        // label.
        holder.tv_courseTime.setText(bean.getExp_date() + " （" + TimeUtil.getWeekNumber(bean.getExp_date(), TimeUtil.dateFormatYMD) + "） "+bean.getValue_label());

        // The listener receives the position captured when the row was bound. It is called without
        // a null check, so the constructor must be given a listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBackListener.callBack(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img_teacherPic;
        TextView tv_courseChinaName;
        TextView tv_courseEnglishName;
        TextView tv_teacherName;
        TextView tv_courseTime;

        /**
         * Looks up the five views once per created holder.
         */
        public ViewHolder(View view) {
            super(view);
            tv_courseChinaName = view.findViewById(R.id.tv_courseChinaName);
            tv_courseEnglishName = view.findViewById(R.id.tv_courseEnglishName);
            tv_teacherName = view.findViewById(R.id.tv_teacherName);
            tv_courseTime = view.findViewById(R.id.tv_courseTime);
            img_teacherPic = view.findViewById(R.id.img_teacherPic);
        }
    }
}

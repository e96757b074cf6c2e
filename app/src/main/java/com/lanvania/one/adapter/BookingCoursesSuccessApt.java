/*
 * Lists booked courses in a RecyclerView, one card per SelectedCourseBean. Each card shows the
 * course and teacher names, a reservation time with the weekday inserted, a level range and the
 * teacher's photo loaded through Glide. The list comes from the constructor or from update(List),
 * each of which stores the given reference. Rows are inflated once per holder and filled in
 * onBindViewHolder.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.Presenter.SelectedCourseBean;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.one.R;
import com.lanvania.one.util.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约课程成功
 *
 */

public class BookingCoursesSuccessApt extends RecyclerView.Adapter<BookingCoursesSuccessApt.ViewHolder> {


    List<SelectedCourseBean> mListSelected=new ArrayList<>();
    private Context mContext;
    private int num=0;
    public BookingCoursesSuccessApt(Context context,List<SelectedCourseBean> listSelected) {
        mContext=context;
        mListSelected=listSelected;
    }
    public void update(int num) {
        this.num=num;
        notifyDataSetChanged();
    }
    public void update(List<SelectedCourseBean> listSelected) {
        mListSelected=listSelected;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_booking_courses_success, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_teacherName,tv_textbookName,tv_reservationTime;
        RoundedImageView img_teacherPic;
        TextView tv_textbookCategory;
        public ViewHolder(View view) {
            super(view);
            img_teacherPic=view.findViewById(R.id.img_teacherPic);

            tv_textbookName=view.findViewById(R.id.tv_textbookName);
            tv_teacherName=view.findViewById(R.id.tv_teacherName);
            tv_reservationTime=view.findViewById(R.id.tv_reservationTime);
            tv_textbookCategory=view.findViewById(R.id.tv_textbookCategory);

        }
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SelectedCourseBean bean=mListSelected.get(position);
        holder.tv_textbookName.setText(bean.getCourseName());
        holder.tv_teacherName.setText(bean.getTeacherName());
        // getTime must hold a date part in yyyy-MM-dd form and a time part separated by a space; a
        // value with no space throws at index 1. The date part is parsed by TimeUtil.getWeekNumber
        // to get the weekday, which sits in full-width brackets between the date part and the time
        // part.
        holder.tv_reservationTime.setText(bean.getTime().split(" ")[0]
                +" （"+TimeUtil.getWeekNumber(bean.getTime().split(" ")[0],"yyyy-MM-dd")+"） "
                +bean.getTime().split(" ")[1]);
        // Shows the first and last level names joined by a space. A one-level list repeats its
        // single name, and an empty list throws.
        holder.tv_textbookCategory.setText(bean.getListLevel().get(0).getLevelName()+" "
                +bean.getListLevel().get(bean.getListLevel().size()-1).getLevelName());
        // DiskCacheStrategy.ALL makes Glide cache both the original and the transformed image on
        // disk. The image is cropped to fill the rounded view, and tou_zhan is shown while it
        // loads.
        GlideApp.with(mContext)
                .load(bean.getTeacherPic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.tou_zhan)
                .into(holder.img_teacherPic);

    }

    @Override
    public int getItemCount() {
        return mListSelected.size();
    }
}

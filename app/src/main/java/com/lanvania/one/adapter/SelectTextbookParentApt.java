/*
 * Lists ExpList time slots; each row shows the slot time and either an empty prompt or the course
 * chosen for that slot, read from mListSelected at the same index. Each row also has a collapsible
 * nested list of every material level, served by its own SelectTextbookChildApt. mListDisplay
 * holds each row's expanded flag, with only the first row expanded at construction. Choosing a
 * level is reported upward as CallBackBean(parent position, child position, 1), and tapping a
 * header as CallBackBean(position, -1, 0). A header tap flips the flag without redrawing, so the
 * row changes only when the adapter is next rebound, for example through update.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.Presenter.MateriaLevelBean;
import com.lanvania.framework.Presenter.SelectedCourseBean;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.CallBackBean;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.util.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectTextbookParentApt extends RecyclerView.Adapter<SelectTextbookParentApt.ViewHolder> {
    /**
     * The initializers are replaced by the constructor arguments; only mListDisplay keeps its own
     * list.
     */
    private List<GetLivePlanList.AppointTimeList.ExpList> mList = new ArrayList<>();

    List<MateriaLevelBean.MateriaLevelListInfo> mListLevel = new ArrayList<>();

    /**
     * Indexed in parallel with mList, so it needs an entry for every slot, or binding that row
     * throws.
     */
    List<SelectedCourseBean> mListSelected = new ArrayList<>();

    private List<Boolean> mListDisplay = new ArrayList<>();

    private Context mContext;
    private int num = 0;
    private OnCallBackListener onCallBackListener;

    public SelectTextbookParentApt(Context context, List<GetLivePlanList.AppointTimeList.ExpList> list, List<MateriaLevelBean.MateriaLevelListInfo> listLevel, List<SelectedCourseBean> listSelected, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        mListLevel = listLevel;
        mListSelected = listSelected;
        this.onCallBackListener = onCallBackListener;
        for (GetLivePlanList.AppointTimeList.ExpList item : mList) {
            mListDisplay.add(false);
        }
        // Expands the first row; an empty list makes this set throw IndexOutOfBoundsException.
        mListDisplay.set(0,true);
    }

    public void update(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    /**
     * Replaces the stored list reference, not its contents, and rebinds every row.
     */
    public void update(List<SelectedCourseBean> listSelected) {
        mListSelected = listSelected;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_select_textbook_parent, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GetLivePlanList.AppointTimeList.ExpList bean = mList.get(position);
        // A null or empty course id means no course is chosen for this slot yet.
        if (TextUtils.isEmpty(mListSelected.get(position).getCourseID())) {
            holder.ll_unselected.setVisibility(View.VISIBLE);
            holder.ll_selected.setVisibility(View.GONE);
        } else {
            holder.tv_textbookName.setText(mListSelected.get(position).getCourseName());
            holder.tv_teacherName.setText(mListSelected.get(position).getTeacherName());
            // getTime is split on a space: the first part is parsed as yyyy-MM-dd for the weekday,
            // and the second part follows it, e.g. "D T" shows "D （W） T". A value with no space
            // throws on index 1.
            holder.tv_reservationTime.setText(mListSelected.get(position).getTime().split(" ")[0] + " （"
                    + TimeUtil.getWeekNumber(mListSelected.get(position).getTime().split(" ")[0],"yyyy-MM-dd") + "） "
                    + mListSelected.get(position).getTime().split(" ")[1]);
            // Joins the names of the first and last levels with a space. A single level shows its
            // name twice, and an empty level list throws.
            holder.tv_textbookCategory.setText(mListSelected.get(position).getListLevel().get(0).getLevelName() + " "
                    + mListSelected.get(position).getListLevel().get(mListSelected.get(position).getListLevel().size() - 1).getLevelName());

            GlideApp.with(mContext).load(mListSelected.get(position).getTeacherPic())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.mipmap.tou_zhan)
                    .into(holder.img_teacherPic);

            holder.ll_unselected.setVisibility(View.GONE);
            holder.ll_selected.setVisibility(View.VISIBLE);
        }
        holder.tv_time.setText(bean.getDate_time().split(" ")[0] + " （"
                + TimeUtil.getWeekNumber(bean.getDate_time().split(" ")[0],"yyyy-MM-dd") + "） "
                + bean.getDate_time().split(" ")[1]);

        // All three views are set in both branches because holders are recycled.
        if (mListDisplay.get(position)) {
            holder.img_display.setImageResource(R.mipmap.ic_top_gray);
            holder.img_line.setVisibility(View.VISIBLE);
            holder.rv.setVisibility(View.VISIBLE);
        } else {
            holder.img_display.setImageResource(R.mipmap.ic_bottom_gray);
            holder.img_line.setVisibility(View.GONE);
            holder.rv.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rv.setLayoutManager(linearLayoutManager);
        // A new child adapter is built on each bind, and all of them share mListLevel. Passing
        // position as currentParentNum lets each child list tell whether the activity's selection
        // belongs to it.
        SelectTextbookChildApt adapter = new SelectTextbookChildApt(mContext, mListLevel, position, new OnCallBackListener() {
            @Override
            public void callBack(Object object) {
                int pos = (Integer) object;
                // Rebinding every parent row rebuilds all child adapters, which clears the mark
                // from child lists of other parents.
                num = pos;
                onCallBackListener.callBack(new CallBackBean(position,pos,1));
                notifyDataSetChanged();
            }
        });
        holder.rv.setAdapter(adapter);
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces this slot's entry with a new SelectedCourseBean and switches the views
                // directly. No callback is made, so the owner sees the change only through the
                // list object it holds.
                mListSelected.set(position,new SelectedCourseBean());
                holder.ll_selected.setVisibility(View.GONE);
                holder.ll_unselected.setVisibility(View.VISIBLE);
            }
        });
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flag is flipped here; the row stays as drawn until it is rebound.
                mListDisplay.set(position, !mListDisplay.get(position));
                onCallBackListener.callBack(new CallBackBean(position,-1,0));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent,ll_unselected,ll_selected;
        ImageView img_line, img_display,img_edit;
        TextView tv_time,tv_textbookCategory,tv_reservationTime,tv_teacherName,tv_textbookName;
        RecyclerView rv;
        RoundedImageView img_teacherPic;
        public ViewHolder(View view) {
            super(view);
            ll_parent = view.findViewById(R.id.ll_parent);
            ll_unselected = view.findViewById(R.id.ll_unselected);
            tv_time = view.findViewById(R.id.tv_time);
            img_display = view.findViewById(R.id.img_display);
            img_line = view.findViewById(R.id.img_line);
            rv = view.findViewById(R.id.rv);

            ll_selected = view.findViewById(R.id.ll_selected);
            img_edit = view.findViewById(R.id.img_edit);
            img_teacherPic = view.findViewById(R.id.img_teacherPic);
            tv_textbookName = view.findViewById(R.id.tv_textbookName);
            tv_teacherName = view.findViewById(R.id.tv_teacherName);
            tv_reservationTime = view.findViewById(R.id.tv_reservationTime);
            tv_textbookCategory = view.findViewById(R.id.tv_textbookCategory);
        }
    }
}

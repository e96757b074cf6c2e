/*
 * Backs a list of teacher entries: addData appends a page's entries, while removeItem and
 * clearData change both the base adapter's state and the local list before refreshing. getView
 * inflates or reuses a row, keeps its child views in a Holder stored as the row's tag, and fills
 * in the star level, name, avatar, up to three skill labels and intro. Tapping a row opens the
 * teacher's details when a saved token exists, otherwise the login screen.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.one.R;
import com.lanvania.one.view.activity.LoginAct;
import com.lanvania.one.view.activity.TeacherDetailsAct;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TeacherlistApt extends BaseApt {

    /**
     * getCount, getItem and getView all read this list, so it must stay in step with what the list
     * view shows.
     */
    private List<MateriaLevelList.MateriaLevelListInfo> mDatas = new ArrayList<>();

    private Context context;

    public TeacherlistApt(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void removeItem(int position) {
        super.removeItem(position);
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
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
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across removals.
        return i;
    }

    /**
     * Appends after existing entries; to replace the contents, clearData has to be called first.
     */
    public void addData(MateriaLevelList modelList) {
        mDatas.addAll(modelList.getList());
        notifyDataSetChanged();
    }
    /**
     * Cached child views, stored in the row's tag so a recycled row skips findViewById.
     */
    class Holder {
        private LinearLayout ll_label;//标签
        private RoundedImageView img_teacherPic;//头像
        private TextView tv_num; //星级
        private TextView tv_teacherName; //老师名字
        private TextView tv_desc; //简介


        void initView(View view) {
            ll_label = view.findViewById(R.id.ll_label);
            img_teacherPic = view.findViewById(R.id.img_teacherPic);
            tv_num = view.findViewById(R.id.tv_num);
            tv_teacherName = view.findViewById(R.id.tv_teacherName);
            tv_desc = view.findViewById(R.id.tv_desc);
        }
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        Holder viewHolder;
        if (view == null) {
            viewHolder = new Holder();
            view = layoutInflater.inflate(R.layout.casefragment_adapter, null);
            viewHolder.initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (Holder) view.getTag();
        }

        // The star level arrives as a string; a non-numeric value makes parseFloat throw
        // NumberFormatException.
        if (mDatas.get(pos).getStar_level() != null){
            Float num = Float.parseFloat(mDatas.get(pos).getStar_level());
            // Going through Float.toString keeps the short decimal form, then rounds half up to
            // one place, e.g. "4.25" gives 4.3.
            double value = new BigDecimal(num.toString()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            viewHolder.tv_num.setText(String.valueOf(value));
        } else {
            // A reused row must not keep the previous teacher's rating.
            viewHolder.tv_num.setText("");
        }//星级
        viewHolder.tv_teacherName.setText(mDatas.get(pos).getNick_name());//名字
        GlideApp.with(context).load(mDatas.get(pos).getPic()).dontTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.tou_zhan)
                .into(viewHolder.img_teacherPic);//头像
        // Concatenation turns a null skill into "null", which the replace then empties, so a
        // missing skill hides the label row.
        if (!TextUtils.isEmpty(("" + mDatas.get(pos).getSkill()).replace("null", ""))) {

            viewHolder.ll_label.setVisibility(View.VISIBLE);
            // Labels are separated by single spaces.
            String[] labels = mDatas.get(pos).getSkill().split(" ");
            // A reused row still holds the labels of the teacher it showed before.
            viewHolder.ll_label.removeAllViews();
            // Always true right after removeAllViews.
            if (viewHolder.ll_label.getChildCount() == 0){
                //设置标签
                int num;
                // Caps the labels at three, e.g. five skills show only the first three.
                if (labels.length >= 3) {
                    num = 3;
                } else {
                    num = labels.length;
                }
                for (int i = 0; i < num; i++) {
                    View parentView = layoutInflater.inflate(R.layout.i_teacher_label, null);
                    TextView tv_label = parentView.findViewById(R.id.tv_label);
                    tv_label.setText(labels[i]);
                    View v = parentView.findViewById(R.id.v);
                    // The divider is hidden only when i is the last index of labels, so with more
                    // than three labels the third one keeps its divider.
                    if (i == labels.length -1){
                        v.setVisibility(View.GONE);
                    }
                    viewHolder.ll_label.addView(parentView);
                }
            }
        } else {
            viewHolder.ll_label.setVisibility(View.GONE);
        }
        viewHolder.tv_desc.setText(mDatas.get(pos).getIntroduce_en());//简介


        // Replaced on every bind, so the click uses this row's current pos.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty saved token is treated as logged in.
                if (!TextUtils.isEmpty(DataUtil.getToken(mContext))) {
                    TeacherDetailsAct.startAction(mContext, mDatas.get(pos).getTeacher_id(), mDatas.get(pos).getPic(), 0);
                }else {
                    Intent intent=new Intent();
                    intent.setClass(mContext, LoginAct.class);
                    context.startActivity(intent);
                }

            }
        });
        return view;
    }
}

/*
 * Binds recommended teachers into rows with a name, a photo, up to three skill chips, a rating
 * rounded to one decimal and an English introduction. Taps are reported by position through the
 * OnCallBackListener. Skill chips are built in code on each bind after the label row is cleared,
 * so a recycled holder shows only the current teacher's chips. update(List) swaps the list and
 * redraws every row.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.HomeDataBean;
import com.lanvania.one.util.DisplayUtil;

import java.math.BigDecimal;
import java.util.List;

public class HomeTeacherRecommendationApt extends RecyclerView.Adapter<HomeTeacherRecommendationApt.ViewHolder> {
    private Context mContext;
    private List<HomeDataBean.RecommendTeacherBean> mList;
    private int num = 0;
    private OnCallBackListener onCallBackListener;

    public HomeTeacherRecommendationApt(Context context, List<HomeDataBean.RecommendTeacherBean> list, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.onCallBackListener = onCallBackListener;
    }

    public void update(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    /**
     * Keeps the passed list itself instead of copying it.
     */
    public void update(List<HomeDataBean.RecommendTeacherBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_home_teacher_recommendation, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HomeDataBean.RecommendTeacherBean bean = mList.get(position);
        holder.tv_teacherName.setText(bean.getNick_name());
        // The photo is center-cropped and cached on disk in original and transformed form, with no
        // fade-in animation and tou_zhan as its placeholder.
        GlideApp.with(mContext)
                .load(bean.getPic())
                .dontTransform()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.tou_zhan)
                .into(holder.img_headPic);

        //设置标签
        if (!TextUtils.isEmpty((bean.getSkill() + "").replace("null", ""))) {
            // Appending "" turns a null skill into the text "null", and removing "null" then makes
            // both null and empty skills hide the label row. The removal also strips "null" inside
            // real text, so a skill of exactly "null" is hidden too.
            holder.ll_label.setVisibility(View.VISIBLE);
            // Skills are separated by single spaces, so "Grammar Speaking Travel Kids" gives four
            // labels, of which the loop below shows three.
            String[] labels = bean.getSkill().split(" ");

            // A recycled holder still holds the chips of the teacher it showed before.
            holder.ll_label.removeAllViews();
            if (holder.ll_label.getChildCount() == 0) {
                int num;
                // Caps the number of chips at three.
                if (labels.length >= 3) {
                    num = 3;
                } else {
                    num = labels.length;
                }

                for (int i = 0; i < num; i++) {
                    TextView skillLabel = new TextView(mContext);
                    LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Padding, margin and text size are given in dp or sp and converted to pixels
                    // by DisplayUtil. COMPLEX_UNIT_PX then uses the size as raw pixels, so it is
                    // not scaled a second time.
                    skillLabel.setPadding(DisplayUtil.dip2px(6), DisplayUtil.dip2px(3), DisplayUtil.dip2px(6), DisplayUtil.dip2px(3));
                    nameParams.setMargins(0, 0, DisplayUtil.dip2px(5), 0);
                    skillLabel.setLayoutParams(nameParams);
                    skillLabel.setSingleLine(true);
                    skillLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(10));
                    skillLabel.setText(labels[i]);
                    skillLabel.setBackgroundResource(R.drawable.circle_main_2dp);
                    skillLabel.setTextColor(Color.parseColor("#ffffff"));
                    // Chips are added in label order, left to right, inside ll_label.
                    holder.ll_label.addView(skillLabel);
                }
            }
        } else {
            holder.ll_label.setVisibility(View.GONE);
        }

        // A null star level empties tv_num, and a non-numeric string throws
        // NumberFormatException.
        if (bean.getStar_level() != null) {
            Float num = Float.parseFloat(bean.getStar_level());
            // BigDecimal takes the float's decimal text, so "4.85" rounds half up to 4.9.
            BigDecimal decimal = new BigDecimal(num.toString());
            double rating = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            // String.valueOf on a double always shows a decimal place, so a star level of "4"
            // displays as 4.0.
            holder.tv_num.setText(String.valueOf(rating));
        } else {
            holder.tv_num.setText("");
        }
        // The description shows only the English introduction.
        holder.tv_desc.setText(bean.getIntroduce_en());


        // Reports the position captured at bind time. The listener is called without a null check,
        // so the constructor must receive one.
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
        TextView tv_teacherName;
        TextView tv_num;
        ImageView img_headPic;
        TextView tv_desc;
        LinearLayout ll_label;

        /**
         * Finds the five views once per created holder.
         */
        public ViewHolder(View view) {
            super(view);
            img_headPic = view.findViewById(R.id.img_headPic);
            tv_teacherName = view.findViewById(R.id.tv_teacherName);
            tv_num = view.findViewById(R.id.tv_num);
            tv_desc = view.findViewById(R.id.tv_desc);
            ll_label = view.findViewById(R.id.ll_label);
        }
    }
}

/*
 * A RecyclerView adapter showing the caller's list of packages. Each row shows the name, the
 * remaining count and an optional expiry date. Tapping a row stores its position in num and
 * rebinds every row, so only that row shows the check mark.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvania.one.R;
import com.lanvania.one.model.ChoosePackageBean;
import com.lanvania.one.util.TimeUtil;

import java.util.List;

/**
 * 约课时选择用哪个套餐付课时：点一行即选中，num 是选中的位置（-1 表示还没选）。
 */
public class ChoosePackageApt extends RecyclerView.Adapter<ChoosePackageApt.ViewHolder> {
    private Context mContext;
    private List<ChoosePackageBean.ListBean> mList;
    /**
     * Public so the caller can read the choice. It is not reset when the list changes, so it can
     * point past the end after items are removed.
     */
    public int num = -1;

    public ChoosePackageApt(Context context, List<ChoosePackageBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_choose_package, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ChoosePackageBean.ListBean bean = mList.get(position);
        holder.tv_name.setText(bean.getProd_name());
        // Shows the count as returned by the bean, e.g. 5 gives "剩余5次".
        holder.tv_num.setText("剩余" + bean.getNum() + "次");
        // endTime 为秒级时间戳，没有时不显示有效期
        if (TextUtils.isEmpty(bean.getEndTime())) {
            holder.tv_time.setText("");
        } else {
            // Seconds times 1000 gives milliseconds, e.g. "1700000000" becomes 1700000000000. Text
            // that is not a number throws NumberFormatException here.
            holder.tv_time.setText("有效期至" + TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.parseLong(bean.getEndTime()) * 1000));
        }
        holder.img_selected.setVisibility(num == position ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. notifyDataSetChanged rebinds all rows, which
                // hides the mark on the old selection and rebuilds every click listener.
                num = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The caller's list is kept by reference, not copied, and must not be null.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_num;
        TextView tv_time;
        ImageView img_selected;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_num = view.findViewById(R.id.tv_num);
            tv_time = view.findViewById(R.id.tv_time);
            img_selected = view.findViewById(R.id.img_selected);
        }
    }
}

/*
 * Lists bean-earning tasks from EarnBeansFm.DataBean, each with an icon, title, reward,
 * description and a status label. Completed tasks show a grey done label, while unfinished ones
 * show a green action label picked by position. Every tap, done or not, passes the position to the
 * OnCallBackListener.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.view.fragment.EarnBeansFm;

import java.util.List;

/**
 * 描述：赚豆任务列表适配器
 */
public class EarnBeansApt extends RecyclerView.Adapter<EarnBeansApt.ViewHolder> {

    private Context mContext;
    private List<EarnBeansFm.DataBean> mList;
    private int num = 0;
    private OnCallBackListener onCallBackListener;

    public EarnBeansApt(Context context, List<EarnBeansFm.DataBean> list, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.onCallBackListener = onCallBackListener;
    }

    public void update(int num) {
        this.num = num;
        this.notifyDataSetChanged();
    }

    /**
     * Assigns the caller's list as is, without copying, so later edits to it appear after the next
     * rebind.
     */
    public void update(List<EarnBeansFm.DataBean> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_earn_beans, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final EarnBeansFm.DataBean bean = mList.get(position);
        // getPic supplies a drawable resource id, since setImageResource takes one.
        holder.img_pic.setImageResource(bean.getPic());
        holder.tv_title.setText(bean.getTitle());
        // Reward text: a bean value of 10 gives "+10来格豆".
        holder.tv_bean.setText("+" + bean.getBean() + "来格豆");
        holder.tv_desc.setText(bean.getDesc());
        if (bean.isState()) {
            holder.tv_state.setText("已完成");
            holder.tv_state.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            // Labels follow position, not task data: 0 and 1 read set, 2 follow, 3 and 4 share, 5
            // review. A position above 5 gets the green colour but no label from this bind.
            if (position == 0)
                holder.tv_state.setText("去设置");
            else if (1 == position)
                holder.tv_state.setText("去设置");
            else if (2 == position)
                holder.tv_state.setText("去关注");
            else if (3 == position)
                holder.tv_state.setText("去分享");
            else if (4 == position)
                holder.tv_state.setText("去分享");
            else if (5 == position)
                holder.tv_state.setText("去评价");
            holder.tv_state.setTextColor(Color.parseColor("#3FC377"));
        }

        // The click fires for completed tasks too; nothing here checks isState.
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
        ImageView img_pic, img_right;
        TextView tv_title, tv_bean, tv_desc, tv_state;

        public ViewHolder(View view) {
            super(view);
            img_pic = view.findViewById(R.id.img_pic);
            img_right = view.findViewById(R.id.img_right);
            tv_title = view.findViewById(R.id.tv_title);
            tv_bean = view.findViewById(R.id.tv_bean);
            tv_desc = view.findViewById(R.id.tv_desc);
            tv_state = view.findViewById(R.id.tv_state);
        }
    }

}

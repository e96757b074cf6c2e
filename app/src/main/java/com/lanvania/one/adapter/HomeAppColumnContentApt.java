/*
 * A RecyclerView adapter whose rows are images from local drawable resources. A tap passes the
 * tapped row's position to the callback given in the constructor.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;

import java.util.List;

/**
 * 首页栏目卡片（本地图片），点击把位置交给回调。
 */
public class HomeAppColumnContentApt extends RecyclerView.Adapter<HomeAppColumnContentApt.ViewHolder> {
    private Context mContext;
    /**
     * Drawable resource IDs, one per row, e.g. the third ID fills position 2.
     */
    private List<Integer> mList;
    private OnCallBackListener onCallBackListener;

    public HomeAppColumnContentApt(Context context, List<Integer> list, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_home_column, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The Integer is unboxed and used as a resource ID, so each entry must name an existing
        // drawable or setImageResource fails.
        holder.img_column.setImageResource(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the listener passed in must not be null. The
                // position is the one captured when the row was bound.
                onCallBackListener.callBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_column;

        public ViewHolder(View view) {
            super(view);
            img_column = view.findViewById(R.id.img_column);
        }
    }
}

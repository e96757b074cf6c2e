/*
 * Shows the home screen's hot packages as RecyclerView rows. onCreateViewHolder inflates the row
 * layout, and the ViewHolder looks up its image and three text views once. onBindViewHolder then
 * fills those views from the list entry at the row's position. A tap on a row hands that position
 * to the OnCallBackListener given at construction, so the caller maps it back to its own list. The
 * list is the caller's own object, read on every bind and every count.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.one.R;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.HomeDataBean;

import java.util.List;

/**
 * 首页热门套餐：图片、名称、副标题和现价，点击把位置交给回调。
 */
public class HomeHotPackageApt extends RecyclerView.Adapter<HomeHotPackageApt.ViewHolder> {
    private Context mContext;
    /**
     * Read on each bind and in getItemCount, so after the caller changes this list the adapter
     * must be notified before the RecyclerView redraws.
     */
    private List<HomeDataBean.ProductListBean> mList;
    private OnCallBackListener onCallBackListener;

    public HomeHotPackageApt(Context context, List<HomeDataBean.ProductListBean> list, OnCallBackListener onCallBackListener) {
        mContext = context;
        mList = list;
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_home_hot_package, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HomeDataBean.ProductListBean bean = mList.get(position);
        // Glide loads the picture asynchronously, keeps both the original and the transformed
        // image in its disk cache (DiskCacheStrategy.ALL), and crops it to fill the ImageView.
        GlideApp.with(mContext)
                .load(bean.getProd_pic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(holder.img_package);
        holder.tv_name.setText(bean.getProd_name());
        holder.tv_subName.setText(bean.getProd_sub_name());
        // The price is shown as given after a yuan sign, e.g. "99" becomes "￥99"; no number
        // formatting happens here.
        holder.tv_price.setText("￥" + bean.getPre_price());
        // A new listener is set on every bind and replaces the one from the row's previous
        // binding, so a recycled view reports the position it was last bound to.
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

    /**
     * Caches the row's four views so findViewById runs once per created row rather than on every
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_package;
        TextView tv_name;
        TextView tv_subName;
        TextView tv_price;

        public ViewHolder(View view) {
            super(view);
            img_package = view.findViewById(R.id.img_package);
            tv_name = view.findViewById(R.id.tv_name);
            tv_subName = view.findViewById(R.id.tv_subName);
            tv_price = view.findViewById(R.id.tv_price);
        }
    }
}

/*
 * RecyclerView adapter that shows GetTeacherList entries as tiles of text over a dict_pic image. A
 * registered OnItemClickListener receives each tapped entry's value and text. The list is kept by
 * reference, so the caller must notify after changing it.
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
import com.lanvania.one.model.GetLivePlanList;

import java.util.List;

public class ProfessionApt extends RecyclerView.Adapter<ProfessionApt.ViewHolder> {

    private LayoutInflater mInflater;
    private List<GetLivePlanList.GetTeacherList> mData;
    private OnItemClickListener mOnItemClickListener = null;
    private Context context;

    /**
     * The first argument is the entry's value and the second its text.
     */
    public interface OnItemClickListener {
        void onItemClick(String name,String ch);
    }

    public  ProfessionApt(List<GetLivePlanList.GetTeacherList> mData, Context context) {
        mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.context=context;

    }

    /**
     * Set this before rows are bound, because onBindViewHolder attaches a click handler only while
     * a listener exists, and rows bound earlier get no handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    //获取列表的数量
    @Override
    public int getItemCount() {
        // mData must not be null, because size() is called on it.
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    //用来创建ViewHolder，并且加载子项的布局
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        final View view = mInflater
                .inflate(R.layout.i_zhiye, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_zhiye=view.findViewById(R.id.tv_zhiye);
        viewHolder.tv_desc=view.findViewById(R.id.tv_desc);
        viewHolder.img_bg=view.findViewById(R.id.img_bg);
        return viewHolder;
    }

    //对数据进行绑定
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_zhiye.setText(mData.get(position).getText());
        // Unlike the other adapters there is no placeholder, so nothing is set on img_bg while the
        // image loads.
        GlideApp.with(context).load(mData.get(position).getDict_pic()).dontTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.img_bg);
        holder.itemView.setTag(holder.tv_zhiye);

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the entry at the position captured when this row was last bound.
                    mOnItemClickListener.onItemClick(mData.get(position).getValue(),mData.get(position).getText());
                }
            });
        }

    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_zhiye, tv_desc;
        private ImageView img_bg;

        /**
         * The view fields are assigned by onCreateViewHolder after this constructor returns.
         */
        public ViewHolder(View view) {
            super(view);
        }
    }
}

/*
 * Binds a list of JiLuInfo records to RecyclerView rows built from R.layout.i_sucess.
 * onCreateViewHolder inflates a row and looks up its views once, storing them in the ViewHolder,
 * and onBindViewHolder fills them for one position. Every row shows the same teacher avatar and
 * name, read from Constants, while the English and Chinese material names and the time come from
 * the record at that position.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.Presenter.JiLuInfo;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.one.R;
import com.lanvania.one.util.Constants;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MaterialApt extends RecyclerView.Adapter<MaterialApt.ViewHolder>{
    private LayoutInflater mInflater;
    private List<JiLuInfo> mDatas;
    private Context context;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show up once
     * the adapter is notified.
     */
    public MaterialApt(List<JiLuInfo> date,Context context) {
        mInflater = LayoutInflater.from(context);
        mDatas =date;
        this.context = context;
    }



    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The id is simply the position, so it changes when items before it are added or removed.
     */
    @Override
    public long getItemId(int position){
        return position;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView nick_name;
        private TextView tv_en;
        private TextView tv_ch;
        private TextView tv_time;
        private RoundedImageView image1;
        public ViewHolder(View view)
        {
            super(view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.i_sucess,
                viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Views are looked up here, once per holder, so binding a recycled holder needs no further
        // findViewById calls.
        viewHolder.nick_name = view
                .findViewById(R.id.nick_name);
        viewHolder.tv_en = view
                .findViewById(R.id.tv_en);
        viewHolder.tv_ch = view
                .findViewById(R.id.tv_ch);
        viewHolder.tv_time = view
                .findViewById(R.id.tv_time);
        viewHolder.image1 = view.findViewById(R.id.image1);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The avatar URL is the same for every row; DiskCacheStrategy.ALL keeps both the original
        // and the resized image on disk, and the tou_zhan placeholder shows until loading
        // finishes.
        GlideApp.with(context).load(Constants.teacher_image)
                    .dontTransform()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.tou_zhan)
                .into(viewHolder.image1);
        viewHolder.nick_name.setText(Constants.teacher_name);
        viewHolder.tv_en.setText(mDatas.get(i).getMaterial_name_en());
        viewHolder.tv_ch.setText(mDatas.get(i).getMaterial_name_ch());
        viewHolder.tv_time.setText(mDatas.get(i).getTime());

    }
}

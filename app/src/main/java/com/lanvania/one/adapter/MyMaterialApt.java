/*
 * Binds a list of JiLuInfo time slots to RecyclerView rows built from R.layout.i_mymater. Each row
 * shows the date with its weekday and the slot label, plus the material names when the slot has
 * them. The list passed to the constructor is held by reference and returned unchanged by
 * getTimeData, so the caller and the adapter share the same records. A tap hands the slot's
 * identifiers to the OnItemClickListener set through setOnItemClickLitener.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvania.framework.Presenter.JiLuInfo;
import com.lanvania.one.R;
import com.lanvania.one.util.DateUtils;

import java.util.List;

public class MyMaterialApt extends RecyclerView.Adapter<MyMaterialApt.ViewHolder>{
    private LayoutInflater mInflater;
    private List<JiLuInfo> mDatas;
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;
    public MyMaterialApt(List<JiLuInfo> date, Context context) {
        mInflater = LayoutInflater.from(context);
        mDatas =date;
        this.context = context;
    }
    //    添加各子项的监听器
    public  void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    public List<JiLuInfo> getTimeData(){

        return mDatas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {

        private TextView tv_time;
        private TextView tv_jiaocai_ch;
        private TextView tv_jiaocai_en;
        private TextView tv_jcf;
        private LinearLayout rl_jiaocai;

        public ViewHolder(View view)
        {
            super(view);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.i_mymater,
                viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_time = view
                .findViewById(R.id.tv_time);
        viewHolder.tv_jiaocai_ch = view
                .findViewById(R.id.tv_jiaocai_ch);
        viewHolder.tv_jiaocai_en = view
                .findViewById(R.id.tv_jiaocai_en);
        viewHolder.tv_jcf = view
                .findViewById(R.id.tv_jcf);

        viewHolder.rl_jiaocai = view.findViewById(R.id.rl_jiaocai);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        // The text is nyr, then the weekday that DateUtils computes from nyr inside full-width
        // brackets, then jidian; the same string is later passed to the click listener.
        final String time = mDatas.get(i).getNyr()+"（"+DateUtils.getDayOfWeek(mDatas.get(i).getNyr())+"）"+ mDatas.get(i).getJidian();
        viewHolder.tv_time.setText(time);

        // Only a null English name hides the material block and tv_jcf, while an empty string
        // still shows them. Both branches set visibility because a recycled holder may come from a
        // row in the other state.
        if (mDatas.get(i).getMaterial_name_en()==null){

            viewHolder.rl_jiaocai.setVisibility(View.GONE);
            viewHolder.tv_jcf.setVisibility(View.GONE);
        }else {
            viewHolder.rl_jiaocai.setVisibility(View.VISIBLE);
            viewHolder.tv_jcf.setVisibility(View.VISIBLE);
            viewHolder.tv_jiaocai_ch.setText(mDatas.get(i).getMaterial_name_ch());
            viewHolder.tv_jiaocai_en.setText(mDatas.get(i).getMaterial_name_en());
        }
        // The tag is the time TextView, not the holder.
        viewHolder.itemView.setTag(viewHolder.tv_time);
        // The listener is checked at bind time, so one set later reaches only rows bound after
        // that.
        if (mOnItemClickListener!=null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // i is the position at bind time, and the record fields are read from mDatas
                    // at that index when the tap happens.
                    mOnItemClickListener.onItemClick(time , i , mDatas.get(i).getTime_id(),mDatas.get(i).getData_id(),mDatas.get(i).getNyr(),mDatas.get(i).getJidian(),mDatas.get(i).getLie());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String time,int position,String timeId,String dataId,String nyr,String jidian,int lie);
    }
}

/*
 * Lists class-time records, one per MessageList entry, in a ListView-style adapter built on
 * BaseApt. addData appends records, while removeItem and clearData drop them; each calls
 * notifyDataSetChanged afterwards so getView redraws. getView maps each record's spp_type to a
 * label, a +1 or -1 count, a text colour and an icon, and formats the record's app_time for
 * display.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvania.framework.Presenter.MyNewMessageList;
import com.lanvania.one.R;
import com.lanvania.one.util.TimeUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MyClassTimeApt extends BaseApt {


    private Context context;
    /**
     * It starts empty in the constructor and changes only through addData, removeItem and
     * clearData; removeItem and clearData call the BaseApt version first.
     */
    private List<MyNewMessageList.MessageList> modelList ;
    public MyClassTimeApt(Context context) {

        super(context);
        this.context = context;
        this.modelList = new ArrayList<>();
    }


    @Override
    public void removeItem(int index) {
        super.removeItem(index);
        this.modelList.remove(index);
        this.notifyDataSetChanged();
    }

    public void addData(List<MyNewMessageList.MessageList> monomerModels){

        this.modelList.addAll(monomerModels);
        this.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        super.clearData();
        this.modelList.clear();
        this.notifyDataSetChanged();
    }

    public List<MyNewMessageList.MessageList> getData(){
        return this.modelList;
    }

    @Override
    public int getCount() {
        return this.modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.modelList.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if(convertView == null) {
            holder = new Holder();
            convertView = this.layoutInflater.inflate(R.layout.i_myclasstime_details,null);
            holder.initView(convertView);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }


        // Only the exact string "1" counts as a cancelled booking, shown as +1 in dark text with
        // the yuekecheng icon. Any other value, null included, is shown as a successful booking:
        // -1 in orange with the keci_mingxi icon.
        if ("1".equals(modelList.get(position).getSpp_type())){
            holder.tv_leixing.setText("取消约课");
            holder.tv_jiajian.setText("+1");
            holder.tv_jiajian.setTextColor(Color.parseColor("#282828"));//hei
            holder.image.setImageResource(R.mipmap.yuekecheng);
        }else {
            holder.tv_leixing.setText("约课成功");
            holder.tv_jiajian.setText("-1");
            holder.tv_jiajian.setTextColor(Color.parseColor("#FF843B"));//chengjise
            holder.image.setImageResource(R.mipmap.keci_mingxi);
        }
        // app_time is treated as seconds: Long.decode parses it and multiplying by 1000 gives
        // milliseconds for TimeUtil.formatData, so "1600000000" becomes 1600000000000L. A
        // non-numeric value makes Long.decode throw NumberFormatException.
        holder.tv_time.setText(TimeUtil.formatData(TimeUtil.dateFormat,Long.decode(modelList.get(position).getApp_time())*1000L));


        return convertView;
    }

    class Holder{
        private LinearLayout ll_bg;
        private TextView tv_leixing;
        private TextView tv_jiajian;
        private TextView tv_time;
        private RoundedImageView image;
        void initView(View view){
            tv_leixing = view.findViewById(R.id.tv_leixing);
            tv_jiajian = view.findViewById(R.id.tv_jiajian);
            tv_time = view.findViewById(R.id.tv_time);
            image = view.findViewById(R.id.image);
        }

    }
}

/*
 * Shows the user's messages in a ListView-style adapter with swipe-to-delete rows and a read or
 * unread marker. modelList holds the messages and isClicks holds a read flag for each one at the
 * same index, built by addData from each message's status. getView picks a label and a coloured
 * background from msg_type, fills in the title, body and time, and styles the row as read or
 * unread. A row tap marks the message read locally and reports it to the item listener, while the
 * delete button reports it to the delete listener along with the row's SwipeMenuLayout. This
 * adapter drops a row only when removeItem is called.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvania.framework.Presenter.MyNewMessageList;
import com.lanvania.one.R;
import com.lanvania.one.util.TimeUtil;
import com.lanvania.one.view.widget.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class MyNewApt extends BaseApt {


    private Context context;
    private List<MyNewMessageList.MessageList> modelList ;
    private List<Boolean> isClicks ;
    /**
     * Both listeners are called on taps with no null check, so each must be set before the
     * matching view can be tapped.
     */
    private setOnItemClickListener mOnItemClickListener = null;
    private setOnDeleteClickListener mOnDeleteClickListener = null;
    public MyNewApt(Context context) {

        super(context);
        this.context = context;
        this.modelList = new ArrayList<>();
    }

    //    添加各子项的监听器
    public  void setOnItemClickLitener(setOnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public  void setOnDeleteClickListeners(setOnDeleteClickListener mOnDeleteClickListener)
    {
        this.mOnDeleteClickListener = mOnDeleteClickListener;
    }

    @Override
    public void removeItem(int index) {
        super.removeItem(index);
        this.modelList.remove(index);
        // keep the read flags aligned with the messages
        if (isClicks != null && index >= 0 && index < isClicks.size()) {
            // The checks let a removal run before addData has created the flags, or with an index
            // the flags do not cover.
            isClicks.remove(index);
        }
        this.notifyDataSetChanged();
    }

    public void addData(List<MyNewMessageList.MessageList> monomerModels){

        this.modelList.addAll(monomerModels);
        // Flags are rebuilt from status for every message, old and new: "1" means read and any
        // other value means unread. A message marked read by a tap shows as unread again after the
        // next addData if its status is still not "1".
        isClicks = new ArrayList<>();
        for (int i = 0; i < modelList.size(); i++) {
            if ("1".equals(modelList.get(i).getStatus())){
                isClicks.add(true);
            }else {
                isClicks.add(false);
            }

        }
        this.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        super.clearData();
        // isClicks is left as it is here; the next addData rebuilds it to match modelList.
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
            convertView = this.layoutInflater.inflate(R.layout.mynews,null);
            holder.initView(convertView);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // Each code from M01 to M09 gets its own label and background drawable; any other value
        // sets neither.
        String type = modelList.get(position).getMsg_type();//M01消息类型(M01：购买课程 ,M02：预约成功 ,M03：上课提醒 ,M04：取消预约 ,M05：老师请假 ,M06：系统推送 ,M07：老师取消 ,M08：系统取消 ,M09：放课提醒）

        if ("M01".equals(type)){
            holder.tv_type.setText("购买课程");
            holder.tv_type.setBackgroundResource(R.drawable.circle_3699ff_2dp);//买课程

       }else if ("M02".equals(type)){
            holder.tv_type.setText("预约成功");
            holder.tv_type.setBackgroundResource(R.drawable.circle_88d44f_2dp);//预约成功
       }else if ("M03".equals(type)){
            holder.tv_type.setText("上课提醒");
            holder.tv_type.setBackgroundResource(R.drawable.circle_ff4f72_2dp);//上课提醒
       }else if ("M04".equals(type)){
           holder.tv_type.setText("取消预约");
            holder.tv_type.setBackgroundResource(R.drawable.circle_fc7c49_2dp);//取消预约
       }else if ("M05".equals(type)){
            holder.tv_type.setText("老师请假");
            holder.tv_type.setBackgroundResource(R.drawable.circle_c88ffe_2dp);//老师请假
        }else if ("M06".equals(type)){
            holder.tv_type.setText("系统推送");
            holder.tv_type.setBackgroundResource(R.drawable.circle_84c752_2dp);//系统推送
        }else if ("M07".equals(type)){
            holder.tv_type.setText("老师取消");
            holder.tv_type.setBackgroundResource(R.drawable.circle_fd6a90_2dp);//老师取消
        }else if ("M08".equals(type)){
            holder.tv_type.setText("系统取消");
            holder.tv_type.setBackgroundResource(R.drawable.circle_f5a4cc_2dp);//系统取消
        }else if ("M09".equals(type)){
            holder.tv_type.setText("放课提醒");
            holder.tv_type.setBackgroundResource(R.drawable.circle_999bff_2dp);//放课提醒
        }
        holder.status.setText(modelList.get(position).getTitle());
        holder.tv_content.setText(modelList.get(position).getMsg());

        // A read message hides the red dot and greys the title, while an unread one shows the dot
        // and uses black. The time stays grey either way. Both branches set every property because
        // the row may be recycled from a message in the other state.
        if (isClicks.get(position)) {
            holder.tv_hongdian.setVisibility(View.GONE);
            holder.status.setTextColor(context.getResources().getColor(R.color.Buttonbar_hui));
            holder.publishTime.setTextColor(context.getResources().getColor(R.color.Buttonbar_hui));



        } else {
            holder.tv_hongdian.setVisibility(View.VISIBLE);
            holder.status.setTextColor(context.getResources().getColor(R.color.Buttonbar_black));
            holder.publishTime.setTextColor(context.getResources().getColor(R.color.Buttonbar_hui));





        }
        // insert_time is treated as seconds: Long.decode parses it and multiplying by 1000 gives
        // milliseconds, so "1600000000" becomes 1600000000000L. A non-numeric value makes
        // Long.decode throw NumberFormatException.
        holder.publishTime.setText(TimeUtil.formatData(TimeUtil.dateFormatMDHM,Long.decode(modelList.get(position).getInsert_time())*1000L));

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message id, the position from bind time and the row's SwipeMenuLayout go to
                // the listener; this handler does not remove anything itself.
                mOnDeleteClickListener.onItemClick(modelList.get(position).getMsg_id(),position,holder.sv);
            }
        });

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the listener is called, and notifyDataSetChanged redraws
                // the row without its red dot. Tapping a message that is already read still
                // redraws the list and still calls the listener.
                if(!isClicks.get(position)) {
                    isClicks.set(position,true);
                }
                notifyDataSetChanged();
                // opera_id is passed as the third argument, which the interface names osId.
                mOnItemClickListener.onItemClick(modelList.get(position).getMsg_id(),modelList.get(position).getMsg_type(),modelList.get(position).getOpera_id());
            }
        });
        return convertView;
    }

    class Holder{
        private LinearLayout ll_item;
        private TextView tv_type;
        private TextView tv_content;
        private View tv_hongdian;
        private TextView status;//状态
        private TextView publishTime;//日期
        private TextView tv_delete;//删除
        /**
         * The row's swipe container, handed to the delete listener when tv_delete is tapped.
         */
        private SwipeMenuLayout sv;

        void initView(View view){
            ll_item = view.findViewById(R.id.ll_item);
            tv_type = view.findViewById(R.id.tv_type);
            tv_content = view.findViewById(R.id.tv_content);
            tv_hongdian = view.findViewById(R.id.tv_hongdian);
            status = view.findViewById(R.id.status);
            publishTime = view.findViewById(R.id.publishTime);
            tv_delete = view.findViewById(R.id.tv_delete);
            sv = view.findViewById(R.id.sv);

        }

    }

    public interface setOnItemClickListener
    {
        void onItemClick(String id,String msgType,String osId);
    }
    public interface setOnDeleteClickListener
    {
        void onItemClick(String id, int position,SwipeMenuLayout swipeMenuLayout);
    }
}

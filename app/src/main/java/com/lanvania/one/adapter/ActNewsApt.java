/*
 * Backs a list of selectable time slots on top of BaseApt, keeping a parallel list of Boolean
 * selection flags beside the slot data. getView colours each slot from its time_status and its
 * flag. When a listener is set, a tap either toggles the flag and reports the slot label, index
 * and whole flag list, or, when DataUtil reports no purchase, opens a dialog whose button starts
 * ClassSetmealNewAct. Data changes go through methods that update both lists together and then
 * redraw.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.one.R;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.util.DialogUtil;
import com.lanvania.one.view.activity.ClassSetmealNewAct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActNewsApt extends BaseApt {
    private List<GetLivePlanList.AppointTimeList.ExpList> date;
    private List<Boolean> isClicks;
    /**
     * Optional. While it is null, getView attaches no click handler, so taps on a slot do nothing.
     */
    private setOnItemClickListener mOnItemClickListener = null;
    private Context context;
    public void setOnItemClickLitener(setOnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public ActNewsApt(List<GetLivePlanList.AppointTimeList.ExpList> date, Context context) {
        super(context);
        this.date = date;
        this.context = context;
        isClicks=new ArrayList<>();
        // One false flag per slot; removeItem, clearData and the add methods keep isClicks the
        // same size as date.
        for(int i=0;i<date.size();i++){
            isClicks.add(false);
        }

    }
    /**
     * Removes from both lists at the same index so each flag stays paired with its slot. An index
     * outside the range throws.
     */
    @Override
    public void removeItem(int Position) {
        super.removeItem(Position);
        date.remove(Position);
        isClicks.remove(Position);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        super.clearData();
        date.clear();
        isClicks.clear();
        notifyDataSetChanged();
    }

    public void addData(List<GetLivePlanList.AppointTimeList.ExpList> monomerModels) {
        date.addAll(monomerModels);
        isClicks.addAll(Collections.nCopies(monomerModels.size(), false));
        notifyDataSetChanged();
    }

    /**
     * Replaces all content: clearData empties both lists first, then the new slots are added with
     * every flag false, so earlier selections are dropped.
     */
    public void addAllData(List<GetLivePlanList.AppointTimeList.ExpList> monomerModels) {
        clearData();
        date.addAll(monomerModels);
        isClicks.addAll(Collections.nCopies(monomerModels.size(), false));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return date.size();
    }

    public List<GetLivePlanList.AppointTimeList.ExpList> getData() {
        return date;
    }

    @Override
    public Object getItem(int i) {
        return date.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder  storeHolder;
        // A recycled view already carries its Holder in the tag, so only a fresh view is inflated
        // and looked up.
        if (view==null){
            storeHolder=new Holder();
            view=layoutInflater.inflate(R.layout.table_right_item,null);
            storeHolder.initView(view);
            view.setTag(storeHolder);
        }else {
            storeHolder= (ActNewsApt.Holder) view.getTag();
        }
        // A time_status of "1" takes priority over the selection flag: the slot gets the zhuyi
        // text colour and yuan background whatever its flag. Otherwise a set flag gives the
        // yuan_lan background with baise text, and an unset one gives black text on a baise
        // background.
        if("1".equals(date.get(i).getTime_status())){
            storeHolder.tv_time.setTextColor(context.getResources().getColor(R.color.zhuyi));
            storeHolder.tv_time.setBackground(context.getResources().getDrawable(R.drawable.yuan));
        }else {
            if(isClicks.get(i)){
                storeHolder.tv_time.setBackground(context.getResources().getDrawable(R.drawable.yuan_lan));
                storeHolder.tv_time.setTextColor(context.getResources().getColor(R.color.baise));
            }else {
                storeHolder.tv_time.setTextColor(context.getResources().getColor(R.color.black));
                storeHolder.tv_time.setBackgroundColor(context.getResources().getColor(R.color.baise));
            }
        }
        storeHolder.tv_time.setText( date.get(i).getValue_label() );

        if (mOnItemClickListener!=null){
            // The handler is attached again on every bind, so a recycled view acts on the position
            // it currently shows.
            storeHolder.ll_bg.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // A slot can be selected only when DataUtil.getIs_buy returns true. Otherwise
                    // the flag is left untouched and the dialog is shown instead.
                    if (DataUtil.getIs_buy( context ) == true){

                    // Toggles the flag and redraws so the new colours show, then hands the live
                    // flag list to the listener. A slot tapped twice ends unselected and is still
                    // reported.
                    if(isClicks.get(i)){
                        isClicks.set(i,false);
                    }else {
                        isClicks.set(i,true);
                    }
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick( date.get( i ).getValue_label(),i,isClicks);
                    }else {
                        DialogUtil.showNormalDialoga( context, "温馨提示", "购买课程后即可预约课程啦！", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass( context,ClassSetmealNewAct.class );
                                context.startActivity(intent);
                            }
                        } );
                    }

                }
            });
        }


        return view;
    }
    /**
     * Caches the views of one row so that rebinding a recycled view skips findViewById.
     */
    class Holder{
        private  TextView  tv_time;
        private LinearLayout ll_bg,ll_quanbu;
        void initView(View view){
            tv_time=view.findViewById(R.id.tv_time);
            ll_bg=view.findViewById(R.id.ll_bg);
        }
    }
    /**
     * Receives the tapped slot's label, its position and the whole flag list, from which the
     * caller can read every current selection.
     */
    public interface setOnItemClickListener{
        public void onItemClick(String time,int i,List<Boolean> isClick);
    }
}

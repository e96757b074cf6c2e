/*
 * ListView adapter that lists materials for the user to pick one. Each row shows the Chinese and
 * English names, a marker for status "0", a suggested-hours hint and a tick for the selected row.
 * addData fills modelLists and builds the matching isClicks flags, and getView binds both by
 * position. A row click moves the single selection to that row and reports the material id and
 * names to the OnItemClickListener.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.one.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for choosing one material; isClicks marks the single selected row.
 */
public class ActNewsRecApt extends BaseApt{
    private List<MateriaLevelList.MateriaLevelListInfo> modelLists;
    /**
     * Stays null until the first addData, so getView and removeItem rely on addData having run;
     * index k flags item k of modelLists.
     */
    private  List<Boolean> isClicks;
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;
    private Context context;
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Starts with an empty item list and no flag list; rows appear only after addData.
     */
    public ActNewsRecApt(Context context) {
        super(context);
        this.context = context;
        modelLists = new ArrayList<>();

    }

    @Override
    public void removeItem(int Position) {
        super.removeItem(Position);
        // Removes from both lists at the same index so flags stay aligned with items. For example,
        // removing position 1 of three items moves a flag at 2 down to 1.
        modelLists.remove(Position);
        isClicks.remove(Position);
        notifyDataSetChanged();
    }

    /**
     * Appends the new items, then rebuilds isClicks as all false for the whole list, so each
     * append clears any earlier selection.
     */
    public void addData(MateriaLevelList modelList) {
        modelLists.addAll(modelList.getList());
        isClicks=new ArrayList<>();
        for (int i=0;i<modelLists.size();i++){
            isClicks.add(false);
        }
        notifyDataSetChanged();
    }
    @Override
    public void clearData() {
        // Empties modelLists only; isClicks is replaced the next time addData runs.
        super.clearData();
        modelLists.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so a caller's changes show up after the next
     * notifyDataSetChanged.
     */
    public List<MateriaLevelList.MateriaLevelListInfo> getData(){
        return modelLists;
    }
    @Override
    public int getCount() {
        return modelLists.size();
    }

    @Override
    public Object getItem(int i) {
        return modelLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder  storeHolder;
        // A new row inflates i_jiaocai_xuan and stores its Holder as the tag; a recycled row
        // reuses that holder, so every view state below is set again on each call.
        if (view==null){
            storeHolder=new Holder();
            view=layoutInflater.inflate(R.layout.i_jiaocai_xuan,null);
            storeHolder.initView(view);
            view.setTag(storeHolder);
        }else {
            storeHolder= (Holder) view.getTag();
        }
        // A status of "0" shows the tv_xuanguo marker.
        if ("0".equals(modelLists.get(i).getStatus())){
            storeHolder.tv_xuanguo.setVisibility(View.VISIBLE);
        }else {
            storeHolder.tv_xuanguo.setVisibility(View.GONE);
        }
        storeHolder.tv_jiaocai_ch.setText(modelLists.get(i).getMaterial_name_ch());
        storeHolder.tv_jiaocai_en.setText(modelLists.get(i).getMaterial_name_en());
        // The hint is hidden when advise_num is empty, null or "1"; otherwise it reads 建议消耗N课时.
        storeHolder.tv_level.setVisibility("".equals(modelLists.get(i).getAdvise_num())||null==modelLists.get(i).getAdvise_num()
                ||"1".equals(modelLists.get(i).getAdvise_num())?View.GONE:View.VISIBLE);
        // The text is set even when the hint is hidden; an advise_num of "3" gives 建议消耗3课时.
        storeHolder.tv_level.setText("建议消耗"+modelLists.get(i).getAdvise_num()+"课时");
        // Both branches are needed because a recycled row keeps the tick visibility of its earlier
        // item.
        if (isClicks.get(i)){
            storeHolder.tv_status.setVisibility(View.VISIBLE);
        }else {
            storeHolder.tv_status.setVisibility(View.GONE);
        }
        final Holder finalStoreHolder = storeHolder;
        // A new listener is attached on each getView call, so it captures this call's position i
        // and a recycled row reports its current item.
        storeHolder.rl_bg.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Clears every flag and then sets only this one, so exactly one row stays
                // selected; the redraw then sets each row's tv_status from its flag.
                for (int k=0;k<isClicks.size();k++) {
                    isClicks.set( k,false );
                    finalStoreHolder.tv_status.setVisibility( View.GONE );
                }
                isClicks.set(i,true);
                finalStoreHolder.tv_status.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                // A listener must already be set with setOnItemClickLitener, because it is called
                // on every click.
                mOnItemClickListener.onItemClick(modelLists.get(i).getMaterial_id(),i,modelLists.get(i).getMaterial_name_en(),modelLists.get(i).getMaterial_name_ch());
            }
        });

        return view;
    }

    class Holder{
        private TextView tv_level,tv_jiaocai_en,tv_jiaocai_ch,tv_xuanguo,tv_status;
        private LinearLayout rl_bg;
        void initView(View view){
            tv_jiaocai_ch=view.findViewById(R.id.tv_jiaocai_ch);
            tv_jiaocai_en=view.findViewById(R.id.tv_jiaocai_en);
            tv_level=view.findViewById(R.id.tv_level);
            tv_xuanguo=view.findViewById(R.id.tv_xuanguo);
            tv_status=view.findViewById(R.id.tv_status);
            rl_bg=view.findViewById(R.id.rl_bg);

        }
    }

    /**
     * Called with the clicked row's material id, its position and its English and Chinese names.
     */
    public interface OnItemClickListener{
        public void onItemClick(String material_id,int i,String material_name_en,String material_name_ch);
    }
}

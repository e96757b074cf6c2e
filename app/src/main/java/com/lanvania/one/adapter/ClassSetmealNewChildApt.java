/*
 * Shows the packages of one package group as RecyclerView rows. Each row's title and icon are
 * chosen from the parent group's name, and the row also shows the validity in months. Tapping a
 * row opens SetmealDetailsAct for that package when a token is stored, and LoginAct otherwise.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvania.framework.Presenter.ClassSetmealNewBean;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.one.R;
import com.lanvania.one.view.activity.LoginAct;
import com.lanvania.one.view.activity.SetmealDetailsAct;

import java.util.ArrayList;
import java.util.List;

public class ClassSetmealNewChildApt extends RecyclerView.Adapter<ClassSetmealNewChildApt.ViewHolder> {
    List<ClassSetmealNewBean.TypeGroupsBean.ListBean> mList=new ArrayList<>();
    private Context mContext;
    /**
     * Name of the enclosing group. onBindViewHolder checks it for two marker substrings to pick
     * each row's wording and icon.
     */
    String parentName="";
    public ClassSetmealNewChildApt(Context context, List<ClassSetmealNewBean.TypeGroupsBean.ListBean> list,String parentName) {
        mContext=context;
        mList=list;
        this.parentName=parentName;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_classetmeal_new_child, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;

        ImageView img;
        public ViewHolder(View view) {
            super(view);

            tv_name=view.findViewById(R.id.tv_name);
            tv_time=view.findViewById(R.id.tv_time);
            img=view.findViewById(R.id.img);

        }
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClassSetmealNewBean.TypeGroupsBean.ListBean bean=mList.get(position);
        // The checks run in order, so a parentName containing both markers takes the first branch.
        // A name with neither marker shows the product name with the total in brackets, so a total
        // of 10 gives "name(10)", and it reuses the first branch's icon.
        if (parentName.contains("次卡")) {
            holder.tv_name.setText(bean.getTotal_num() + "次次卡");
            holder.img.setImageResource(R.mipmap.ic_package_second);
        } else if (parentName.contains("限时")){
            holder.tv_name.setText(bean.getTotal_num() + "次限时卡");
            holder.img.setImageResource(R.mipmap.ic_package_time);
        }else {
            holder.tv_name.setText(bean.getProd_name()+"("+bean.getTotal_num()+")" );
            holder.img.setImageResource(R.mipmap.ic_package_second);
        }

        // getValid_month is inserted unformatted between two fixed strings, so a value of 12 reads
        // as a validity of 12 months.
        holder.tv_time.setText("有效期"+bean.getValid_month()+"月");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty token counts as logged in. The token is read on each tap rather than
                // at bind time, so logging in after the row is drawn takes effect without a
                // rebind.
                if (!TextUtils.isEmpty(DataUtil.getToken(mContext))) {
                    SetmealDetailsAct.startAction(mContext,bean.getProd_id(),false);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginAct.class));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


}

/*
 * A RecyclerView adapter whose rows are groups. Each row shows the group's type name and fills its
 * own nested RecyclerView with a ClassSetmealNewChildApt built from that group's list and type
 * name. The inner list's layout manager and adapter are rebuilt on every bind, because a recycled
 * row may now show a different group.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvania.framework.Presenter.ClassSetmealNewBean;
import com.lanvania.one.R;

import java.util.List;

/**
 * 套餐分组：每组显示组名，组内的套餐交给 ClassSetmealNewChildApt。
 */
public class ClassSetmealNewParentApt extends RecyclerView.Adapter<ClassSetmealNewParentApt.ViewHolder> {
    private Context mContext;
    private List<ClassSetmealNewBean.TypeGroupsBean> mList;

    public ClassSetmealNewParentApt(Context context, List<ClassSetmealNewBean.TypeGroupsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_classetmeal_new_parent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClassSetmealNewBean.TypeGroupsBean bean = mList.get(position);
        // A null type name becomes "", both in the header and in what the child adapter receives.
        String typeName = bean.getType_name() == null ? "" : bean.getType_name();
        holder.tv_typeName.setText(typeName);
        // A fresh vertical layout manager per bind, since a RecyclerView's layout manager cannot
        // be shared between lists.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off so the inner list does not scroll by itself and moves
        // with the outer list.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        // Each bind creates a new child adapter rather than updating the old one.
        holder.recyclerView.setAdapter(new ClassSetmealNewChildApt(mContext, bean.getList(), typeName));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_typeName;
        RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            tv_typeName = view.findViewById(R.id.tv_typeName);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }
}

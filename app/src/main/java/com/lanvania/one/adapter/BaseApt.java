/*
 * Keeps the context and an inflater for subclasses' getView. clearData and removeItem here only
 * refresh the list, and removeItem ignores its position.
 */
package com.lanvania.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * ListView 适配器的基类：子类各自保存数据列表，重写 clearData/removeItem 时先调用这里，再改自己的列表。
 */
public abstract class BaseApt extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater layoutInflater;

    public BaseApt(Context context) {
        mContext = context;
        // Created once from the constructor's context and reused for every row.
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 清空数据
     */
    public void clearData() {
        notifyDataSetChanged();
    }

    /**
     * 删除一条数据
     */
    public void removeItem(int position) {
        notifyDataSetChanged();
    }
}

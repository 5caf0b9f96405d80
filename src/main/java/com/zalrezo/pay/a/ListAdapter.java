/*
 * Generic BaseAdapter base that answers count, item and id straight from the held list and leaves
 * row building to subclasses.
 */
package com.zalrezo.pay.a;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据和上下文，子类只需实现getView
 */
public abstract class ListAdapter<T> extends BaseAdapter {
    /**
     * Held by reference, so changes to this list show after notifyDataSetChanged.
     */
    protected final List<T> list;
    protected final Context mContext;

    public ListAdapter(List<T> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

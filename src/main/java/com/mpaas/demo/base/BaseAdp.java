/*
 * Generic adapter base: every row uses the one layoutId, BaseHolder.getHolder builds the holders,
 * and onBindViewHolder takes the item at the row's position and passes it to the subclass's
 * onBind. lists is public, so callers can swap or change it directly; a null list counts as zero
 * items.
 */
package com.mpaas.demo.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 适配器基类：一个列表、一个条目布局，子类在 onBind 中绑定数据
 */
public abstract class BaseAdp<T> extends RecyclerView.Adapter<BaseHolder> {
    protected Context context;
    public List<T> lists;
    protected int layoutId;

    public BaseAdp(Context context, List<T> lists, int layoutId) {
        this.context = context;
        this.lists = lists;
        this.layoutId = layoutId;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseHolder.getHolder(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        onBind(holder, lists.get(position), position);
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    /**
     * Called for every bind, with the item already taken from lists at position.
     */
    public abstract void onBind(BaseHolder holder, T data, int position);
}

package com.mpaas.demo.base;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder for RecyclerView rows that keeps a per-id cache of child views, so each findViewById
 * lookup runs once per holder.
 */
public class BaseHolder extends RecyclerView.ViewHolder {
    View               itemView;
    SparseArray<View> views;

    public BaseHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    public static <T extends BaseHolder> T getHolder(Context context, ViewGroup parent, int layoutId) {
        // Always builds a plain BaseHolder, so the unchecked cast fails at the call site if T is a
        // subclass.
        return (T)new BaseHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public <T extends View> T getView(int viewId) {
        // The first call for an id searches the tree and caches the result, and later calls read
        // the cache.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored, but reads back as null, so a missing id is looked up again
            // on every call and never succeeds.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        // Throws NullPointerException if viewId is not inside this row.
        getView(viewId).setOnClickListener(listener);
        // Returns this so several listeners can be chained.
        return this;
    }
}

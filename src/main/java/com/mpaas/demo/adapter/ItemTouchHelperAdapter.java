/*
 * Callbacks through which DefaultItemCallback passes drag moves, selection and release of a row to
 * the list adapter.
 */
package com.mpaas.demo.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {


    void onItemDismiss(RecyclerView.ViewHolder viewHolder);

    void onItemMove(RecyclerView.ViewHolder src, int from, int to);


    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}

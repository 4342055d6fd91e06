/*
 * Grid adapter over the selected FunctionItem list, which it changes in place. setEdit switches
 * all cells between edit mode, where the delete badge shows and cell clicks are ignored, and
 * normal mode, where clicks go to the click listener. The badge removes its item, animates it out
 * and hands it to the remove listener; drag moves arrive through the ItemTouchHelperAdapter
 * methods, which reorder the list and scale the dragged view.
 */
package com.mpaas.demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mpaas.demo.bean.FunctionItem;
import com.supercompany.android.R;

import java.util.Collections;
import java.util.List;

/**
 * 已选中模块的网格：编辑状态下每项显示删除按钮，可长按拖动排序（由 DefaultItemCallback 回调）；
 * 非编辑状态下点击打开模块
 */
public class FunctionBlockAdapter extends RecyclerView.Adapter<FunctionBlockAdapter.BlockViewHolder>
        implements ItemTouchHelperAdapter {

    private Context context;
    /**
     * The caller's list itself is kept, so removals and moves here change the caller's list too.
     */
    private List<FunctionItem> data;
    private LayoutInflater inflater;
    /**
     * Read at each bind and each cell click; changed only through setEdit.
     */
    private boolean isEdit = false;
    private OnItemRemoveListener removeListener;
    private OnItemClickListener onItemClickListener;

    public FunctionBlockAdapter(Context context, List<FunctionItem> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
        // Rebinds every item so each badge's visibility follows the new mode.
        notifyDataSetChanged();
    }

    @Override
    public BlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlockViewHolder(inflater.inflate(R.layout.layout_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final BlockViewHolder holder, int position) {
        // functionItem is fixed at bind time for the click listener, while the remove handler
        // looks up the holder's current position.
        final FunctionItem functionItem = data.get(position);
        Glide.with(context).load(functionItem.getImageUrl()).into(holder.iv);
        holder.text.setText(functionItem.getName());
        holder.btn.setImageResource(R.drawable.ic_block_delete);
        holder.btn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //从选中列表中移除，并通知全部模块取消选中
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                FunctionItem item = data.remove(pos);
                notifyItemRemoved(pos);
                if (removeListener != null) {
                    removeListener.remove(item);
                }
            }
        });
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicks do nothing in edit mode or when no listener is set.
                if (!isEdit && onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, functionItem, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
        // Unlike the badge, this removal does not call the remove listener.
        int pos = viewHolder.getAdapterPosition();
        data.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder src, int from, int to) {
        //逐个交换，保持其它模块的相对顺序
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        //拖动中的模块稍微放大
        viewHolder.itemView.setScaleX(1.1f);
        viewHolder.itemView.setScaleY(1.1f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        // Undoes the scale set in onItemSelect when the drag ends.
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }

    public void setOnItemRemoveListener(OnItemRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemRemoveListener {
        void remove(FunctionItem item);
    }

    public interface OnItemClickListener {

        /**
         * o receives the FunctionItem bound to the clicked cell.
         */
        void onItemClick(View view, Object o, int position);
    }

    /**
     * Caches the cell's root, icon, label and delete badge views, looked up once per inflated
     * cell.
     */
    public static class BlockViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv, btn;
        private TextView text;
        private RelativeLayout item;

        public BlockViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            iv = itemView.findViewById(R.id.iv);
            text = itemView.findViewById(R.id.text);
            btn = itemView.findViewById(R.id.btn);
        }
    }
}

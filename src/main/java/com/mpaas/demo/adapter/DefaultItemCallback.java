/*
 * Lets a RecyclerView's rows be reordered by long-press drag, handing each drag event to an
 * ItemTouchHelperAdapter. ItemTouchHelper calls getMovementFlags to allow dragging in four
 * directions with no swipe. It then calls onMove each time the held row passes over another, and
 * the move is forwarded unless the target is position 0. onSelectedChanged and clearView bracket a
 * drag, calling onItemSelect when it starts and onItemClear when it ends. Meanwhile onChildDraw
 * and onChildDrawOver fade the row as it moves sideways.
 */
package com.mpaas.demo.adapter;

import android.graphics.Canvas;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public class DefaultItemCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every move, select and clear event; it is set once in the constructor.
     */
    private ItemTouchHelperAdapter touchHelperAdapter;

    public DefaultItemCallback(ItemTouchHelperAdapter touchHelperAdapter) {
        this.touchHelperAdapter = touchHelperAdapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Four directions let a row move sideways in a grid as well as vertically; zero swipe
        // flags mean no swipe gesture reaches onSwiped.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Position 0 is never handed to onItemMove, so nothing is moved into the first slot. A
        // target of 1 or more is forwarded together with the source's current adapter position.
        if (target.getAdapterPosition() < 1) {
            //如果拖动的目标位置是第一项，则不能拖动
            return true;
        }
        touchHelperAdapter.onItemMove(source, source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        //是否可拖动
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        //是否可滑动
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //当item被选中时候回调 actionState，值一共有三种，如下
        // ItemTouchHelper.ACTION_STATE_IDLE：闲置状态
        // ItemTouchHelper.ACTION_STATE_SWIPE：滑动状态
        // ItemTouchHelper.ACTION_STATE_DRAG：拖动状态
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //当拖动或者滑动的时候，我们可以设置选中item的背景，
            touchHelperAdapter.onItemSelect(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //当手松开或者效果执行完毕时候执行，我们可以设置item的背景为没选中时候。
        super.clearView(recyclerView, viewHolder);
        // RecyclerView rejects adapter change notifications while it computes a layout, so
        // onItemClear is skipped during a layout pass.
        if (!recyclerView.isComputingLayout()) {
            touchHelperAdapter.onItemClear(viewHolder);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        //当拖动或滑动的时候会被回调
        //dX是指滑动与拖动时候x轴所在坐标
        //dY是指滑动与拖动时候y轴所在坐标
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Opacity falls as the horizontal offset grows: a 600-pixel-wide row dragged 150
            // pixels gives 1 - 150/600 = 0.75.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setAlpha(1);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Applies the same offset-based fade as onChildDraw, here in the draw-over pass.
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // Full opacity once the item is no longer being dragged or swiped, as in onChildDraw.
            viewHolder.itemView.setAlpha(1);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }
    }
}

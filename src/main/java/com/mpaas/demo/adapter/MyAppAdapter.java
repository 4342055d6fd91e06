/*
 * Binds FunctionItem entries into grid cells showing a name and an icon, and reports a tap on the
 * cell's ll_parent view to the OnItemClickListener declared here. Two fixed names get bundled
 * drawables; every other item loads getImageUrl with Glide. The same interface is also accepted by
 * the other grid adapters in this package, so one listener implementation can serve all of them.
 */
package com.mpaas.demo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mpaas.demo.base.BaseAdp;
import com.mpaas.demo.base.BaseHolder;
import com.mpaas.demo.bean.FunctionItem;
import com.supercompany.android.R;

import java.util.List;

public class MyAppAdapter extends BaseAdp<FunctionItem> {
    private Context mContext;
    public List<FunctionItem> lists;
    private int sup;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyAppAdapter(Context context, List<FunctionItem> lists, int layoutId) {
        super(context, lists, layoutId);
        // The lists field of this class is not assigned here and stays null.
        this.mContext = context;
    }


    @Override
    public void onBind(BaseHolder holder, final FunctionItem data, final int position) {
        // Looked up outside the try, so the click handler below can report this view.
        LinearLayout llParent =  holder.getView(R.id.ll_parent);

        try {
            TextView name = holder.getView(R.id.text_title);
            name.setText(data.getName());
            ImageView imageView = holder.getView(R.id.image);
            // Matched by exact string equality; a null name throws here, and the catch then skips
            // the image and the click listener.
            if(data.getName().equals("直播")) {
                Glide.with(mContext).load(R.drawable.video).into(imageView);
            }else if(data.getName().equals("全部功能")){
                Glide.with(mContext).load(R.drawable.function).into(imageView);
            }else{
                Glide.with(mContext).load(data.getImageUrl()).into(imageView);
            }

            // The callback receives llParent, not the view passed to onClick.
            holder.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(llParent, data, position);
                }
            });
        } catch (Exception e) {
            // A failure is printed and the cell keeps whatever it showed for its previous item.
            e.printStackTrace();
        }
    }

    /**
     * Declares a long-press callback too, but onBind here wires only taps.
     */
    public interface OnItemClickListener {
        /**
         * 点击监听
         */
        void onItemClick(View view, Object o, int position);

        /**
         * 长按监听
         */
        void onItemLongClick(View view, Object o, int position);

    }
}

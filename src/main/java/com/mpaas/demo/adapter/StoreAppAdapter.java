/*
 * Binds LatelyAppBean entries into cells with a title and a Glide-loaded image, the same way as
 * the retail grid. Data lives only in BaseAdp, since the constructor does not fill this class's
 * lists field. The listener stored through setOnItemClickListener is of MyAppAdapter's type so
 * callers can share one implementation.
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
import com.mpaas.demo.bean.LatelyAppBean;
import com.supercompany.android.R;

import java.util.List;

public class StoreAppAdapter extends BaseAdp<LatelyAppBean> {
    private Context mContext;
    public List<LatelyAppBean> lists;
    private int sup;

    private MyAppAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyAppAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only the context is kept here; the list and layout id are handed to BaseAdp.
     */
    public StoreAppAdapter(Context context, List<LatelyAppBean> lists, int layoutId) {
        super(context, lists, layoutId);
        this.mContext = context;
    }


    @Override
    public void onBind(BaseHolder holder, final LatelyAppBean data, final int position) {
        LinearLayout llParent =  holder.getView(R.id.ll_parent);
        try {
            TextView name = holder.getView(R.id.text_title);
            // Each bind sets the title, so a recycled cell never shows the previous item's text.
            name.setText(data.getTitle());
            ImageView imageView = holder.getView(R.id.image);
            // The image load replaces the request tied to this ImageView, so a recycled cell shows
            // the new item's image.
            Glide.with(mContext).load(data.getImage()).into(imageView);
            holder.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception e) {
            // A failure is printed and swallowed, so the cell may keep parts of its earlier
            // binding.
            e.printStackTrace();
        }
    }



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

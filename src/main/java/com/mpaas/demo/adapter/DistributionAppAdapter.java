/*
 * Binds each LatelyAppBean to a list row through BaseAdp, setting a title text and loading the
 * image address into an ImageView with Glide. A tap on the ll_parent container only reports to
 * VdsAgent.onClick.
 */
package com.mpaas.demo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mpaas.demo.base.BaseAdp;
import com.mpaas.demo.base.BaseHolder;
import com.mpaas.demo.bean.LatelyAppBean;
import com.supercompany.android.R;

import java.util.List;

public class DistributionAppAdapter extends BaseAdp<LatelyAppBean> {
    private int sup;
    public List<LatelyAppBean> lists;
    private MyAppAdapter.OnItemClickListener onItemClickListener;
    private Context mContext;

    public void setOnItemClickListener(MyAppAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The context is kept for Glide requests in onBind; the list and layout id go to BaseAdp.
     */
    public DistributionAppAdapter(Context context, List<LatelyAppBean> list, int layoutId) {
        super(context, list, layoutId);
        this.mContext = context;
    }

    @Override
    public void onBind(BaseHolder holder, LatelyAppBean data, int position) {
        LinearLayout linearLayout = holder.getView(R.id.ll_parent);
        // Any exception while binding, such as a view id missing from the layout, is printed,
        // leaving the row partly bound instead of crashing the list.
        try {

            TextView textView = holder.getView(R.id.text_title);
            textView.setText((data.getTitle()));
            ImageView imageView = holder.getView(R.id.image);
            Glide.with(mContext).load(data.getImage()).into(imageView);
            holder.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback shape for row clicks and long clicks, carrying the clicked view, its data item and
     * its position.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, Object o, int position);

        void onItemLongClick(View view, Object o, int position);

    }
}

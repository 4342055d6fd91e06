/*
 * Binds LatelyAppBean entries into rows with a title and a Glide-loaded image. A tap on the
 * ll_parent container calls VdsAgent.onClick and then forwards that container, the entry and its
 * position to the MyAppAdapter.OnItemClickListener stored by setOnItemClickListener. That listener
 * must be set before the user taps.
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

public class LatelyAppAdapter extends BaseAdp<LatelyAppBean> {
    private int sup;
    public List<LatelyAppBean> lists;

    private MyAppAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyAppAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context mContext;

    public LatelyAppAdapter(Context context, List<LatelyAppBean> list, int layoutId) {
        super(context, list, layoutId);
        this.mContext = context;
    }

    @Override
    public void onBind(BaseHolder holder, LatelyAppBean data, int position) {
        // Looked up outside the try so the click handler can hand it to the listener as the
        // clicked view.
        LinearLayout linearLayout = holder.getView(R.id.ll_parent);
        try {
            TextView textView = holder.getView(R.id.text_title);
            textView.setText((data.getTitle()));
            ImageView imageView = holder.getView(R.id.image);
            Glide.with(mContext).load(data.getImage()).into(imageView);
            holder.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    onItemClickListener.onItemClick(linearLayout,data,position);

                }
            });
        } catch (Exception e) {
            // Binding errors are printed and the row is left partly filled, so the rest of the
            // list still binds.
            e.printStackTrace();
        }
    }

    /**
     * Same methods as MyAppAdapter's listener, but this class's setter takes
     * MyAppAdapter.OnItemClickListener rather than this nested type.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, Object o, int position);

        void onItemLongClick(View view, Object o, int position);

    }
}

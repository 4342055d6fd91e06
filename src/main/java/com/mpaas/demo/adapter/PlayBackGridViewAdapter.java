/*
 * Binds past broadcasts from LiveBean: a title, a rounded-corner cover loaded with Glide, and the
 * start time formatted to the minute. Unlike the live grid there is no state badge and no timer,
 * so nothing needs cancelling when the grid goes away. An image tap passes the bean and its
 * position, with a null view, to the MyAppAdapter.OnItemClickListener set through
 * setOnItemClickListener, which must be set before the first tap.
 */
package com.mpaas.demo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mpaas.demo.base.BaseAdp;
import com.mpaas.demo.base.BaseHolder;
import com.mpaas.demo.bean.LiveBean;
import com.mpaas.demo.utils.TimeUtil;
import com.supercompany.android.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PlayBackGridViewAdapter extends BaseAdp<LiveBean> {

    private Context mContext;
    public List<LiveBean> lists;
    private int sup;

    private MyAppAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyAppAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PlayBackGridViewAdapter(Context context, List<LiveBean> lists, int layoutId) {
        super(context, lists, layoutId);
        this.mContext = context;
        this.lists = lists;
    }


    @Override
    public void onBind(BaseHolder holder, final LiveBean data, final int position) {
        try {
            ImageView imageView = holder.getView(R.id.image_view);
            TextView title = holder.getView(R.id.title);

            TextView countdown =  holder.getView(R.id.countdown);
            // The view named countdown shows only the fixed start date here; the pattern gives
            // year, month, day, hour and minute.
            countdown.setText(TimeUtil.formatData("yyyy年MM月dd日HH时mm分",data.getLiveStartDate()));

            title.setText(data.getLiveName());
            Glide.with(mContext)
                    .load(data.getLivePageUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 3)))
                    .into(imageView);

            // Set on every bind, so a recycled cell reports its current bean and position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(null, data, position);
                }
            });

        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving the cell partly bound.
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

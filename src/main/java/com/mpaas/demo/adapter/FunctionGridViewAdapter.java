/*
 * Binds module entries into grid cells. Each cell's image is resized to about half the screen
 * width at a 2:1 width-to-height ratio and loaded through Glide with a rounded-corner transform. A
 * tap on the image passes the entry and its position to the listener set through
 * setOnItemClickListener, which must be set before the user taps.
 */
package com.mpaas.demo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mpaas.demo.base.BaseAdp;
import com.mpaas.demo.base.BaseHolder;
import com.mpaas.demo.bean.ModuleBean;
import com.mpaas.demo.utils.GlideRoundTransform;
import com.mpaas.demo.utils.ScreenUtils;
import com.supercompany.android.R;

import java.util.List;

public class FunctionGridViewAdapter extends BaseAdp<ModuleBean.ItemListEntity> {
    private int sup;
    public List<ModuleBean.ItemListEntity> lists;

    private MyAppAdapter.OnItemClickListener onItemClickListener;

    private Context mContext;
    public void setOnItemClickListener(MyAppAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FunctionGridViewAdapter(Context context, List<ModuleBean.ItemListEntity> list, int layoutId) {
        super(context, list, layoutId);
         // The public lists field holds the same list reference that was passed to BaseAdp.
         this.lists=list;
        this.mContext=context;
    }



    @Override
    public void onBind(BaseHolder holder, ModuleBean.ItemListEntity data, int position) {
        try {

            ImageView imageView = holder.getView(R.id.image_view);
            ViewGroup.LayoutParams para = imageView.getLayoutParams();
            // Width is half the screen minus 20dp: on a 1080-pixel screen where 20dp is 60 pixels,
            // that is 540 - 60 = 480. Height is then 480 * 0.5 = 240, cast down to an int.
            para.width = ScreenUtils.getScreenWidth(mContext)/2-ScreenUtils.dp2px(mContext,20);
            para.height = (int) (para.width*0.5);
            imageView.setLayoutParams(para);
            RequestOptions cropOptions = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext, 10));

            Glide.with(mContext).load(data.getIconUrl()).apply(cropOptions).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The view argument is null here, so listeners must work from the data item
                    // and position.
                    onItemClickListener.onItemClick(null,data,position);
                }
            });
        } catch (Exception e) {
            // Failures while sizing, loading or wiring the cell are only printed, so one bad entry
            // does not stop the grid from binding.
            e.printStackTrace();
        }
    }

    /**
     * A separate type from the one setOnItemClickListener takes, which is
     * MyAppAdapter.OnItemClickListener.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, Object o, int position);

        void onItemLongClick(View view, Object o, int position);

    }
}

/*
 * Binds module entries into rows, showing the button name as the title and loading the icon URL
 * into an image with Glide. A tap anywhere on the ll_parent container calls VdsAgent.onClick and
 * then the stored OnItemClickListener with that container, the entry and its position.
 * setOnItemClickListener therefore has to run before the user can tap.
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
import com.mpaas.demo.bean.ModuleBean;
import com.supercompany.android.R;

import java.util.List;

public class HaierPurchaseAppAdapter extends BaseAdp<ModuleBean.ItemListEntity> {
    private int sup;
    public List<ModuleBean.ItemListEntity> lists;
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HaierPurchaseAppAdapter(Context context, List<ModuleBean.ItemListEntity> list, int layoutId) {
        super(context, list, layoutId);
        this.mContext = context;
    }

    @Override
    public void onBind(BaseHolder holder, ModuleBean.ItemListEntity data, int position) {
        // Looked up outside the try so the click handler can pass it as the clicked view.
        LinearLayout linearLayout = holder.getView(R.id.ll_parent);
        try {
            TextView textView = holder.getView(R.id.text_title);
            textView.setText((data.getButtonName()));
            ImageView imageView = holder.getView(R.id.image);
            Glide.with(mContext).load(data.getIconUrl()).into(imageView);
            holder.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    onItemClickListener.onItemClick(linearLayout,data,position);

                }
            });
        } catch (Exception e) {
            // Binding errors are printed and leave the row partly filled rather than aborting the
            // list.
            e.printStackTrace();
        }
    }

    /**
     * Unlike its sibling adapters, which take MyAppAdapter's listener type, this adapter's setter
     * takes this nested interface.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, Object o, int position);

        void onItemLongClick(View view, Object o, int position);

    }
}

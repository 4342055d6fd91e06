/*
 * Renders a flat list of ItemListEntity rows as a sectioned RecyclerView with four row kinds: two
 * title styles and two app-entry styles. Each entity's getType value is used directly as the view
 * type, so onCreateViewHolder picks a layout and holder class from it and onBindViewHolder casts
 * the holder back by the same value. Both app styles load images with Glide and forward taps, with
 * the tapped view, the entity and its position, to the OnItemClickListener set through
 * setOnItemClickListener, which must be set before the first tap.
 */
package com.mpaas.demo.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mpaas.demo.bean.ModuleBean;
import com.mpaas.demo.utils.GlideRoundTransform;
import com.mpaas.demo.utils.ScreenUtils;
import com.mpaas.demo.utils.StringUtil;
import com.supercompany.android.R;

import java.util.List;

public class MainAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must equal what ItemListEntity.getType returns, because getItemViewType passes
     * that value straight through as the view type.
     */
    public static final int SIMPLE_TITLE = 1;
    public static final int FUNC_TITLE = 2;
    public static final int SIMPLE_APP = 3;
    public static final int FUNC_APP = 4;

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The caller's list itself is stored, not a copy; getItemCount and every bind read it live.
     */
    private List<ModuleBean.ItemListEntity> data;

    public MainAppAdapter(Context context, List<ModuleBean.ItemListEntity> data) {
        this.mContext = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case SIMPLE_TITLE:
                holder = new SimpleTitleViewHolder(inflater.inflate(R.layout.item_simple_title, parent, false));
                break;
            case FUNC_TITLE:
                holder = new FuncTitleViewHolder(inflater.inflate(R.layout.item_func_title, parent, false));
                break;
            case SIMPLE_APP:
                holder = new SimpleAppViewHolder(inflater.inflate(R.layout.item_simple_app, parent, false));
                break;
            case FUNC_APP:
                holder = new FuncAppViewHolder(inflater.inflate(R.layout.item_func_app, parent, false));
                break;
            default:
                // Any type other than the four constants ends here; a type of 5, for example,
                // throws with the message "Unexpected value: 5".
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Switches on getType rather than holder.getItemViewType(); the two agree because
        // getItemViewType returns the same value, so each cast below matches the holder created
        // for that type.
        final ModuleBean.ItemListEntity itemListEntity = data.get(position);
        int type = itemListEntity.getType();
        switch (type) {
            case SIMPLE_TITLE:
                SimpleTitleViewHolder simpleTitleViewHolder = (SimpleTitleViewHolder) holder;
                simpleTitleViewHolder.tv_simple_title.setText(itemListEntity.getButtonName());
                break;
            case FUNC_TITLE:
                FuncTitleViewHolder funcTitleViewHolder = (FuncTitleViewHolder) holder;
                funcTitleViewHolder.tv_func_title.setText(itemListEntity.getButtonName());
                break;
            case SIMPLE_APP:
                SimpleAppViewHolder simpleAppViewHolder = (SimpleAppViewHolder) holder;
                simpleAppViewHolder.tv_name.setText(itemListEntity.getButtonName());
                // An empty description clears the one a recycled holder may still show.
                if (StringUtil.isNotNull(itemListEntity.getButtonDesc())) {
                    simpleAppViewHolder.tv_desc.setText(itemListEntity.getButtonDesc());
                } else {
                    // An empty description clears text a recycled holder may still show.
                    simpleAppViewHolder.tv_desc.setText("");
                }
                Glide.with(mContext).load(itemListEntity.getIconUrl()).into(simpleAppViewHolder.iv_simple);

                // A fresh listener is set on each bind, so a recycled row reports its current
                // entity and the position captured at bind time.
                simpleAppViewHolder.ll_simple.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(view, itemListEntity, position);
                    }
                });
                break;
            case FUNC_APP:
                FuncAppViewHolder funcAppViewHolder = (FuncAppViewHolder) holder;
                // Width is half the screen minus 20 dp; on a 1080 px screen where dp2px gives 60
                // for 20 dp, that is 540 - 60 = 480 px.
                ViewGroup.LayoutParams layoutParams = funcAppViewHolder.iv_func.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dp2px(mContext, 20);
                // Height is half the width, truncated by the cast: 480 gives 240, and 481 also
                // gives 240.
                layoutParams.height = (int) (layoutParams.width * 0.5);
                funcAppViewHolder.iv_func.setLayoutParams(layoutParams);

                RequestOptions options = new RequestOptions()
                        .transform(new GlideRoundTransform(mContext,10));
                Glide.with(mContext)
                        .load(itemListEntity.getPictureUrl())
                        .apply(options)
                        .into(funcAppViewHolder.iv_func);

                // Only the image is clickable for this row type, unlike the whole ll_simple
                // container for simple rows.
                funcAppViewHolder.iv_func.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(view, itemListEntity, position);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        ModuleBean.ItemListEntity itemListEntity = data.get(position);
        return itemListEntity.getType();
    }

    @Override
    public int getItemCount() {
        // Title rows count as items too; every entity in the list is one row.
        return data.size();
    }

    /**
     * Each holder looks up its views once at creation, so binds never call findViewById.
     */
    private static class SimpleTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_simple_title;

        public SimpleTitleViewHolder(View view) {
            super(view);
            tv_simple_title = view.findViewById(R.id.tv_simple_title);
        }
    }

    private static class FuncTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_func_title;

        public FuncTitleViewHolder(View view) {
            super(view);
            tv_func_title = view.findViewById(R.id.tv_func_title);
        }
    }

    private static class SimpleAppViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_desc;
        private ImageView iv_simple;
        private LinearLayout ll_simple;


        public SimpleAppViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            iv_simple = view.findViewById(R.id.iv_simple);
            ll_simple = view.findViewById(R.id.ll_simple);
            tv_desc = view.findViewById(R.id.tv_desc);
        }
    }

    private static class FuncAppViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_func;

        public FuncAppViewHolder(View view) {
            super(view);
            iv_func = view.findViewById(R.id.iv_func);
        }
    }

    /**
     * Called by both app row types; title rows never call it.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Recyclerview 点击接口
     */
    public interface OnItemClickListener {
        /**
         * recyclerview 点击监听
         */
        void onItemClick(View view, Object o, int position);
    }
}

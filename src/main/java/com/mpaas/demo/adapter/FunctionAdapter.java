/*
 * Shows a mixed list of FunctionItem entries: items flagged as titles render as section headers,
 * and the rest as grid cells with an icon, a name and an add button. The view type from
 * getItemViewType decides both which holder onCreateViewHolder builds and which branch
 * onBindViewHolder takes. setEdit toggles edit mode and rebinds every row. In edit mode the add
 * button shows, and a tap asks OnItemAddListener to add the item, marking it selected on success.
 * Outside edit mode a tap on the cell goes to OnItemClickListener.
 */
package com.mpaas.demo.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mpaas.demo.bean.FunctionItem;
import com.supercompany.android.R;

import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FunctionItem> data;
    private LayoutInflater inflater;
    private OnItemAddListener listener;
    /**
     * Starts false, so cells respond through the click listener until setEdit(true) is called.
     */
    private boolean isEdit = false;
    private OnItemClickListener onItemClickListener;

    public FunctionAdapter(Context context, List<FunctionItem> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
        // A full rebind is needed because button visibility and cell clickability are set per row
        // in onBindViewHolder.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TitleViewHolder(inflater.inflate(R.layout.layout_title_text, parent, false));
        } else {
            return new FunctionViewHolder(inflater.inflate(R.layout.layout_grid_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            TitleViewHolder h = (TitleViewHolder) holder;
            String text = data.get(position).getName();
            h.text.setText(text);
        } else {
            FunctionViewHolder h = (FunctionViewHolder) holder;
            final FunctionItem functionItem = data.get(position);
            Glide.with(context).load(functionItem.getImageUrl()).into(h.iv);
            h.text.setText(functionItem.getName());
            // Selected items show the selected icon and others the add icon, so the icon tracks
            // the flag changed in the button's click handler.
            h.btn.setImageResource(functionItem.getSelect() ? R.drawable.ic_block_selected : R.drawable.ic_block_add);
            h.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    FunctionItem item = data.get(position);
                    // A tap leaves the item unchanged if it is already selected, if no listener is
                    // set, or if add returns false. Only a true result marks it selected and
                    // refreshes every row.
                    if (!item.getSelect()) {
                        if (listener != null) {
                            if (listener.add(item)) {
                                item.setSelect(true);
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
            h.btn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            if (h.btn.getVisibility() == View.VISIBLE) {
                // Turning off clickability stops a click listener left from an earlier non-edit
                // bind of this recycled holder from firing while the button shows.
                h.item.setClickable(false);
            } else {
                h.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        onItemClickListener.onItemClick(v, functionItem, position);
                    }
                });
            }
        }
    }

    public void setImage(String mImage, ImageView mIv) {

        try {
            // Looks up the drawable named "video" in the app's own package at run time, not
            // through a compiled R id.
            int imageId = context.getResources().getIdentifier("video",
                    "drawable", context.getPackageName());
            mIv.setImageResource(imageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A title entry gives type 0 and a header holder, and any other entry gives type 1; for
        // example [title, item, item] yields 0, 1, 1.
        return data.get(position).getTitle() ? 0 : 1;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemAddListener(OnItemAddListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, Object o, int position);
    }


    public interface OnItemAddListener {
        boolean add(FunctionItem item);
    }

    /**
     * Holds the cell container, icon, name and add button, each looked up once per inflated
     * layout_grid_item view.
     */
    private static class FunctionViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv, btn;
        private TextView text;
        private RelativeLayout item;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            iv = itemView.findViewById(R.id.iv);
            text = itemView.findViewById(R.id.text);
            btn = itemView.findViewById(R.id.btn);
        }
    }

    /**
     * Holds the single text view of a layout_title_text header row.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public TitleViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}

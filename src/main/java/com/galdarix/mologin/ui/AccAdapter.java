/*
 * Binds Account items into a list layout, showing customer id and name, and marks the tvop view as
 * clickable for child-click events; the adapter's own onItemChildClick does nothing, so clicks are
 * handled by a listener attached from outside, as ListDialog does.
 */
package com.galdarix.mologin.ui;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galdarix.mologin.R;
import com.galdarix.mologin.data.Account;

import java.util.List;

public class AccAdapter extends BaseQuickAdapter<Account,BaseViewHolder> implements OnItemChildClickListener {
    private Context context;
    private List<String> list;
    public AccAdapter(int layoutResId, List<Account> data) {
        super(layoutResId, data);
        // Without this registration the child-click listener never fires for tvop.
        addChildClickViewIds(R.id.tvop);

    }

    @Override
    protected void convert(BaseViewHolder helper, Account item) {
        // Appending "" turns each value into text; a null reference would show as "null".
        helper.setText(R.id.tvcode,item.getCustomerId()+"");
        helper.setText(R.id.tvname,item.getCustomerName()+"");

    }



    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }
}

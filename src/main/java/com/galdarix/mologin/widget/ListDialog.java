/*
 * Dialog that lists accounts in a vertical RecyclerView and reports the picked one. onCreate
 * inflates the layout, finds the list view, then attaches an AccAdapter over the given list.
 * Clicking an item's tvop view closes the dialog, reads that row's account id and passes it as a
 * string to the IdInterface supplied at construction.
 */
package com.galdarix.mologin.widget;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.galdarix.mologin.IdInterface;
import com.galdarix.mologin.R;
import com.galdarix.mologin.data.Account;
import com.galdarix.mologin.ui.AccAdapter;
import com.galdarix.mologin.ui.login.LoginActivity;

import java.util.List;

public class ListDialog extends AlertDialog {

    private String mTitle;
    private LoginActivity context;
    private RecyclerView recyclerView;
    private AccAdapter accAdapter;
    private List<Account> list;
    IdInterface idInterface;


    public ListDialog(LoginActivity context, int themeResId, String title, List<Account> list,IdInterface idInterface) {
        super(context, themeResId);
        this.context=context;
        this.list=list;
        this.idInterface=idInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before findViewById in initView, and initData
        // needs the recyclerView that initView assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        initView();
        initData();
    }

    public void initView() {
        recyclerView = findViewById(R.id.dialog_content);

    }

    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        AccAdapter accAdapter = new AccAdapter(R.layout.content_item, list);
        recyclerView.setAdapter(accAdapter);
        accAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list handed to the adapter, so list.get(position)
                // is the clicked row's account.
                dismiss();
                int id=list.get(position).getAccountId();
                Log.e("list_dialog","accountId: "+id);
                // The int id becomes decimal text, e.g. 42 becomes "42".
                idInterface.onAccountChosen(id+"");
            }
        });

    }


}

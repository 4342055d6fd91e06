// Stand-in for the ConvenientBanner library's page listener (com.bigkoo.convenientbanner), which no
// registry serves: the pager's scroll callbacks and the newly selected page.
package com.bigkoo.convenientbanner.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnPageChangeListener {

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onPageSelected(int position);
}

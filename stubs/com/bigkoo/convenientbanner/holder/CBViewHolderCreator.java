// Stand-in for the ConvenientBanner library's holder factory (com.bigkoo.convenientbanner), which
// no registry serves: the page layout and the holder made over each inflated page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}

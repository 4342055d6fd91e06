/*
 * Runs the first-launch walkthrough: a non-looping ConvenientBanner pages through four local guide
 * images, and an enter button appears only on the last page. initView must run before
 * initGuidePage because it fills guideImageIds and finds tv_toapp, and both the banner setup and
 * its page listener use them. The activity also sets the "isFirst_1" preference to 1, which
 * HomeActivity reads to skip the guide on later launches. toApp hands control back to
 * HomeActivity.
 */
package com.mpaas.demo.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mpaas.demo.SharedPreferencesUtil;
import com.mpaas.demo.utils.AppManager;
import com.supercompany.android.R;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuidePageActivity extends AppCompatActivity {

    /**
     * Holds drawable resource ids, one per page, in display order; its size also decides which
     * page counts as the last one.
     */
    private ArrayList<Integer> guideImageIds;

    ConvenientBanner convenientBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        AppManager.getAppManager().addActivity(this);
        initView();
        initGuidePage();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    private TextView tv_toapp;

    private void initView() {
        // The flag is written as soon as the guide opens, not when it is finished, so leaving the
        // guide early still counts as having seen it.
        SharedPreferencesUtil.setPrefInt(this,"isFirst_1",1);
        convenientBanner = findViewById(R.id.cb_test);
        tv_toapp = findViewById(R.id.tv_toapp);
        tv_toapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                toApp();
            }
        });
        guideImageIds = new ArrayList<>();
        guideImageIds.add(R.drawable.guide1);
        guideImageIds.add(R.drawable.guide2);
        guideImageIds.add(R.drawable.guide3);
        guideImageIds.add(R.drawable.guide4);
    }

    private void initGuidePage() {
        // Each page gets a LocalImageHolderView built on the item_guide_page layout and bound to
        // one id from guideImageIds; looping is turned off so the last page is a real end.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_guide_page;
            }
        }, guideImageIds).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .setCanLoop(false)
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // With four images, the button shows only at position 3; moving back to
                        // any earlier page hides it again. Before the first page change, its
                        // visibility comes from the layout.
                        if (position == guideImageIds.size() - 1) {
                            tv_toapp.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility((View) tv_toapp, View.VISIBLE);
                        } else {
                            tv_toapp.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) tv_toapp, View.GONE);
                        }
                    }
                });
    }


    /**
     * Page holder for the banner: initView finds the image view, and updateUI sets the drawable
     * whose id the banner passes in for that page.
     */
    public class LocalImageHolderView extends Holder<Integer> {
        private ImageView mImageView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            mImageView = itemView.findViewById(R.id.iv_guide_page);
            // FIT_XY stretches each guide image to fill the view, ignoring the image's aspect
            // ratio.
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(Integer data) {
            mImageView.setImageResource(data);
        }
    }

    public void toApp() {
        // HomeActivity now reads the preference as 1, so its onCreate takes the login branch
        // instead of opening the guide again.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    //使用默认配置，忽略系统字体等设置
    @Override

    public Resources getResources(){
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // The default Configuration is reapplied on every call, keeping the font scale at 1
        // whatever the system setting.
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

}

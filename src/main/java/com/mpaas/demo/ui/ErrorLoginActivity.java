/*
 * Tells the user that login is blocked, picking the message from the "content" intent extra, and
 * then sends them back to the login screen. Both the top arrow and the back button start
 * LoginActivity and finish this screen, so it does not stay in the back stack behind the login
 * page.
 */
package com.mpaas.demo.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galdarix.mologin.ui.login.LoginActivity;
import com.mpaas.demo.utils.StringUtil;
import com.supercompany.android.R;

/**
 * 异常登录
 */
public class ErrorLoginActivity extends AppCompatActivity {
    String contentState;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_error);
        if(getIntent()!=null){
            contentState=getIntent().getStringExtra("content");
        }
        TextView textContent=findViewById(R.id.text_content);
        // Only "GylFreezed" and "MDM" change the text; any other value, or no extra at all, leaves
        // the text that comes from the layout.
        if(StringUtil.isNotNull(contentState)){
            if(contentState.equals("GylFreezed")){
                // Html.fromHtml turns the font tag into a colored span, so only the frozen-reason
                // phrase appears in #ED2856.
                textContent.setText(Html.fromHtml("不可交易，页面提示：抱歉，由于您的账户及子账户<font color='#ED2856'> 因供应链金融业务被冻结</font>，限制登录系统，如有疑问请联系交互师处理。"));
            }
            if(contentState.equals("MDM")){
                textContent.setText(Html.fromHtml("不可交易，页面提示：抱歉，由于您的账户及子账户<font color='#ED2856'>MDM系统被冻结</font>，限制登录系统，如有疑问请联系交互师处理。"));
            }
        }
        ImageView leftArrow=findViewById(R.id.left_arrow);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LoginActivity.start(ErrorLoginActivity.this);
                finish();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LoginActivity.start(ErrorLoginActivity.this);
                finish();
            }
        });
    }

    //使用默认配置，忽略系统字体等设置
    @Override
    public Resources getResources(){
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // This is reapplied on every call, so the default font scale of 1 overrides any system
        // text-size setting on this screen.
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}

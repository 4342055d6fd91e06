/*
 * Shows one web page in a WebView, loading the address passed as the "url" intent extra. onCreate
 * attaches a MyWebChromeClient, enables JavaScript and wide-viewport layout, and starts the load.
 * The client passes page progress to VdsAgent and page titles to the activity title. The back key
 * walks the page history before leaving, and the lifecycle callbacks pause and resume the WebView
 * along with the activity.
 */
package com.mpaas.demo.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.supercompany.android.R;

public class BaseWebActivity extends Activity {

    WebView myWeb;

    public String urlStr;
    public String mTitle;
    public String mhtmlData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            urlStr = getIntent().getStringExtra("url");
        }

        setContentView(R.layout.activity_web);
        myWeb = findViewById(R.id.my_web);
        WebChromeClient chromeClient=new MyWebChromeClient();
        // The same client instance is handed to VdsAgent, so it is tied to the client that
        // actually receives the WebView callbacks.
        myWeb.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(myWeb,chromeClient);
        //支持javascript
        WebSettings settings = myWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        // With wide viewport on, the page's viewport meta tag decides the layout width rather than
        // the screen width.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        myWeb.loadUrl(urlStr);
        VdsAgent.loadUrl((View) myWeb,urlStr);
    }

    class MyWebChromeClient extends WebChromeClient{
        @Override
		public void onProgressChanged(WebView webView, int progress){
        	VdsAgent.onProgressChangedStart(webView,progress);
            super.onProgressChanged(webView, progress);
        	VdsAgent.onProgressChangedEnd(webView,progress);
        }
        @Override
		public void onReceivedTitle(WebView webView, String title){
            super.onReceivedTitle(webView, title);
            // Every title the page reports replaces the activity title, so the title follows
            // in-page navigation.
            BaseWebActivity.this.setTitle(title);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when there is none does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWeb.canGoBack()) {
            myWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        myWeb.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        myWeb.onPause();
    }
    //使用默认配置，忽略系统字体等设置
    @Override

    public Resources getResources(){
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // This runs on every getResources call, so a default Configuration with font scale 1 is
        // reapplied even after the system pushes a new one; with a system font scale of 1.3, text
        // still renders at 1.0.
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}

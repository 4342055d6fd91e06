/*
 * Drives the home screen: it reads startup extras, wires the drawer, the banner, the function grid
 * and the bottom bar, and then loads the signed-in user's data through a chain of asynchronous
 * OkHttp calls. On a normal start with a token, getUserInfo leads to getCustomerInfo. That call
 * starts getPermissionList, getMessage and getNoticeList, and getPermissionList in turn starts
 * getSource to fill the grid, while getBanner runs alongside. Each response arrives on an OkHttp
 * thread, writes shared state such as the static values in Const, the permissions string and the
 * grid lists, and posts view changes through runOnUiThread. Grid and bottom-bar taps go through
 * setButtonClick, which records recent use and then opens a Nebula app, another installed app or a
 * download prompt. onStop hands the recent-use list back to storage.
 */
package com.mpaas.demo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alipay.xmedia.common.biz.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.collection.GrowingIO;
import com.galdarix.httpbase.utils.SPUtils;
import com.galdarix.mologin.ui.ModifyPhoneActivity;
import com.galdarix.mologin.ui.ModifyPwdActivity;
import com.mpaas.demo.nebula.impl.H5UaProviderImpl;
import com.mpaas.demo.nebula.jsApiPlugin.MyJSApiPlugin;
import com.mpaas.demo.adapter.MainAppAdapter;
import com.mpaas.demo.base.HttpResult;
import com.mpaas.demo.bean.BackListener;
import com.mpaas.demo.bean.BannerInfo;
import com.mpaas.demo.bean.CustomerInfo;
import com.mpaas.demo.bean.EletronSign;
import com.mpaas.demo.bean.FunctionItem;
import com.mpaas.demo.bean.MessageResult;
import com.mpaas.demo.bean.ModuleBean;
import com.mpaas.demo.bean.NoticeInfo;
import com.mpaas.demo.bean.PermissionListBean;
import com.mpaas.demo.bean.UserInfo;
import com.mpaas.demo.utils.AppManager;
import com.mpaas.demo.utils.Const;
import com.mpaas.demo.utils.GsonTools;
import com.mpaas.demo.utils.LogUtil;
import com.mpaas.demo.utils.RomUtil;
import com.mpaas.demo.utils.SFUtils;
import com.mpaas.demo.utils.ScreenUtils;
import com.mpaas.demo.utils.StringUtil;
import com.mpaas.demo.widget.DividerItemDecoration;
import com.mpaas.demo.widget.MyDrawerLayout;
import com.mpaas.demo.widget.ShowDialog;
import com.mpaas.demo.widget.dialog.ZSHDialog;
import com.mpaas.demo.widget.dialog.ZSHDialogClickListener;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.supercompany.android.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two fields, latelyAppBeans and versionChange, are static and so outlive a single instance; all
 * other state is per instance and filled from onCreate onward, much of it by network callbacks
 * running off the UI thread.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Package probed by isYlhAppInstalled and launched by setButtonClick for both the "营销课堂" and
     * "易理货" buttons, which differ only in the toPage extra they pass.
     */
    private static final String YLH_PACKAGE_NAME = "com.galdarix.haierylh";
    /**
     * Ten-span vertical grid; the SpanSizeLookup set in init gives titles all ten spans and apps
     * five, so apps sit two per row.
     */
    private GridLayoutManager gridManager;
    private RecyclerView rv_func;
    /**
     * Buttons the user has marked as selected: getSource appends every enabled, permitted item
     * whose stored select flag is true, and onActivityResult replaces the contents from the saved
     * selection.
     */
    private List<FunctionItem> myAppBeans;
    /**
     * Recently used buttons, shared by every instance because the field is static. onCreate loads
     * it, getSource swaps entries for fresh objects or drops them, modifyLatelyList counts taps
     * and reorders it, and onStop hands it back to storage.
     */
    public static List<FunctionItem> latelyAppBeans;
    /**
     * Enabled and permitted buttons as FunctionItems, rebuilt by getSource. It is null until
     * getSource runs, but the grid click handler reads it without a check because getSource
     * creates it before adding anything to datas, the grid's only source of items.
     */
    private List<FunctionItem> allDataNew;
    /**
     * Granted permission ids as one string, for example ",&,3,35,357,". The string starts with a
     * comma and every id ends with one, so a lookup for "," + code + "," matches whole ids only:
     * ",5," is absent from that example even though "35" contains a 5.
     */
    private StringBuffer permissions;
    /**
     * Storage helper tied to this activity; it keeps the selected items, the full item list with
     * select states, and the recent-use list between launches.
     */
    private SFUtils sfUtils;
    /**
     * Written by getUserInfo on an OkHttp thread and read later by UI runnables there and in
     * getCustomerInfo.
     */
    private UserInfo userInfo;
    private Context context;
    private BGABanner bgaBanner;
    private MyDrawerLayout mDrawerLayout;
    private RelativeLayout llMore;
    private ImageView moreImage, customerServiceImage;
    private TextView navName, job, tvName, text_hi;
    private ImageView headImage;
    private LinearLayout leftLayout;
    /**
     * Banner entries; the same list object is handed to setData and refilled in place by
     * getBanner.
     */
    private List<BannerInfo> listBanner = new ArrayList<>();
    /**
     * Raw list passed to the banner as captions; nothing adds to it, so it stays empty.
     */
    private List titles;
    private MainAppAdapter mainAppAdapter;
    /**
     * Read from the launch intent in onCreate, with 0 meaning a normal start. Any other value
     * skips every startup request in init and makes the content dialog's button open versionUrl
     * instead of closing the dialog.
     */
    private static int versionChange;
    /**
     * Link the content dialog opens when versionChange is not 0; it is only assigned when the
     * launch intent carries the extra.
     */
    private String versionUrl;
    /**
     * Backing list shared with mainAppAdapter. getSource appends entries typed SIMPLE_APP and then
     * calls notifyDataSetChanged; every entry must carry one of the four types the span lookup
     * knows, or getSpanSize throws during layout.
     */
    private List<ModuleBean.ItemListEntity> datas;
    private String TAG = MainActivity.class.getSimpleName();
    private H5UaProviderImpl h5UaProvider;
    /**
     * Message bar that getMessage makes visible and fills with the newest title once at least one
     * message comes back.
     */
    private LinearLayout ll_message;
    private TextView tv_message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registering here lets the logout handler remove and finish this activity through
        // AppManager.
        AppManager.getAppManager().addActivity(this);
        // The application context, not the activity, is what getSource uses for SharedPreferences
        // and init uses for the divider's dp conversion.
        context = getApplicationContext();
        sfUtils = new SFUtils(this);
        if (getIntent() != null) {
            String content = getIntent().getStringExtra("content");
            // A missing extra gives 0, the normal start; the value must be set here because the
            // content dialog below and init at the end of onCreate both read it.
            versionChange = getIntent().getIntExtra("versionChange", 0);
            if (getIntent().hasExtra("versionUrl")) {
                versionUrl = getIntent().getStringExtra("versionUrl");
            }
            // A non-empty content extra opens the blocking message dialog before the rest of the
            // screen is wired; what its button does depends on versionChange read just above.
            if (StringUtil.isNotNull(content)) {
                showDialog(content);
            }
        }
        //H5自定义userAgent
        h5UaProvider = new H5UaProviderImpl();
        // The provider is installed before any click handler exists, so no H5 launch from this
        // screen can happen ahead of it.
        MPNebula.setUa(h5UaProvider);

        // SFUtils answers an empty list when nothing is stored, so getSource and modifyLatelyList
        // can call size() on it directly.
        latelyAppBeans = sfUtils.getLatestFunctionItems();
        // myAppBeans and titles start empty for every new instance; only latelyAppBeans carries
        // over from storage.
        myAppBeans = new ArrayList<>();
        titles = new ArrayList();

        //个人信息
        TextView personal = findViewById(R.id.personal);
        personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, UserInfoActivity.class));
            }
        });
        //我的办事
        TextView renwu = findViewById(R.id.renwu);
        renwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the Nebula app Const.APPID on its message-list page. The query is
                // assembled at tap time from Const, so it carries whatever token, roles and
                // customer values the network chain has stored by then; the same query string is
                // built in initMessage, the banner handler, geteletronSignUrl and startApp.
                Bundle bundle = new Bundle();
                bundle.putString("page", "pages/messageInfoList/messageInfoList");
                bundle.putString("query", "token=" + Const.getTOKEN()
                        + "&isAdmin=" + Const.getIsAdmin()
                        + "&roles=" + Const.getRoles()
                        + "&clientMacAddress=" + RomUtil.getDeviceSN(MainActivity.this)
                        + "&userId=" + Const.getCustomerInfo().getCustomerCode()
                        + "&userName=" + Const.getCustomerInfo().getCustomerName());
                // Const.APPID may by now hold the system code that getSource copied from the
                // "我的采购" button.
                MPNebula.startApp(Const.APPID, bundle);
            }
        });
        //显示版本号
        TextView tv_version = findViewById(R.id.tv_app_version);
        tv_version.setText(String.format("版本号： %s", AppUtils.getVersion(this)));
        tv_version.setOnClickListener(null);
        //退出登录
        TextView tv_logout = findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order on logout: the analytics user id is cleared, HomeActivity is started, and
                // only then is this activity dropped from AppManager's list and finished. The
                // static values in Const are not touched here.
                GrowingIO.getInstance().clearUserId();
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                AppManager.getAppManager().removeActivity(MainActivity.this);
                AppManager.getAppManager().finishActivity(MainActivity.this);
            }
        });

        rv_func = findViewById(R.id.rv_func);
        bgaBanner = findViewById(R.id.mbanner);
        mDrawerLayout = findViewById(R.id.dl_left);
        llMore = findViewById(R.id.ll_more);
        moreImage = findViewById(R.id.image_more);
        leftLayout = findViewById(R.id.left_layout);
        tvName = findViewById(R.id.text_name);
        text_hi = findViewById(R.id.text_hi);
        headImage = findViewById(R.id.headimage);

        navName = findViewById(R.id.nav_name);

        job = findViewById(R.id.job);
        job.setText("职务：" + Const.getRoles());
        customerServiceImage = findViewById(R.id.image_customerservice);
        customerServiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signs the chat link: "nonce=<NONCE>&timestamp=<millis>&web_token=<userId>&" plus
                // a fixed suffix is hashed with sha1Hex, and the same upper-cased nonce,
                // millisecond timestamp and user id go into the URL, so the values sent are
                // exactly the ones that were signed.
                long timestamp = System.currentTimeMillis();
                String nonce = StringUtil.createRandomCharData(11);
                // An 11-character nonce is requested; if createRandomCharData returns an empty
                // value, the tap opens nothing.
                if (StringUtil.isNotNull(nonce)) {
                    String signContent = "nonce=" + nonce.toUpperCase() + "&timestamp=" + timestamp + "&web_token=" + Const.getUserId() + "&YOUR_SUPPORT_SECRET";
                    String signature = StringUtil.sha1Hex(signContent);
                    MPNebula.startUrl("https://support.example/im_client?"
                            + "web_plugin_id=YOUR_PLUGIN_ID"
                            + "&customer_token=" + Const.getUserId()
                            + "&c_phone=" + Const.getPhone()
                            + "&nonce=" + nonce.toUpperCase()
                            + "&signature=" + signature
                            + "&timestamp=" + timestamp
                            + "&web_token=" + Const.getUserId());
                }

            }
        });

        // The drawer panel is set to half plus a sixth of the screen width, with integer division
        // on each part: a 1080 px wide screen gives 540 + 180 = 720 px, and 1000 px gives 500 +
        // 166 = 666 px.
        ViewGroup.LayoutParams lp = leftLayout.getLayoutParams();
        lp.width = getResources().getDisplayMetrics().widthPixels / 2 + getResources().getDisplayMetrics().widthPixels / 6;
        leftLayout.setLayoutParams(lp);

        // init wires the banner and grid and may start the network chain. initMessage runs after
        // it, yet ll_message is still assigned in time, because the chain only touches it from
        // runnables posted to the UI thread, and those run after onCreate returns.
        init();
        initBottom();
        initMessage();
    }

    /**
     * Finds the message bar that getMessage fills and makes a tap on it open the message-list
     * page, with the same page and query as the drawer's task entry in onCreate.
     */
    private void initMessage() {
        ll_message = findViewById(R.id.ll_message);
        tv_message = findViewById(R.id.tv_message);

        ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page", "pages/messageInfoList/messageInfoList");
                bundle.putString("query", "token=" + Const.getTOKEN() + "&isAdmin=" + Const.getIsAdmin() + "&roles=" + Const.getRoles() + "&clientMacAddress=" + RomUtil.getDeviceSN(MainActivity.this) + "&userId=" + Const.getCustomerInfo().getCustomerCode() + "&userName=" + Const.getCustomerInfo().getCustomerName());
                Log.e("AppID:", Const.APPID + "----------");
                MPNebula.startApp(Const.APPID, bundle);
            }
        });
    }

    /**
     * Wires the bottom bar. Data, service and the service icon only show a toast; finance and
     * purchase build a FunctionItem on the spot and go through setButtonClick, so those taps are
     * also counted in the recent-use list.
     */
    private void initBottom() {

        findViewById(R.id.ll_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "功能完善中，敬请期待", Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.ll_finance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 1 passes setButtonClick's enable check, and the name "我的财务" sends the
                // item to startApp with isPage true, so the page becomes this path plus "?id=" and
                // the user id. Const.APPID is read at tap time, after getSource may have changed
                // it.
                FunctionItem app = new FunctionItem("我的财务", true, "", "", "/subPackages/finance/pages/financeindex/financeindex", Const.APPID, 1);
                setButtonClick(app.getName(), app);
            }
        });
        findViewById(R.id.ll_pur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "/" link is not used: the "我的采购" branch calls startApp with isPage false, so
                // only the query goes out, carrying the token from Const.
                FunctionItem app = new FunctionItem("我的采购", true, "", "", "/", Const.APPID, 1);
                setButtonClick(app.getName(), app);
            }
        });
        findViewById(R.id.ll_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "功能完善中，敬请期待", Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.iv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "功能完善中，敬请期待", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wires the drawer, the banner and the grid, then, only on a normal start (versionChange 0),
     * either starts the user and banner requests or shows the token dialog.
     */
    private void init() {

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the open panel itself closes the drawer; the llMore entry is what opens
                // it.
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // Once data is set, pages advance every 3500 ms.
        bgaBanner.setAutoPlayInterval(3500);
        // Posted so the reflection runs on the UI thread after onCreate has finished setting up
        // the banner.
        bgaBanner.post(new Runnable() {
            @Override
            public void run() {
                hideContainerBg();
            }
        });

        datas = new ArrayList<>();

        //功能
        mainAppAdapter = new MainAppAdapter(this, datas);
        mainAppAdapter.setOnItemClickListener(new MainAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int pos) {
                // The tapped entry becomes a FunctionItem: name, link, system code and enable flag
                // come from the entity and the background is fixed. The icon is taken from the
                // last allDataNew item with the same name, because the loop below does not stop at
                // a match, and stays the entity's own icon when none matches.
                ModuleBean.ItemListEntity entity = (ModuleBean.ItemListEntity) object;
                String name = entity.getButtonName();
                String url = entity.getIconUrl();
                String background = "#86c751";
                String address = entity.getLinkUrl();
                String appKey = entity.getSystemCode();
                int status = entity.getEnableFlag();
                for (int i = 0; i < allDataNew.size(); i++) {
                    if (name.equals(allDataNew.get(i).getName())) {
                        url = allDataNew.get(i).getImageUrl();
                    }
                }
                FunctionItem app = new FunctionItem(name, true, url, background, address, appKey, status);
                setButtonClick(name, app);
            }
        });
        gridManager = new GridLayoutManager(this, 10, RecyclerView.VERTICAL, false);
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a datas list holding one FUNC_TITLE and then three SIMPLE_APP entries
                // lays out as one full-width row, then a row of two apps and a row with one app.
                int result;
                ModuleBean.ItemListEntity entity = datas.get(position);
                switch (entity.getType()) {
                    case MainAppAdapter.SIMPLE_TITLE:
                    case MainAppAdapter.FUNC_TITLE:
                        result = 10;
                        break;
                    case MainAppAdapter.SIMPLE_APP:
                    case MainAppAdapter.FUNC_APP:
                        result = 5;
                        break;
                    default:
                        // Any other type throws during layout, so code that adds to datas must set
                        // one of these four types first, as getSource does with SIMPLE_APP.
                        throw new IllegalStateException("Unexpected value: " + entity.getType());
                }
                return result;
            }
        });

        // Horizontal divider 10 dp thick in the main background colour, with the dp value
        // converted through the application context.
        rv_func.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL,
                ScreenUtils.dp2px(context, 10), R.color.main_background_color));
        rv_func.setLayoutManager(gridManager);
        rv_func.setAdapter(mainAppAdapter);
        rv_func.setNestedScrollingEnabled(false);
        // Startup loading happens only on a normal start; after a version change the screen stays
        // without user data, banner or grid items.
        if (versionChange == 0) {

            // getUserInfo and getBanner are enqueued one after the other but run independently, so
            // their responses may arrive in either order.
            if (StringUtil.isNotNull(Const.getTOKEN())) {
                //获取人员信息
                getUserInfo(Const.getTOKEN(), Const.getTokenPrefix());
                getBanner(Const.getTOKEN(), Const.getTokenPrefix());
            }
            //为空弹提醒

            if (!StringUtil.isNotNull(Const.getTOKEN())) {
                showDialog();
            }
        }
    }

    /**
     * Fetches the first page of ten messages for the customer and shows the newest title in the
     * message bar. It reads Const.getCustomerInfo() while building the body, and its only caller,
     * getCustomerInfo, stores that value first.
     */
    private void getMessage(String token, String tokenPrefix) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("result-", message);
            }
        });
        // BASIC logs request and response lines only, not headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.example/new/api/message/api/message/page");
        builder.header("Authorization", tokenPrefix + " " + token);
        // Body example: customer code "C100" gives pageNum 1, pageSize 10 and unitId "C100_admin".
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        map.put("unitId", Const.getCustomerInfo().getCustomerCode() + "_admin");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonTools.createGsonString(map));
        builder.post(body);
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("getMessage", ":" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // An OkHttp body can be read only once, so the text is kept in result for
                    // parsing and checks.
                    String result = response.body().string();
                    Log.i("messageResult", "result" + response.code());
                    if (StringUtil.isNotNull(result)) {
                        HttpResult mHttpResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        // A code of "1" means success in all of these envelopes; a body that is no
                        // envelope, or has no code, is no success.
                        if (mHttpResult != null && "1".equals(mHttpResult.getCode())) {
                            if (mHttpResult.getData() != null) {
                                // The data value is serialised back to JSON and parsed again,
                                // which turns whatever object the envelope held into a typed
                                // MessageResult; every response type in this activity goes through
                                // the same round trip.
                                final MessageResult messageResult = new Gson().fromJson(new Gson().toJson(mHttpResult.getData()), MessageResult.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty list leaves the bar as the layout set it;
                                        // otherwise only the first message's title is shown.
                                        if (!messageResult.getList().isEmpty()) {
                                            ll_message.setVisibility(View.VISIBLE);
                                            tv_message.setText(messageResult.getList().get(0).getTitle());
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Token-failure dialog: outside taps do not close it, and its listener kills the whole process
     * instead of dismissing.
     */
    private void showDialog() {
        ShowDialog tokenDialog = new ShowDialog(MainActivity.this, "获取token失败,请重新登录", "取消", "确定");
        tokenDialog.setCanceledOnTouchOutside(false);
        tokenDialog.setListener(new BackListener() {
            @Override
            public void onItemSelected(Object response) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        tokenDialog.show();

        // The window is sized after show() to 35% of screen height and 80% of width, for example
        // 672 by 864 px on a 1920 by 1080 screen.
        Window dialogWindow = tokenDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = (int) (ScreenUtils.getScreenHeight(this) * 0.35);
        lp.width = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * 隐藏圆点指示器背景
     */
    private void hideContainerBg() {
        // Reads BGABanner's private field mPointContainerBackgroundDrawable by reflection and sets
        // its alpha to 0, making the strip behind the indicator dots transparent. If the field
        // does not exist or holds null, the exception is printed and the banner keeps its
        // background.
        try {
            Field pointContainerBackgroundField = BGABanner.class.getDeclaredField("mPointContainerBackgroundDrawable");
            pointContainerBackgroundField.setAccessible(true);
            Drawable pointContainerBackground = (Drawable) pointContainerBackgroundField.get(bgaBanner);
            pointContainerBackground.setAlpha(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取人员信息
    public void getUserInfo(String token, String tokenPrefix) {

        // Loads the signed-in user by token, stores phone, id and account name in Const, starts
        // getCustomerInfo and fills the drawer header. The token goes both into the query string
        // and into the Authorization header as prefix, space, token, so prefix "P" and token "T"
        // give "P T".
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("getUserInfo result-", message);
            }
        });
        // Level NONE: the interceptor is attached but logs nothing for this call.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request.Builder builder = new Request.Builder();

        builder.url("https://api.example/new/api/auth/user/getUserInfoByToken?token=" + token);
        builder.header("Authorization", tokenPrefix + " " + token);
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAGTAG", "onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Log.e("info", "getUserInfo result" + response.code());
                    if (StringUtil.isNotNull(result)) {
                        HttpResult mHttpResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        // A null envelope or an empty code ends the callback silently; a non-empty
                        // code other than "1" shows the server's message as a toast.
                        if (mHttpResult != null && StringUtil.isNotNull(mHttpResult.getCode())) {
                            if (mHttpResult.getCode().equals("1")) {
                                if (mHttpResult.getData() != null) {
                                    // If parsing or the Const updates throw, the empty catch below
                                    // swallows it, and getCustomerInfo and the header update are
                                    // not reached.
                                    try {
                                        // userInfo is a field written on the OkHttp thread; the UI
                                        // runnable below and the one in getCustomerInfo read it
                                        // later.
                                        userInfo = new Gson().fromJson(new Gson().toJson(mHttpResult.getData()), UserInfo.class);
                                        if (userInfo != null) {

                                            // The mobile analytics logger is tagged with the
                                            // numeric user id turned into a string, before the
                                            // rest of the chain starts.
                                            MPLogger.setUserId("" + userInfo.getId());

                                            // These Const values feed later requests:
                                            // getPermissionList and getSource send the account
                                            // name from setTokenName, and startApp and
                                            // geteletronSignUrl put the user id into page paths.
                                            Const.setPhone(userInfo.getPhoneNumber());
                                            Const.setUserId(userInfo.getId() + "");
                                            Const.setTokenName(userInfo.getName());
                                            // Started before the UI update. The customer call and
                                            // the GrowingIO variables it sets rely on
                                            // userInfo already being assigned.
                                            getCustomerInfo(Const.getTOKEN(), Const.getTokenPrefix());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    // Both the drawer name and the greeting show the
                                                    // nickname.
                                                    navName.setText(userInfo.getNickname());
                                                    tvName.setText(userInfo.getNickname());
                                                    text_hi.setText(",您好!");
                                                    // Glide centre-crops the head image, loads it at
                                                    // high priority and shows default_header when
                                                    // loading fails.
                                                    RequestOptions options = new RequestOptions().centerCrop()
                                                            .error(R.drawable.default_header).priority(Priority.HIGH);
                                                    Glide.with(MainActivity.this).load(userInfo.getHeadImgUrl()).apply(options).into(headImage);


                                                }
                                            });

                                        }
                                    } catch (Exception e) {

                                    }
                                }

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.this, "" + mHttpResult.getMsg(), Toast.LENGTH_LONG).show();

                                    }
                                });

                            }
                        }

                    }
                }
            }
        });

    }

    /**
     * Loads the customer record for the token, stores it in Const, starts the three calls that
     * need it, and sets the analytics people variables on the UI thread.
     */
    public void getCustomerInfo(String token, String tokenPrefix) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("getCustomerInfo result-", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.example/new/api/customer/customers/auxiliary/customer");
        builder.header("Authorization", tokenPrefix + " " + token);
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAGTAG", "onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();

                    Log.e("info", "getCustomerInfo result" + response.code());
                    if (StringUtil.isNotNull(result)) {
                        HttpResult mHttpResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        if (mHttpResult != null && StringUtil.isNotNull(mHttpResult.getCode())) {
                            if (mHttpResult.getCode().equals("1")) {
                                if (mHttpResult.getData() != null) {
                                    try {
                                        // Stored before the follow-up calls because
                                        // getPermissionList, getMessage and getNoticeList all read
                                        // Const.getCustomerInfo() while building their URLs or
                                        // bodies.
                                        CustomerInfo customerInfo = new Gson().fromJson(new Gson().toJson(mHttpResult.getData()), CustomerInfo.class);
                                        Const.setCustomerInfo(customerInfo);
                                        // The three requests are enqueued together and finish in
                                        // any order; only getPermissionList leads on to getSource.
                                        getPermissionList(Const.getTOKEN(), Const.getTokenPrefix());
                                        getMessage(Const.getTOKEN(), Const.getTokenPrefix());
                                        getNoticeList(Const.getTOKEN(), Const.getTokenPrefix());

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // userInfo is read here. It was set earlier
                                                // in getUserInfo, which is the only path that calls
                                                // this method.
                                                GrowingIO growingIO = GrowingIO.getInstance();
                                                // The visitor id is the account name kept by
                                                // getUserInfo; loginUserId and customerId both get
                                                // userInfo.getName(), and the trade code and
                                                // customer name come from the customer record.
                                                growingIO.setUserId(Const.getTokenName());//设置访客ID

                                                growingIO.setPeopleVariable("loginUserId", userInfo.getName());
                                                growingIO.setPeopleVariable("userName", userInfo.getNickname());
                                                growingIO.setPeopleVariable("userGongmao", customerInfo.getTradeCode());
                                                growingIO.setPeopleVariable("customerId", userInfo.getName());
                                                growingIO.setPeopleVariable("customerName", customerInfo.getCustomerName());
                                                growingIO.setPeopleVariable("customerPhone", userInfo.getPhoneNumber());
                                            }
                                        });

                                    } catch (Exception e) {

                                    }
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.this, "" + mHttpResult.getMsg(), Toast.LENGTH_LONG).show();


                                    }
                                });

                            }
                        }

                    }
                }
            }
        });

    }

    /**
     * Turns the three-level menu tree into the permissions string and then starts getSource; on
     * the UI thread it shows or hides the drawer's phone and password entries based on that
     * string.
     */
    public void getPermissionList(String token, String tokenPrefix) {
        // Reset on every call so ids from an earlier response are dropped; the leading ",&," gives
        // the first id a comma in front.
        permissions = new StringBuffer(",&,");
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("getPermissionList result-", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request.Builder builder = new Request.Builder();
        // Needs both the customer code stored by getCustomerInfo and the account name stored by
        // getUserInfo.
        builder.url("https://api.example/new/api/auth/user/customer/getPermissionList?customerCode="
                + Const.getCustomerInfo().getCustomerCode() + "&account=" + Const.getTokenName());
        builder.header("Authorization", tokenPrefix + " " + token);
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAGTAG", "onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Log.e("info", "getPermissionList result" + response.code());


                    if (StringUtil.isNotNull(result)) {
                        HttpResult mHttpResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        if (mHttpResult != null && StringUtil.isNotNull(mHttpResult.getCode())) {
                            if (mHttpResult.getCode().equals("1")) {
                                if (mHttpResult.getData() != null) {
                                    try {
                                        PermissionListBean permission = new Gson().fromJson(new Gson().toJson(mHttpResult.getData()), PermissionListBean.class);
                                        // Ids are joined without a separator at each level: top
                                        // item 3 adds "3,", its child 5 adds "35,", and that
                                        // child's child 7 adds "357,", so the string becomes
                                        // ",&,3,35,357,".
                                        List<PermissionListBean.PermissionListItemEntity> items = permission.getMenus();
                                        // If a menu or sub-item list is null, the size call
                                        // throws, the empty catch swallows it, and neither
                                        // getSource nor the drawer update runs.
                                        if (items.size() > 0) {
                                            for (int i = 0; i < items.size(); i++) {
                                                PermissionListBean.PermissionListItemEntity item = items.get(i);
                                                permissions.append(item.getId() + ",");
                                                //第二层
                                                List<PermissionListBean.PermissionListItemEntity.PermissionListItemEntity2> items2 = item.getSubItems();
                                                if (items2.size() > 0) {
                                                    for (int j = 0; j < items2.size(); j++) {
                                                        PermissionListBean.PermissionListItemEntity.PermissionListItemEntity2 item2 = items2.get(j);
                                                        permissions.append(item.getId() + "" + item2.getId() + ",");
                                                        //第三层
                                                        List<PermissionListBean.PermissionListItemEntity.PermissionListItemEntity2.PermissionListItemEntity3> items3 = item2.getSubItems();
                                                        if (items3.size() > 0) {
                                                            for (int k = 0; k < items3.size(); k++) {
                                                                PermissionListBean.PermissionListItemEntity.PermissionListItemEntity2.PermissionListItemEntity3 item3 = items3.get(k);
                                                                permissions.append(item.getId() + "" + item2.getId() + "" + item3.getId() + ",");
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        Log.e("info", "result permissions " + permissions);
                                        // getSource starts only once the whole string is built,
                                        // because its item filter reads permissions.
                                        getSource(Const.getTOKEN(), Const.getTokenPrefix());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //设置显示修改手机号 密码
                                                TextView editPhone = findViewById(R.id.edit_phone);
                                                View v_phone = findViewById(R.id.v_phone);

                                                String modifyPhoneCode = "";
                                                String modifyPwdCode = "";
                                                // Const.permissions is searched by display name;
                                                // when a name appears more than once, the last
                                                // entry's code wins.
                                                for (int i = 0; i < Const.permissions.size(); i++) {
                                                    Const.SpinnerEntityItem item = Const.permissions.get(i);
                                                    if (item.name.equals("修改手机号")) {
                                                        modifyPhoneCode = item.code;
                                                    }
                                                    if (item.name.equals("修改登录密码")) {
                                                        modifyPwdCode = item.code;
                                                    }
                                                }

                                                // The entry is shown only when its code is found and
                                                // present as a whole id: code "35" matches
                                                // ",&,3,35,357," but code "5" does not.
                                                if (StringUtil.isNotNull(modifyPhoneCode) && permissions.toString().contains("," + modifyPhoneCode + ",")) {
                                                    editPhone.setVisibility(View.VISIBLE);
                                                    v_phone.setVisibility(View.VISIBLE);

                                                    editPhone.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The phone screen needs the phone and user id from
                                                            // Const; if either is empty the token dialog appears
                                                            // instead, and its button kills the process.
                                                            if (StringUtil.isNotNull(Const.getPhone()) &&
                                                                    StringUtil.isNotNull(Const.getUserId())) {
                                                                ModifyPhoneActivity.start(MainActivity.this, Const.getPhone(), Const.getUserId());
                                                            } else {
                                                                showDialog();
                                                            }

                                                        }
                                                    });
                                                } else {
                                                    editPhone.setVisibility(View.GONE);
                                                    v_phone.setVisibility(View.GONE);
                                                }

                                                TextView editPwd = findViewById(R.id.edit_pwd);
                                                View v_pwd = findViewById(R.id.v_pwd);
                                                if (StringUtil.isNotNull(modifyPwdCode) && permissions.toString().contains("," + modifyPwdCode + ",")) {
                                                    editPwd.setVisibility(View.VISIBLE);
                                                    v_pwd.setVisibility(View.VISIBLE);
                                                    editPwd.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The password screen needs the phone and
                                                            // Const.getName(); if either is empty the token
                                                            // dialog appears instead.
                                                            if (StringUtil.isNotNull(Const.getPhone()) && StringUtil.isNotNull(Const.getName())) {
                                                                ModifyPwdActivity.start(MainActivity.this, Const.getPhone(), Const.getName());
                                                            } else {
                                                                showDialog();
                                                            }

                                                        }
                                                    });
                                                } else {
                                                    editPwd.setVisibility(View.GONE);
                                                    v_pwd.setVisibility(View.GONE);
                                                }


                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.this, "" + mHttpResult.getMsg(), Toast.LENGTH_LONG).show();


                                    }
                                });

                                // getSource still runs after an error code; permissions then holds
                                // only ",&,", so an item can pass the filter only if its code is
                                // "&".
                                getSource(Const.getTOKEN(), Const.getTokenPrefix());
                            }
                        }

                    }

                }
            }
        });

    }


    /**
     * Requests a single-sign-on link for the customer and then opens the item's Nebula app on its
     * link page with that link attached. The customer name is URI-encoded in the query, while the
     * customer code is inserted as it is.
     */
    public void geteletronSignUrl(String token, String tokenPrefix, FunctionItem entity) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("result-", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.example/new/api/account/eletronSignApi/singleSignOn/contractSupervise?accountCode="
                + Const.getCustomerInfo().getCustomerCode() + "&companyName=" + Uri.encode(Const.getCustomerInfo().getCustomerName()));
        builder.header("Authorization", tokenPrefix + " " + token);
        // The body is an empty map serialised by GsonTools; the data travels in the query string.
        Map<String, Object> map = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonTools.createGsonString(map));
        builder.post(body);
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAGTAG", "onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();


                    Log.e("info", "result" + response.code());
                    if (StringUtil.isNotNull(result)) {
                        HttpResult mHttpResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        if (mHttpResult != null && StringUtil.isNotNull(mHttpResult.getCode())) {
                            if (mHttpResult.getCode().equals("1")) {
                                if (mHttpResult.getData() != null) {
                                    Log.e("info", "result" + "1");
                                    try {
                                        EletronSign bean = new Gson().fromJson(new Gson().toJson(mHttpResult.getData()), EletronSign.class);
                                        // Example: link "/pages/sign", returned URL "a/b?c=1" and
                                        // user id 42 give page
                                        // "/pages/sign?jumpUrl=a%2Fb%3Fc%3D1&id=42".
                                        Bundle bundle = new Bundle();
                                        // The JS API plugin's static token is set before launch,
                                        // as startApp also does.
                                        MyJSApiPlugin.Token = Const.getTOKEN();
                                        // The single-sign-on URL from the response is embedded,
                                        // encoded, as jumpUrl inside the page path.
                                        bundle.putString("page", entity.getLinkUrl() + "?jumpUrl=" + Uri.encode(bean.getUrl()) + "&id=" + Const.getUserId());
                                        bundle.putString("query", "token=" + Const.getTOKEN()
                                                + "&isAdmin=" + Const.getIsAdmin()
                                                + "&roles=" + Const.getRoles()
                                                + "&clientMacAddress=" + RomUtil.getDeviceSN(MainActivity.this)
                                                + "&userId=" + Const.getCustomerInfo().getCustomerCode()
                                                + "&userName=" + Const.getCustomerInfo().getCustomerName());

                                        Log.e("info", "result" + bundle.keySet());
                                        // The app id is the item's own system code, where the
                                        // banner and message entries use the fixed Const.APPID.
                                        MPNebula.startApp(entity.getSystemCode(), bundle);
                                    } catch (Exception e) {

                                    }
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.this, "" + mHttpResult.getMsg(), Toast.LENGTH_LONG).show();

                                    }
                                });

                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Loads the banner list and, when it has entries, shows the banner with one image per entry
     * and a click router. A network failure, an empty body, an unparsable envelope, an error code,
     * an empty list or a parse failure hide the banner; a non-successful HTTP status, an empty
     * code or null data leave it as it is.
     */
    public void getBanner(String token, String tokenPrefix) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("result-", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.example/new/api/message/api/banner/list");
        builder.header("Authorization", tokenPrefix + " " + token);
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAGTAG", "onFailure:" + e.getMessage());
                // A network failure hides the banner.
                if (bgaBanner != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            bgaBanner.setVisibility(View.GONE);
                        }
                    });

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();


                    Log.e("info", "Banner_result" + response.code());
                    if (StringUtil.isNotNull(result)) {
                        HttpResult mHttpResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        if (mHttpResult != null) {
                            if (StringUtil.isNotNull(mHttpResult.getCode())) {
                                if (mHttpResult.getCode().equals("1")) {
                                    Log.e("info", "code" + mHttpResult.getCode());
                                    if (mHttpResult.getData() != null) {
                                        try {
                                            List<BannerInfo> bannerInfoList = new Gson().fromJson(new Gson().toJson(mHttpResult.getData()), new TypeToken<List<BannerInfo>>() {
                                            }.getType());

                                            // listBanner is the same list handed to setData, so it
                                            // is cleared and refilled rather than replaced.
                                            if (bannerInfoList != null && bannerInfoList.size() > 0) {
                                                listBanner.clear();
                                                listBanner.addAll(bannerInfoList);

                                                if (bgaBanner != null) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            bgaBanner.setVisibility(View.VISIBLE);
                                                            // titles stays empty, so items carry no captions.
                                                            // Data is set before the adapter, and the adapter
                                                            // fills each page.
                                                            bgaBanner.setData(listBanner, titles);

                                                            bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo>() {
                                                                @Override
                                                                public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo model, int position) {

                                                                    // FIT_XY stretches each image to the page bounds
                                                                    // whatever its aspect ratio.
                                                                    itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                                                                    Glide.with(MainActivity.this).load(model.getImageUrl()).into(itemView);
                                                                }
                                                            });

                                                            bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, BannerInfo>() {
                                                                @Override
                                                                public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerInfo model, int position) {
                                                                    // Routing is by substring, tested in this order:
                                                                    // "detail", "newsDetail", "newBanner", and anything
                                                                    // else goes to the system viewer. An empty URL opens
                                                                    // nothing, but the tap is still tracked below.
                                                                    if (model != null) {
                                                                        if (StringUtil.isNotNull(model.getUrl())) {
                                                                            // contains() is case-sensitive, so "newsDetail" does
                                                                            // not match "detail" and takes its own branch below.
                                                                            if (model.getUrl().contains("detail")) {
                                                                                // The id is the text after the last '/':
                                                                                // ".../detail/P01" gives "P01", and a URL with no
                                                                                // '/' gives the whole string.
                                                                                String id = model.getUrl().substring(model.getUrl().lastIndexOf("/") + 1);
                                                                                Bundle bundle = new Bundle();
                                                                                // Product pages also get the sale-to customer code
                                                                                // and the account name from Const.
                                                                                bundle.putString("page", "pages/productDetail/productDetail?productCode=" + id + "&customerCode=" + Const.getSaletoCode() + "&name=" + Const.getTokenName());
                                                                                bundle.putString("query", "token=" + Const.getTOKEN()
                                                                                        + "&isAdmin=" + Const.getIsAdmin()
                                                                                        + "&roles=" + Const.getRoles()
                                                                                        + "&clientMacAddress=" + RomUtil.getDeviceSN(MainActivity.this)
                                                                                        + "&userId=" + Const.getCustomerInfo().getCustomerCode()
                                                                                        + "&userName=" + Const.getCustomerInfo().getCustomerName());
                                                                                MPNebula.startApp(Const.APPID, bundle);
                                                                            } else if (model.getUrl().contains("newsDetail")) {
                                                                                String id = model.getUrl().substring(model.getUrl().lastIndexOf("/") + 1);
                                                                                Bundle bundle = new Bundle();
                                                                                bundle.putString("page", "pages/index/information?id=" + id);
                                                                                bundle.putString("query", "token=" + Const.getTOKEN()
                                                                                        + "&isAdmin=" + Const.getIsAdmin()
                                                                                        + "&roles=" + Const.getRoles()
                                                                                        + "&clientMacAddress=" + RomUtil.getDeviceSN(MainActivity.this)
                                                                                        + "&userId=" + Const.getCustomerInfo().getCustomerCode()
                                                                                        + "&userName=" + Const.getCustomerInfo().getCustomerName());
                                                                                MPNebula.startApp(Const.APPID, bundle);
                                                                            } else if (model.getUrl().contains("newBanner")) {
                                                                                // page_id lies between the first '=' and the first
                                                                                // '&', or the end. For example, "newBanner?id=7&x=1"
                                                                                // and "newBanner?id=7" give "7".
                                                                                int end = model.getUrl().indexOf("&");
                                                                                String page_id = model.getUrl().substring(model.getUrl().indexOf("=") + 1, end < 0 ? model.getUrl().length() : end);
                                                                                // An empty id, as in "newBanner?id=&x=1", opens
                                                                                // nothing.
                                                                                if (StringUtil.isNotNull(page_id)) {
                                                                                    MPNebula.startUrl("https://cdn.example/html/banner/" + page_id + ".html");
                                                                                }
                                                                            } else {
                                                                                // Any other URL is handed to whatever app handles
                                                                                // ACTION_VIEW for it.
                                                                                Uri uri = Uri.parse(model.getUrl());
                                                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                                                startActivity(intent);
                                                                            }
                                                                        }

                                                                        // Every tap on a non-null model is tracked with its
                                                                        // id and title, whichever branch ran above.
                                                                        try {
                                                                            JSONObject json = new JSONObject();
                                                                            json.put("bannerID", model.getId());
                                                                            json.put("bannerTitle", model.getTitle());
                                                                            GrowingIO.getInstance().track("bannerAPPshouye", json);
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }

                                                                    }
                                                                }
                                                            });

                                                        }
                                                    });
                                                }
                                            } else {
                                                // An empty or null list hides the banner.
                                                if (bgaBanner != null) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            bgaBanner.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A parse failure hides the banner too.
                                            if (bgaBanner != null) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        bgaBanner.setVisibility(View.GONE);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                } else {
                                    // An error code hides the banner and shows the server's
                                    // message.
                                    Log.e("info", "code" + mHttpResult.getCode());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            bgaBanner.setVisibility(View.GONE);
                                            Toast.makeText(MainActivity.this, "" + mHttpResult.getMsg(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        } else {
                            // A body that does not parse as an envelope hides the banner.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    bgaBanner.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        // An empty body hides the banner as well.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                bgaBanner.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Loads the module list for the account, sorts it, filters each module's buttons by show flags
     * and permissions, appends the survivors to the grid, and rebuilds the saved item lists and
     * the recent-use list.
     */
    public void getSource(String token, String tokenPrefix) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("result-", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.example/app-data/api/v1/moudle/list/newSource");
        builder.header("Authorization", tokenPrefix + " " + token);
        // The body carries the account name and the fixed source "android".
        Map<String, String> map = new HashMap<>();
        map.put("account", Const.getTokenName());
        map.put("source", "android");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonTools.createGsonString(map));
        builder.post(body);
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAGTAG", "onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();


                    Log.e("info", "result-source" + response.code());
                    if (StringUtil.isNotNull(result)) {
                        HttpResult mHttpResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        // There is no code check here: any parsed envelope is processed. Null data
                        // parses to a null list, and the size call then throws inside the
                        // runnable, where the exception is swallowed.
                        if (mHttpResult != null) {
                            // The grid lists are read, sorted and saved on the UI thread, so they
                            // are rebuilt there as well.
                            runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            try {
                                List<ModuleBean> moduleBeans = new Gson().fromJson(new Gson().toJson(mHttpResult.getData()), new TypeToken<List<ModuleBean>>() {
                                }.getType());


                                // Bubble sort by module order, ascending; it swaps only on a
                                // strict greater-than, so modules with equal order keep the
                                // server's order. Orders 3, 1, 2 end as 1, 2, 3, and an empty list
                                // skips both loops.
                                for (int i = 0; i < moduleBeans.size() - 1; i++) {
                                    for (int j = 1; j < moduleBeans.size() - i; j++) {
                                        if (moduleBeans.get(j - 1).getMoudleOrder() > moduleBeans.get(j).getMoudleOrder()) {
                                            ModuleBean buf = moduleBeans.get(j - 1);
                                            moduleBeans.set(j - 1, moduleBeans.get(j));
                                            moduleBeans.set(j, buf);
                                        }
                                    }
                                }
                                // The earlier selection is read from preferences file "ceshi", key
                                // "allData", as a JSON FunctionItem list; the default "" means
                                // nothing was stored, and storedItems then stays empty.
                                SharedPreferences prefs = context.getSharedPreferences("ceshi", MODE_PRIVATE);
                                String storedAllData = prefs.getString("allData", "");
                                List<FunctionItem> storedItems = new ArrayList();//用户选择的item
                                List<FunctionItem> allDataNew1 = sfUtils.getSelectFunctionItem();
                                if (!"".equals(storedAllData)) {
                                    storedItems = new Gson().fromJson(storedAllData, new TypeToken<List<FunctionItem>>() {
                                    }.getType());
                                }

                                // allDataNew is replaced on each call, while datas and myAppBeans
                                // only receive appends here.
                                allDataNew = new ArrayList<>();
                                FunctionItem app = null;
                                List<FunctionItem> apps = new ArrayList<>();
                                for (int i = 0; i < moduleBeans.size(); i++) {
                                    ModuleBean item = moduleBeans.get(i);

                                    List<ModuleBean.ItemListEntity> items = item.getItemList();
                                    // Modules of type 20 are skipped whole unless their show flag
                                    // is 1, and each item then needs its own show flag and a
                                    // granted permission. Other modules test the module flag and
                                    // the permission first and the item flag after, so both
                                    // branches admit the same items.
                                    if (item.getMoudleType() == 20) {
                                        if (item.getShowFlag() == 1) {
                                            for (int j = 0; j < items.size(); j++) {
                                                ModuleBean.ItemListEntity entity = items.get(j);
                                                String buttonCode = items.get(j).getButtonCode();
                                                String buttonName = items.get(j).getButtonName();
                                                String iconUrl = items.get(j).getIconUrl();
                                                String background = "#86c751";
                                                String linkUrl = items.get(j).getLinkUrl();
                                                String appKey = items.get(j).getSystemCode();
                                                // Const.APPID takes the system code of the "我的采购"
                                                // button; in this branch that happens only for shown
                                                // modules, while the other branch sets it before any
                                                // flag check.
                                                if (buttonName.equals("我的采购")) {
                                                    Const.APPID = appKey;
                                                }

                                                int status = items.get(j).getEnableFlag();
                                                String permissionCode = "";
                                                // The button code is looked up among the
                                                // Const.permissions names; the last match supplies
                                                // permissionCode, which stays empty when none
                                                // matches and then fails the test below.
                                                for (int p = 0; p < Const.permissions.size(); p++) {
                                                    Const.SpinnerEntityItem permissionEntry = Const.permissions.get(p);
                                                    if (permissionEntry.name.equals(buttonCode)) {
                                                        permissionCode = permissionEntry.code;
                                                    }
                                                }

                                                // Example: buttonCode "X" mapped to code "12" is
                                                // admitted when permissions is ",&,1,12," but not
                                                // when it is ",&,1,120,".
                                                if (entity.getShowFlag() == 1
                                                        && StringUtil.isNotNull(permissionCode)
                                                        && permissions.toString().contains("," + permissionCode + ",")
                                                ) {
                                                    // SIMPLE_APP is set before the entity joins datas,
                                                    // so getSpanSize gives it five spans.
                                                    items.get(j).setType(MainAppAdapter.SIMPLE_APP);
                                                    datas.add(entity);
                                                    // Only enabled items, flag 1, become FunctionItems;
                                                    // others still appear in the grid but are left out
                                                    // of allDataNew and the selection.
                                                    if (entity.getEnableFlag() == 1) {
                                                        // The select flag is copied from the first stored
                                                        // item with the same name and stays false for an
                                                        // item that was never stored.
                                                        Boolean select = false;
                                                        for (int k = 0; k < storedItems.size(); k++) {
                                                            FunctionItem newApp = storedItems.get(k);
                                                            if (newApp.getName().equals(buttonName)) {
                                                                select = newApp.getSelect();
                                                                break;
                                                            }
                                                        }
                                                        app = new FunctionItem(buttonName, select, iconUrl, background, linkUrl, appKey, status);
                                                        allDataNew.add(app);

                                                        // Selected items go both into apps, which is saved
                                                        // below, and into myAppBeans.
                                                        if (select) {
                                                            apps.add(app);
                                                            myAppBeans.add(app);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        for (int j = 0; j < items.size(); j++) {
                                            String buttonCode = items.get(j).getButtonCode();
                                            String buttonName = items.get(j).getButtonName();
                                            String iconUrl = items.get(j).getIconUrl();
                                            String background = "#86c751";
                                            String linkUrl = items.get(j).getLinkUrl();
                                            String appKey = items.get(j).getSystemCode();
                                            int status = items.get(j).getEnableFlag();
                                            if (buttonName.equals("我的采购")) {
                                                Const.APPID = appKey;
                                            }
                                            String permissionCode = "";
                                            for (int p = 0; p < Const.permissions.size(); p++) {
                                                Const.SpinnerEntityItem permissionEntry = Const.permissions.get(p);
                                                if (permissionEntry.name.equals(buttonCode)) {
                                                    permissionCode = permissionEntry.code;
                                                }
                                            }

                                            if (item.getShowFlag() == 1
                                                    && StringUtil.isNotNull(permissionCode)
                                                    && permissions.toString().contains("," + permissionCode + ",")
                                            ) {

                                                ModuleBean.ItemListEntity entity = items.get(j);
                                                if (entity.getShowFlag() == 1) {
                                                    items.get(j).setType(MainAppAdapter.SIMPLE_APP);
                                                    datas.add(entity);

                                                    if (entity.getEnableFlag() == 1) {
                                                        Boolean select = false;
                                                        for (int k = 0; k < storedItems.size(); k++) {
                                                            FunctionItem newApp = storedItems.get(k);
                                                            if (newApp.getName().equals(buttonName)) {
                                                                select = newApp.getSelect();
                                                                break;
                                                            }
                                                        }
                                                        app = new FunctionItem(buttonName, select, iconUrl, background, linkUrl, appKey, status);
                                                        allDataNew.add(app);

                                                        if (select) {
                                                            apps.add(app);
                                                            myAppBeans.add(app);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }


                                }

                                // Both lists are saved only after the loop, so they hold exactly
                                // the items admitted by this response.
                                sfUtils.saveAllFunctionWithState(allDataNew);
                                sfUtils.saveSelectFunctionItem(apps);

                                //刷新最近使用
                                if (latelyAppBeans.size() > 0) {
                                    for (int i = 0; i < latelyAppBeans.size(); i++) {
                                        Boolean flag = false;
                                        String name = latelyAppBeans.get(i).getName();
                                        for (int j = 0; j < allDataNew.size(); j++) {
                                            if (allDataNew.get(j).getName().equals(name)) {
                                                latelyAppBeans.set(i, allDataNew.get(j));
                                                flag = true;
                                                break;
                                            }

                                        }
                                        if (!flag) {
                                            latelyAppBeans.set(i, null);
                                        }
                                    }
                                    //移除已不存在的item
                                    List<FunctionItem> functionItemList = new ArrayList<>(1);
                                    // removeAll with a one-element list holding null removes every
                                    // null entry in one pass.
                                    functionItemList.add(null);
                                    latelyAppBeans.removeAll(functionItemList);
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter is notified after all appends to datas.
                                        mainAppAdapter.notifyDataSetChanged();
                                    }
                                });
                                Log.e(TAG, "onResponse: " + moduleBeans.size());
                            } catch (Exception e) {

                            }
                            }
                            });
                        }

                    }
                }
            }
        });

    }

    /**
     * Fetches the current system notice for the customer and shows it as one of three dialog
     * styles or a video page. Closing a dialog marks the notice read, and readMessageNotice then
     * calls this method again, so notices appear one after another until a response brings no data
     * or an unhandled template.
     */
    public void getNoticeList(String token, String tokenPrefix) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("getPermissionList result-", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request.Builder builder = new Request.Builder();
        // The customer code is sent as both customerCode and userId.
        builder.url("https://api.example/new/api/message/api/systemNotification/list?customerCode="
                + Const.getCustomerInfo().getCustomerCode() + "&userId=" + Const.getCustomerInfo().getCustomerCode());
        builder.header("Authorization", tokenPrefix + " " + token);
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("获取公告", "onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Log.e("获取公告", "" + response.code());


                    // A body containing an HTML page header is treated as no notice and ignored.
                    if (StringUtil.isNotNull(result) && !result.contains("<html lang=\"en\">")) {
                        HttpResult mHttpResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        if (mHttpResult != null && StringUtil.isNotNull(mHttpResult.getCode())) {
                            if (mHttpResult.getCode().equals("1")) {
                                if (mHttpResult.getData() != null) {
                                    try {
                                        NoticeInfo noticeInfo = new Gson().fromJson(new Gson().toJson(mHttpResult.getData()), NoticeInfo.class);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 1、2、3：对应样式的弹窗，9999：视频页面
                                                switch (noticeInfo.getTemplateId()) {
                                                    case 1:
                                                        ZSHDialog zshDialog = new ZSHDialog(MainActivity.this, ZSHDialog.DialogType.one, new ZSHDialogClickListener() {
                                                            @Override
                                                            public void onClickClose() {
                                                                // Closing marks this notice read by its id, which in
                                                                // turn fetches the next notice.
                                                                readMessageNotice(Const.getTOKEN(), Const.getTokenPrefix(), noticeInfo.getId());
                                                            }

                                                            @Override
                                                            public void onClickInfo() {
                                                                // The info button opens the notice's link only when
                                                                // the link is non-empty.
                                                                if (StringUtil.isNotNull(noticeInfo.getButtonLink())) {
                                                                    MPNebula.startUrl(noticeInfo.getButtonLink());
                                                                }
                                                            }
                                                        });
                                                        zshDialog.show();
                                                        zshDialog.setData(noticeInfo);
                                                        break;
                                                    case 2:

                                                        ZSHDialog zshDialog2 = new ZSHDialog(MainActivity.this, ZSHDialog.DialogType.two, new ZSHDialogClickListener() {
                                                            @Override
                                                            public void onClickClose() {
                                                                readMessageNotice(Const.getTOKEN(), Const.getTokenPrefix(), noticeInfo.getId());
                                                            }

                                                            @Override
                                                            public void onClickInfo() {
                                                                if (StringUtil.isNotNull(noticeInfo.getButtonLink())) {
                                                                    MPNebula.startUrl(noticeInfo.getButtonLink());
                                                                }
                                                            }
                                                        });
                                                        zshDialog2.show();
                                                        zshDialog2.setData(noticeInfo);
                                                        break;
                                                    case 3:
                                                        ZSHDialog zshDialog3 = new ZSHDialog(MainActivity.this, ZSHDialog.DialogType.three, new ZSHDialogClickListener() {
                                                            @Override
                                                            public void onClickClose() {
                                                                readMessageNotice(Const.getTOKEN(), Const.getTokenPrefix(), noticeInfo.getId());
                                                            }

                                                            @Override
                                                            public void onClickInfo() {
                                                                if (StringUtil.isNotNull(noticeInfo.getButtonLink())) {
                                                                    MPNebula.startUrl(noticeInfo.getButtonLink());
                                                                }
                                                            }
                                                        });
                                                        zshDialog3.show();
                                                        zshDialog3.setData(noticeInfo);
                                                        break;
                                                    case 9999:
                                                        Intent intent = new Intent(MainActivity.this, PlayerActivity.class);
                                                        // The notice travels as an intent extra, so
                                                        // NoticeInfo must be Serializable or Parcelable to
                                                        // fit an Intent.putExtra overload.
                                                        intent.putExtra("notice", noticeInfo);
                                                        // Request code 10001 pairs with result code 10002 in
                                                        // onActivityResult, which then marks the notice
                                                        // read.
                                                        startActivityForResult(intent, 10001);
                                                        break;

                                                }
                                            }
                                        });

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

    }


    /**
     * Posts the notice id with the customer code as reader, then, on any successful HTTP status
     * and whatever the body says, asks for the next notice.
     */
    public void readMessageNotice(String token, String tokenPrefix, int noticeId) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("result-", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.example/new/api/message/api/systemNotification/Register/insert");
        builder.header("Authorization", tokenPrefix + " " + token);
        Map<String, Object> map = new HashMap<>();
        map.put("notificationId", noticeId);
        map.put("userId", Const.getCustomerInfo().getCustomerCode());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonTools.createGsonString(map));
        builder.post(body);
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAGTAG", "onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();


                    Log.e("info", "result" + response.code());

                    getNoticeList(Const.getTOKEN(), Const.getTokenPrefix());
                }
            }
        });
    }


    /**
     * Message dialog that neither outside taps nor the back key close. With versionChange 0 its
     * button dismisses it; otherwise the button opens versionUrl and the dialog stays up, so the
     * user cannot get past it.
     */
    private void showDialog(String content) {
        ShowDialog contentDialog = new ShowDialog(this, content, "取消", "确定");
        contentDialog.setCanceledOnTouchOutside(false);
        contentDialog.setCancelable(false);
        BackListener listener = new BackListener() {
            @Override
            public void onItemSelected(Object response) {
                if (versionChange == 0) {
                    contentDialog.dismiss();
                } else {
                    Uri uri = Uri.parse(versionUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }

        };
        contentDialog.setListener(listener);
        contentDialog.show();
        // Same window sizing as the token dialog: 35% of screen height and 80% of width.
        Window dialogWindow = contentDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = (int) (ScreenUtils.getScreenHeight(this) * 0.35);
        lp.width = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with RESULT_OK reloads the saved selection into myAppBeans in place, so
        // the list object other code holds stays the same.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            myAppBeans.clear();
            myAppBeans.addAll(sfUtils.getSelectFunctionItem());
            Log.e("info", "result myAppBeans.size()" + myAppBeans.size());
        } else if (requestCode == 10001 && resultCode == 10002) {
            Log.e("视频页面返回", "------------");
            // The player must return a non-zero noticeId, and customer info must be loaded,
            // because readMessageNotice reads its code.
            if (Const.getCustomerInfo() != null && data.getIntExtra("noticeId", 0) != 0) {
                readMessageNotice(Const.getTOKEN(), Const.getTokenPrefix(), data.getIntExtra("noticeId", 0));
            }
        }
    }

    /**
     * Routes a button tap by its display name. Items whose flag is not 1 return before anything
     * happens, so they are neither counted nor opened.
     */
    private void setButtonClick(String name, FunctionItem app) {
        if (app.getEnableFlag() != 1) {
            return;
        }
        // Recent use is recorded before the launch, so taps that end in a download prompt or a
        // failed request still count.
        modifyLatelyList(name, app);

        if ("易工程".equals(name)) {
            // "易工程" uses the LOGIN_SESSION value from SPUtils as its token instead of the one in
            // Const, and opens without a page.
            startApp(app, SPUtils.getInstance().getString("LOGIN_SESSION"), false);
            GrowingIO.getInstance().track("yigongchengapp");
        } else if ("我的采购".equals(name)) {
            Log.e("我的采购：", app.toString());
            startApp(app, Const.getTOKEN(), false);
            GrowingIO.getInstance().track("appPurchase");
        } else if ("电子签章".equals(name)) {
            Log.e("电子签章：", app.toString());
            // Here the launch waits for the sign-on link, which geteletronSignUrl fetches before
            // opening the app.
            geteletronSignUrl(Const.getTOKEN(), Const.getTokenPrefix(), app);
            GrowingIO.getInstance().track("dianziqianzhangapp");
        } else if ("营销课堂".equals(name)) {
            // "营销课堂" and "易理货" open the same installed app with toPage "college" or "home"; when
            // it is not installed a download prompt appears instead.
            if (isYlhAppInstalled()) {
                Intent dlIntent = getPackageManager().getLaunchIntentForPackage(YLH_PACKAGE_NAME);
                dlIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // The flags start the other app in its own task, clear activities above its
                // launcher, and reset that task if needed.
                dlIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                dlIntent.putExtra("toPage", "college");
                startActivity(dlIntent);
                GrowingIO.getInstance().track("APPshouyeYXKT");
            } else {
                jump2url();
            }

        } else if ("易理货".equals(name)) {
            if (isYlhAppInstalled()) {
                Intent dlIntent = getPackageManager().getLaunchIntentForPackage(YLH_PACKAGE_NAME);
                dlIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                dlIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                dlIntent.putExtra("toPage", "home");
                startActivity(dlIntent);
                GrowingIO.getInstance().track("APPshouyeYLH");
            } else {
                jump2url();
            }
        } else if ("我的财务".equals(name)) {
            Log.e("我的财务：", app.toString());
            GrowingIO.getInstance().track("appFinancial");
            startApp(app, Const.getTOKEN(), true);
        } else {
            // Known names only add a tracking event and a log line; every name in this branch,
            // known or not, opens with a page path.
            if ("业务办理".equals(name)) {
                GrowingIO.getInstance().track("appBusiness");
                Log.e("业务办理:", app.toString());
            } else if ("售后".equals(name)) {
                GrowingIO.getInstance().track("appAfterSale");
                Log.e("售后:", app.toString());
            } else if ("我的余额".equals(name)) {
                GrowingIO.getInstance().track("appAssets");
                Log.e("我的余额:", app.toString());
            } else if ("直播".equals(name)) {
                GrowingIO.getInstance().track("zhiboapp");
                Log.e("直播:", app.toString());
            } else if ("易问e答".equals(name)) {
                GrowingIO.getInstance().track("wentitibao");
                Log.e("易问e答:", app.toString());
            } else if ("智家推广".equals(name)) {
                GrowingIO.getInstance().track("zhijiatuiguang");
                Log.e("智家推广:", app.toString());
            }
            startApp(app, Const.getTOKEN(), true);
        }
    }

    /**
     * Opens the item's Nebula app by its system code. With isPage true the page is the link plus
     * "?id=" and the user id, so "/a/b" and 42 give "/a/b?id=42"; with false only the query is
     * sent. The token given goes into the query and into MyJSApiPlugin.Token.
     */
    private void startApp(FunctionItem app, String token, boolean isPage) {
        Bundle bundle = new Bundle();
        if (isPage) {
            bundle.putString("page", app.getLinkUrl() + "?id=" + Const.getUserId());
        }
        // Const.getCustomerInfo() is read here, so customer data must already be loaded when a
        // button is tapped.
        bundle.putString("query", "token=" + token
                + "&isAdmin=" + Const.getIsAdmin()
                + "&roles=" + Const.getRoles()
                + "&clientMacAddress=" + RomUtil.getDeviceSN(MainActivity.this)
                + "&userId=" + Const.getCustomerInfo().getCustomerCode()
                + "&userName=" + Const.getCustomerInfo().getCustomerName());
        MyJSApiPlugin.Token = token;
        Log.e("AppID2:", app.getSystemCode());
        MPNebula.startApp(app.getSystemCode(), bundle);
    }

    /**
     * Counts a tap in latelyAppBeans: matching entries get one more click and the current time, an
     * unknown name is added with one click, and the list is then reordered.
     */
    private void modifyLatelyList(String name, FunctionItem app) {
        boolean found = false;
        long nowTime = System.currentTimeMillis();
        for (int i = 0; i < latelyAppBeans.size(); i++) {
            // Every entry with the same name is updated, so duplicates are all counted.
            if (latelyAppBeans.get(i).getName().equals(name)) {
                found = true;
                latelyAppBeans.get(i).setClickNum(latelyAppBeans.get(i).getClickNum() + 1);
                latelyAppBeans.get(i).setClickTime(nowTime);
            }
        }
        // The passed item itself is stored, so its count and time are set on that object.
        if (!found) {
            app.setClickNum(1);
            app.setClickTime(nowTime);
            latelyAppBeans.add(app);
        }

        //冒泡，从大到小
        for (int i = 0; i < latelyAppBeans.size() - 1; i++) {
            for (int j = 1; j < latelyAppBeans.size() - i; j++) {
                if (latelyAppBeans.get(j - 1).getClickNum() < latelyAppBeans.get(j).getClickNum()) { //交换两数位置
                    FunctionItem buf = latelyAppBeans.get(j - 1);
                    latelyAppBeans.set(j - 1, latelyAppBeans.get(j));
                    latelyAppBeans.set(j, buf);
                } else if (latelyAppBeans.get(j - 1).getClickNum() == latelyAppBeans.get(j).getClickNum()) {
                    if (latelyAppBeans.get(j - 1).getClickTime() < latelyAppBeans.get(j).getClickTime()) {
                        FunctionItem buf = latelyAppBeans.get(j - 1);
                        latelyAppBeans.set(j - 1, latelyAppBeans.get(j));
                        latelyAppBeans.set(j, buf);
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // The recent-use list is handed to SFUtils each time the screen stops; onCreate reads it
        // back on the next start.
        super.onStop();
        //缓存数据
        sfUtils.saveLatestFunctionItems(latelyAppBeans);
    }

    @Override
    public Resources getResources() {
        // Every call resets the resources to a default Configuration, whose fontScale is 1, so
        // text on this screen ignores the system font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen through super, then the analytics user id is cleared, as logout
        // also does.
        super.onBackPressed();
        GrowingIO.getInstance().clearUserId();
    }

    private boolean isYlhAppInstalled() {
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra package data; a NameNotFoundException leaves packageInfo
            // null, which gives false.
            packageInfo = getPackageManager().getPackageInfo(YLH_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    private void jump2url() {
        try {
            // Offers to open the download page in a browser; the negative button only closes the
            // dialog, and any exception while building or showing it is printed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.install_elihuo_tip)
                    .setPositiveButton(R.string.goto_download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("https://download.example/mobile/phone/download-app"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.later_download, null);

            AlertDialog mDialog = builder.create();
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

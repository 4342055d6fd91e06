/*
 * Lets the user manage two grids of function modules: a top grid of selected modules, capped at
 * MAX_COUNT, and a bottom grid of all modules grouped under full-width title rows. Both lists are
 * loaded from SFUtils on creation and saved back only when the edit button is toggled off. A click
 * in either grid goes through setButtonClick, which, for enabled modules, updates MainActivity's
 * recent-use list and then opens a mini app through MPNebula, launches an external app, or first
 * fetches a sign-on URL over HTTP. The scroll listener and moveToPosition share isMove and
 * scrollPosition to finish smooth scrolls.
 */
package com.mpaas.demo.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.galdarix.httpbase.utils.SPUtils;
import com.mpaas.demo.nebula.jsApiPlugin.MyJSApiPlugin;
import com.mpaas.demo.adapter.DefaultItemCallback;
import com.mpaas.demo.adapter.FunctionAdapter;
import com.mpaas.demo.adapter.FunctionBlockAdapter;
import com.mpaas.demo.base.HttpResult;
import com.mpaas.demo.bean.EletronSign;
import com.mpaas.demo.bean.FunctionItem;
import com.mpaas.demo.utils.Const;
import com.mpaas.demo.utils.GsonTools;
import com.mpaas.demo.utils.LogUtil;
import com.mpaas.demo.utils.RomUtil;
import com.mpaas.demo.utils.SFUtils;
import com.mpaas.demo.utils.StringUtil;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.supercompany.android.R;

import java.io.IOException;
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

public class AppManagementActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Upper bound on modules in the selected grid.
     */
    private static final int MAX_COUNT = 14;//选中的模块数量
    /**
     * Package name checked by isYlhAppInstalled and used to build the launch intent for two of the
     * module labels.
     */
    private static final String YLH_PACKAGE_NAME = "com.galdarix.haierylh";
    private List<String> scrollTab = new ArrayList<>();//存放类型
    //    单个item的宽度
    private int itemWidth = 0;
    private int lastRow = 0;
    /**
     * Set when moveToPosition starts a smooth scroll toward an item at or below the last visible
     * one. The scroll listener clears it once scrolling goes idle and then aligns the view at
     * scrollPosition to the top.
     */
    private boolean isMove = false;
    private int scrollPosition = 0;
    private TextView submit;
    private RecyclerView recyclerViewAll;
    private RecyclerView recyclerViewExist;
    private LinearLayout left_back;
    private GridLayoutManager gridManager;//用于获取第一个可见的position
    private FunctionAdapter functionAdapter;
    private FunctionBlockAdapter blockAdapter;
    private  List<FunctionItem> allData;//所有数据
    /**
     * This is the list handed to blockAdapter; the add listener appends to it and then notifies
     * blockAdapter, and saveSelectFunctionItem persists it.
     */
    private  List<FunctionItem> selData;//选中的模块数据
    /**
     * Toggled by the submit button. While true, both adapters are in edit mode and drag reordering
     * is attached to the top grid.
     */
    private boolean isEdit=false;//正在编辑
    /**
     * True while the bottom grid is being dragged or is settling, as reported by
     * onScrollStateChanged; onScrolled does its work only then.
     */
    private boolean isDrag=false;//正在拖动
    private SFUtils sfUtils;
    /**
     * Built once in init but attached to recyclerViewExist only while editing, so reordering by
     * drag works only in edit mode.
     */
    private  ItemTouchHelper helper;//拖拽器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_management);
        init();
        addListener();
    }

    /**
     * Must run after setContentView because it looks up views. Both lists are loaded from SFUtils
     * before the adapters that show them are built.
     */
    public void init() {
        recyclerViewExist = findViewById(R.id.recyclerViewExist);
        left_back = findViewById(R.id.left_back);
        left_back.setOnClickListener(this);
        submit = findViewById(R.id.submit);
        recyclerViewAll = findViewById(R.id.recyclerViewAll);
        sfUtils = new SFUtils(this);
        allData = sfUtils.getAllFunctionWithState(); //所有数据
        selData=sfUtils.getSelectFunctionItem();//选中的模块数据
        blockAdapter=new FunctionBlockAdapter(this,selData);
        recyclerViewExist.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerViewExist.setAdapter(blockAdapter);
        // The callback is bound to blockAdapter, so drags in the top grid act on that adapter's
        // data.
        DefaultItemCallback callback = new DefaultItemCallback(blockAdapter);
        helper = new ItemTouchHelper(callback);


        gridManager = new GridLayoutManager(this, 5);
        //只有getSpanSize为1时，itemview的宽度才会是itemWidth
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows take all 5 spans, so each category header fills a full row; any other
                // item takes 1 span, giving 5 modules per row. The lookup indexes allData by
                // adapter position, so it relies on functionAdapter showing allData in the same
                // order.
                return allData.get(position).getTitle() ? 5 : 1;
            }
        });
        functionAdapter = new FunctionAdapter(this, allData);
        recyclerViewAll.setLayoutManager(gridManager);
        recyclerViewAll.setAdapter(functionAdapter);
    }

    /**
     * Wires the edit toggle, the add and remove callbacks between the two grids, item clicks in
     * both grids, and the scroll listener. It relies on init having already built both adapters
     * and the drag helper.
     */
    public void addListener() {
        //点击“编辑”和“完成”的处理
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VdsAgent calls throughout report clicks, toasts and dialogs to the GrowingIO
                // SDK.
                VdsAgent.onClick(this, v);
                isEdit=!isEdit;//点击编辑
                // Both adapters switch edit mode before the drag helper is attached or detached,
                // so the grids and the drag state agree.
                functionAdapter.setEdit(isEdit);
                blockAdapter.setEdit(isEdit);
                if (isEdit){//点击了编辑按钮，
                    submit.setText("完成");
                    helper.attachToRecyclerView(recyclerViewExist);
                }else {//点击了完成按钮
                    submit.setText("编辑");
                    // Passing null detaches the helper and ends drag reordering. Saving happens
                    // only on this switch back to not-editing, so closing the screen while still
                    // editing does not run these saves.
                    helper.attachToRecyclerView(null);
                    //保存已选中的模块数据
                    sfUtils.saveSelectFunctionItem(selData);
                    //保存所有模块数据
                    sfUtils.saveAllFunctionWithState(allData);
                }
            }
        });

        //all中模块增加到selView
        functionAdapter.setOnItemAddListener(new FunctionAdapter.OnItemAddListener() {
            @Override
            public boolean add(FunctionItem entity) {
                // A null selection list or one already holding MAX_COUNT entries refuses the add
                // and shows the limit toast.
                if(selData!=null && selData.size() < MAX_COUNT) {
                    try {
                        // Returns true only after the entity is appended, the top grid is
                        // refreshed and the entity is flagged as selected; an exception along the
                        // way returns false instead.
                        selData.add(entity);
                        blockAdapter.notifyDataSetChanged();
                        entity.setSelect(true);
                        return true;
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }else {
                    Toast toast = Toast.makeText(AppManagementActivity.this, "选中的模块不能超过14个", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return false;
                }
            }
        });
        //selView中模块保存到allData数据中
        blockAdapter.setOnItemRemoveListener(new FunctionBlockAdapter.OnItemRemoveListener() {
            @Override
            public void remove(FunctionItem entity) {
                try {
                    // Matching is by name: the first allData item whose name equals the removed
                    // entity's name is unselected, and the bottom grid is refreshed even when no
                    // name matches. A null entity or a null name skips both steps.
                    if (entity != null && entity.getName() != null) {
                        for (int i = 0;i < allData.size();i++){
                            FunctionItem item = allData.get(i);
                            if (item != null && item.getName() != null){
                                if (entity.getName().equals(item.getName())){
                                    item.setSelect(false);
                                    break;
                                }
                            }
                        }
                        functionAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //selView中模块点击事件
        blockAdapter.setOnItemClickListener(new FunctionBlockAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                // Both grids send clicks to setButtonClick with the item's display name, so the
                // action is chosen by that name, not by position.
                FunctionItem model=(FunctionItem) object;
                String clickName= model.getName();//点击的name
                setButtonClick(clickName,model);
            }
        });
        //all中模块点击事件
        functionAdapter.setOnItemClickListener(new FunctionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                FunctionItem model=(FunctionItem)object;
                String clickName= model.getName();//点击的name
                setButtonClick(clickName,model);
            }
        });
        recyclerViewAll.addOnScrollListener(onScrollListener);
    }

    /**
     * Works with moveToPosition: when a smooth scroll toward a lower item ends, the target view is
     * scrolled by its top offset. For example, a target whose top sits at 320 px is moved up 320
     * px to the top edge.
     */
    private  RecyclerView.OnScrollListener onScrollListener =new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                if (isMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isMove = false;
                    View targetView = gridManager.findViewByPosition(scrollPosition);
                    if (targetView != null) {
                        recyclerView.scrollBy(0, targetView.getTop());
                    }
                }
                // Any other state, that is idle, clears isDrag.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isDrag = true;
                } else {
                    isDrag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (isDrag) {

                int currentFirstPos = gridManager.findFirstVisibleItemPosition();
                if (currentFirstPos >= 0) {
                    for(int i = 0; i <= currentFirstPos;i++){
                        FunctionItem item = allData.get(i);
                        if(item.getTitle()){
                        }
                    }
                }
            }
        }
    };
    /**
     * Chooses how to scroll from where the position sits relative to the visible range. When
     * nothing is laid out, both bounds are -1 and nothing happens.
     */
    private void moveToPosition(int position) {
        int firstItem = gridManager.findFirstVisibleItemPosition();
        int lastItem = gridManager.findLastVisibleItemPosition();
        if (firstItem != -1 && lastItem != -1) {
            if (position <= firstItem) {
                //跳到可视第一个之前
                gridManager.scrollToPosition(position);
            } else if (position >= lastItem) {
                // A target at or past the last visible item may not be laid out yet, so a smooth
                // scroll is started and the final top alignment is left to onScrollStateChanged
                // through isMove and scrollPosition.
                isMove = true;
                scrollPosition = position;
                gridManager.smoothScrollToPosition(recyclerViewAll, null, position);
            } else { //只能跳到两个之间
//                触发条件是position>第一个可见的，并且小于最后一个可见的
                //如果要跳转的Position没有在第一个第二个位置，获取位置差值，
                int n = position - gridManager.findFirstVisibleItemPosition();
                // For a target already between the first and last visible items, the difference is
                // its offset from the first one. For example, with first 10 and position 15, n is
                // 5, and the view at 15 is scrolled by its top to reach the top edge.
                if (n > 0 && n < allData.size()) {
                    View child = gridManager.findViewByPosition(position);
                    int top = child.getTop();
                    recyclerViewAll.scrollBy(0, top);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.left_back:
                // The caller always sees success when this screen closes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Sets the same OK result as the back button in the layout before closing.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     *  点击电子签章
     */
    public void geteletronSignUrl(String token, String tokenPrefix, FunctionItem entity) {
        // Each call builds a new OkHttp client with a BASIC-level logging interceptor that sends
        // every log line to LogUtil.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("result-", message);
                //这里使用自己的日志插件打印返回结果
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
        // The customer code and the URL-encoded customer name from Const go into the query string.
        Request.Builder requestBuilder = new Request.Builder()
            .url("https://portal.example/new/api/account/eletronSignApi/singleSignOn/contractSupervise"+"?accountCode="+Const.getCustomerInfo().getCustomerCode()+"&companyName="+Uri.encode(Const.getCustomerInfo().getCustomerName()));
    // The header is the prefix, one space, then the token; for example, prefix Bearer and token
    // abc give "Bearer abc".
    requestBuilder.header("Authorization", tokenPrefix+" "+token);
        Map<String, String> requestBody = new HashMap<>();
        // The POST body is the JSON form of an empty map, so every parameter travels in the query
        // string.
        requestBuilder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonTools.createGsonString(requestBody)));
        Request request = requestBuilder.build();
        Call mcall = okHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp background thread, which is why the error toast
        // below is posted with runOnUiThread.
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAGTAG", "onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success status only closes the response; the user sees no message.
                if (!response.isSuccessful()) {
                    response.close();
                } else {
                    String result = response.body().string();
                    Log.e("info", "result"+result);
                if (StringUtil.isNotNull(result)) {
                    HttpResult httpResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                    if (httpResult != null && StringUtil.isNotNull(httpResult.getCode())) {
                        // Only code "1" with non-null data goes on. The data object is turned back
                        // into JSON and parsed into EletronSign, and its URL is encoded into the
                        // jumpUrl parameter of the module's link page, followed by the user id.
                        if (httpResult.getCode().equals("1")) {
                            if(httpResult.getData()!=null){
                            Log.e("info", "result1");
                            try {
                                EletronSign eletronSignUrl = new Gson().fromJson(new Gson().toJson(httpResult.getData()), EletronSign.class);
                                        Bundle bundle = new Bundle();
                                        // Set before MPNebula.startApp, as startApp does, so the
                                        // plugin holds the token of the app being opened.
                                        MyJSApiPlugin.Token = Const.getTOKEN();
    bundle.putString("page", entity.getLinkUrl()+ "?jumpUrl=" + Uri.encode(eletronSignUrl.getUrl()) + "&id=" + Const.getUserId());
    bundle.putString("query", "token=" + Const.getTOKEN() + "&isAdmin=" +                                                Const.getIsAdmin()+"&roles=" + Const.getRoles()+"&clientMacAddress=" + RomUtil.getDeviceSN(AppManagementActivity.this)+"&userId=" + Const.getCustomerInfo().getCustomerCode()+"&userName=" + Const.getCustomerInfo().getCustomerName());
                                        // Any exception while mapping the data or opening the app
                                        // is caught, so nothing opens and no message is shown.
                                        MPNebula.startApp(entity.getSystemCode(), bundle);
                            } catch (Exception e) {

                            }
                        }
                        } else {
                                    // Any other code shows the server's msg in a long toast on the
                                    // UI thread; a null msg shows as the text null because of the
                                    // string concatenation.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast toast = Toast.makeText(AppManagementActivity.this, "" + httpResult.getMsg(), Toast.LENGTH_LONG);
                                            toast.show();
                                            VdsAgent.showToast(toast);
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
     * Acts only when enableFlag is 1; any other value makes the click do nothing. Each handled
     * click first updates the recent-use list and then branches on the module's display name.
     */
    public void setButtonClick(String clickName,FunctionItem model){
//            模块启用状态   1 已开通
        if (model.getEnableFlag() == 1) {
            modifyLatelyList(clickName,model);
            if ("易工程".equals(clickName)) {
                // This module gets the stored LOGIN_SESSION value as its token instead of the
                // Const token, and, like the next branch, opens without a page parameter.
                startApp(model, SPUtils.getInstance().getString("LOGIN_SESSION"), false);
                GrowingIO.getInstance().track("yigongchengapp");
            } else if ("采购下单".equals(clickName)) {
                startApp(model, Const.getTOKEN(), false);
                GrowingIO.getInstance().track("appPurchase");

            } else if ("电子签章".equals(clickName)) {
                // This module opens only after the asynchronous URL request succeeds, so nothing
                // starts at the moment of the click.
                geteletronSignUrl(Const.getTOKEN(), Const.getTokenPrefix(), model);
                GrowingIO.getInstance().track("dianziqianzhangapp");
            } else if ("营销学院".equals(clickName)) {
                if(isYlhAppInstalled()){
                    //如果已安装直接打开
                    Intent intent =getPackageManager().getLaunchIntentForPackage(YLH_PACKAGE_NAME);
                    // The package manager's launch intent gets the launcher category and flags
                    // that bring the other app's task forward; the toPage extra names the screen
                    // to open there.
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("toPage", "college");
                    startActivity(intent);
                    //点击营销学院GIO埋点
                    GrowingIO.getInstance().track("APPshouyeYXKT");
                }else {
                    //未安装
                    jump2url();
                }
            } else if ("易理货".equals(clickName)) {
                if(isYlhAppInstalled()){
                    //如果已安装直接打开
                    Intent intent =getPackageManager().getLaunchIntentForPackage(YLH_PACKAGE_NAME);
                    // Same launch as the branch above; only the toPage value and the tracking
                    // event differ.
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("toPage", "home");
                    startActivity(intent);
                    //点击易理货GIO埋点
                    GrowingIO.getInstance().track("APPshouyeYLH");
                }else {
                    //未安装
                    jump2url();
                }
            } else {
                // The remaining names differ only in their tracking event, and names not listed
                // send no event. All of them open their link page with the Const token.
                if ("财务自助".equals(clickName)) {
                    GrowingIO.getInstance().track("appFinancial");
                } else if ("业务办理".equals(clickName)) {
                    GrowingIO.getInstance().track("appBusiness");
                } else if ("售后服务".equals(clickName)) {
                    GrowingIO.getInstance().track("appAfterSale");
                } else if ("我的资产".equals(clickName)) {
                    GrowingIO.getInstance().track("appAssets");
                } else if ("直播".equals(clickName)) {
                    GrowingIO.getInstance().track("zhiboapp");
                } else if ("问题提报".equals(clickName)) {
                    GrowingIO.getInstance().track("wentitibao");
                } else if ("智家推广".equals(clickName)) {
                    GrowingIO.getInstance().track("zhijiatuiguang");
                }
                startApp(model, Const.getTOKEN(), true);
            }
        }
    }
    /**
     * Opens the mini app identified by systemCode through MPNebula. With isPages, the page is the
     * module's link plus "?id=" and the user id; without it, no page is set. The query always
     * carries the token, admin flag, roles, device serial, and the customer code and name.
     */
    private void startApp(FunctionItem entity, String token, boolean isPages) {
        Bundle bundle = new Bundle();
        if (isPages) {
            bundle.putString("page", entity.getLinkUrl() + "?id=" + Const.getUserId());
        }

bundle.putString("query", "token=" + token + "&isAdmin=" +                                                Const.getIsAdmin()+"&roles=" + Const.getRoles()+"&clientMacAddress=" + RomUtil.getDeviceSN(this)+"&userId=" + Const.getCustomerInfo().getCustomerCode()+"&userName=" + Const.getCustomerInfo().getCustomerName());
// Overwritten on every launch, so the plugin's static token is the one passed to the most recently
// opened app.
MyJSApiPlugin.Token = token;
        MPNebula.startApp(entity.getSystemCode(), bundle);
    }
    /**
     * Edits MainActivity.latelyAppBeans, a static list read through the MainActivity class, so the
     * recent-use order changes for that screen too.
     */
    private void modifyLatelyList(String clickName,FunctionItem model){
    //用来记录最近使用的list列表并修改使用次数和使用时间
        boolean alreadyListed = false;
        long clickTime = System.currentTimeMillis();
        // Every entry with a matching name gets its count increased by one and its time refreshed.
        // If none matches, the clicked model itself is appended with a count of 1.
        for(int i = 0;i<MainActivity.latelyAppBeans.size();i++){
            //更新最近使用列表
            if(MainActivity.latelyAppBeans.get(i).getName().equals(clickName)){
                alreadyListed = true;
                MainActivity.latelyAppBeans.get(i).setClickNum(MainActivity.latelyAppBeans.get(i).getClickNum()+1);
                MainActivity.latelyAppBeans.get(i).setClickTime(clickTime);
            }
        }
        if(!alreadyListed){
            model.setClickNum(1);
            model.setClickTime(clickTime);
            MainActivity.latelyAppBeans.add(model);
        }
        // Bubble sort, descending by click count, with ties broken by the more recent click time.
        // For example, a(2), b(5, older), c(5, newer) becomes c, b, a: the first pass moves a to
        // the end, and the second pass swaps b and c on time.
        for (int i = 0; i < MainActivity.latelyAppBeans.size()-1; i++) {
            for (int j = 1; j < MainActivity.latelyAppBeans.size()-i; j++) {
                if(MainActivity.latelyAppBeans.get(j-1).getClickNum()<MainActivity.latelyAppBeans.get(j).getClickNum()){
                    //如果点击次数小，交换位置
                    FunctionItem temp = MainActivity.latelyAppBeans.get(j-1);
                    MainActivity.latelyAppBeans.set(j-1,MainActivity.latelyAppBeans.get(j));
                    MainActivity.latelyAppBeans.set(j,temp);
                }else if(MainActivity.latelyAppBeans.get(j-1).getClickNum() == MainActivity.latelyAppBeans.get(j).getClickNum()){
                    //如果点击次数相同，判断点击时间
                    if(MainActivity.latelyAppBeans.get(j-1).getClickTime()<MainActivity.latelyAppBeans.get(j).getClickTime()){
                        FunctionItem temp = MainActivity.latelyAppBeans.get(j-1);
                        MainActivity.latelyAppBeans.set(j-1,MainActivity.latelyAppBeans.get(j));
                        MainActivity.latelyAppBeans.set(j,temp);
                    }
                }
            }
        }
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup: a fresh Configuration reset by setToDefaults is applied,
        // which keeps fontScale at its default of 1 whatever the system font size is.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());//此处需要设置不随系统字体改变
        return resources;
    }

    /**
     * 判断是否安装易理货APP
     *
     * @return
     */
    private boolean isYlhAppInstalled() {
        PackageInfo pInfo = null;
        try {
            // Relies on getPackageInfo throwing NameNotFoundException for a missing package, which
            // leaves pInfo null and returns false.
            pInfo = getPackageManager().getPackageInfo(YLH_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo != null;
    }

    /**
     * 前往易理货下载页面的弹框
     */
    private void jump2url() {
        try {
            // The positive button opens the download page through ACTION_VIEW; the negative button
            // has no listener, so it only dismisses the dialog.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.install_elihuo_tip)
                    .setPositiveButton(R.string.goto_download,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    VdsAgent.onClick(this, dialogInterface, i);
                                    Intent jump2webView = new Intent(Intent.ACTION_VIEW);
                                    jump2webView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    jump2webView.setData(Uri.parse("https://download.example/mobile/phone/download-ylh"));
                                    startActivity(jump2webView);
                                }
                            })
                    .setNegativeButton(R.string.later_download,
                            null)
                    .create();
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

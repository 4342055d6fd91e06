/*
 * Shows two grids fed by two HTTP calls: current live broadcasts and past playbacks for the user
 * from Const.getUserId(). onCreate creates the two backing lists and finds both RecyclerViews,
 * then calls initView, which wires the adapters and click handlers and starts getLive and
 * getplayback. Each request runs on an OkHttp background thread and unwraps an HttpResult envelope
 * in which code "0" means success. It then parses the envelope's data again as LivingList and
 * posts the list update to the UI thread. Tapping a live item opens its URL with an ACTION_VIEW
 * intent; tapping a playback opens its URL through MPNebula.
 */
package com.mpaas.demo.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mpaas.demo.adapter.LiveGridViewAdapter;
import com.mpaas.demo.adapter.MyAppAdapter;
import com.mpaas.demo.adapter.PlayBackGridViewAdapter;
import com.mpaas.demo.base.HttpResult;
import com.mpaas.demo.bean.LiveBean;
import com.mpaas.demo.bean.LivingList;
import com.mpaas.demo.bean.PlayBackList;
import com.mpaas.demo.utils.AppManager;
import com.mpaas.demo.utils.Const;
import com.mpaas.demo.utils.GsonTools;
import com.mpaas.demo.utils.LogUtil;
import com.mpaas.demo.utils.StringUtil;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.supercompany.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LiveBroadcastActivity extends AppCompatActivity {
    /**
     * Placeholder text shown instead of the live grid when the live list comes back null or empty.
     */
    private TextView noLive;
    private RecyclerView liveRecyclerview;
    private RecyclerView playbackRecyclerview;
    private LiveGridViewAdapter liveGridViewAdapter;
    private PlayBackGridViewAdapter playBackGridViewAdapter;
    /**
     * Backing list for the live grid, shared by reference with liveGridViewAdapter; it is cleared
     * and refilled in place on the UI thread and never replaced.
     */
    private List<LiveBean> liveBeans;
    /**
     * Backing list for the playback grid, shared with playBackGridViewAdapter and held in reverse
     * server order after each refill.
     */
    private List<LiveBean> playBacks;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livebroadcast);
        // Registers this activity with AppManager before any view setup.
        AppManager.getAppManager().addActivity(this);
        // The lists must exist before initView, because both adapters are built around these same
        // instances.
        liveBeans = new ArrayList<>();
        playBacks = new ArrayList<>();
        // Both RecyclerViews are looked up here, before initView uses them; noLive is looked up
        // inside initView.
        liveRecyclerview = findViewById(R.id.rv_live);
        playbackRecyclerview = findViewById(R.id.rv_playback);
        initView();
    }


    /**
     * Adapters and listeners are set before the two requests start. Each response reaches the
     * views through runOnUiThread, and this method itself runs on the UI thread, so no posted
     * update can run before the adapters exist.
     */
    private void initView() {
        noLive = findViewById(R.id.tv_nolive);
        findViewById(R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the click to VdsAgent before closing the screen.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Two-column vertical grid; the playback grid below uses the same layout.
        liveRecyclerview.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        liveGridViewAdapter = new LiveGridViewAdapter(this, liveBeans, R.layout.live_item);
        liveRecyclerview.setAdapter(liveGridViewAdapter);
        liveGridViewAdapter.setOnItemClickListener(new MyAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Items arrive as Object through the shared listener interface, so the cast relies
                // on this adapter holding only LiveBean entries.
                LiveBean liveBean = (LiveBean) item;
                Uri uri = Uri.parse(liveBean.getLiveUrl());
                // ACTION_VIEW hands the live URL to whichever installed app handles it, outside
                // this activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, Object item, int position) {

            }
        });

        playbackRecyclerview.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        playBackGridViewAdapter = new PlayBackGridViewAdapter(this, playBacks, R.layout.playback_item);
        playbackRecyclerview.setAdapter(playBackGridViewAdapter);
        playbackRecyclerview.setNestedScrollingEnabled(false);//禁止滚动
        playBackGridViewAdapter.setOnItemClickListener(new MyAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                LiveBean liveBean = (LiveBean) item;
                // Playbacks open inside the app through MPNebula instead of an external intent.
                MPNebula.startUrl(liveBean.getPlaybackUrl());
            }

            @Override
            public void onItemLongClick(View view, Object item, int position) {

            }
        });

        // Both requests start at once and finish independently, so their callbacks can arrive in
        // either order; each one touches only its own grid.
        getLive(Const.getTOKEN(), Const.getTokenPrefix());
        getplayback(Const.getTOKEN(), Const.getTokenPrefix());
    }


    /**
     * Fetches the first page of live broadcasts. The result depends on how far the envelope checks
     * get. Code "0" with data updates the grid or shows noLive. Code "0" without data shows a
     * fixed toast, another code shows the server's msg, and an unparsable body shows a fixed
     * data-error toast. A blank code, a conversion exception or a network failure is only logged.
     */
    public void getLive(String TOKEN, String tokenPerfix) {
        String baseUrl = "https://www.shop-service.example";
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("result-", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // A new client is built on every call, with body-level logging that sends each request and
        // response line through LogUtil.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // pageNo=1 and pageSize=30 are fixed, so at most 30 live entries are ever requested and
        // shown.
        Request request = new Request.Builder().url(baseUrl + "/ylh-cloud-service-user/api/composite/live/list-live-info-for-b2b?pageNo=1&pageSize=30&userId=" +
                Const.getUserId())
                .build();
        // enqueue runs the call off the main thread, and both callbacks run there too, which is
        // why every view change below goes through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the grid and placeholder keep whatever state
                // they had.
                Log.e("TAGTAG", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses and empty bodies end here quietly, with no toast; the body is
                // closed either way.
                if (!response.isSuccessful()) {
                    response.close();
                } else {
                    // string() reads the whole body and closes it, so the body can be read only
                    // this once.
                    String result = response.body().string();
                    Log.e("info", "result" + result);
                    if (StringUtil.isNotNull(result)) {
                        // Yields null when the text is not a parseable HttpResult, which leads to
                        // the data-error toast at the end.
                        HttpResult httpResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        if (httpResult != null) {
                            // A null or blank code falls through every branch, so nothing is shown
                            // to the user.
                            if (StringUtil.isNotNull(httpResult.getCode())) {
                                if (httpResult.getCode().equals("0")) {
                                    if (httpResult.getData() != null) {
                                        try {
                                            // data comes back as a generic Gson structure, so it
                                            // is serialised to JSON again and parsed as LivingList
                                            // to get typed fields.
                                            LivingList liveListResult = new Gson().fromJson(new Gson().toJson(httpResult.getData()), LivingList.class);
                                            if (liveListResult != null) {
                                                // liveListResult is effectively final, which lets
                                                // this Runnable capture it for use on the UI thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A null or empty living list counts as no
                                                        // broadcasts: the placeholder replaces the grid and
                                                        // the old entries stay in the list, hidden.
                                                        if (liveListResult.getLivingList() != null && liveListResult.getLivingList().size() > 0) {
                                                            noLive.setVisibility(View.GONE);
                                                            VdsAgent.onSetViewVisibility(noLive, View.GONE);
                                                            liveRecyclerview.setVisibility(View.VISIBLE);
                                                            VdsAgent.onSetViewVisibility(liveRecyclerview, View.VISIBLE);
                                                            // Cleared and refilled in place because the adapter
                                                            // holds this same list; assigning lists again keeps
                                                            // the two pointing at one instance.
                                                            liveBeans.clear();
                                                            liveBeans.addAll(liveListResult.getLivingList());
                                                            liveGridViewAdapter.lists = liveBeans;
                                                            liveGridViewAdapter.notifyDataSetChanged();
                                                        } else {
                                                            noLive.setVisibility(View.VISIBLE);
                                                            VdsAgent.onSetViewVisibility(noLive, View.VISIBLE);
                                                            liveRecyclerview.setVisibility(View.GONE);
                                                            VdsAgent.onSetViewVisibility(liveRecyclerview, View.GONE);
                                                        }
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            // Conversion errors are only printed and leave the
                                            // screen unchanged.
                                            e.printStackTrace();
                                        }
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast toast = Toast.makeText(LiveBroadcastActivity.this, "检查登录出错", Toast.LENGTH_LONG);
                                                toast.show();
                                                VdsAgent.showToast(toast);
                                            }
                                        });
                                    }
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A non-zero code shows the server's own message.
                                            Toast toast = Toast.makeText(LiveBroadcastActivity.this, httpResult.getMsg(), Toast.LENGTH_LONG);
                                            toast.show();
                                            VdsAgent.showToast(toast);
                                        }
                                    });
                                }

                            }

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reached when the body could not be parsed as an HttpResult.
                                    Toast toast = Toast.makeText(LiveBroadcastActivity.this, "数据错误", Toast.LENGTH_LONG);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Follows the same request flow and uses the same toasts as getLive, against the playback
     * endpoint and with no paging parameters. The playback entries sit one level deeper, in
     * LivingList.getPlayBackList().getList(). A missing or empty list leaves the grid as it was
     * and has no placeholder.
     */
    public void getplayback(String TOKEN, String tokenPerfix) {
        String baseUrl = "https://www.shop-service.example";
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("result-", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // As in getLive, a separate client is built for this call, with body-level logging.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request request = new Request.Builder().url(baseUrl + "/ylh-cloud-service-user/api/composite/live/list-back-info-for-b2b?userId=" + Const.getUserId())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAGTAG", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                } else {
                    String result = response.body().string();
                    Log.e("info", "result" + result);
                    if (StringUtil.isNotNull(result)) {
                        HttpResult httpResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        if (httpResult != null) {
                            if (StringUtil.isNotNull(httpResult.getCode())) {
                                if (httpResult.getCode().equals("0")) {
                                    if (httpResult.getData() != null) {
                                        try {
                                            // The same re-serialise-and-parse step as in getLive;
                                            // the playback data is read through the same
                                            // LivingList type.
                                            LivingList liveListResult = new Gson().fromJson(new Gson().toJson(httpResult.getData()), LivingList.class);

                                            if (liveListResult != null) {
                                                // A null playBackList skips the UI update, with no
                                                // toast.
                                                PlayBackList playBackList = liveListResult.getPlayBackList();
                                                if (playBackList != null) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // A null or empty list changes nothing, so earlier
                                                            // entries stay visible.
                                                            if (playBackList.getList() != null && playBackList.getList().size() > 0) {
                                                                LogUtil.e("----qqqqqqqq---" + playBackList.getList().size());
                                                                playBacks.clear();
                                                                playBacks.addAll(playBackList.getList());
                                                                // Reversed after copying, so the grid shows entries
                                                                // in the opposite order to the server's: server
                                                                // order A, B, C displays as C, B, A.
                                                                Collections.reverse(playBacks);
                                                                playBackGridViewAdapter.lists = playBacks;
                                                                playBackGridViewAdapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast toast = Toast.makeText(LiveBroadcastActivity.this, "检查登录出错", Toast.LENGTH_LONG);
                                                toast.show();
                                                VdsAgent.showToast(toast);
                                            }
                                        });
                                    }
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast toast = Toast.makeText(LiveBroadcastActivity.this, httpResult.getMsg(), Toast.LENGTH_LONG);
                                            toast.show();
                                            VdsAgent.showToast(toast);
                                        }
                                    });
                                }

                            }

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(LiveBroadcastActivity.this, "数据错误", Toast.LENGTH_LONG);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initView created the adapter; only
        // the live adapter has cancelAllTimers called on it.
        super.onDestroy();
        if (liveGridViewAdapter != null) {
            liveGridViewAdapter.cancelAllTimers();
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();

        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}

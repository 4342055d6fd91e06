/*
 * ContentSecCenter links video playback to frame detection over a shared event bus. The
 * constructor subscribes to six event names and routes each to dispatchEvent, which fans out by
 * name. A do_init event loads the remote config and, if every gate passes, builds a PornDetector
 * and an AlgoScheduler. The scheduler asks the player for a frame by posting capture_one_frame,
 * and the matching ack carries the frame to the detector, whose result goes back to the scheduler.
 * Playing, paused and stopped events drive the scheduler, but until a successful doInit both
 * objects are null and those events do nothing.
 */
package com.alipay.mobile.beehive.contentsec;

import android.text.TextUtils;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.beehive.contentsec.algorithm.PornDetector;
import com.alipay.mobile.beehive.contentsec.config.VideoPornDetectConfig;
import com.alipay.mobile.beehive.contentsec.schedule.AlgoScheduler;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.event.BeeEventBus;
import com.alipay.mobile.beehive.utils.event.PlayerEvent;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 内容安防中心
 */
public class ContentSecCenter {
    private static final String TAG = "[ConSecurity]ContentSecCenter";
    /**
     * Null when no bus is given; then no listener is registered and the scheduler callback has
     * nowhere to post.
     */
    private BeeEventBus mEventBus;
    /**
     * Set only by doInit after all gates pass. A later doInit that stops at a gate leaves the
     * earlier scheduler and detector in place.
     */
    private AlgoScheduler mAlgoScheduler;
    private PornDetector mPornDetector;

    /**
     * Starts with default values. doInit overwrites it only when the remote config string is
     * non-empty, and the same instance is handed to both detector and scheduler.
     */
    private VideoPornDetectConfig mConfig = new VideoPornDetectConfig();

    /**
     * 构造函数
     *
     * @param eventBus 事件总线
     */
    public ContentSecCenter(BeeEventBus eventBus) {
        mEventBus = eventBus;
        if (mEventBus != null) {
            List<String> eventsList = new ArrayList<>();
            eventsList.add("beebus://consec/do_init"); // 初始化安防参数，需要从player获取
            eventsList.add("beebus://playerinfo/player_playing"); // 开始安防算法
            eventsList.add("beebus://playerinfo/player_paused"); // 暂停安防算法
            eventsList.add("beebus://playerinfo/player_stopped"); // 停止安防算法
            eventsList.add("beebus://consec/capture_one_frame_ack"); // 截帧结果
            eventsList.add("beebus://playerinfo/player_statistics"); // 播放进度信息，用于规划算法时间

            mEventBus.registerListener(eventsList, new BeeEventBus.IEventListener() {
                @Override
                public boolean consumeEvent(PlayerEvent event) {
                    LogUtils.i(TAG, "consumeEvent, event=" + event);
                    dispatchEvent(event);
                    // Reports every subscribed event as consumed, including ones that end up
                    // ignored because init has not run.
                    return true;
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public void doInit(Map<String, Object> eventData) {
        LogUtils.i(TAG, "doInit, data=" + eventData);
        // 读取安防配置
        ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
        if (configService != null) {
            String configStr = configService.getConfig("BeeVideoPornFrameDetect");
            if (!TextUtils.isEmpty(configStr)) {
                LogUtils.e(TAG, "doInit, config=" + configStr);
                mConfig.loadFromJson(configStr);
                LogUtils.e(TAG, "doInit, parse config from ConfigService, mConfig=" + mConfig);
            }
        }
        LogUtils.i(TAG, "doInit, mConfig=" + mConfig);
        // Checked before any event data is read, so a disabled switch skips every other gate.
        if (!mConfig.enableNative) {
            LogUtils.d(TAG, "doInit, enableNative=" + mConfig.enableNative + ", do not call porn detect!!! ");
            return;
        }
        String businessId = getStringFromMap(eventData, "businessId");
        String appId = getStringFromMap(eventData, "appId");
        String appVersion = getStringFromMap(eventData, "appVersion");
        String videoId = getStringFromMap(eventData, "videoId");
        LogUtils.i(TAG, "doInit, businessId=" + businessId + ", appId=" + appId + ", videoId=" + videoId);
        // contains() is a substring test on the whole list string, so appId "12" matches a list
        // holding "5123".
        if (!TextUtils.isEmpty(mConfig.appIdWhiteList) && !TextUtils.isEmpty(appId) && mConfig.appIdWhiteList.contains(appId)) {
            LogUtils.d(TAG, "doInit, appId=" + appId + " is in white list, do not call porn detect!!! ");
            return;
        }
        if (TextUtils.isEmpty(videoId)) {
            LogUtils.d(TAG, "doInit, videoId invalid, do not call porn detect!!! ");
            return;
        }
        int idx = videoId.indexOf("://");
        String proto = (idx >= 0) ? videoId.substring(0, idx) : videoId.startsWith("/") ? "file" : "vid";
        LogUtils.e(TAG, "doInit, proto=" + proto);
        // Empty only when videoId begins with "://", which makes idx 0.
        if (TextUtils.isEmpty(proto)) {
            LogUtils.d(TAG, "doInit, videoId protocol invalid, do not call porn detect!!! ");
            return;
        }
        if (!TextUtils.isEmpty(mConfig.sourceWhiteList) && mConfig.sourceWhiteList.contains(proto)) {
            LogUtils.d(TAG, "doInit, protocol is in white list, do not call porn detect!!! ");
            return;
        }
        if (!TextUtils.isEmpty(mConfig.domainWhiteList)) {
            // Each ';'-separated entry is tested as a substring of the full videoId. An empty
            // entry between two semicolons matches every videoId.
            String[] splits = mConfig.domainWhiteList.split(";");
            if (splits != null && splits.length > 0) {
                for (String item : splits) {
                    if (videoId.contains(item)) {
                        LogUtils.d(TAG, "doInit, domain is in white list, do not call porn detect!!! ");
                        return;
                    }
                }
            }
        }
        if (!mConfig.enableLocalDetect && "file".equals(proto)) {
            LogUtils.d(TAG, "doInit, local detect is disabled, do not call porn detect!!! ");
            return;
        }
        // 初始化安防算法，创建算法调度器；
        mPornDetector = new PornDetector(businessId, appId, videoId, appVersion);
        // Starts the capture round trip: this post is answered by capture_one_frame_ack, which
        // dispatchEvent passes to mPornDetector.process.
        mAlgoScheduler = new AlgoScheduler(new AlgoScheduler.IScheduleListener() {
            @Override
            public void onSchedule() {
                LogUtils.i(TAG, "AlgoScheduler Activated, send TYPE_CAPTURE_ONE_FRAME");
                PlayerEvent playerEvent = new PlayerEvent("beebus://consec/capture_one_frame");
                mEventBus.postEvent(playerEvent);
            }
        });

        mPornDetector.setConfig(mConfig);
        mAlgoScheduler.setConfig(mConfig);

        // Closes the loop: each detection result is fed back so the scheduler can plan its next
        // capture.
        mPornDetector.setDetectListener(new PornDetector.IDetectListener() {
            @Override
            public void onResult(boolean pornFlag) {
                mAlgoScheduler.onResult(pornFlag);
            }
        });
    }

    private void dispatchEvent(PlayerEvent event) {
        if (event == null) {
            return;
        }
        if ("beebus://consec/do_init".equals(event.name)) {
            if (event.data != null) {
                // event.data must be a Map. The raw cast throws ClassCastException for any other
                // type.
                doInit((Map) event.data);
            }
        } else if ("beebus://playerinfo/player_playing".equals(event.name)) {
            start();
        } else if ("beebus://playerinfo/player_paused".equals(event.name)) {
            pause();
        } else if ("beebus://playerinfo/player_stopped".equals(event.name)) {
            stop();
        } else if ("beebus://consec/capture_one_frame_ack".equals(event.name)) {
            // Acks that arrive before init, or after a gated init, are dropped because the
            // detector is null.
            if (event.data != null && mPornDetector != null) {
                Map<String, Object> eventData = (Map) event.data;
                mPornDetector.process(eventData);
            }
        } else if ("beebus://playerinfo/player_statistics".equals(event.name)) {
            if (event.data != null && mAlgoScheduler != null) {
                Map<String, Object> eventData = (Map) event.data;
                // Playback statistics reach the scheduler only once it exists; earlier updates are
                // lost.
                mAlgoScheduler.updateStatistics(eventData);
            }
        }
    }

    public void start() {
        LogUtils.i(TAG, "start");
        if (mConfig != null && mAlgoScheduler != null) {
            mAlgoScheduler.start();
        }
    }

    /**
     * 暂停安防算法检测
     */
    public void pause() {
        LogUtils.i(TAG, "start");
        if (mAlgoScheduler != null) {
            mAlgoScheduler.pause();
        }
    }

    /**
     * Stop pauses the scheduler instead of discarding it, so a later playing event can resume it
     * with the same detector.
     */
    public void stop() {
        LogUtils.i(TAG, "stop");
        if (mAlgoScheduler != null && mPornDetector != null) {
            mAlgoScheduler.pause();
            mPornDetector.stop();
        }
    }

    /**
     * Returns "" for a null map, an empty key, a missing key or a non-String value, so callers
     * only need TextUtils.isEmpty.
     */
    private String getStringFromMap(Map<String, Object> data, String key) {
        if (data != null && !TextUtils.isEmpty(key)) {
            Object value = data.get(key);
            if (value != null && value instanceof String) {
                return (String) value;
            }
        }
        return "";
    }

}

/*
 * Sends video frames to a detection service over the event bus and turns its replies into a yes/no
 * verdict for a listener, while filling a report event with statistics. The first call to process
 * invokes a static init method found by reflection. From then on, frames are posted only while an
 * init ack with status 0 has arrived and the report cap is not reached. The inner subscriber sets
 * the initialized flag from init acks and hands successful detection results to handleResult.
 * handleResult checks label confidence against the config threshold, reports, and calls the
 * listener. process reads config fields, so setConfig comes first; stop ends the session with a
 * final report.
 */
package com.alipay.mobile.beehive.contentsec.algorithm;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.contentsec.config.VideoPornDetectConfig;
import com.alipay.mobile.beehive.contentsec.statistics.SecReportEvent;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.beehive.eventbus.IEventSubscriber;
import com.alipay.mobile.beehive.eventbus.ThreadMode;
import com.alipay.mobile.beehive.utils.JSONUtils;
import com.alipay.mobile.beehive.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PornDetector {
    private final static String TAG = "[ConSecurity]PornDetector";

    /**
     * Set through setDetectListener; while null, results are still parsed and reported but nobody
     * is told.
     */
    private IDetectListener listener;

    /**
     * Falls back to def when the map is null, the key is empty, or the value is missing or not a
     * String; an Integer 5 under the key yields def.
     */
    private static String getStringParam(Map<String, Object> map, String key, String def){
        String value = def;
        if(map != null && !TextUtils.isEmpty(key)){
            Object object = map.get(key);
            if(object != null && object instanceof String){
                value = (String) object;
            }
        }
        return value;
    }

    /**
     * Falls back to -1 in the same cases, and since success is 0, a missing or non-Integer
     * status_code counts as a failure.
     */
    private static int getIntParam(Map<String, Object> map, String key){
        int value = -1;
        if(map != null && !TextUtils.isEmpty(key)){
            Object object = map.get(key);
            if(object != null && object instanceof Integer){
                value = (Integer) object;
            }
        }
        return value;
    }

    /**
     * Runs on the bus's background thread, so what it writes to initialized and reportTimes is
     * read by process on another thread.
     */
    private final class ResultSubscriber implements IEventSubscriber {
        @Override
        public final void onEvent(String key, Object data) {
            LogUtils.debug(TAG, "onEvent, key=" + key + ", data=" + data);
            // The model id is stored whatever the code, and a nonzero code turns initialized off
            // again, so later process calls return early.
            if("Bee_AI_Porn_Detect_Init_Ack".equals(key)){
                if(data != null && data instanceof Map){
                    Map map = (Map)data;
                    int code = getIntParam(map, "status_code");
                    String errorMsg = getStringParam(map, "errorMsg", "");
                    String modelId = getStringParam(map, "model_id", "");
                    reportEvent.setModelId(modelId);
                    LogUtils.info(TAG, "onEvent, Bee_AI_Porn_Detect_Init_Ack, code=" + code + ", msg=" + errorMsg);
                    if(code == 0){
                        initialized = true;
                    } else {
                        initialized = false;
                    }
                }
            }
            else if("Bee_AI_Porn_Detect_Ack".equals(key)){
                if(data != null && data instanceof Map){
                    Map map = (Map)data;
                    int code = getIntParam(map, "status_code");
                    String result = getStringParam(map, "result", "");
                    LogUtils.debug(TAG, "onEvent, code=" + code + ", result=" + result);
                    if(code == 0){
                        handleResult(result);
                    } else {
                        LogUtils.warn(TAG, "onEvent, Bee_AI_Porn_Detect_Ack failed, code=" + code + ", result=" + result);
                    }
                }
            }
        }
    }

    public interface IDetectListener{
        public void onResult(boolean isPorn);
    }

    private VideoPornDetectConfig config;
    private ResultSubscriber subscriber;

    /**
     * Becomes true only after the reflective init call returns without throwing; read and written
     * only inside process.
     */
    private boolean modelLoaded = false;
    private volatile boolean initialized = false;
    private volatile int reportTimes = 0;
    /**
     * Counts frames posted to the service; copied into the report event after each post.
     */
    private int requestCount = 0;

    private SecReportEvent reportEvent;

    /**
     * Subscribes before any request is sent so that no ack can be missed. stop unregisters it.
     */
    public PornDetector(String appId, String bizId, String taskType, String algorithmType){
        LogUtils.info(TAG, "Constructor");
        subscriber = new ResultSubscriber();
        EventBusManager.getInstance().register(subscriber, ThreadMode.BACKGROUND,
                "Bee_AI_Porn_Detect_Init_Ack",
                "Bee_AI_Porn_Detect_Ack");
        reportEvent = new SecReportEvent("porn", appId, bizId, taskType, algorithmType);
        LogUtils.info(TAG, "Constructor finished");
    }

    public final void setConfig(VideoPornDetectConfig videoPornDetectConfig) {
        config = videoPornDetectConfig;
        LogUtils.debug(TAG, "setConfig, mConfig=" + config);
    }

    public final void setDetectListener(IDetectListener listener) {
        this.listener = listener;
    }

    public final void process(Map<String, Object> data) {
        LogUtils.debug(TAG, "process, data=" + data);
        if(!modelLoaded){
            // the detection service is looked up by reflection, it may be absent
            try {
                String modelCloudKey = config.modelCloudKey;
                String clazzName = "com.alipay.wallet.beeai.service.PornDetectService";
                // If the class is absent, Class.forName throws, the catch logs it, modelLoaded
                // stays false, and the next process call tries again.
                Class clazz = Class.forName(clazzName);
                if(clazz != null){
                    Method method = clazz.getMethod("init", String.class);
                    if(method != null){
                        LogUtils.info(TAG, "process, call init, modelCloudKey=" + modelCloudKey);
                        // Passing null as the receiver means init is static; its outcome comes
                        // back later as Bee_AI_Porn_Detect_Init_Ack.
                        method.invoke(null, modelCloudKey);
                        LogUtils.info(TAG, "Constructor, Algorithm init called");

                        modelLoaded = true;
                    }
                }
            } catch (Throwable e) {
                LogUtils.error(TAG, e);
            }
        }
        // Both flags are needed because init only starts the service, so frames arriving before a
        // successful ack are dropped rather than queued.
        if(!(initialized && modelLoaded)){
            LogUtils.warn(TAG, "process, Model Not Loaded Or Algorithm Not Inited, return!!");
            return;
        }
        // handleResult reports only below maxReportTimes, so reportTimes stops there and frames
        // stop being sent once it is reached.
        if(reportTimes >= config.maxReportTimes){
            LogUtils.warn(TAG, "process, MaxReportTimes reached, " + reportTimes + " times now, return!!");
            return;
        }
        // A null or empty map leaves everything unchanged.
        if(data != null && data.size() > 0){
            Object object = data.get("bitmap");

            if(object != null && object instanceof Bitmap){
                Bitmap bitmap = (Bitmap) object;
                LogUtils.debug(TAG, "process, bitmap size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                // The request carries the image plus the ids held by the report event; the verdict
                // returns as Bee_AI_Porn_Detect_Ack, and only then is the count raised.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("image", bitmap);
                map.put("appId", reportEvent.getAppId());
                map.put("bizId", reportEvent.getBizId());
                map.put("vid", reportEvent.getVid());
                EventBusManager.getInstance().post(map, "Bee_AI_Porn_Detect_Req");

                requestCount ++;
                reportEvent.setRequestCount(requestCount);
            }

            // Checked separately from the bitmap, so a map with only pts still updates the play
            // time.
            object = data.get("pts");
            if(object != null && object instanceof Integer){
                int pts = (Integer)object;
                // pts is in milliseconds; 12500 becomes 12.5 seconds.
                float playTime  = pts / 1000.0f;
                reportEvent.setPlayTime(playTime);
            }
        }
    }

    /**
     * Play time and confidence are zeroed before the final flush and report; after unregistering,
     * later acks are no longer received.
     */
    public final void stop() {
        LogUtils.debug(TAG, "stop");

        EventBusManager.getInstance().post("Bee_AI_Porn_Detect_Release_Req");
        EventBusManager.getInstance().unregister(subscriber);

        reportEvent.setPlayTime(0.0f);
        reportEvent.setConfidence(0.0f);
        reportEvent.flush();
        reportEvent.report();
    }

    /**
     * With threshold 0.8 and label illegal, algoResult [{"label":"illegal","conf":0.93}] sets
     * confidence 0.93, reports if allowed, and gives the listener true; conf 0.8 fails the strict
     * comparison and gives false. An empty list also gives false, while a parse error only logs
     * and skips the listener.
     */
    private void handleResult(String retJson) {
        LogUtils.debug(TAG, "handleResult, retJson=" + retJson);
        if(TextUtils.isEmpty(retJson)){
            return;
        }
        try {
            boolean isPornIllegal = false;
            JSONObject retMap = (JSONObject) JSONObject.parse(retJson);
            JSONArray resultList = retMap.getJSONArray("algoResult");
            if(resultList != null && !resultList.isEmpty()) {
                // Every matching entry is handled, so one reply with several matches can report
                // several times.
                for (JSONObject map : (Iterable<JSONObject>) (Iterable) resultList) {
                    if (map != null) {
                        String key = JSONUtils.getString(map, "label", "");
                        if (!TextUtils.isEmpty(key) && config != null && key.equals(config.labelName)) {
                            float confidence = JSONUtils.getFloat(map, "conf", 0.0f);
                            LogUtils.info(TAG, "handleResult, key=" + key + ", confidence=" + confidence
                                    + ", reportTimes=" + reportTimes);

                            if (confidence > config.pornProbabilityThreshold) {
                                reportEvent.flush();
                                reportEvent.setConfidence(confidence);
                                // Once reportTimes reaches maxReportTimes, process stops sending
                                // frames; with needReportMdap false the count never grows, so that
                                // limit never stops them.
                                if (reportTimes < config.maxReportTimes && config.needReportMdap){
                                    reportEvent.report();
                                    reportTimes++;
                                }
                                isPornIllegal = true;
                            }
                        }
                    }
                }
            }

            if(listener != null){
                listener.onResult(isPornIllegal);
            }
        } catch (Throwable e) {
            LogUtils.warn(TAG, "handleResult exception, t=" + e);
        }
    }
}

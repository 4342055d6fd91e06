/*
 * Holds the settings for video detection and capture, with defaults that loadFromJson can override
 * from a JSON string. PornDetector reads the threshold, label, report cap, reporting switch and
 * model key from it. Keys absent from the JSON keep whatever value the field has, so loads can be
 * layered. toString lists every field for logging, and setConfig in PornDetector prints it.
 */
package com.alipay.mobile.beehive.contentsec.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.utils.JSONUtils;
import com.alipay.mobile.beehive.utils.LogUtils;

public class VideoPornDetectConfig {
    /** 开关，是否启用视频黄鉴本地检测 */
    public boolean enableNative = false;
    /** 开关，是否启用AI直播黄鉴 */
    public boolean enableCloud = false;
    /** 截取周期，单位毫秒，配置单位秒 */
    public int captureMinInterval = 5000;
    /** 截取图片的时间范围，单位毫秒，配置单位秒 */
    public int captureMaxInterval = 15000;
    /** 本地检测黄图概率阈值 */
    public float pornProbabilityThreshold = 0.8f;
    /** 鉴黄标签 */
    public String labelName = "illegal";
    /** MDAP上报控制开关 */
    public boolean needReportMdap = true;
    /** 最大的上报黄图次数 */
    public int maxReportTimes = 10;


    /** CPU使用率，以百分比为单位 */
    public int maxCpuPercent = 50;
    /** 手机当前可用内存数 */
    public int minMemSize = 80;
    /** 白名单，appid */
    public String appIdWhiteList = "";
    /** 白名单，接入方 */
    public String sourceWhiteList = "";
    /** 白名单，场景域名 */
    public String domainWhiteList = "";

    /**
     * Read from JSON and printed; ContentSecCenter skips local-file videos when it is false.
     */
    public boolean enableLocalDetect = false;

    /** 云端黄鉴模型Key */
    public String modelCloudKey = "xNN_Tinyapp_Video_Jianhuang";

    /**
     * A null or empty string returns at once and leaves every field as it is.
     */
    public final void loadFromJson(String jsonString) {
        if(TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject json = (JSONObject) JSONObject.parse(jsonString);

            // Each getter is given the current field value as its fallback, which is how absent
            // keys keep their values.
            enableNative = JSONUtils.getBoolean(json, "enable_native", enableNative);
            enableCloud = JSONUtils.getBoolean(json, "enable_cloud", enableCloud);
            // The intervals are read in seconds and then scaled. For example, 5 becomes 5000 ms;
            // an absent key keeps the current value, so a second load leaves it as it was.
            captureMinInterval = JSONUtils.getInt(json, "capture_min_interval", captureMinInterval / 1000);
            captureMaxInterval = JSONUtils.getInt(json, "capture_max_interval", captureMaxInterval / 1000);
            labelName = JSONUtils.getString(json, "label_name", labelName);
            // Scaling happens after both reads in the same load, so a read value such as 15
            // becomes 15000 ms exactly once per call.
            captureMinInterval *= 1000;
            captureMaxInterval *= 1000;
            // PornDetector compares confidence with a strict greater-than, so a result equal to
            // this threshold is not counted.
            pornProbabilityThreshold = JSONUtils.getFloat(json, "probility_threshold", pornProbabilityThreshold);
            needReportMdap = JSONUtils.getBoolean(json, "need_report_mdap", needReportMdap);
            // A value of 0 or below makes process return before posting any frame, because
            // reportTimes starts at 0 and 0 >= 0.
            maxReportTimes = JSONUtils.getInt(json, "max_report_times", maxReportTimes);
            maxCpuPercent = JSONUtils.getInt(json, "max_cpu_percent", maxCpuPercent);
            minMemSize = JSONUtils.getInt(json, "min_mem_size", minMemSize);
            appIdWhiteList = JSONUtils.getString(json, "appid_white_list", appIdWhiteList);
            sourceWhiteList = JSONUtils.getString(json, "source_white_list", sourceWhiteList);
            domainWhiteList = JSONUtils.getString(json, "domain_white_list", domainWhiteList);
            enableLocalDetect = JSONUtils.getBoolean(json, "enable_local_detect", enableLocalDetect);
            // Passed to the reflective init only on the first process call that loads the model; a
            // change after that has no effect on a running detector.
            modelCloudKey = JSONUtils.getString(json, "model_cloud_key", modelCloudKey);
        } catch (Throwable e) {
            // A malformed string or a top-level value that is not an object throws here; it is
            // logged and the fields keep their earlier values.
            LogUtils.error("[ConSecurity]VideoPornDetectConfig", e);
        }
    }

    @Override
    public String toString() {
        return "VideoPornDetectConfig{" +
                "enableNative=" + enableNative +
                ", enableCloud=" + enableCloud +
                ", captureMinInterval=" + captureMinInterval +
                ", captureMaxInterval=" + captureMaxInterval +
                ", pornProbabilityThreshold=" + pornProbabilityThreshold +
                ", labelName='" + labelName + '\'' +
                ", needReportMdap=" + needReportMdap +
                ", maxReportTimes=" + maxReportTimes +
                ", maxCpuPercent=" + maxCpuPercent +
                ", minMemSize=" + minMemSize +
                ", appIdWhiteList='" + appIdWhiteList + '\'' +
                ", sourceWhiteList='" + sourceWhiteList + '\'' +
                ", domainWhiteList='" + domainWhiteList + '\'' +
                ", enableLocalDetect=" + enableLocalDetect +
                ", modelCloudKey='" + modelCloudKey + '\'' +
                '}';
    }
}

/*
 * Holds two process-wide string maps, campaign ids and biz scene codes, each keyed by an id
 * string, behind a lazily created singleton. Setters write or remove entries and getters read
 * them. Both maps are concurrent, so any thread may call either side.
 */
package com.mpaas.nebula.adapter.api;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class MPOpenBizHelper {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MPOpenBizHelper instance;

    private ConcurrentHashMap<String, String> campaignIds = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> bizSceneCodes = new ConcurrentHashMap<>();

    public static MPOpenBizHelper getInstance() {
        if (instance == null) {
            synchronized (MPOpenBizHelper.class) {
                if (instance == null) {
                    instance = new MPOpenBizHelper();
                }
            }
        }
        return instance;
    }

    public void setCampaignIds(String activityId, String campaignId) {
        // An empty or null key is dropped silently. A null value removes the stored one, since
        // ConcurrentHashMap holds no nulls.
        if (!TextUtils.isEmpty(activityId)) {
            if (campaignId == null) {
                campaignIds.remove(activityId);
            } else {
                campaignIds.put(activityId, campaignId);
            }
        }
    }

    public void setBizSceneCode(String activityId, String bizSceneCode) {
        if (!TextUtils.isEmpty(activityId)) {
            if (bizSceneCode == null) {
                bizSceneCodes.remove(activityId);
            } else {
                bizSceneCodes.put(activityId, bizSceneCode);
            }
        }
    }

    /**
     * Returns null when nothing is stored for the key. A null key throws NullPointerException,
     * since ConcurrentHashMap rejects null keys.
     */
    public String getCampaignIds(String appId) {
        return campaignIds.get(appId);
    }

    public String getBizSceneCode(String appId) {
        return bizSceneCodes.get(appId);
    }
}

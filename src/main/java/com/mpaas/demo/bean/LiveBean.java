/*
 * Read-only live or replay entry whose fields are read through getters alone; being Serializable,
 * it can be put whole into an Intent or Bundle.
 */
package com.mpaas.demo.bean;

import java.io.Serializable;

/**
 * 直播/回放条目；liveStartDate 为开播时间毫秒数
 */
public class LiveBean implements Serializable {
    private String liveName;
    private String livePageUrl;
    /**
     * Milliseconds since the epoch; 0 when the data leaves it out.
     */
    private long liveStartDate;
    private String liveUrl;
    private String playbackUrl;

    public String getLiveName() {
        return liveName;
    }

    public String getLivePageUrl() {
        return livePageUrl;
    }

    public long getLiveStartDate() {
        return liveStartDate;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }
}

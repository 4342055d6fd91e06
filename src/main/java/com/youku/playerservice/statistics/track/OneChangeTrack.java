/*
 * Gathers data about playback changes and reports them through VpmProxy.trackOneChange in two
 * forms. A quality change is committed directly by commitChange. A position change is committed by
 * the first onPlayPosition that follows onVideoReady, and it needs the order markChangeStart,
 * onVideoReady, then position updates. The chaining setters supply frame rate, bitrate, index and
 * position before a commit, and onPlayPosition counts distinct seconds, which both reports send as
 * PlayTime. commitChange clears the metrics afterwards but leaves position-change state alone, so
 * a pending position change survives it.
 */
package com.youku.playerservice.statistics.track;

import com.alibaba.motu.videoplayermonitor.model.MotuMediaType;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.statistics.TrackUtil;
import com.youku.playerservice.statistics.proxy.VpmProxy;
import com.youku.upsplayer.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class OneChangeTrack {

    private static final String TAG = OneChangeTrack.class.getSimpleName();

    private int oldQuality = -1;
    private int newQuality = -1;
    private double timeConsume;
    private double videoFrameRate;
    private double avgVideoBitrate;
    private int vpmIndex;
    /**
     * Counts distinct positions seen and is reported multiplied by 1000; for example, 12 distinct
     * seconds gives 12000.
     */
    private double playTime;
    /**
     * Monotonic milliseconds from nanoTime at markChangeStart; quality changes report the time
     * elapsed since then as timeConsume.
     */
    private long startTime;
    private double currentPosition;
    private SdkVideoInfo videoInfo;

    // last reported playback second, -1 while unknown
    private double lastSecond = -1;
    // playback second when the change started, -1 while no change is tracked
    private double stateBefore = -1;
    /**
     * Wall-clock start of a position change; onVideoReady turns it into changeDuration, which is
     * the timeConsume value sent for that change.
     */
    private long changeStartMillis;
    private long changeDuration;
    /**
     * Set by onVideoReady and cleared when onPlayPosition commits; a commit needs both this flag
     * and stateBefore != -1.
     */
    private boolean changePending;

    public final OneChangeTrack setFrameRate(double frameRate) {

        videoFrameRate = frameRate;
        return this;
    }

    public final OneChangeTrack setAvgVideoBitrate(double avgVideoBitrate) {

        this.avgVideoBitrate = avgVideoBitrate;
        return this;
    }

    public final OneChangeTrack setVpmIndex(int vpmIndex) {

        this.vpmIndex = vpmIndex;
        return this;
    }

    public final OneChangeTrack setCurrentPosition(double currentPosition) {

        this.currentPosition = currentPosition;
        return this;
    }

    /**
     * Takes the last seen position as the before-state; if no position has been seen yet,
     * stateBefore stays -1 and no position change is reported. Clearing changePending discards any
     * readiness signal received before this call.
     */
    public final void markChangeStart() {

        this.stateBefore = this.lastSecond;
        this.changeDuration = 0;
        this.changePending = false;
        this.changeStartMillis = System.currentTimeMillis();
        this.startTime = System.nanoTime() / (1000 * 1000);
    }

    /**
     * Arms the commit in onPlayPosition and, when a change was marked, fixes its duration; for
     * example, a change marked at wall time 10000 ms and ready at 10450 ms gives 450. If this runs
     * more than once, the last call sets the duration and the video info.
     */
    public final void onVideoReady(SdkVideoInfo videoInfo) {

        this.changePending = true;
        this.videoInfo = videoInfo;

        if (stateBefore != -1) {
            this.changeDuration = System.currentTimeMillis() - changeStartMillis;
        }
    }

    /**
     * Commits first and resets afterwards, so the report still carries the metrics set since the
     * last reset; the reset also runs when a null videoInfo drops the report.
     */
    public final void commitChange(SdkVideoInfo videoInfo, boolean isSuccess, boolean isLive) {

        commitQualityChange(videoInfo, isSuccess, isLive);

        reset();
    }

    /**
     * Clears only per-change metrics. lastSecond, stateBefore, changePending, changeDuration and
     * videoInfo are left untouched, so position-change tracking carries on across a quality
     * commit.
     */
    private void reset() {

        videoFrameRate = 0;
        avgVideoBitrate = 0;
        playTime = 0;
        timeConsume = 0;
        oldQuality = -1;
        newQuality = -1;
        vpmIndex = 0;
        startTime = 0;
        currentPosition = 0;
    }

    /**
     * The pending commit runs before lastSecond is updated, so the report's after-state is this
     * position while its before-state is the one captured by markChangeStart.
     */
    public final void onPlayPosition(int position) {

        double second = position / 1000;

        // the first position after a pending change completes it
        if (this.changePending && this.stateBefore != -1) {
            commitStateChange(videoInfo, this.stateBefore, second, this.changeDuration);
            this.changePending = false;
            this.stateBefore = -1;
            this.changeDuration = 0;
        }

        // Repeated reports of the same second add nothing, and each new value adds exactly one
        // even after a jump, so a seek from 5 to 60 still counts once.
        if (lastSecond != second) {
            lastSecond = second;
            playTime += 1;
        }

    }

    /**
     * Reports changeType "2" with the before and after positions as text, for example "5.0" and
     * "60.0", and always the VOD media type; the remaining keys are filled from videoInfo through
     * TrackUtil.
     */
    private void commitStateChange(SdkVideoInfo videoInfo, double stateBefore, double stateAfter, double timeConsume) {

        // When videoInfo is null the report is dropped, but onPlayPosition still clears the
        // pending state afterwards.
        if (videoInfo == null) {
            Logger.e("", "commit oneChange --> videoInfo is null.");
            return;
        }

        // Milliseconds since markChangeStart, from nanoTime. The field is set, but the parameter
        // value is what gets reported.
        this.timeConsume = (System.nanoTime() / (1000 * 1000)) - startTime;
        Map<String, String> extInfoData = new HashMap<String, String>();
        extInfoData.put("mediaType", "" + MotuMediaType.VOD.getValue());
        extInfoData.put("changeStateBefore", String.valueOf(stateBefore));
        extInfoData.put("changeStateAfter", String.valueOf(stateAfter));
        extInfoData.put("videoCode", "" + TrackUtil.a(videoInfo).getValue());
        extInfoData.put("videoFormat", TrackUtil.a(videoInfo.m(), videoInfo.d()));
        extInfoData.put("changeType", "2");
        // Local playback reports "local" in place of the value taken from videoInfo.
        extInfoData.put("playWay", videoInfo.K() ? "local" : videoInfo.I());
        extInfoData.put("decodingType", TrackUtil.c(videoInfo));
        extInfoData.put("vid", videoInfo.s());
        extInfoData.put("psid", videoInfo.J());
        extInfoData.put("VPMIndex", vpmIndex + "");

        Logger.d(TAG, "trackVpmCommitOneChangeStatistics----> extInfoData :" + extInfoData.toString());

        Map<String, Double> extStatisticsData = new HashMap<String, Double>();
        extStatisticsData.put("timeConsume", timeConsume);
        extStatisticsData.put("videoPlayDuration", (double) videoInfo.o());
        extStatisticsData.put("videoFrameRate", videoFrameRate);
        extStatisticsData.put("avgVideoBitrate", avgVideoBitrate);
        extStatisticsData.put("PlayTime", playTime * 1000);
        extStatisticsData.put("currentPosition", currentPosition);
        Logger.d(TAG, "trackVpmCommitOneChangeStatistics----> extStatisticsData :" + extStatisticsData.toString());

        VpmProxy.trackOneChange(extInfoData, extStatisticsData);

    }

    /**
     * Reports changeType "0" with isSuccess as "1" or "0", and the media type follows isLive. The
     * before and after states come from oldQuality and newQuality, each mapped through TrackUtil
     * together with a value from videoInfo.
     */
    private void commitQualityChange(SdkVideoInfo videoInfo, boolean isSuccess, boolean isLive) {

        if (videoInfo == null) {
            Logger.e("", "commit oneChange --> videoInfo is null.");
            return;
        }

        this.timeConsume = (System.nanoTime() / (1000 * 1000)) - startTime;
        Logger.d(TAG, "trackVpmCommitOneChangeStatistics----> isLive :" + isLive + " / oldQuality :" + oldQuality + " / newQuality :" + newQuality);
        Map<String, String> extInfoData = new HashMap<String, String>();
        extInfoData.put("mediaType", "" + (isLive ? MotuMediaType.LIVE : MotuMediaType.VOD).getValue());
        extInfoData.put("videoCode", "" + TrackUtil.a(videoInfo).getValue());
        extInfoData.put("videoFormat", TrackUtil.a(videoInfo.m(), videoInfo.d()));
        extInfoData.put("changeType", "0");
        extInfoData.put("playWay", videoInfo.K() ? "local" : videoInfo.I());
        extInfoData.put("decodingType", TrackUtil.c(videoInfo));
        extInfoData.put("vid", videoInfo.s());
        extInfoData.put("changeStateBefore", TrackUtil.a(oldQuality, videoInfo.d()));
        extInfoData.put("changeStateAfter", TrackUtil.a(newQuality, videoInfo.d()));
        extInfoData.put("psid", videoInfo.J());
        extInfoData.put("isSuccess", isSuccess ? "1" : "0");
        extInfoData.put("VPMIndex", vpmIndex + "");

        Logger.d(TAG, "trackVpmCommitOneChangeStatistics----> extInfoData :" + extInfoData.toString());

        Map<String, Double> extStatisticsData = new HashMap<String, Double>();
        extStatisticsData.put("timeConsume", timeConsume);
        extStatisticsData.put("videoPlayDuration", (double) videoInfo.o());
        extStatisticsData.put("videoFrameRate", videoFrameRate);
        extStatisticsData.put("avgVideoBitrate", avgVideoBitrate);
        extStatisticsData.put("PlayTime", playTime * 1000);
        extStatisticsData.put("currentPosition", currentPosition);
        Logger.d(TAG, "trackVpmCommitOneChangeStatistics----> extStatisticsData :" + extStatisticsData.toString());

        VpmProxy.trackOneChange(extInfoData, extStatisticsData);

    }

}

/*
 * Turns player monitoring objects and raw maps into statistics reports sent through the UtProxy
 * singleton. Most reports use page "vpm" with one monitor point per report kind. Each tracked kind
 * first registers its dimension and measure names once per process, guarded by a static flag, and
 * then commits values on every call. The names registered are those present on the first call, so
 * extension keys that appear only on later calls are never added to the registration. The flags
 * are plain static fields read and written without synchronization.
 */
package com.youku.playerservice.statistics.proxy;

import com.alibaba.motu.videoplayermonitor.MotuMediaInfo;
import com.alibaba.motu.videoplayermonitor.MotuStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuVideoPlayErrInfo;
import com.alibaba.motu.videoplayermonitor.errorStatistics.MotuVideoPlayErrStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.impairmentStatistics.ImpairmentStatisticsInfo;
import com.alibaba.motu.videoplayermonitor.model.MotuMediaBase;
import com.youku.player.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class VpmProxy {

    /**
     * Each flag is set after the first registration of its report kind and is never cleared within
     * this class.
     */
    private static Boolean isErrorRegistered = Boolean.FALSE;
    private static Boolean isErrorPlayingRegistered = Boolean.FALSE;
    private static Boolean isErrorNoPlayingRegistered = Boolean.FALSE;
    private static Boolean isImpairmentRegistered = Boolean.FALSE;
    private static Boolean isOnePlayRegistered = Boolean.FALSE;
    private static Boolean isMediaTypeRegistered = Boolean.FALSE;
    private static Boolean isExtInfoRegistered = Boolean.FALSE;
    private static Boolean isOnePlayExtInfoRegistered = Boolean.FALSE;
    private static Boolean isOneChangeRegistered = Boolean.FALSE;
    private static Boolean isPlayHeartBeatExtInfoRegistered = Boolean.FALSE;

    /**
     * Reports a playback error under monitor point "playing" when isPlaying is true and
     * "beforePlay" when false; a null info or null isPlaying only logs. Registration is tracked
     * separately for each state, so the first playing error and the first not-playing error each
     * register once.
     */
    public static void trackVideoPlayError(MotuVideoPlayErrInfo videoPlayErrInfo, MotuVideoPlayErrStatisticsInfo errStatisticsInfo, Boolean isPlaying) {

        if (videoPlayErrInfo != null && isPlaying != null) {
            String page = "playing";

            // register the dimensions once per playing state
            if (isPlaying && !isErrorPlayingRegistered || !isPlaying && !isErrorNoPlayingRegistered) {
                // Fixed dimension names, plus the extension keys of this first error's info; for
                // example, an extInfoData holding "vid" adds "vid" as a dimension.
                Set<String> dimension = new LinkedHashSet<String>();
                dimension.add("mediaType");
                dimension.add("videoFormat");
                dimension.add("sourceIdentity");
                dimension.add("playerCore");
                dimension.add("isSuccess");
                dimension.add("videoErrorCode");
                dimension.add("videoErrorMsg");
                dimension.add("bussinessType");
                dimension.add("playWay");
                dimension.add("videoPlayType");
                dimension.add("cdnIP");
                dimension.add("ccode");
                if (videoPlayErrInfo.extInfoData != null && videoPlayErrInfo.extInfoData.size() > 0) {
                    dimension.addAll(videoPlayErrInfo.extInfoData.keySet());
                }

                // Error measures come only from the extension statistics keys; there are no fixed
                // measure names on this path.
                Set<String> measure = new LinkedHashSet<String>();
                if (errStatisticsInfo.extStatisticsData != null && errStatisticsInfo.extStatisticsData.size() > 0) {
                    measure.addAll(errStatisticsInfo.extStatisticsData.keySet());
                }

                if (isPlaying) {
                    if (!isErrorPlayingRegistered) {
                        UtProxy.getInstance().register(measure, dimension);
                        isErrorPlayingRegistered = true;
                    }
                } else {
                    if (!isErrorNoPlayingRegistered) {
                        UtProxy.getInstance().register(measure, dimension);
                        isErrorNoPlayingRegistered = true;
                    }
                    page = "beforePlay";
                }
            } else if (!isPlaying) {
                page = "beforePlay";
            }

            // Both info objects are converted with toMap, and UtProxy.commit then adds page,
            // monitor point and identity keys to the info map.
            UtProxy.getInstance().commit("vpm", page, videoPlayErrInfo.toMap(), errStatisticsInfo.toMap());
        } else {
            Logger.d("VPM", "VideoPlayErrInfo is null");
        }

    }

    /**
     * Reports a stall under "impairment". Both arguments must be non-null, since each is
     * dereferenced before any commit. Registration combines the base media dimensions with the two
     * fixed stall measures and any extension statistics keys.
     */
    public static void trackImpairment(MotuMediaBase motuMediaBase, ImpairmentStatisticsInfo statisticsInfo) {


        if (!isImpairmentRegistered) {
            Set<String> dimension = new LinkedHashSet<String>();
            dimension.add("videoFormat");
            dimension.add("mediaType");
            dimension.add("sourceIdentity");
            dimension.add("playerCore");
            dimension.add("ccode");
            if (motuMediaBase.extInfoData != null && motuMediaBase.extInfoData.size() > 0) {
                dimension.addAll(motuMediaBase.extInfoData.keySet());
            }

            Set<String> measure = new LinkedHashSet<String>();
            measure.add("impairmentDuration");
            measure.add("impairmentInterval");
            if (statisticsInfo.extStatisticsData != null && statisticsInfo.extStatisticsData.size() > 0) {
                measure.addAll(statisticsInfo.extStatisticsData.keySet());
            }

            UtProxy.getInstance().register(measure, dimension);
            isImpairmentRegistered = true;
        }

        UtProxy.getInstance().commit("vpm", "impairment", motuMediaBase.toBaseMap(), statisticsInfo.toMap());

    }

    /**
     * Reports a completed play under "onePlay". The first call registers thirteen fixed dimensions
     * and nineteen fixed measures plus that call's extension keys.
     */
    public static void trackOnePlay(MotuMediaInfo mediaInfo, MotuStatisticsInfo statisticsInfo) {

        if (!isOnePlayRegistered) {
            Set<String> dimension = new LinkedHashSet<String>();
            dimension.add("mediaType");
            dimension.add("videoWidth");
            dimension.add("videoHeight");
            dimension.add("videoCode");
            dimension.add("screenSize");
            dimension.add("videoFormat");
            dimension.add("beforeDurationAdtype");
            dimension.add("playType");
            dimension.add("playWay");
            dimension.add("videoProtocol");
            dimension.add("sourceIdentity");
            dimension.add("playerCore");
            dimension.add("ccode");
            if (mediaInfo.extInfoData != null && mediaInfo.extInfoData.size() > 0) {
                dimension.addAll(mediaInfo.extInfoData.keySet());
            }

            Set<String> measure = new LinkedHashSet<String>();
            measure.add("adPlayDuration");
            measure.add("videoPlayDuration");
            measure.add("bufferLatency");
            measure.add("videoFirstFrameDuration");
            measure.add("videoFrameRate");
            measure.add("avgVideoBitrate");
            measure.add("avgKeyFrameSize");
            measure.add("impairmentFrequency");
            measure.add("impairmentDuration");
            measure.add("impairmentDegree");

            // The second group covers request and preparation timings for ad and video, seeking,
            // CDN URL requests and local cache size.
            measure.add("duration");
            measure.add("adUrlReqTime");
            measure.add("adPlayerPrepare");
            measure.add("videoUrlReqTime");
            measure.add("videoPlayerPrepare");
            measure.add("seekDuration");
            measure.add("cdnUrlReqDuration");
            measure.add("seekCount");
            measure.add("videoLocalCacheSize");
            if (statisticsInfo.extStatisticsData != null && statisticsInfo.extStatisticsData.size() > 0) {
                measure.addAll(statisticsInfo.extStatisticsData.keySet());
            }

            UtProxy.getInstance().register(measure, dimension);
            isOnePlayRegistered = true;
        }

        UtProxy.getInstance().commit("vpm", "onePlay", mediaInfo.toMap(), statisticsInfo.toMap());

    }

    /**
     * Registers only the keys of the first maps passed in, so both maps must be non-null.
     * OneChangeTrack sends both quality changes and position changes through here, so whichever
     * kind arrives first decides the registered names; for example, if a position change comes
     * first, no isSuccess dimension is registered.
     */
    public static void trackOneChange(Map<String, String> extInfoData, Map<String, Double> extStatisticsData) {

        if (!isOneChangeRegistered) {
            Set<String> dimension = new LinkedHashSet<String>();
            // The size checks only skip an empty addAll; empty maps still lead to a registration
            // with empty sets, and the flag is still set.
            if (extInfoData.size() > 0) {
                dimension.addAll(extInfoData.keySet());
            }

            Set<String> measure = new LinkedHashSet<String>();
            if (extStatisticsData.size() > 0) {
                measure.addAll(extStatisticsData.keySet());
            }

            UtProxy.getInstance().register(measure, dimension);
            isOneChangeRegistered = true;
        }

        UtProxy.getInstance().commit("vpm", "oneChange", extInfoData, extStatisticsData);

    }

    /**
     * Same register-once-then-commit pattern as trackOneChange, with its own flag and monitor
     * point "playHeartbeat".
     */
    public static void trackPlayHeartbeat(Map<String, String> extInfoData, Map<String, Double> extStatisticsData) {
        if (!isPlayHeartBeatExtInfoRegistered) {
            Set<String> dimension = new LinkedHashSet<>();
            if (extInfoData.size() > 0) {
                dimension.addAll(extInfoData.keySet());
            }

            Set<String> measure = new LinkedHashSet<>();
            if (extStatisticsData.size() > 0) {
                measure.addAll(extStatisticsData.keySet());
            }

            UtProxy.getInstance().register(measure, dimension);
            isPlayHeartBeatExtInfoRegistered = true;
        }

        UtProxy.getInstance().commit("vpm", "playHeartbeat", extInfoData, extStatisticsData);
    }

    /**
     * Only mirrors UtProxy's flag; the track methods here never consult it, and whether they
     * report depends only on UtProxy having a sender.
     */
    public static boolean isEnabled() {
        return UtProxy.isEnabled();
    }

    /**
     * Commits a one-off error carrying only error_code and error_msg, with no registration and an
     * empty measure map. pageName and eventName become UtProxy's page and monitor_point values
     * rather than the "vpm" page used by the other methods.
     */
    public static void trackError(String pageName, String eventName, String errorCode, String errorMsg) {

        Map<String, String> extInfoData = new HashMap<String, String>();

        extInfoData.put("error_code", errorCode);

        extInfoData.put("error_msg", errorMsg);

        HashMap<String, Double> extStatisticsData = new HashMap<String, Double>();

        UtProxy.getInstance().commit(pageName, eventName, extInfoData, extStatisticsData);
    }

}

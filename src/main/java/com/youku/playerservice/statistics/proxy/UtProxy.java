/*
 * Holds one process-wide set of client identity values and a pluggable event sender, writes those
 * values into each outgoing statistics map, and forwards the map to the sender. register, commit
 * and commitEvent only act once init has stored a non-null sender; before that, each returns
 * without touching its arguments. When given a sender, init also hands UtHelperProxy a forwarding
 * sender, so reports raised through that helper reach the same sink. The fields are written by
 * init and read by the other methods without locking.
 */
package com.youku.playerservice.statistics.proxy;

import android.text.TextUtils;

import com.youku.upsplayer.util.UtHelperProxy;

import java.util.Map;
import java.util.Set;

public class UtProxy {

    /**
     * The holder class defers creating INSTANCE until the first getInstance call, and JVM class
     * initialization runs that creation once even when several threads call at the same time.
     */
    private static final class InstanceHolder {
        private static final UtProxy INSTANCE = new UtProxy();
    }

    private UtEventSender mEventSender;
    private String mCCode = "";
    private String mAppId = "";
    private String mAppVersion = "";
    /**
     * Kept unless init receives a non-empty client IP.
     */
    private String mClientIp = "127.0.0.1";
    /**
     * Kept unless init receives a non-empty utdid.
     */
    private String mUtdid = "VKSObXAfTVQDAEb5aMBUVHxC";
    /**
     * Sent as event_id by commitEvent; commit writes its own fixed event_id literal instead.
     */
    private static int EVENT_ID = 19999;

    private UtProxy() {

    }

    public static UtProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Hard-wired to false; VpmProxy.isEnabled only returns this value.
     */
    public static boolean isEnabled() {

        return false;
    }

    /**
     * cCode, appId and appVersion are stored as given, even when null, while clientIp and utdid
     * replace the defaults only when non-empty. A second call replaces all stored values and the
     * sender.
     */
    public final void init(String cCode, String appId, String appVersion, String clientIp, String utdid, UtEventSender eventSender) {

        mCCode = cCode;
        mAppId = appId;
        mAppVersion = appVersion;

        if (!TextUtils.isEmpty(clientIp)) {
            mClientIp = clientIp;
        }

        if (!TextUtils.isEmpty(utdid)) {
            mUtdid = utdid;
        }

        mEventSender = eventSender;

        // The adapter reads mEventSender on every call rather than capturing eventSender, so a
        // later init with another sender redirects the helper's reports too, and a later init with
        // null turns them into no-ops.
        if (mEventSender != null) {

            UtHelperProxy.getInstance().init(cCode, appId, appVersion, clientIp, utdid, new UtHelperProxy.UtEventSender() {
                @Override
                public final void register(final Set<String> dimension, final Set<String> measure) {

                    if (mEventSender != null) {
                        mEventSender.register(dimension, measure);
                    }

                }

                @Override
                public final void commit(final Map<String, String> extInfoData, final Map<String, Double> extStatisticsData) {

                    if (mEventSender != null) {
                        mEventSender.commit(extInfoData, extStatisticsData);
                    }

                }

                @Override
                public final void sendEvent(final Map<String, String> extInfoData) {

                    if (mEventSender != null) {
                        mEventSender.sendEvent(extInfoData);
                    }

                }
            });
        }
    }

    public final String getUtdid() {

        return mUtdid;
    }

    /**
     * Writes the stored identity values and the given names into extInfoData in place, overwriting
     * any caller entries under the same keys. Once a sender is set, the map must therefore be
     * non-null and mutable. arg3 is always "0" and app_key is stored as null.
     */
    public final void commitEvent(String pageName, String eventName, String arg2, Map<String, String> extInfoData) {

        if (mEventSender != null) {
            extInfoData.put("ccode", mCCode);
            extInfoData.put("app_id", mAppId);
            extInfoData.put("app_version", mAppVersion);
            extInfoData.put("client_ip", mClientIp);
            extInfoData.put("utdid", mUtdid);
            extInfoData.put("app_key", null);
            extInfoData.put("page_name", pageName);
            extInfoData.put("event_id", String.valueOf(EVENT_ID));
            extInfoData.put("event_name", eventName);
            extInfoData.put("arg2", arg2);
            extInfoData.put("arg3", "0");

            mEventSender.sendEvent(extInfoData);
        }

    }

    /**
     * Adds ten fixed dimension names, matching the keys that commit fills in, to the caller's set
     * before passing both sets on; names already present stay single because the argument is a
     * Set.
     */
    public final void register(Set<String> dimension, Set<String> measure) {

        if (mEventSender != null) {
            dimension.add("ccode");
            dimension.add("page");
            dimension.add("monitor_point");
            dimension.add("event_id");
            dimension.add("app_id");
            dimension.add("app_version");
            dimension.add("client_ip");
            dimension.add("utdid");
            dimension.add("count");
            dimension.add("noise");

            mEventSender.register(dimension, measure);
        }

    }

    /**
     * Fills the keys announced by register: page and monitor_point come from the arguments, count
     * and noise are fixed at "1" and "0", event_id is a fixed literal, and the rest are stored
     * identity values. extStatisticsData is passed on unchanged.
     */
    public final void commit(String pageName, String monitorPoint, Map<String, String> extInfoData, Map<String, Double> extStatisticsData) {

        if (mEventSender != null) {
            extInfoData.put("page", pageName);
            extInfoData.put("monitor_point", monitorPoint);
            extInfoData.put("event_id", "65503");
            extInfoData.put("ccode", mCCode);
            extInfoData.put("app_id", mAppId);
            extInfoData.put("app_version", mAppVersion);
            extInfoData.put("client_ip", mClientIp);
            extInfoData.put("utdid", mUtdid);
            extInfoData.put("count", "1");
            extInfoData.put("noise", "0");

            mEventSender.commit(extInfoData, extStatisticsData);
        }

    }

    /**
     * Caller-supplied sink for the three kinds of report; UtProxy only adds fields and forwards to
     * it.
     */
    public interface UtEventSender {

        void sendEvent(Map<String, String> extInfoData);

        void commit(Map<String, String> extInfoData, Map<String, Double> extStatisticsData);

        void register(Set<String> dimension, Set<String> measure);
    }
}

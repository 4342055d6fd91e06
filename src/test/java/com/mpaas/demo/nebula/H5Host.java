package com.mpaas.demo.nebula;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;

/**
 * The H5 container's part of a JS call in tests: the plug-in names its actions (onPrepare), the
 * page's call reaches it as an H5Event, and the answer it sends through the bridge is recorded.
 */
public final class H5Host {

    private H5Host() {
    }

    /** Dispatches the call and returns the plug-in's bridge answer (null when it sent none). */
    public static JSONObject call(H5SimplePlugin plugin, String action, JSONObject param, Activity activity) {
        return call(plugin, new H5Event(action, param, activity, null));
    }

    public static JSONObject call(H5SimplePlugin plugin, final H5Event event) {
        H5EventFilter filter = new H5EventFilter();
        plugin.onPrepare(filter);
        // A plug-in only receives the actions it listed in onPrepare, so an unlisted action fails
        // here instead of passing unnoticed.
        assertTrue(event.getAction(), filter.getEventsList().contains(event.getAction()));
        // A one-element array, so the anonymous bridge context can store the answer into a final
        // local.
        final JSONObject[] answer = new JSONObject[1];
        // handleEvent must report the event as handled; the answer stays null if the plug-in sent
        // no bridge result.
        assertTrue(plugin.handleEvent(event, new H5BridgeContext() {
            @Override
            public boolean sendBridgeResult(JSONObject result) {
                answer[0] = result;
                return true;
            }

            @Override
            public Activity getActivity() {
                return event.getActivity();
            }
        }));
        return answer[0];
    }

    public static JSONObject param(String key, Object value) {
        JSONObject param = new JSONObject();
        param.put(key, value);
        return param;
    }
}

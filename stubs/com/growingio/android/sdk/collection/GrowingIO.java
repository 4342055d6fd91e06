// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk), which no registry serves.
// Nothing is sent anywhere: it keeps the user id and the tracked events in memory and logs them
// with the people variables. Readable through getUserId(), getTrackedEvents() and getConfiguration().
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GrowingIO {

    private static final String TAG = "GrowingIO";
    private static final GrowingIO INSTANCE = new GrowingIO();

    /** One tracked event: its id and its attributes (null when tracked without attributes). */
    public static class Event {
        public final String eventId;
        public final JSONObject params;

        Event(String eventId, JSONObject params) {
            this.eventId = eventId;
            this.params = params;
        }
    }

    private Configuration configuration;
    private String userId;
    private final List<Event> trackedEvents = new ArrayList<>();

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        INSTANCE.configuration = configuration;
        Log.e(TAG, "start: " + configuration);
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        Log.e(TAG, "setUserId: " + userId);
    }

    public void clearUserId() {
        userId = null;
        Log.e(TAG, "clearUserId");
    }

    public void setPeopleVariable(String key, String value) {
        Log.e(TAG, "setPeopleVariable: " + key + "=" + value);
    }

    public void track(String eventId) {
        trackedEvents.add(new Event(eventId, null));
        Log.e(TAG, "track: " + eventId);
    }

    public void track(String eventId, JSONObject params) {
        trackedEvents.add(new Event(eventId, params));
        Log.e(TAG, "track: " + eventId + " " + params);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getUserId() {
        return userId;
    }

    public List<Event> getTrackedEvents() {
        return trackedEvents;
    }
}

package com.lf.sdk.plugin;

import android.util.Log;

/**
 * The LF SDK's analytics plugin: records its events in the log.
 */
public class LFAnalytics {

    private static LFAnalytics instance;

    public static LFAnalytics getInstance() {
        if (instance == null) {
            instance = new LFAnalytics();
        }
        return instance;
    }

    public void logout() {
        // Only writes the event to the log under this tag; nothing else is recorded.
        Log.i("LFAnalytics", "event: logout");
    }
}

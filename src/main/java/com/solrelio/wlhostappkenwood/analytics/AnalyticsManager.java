package com.solrelio.wlhostappkenwood.analytics;

import com.solrelio.mcs.logger.MCSLogger;

import java.util.Map;

/**
 * Stand-in for the analytics service, which is not part of this project: each event is logged with
 * its parameters through MCSLogger instead of being sent.
 */
public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    private static AnalyticsManager s_instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return s_instance;
    }

    public void sendEvent(String name, Map<String, Object> parameters) {
        MCSLogger.log(MCSLogger.eDebug, TAG, "sendEvent " + name + " " + parameters);
    }
}

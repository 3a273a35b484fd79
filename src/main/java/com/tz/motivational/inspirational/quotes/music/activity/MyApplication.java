package com.tz.motivational.inspirational.quotes.music.activity;

import android.app.Application;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

    public static String Flurry_APIKEY = "FLURRY_API_KEY";
    public static String[] publisherIds = new String[]{"pub-0000000000000000"};
    public static EventAnalytics eventAnalytics = new EventAnalytics();

    /**
     * Records the screens' taps with the analytics service.
     */
    public static class EventAnalytics {

        /**
         * Logs the category as the event, with the action and label as its one parameter. The two
         * flags are passed as false by every caller and are not used.
         */
        public void trackEvent(String category, String action, String label, boolean timed, boolean nonInteraction) {
            Map<String, String> params = new HashMap<>();
            params.put(action, label);
            FlurryAgent.logEvent(category, params);
        }
    }
}

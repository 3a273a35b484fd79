/*
 * Stand-in for Flurry Analytics' FlurryAgent, which no registry here serves: it keeps no session
 * and sends no event.
 */
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String eventId) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }

    public static class Builder {
        public void build(Context context, String apiKey) {
        }
    }
}

/*
 * Stand-in for the ironSource mediation SDK, which no registry here serves: it mediates no ads.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}

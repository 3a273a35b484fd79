/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
 */
package com.google.android.gms.ads;

public final class LoadAdError {

    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }

    /** Every load ends with this: there is no ad server here. */
    public static LoadAdError noFill() {
        return new LoadAdError("No fill: no ad server in this build");
    }
}

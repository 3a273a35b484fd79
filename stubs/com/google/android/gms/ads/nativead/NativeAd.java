/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract String getHeadline();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

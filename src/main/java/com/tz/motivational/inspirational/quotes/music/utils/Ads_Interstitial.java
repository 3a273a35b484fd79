/*
 * A single enum constant owns two Interstitial holders that differ only in ad unit id.
 * startRunnable initializes the ads SDK and loads both holders from its callback. The display
 * methods show a loaded ad and then request the next one.
 */
package com.tz.motivational.inspirational.quotes.music.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds one interstitial for in-app moments and one for leaving the app. Each is shown only once it
 * has loaded, then loaded again for next time.
 */
public enum Ads_Interstitial {
    INSTANCE;

    private final Interstitial interstitial = new Interstitial("ca-app-pub-0000000000000000/0000000000");
    private final Interstitial exitInterstitial = new Interstitial("ca-app-pub-0000000000000000/0000000001");

    /**
     * Starts the ads SDK; both interstitials load once it is ready.
     */
    public void startRunnable(final Activity activity) {
        MobileAds.initialize(activity, initializationStatus -> adsOnResume(activity));
    }

    public void loadInterstitialAds(Activity activity) {
        interstitial.load(activity);
    }

    public void loadExitInterstitialAds(Activity activity) {
        exitInterstitial.load(activity);
    }

    /**
     * Back on screen: loads again whichever interstitial is missing.
     */
    public void adsOnResume(Activity activity) {
        interstitial.load(activity);
        exitInterstitial.load(activity);
    }

    public void displayInterstitial(Activity activity) {
        interstitial.show(activity);
    }

    public void displayExitInterstitial(Activity activity) {
        exitInterstitial.show(activity);
    }

    private static final class Interstitial {
        private final String adUnitId;
        private InterstitialAd ad;
        /**
         * True while a request is pending; both callbacks reset it, so after a failure the next
         * load call tries again.
         */
        private boolean loading;

        Interstitial(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        void load(Activity activity) {
            // Skips the request while an ad is ready or one is being fetched, so adsOnResume and
            // the explicit load calls never double a request.
            if (ad != null || loading) return;
            loading = true;
            InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    loading = false;
                    ad = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    loading = false;
                }
            });
        }

        void show(Activity activity) {
            if (ad != null) {
                // The field is cleared before showing, so a second show call does nothing and the
                // load right after passes its guard; two displays in a row show one ad and start
                // one new request.
                InterstitialAd shown = ad;
                ad = null;
                shown.show(activity);
                load(activity);
            }
        }
    }
}

/*
 * Builds one AdRequest and uses it for two independent loads, a banner AdView and a native
 * AdLoader, whose callbacks later fill or hide their own container.
 */
package com.tz.motivational.inspirational.quotes.music.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Requests a banner for the player's adsLayout and a native ad for its fl_adplaceholder; each
 * place shows its ad only once one has loaded.
 */
public class Ads_BannerAndNativeBanner {

    private static final String BANNER_ID = "ca-app-pub-0000000000000000/0000000002";
    private static final String NATIVE_ID = "ca-app-pub-0000000000000000/0000000003";

    /**
     * Both containers stay as they are until a callback fires; each call creates a new AdView and
     * a new AdLoader.
     */
    public void LoadNativeANDBannerAds(final Activity activity, final LinearLayout adsLayout, final FrameLayout fl_adplaceholder) {
        AdRequest adRequest = new AdRequest.Builder().build();

        final AdView adView = new AdView(activity);
        adView.setAdUnitId(BANNER_ID);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing first keeps at most one banner in the layout when this method runs
                // again.
                adsLayout.removeAllViews();
                adsLayout.addView(adView);
                adsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                // A failure only hides the layout; any banner added by an earlier call stays
                // inside it.
                adsLayout.setVisibility(View.GONE);
            }
        });
        adView.loadAd(adRequest);

        AdLoader adLoader = new AdLoader.Builder(activity, NATIVE_ID)
                .forNativeAd(nativeAd -> {
                    // The native ad appears only as its headline in a plain TextView, swapped in
                    // after the placeholder is cleared.
                    TextView headline = new TextView(activity);
                    headline.setText(nativeAd.getHeadline());
                    fl_adplaceholder.removeAllViews();
                    fl_adplaceholder.addView(headline);
                    fl_adplaceholder.setVisibility(View.VISIBLE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        fl_adplaceholder.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(adRequest);
    }
}

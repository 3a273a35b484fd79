/*
 * Stand-in for Google's EU consent library (consent-library), which no registry here serves.
 * There is no consent server: the status last set is kept in the app's preferences (UNKNOWN
 * before), an update answers with it, and the location always counts as in the EEA or unknown.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentInformation {

    private static final String KEY = "consent_status";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(getConsentStatus());
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(KEY, consentStatus.name()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(KEY, ConsentStatus.UNKNOWN.name()));
    }

    public void setDebugGeography(DebugGeography debugGeography) {
    }
}

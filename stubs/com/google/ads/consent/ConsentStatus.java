/*
 * Stand-in for Google's EU consent library (consent-library), which no registry here serves.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}

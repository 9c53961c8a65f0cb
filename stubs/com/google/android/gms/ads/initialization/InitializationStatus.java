// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this app calls.
package com.google.android.gms.ads.initialization;

/** The outcome of MobileAds.initialize. */
public class InitializationStatus {
}

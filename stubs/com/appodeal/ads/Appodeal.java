/*
 * Stand-in for the Appodeal ads SDK, which no registry here serves. Ad services are not rebuilt:
 * no ad network is reached, so no ad of any type is ever loaded, and showing does nothing.
 */
package com.appodeal.ads;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

public final class Appodeal {
    public static final int INTERSTITIAL = 3;

    private Appodeal() {
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static void show(Activity activity, int adTypes) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }

    /**
     * Always empty here; the SDK returns up to count loaded native ads.
     */
    public static List<NativeAd> getNativeAds(int count) {
        return Collections.emptyList();
    }
}

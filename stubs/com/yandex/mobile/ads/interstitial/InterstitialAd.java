// Stand-in for Yandex Mobile Ads (not served by any registry here): only the members this app calls.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {
    private final String adUnitId;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void show(Activity activity) {
        Log.i("InterstitialAd", "Interstitial shown: " + adUnitId + " on " + activity.getClass().getSimpleName());
    }
}

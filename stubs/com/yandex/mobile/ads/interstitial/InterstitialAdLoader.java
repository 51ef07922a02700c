// Stand-in for Yandex Mobile Ads (not served by any registry here): only the members this app calls.
// A load with a non-empty ad unit id reports a loaded ad, an empty one reports a failure.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Calls back at once, where the SDK calls back after loading.
     */
    public void loadAd(AdRequestConfiguration configuration) {
        if (listener == null) {
            return;
        }
        String adUnitId = configuration.getAdUnitId();
        if (adUnitId == null || adUnitId.isEmpty()) {
            listener.onAdFailedToLoad(new AdRequestError("Interstitial ad unit id is not set"));
        } else {
            listener.onAdLoaded(new InterstitialAd(adUnitId));
        }
    }
}

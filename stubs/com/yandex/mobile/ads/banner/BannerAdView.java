// Stand-in for Yandex Mobile Ads (not served by any registry here): only the members this app calls.
// A load with a non-empty ad unit id reports loaded (and logs it), an empty one reports a failure.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends FrameLayout {
    private BannerAdSize adSize;
    private String adUnitId = "";
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Reports back at once without a network request, unlike the SDK, which calls back later.
     */
    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            if (listener != null) {
                listener.onAdFailedToLoad(new AdRequestError("Banner ad unit id is not set"));
            }
            return;
        }
        if (adSize != null) {
            setMinimumHeight(adSize.getHeightInPixels(getContext()));
        }
        Log.i("BannerAdView", "Banner loaded: " + adUnitId);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void destroy() {
        Log.i("BannerAdView", "Banner destroyed: " + adUnitId);
        listener = null;
        removeAllViews();
    }
}

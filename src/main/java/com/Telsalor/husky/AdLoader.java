/*
 * Adds a banner to the given layout, sized to the screen's width in dp, then requests an ad for
 * the unit id from the string resources.
 */
package com.Telsalor.husky;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

/**
 * Loads a sticky banner, as wide as the screen, into a screen's ad layout.
 */
public class AdLoader {
    public static void load(Activity activity, LinearLayout adLayout) {
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        BannerAdView bannerAdView = new BannerAdView(activity);
        // Width in dp: 1080 px at density 2.625 gives 411.43, which rounds to 411.
        bannerAdView.setAdSize(BannerAdSize.stickySize(activity, Math.round(display.widthPixels / display.density)));
        bannerAdView.setAdUnitId(activity.getString(R.string.Banner_Ad_Unit_ID));
        // The view is attached to the layout before loadAd, so it is already in place when the
        // request starts.
        adLayout.addView(bannerAdView);
        bannerAdView.loadAd(new AdRequest.Builder().build());
    }
}

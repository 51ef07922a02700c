// Stand-in for Yandex Mobile Ads (not served by any registry here): only the members this app calls.
// A sticky banner here is always 50 dp high, whatever its width.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private static final int STICKY_HEIGHT_DP = 50;

    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize();
    }

    public int getHeightInPixels(Context context) {
        return Math.round(STICKY_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }
}

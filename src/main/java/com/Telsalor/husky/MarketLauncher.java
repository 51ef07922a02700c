package com.Telsalor.husky;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * The store settings of this build (a Google Play build) and the opening of store links.
 */
public class MarketLauncher {
    /**
     * Fixed for this build: wallpapers are enabled, the build is not for Amazon, and no custom
     * market is used.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }

    public static boolean isAmazon() {
        return false;
    }

    public static boolean isCustomMarket() {
        return false;
    }

    /** The Amazon Appstore id of an app's store sublink ("details?id=package"), or "" when it names no app. */
    public static String toAmazonId(String sublink) {
        // For example, "details?id=x.y" gives "android?p=x.y". Any other sublink gives "".
        return sublink.startsWith("details?id=") ? "android?p=" + sublink.substring("details?id=".length()) : "";
    }

    /** The link that a custom market opens for a store sublink. */
    public static String resolveLink(Context context, String sublink) {
        return "market://" + sublink;
    }

    /** Opens the link, else the fallback link, else tells the user that neither could be opened. */
    public static void open(Context context, String link, String fallbackLink) {
        // Only ActivityNotFoundException moves on to the fallback link; other failures propagate
        // to the caller.
        try {
            view(context, link);
        } catch (ActivityNotFoundException e) {
            try {
                view(context, fallbackLink);
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static void view(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

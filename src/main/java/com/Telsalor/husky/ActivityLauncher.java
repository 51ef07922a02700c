package com.Telsalor.husky;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that the older version's screens open.
 */
public class ActivityLauncher {
    /**
     * Starts the intent as given, from the given activity, adding no flags and no checks.
     */
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}

package com.Telsalor.husky;

import android.util.Log;

/**
 * Records the user's actions in the log.
 */
public class Analytics {
    public static void logEvent(String category, String action, String label) {
        // A null label is left out, so the line reads "Gallery: Open" rather than "Gallery: Open
        // (null)".
        Log.i("Analytics", category + ": " + action + (label == null ? "" : " (" + label + ")"));
    }
}

package com.Telsalor.husky;

import android.content.Context;

/**
 * Tells which theme the app's screens use.
 */
public class ThemeResolver {
    public static int getThemeId(Context context) {
        // The theme set on the manifest's application element, or 0 when none is set.
        return context.getApplicationInfo().theme;
    }
}

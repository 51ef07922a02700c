package com.Telsalor.husky;

import android.app.Activity;
import android.content.Intent;

/**
 * How this build sets wallpapers: through the "set as" chooser, with no custom handler of its own.
 */
public class WallpaperSupport {
    public static boolean useChooser() {
        // Fixed for this build: the "set as" chooser is used and no custom handler is available.
        return true;
    }

    public static boolean isCustomHandlerAvailable() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    public static void launchCustomHandler(Activity activity) {
        // Opens the system wallpaper picker whenever it is called, even though
        // isCustomHandlerAvailable is false.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}

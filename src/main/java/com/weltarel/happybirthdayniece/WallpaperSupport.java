/*
 * Answers two fixed questions with false and offers the system's set-wallpaper screen through
 * ACTION_SET_WALLPAPER.
 */
package com.weltarel.happybirthdayniece;

import android.content.Context;
import android.content.Intent;

/**
 * Where the "set as" chooser can't start, the photo goes straight to WallpaperManager, since no
 * alternative screen is offered.
 */
public final class WallpaperSupport {

    /**
     * Fixed at false, whatever the device.
     */
    public static boolean useChooser() {
        return false;
    }

    public static boolean hasAlternative() {
        return false;
    }

    public static void openAlternative(Context context) {
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}

/*
 * Compares the build's manufacturer string with "Amazon", ignoring case.
 */
package com.weltarel.happybirthdayniece;

import android.os.Build;

public final class DeviceInfo {

    /**
     * Amazon's devices take no wallpaper from apps.
     */
    public static boolean isWallpaperDisabled() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

/*
 * Stand-in for an Android 16 class that is missing from the Android 15 jar under test:
 * Robolectric 4.18.1's wallpaper shadow names it, and can't load without it.
 */
package android.app.wallpaper;

/**
 * Has no members beyond the implicit public no-argument constructor.
 */
public final class WallpaperDescription {
}

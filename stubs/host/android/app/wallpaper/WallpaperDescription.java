package android.app.wallpaper;

/**
 * Stand-in for the host's (Android 16) android.app.wallpaper.WallpaperDescription, absent from SDK 35.
 * Robolectric 4.18.1's ShadowWallpaperManager refers to it, so WallpaperManager can't load without it;
 * the run and the tests put this empty class on the classpath.
 */
public final class WallpaperDescription {
    /**
     * No members, unlike the host's class.
     */
    private WallpaperDescription() {}
}

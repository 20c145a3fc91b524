package android.app.wallpaper;

/**
 * Stands in for the SDK 36 framework class that Robolectric's WallpaperManager shadow names and
 * the SDK 35 android-all jar lacks; without it WallpaperManager cannot load in the host.
 */
public final class WallpaperDescription {
}

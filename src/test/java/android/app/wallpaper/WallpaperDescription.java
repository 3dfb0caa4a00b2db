package android.app.wallpaper;

/**
 * Test-host shim: Robolectric 4.18.1's wallpaper shadow names this class of a newer SDK than the
 * SDK 35 runtime the tests run on, so WallpaperManager could not load without it. Never built
 * into the app.
 */
public final class WallpaperDescription {
}

package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.app.WallpaperManager;

import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The device's wallpaper service: keeps the bytes last set. Robolectric 4.18.1's own shadow of
 * WallpaperManager names an SDK 36 class and can't load on SDK 35.
 */
@Implements(WallpaperManager.class)
public class WallpaperServiceShadow {
    static byte[] wallpaper;

    @Implementation
    protected void setStream(InputStream stream) throws Exception {
        wallpaper = GalleryTest.readAll(stream);
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}

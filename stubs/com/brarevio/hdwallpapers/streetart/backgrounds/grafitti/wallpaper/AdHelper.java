package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

/**
 * Stand-in for the ad SDK's bridge: the ad service is not rebuilt here, so nothing is loaded
 * and no banner shows.
 */
public final class AdHelper {
    private AdHelper() {
    }

    /**
     * Would load the banner into contentAdLayout.
     */
    public static void loadBanner() {
    }

    /**
     * Would start the ad SDK.
     */
    public static void initialize() {
    }
}

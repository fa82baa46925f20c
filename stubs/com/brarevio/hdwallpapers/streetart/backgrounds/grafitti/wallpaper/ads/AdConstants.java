package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.ads;

/**
 * Stand-in for the ad SDK's settings, beside the AdHelper stand-in: the banner type, 0 (none).
 */
public final class AdConstants {
    public static final int adType = 0;

    private AdConstants() {
    }
}

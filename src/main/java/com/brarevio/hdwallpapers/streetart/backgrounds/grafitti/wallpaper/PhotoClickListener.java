package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

/**
 * Told by the photo grid which tile was tapped.
 */
public interface PhotoClickListener {
    void openPhoto(int position);
}

package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.widget.ImageView;

/**
 * Where a loaded asset image goes: the view, and the asset path it waits for.
 */
public class ImageLoadRequest {
    final ImageView imageView;
    final String assetPath;

    public ImageLoadRequest(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }
}

package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.net.Uri;

/**
 * The Uris handed to the intents a page's links start. Intent filters match schemes
 * case-sensitively, so the scheme is lower-cased.
 */
public final class UriIntentFactory {
    private UriIntentFactory() {
    }

    /**
     * The Uri for the intent of a link's scheme; the code is the caller's tag for that intent
     * and does not change the Uri.
     */
    public static Uri transform(Uri uri, int code) {
        return uri.normalizeScheme();
    }

    /**
     * The URL opened outside the app.
     */
    public static Uri toExternalUri(Uri uri) {
        return uri.normalizeScheme();
    }
}

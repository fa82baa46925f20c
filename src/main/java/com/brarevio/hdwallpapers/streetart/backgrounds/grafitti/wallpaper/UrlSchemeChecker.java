package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Sorts the links a page follows and formats them for messages.
 */
public final class UrlSchemeChecker {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private UrlSchemeChecker() {
    }

    /**
     * The app's own links, e.g. andromo://Gallery221429.
     */
    public static boolean isAppUri(Uri uri) {
        return "andromo".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Local file content, the app's asset pages among it, stays in the WebView.
     */
    public static boolean isLocalUri(Uri uri) {
        return "file".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * tel://555-0100 or tel:555 0100 becomes tel:5550100, the form the dialer takes.
     */
    public static Uri normalizeUri(Uri uri) {
        return Uri.parse("tel:" + PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()));
    }

    public static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /**
     * An asset page is shown by its path inside the assets.
     */
    public static String formatDisplayString(String url) {
        return url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
    }
}

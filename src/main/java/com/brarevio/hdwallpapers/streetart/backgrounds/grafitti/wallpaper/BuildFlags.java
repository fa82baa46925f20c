package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;

/**
 * Build-time switches and the intents that leave the app.
 */
public final class BuildFlags {
    /**
     * Turns wallpaper setting off; this build allows it.
     */
    private static final boolean RESTRICTED = false;

    private BuildFlags() {
    }

    public static boolean isRestricted() {
        return RESTRICTED;
    }

    /**
     * A chooser that shares the app's name and its store link.
     */
    public static Intent createShareIntent(Context context) {
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.getString(R.string.app_name), link));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }

    /**
     * Views the URL in another app; an ActivityNotFoundException reaches the caller.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the screen an app link names, e.g. andromo://Gallery221429, when it is one of
     * activity_000_classes; false otherwise.
     */
    public static boolean openUri(Context context, Uri uri) {
        String name = uri.getHost();
        if (name == null || !Arrays.asList(context.getResources().getStringArray(R.array.activity_000_classes)).contains(name)) {
            return false;
        }
        context.startActivity(new Intent().setClassName(context, context.getPackageName() + "." + name));
        return true;
    }

    /**
     * The intent for an sms or smsto link: smsto composes a message, sms views the thread.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }
}

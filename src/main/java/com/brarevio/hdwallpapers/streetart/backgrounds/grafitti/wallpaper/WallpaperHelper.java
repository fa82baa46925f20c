package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Which ways of setting the wallpaper this device offers.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * The "set as" (ACTION_ATTACH_DATA) chooser is used from API 9 on.
     */
    public static boolean isChooserSupported() {
        return Build.VERSION.SDK_INT >= 9;
    }

    /**
     * Whether an app answers the system's wallpaper picker intent.
     */
    public static boolean isPickerAvailable() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void showPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}

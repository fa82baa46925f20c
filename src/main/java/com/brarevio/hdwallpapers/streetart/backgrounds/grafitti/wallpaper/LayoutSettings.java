package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * Screen settings shared by the activities.
 */
public final class LayoutSettings {
    private static int lastSessionId = 0;

    private LayoutSettings() {
    }

    /**
     * Up finishes the screen and answers true; other items are left to the caller.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * The display's current orientation, one of Configuration.ORIENTATION_*.
     */
    public static int getDisplayMode(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * A new number for each screen session in this process, starting at 1.
     */
    public static synchronized int getSessionId(Context context) {
        return ++lastSessionId;
    }
}

package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Walks the app from its launcher as a user would: a tap on a list's row gives the intent the
 * app starts, and that intent builds the next screen.
 */
final class FromLauncher {
    static final int GALLERY = 0;
    static final int CUSTOM_PAGE = 1;

    private FromLauncher() {
    }

    static MainDashboardActivity dashboard() {
        return Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
    }

    /** Taps row position of the screen's recycler and returns the intent it started. */
    static Intent tap(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        recycler.getChildAt(position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static ActivityController<Gallery221429> gallery() {
        return open(Gallery221429.class, tap(dashboard(), GALLERY));
    }

    static ActivityController<Gallery221429_Content> viewer(int photo) {
        return open(Gallery221429_Content.class, tap(gallery().get(), photo));
    }

    static ActivityController<Custompage_1615400455_1bcdea6b4a> customPage() {
        return open(Custompage_1615400455_1bcdea6b4a.class, tap(dashboard(), CUSTOM_PAGE));
    }
}

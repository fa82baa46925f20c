package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does, at its launcher, and prints what the screen shows.
 * Run: mvn -q test -Dtest=LauncherStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {
    @Test
    public void start() {
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        System.out.println("Screen: " + dashboard.getTitle());
        RecyclerView sections = dashboard.findViewById(R.id.recycler);
        for (int i = 0; i < sections.getChildCount(); i++) {
            System.out.println("  section: " + ((TextView) sections.getChildAt(i)).getText());
        }
    }
}

/*
 * Robolectric tests for the launcher dashboard: its section rows and the screens they open, the
 * share action's chooser, and Up in a section screen.
 */
package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherListsTheSectionsAndOpensTheTappedOne() {
        MainDashboardActivity dashboard = FromLauncher.dashboard();
        assertEquals("Graffiti Wallpaper", dashboard.getTitle().toString());
        assertTrue(dashboard.getSupportActionBar().isShowing());
        RecyclerView sections = dashboard.findViewById(R.id.recycler);
        // One row per section, in array order, labelled from each activity's manifest label.
        assertEquals(2, sections.getChildCount());
        assertEquals("Graffiti Wallpapers", ((TextView) sections.getChildAt(0)).getText().toString());
        assertEquals("About", ((TextView) sections.getChildAt(1)).getText().toString());

        // tap gives the intent the row started; its component names the section's activity.
        assertEquals(Gallery221429.class.getName(),
                FromLauncher.tap(dashboard, FromLauncher.GALLERY).getComponent().getClassName());
        assertEquals(Custompage_1615400455_1bcdea6b4a.class.getName(),
                FromLauncher.tap(dashboard, FromLauncher.CUSTOM_PAGE).getComponent().getClassName());
    }

    @Test
    public void shareItemSharesTheAppAndUpFinishesASection() {
        MainDashboardActivity dashboard = FromLauncher.dashboard();
        Menu menu = shadowOf(dashboard).getOptionsMenu();
        MenuItem share = menu.findItem(R.id.share);
        assertNotNull(share.getIcon());
        // The share item must be shown as an action button with an icon, not hidden in the
        // overflow menu.
        assertTrue(((android.support.v7.view.menu.MenuItemImpl) share).requiresActionButton());
        assertTrue(dashboard.onOptionsItemSelected(share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // The started intent must be a chooser wrapping ACTION_SEND in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must begin with the app name and end with the store link built from the
        // package name.
        assertTrue(text, text.startsWith("Graffiti Wallpaper")
                && text.endsWith("details?id=" + dashboard.getPackageName()));

        Gallery221429 gallery = FromLauncher.gallery().get();
        // Up, given as a bare menu item with android.R.id.home, must be consumed and must finish
        // the section.
        assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(gallery.isFinishing());
    }
}

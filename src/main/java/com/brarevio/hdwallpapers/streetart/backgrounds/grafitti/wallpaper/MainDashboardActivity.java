package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

/**
 * The launcher: the dashboard with its action bar and no banner ad.
 */
public class MainDashboardActivity extends DashboardActivity {
    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowAd() {
        return false;
    }
}

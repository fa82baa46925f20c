package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the section screens: applies the theme, inflates the content, shows Up unless the
 * screen is a root, and starts the ads when they are enabled.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Decides whether a screen shows ads.
     */
    public static class AdSettings {
        /**
         * True only when an ad network is named; "none" names none.
         */
        public boolean isAdEnabled(Context context, String network) {
            return network != null && !network.isEmpty() && !"none".equals(network);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        inflateContent();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !isRootActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (shouldShowAds() && isAdShown()) {
            initAds();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return LayoutSettings.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    protected void setScreenTitle(int titleId) {
        setTitle(titleId);
    }

    public abstract String[] getNavigationClasses();

    protected abstract String getSectionName();

    protected abstract String getActivityTitle();

    protected abstract boolean isAdShown();

    protected abstract void inflateContent();

    public void initAds() {
        AdHelper.initialize();
    }

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean shouldShowAds() {
        return true;
    }

    protected boolean isRootActivity() {
        return false;
    }
}

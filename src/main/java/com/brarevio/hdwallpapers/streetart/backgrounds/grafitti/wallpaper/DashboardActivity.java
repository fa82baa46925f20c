/*
 * Base screen for dashboard-style activities whose subclasses choose, through two abstract checks,
 * whether to hide the action bar and whether to show a banner ad. On creation it either hides the
 * action bar or, if classIndex is still unset, records this class's position in the configured
 * activity class list. It then loads a banner when asked and always initializes the ad helper. The
 * options menu gains an always-visible share action, and item selection tries share first, then
 * LayoutSettings, then the superclass.
 */
package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends AndromoRecyclerActivity {
    private ImageView backgroundView;
    /**
     * Position of this class in getActivityClassNames(), or -1 when it is unresolved or not
     * listed; it is only computed when the action bar is kept.
     */
    int classIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (this.classIndex == -1) {
            // Find the position of this activity's class among the configured activity class names
            String[] intents = getActivityClassNames();
            String thisClass = getClass().getName();
            // Entries are bare class names, so the package name plus a dot is prepended before
            // comparing; with package p, entries {"Main","Gallery"} and class p.Gallery, the loop
            // stops at i = 1.
            String prefix = getPackageName() + ".";
            int length = intents.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (thisClass.equals(prefix + intents[i])) {
                    this.classIndex = i;
                    break;
                } else {
                    i++;
                }
            }
        }
        if (shouldShowAd()) {
            findViewById(R.id.contentAdLayout);
            AdHelper.loadBanner();
        }
        // Runs on every creation, whether or not a banner was requested.
        AdHelper.initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        MenuItem shareItem;
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code, so it exists even when no inflater is available.
        shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.backgroundView != null) {
            this.backgroundView.setImageDrawable(null);
            this.backgroundView.setBackgroundDrawable(null);
            this.backgroundView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is checked before LayoutSettings, so a handler there never sees this id; anything
        // neither claims goes to the superclass.
        if (item.getItemId() == R.id.share) {
            startActivity(BuildFlags.createShareIntent(this));
            return true;
        } else if (LayoutSettings.handleMenuItem(this, item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAd();
}

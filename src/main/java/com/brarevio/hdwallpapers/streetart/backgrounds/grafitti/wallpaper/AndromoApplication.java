package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.app.Application;

/**
 * The app's Application; getInstance() gives the running instance to code that has no Context.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

/*
 * Adds nothing to the support-library FileProvider; it only supplies a separate provider class.
 */
package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}

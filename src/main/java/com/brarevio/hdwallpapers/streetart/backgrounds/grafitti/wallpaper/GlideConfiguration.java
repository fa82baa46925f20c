/*
 * A Glide module that makes Glide decode images as full 32-bit ARGB_8888 bitmaps where it can; it
 * registers no extra components.
 */
package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
	}
}

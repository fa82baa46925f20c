package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {

	@Override
	public void a(f_2 builder) {
		// ARGB_8888 keeps full colour and alpha at four bytes per pixel.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}

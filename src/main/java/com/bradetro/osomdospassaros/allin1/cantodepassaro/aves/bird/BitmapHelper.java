/*
 * Decodes a drawable resource at a power-of-two sample size chosen so both its sides fit the
 * device's texture limit, or 1024 pixels each while that limit is unknown, and shows it in the
 * given view.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Loads images scaled down to fit the largest texture the device draws.
 */
final class BitmapHelper {

	/** Set by MaxTextureSizeView once it has drawn; 0 until then. */
	static int maxTextureWidth;
	static int maxTextureHeight;

	static void loadScaledImage(ImageView view, Resources resources, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resId, options);
		int maxWidth = maxTextureWidth > 0 ? maxTextureWidth : 1024;
		int maxHeight = maxTextureHeight > 0 ? maxTextureHeight : 1024;
		int sampleSize = 1;
		// Doubles until both sides fit: a 3000 x 2000 image under a 1024 limit goes 1, 2, 4, since
		// 3000 / 2 = 1500 is still too wide and 3000 / 4 = 750 fits.
		while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight)
			sampleSize *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		view.setImageBitmap(BitmapFactory.decodeResource(resources, resId, options));
	}
}

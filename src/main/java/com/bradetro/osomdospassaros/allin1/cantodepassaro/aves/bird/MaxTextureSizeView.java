/*
 * Every onDraw overwrites BitmapHelper's static limits with the drawing canvas's maximum bitmap
 * width and height, so they are known only after this view has drawn once.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * An invisible view that reads the canvas's maximum bitmap size into BitmapHelper when it first
 * draws.
 */
final class MaxTextureSizeView extends View {

	MaxTextureSizeView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		BitmapHelper.maxTextureWidth = canvas.getMaximumBitmapWidth();
		BitmapHelper.maxTextureHeight = canvas.getMaximumBitmapHeight();
	}
}

/*
 * Each run flips the player's blink view between visible and invisible, so posting it over and
 * over makes the view blink.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class BlinkRunnable4 implements Runnable
{

	// @formatter:off
	
	final Audio154698 player;
	
	
	BlinkRunnable4(final Audio154698 owner) {
		player = owner;
	}
	
	@Override
	public final void run()
	{
		if (player.blinkView != null)
		{
			// The flag holds the state to apply now and is inverted for the next run.
			if (player.blinkVisible)
			{
				player.blinkView.setVisibility(View.VISIBLE);
			}
			else
			{
				player.blinkView.setVisibility(View.INVISIBLE);
			}
			
			player.blinkVisible = !player.blinkVisible;
		}
	}
	
	// @formatter:on
}

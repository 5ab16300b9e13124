/*
 * Scrolls the given ScrollView to the player's scrollPosition with a horizontal offset of 0,
 * reading the position when it runs rather than when it was created.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.ScrollView;

final class ScrollToPositionRunnable3 implements Runnable
{

	// @formatter:off
	
	final Audio154698 player;
	final ScrollView scrollView;
	
	
	ScrollToPositionRunnable3 (final Audio154698 iPlayer, final ScrollView iScrollView) {
		
		player = iPlayer;
		scrollView = iScrollView;
	}
	
	@Override
	public final void run() {
		scrollView.scrollTo(0, player.scrollPosition);
	}
	  
	// @formatter:on
}

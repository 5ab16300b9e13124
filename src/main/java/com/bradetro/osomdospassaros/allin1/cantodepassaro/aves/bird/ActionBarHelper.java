/*
 * Works out on the first call only whether the home button should act as up, then returns that
 * stored answer and ignores later arguments.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.Activity;

public final class ActionBarHelper
{
	
	// @formatter:off
	
	private boolean checked;
	private boolean homeAsUp;
	
	
	
	public final boolean shouldUseHomeAsUp(final Activity owner, final String prefs) {
		
		if (!checked)
		{
			final String message = new StringBuilder("shouldUseHomeAsUp called from ").append(owner).toString();

			// A null prefs also gives true, since "none".equals(null) is false.
			homeAsUp = !"none".equals(prefs) || ActivityHelper.getParentName(owner) != null;
			
			checked = true;
		}
		  
		return homeAsUp;
	}

	// @formatter:on
}

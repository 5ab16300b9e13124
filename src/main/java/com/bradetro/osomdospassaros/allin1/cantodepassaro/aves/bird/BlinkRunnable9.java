/*
 * Toggles the screen's blink view once per run. It shows the view when blinkVisible is true and
 * hides it otherwise, then flips the flag. With no blink view nothing changes.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.View;

final class BlinkRunnable9 implements Runnable
{
	final Audio154704 activity;

	BlinkRunnable9(Audio154704 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (this.activity.blinkView != null)
		{
			if (this.activity.blinkVisible)
			{
				this.activity.blinkView.setVisibility(View.VISIBLE);
			}
			else
			{
				this.activity.blinkView.setVisibility(View.INVISIBLE);
			}

			this.activity.blinkVisible = !this.activity.blinkVisible;
		}
	}
}

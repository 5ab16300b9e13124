/*
 * Sends user drags of a seek bar to the bound audio service of an Audio154704 screen and updates
 * the elapsed-time label. Programmatic changes and touch start or stop are ignored.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class ProgressSeekListener4 implements SeekBar.OnSeekBarChangeListener
{
	final Audio154704 activity;

	ProgressSeekListener4(Audio154704 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if (fromUser && (this.activity.audioService != null))
		{
			if (this.activity.isSeekEnabled())
			{
				this.activity.audioService.seekTo(progress);
			}

			// Updated even when seeking is disabled and no seekTo call is made.
			this.activity.setTimeText(Audio154704.formatTime(progress));
		}
	}

	@Override public final void onStartTrackingTouch(SeekBar seekBar){}
	@Override public final void onStopTrackingTouch(SeekBar seekBar){}
}

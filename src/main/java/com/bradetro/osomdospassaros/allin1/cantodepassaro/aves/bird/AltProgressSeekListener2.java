/*
 * Sends user drags of a seek bar to the bound audio service of an Audio154706 screen and updates
 * its elapsed-time label. Progress set from code is ignored, and both touch callbacks do nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.widget.SeekBar;

final class AltProgressSeekListener2 implements SeekBar.OnSeekBarChangeListener
{
	final Audio154706 activity;

	AltProgressSeekListener2(Audio154706 activity)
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

			// The label follows the drag even when isSeekEnabled is false and no seek is made.
			this.activity.setTimeText(Audio154706.formatTime(progress));
		}
	}

	@Override public final void onStartTrackingTouch(SeekBar seekBar){}
	@Override public final void onStopTrackingTouch(SeekBar seekBar){}
}

/*
 * Copies the audio service's position into the Audio154704 seek bar and time label. It reposts
 * progressUpdater on the seek bar after 1000 ms while the service reports playing, so updates stop
 * once playback stops.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class ProgressUpdateRunnable5 implements Runnable
{
	final Audio154704 activity;

	ProgressUpdateRunnable5(Audio154704 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (this.activity.audioService != null)
		{
			if (this.activity.seekBar != null)
			{
				int position = this.activity.audioService.getPosition();

				if (position != -1)
				{
					this.activity.seekBar.setProgress(position);

					this.activity.setTimeText(Audio154704.formatTime(position));
				}
				else
				{
					// no position: reset progress bar and time text
					this.activity.seekBar.setProgress(position);
					this.activity.setTimeText("0:00");
				}

				if (this.activity.audioService.isPlaying())
				{
					this.activity.seekBar.postDelayed(this.activity.progressUpdater, 1000);
				}
			}
			else
			{
				// No seek bar means nothing is reposted, so the update cycle ends here.
				Audio154704.refreshPlaybackControls();
			}
		}
	}
}

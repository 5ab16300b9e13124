/*
 * Receives the load result for one audio item on an Audio154704 screen. Metadata is passed with
 * the item to handleTrackInfo. An error only changes state when its type marks the key as the
 * failing URL.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

final class PlaybackErrorListener2 implements LoadListener
{
	final Audio154704 activity;
	final AudioItem item;

	PlaybackErrorListener2(Audio154704 activity, AudioItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onLoaded(TrackInfo2 metadata)
	{
		Audio154704.handleTrackInfo(this.activity, this.item, metadata);
	}

	@Override
	public final void onError(String key, int type)
	{
		String stype = "onError: " + type + " for: " + key;

		switch (type)
		{
			// Only types -3 and -1 record the key as errorUrl; other types are ignored.
			case -3:
			case -1:
			{
				this.activity.errorUrl = key;
				break;
			}
			default:
				break;
		}
	}
}

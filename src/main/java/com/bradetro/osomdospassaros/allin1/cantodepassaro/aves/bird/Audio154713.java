/*
 * Fills in PlaylistActivity's hooks for one playlist screen: the names returned for its manager
 * and extra prefix, the resource arrays for its tracks, and factories for a scroll runnable, track
 * loading and track-info helpers, dialog listeners and a cache sync task. It declares no ringtone
 * name and does not override getRingtoneName, so the base supplies that one. The playlist and
 * stored status go through static calls on Audio154713_PlaylistManager, and the closing methods
 * forward to base methods under other names.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ScrollView;

/**
 * A playlist screen with its track-info helpers and cache sync task of its own; its receivers and
 * service connections are the base's.
 */
public class Audio154713 extends PlaylistActivity {

	static final String MANAGER = "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154713.PlaylistManager";
	static final String EXTRA = "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";

	Class<?> getManagerClass() { return Audio154713_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154713_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154713_PlaylistManager.getCurrentPlaylist(); }
	PlaylistStatus getStoredStatus() { return Audio154713_PlaylistManager.getStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154713_playlist_filename); }

	/**
	 * A new array on each call, ordered files, titles, descriptions, track types.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154713_files, R.array.Audio154713_titles, R.array.Audio154713_descriptions,
				R.array.Audio154713_track_types };
	}

	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToPositionRunnable8(this, scrollView); }
	LoadListener createLoadListener(AudioItem item) { return new TrackErrorCallback(this, item); }
	/**
	 * The info callback and the fallback runnable hold the item, while the error runnable holds
	 * only this screen.
	 */
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new TrackInfoCallback4(this, item); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new TrackInfoUpdater(this, item); }
	Runnable createInfoErrorRunnable() { return new TrackInfoFailureNotifier(this); }
	/**
	 * The loading dialog and the info dialog each get their own cancel listener, plus a click
	 * listener for the info dialog's buttons.
	 */
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new TaskCancelListener3(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new ProgressCancelListener(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new ProgressDismissClickListener(this); }

	/**
	 * The task is returned unstarted with player set first; an AsyncTask runs only once, so each
	 * sync needs a new one from here.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheSyncTask2 task = new CacheSyncTask2();
		task.player = this;
		return task;
	}

	// the names this screen's files use
	boolean isCachedFileValid(String uri) { return isTrackInUse(uri); }
	/**
	 * resetInfoTask runs clearInfoTask, and fillInfoFields runs prepareInfoDialog.
	 */
	void resetInfoTask() { clearInfoTask(); }
	void fillInfoFields() { prepareInfoDialog(); }
}

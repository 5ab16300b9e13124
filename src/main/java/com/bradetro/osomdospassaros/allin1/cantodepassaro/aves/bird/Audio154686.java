/*
 * Configures one PlaylistActivity screen by supplying its manager class, two name strings,
 * resource arrays and a set of helper objects built through factory methods. Each factory passes
 * this activity to the helper, so the helper's callbacks reach the base's methods. The playlist
 * lives in static state on Audio154686_PlaylistManager and is read and written through
 * setManagerPlaylist and getManagerPlaylist. No receiver factory is overridden, so the base's
 * receivers are used.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.widget.ScrollView;
import android.widget.SeekBar;

/**
 * A playlist screen with its own connections, listeners and runnables; its receivers are the base's.
 */
public class Audio154686 extends PlaylistActivity {

	/**
	 * MANAGER is the manager name this screen hands the base, and EXTRA is the prefix for its
	 * extra keys. No ringtone name is overridden here.
	 */
	static final String MANAGER = "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager";
	static final String EXTRA = "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";

	Class<?> getManagerClass() { return Audio154686_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154686_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154686_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * The stored status comes from the manager's readStatus. Sibling managers call this method by
	 * other names, so the name must match this screen's manager class.
	 */
	PlaylistStatus getStoredStatus() { return Audio154686_PlaylistManager.readStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154686_playlist_filename); }

	/**
	 * The ids are always in the order files, titles, descriptions, track types, the same order
	 * every screen in this family returns.
	 */
	int[] getTrackArrays() {
		return new int[] { R.array.Audio154686_files, R.array.Audio154686_titles, R.array.Audio154686_descriptions,
				R.array.Audio154686_track_types };
	}

	/**
	 * Each call builds a fresh helper bound to this activity. A helper kept from an earlier call
	 * keeps pointing at the activity that made it.
	 */
	ServiceConnection createAudioServiceConnection() { return new PrimaryServiceConnection(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new PrimarySeekBarListener(this); }
	Runnable createProgressUpdater() { return new ProgressUpdateRunnable(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable(this); }
	Runnable createScrollRunnable(ScrollView scrollView) { return new ScrollToRunnable(this, scrollView); }
	/**
	 * The load listener and the info callback both take the track item, so each request gets its
	 * own helper tied to that item.
	 */
	LoadListener createLoadListener(AudioItem item) { return new TrackLoadCallback(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new MetadataResultListener(this, item); }
	/**
	 * The three info runnables cover the three outcomes of an info request: play with the loaded
	 * info, fall back with only the item, or report an error.
	 */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new PrimaryPlayRunnable(this, item, info); }
	Runnable createInfoFallbackRunnable(AudioItem item) { return new TrackInfoRunnable(this, item); }
	Runnable createInfoErrorRunnable() { return new UnableTrackInfoRunnable(this); }
	DialogInterface.OnCancelListener createLoadingCancelListener() { return new LoadCancelListener(this); }
	DialogInterface.OnCancelListener createInfoCancelListener() { return new DialogCancelListener(this); }
	DialogInterface.OnClickListener createInfoClickListener() { return new DialogClickListener(this); }

	/**
	 * The activity is set through a field because the task takes no constructor argument. A new
	 * task is built on each call because an AsyncTask instance can be executed only once.
	 */
	AsyncTask createCacheRefreshTask() {
		CacheRefreshTask task = new CacheRefreshTask();
		task.activity = this;
		return task;
	}

	// the names this screen's files use
	void setPositionText(String text) { setTimeText(text); }
	/**
	 * Both of these names forward to base methods: setPositionText goes to setTimeText, and
	 * onServiceBound goes to onAudioServiceBound.
	 */
	void onServiceBound() { onAudioServiceBound(); }
}

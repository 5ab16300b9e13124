/*
 * Configures a PlaylistActivity screen with its own connections, seek listener, progress and blink
 * runnables, load and info callbacks, play runnable and four receivers. The scroll, fallback and
 * error runnables, the dialog listeners and the cache task come from the base. The playlist is
 * held statically on Audio154692_PlaylistManager. Besides the instance forwarders, static bridges
 * take the activity as an argument so helpers can reach base methods without holding a typed
 * reference of their own.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.BroadcastReceiver;
import android.content.ServiceConnection;
import android.widget.SeekBar;

/**
 * A playlist screen whose helpers first served it as PlayerActivity2.
 */
public class Audio154692 extends PlaylistActivity {

	/**
	 * MANAGER and EXTRA are this screen's manager name and extra-key prefix; no ringtone name is
	 * overridden.
	 */
	static final String MANAGER = "com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager";
	static final String EXTRA = "com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";

	Class<?> getManagerClass() { return Audio154692_PlaylistManager.class; }
	String getManagerName() { return MANAGER; }
	String getManagerExtraPrefix() { return EXTRA; }
	void setManagerPlaylist(Playlist playlist) { Audio154692_PlaylistManager.setCurrentPlaylist(playlist); }
	Playlist getManagerPlaylist() { return Audio154692_PlaylistManager.getCurrentPlaylist(); }
	/**
	 * The status is read through the manager's getStoredStatus.
	 */
	PlaylistStatus getStoredStatus() { return Audio154692_PlaylistManager.getStoredStatus(this); }
	String getPlaylistFileName() { return getString(R.string.Audio154692_playlist_filename); }

	int[] getTrackArrays() {
		return new int[] { R.array.Audio154692_files, R.array.Audio154692_titles, R.array.Audio154692_descriptions,
				R.array.Audio154692_track_types };
	}

	/**
	 * The audio and cache connections are built separately, each given this activity.
	 */
	ServiceConnection createAudioServiceConnection() { return new PlayerServiceConnection2(this); }
	ServiceConnection createCacheServiceConnection() { return new CacheServiceConnection3(this); }
	SeekBar.OnSeekBarChangeListener createSeekListener() { return new SeekBarListener2(this); }
	Runnable createProgressUpdater() { return new ProgressTicker2(this); }
	Runnable createBlinkRunnable() { return new BlinkRunnable3(this); }
	/**
	 * The load listener and info callback are made per item, so a result reaches the item that
	 * requested it.
	 */
	LoadListener createLoadListener(AudioItem item) { return new PlaybackCallback2(this, item); }
	TrackInfoCallback6 createInfoCallback(AudioItem item) { return new LoadResultCallback2(this, item); }
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) { return new PlaybackStartRunnable(this, item, info); }
	/**
	 * The first three receivers take the activity by constructor; the cache receiver below gets it
	 * through a field.
	 */
	BroadcastReceiver createAudioServiceReceiver() { return new Audio154692$AudioServiceReceiver(this); }
	BroadcastReceiver createPlaylistManagerReceiver() { return new Audio154692$PlaylistManagerReceiver(this); }
	BroadcastReceiver createRingtoneReceiver() { return new Audio154692$SetRingtoneReceiver(this); }

	/**
	 * Without this assignment the receiver's activity field would stay null.
	 */
	BroadcastReceiver createCacheServiceReceiver() {
		Audio154692$AudioCacheServiceReceiver receiver = new Audio154692$AudioCacheServiceReceiver();
		receiver.activity = this;
		return receiver;
	}

	// the names this screen's files use
	void refreshControls() { onAudioServiceBound(); }
	void refreshTrackInfo() { refreshPlaybackViews(); }
	/**
	 * isServiceReady returns canSeek, so it is true only when the base allows seeking.
	 */
	boolean isServiceReady() { return canSeek(); }
	/**
	 * Both time-text names go to setTimeText.
	 */
	void setPositionText(String text) { setTimeText(text); }
	void updateTimeText(String text) { setTimeText(text); }
	static void logProgressState() {}
	/**
	 * These bridges call, in turn, onPlaybackPaused, restoreSelection, restoreScroll and
	 * finishConnect on the given activity.
	 */
	static void startBlink(Audio154692 a) { a.onPlaybackPaused(); }
	static void resumeTrack(Audio154692 a) { a.restoreSelection(); }
	static void refreshTrackList(Audio154692 a) { a.restoreScroll(); }
	static void startProgressUpdates(Audio154692 a) { a.finishConnect(); }
	/**
	 * Cache-service loss is passed to the base's onCacheServiceLost.
	 */
	static void onCacheServiceLost(Audio154692 a) { a.onCacheServiceLost(); }
	/**
	 * handleTrackInfo hands loaded info to onTrackInfoLoaded, and fillTrackInfo applies it to the
	 * item.
	 */
	static void handleTrackInfo(Audio154692 a, AudioItem item, TrackInfo2 info) { a.onTrackInfoLoaded(item, info); }
	static void fillTrackInfo(Audio154692 a, AudioItem item, TrackInfo2 info) { a.applyTrackInfo(item, info); }
	/**
	 * onTrackInfoShown marks the given id as the current track.
	 */
	static void onTrackInfoShown(Audio154692 a, String id) { a.setCurrentTrack(id); }
	/**
	 * These bridges end an info load: one clears the task, one releases the info lock, and one
	 * prepares the info dialog.
	 */
	static void finishInfoLoad(Audio154692 a) { a.clearInfoTask(); }
	static void releaseInfoTask(Audio154692 a) { a.releaseInfoLock(); }
	static void prepareInfoDialog(Audio154692 a) { a.prepareInfoDialog(); }
}

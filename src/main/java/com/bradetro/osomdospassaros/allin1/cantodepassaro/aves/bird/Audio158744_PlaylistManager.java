package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

/*
 * Executes long running tasks such as loading, saving and expanding a playlist on a separate thread.
 * Its operations can also be cancelled.
 * 
 * It retains a pointer to the most recent playlist loaded (or created by expanding
 * a previously loaded playlist), and persists the status of its operations to SharedPreferences.
 */
public class Audio158744_PlaylistManager extends IntentService {
	
	/**
	 * Persist this as a singleton variable
	 */
	private static Playlist currentPlaylist = null;
	
	/**
	 * Task which loads or saves a Playlist object.
	 * This can be cancelled.
	 */
	private volatile PlaylistStore cache = null;
	
	/**
	 * Task which expands the Playlist object with the track templates.
	 * This can be cancelled.
	 */
	private volatile PlaylistExpander expander = null;
	
	/**
     * Whether this service has been cancelled.
     * Any pending tasks should be abandoned and future tasks will not start.
     */
    private volatile boolean cancelled = false;
	
	/**
	 * Mirrors the last value written by setStatus(), so broadcastError() can attach the status
	 * without reading SharedPreferences again.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

	/**
	 * IntentService handles queued intents one at a time on a single worker thread; the name given
	 * here names that thread.
	 */
	public Audio158744_PlaylistManager() {
		super("Audio158744_PlaylistManager");
	}
	
	/**
	 * Returns the last playlist instance successfully loaded or built from expanding a playlist.
	 * This may be null or stale if an operation is still in progress, hasn't been started yet,
	 * was cancelled or failed, so getStatus() should be checked beforehand.
	 * 
	 * @return the playlist.
	 */
	static Playlist getCurrentPlaylist() {
		// The field is static, so the playlist outlives this service instance and stays readable
		// by activities after the service stops.
		return currentPlaylist;
	}
	
	/**
	 * Load the playlist from the local file cache, unless the file is too old.
	 * 
	 * @param filename local filename to load from
	 * @param maxage playlist files older than this are treated as stale, 0 or less never
	 * @return Playlist object built from the playlist file, or null if it cannot be loaded
	 */
	private Playlist loadPlaylist(String filename, long maxage) {
		// Stays null when the file is stale, missing, unreadable or cancelled, so callers treat
		// null as "not loaded".
		Playlist result = null;
		cache = new PlaylistStore();
		if (cache != null) {
			try {
				// The time is read before open() so the age measures the file against the start of
				// the request.
				long now = System.currentTimeMillis();
				cache.load(this, filename);
				if (!(cache.isCancelled() || cache.hasFailed())) {
					// A file dated in the future gives a negative age and counts as stale unless
					// maxage is 0 or less.
					long fileage = now - cache.timestamp;
					// Example: with the default maxage of 86400000 ms (24 hours), a file written
					// 90000000 ms ago is STALE and one written 3600000 ms ago is FRESH.
					if (maxage <= 0 || (fileage >= 0 && fileage <= maxage)) {
						// Load from the file cache.
						result = cache.getPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					} else {
						// Cache file is too old.
						setStatus(PlaylistStatus.STALE);
					}
				}
			} catch (FileNotFoundException e) { 
				// A missing cache file is an expected case, so no stack trace is printed and the
				// caller falls back to the PLAYLIST_NOT_LOADED broadcast.
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		return result;
	}
	
	/**
	 * Returns the cached status from the most recent or ongoing load/save/expand operation.
	 * The state is persisted to SharedPreferences.
	 * 
	 * @param cw usually pass a ContextWrapper or derivative of Activity or Service.
	 * @return status PlaylistStatus enum that was persisted after the prior playlist operation,
	 * PlaylistStatus.UNKNOWN if there is no persisted status.
	 */
	static PlaylistStatus getStatus(ContextWrapper cw) {
		// Defaults to UNKNOWN when the key was never written, for example before the first
		// operation after install.
		PlaylistStatus result = PlaylistStatus.UNKNOWN;
		SharedPreferences sp = cw.getSharedPreferences("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager", Context.MODE_PRIVATE);
		if (sp != null && sp.contains("STATUS")) {
			// valueOf throws IllegalArgumentException if the stored name no longer matches a
			// PlaylistStatus constant.
			result = PlaylistStatus.valueOf(sp.getString("STATUS", PlaylistStatus.UNKNOWN.name()));
		}
		return result;
	}
	
	/**
	 * Set the current playlist to the parameter.
	 * This can be null to clear the cache.
	 * 
	 * @param pl the playlist to load into memory
	 */
	static void setCurrentPlaylist(Playlist pl) {
		currentPlaylist = pl;
	}
	
	/**
	 * Writes a playlist to a local file.
	 * 
	 * @param pl the playlist to save
	 * @param filename filename to write to
	 */
	private void savePlaylist(Playlist pl, String filename) {
		// A null playlist or a null or empty filename falls through to ERROR_SAVING below without
		// touching the file.
		if (pl != null && filename != null && !"".equals(filename)) {
			setStatus(PlaylistStatus.SAVING);
			cache = new PlaylistStore(pl);
			if (cache == null) {
				return;
			}
			try {
				cache.save(this, filename);
				setStatus(PlaylistStatus.SAVED);
				Intent intent = new Intent();
				intent.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.broadcast.PLAYLIST_SAVED");
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
				sendBroadcast(intent);
				// The return skips the error path that follows; only a save that completes reaches
				// the SAVED broadcast.
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached both on invalid arguments and after an IOException from save().
		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(filename, null);
	}
	
	/**
	 * Set the current status, overriding the existing value.
	 * The value is persisted (indefinitely)
	 * 
	 * @param ps the new status
	 */
	private void setStatus(PlaylistStatus ps) {
		status = ps;
		// This preference file name and the "STATUS" key must match getStatus(), or readers will
		// always see UNKNOWN.
		SharedPreferences sp = getSharedPreferences("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager", Context.MODE_PRIVATE);
		if (sp != null) {
			SharedPreferences.Editor edit = sp.edit(); 
			if (edit != null) {
				edit.putString("STATUS", ps.name());
				// commit() writes synchronously, so the status is on disk before any broadcast
				// that follows is sent.
				edit.commit();
			}
		}
	}
	
	/**
	 * Broadcast an error intent with the current status.
	 * @param filename the playlist file, or null
	 * @param playlist_id the playlist id, or null
	 */
	private void broadcastError(String filename, String playlist_id) {
		Intent i = new Intent();
		i.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.broadcast.ERROR");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		// The current status travels with the broadcast so receivers can tell which operation
		// failed.
		i.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
		if (filename != null) {
			i.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
		}
		if (playlist_id != null) {
			i.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlist_id);
		}
		sendBroadcast(i);
	}
	
	@SuppressWarnings("unused")
	static boolean isExpanding(ContextWrapper cw) {
		return getStatus(cw) == PlaylistStatus.EXPANDING;
	}
	
	@SuppressWarnings("unused")
	static boolean isLoading(ContextWrapper cw) {
		PlaylistStatus ps = getStatus(cw);
		// An expansion also counts as loading, since it replaces the current playlist.
		return ps == PlaylistStatus.LOADING || ps == PlaylistStatus.EXPANDING;
	}
	
	static boolean isSaving(ContextWrapper cw) {
		PlaylistStatus ps = getStatus(cw);
		// EXPANDING also counts here, because an expansion may save afterwards.
		return ps == PlaylistStatus.SAVING || ps == PlaylistStatus.EXPANDING;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		// A save is not cancelled here so that a partly written file is not left behind; loads and
		// expansions are cancelled.
		if (status != PlaylistStatus.SAVING) {
			// Cancel a load still in progress, but let a save finish.
			if (cache != null && (cache.isPending() || cache.isRunning())) {
				// The state is set directly rather than through a cancel call; the running task is
				// expected to poll it.
				cache.state = TaskState.CANCELLED;
			}
		}
		if (expander != null && (expander.isPending() || expander.isRunning())) {
			expander.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent i) {
		if (i != null) {
			String action = i.getAction();
			if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.action.LOAD".equals(action)) {
				setStatus(PlaylistStatus.LOADING);
				String filename = i.getStringExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				// The default maximum age is 24 hours (86400000 ms).
				long maxageinmillisecs = i.getLongExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);
				if (filename != null && !"".equals(filename)) {
					Playlist pl = loadPlaylist(filename, maxageinmillisecs);
					// Abandon the result if the service or one of its tasks has been cancelled.
					if (cancelled || cache != null && cache.isCancelled() || expander != null && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					} else if (pl != null) {
						if (pl != null) {
							Intent intent = new Intent();
							intent.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.broadcast.PLAYLIST_LOADED");
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							// The shared playlist is replaced just before the broadcast, so
							// receivers that call getCurrentPlaylist() see the new one.
							currentPlaylist = pl;
							intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
							sendBroadcast(intent);
						}
					} else {
						// Notify listeners that the playlist could not be loaded.
						Intent intent = new Intent();
						intent.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						// The status set by loadPlaylist (STALE, NOT_FOUND or ERROR_LOADING) tells
						// receivers why nothing was loaded.
						intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
						intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
						sendBroadcast(intent);
					}
				} else {
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
			} else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.action.EXPAND".equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);
				// Expansion works on the playlist left by the last load or expand; with none, it
				// fails with ERROR_EXPANDING.
				Playlist artifact = currentPlaylist;
				if (artifact != null) {
					String playlistid = artifact.getId();
					Playlist result = null;
					// Resource ids of the template arrays
					int filesid = i.getIntExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
					int titlesid = i.getIntExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
					int descriptionsid = i.getIntExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
					int tracktypesid = i.getIntExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
					String filename = i.getStringExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
					// An empty filename turns off save-after-expand; a null filename still reaches
					// savePlaylist, which then reports ERROR_SAVING.
					boolean saveafterwards = "".equals(filename) ? false : i.getBooleanExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, artifact.getId());
						result = null;
					} else if (artifact != null) {
						Resources res = getResources();
						if (res != null) {
							// Expand the playlist with the templates
							expander = new PlaylistExpander(artifact.getId(), artifact.getTitle());
							if (expander != null) {
								String files[] = res.getStringArray(filesid);
								String titles[] = res.getStringArray(titlesid);
								String descriptions[] = res.getStringArray(descriptionsid);
								String tracktypes[] = res.getStringArray(tracktypesid);
								result = expander.setTracks(artifact.getTracks())
										.setDescription(artifact.getDescription())
										.setRepeatMode(artifact.getRepeatMode())
										.setOptions(artifact.getOptions())
										.addTracks(files, titles, descriptions, tracktypes)
										.build();
							}
						}
					}
					// The expander was cancelled while it was running.
					if (status == PlaylistStatus.CANCELLED_EXPANDING) {
						// Already reported before expanding.
					} else if (expander != null && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlistid);
					} else if (result != null) {
						setStatus(PlaylistStatus.EXPANDED);
						// Notify listeners that the playlist was expanded.
						if (result != null) {
							Intent intent = new Intent();
							intent.setAction("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							currentPlaylist = result;
							intent.putExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", result.getId());
							sendBroadcast(intent);
						}
						if (saveafterwards) {
							// Saving changes the status from EXPANDED to SAVING and then SAVED or
							// ERROR_SAVING.
							savePlaylist(result ,filename);
						}
					} else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, playlistid);
					}
				} else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			} else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.action.SAVE".equals(action)) {
				setStatus(PlaylistStatus.SAVING);
				String filename = i.getStringExtra("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				// Saves whatever playlist is current; if nothing is loaded yet, this ends in
				// ERROR_SAVING.
				savePlaylist(currentPlaylist, filename);
			} else if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.action.CANCEL".equals(action)) {
				// Handled in onStartCommand().
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent i, int flags, int startid) {
		// This runs on the main thread before the intent is queued, so CANCEL can interrupt work
		// already running on the worker thread.
		if (i != null) {
			String action = i.getAction();
			if ("com.samplestudio.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158744.PlaylistManager.action.CANCEL".equals(action)) {
				// The flag is never reset on this instance, so later intents queued to it are
				// abandoned as cancelled.
				cancelled = true;
				// Try to stop the currently executing tasks.
				if (cache != null) {
					cache.state = TaskState.CANCELLED;
				}
				if (expander != null) {
					expander.cancel();
				}
				stopSelf();
			}
		}
		// Even CANCEL is passed on and queued; onHandleIntent then ignores it.
		return super.onStartCommand(i, flags, startid);
	}
}

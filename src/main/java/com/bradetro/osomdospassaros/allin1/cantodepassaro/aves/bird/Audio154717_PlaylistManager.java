/*
 * Runs playlist load, expand and save requests one at a time on a background worker and reports
 * each outcome by broadcast. Intents pass through onStartCommand, which acts on a cancel request
 * at once, and then reach onHandleIntent, which either calls loadPlaylist or savePlaylist or
 * expands the playlist inline with a PlaylistExpander. Each step records a PlaylistStatus through
 * setStatus, both in a field and in shared preferences, so other components can poll it with the
 * static getStatus helpers. A loaded or expanded playlist is put in a static holder before its
 * broadcast is sent, and expand and save both work on whatever that holder contains.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio154717_PlaylistManager extends IntentService {
	/**
	 * Name of the private preferences file that holds the last status; getStatus and setStatus
	 * must use the same name for the value to round-trip.
	 */
	public static final String SHARED_PREF_KEY = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154717.PlaylistManager";
	private static final String SHARED_PREF_STATUS = "STATUS";

	private static final String BROADCAST_PREFIX = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154717.PlaylistManager.broadcast.";
	public static final String BROADCAST_PLAYLIST_LOADED = BROADCAST_PREFIX + "PLAYLIST_LOADED";
	public static final String BROADCAST_PLAYLIST_NOT_LOADED = BROADCAST_PREFIX + "PLAYLIST_NOT_LOADED";
	public static final String BROADCAST_PLAYLIST_EXPANDED = BROADCAST_PREFIX + "PLAYLIST_EXPANDED";
	public static final String BROADCAST_PLAYLIST_SAVED = BROADCAST_PREFIX + "PLAYLIST_SAVED";
	public static final String BROADCAST_ERROR = BROADCAST_PREFIX + "ERROR";

	private static final String ACTION_PREFIX = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154717.PlaylistManager.action.";
	public static final String ACTION_LOAD = ACTION_PREFIX + "LOAD";
	public static final String ACTION_EXPAND = ACTION_PREFIX + "EXPAND";
	public static final String ACTION_SAVE = ACTION_PREFIX + "SAVE";
	public static final String ACTION_CANCEL = ACTION_PREFIX + "CANCEL";

	/**
	 * Keys used both on incoming request intents and on outgoing broadcasts.
	 */
	public static final String EXTRA_PREFIX = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.";
	public static final String EXTRA_STATUS = EXTRA_PREFIX + "STATUS";
	public static final String EXTRA_FILENAME = EXTRA_PREFIX + "FILENAME";
	public static final String EXTRA_PLAYLIST_ID = EXTRA_PREFIX + "PLAYLIST_ID";
	public static final String EXTRA_MAX_AGE_MILLISECS = EXTRA_PREFIX + "MAX_AGE_MILLISECS";
	public static final String EXTRA_SAVE_AFTER_EXPANDING = EXTRA_PREFIX + "SAVE_AFTER_EXPANDING";
	public static final String EXTRA_FILES_RES_ID = EXTRA_PREFIX + "FILES_RES_ID";
	public static final String EXTRA_TITLES_RES_ID = EXTRA_PREFIX + "TITLES_RES_ID";
	public static final String EXTRA_DESCRIPTIONS_RES_ID = EXTRA_PREFIX + "DESCRIPTIONS_RES_ID";
	public static final String EXTRA_TRACK_TYPES_RES_ID = EXTRA_PREFIX + "TRACK_TYPES_RES_ID";

	/**
	 * Shared by every instance of the service and read by receivers after a LOADED or EXPANDED
	 * broadcast; it stays null until a load succeeds.
	 */
	private static Playlist currentPlaylist = null;
	/**
	 * Volatile because the worker thread writes these in onHandleIntent while onStartCommand and
	 * onDestroy read or cancel them on the main thread.
	 */
	private volatile PlaylistStore store;
	private volatile PlaylistExpander expander;
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Set only by onStartCommand, and nothing in this class clears it, so it affects every later
	 * request handled by the same instance.
	 */
	private volatile boolean cancelled;

	static PlaylistStatus getStatus(ContextWrapper contextWrapper) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		SharedPreferences prefs = contextWrapper.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
		if (prefs != null && prefs.contains(SHARED_PREF_STATUS)) {
			String statusStr = prefs.getString(SHARED_PREF_STATUS, PlaylistStatus.UNKNOWN.name());
			// valueOf throws IllegalArgumentException for a name outside the enum; setStatus only
			// ever writes status.name(), so the values it stores read back unchanged.
			status = PlaylistStatus.valueOf(statusStr);
		}
		return status;
	}

	static boolean isExpanding(ContextWrapper contextWrapper) {
		PlaylistStatus status = getStatus(contextWrapper);
		return (status == PlaylistStatus.EXPANDING);
	}

	static boolean isLoadingOrExpanding(ContextWrapper contextWrapper) {
		PlaylistStatus status = getStatus(contextWrapper);
		return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
	}

	static boolean isSavingOrExpanding(ContextWrapper contextWrapper) {
		PlaylistStatus status = getStatus(contextWrapper);
		return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
	}

	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}

	public Audio154717_PlaylistManager() {
		super("Audio154717_PlaylistManager");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// A store is cancelled unless the service is saving, so a save already under way is left
		// to finish writing.
		if (status != PlaylistStatus.SAVING && store != null && (store.isPending() || store.isRunning())) {
			store.state = TaskState.CANCELLED;
		}
		if (expander != null && (expander.isPending() || expander.isRunning())) {
			expander.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Runs on the main thread before the intent is queued for the worker, so a cancel takes effect
	 * while a long load or expand is still running.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			if (ACTION_CANCEL.equals(action)) {
				cancelled = true;
				if (store != null) {
					store.state = TaskState.CANCELLED;
				}
				if (expander != null) {
					expander.cancel();
				}
				stopSelf();
			}
		}
		// The cancel intent is still queued here and later reaches onHandleIntent, which ignores
		// it.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_LOAD.equals(action)) {
				setStatus(PlaylistStatus.LOADING);
				String filename = intent.getStringExtra(EXTRA_FILENAME);
				// With no extra given, a file older than 86,400,000 ms (one day) counts as stale.
				long maxAge = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, 86400000);
				if (filename != null && !"".equals(filename)) {
					Playlist playlist = loadPlaylist(filename, maxAge);
					// Checked after loadPlaylist returns because a cancel from the main thread can
					// stop the store partway through; a cancel wins over any result that was
					// loaded.
					if (cancelled ||
							(store != null && store.isCancelled()) ||
							(expander != null && expander.isCancelled())) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					} else if (playlist != null) {
						if (playlist != null) {
							final Intent receiverIntent = new Intent();
							receiverIntent.setAction(BROADCAST_PLAYLIST_LOADED);
							receiverIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// The holder is set before sendBroadcast so that a receiver reading
							// getCurrentPlaylist sees the new playlist.
							Audio154717_PlaylistManager.setCurrentPlaylist(playlist);
							receiverIntent.putExtra(EXTRA_FILENAME, filename);
							sendBroadcast(receiverIntent);
						}
					} else {
						// A null playlist without a cancel leaves status as STALE, NOT_FOUND,
						// ERROR_LOADING, or LOADING if the store failed, and the status extra
						// tells receivers which one applies.
						final Intent receiverIntent = new Intent();
						receiverIntent.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
						receiverIntent.addCategory(Intent.CATEGORY_DEFAULT);
						receiverIntent.putExtra(EXTRA_STATUS, status.name());
						receiverIntent.putExtra(EXTRA_FILENAME, filename);
						sendBroadcast(receiverIntent);
					}
				} else {
					// A missing or empty filename fails before any store is created.
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
			} else if (ACTION_EXPAND.equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);
				// Expansion works on the playlist that was loaded last; with nothing loaded it
				// reports ERROR_EXPANDING.
				Playlist playlist = Audio154717_PlaylistManager.getCurrentPlaylist();
				if (playlist != null) {
					final String playlistId = playlist.getId();
					// All four IDs default to 0, which getStringArray cannot resolve, so callers
					// must supply every array resource.
					final int resIdFiles = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
					final int resIdTitles = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
					final int resIdDescs = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
					final int resIdTrackTypes = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
					final String filename = intent.getStringExtra(EXTRA_FILENAME);
					// An empty filename turns the save off; a null filename passes through here
					// and savePlaylist later rejects it with ERROR_SAVING.
					final boolean saveAfterExpanding = ("".equals(filename) ? false : intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false));
					// A cancel that arrived before expansion starts is reported at once, and no
					// expander is built.
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlist.getId());
						playlist = null;
					} else if (playlist != null) {
						Resources resources = getResources();
						if (resources != null) {
							expander = new PlaylistExpander(playlist.getId(), playlist.getName());
							if (expander != null) {
								String[] files = resources.getStringArray(resIdFiles);
								String[] titles = resources.getStringArray(resIdTitles);
								String[] descs = resources.getStringArray(resIdDescs);
								String[] trackTypesStrings = resources.getStringArray(resIdTrackTypes);
								// The builder copies the description, listeners and options from
								// the loaded playlist and then adds tracks from the four parallel
								// arrays.
								playlist = expander.setDescription(playlist.getDescription())
										.setPlaylistListener(playlist.getPlaylistListener())
										.setPlaylistSelectListener(playlist.getPlaylistSelectListener())
										.setOptions(playlist.getOptions())
										.addTracks(files, titles, descs, trackTypesStrings)
										.build();
							} else {
								playlist = null;
							}
						} else {
							playlist = null;
						}
					} else {
						playlist = null;
					}
					// True only when the early cancel branch above ran, and that branch has
					// already broadcast the error.
					if (status == PlaylistStatus.CANCELLED_EXPANDING) {
						// Already reported before expanding.
					} else if (expander == null || !expander.isCancelled()) {
						if (playlist != null) {
							setStatus(PlaylistStatus.EXPANDED);
							if (playlist != null) {
								final Intent receiverIntent = new Intent();
								receiverIntent.setAction(BROADCAST_PLAYLIST_EXPANDED);
								receiverIntent.addCategory(Intent.CATEGORY_DEFAULT);
								Audio154717_PlaylistManager.setCurrentPlaylist(playlist);
								receiverIntent.putExtra(EXTRA_PLAYLIST_ID, playlist.getId());
								sendBroadcast(receiverIntent);
							}
							// The save uses the expanded playlist and the same filename, so its
							// SAVED or ERROR broadcast follows the EXPANDED one.
							if (saveAfterExpanding) {
								savePlaylist(playlist, filename);
							}
						} else {
							setStatus(PlaylistStatus.ERROR_EXPANDING);
							// playlistId was captured before playlist could be overwritten with
							// null, so the error still names the playlist.
							broadcastError(null, playlistId);
						}
					} else {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlistId);
					}
				} else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			} else if (ACTION_SAVE.equals(action)) {
				setStatus(PlaylistStatus.SAVING);
				// The save writes whatever is in the holder; an empty holder ends in ERROR_SAVING.
				Playlist playlist = Audio154717_PlaylistManager.getCurrentPlaylist();
				String filename = intent.getStringExtra(EXTRA_FILENAME);
				savePlaylist(playlist, filename);
			} else if (ACTION_CANCEL.equals(action)) {
				// nothing to do, handled by onStartCommand(Intent, int, int)
			}
		}
	}

	private Playlist loadPlaylist(String filename, long maxAge) {
		Playlist playlist = null;
		store = new PlaylistStore();
		if (store != null) {
			try {
				// now is taken before the load, so the time spent reading the file does not count
				// toward its age.
				long now = System.currentTimeMillis();
				store.load(this, filename);
				// A cancelled or failed store leaves the status at LOADING and returns null.
				if (!store.isCancelled() && !store.hasFailed()) {
					// Example: with maxAge 86400000 and a timestamp two days old, age is
					// 172800000, which is greater than maxAge, so the status is STALE and null is
					// returned; a timestamp in the future gives a negative age and is also stale.
					long age = now - store.timestamp;
					// a max age of zero or less means the file never goes stale
					if (maxAge > 0 && (age < 0 || age > maxAge)) {
						setStatus(PlaylistStatus.STALE);
					} else {
						playlist = store.getPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}
				}
			} catch (FileNotFoundException fnfe) {
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		return playlist;
	}

	private void savePlaylist(Playlist playlist, String filename) {
		if (playlist == null || filename == null || "".equals(filename)) {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
		} else {
			// Status is set again because the expand path reaches here with status EXPANDED, and
			// onDestroy only spares a store while the status is SAVING.
			setStatus(PlaylistStatus.SAVING);
			// Replacing the store field lets a cancel from onStartCommand reach this save.
			store = new PlaylistStore(playlist);
			if (store != null) {
				try {
					store.save(this, filename);
					setStatus(PlaylistStatus.SAVED);
					final Intent receiverIntent = new Intent();
					receiverIntent.setAction(BROADCAST_PLAYLIST_SAVED);
					receiverIntent.addCategory(Intent.CATEGORY_DEFAULT);
					receiverIntent.putExtra(EXTRA_FILENAME, filename);
					sendBroadcast(receiverIntent);
				} catch (IOException e) {
					e.printStackTrace();
					setStatus(PlaylistStatus.ERROR_SAVING);
					broadcastError(filename, null);
				}
			}
		}
	}

	/**
	 * The field is updated first so broadcastError reports the new value; commit writes
	 * synchronously, so a getStatus call made right after this one already sees the new status.
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status;
		SharedPreferences prefs = getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString(SHARED_PREF_STATUS, status.name());
				editor.commit();
			}
		}
	}

	/**
	 * Always includes the current status name so receivers can tell which stage failed; filename
	 * and playlist ID are added only when non-null.
	 */
	private void broadcastError(String filename, String playlistId) {
		final Intent receiverIntent = new Intent();
		receiverIntent.setAction(BROADCAST_ERROR);
		receiverIntent.addCategory(Intent.CATEGORY_DEFAULT);
		receiverIntent.putExtra(EXTRA_STATUS, status.name());
		if (filename != null) {
			receiverIntent.putExtra(EXTRA_FILENAME, filename);
		}
		if (playlistId != null) {
			receiverIntent.putExtra(EXTRA_PLAYLIST_ID, playlistId);
		}
		sendBroadcast(receiverIntent);
	}

}

/*
 * Runs playlist load, expand and save requests one at a time on the IntentService worker thread,
 * and reports each outcome by broadcast. Progress is kept both in the volatile status field and in
 * private shared preferences, so other components can query it through the static helpers without
 * binding. The playlist being worked on lives in a static field: LOAD sets it when a stored copy
 * is fresh, EXPAND builds a new one from string-array resources on top of it and replaces it, and
 * SAVE writes it out. CANCEL is acted on in onStartCommand on the main thread, so it can mark the
 * store and expander that the worker thread is using.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio154698_PlaylistManager extends IntentService {
	/**
	 * Store used by the latest load or save; it is replaced on each call and read from the main
	 * thread by onStartCommand and onDestroy.
	 */
	private volatile PlaylistStore store;
	/**
	 * Expander created by the latest EXPAND, kept here so a cancel can reach it while it is
	 * building.
	 */
	private volatile PlaylistExpander expander;
	/**
	 * Last status passed to setStatus; error and not-loaded broadcasts copy its name so receivers
	 * can tell which step failed.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Set by CANCEL and not cleared in this class, so every later LOAD or EXPAND handled by the
	 * same instance reports cancellation.
	 */
	private volatile boolean cancelled;
	/**
	 * Static so it outlives the service instance; receivers fetch the playlist here after a loaded
	 * or expanded broadcast, because those broadcasts carry only a filename or id.
	 */
	private static Playlist currentPlaylist;
	static Playlist getCurrentPlaylist() { return currentPlaylist; }
	static void setCurrentPlaylist(Playlist currentPlaylist) { Audio154698_PlaylistManager.currentPlaylist = currentPlaylist; }

	public final static String PREFS_NAME = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154698.PlaylistManager";
	public final static String PREF_STATUS = "STATUS";

	public final static String ACTION_PREFIX = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154698.PlaylistManager.action.";
	public final static String ACTION_LOAD = ACTION_PREFIX+"LOAD";
	public final static String ACTION_SAVE = ACTION_PREFIX+"SAVE";
	public final static String ACTION_EXPAND = ACTION_PREFIX+"EXPAND";
	public final static String ACTION_CANCEL = ACTION_PREFIX+"CANCEL";
	
	public final static String EXTRA_FILENAME = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME";
	public final static String EXTRA_MAX_AGE_MILLISECS = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS";
	public final static String EXTRA_FILES_RES_ID = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID";
	public final static String EXTRA_TITLES_RES_ID = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID";
	public final static String EXTRA_DESCRIPTIONS_RES_ID = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	public final static String EXTRA_TRACK_TYPES_RES_ID = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID";
	public final static String EXTRA_SAVE_AFTER_EXPANDING = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
	public final static String EXTRA_PLAYLIST_ID = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID";
	public final static String EXTRA_STATUS = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS";

	public final static String BROADCAST_PREFIX = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154698.PlaylistManager.broadcast.";
	public final static String BROADCAST_PLAYLIST_LOADED = BROADCAST_PREFIX+"PLAYLIST_LOADED";
	public final static String BROADCAST_PLAYLIST_NOT_LOADED = BROADCAST_PREFIX+"PLAYLIST_NOT_LOADED";
	public final static String BROADCAST_PLAYLIST_EXPANDED = BROADCAST_PREFIX+"PLAYLIST_EXPANDED";
	public final static String BROADCAST_PLAYLIST_SAVED = BROADCAST_PREFIX+"PLAYLIST_SAVED";
	public final static String BROADCAST_ERROR = BROADCAST_PREFIX+"ERROR";

	/**
	 * Returns UNKNOWN when nothing has been stored yet; a stored name that is not a PlaylistStatus
	 * constant makes valueOf throw IllegalArgumentException.
	 */
	static PlaylistStatus getStatus(ContextWrapper context) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;

		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		if (prefs != null && prefs.contains(PREF_STATUS)) {
			status = PlaylistStatus.valueOf(prefs.getString(PREF_STATUS, PlaylistStatus.UNKNOWN.name()));
		}

		return status;
	}

	/**
	 * Uses commit, which writes synchronously, so a getStatus call made after this returns sees
	 * the new value.
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status; 
		SharedPreferences prefs = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			if (editor != null) {
				editor.putString(PREF_STATUS, status.name());
				editor.commit();
			}
		}
	}

	static boolean isLoadingOrExpanding(ContextWrapper context) {
		PlaylistStatus status = getStatus(context);
		return status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING;
	}

	static boolean isExpanding(ContextWrapper context) {
		PlaylistStatus status = getStatus(context);
		return status == PlaylistStatus.EXPANDING;
	}

	static boolean isSavingOrExpanding(ContextWrapper context) {
		PlaylistStatus status = getStatus(context);
		return status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING;
	}

	/**
	 * Status is always included; filename and playlist id are added only when non-null.
	 */
	private void broadcastError(String filename, String playlistId) {
		Intent intent = new Intent();
		intent.setAction(BROADCAST_ERROR);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(EXTRA_STATUS, status.name());
		if (filename != null) {
			intent.putExtra(EXTRA_FILENAME, filename);
		}
		if (playlistId != null) {
			intent.putExtra(EXTRA_PLAYLIST_ID, playlistId);
		}
		sendBroadcast(intent);
	}

	public Audio154698_PlaylistManager() {
		super("Audio154698_PlaylistManager");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * The store is marked cancelled unless a save is in progress, so a running save is left to
	 * finish; a pending or running expander is always cancelled.
	 */
	@Override
	public void onDestroy() {
		if (this.status != PlaylistStatus.SAVING && store != null && (store.isPending() || store.isRunning())) {
			store.state = TaskState.CANCELLED;
		}
		if (expander != null && (expander.isPending() || expander.isRunning())) {
			expander.cancel();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			final String action = intent.getAction();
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
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_LOAD.equals(action)) {
				setStatus(PlaylistStatus.LOADING);
				String filename = intent.getStringExtra(EXTRA_FILENAME);
				// Defaults to one day
				final long maxAgeMillis = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, 86400000L);
				if (filename != null && !"".equals(filename)) {
					Playlist playlist = loadPlaylist(filename, maxAgeMillis);
					
					// Cancellation is checked only after loadPlaylist returns, and it takes
					// priority over any playlist that was loaded.
					if(cancelled || (store != null && store.isCancelled()) || (expander != null && expander.isCancelled())) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					} else {
						if (playlist != null) {
							if (playlist != null) {
								Intent loadedIntent = new Intent();
								loadedIntent.setAction(BROADCAST_PLAYLIST_LOADED);
								loadedIntent.addCategory(Intent.CATEGORY_DEFAULT);
								setCurrentPlaylist(playlist);
								loadedIntent.putExtra(EXTRA_FILENAME, filename);
								sendBroadcast(loadedIntent);
							}
						} else {
							// Status here is STALE, NOT_FOUND or ERROR_LOADING, or still LOADING
							// when the store reported failure without throwing.
							Intent loadFailedIntent = new Intent();
							loadFailedIntent.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
							loadFailedIntent.addCategory(Intent.CATEGORY_DEFAULT);
							loadFailedIntent.putExtra(EXTRA_STATUS, status.name());
							loadFailedIntent.putExtra(EXTRA_FILENAME, filename);
							sendBroadcast(loadFailedIntent);
						}
					}
				} else {
					// A null or empty filename is an error and nothing is read.
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
			} else if (ACTION_EXPAND.equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);
				Playlist playlist = getCurrentPlaylist();
				if (playlist != null) {
					String playlistId = playlist.getId();
					// Each id must name a string-array resource; with the default 0,
					// getStringArray throws Resources.NotFoundException.
					int resIdFiles = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
					int resIdTitles = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
					int resIdDescriptions = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
					int resIdTrackTypes = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
					String filename = intent.getStringExtra(EXTRA_FILENAME);
					// A null filename passes the empty check, so with the flag set savePlaylist is
					// still called and then reports ERROR_SAVING.
					boolean saveAfterExpand 
							= 	!"".equals(filename) 
							&&	intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false);

					final Playlist expandedPlaylist;
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlist.getId());					
						expandedPlaylist = null;
					} else if (playlist != null) {
						Resources res = getResources();
						if (res != null) {
							// Assigned to the field before building so that a CANCEL arriving
							// during the build can call cancel on it.
							expander = new PlaylistExpander(playlist.getId(), playlist.getTitle());						
							if (expander != null) {
					    		String[] files = res.getStringArray(resIdFiles);	
					    		String[] titles = res.getStringArray(resIdTitles);
					    		String[] descriptions = res.getStringArray(resIdDescriptions);
					    		String[] typeStrings = res.getStringArray(resIdTrackTypes);
								// The expanded playlist takes description, options and both
								// listeners from the current one, plus tracks from the four
								// parallel arrays.
								expandedPlaylist 
									= expander
										.setDescription(playlist.getDescription())
										.setOptions(playlist.getOptions())
										.setPlaylistListener(playlist.getPlaylistListener())
										.setPlaylistSelectListener(playlist.getPlaylistSelectListener())
										.addTracks(
											files, 
											titles, 
											descriptions, typeStrings
											).build();
							} else {
								expandedPlaylist = null;
							}
						} else {
							expandedPlaylist = null;
						}
					} else {
						expandedPlaylist = null;
					}
					
					// Checked in this order: cancelled before the build, cancelled during it,
					// success, and otherwise failure.
					if (status == PlaylistStatus.CANCELLED_EXPANDING) {
						// Already reported before expanding.
					} else if (expander != null && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlistId);
					} else if (expandedPlaylist != null) {
						// The current playlist is replaced before the broadcast is sent, so
						// receivers that call getCurrentPlaylist get the expanded one.
						setStatus(PlaylistStatus.EXPANDED);
						if (expandedPlaylist != null) {
							Intent expandedIntent = new Intent();
							expandedIntent.setAction(BROADCAST_PLAYLIST_EXPANDED);
							expandedIntent.addCategory(Intent.CATEGORY_DEFAULT);
							setCurrentPlaylist(expandedPlaylist);
							expandedIntent.putExtra(EXTRA_PLAYLIST_ID, expandedPlaylist.getId());
							sendBroadcast(expandedIntent);
						}
						// The save runs after the expanded broadcast and sends its own saved or
						// error broadcast.
						if (saveAfterExpand) {
							savePlaylist(expandedPlaylist, filename);
						}
					} else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, playlistId);
					}
				} else {
					// No playlist has been set yet, for example because no load has succeeded.
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			} else if (ACTION_SAVE.equals(action)) {
				setStatus(PlaylistStatus.SAVING);				
				savePlaylist(getCurrentPlaylist(), intent.getStringExtra(EXTRA_FILENAME));
			} else if (ACTION_CANCEL.equals(action)) {
				// Handled in onStartCommand
			}
		}
	}

	/**
	 * Returns a playlist only when the store loaded, was neither cancelled nor failed, and is
	 * young enough; every other path leaves a status and returns null.
	 */
	private Playlist loadPlaylist(String filename, long maxAgeMillis) {
		Playlist playlist = null;
		store = new PlaylistStore();
		if (store != null) {
			try {
				// Time is taken before the load, so the time spent reading is not counted in the
				// age.
				final long now = System.currentTimeMillis();
				store.load(this, filename);
				if (!store.isCancelled() && !store.isFailed()) {
					final long age = now - store.timestamp;
					// A stored playlist older than the allowed age is not used
					if (maxAgeMillis > 0 && (age < 0 || age > maxAgeMillis)) {
						setStatus(PlaylistStatus.STALE);
					} else {
						playlist = store.toPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}
				}
			} catch (FileNotFoundException e) {
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		return playlist;
	}

	/**
	 * Null or empty input and IOException both fall through to the ERROR_SAVING broadcast at the
	 * end; only a successful save returns early.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		if (playlist != null && filename != null && !"".equals(filename)) {
			setStatus(PlaylistStatus.SAVING);
			// The new store replaces the field while status is SAVING, so onDestroy leaves it
			// running.
			store = new PlaylistStore(playlist);
			if (store == null) {
				return;
			}
			try {
				store.save(this, filename);
				setStatus(PlaylistStatus.SAVED);
				Intent savedIntent = new Intent();
				savedIntent.setAction(BROADCAST_PLAYLIST_SAVED);
				savedIntent.addCategory(Intent.CATEGORY_DEFAULT);
				savedIntent.putExtra(EXTRA_FILENAME, filename);
				sendBroadcast(savedIntent);
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(filename, null);
	}

}

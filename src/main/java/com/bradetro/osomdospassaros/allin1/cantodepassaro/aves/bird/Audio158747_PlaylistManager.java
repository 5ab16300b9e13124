/*
 * Runs playlist load, expand and save requests one at a time on an IntentService worker thread,
 * reports each outcome as a broadcast, and records progress in a status value. A load reads a
 * PlaylistStore from a named file and accepts it only if its timestamp is within a maximum age. An
 * expand builds a new Playlist from the current one plus four string-array resources and can then
 * save it, while a save writes the current playlist through a PlaylistStore. Results are handed
 * over through the static currentPlaylist, which is set before the success broadcast so receivers
 * can read it with getCurrentPlaylist. Every status change is also written to private shared
 * preferences, so the static isLoading, isSaving and isExpanding checks work from any
 * ContextWrapper, while a cancel request is handled on the main thread in onStartCommand.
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

public class Audio158747_PlaylistManager extends IntentService {
	private static final String PREFS_NAME = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager";
	private static final String STATUS_PREF = "STATUS";
	
	private static final String BROADCAST_ACTION_PLAYLIST_LOADED = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.PLAYLIST_LOADED";
	private static final String BROADCAST_ACTION_PLAYLIST_NOT_LOADED = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	private static final String BROADCAST_ACTION_PLAYLIST_EXPANDED = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	private static final String BROADCAST_ACTION_PLAYLIST_SAVED = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.PLAYLIST_SAVED";
	private static final String BROADCAST_ACTION_ERROR = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.broadcast.ERROR";

	private static final String ACTION_LOAD = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.action.LOAD";
	private static final String ACTION_EXPAND = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.action.EXPAND";
	private static final String ACTION_SAVE = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.action.SAVE";
	private static final String ACTION_CANCEL = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio158747.PlaylistManager.action.CANCEL";

	private static final String EXTRA_FILENAME = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME";
	private static final String EXTRA_STATUS = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS";
	private static final String EXTRA_PLAYLIST_ID = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID";
	private static final String EXTRA_MAX_AGE_MILLISECS = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS";
	private static final String EXTRA_FILES_RES_ID = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID";
	private static final String EXTRA_TITLES_RES_ID = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID";
	private static final String EXTRA_DESCRIPTIONS_RES_ID = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	private static final String EXTRA_TRACK_TYPES_RES_ID = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID";
	private static final String EXTRA_SAVE_AFTER_EXPANDING = "com.songbirdapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING";

	// One day
	private static final long DEFAULT_MAX_AGE_MILLISECS = 86400000L;

	private static final String SERVICE_NAME = "Audio158747_PlaylistManager";
	
	/**
	 * Set on the main thread by a cancel request and read by the worker thread in onHandleIntent,
	 * hence volatile; nothing in this class resets it, so after a cancel each later load or expand
	 * handled by this instance is reported as cancelled.
	 */
	private volatile boolean cancelled;
	
	/**
	 * Holds the value last passed to setStatus; broadcastError and the not-loaded broadcast send
	 * its name, so it has to be set before those intents are built.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

	/**
	 * The store for the load or save in progress, replaced on each call; onStartCommand and
	 * onDestroy mark it cancelled from the main thread.
	 */
	private volatile PlaylistStore cache;
	
	private volatile PlaylistExpander expander;
	
	/**
	 * Static, so the result of a load or expand outlives this service instance and can be read
	 * from other classes in the process; it is also the input to expand and save.
	 */
	private static Playlist currentPlaylist;

	public Audio158747_PlaylistManager() {
		super(SERVICE_NAME);
	}

	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	/**
	 * Returns the stored playlist only when the store loaded without being cancelled or failing
	 * and its age is acceptable; otherwise it returns null and leaves the reason in status, which
	 * stays LOADING when the store was cancelled or failed.
	 */
	private Playlist loadPlaylist(String filename, long cacheExpirationMilliSecs) {
		long currentTimeMilliSecs = 0;
		long cacheAgeMilliSecs = 0;

		Playlist playlist = null;

		cache = new PlaylistStore();
		
		if (cache != null) {
			try {
				// The time is taken before the read, so a slow load does not add to the measured
				// age.
				currentTimeMilliSecs = System.currentTimeMillis();
	
				cache.load(this, filename);
	
				if (!cache.isCancelled() && !cache.hasFailed()) {
					cacheAgeMilliSecs = currentTimeMilliSecs - cache.timestamp;
					
					// Worked example: with the default limit of 86400000 ms and a store saved
					// 3600000 ms ago, the age 3600000 is in range and the result is FRESH; a limit
					// of zero or less accepts any age, while a timestamp later than now gives a
					// negative age and is STALE.
					if ((cacheExpirationMilliSecs <= 0) || ((cacheAgeMilliSecs >= 0) && (cacheAgeMilliSecs <= cacheExpirationMilliSecs))) {
						playlist = cache.getPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}
					else {
						setStatus(PlaylistStatus.STALE);						
					}
				}
			}
			catch (FileNotFoundException fnfe) {
				// A missing file is reported as NOT_FOUND; this catch has to stay ahead of the
				// IOException one, since FileNotFoundException is a subclass of it.
				setStatus(PlaylistStatus.NOT_FOUND);
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		
		return playlist;
	}

	/**
	 * Reads the status saved by setStatus and falls back to UNKNOWN when none was written; the
	 * text is turned back with valueOf, so it must be a PlaylistStatus constant name, which holds
	 * for what setStatus writes with status.name().
	 */
	static PlaylistStatus getStatus(ContextWrapper wrapper) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		SharedPreferences prefs = wrapper.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		if ((prefs != null) && prefs.contains(STATUS_PREF)) {
			status = PlaylistStatus.valueOf(prefs.getString(STATUS_PREF, PlaylistStatus.UNKNOWN.name()));
		}
		
		return status;
	}
	
	static boolean isExpanding(ContextWrapper wrapper) {
		return (getStatus(wrapper) == PlaylistStatus.EXPANDING);
	}

	static boolean isLoading(ContextWrapper wrapper) {
		PlaylistStatus status = getStatus(wrapper);
		// EXPANDING counts here and in isSaving, so an expand in progress makes both checks true.
		return ((status == PlaylistStatus.LOADING) || (status == PlaylistStatus.EXPANDING));
	}
	
	static boolean isSaving(ContextWrapper wrapper) {
		PlaylistStatus status = getStatus(wrapper);
		return ((status == PlaylistStatus.SAVING) || (status == PlaylistStatus.EXPANDING));
	}
	
	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}
	
	/**
	 * A null playlist, a null or empty filename, or an IOException from the store all end in
	 * ERROR_SAVING and an error broadcast carrying the filename; only a completed save returns
	 * early with SAVED and the saved broadcast.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		if ((playlist != null) && (filename != null) && !"".equals(filename)) {
			setStatus(PlaylistStatus.SAVING);
			
			cache = new PlaylistStore(playlist);
	
			if (cache == null) {
				return;
			}

	        try {
	        	cache.save(this, filename);
	        	
	        	setStatus(PlaylistStatus.SAVED);

				Intent broadcastIntent = new Intent();
				broadcastIntent.setAction(BROADCAST_ACTION_PLAYLIST_SAVED);
				broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
				broadcastIntent.putExtra(EXTRA_FILENAME, filename);
				sendBroadcast(broadcastIntent);
	        	
				return;
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		
		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(filename, null);
	}

	private void setStatus(PlaylistStatus status) {
		// The in-memory field is updated first and then written with commit, which writes
		// synchronously, so a getStatus call made after this returns sees the new value.
		this.status = status;

		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		if (prefs != null) {
			SharedPreferences.Editor prefsEditor = prefs.edit();
			
			if (prefsEditor != null) {
				prefsEditor.putString(STATUS_PREF, status.name());
				prefsEditor.commit();
			}
		}
	}
	
	/**
	 * Sends the current status name plus optional filename and playlist-id extras; callers set the
	 * status beforehand so the receiver can tell which operation failed.
	 */
	private void broadcastError(String filename, String playlistId) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(BROADCAST_ACTION_ERROR);
		broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
		broadcastIntent.putExtra(EXTRA_STATUS, status.name());

		if (filename != null) {
			broadcastIntent.putExtra(EXTRA_FILENAME, filename);
		}

		if (playlistId != null) {
			broadcastIntent.putExtra(EXTRA_PLAYLIST_ID, playlistId);				
		}

		sendBroadcast(broadcastIntent);
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
    }

	@Override
	public void onDestroy() {
		// A pending or running store is marked cancelled when the service is torn down, except
		// while saving, so a write in progress is not interrupted; a running or pending expander
		// is cancelled without that exception.
		if ((status != PlaylistStatus.SAVING) && (cache != null) && (cache.isPending() || cache.isRunning())) {
			cache.state = TaskState.CANCELLED;
		}

		if ((expander != null) && (expander.isRunning() || expander.isPending())) {
			expander.cancel();
		}

		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();

			if (ACTION_LOAD.equals(action)) {
				// LOADING is set before anything else so the static isLoading check sees it for
				// the whole load.
				setStatus(PlaylistStatus.LOADING);
	
				final String filename = intent.getStringExtra(EXTRA_FILENAME);
				// The maximum cache age defaults to one day when the extra is absent; zero or less
				// turns off the age check in loadPlaylist.
				final long cacheExpirationMilliSecs = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS, DEFAULT_MAX_AGE_MILLISECS);
	
				if ((filename != null) && !"".equals(filename)) {
					Playlist playlist = loadPlaylist(filename, cacheExpirationMilliSecs);
					
					// Cancellation is checked before the result, so a cancelled load is reported
					// as CANCELLED_LOADING even if a playlist came back.
					if (cancelled || ((cache != null) && cache.isCancelled()) || ((expander != null) && expander.isCancelled())) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					}
					else if (playlist != null) {
						if (playlist != null) {
							Intent broadcastIntent = new Intent();
							broadcastIntent.setAction(BROADCAST_ACTION_PLAYLIST_LOADED);
							broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// currentPlaylist is assigned before sendBroadcast, so a receiver
							// calling getCurrentPlaylist for this broadcast already finds the new
							// playlist.
							currentPlaylist = playlist;
							broadcastIntent.putExtra(EXTRA_FILENAME, filename);

							sendBroadcast(broadcastIntent);
						}
					}
					else {
						// The status sent here gives the reason: STALE, NOT_FOUND, ERROR_LOADING,
						// or still LOADING when the store failed.
						Intent broadcastIntent = new Intent();
						broadcastIntent.setAction(BROADCAST_ACTION_PLAYLIST_NOT_LOADED);
						broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
						broadcastIntent.putExtra(EXTRA_STATUS, status.name());
						broadcastIntent.putExtra(EXTRA_FILENAME, filename);

						sendBroadcast(broadcastIntent);
					}
				}
				else {
					// A missing or empty filename is treated as a load error without creating a
					// store.
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
			}
			else if (ACTION_EXPAND.equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);

				// Expansion works on whatever an earlier load or expand left in currentPlaylist;
				// with none it goes straight to ERROR_EXPANDING.
				Playlist unexpandedPlaylist = currentPlaylist;
				Playlist expandedPlaylist = null;

				String unexpandedPlaylistId = null;

				if (unexpandedPlaylist != null) {
					unexpandedPlaylistId = unexpandedPlaylist.getId();
	
					// Each resource id defaults to 0 when absent and is passed to getStringArray
					// below, so a caller has to supply all four.
					final int filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
					final int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
					final int descriptionsResId = intent.getIntExtra(EXTRA_DESCRIPTIONS_RES_ID, 0);
					final int trackTypesResId = intent.getIntExtra(EXTRA_TRACK_TYPES_RES_ID, 0);
					final String filename = intent.getStringExtra(EXTRA_FILENAME);
					// Worked cases: save is true when the flag is set and the filename is anything
					// but the empty string, including null; a null filename then reaches
					// savePlaylist, which ends in ERROR_SAVING.
					final boolean save = (!"".equals(filename) && intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING, false));
	
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, unexpandedPlaylist.getId());
					}
					else if (unexpandedPlaylist != null) {
						Resources resources = getResources();

						if (resources != null) {
							// The expander keeps the source playlist's id and name, copies its
							// description, repeat mode and play order, and adds tracks from the
							// four arrays before build returns the new playlist.
							expander = new PlaylistExpander(unexpandedPlaylist.getId(), unexpandedPlaylist.getName());

							if (expander != null) {
								String[] files = resources.getStringArray(filesResId);
								String[] titles = resources.getStringArray(titlesResId);
								String[] descriptions = resources.getStringArray(descriptionsResId);
								String[] trackTypes = resources.getStringArray(trackTypesResId);
	
								expandedPlaylist = expander
									.setDescription(unexpandedPlaylist.getDescription())
									.setRepeatMode(unexpandedPlaylist.getRepeatMode())
									.setPlayOrder(unexpandedPlaylist.getPlayOrder())
									.addTracks(files, titles, descriptions, trackTypes)
									.build();
							}
						}
					}
	
					if (status == PlaylistStatus.CANCELLED_EXPANDING) {
						// Already reported before expanding.
					} else if ((expander != null) && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, unexpandedPlaylistId);
					}
					else if (expandedPlaylist != null) {
						setStatus(PlaylistStatus.EXPANDED);
	
						if (expandedPlaylist != null) {
							Intent broadcastIntent = new Intent();
							broadcastIntent.setAction(BROADCAST_ACTION_PLAYLIST_EXPANDED);
							broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// The expanded playlist replaces currentPlaylist before the broadcast,
							// and any save runs only after the expanded broadcast has been sent.
							currentPlaylist = expandedPlaylist;
							broadcastIntent.putExtra(EXTRA_PLAYLIST_ID, expandedPlaylist.getId());
	
							sendBroadcast(broadcastIntent);
						}
	
						if (save) {
							// Saving moves status on from EXPANDED to SAVING and then to SAVED or
							// ERROR_SAVING.
							savePlaylist(expandedPlaylist, filename);
						}
					}
					else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, unexpandedPlaylistId);
					}
				}
				else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, unexpandedPlaylistId);
				}
			}
			else if (ACTION_SAVE.equals(action)) {
				// SAVING is set here and again inside savePlaylist; with no current playlist the
				// save ends as ERROR_SAVING.
				setStatus(PlaylistStatus.SAVING);

				Playlist playlist = currentPlaylist;
				final String filename = intent.getStringExtra(EXTRA_FILENAME);
				savePlaylist(playlist, filename);
			}
			else if (ACTION_CANCEL.equals(action)) {
			}
		}
	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
	    	final String action = intent.getAction();
	
			// onStartCommand runs on the main thread before the intent is queued for the worker,
			// so a cancel reaches work already running instead of waiting behind it; the cancel
			// intent is still passed on below and does nothing in onHandleIntent.
			if (ACTION_CANCEL.equals(action)) {
		    	cancelled = true;

		    	if (cache != null) {
					cache.state = TaskState.CANCELLED;
				}

		    	if (expander != null) {
		    		expander.cancel();
		    	}

				// Stopping the service leads to onDestroy, which cancels the store and expander
				// again if they are still pending or running.
				stopSelf();
			}
		}

        return super.onStartCommand(intent, flags, startId);
    }
}

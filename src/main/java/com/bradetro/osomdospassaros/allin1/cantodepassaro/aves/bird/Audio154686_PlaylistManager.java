/*
 * Runs playlist load, save and expand requests one at a time on the IntentService worker thread,
 * choosing the work by the intent action in onHandleIntent. Each step records a PlaylistStatus in
 * the volatile status field and in a private SharedPreferences entry under "STATUS". Other
 * components poll that entry through the static readStatus helpers. A loaded or expanded playlist
 * is stored in the static currentPlaylist field before a broadcast tells receivers to fetch it,
 * and a save reads that same field. CANCEL is handled in onStartCommand on the main thread, which
 * sets flags on the running store or expander that the worker checks after its steps.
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

public class Audio154686_PlaylistManager extends IntentService {
	/**
	 * Shared by all instances and by callers of getCurrentPlaylist. It is written after a
	 * successful load or expand and read by SAVE and EXPAND.
	 */
	private static Playlist currentPlaylist = null;

	/**
	 * These are volatile because onStartCommand and onDestroy touch the store and expander on the
	 * main thread while onHandleIntent uses them on the worker thread.
	 */
	private volatile PlaylistStore store;
	private volatile PlaylistExpander expander;
	/**
	 * Holds the last value passed to persistStatus. broadcastError and the not-loaded broadcast
	 * report this value, so it must be set before they send.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Set by a CANCEL intent and never cleared here. Once set, any later LOAD or EXPAND handled by
	 * this instance reports cancellation.
	 */
	private volatile boolean cancelled;

	public Audio154686_PlaylistManager() {
		super("Audio154686_PlaylistManager");
	}

	/**
	 * Reads the persisted status rather than an instance field, so callers need no service
	 * instance. Returns true for LOADING or EXPANDING.
	 */
	static boolean isLoadingOrExpanding(ContextWrapper context) {
		PlaylistStatus retrievedStatus = readStatus(context);
		return retrievedStatus == PlaylistStatus.LOADING
				|| retrievedStatus == PlaylistStatus.EXPANDING;
	}

	static boolean isSavingOrExpanding(ContextWrapper context) {
		PlaylistStatus retrievedStatus = readStatus(context);
		return retrievedStatus == PlaylistStatus.SAVING
				|| retrievedStatus == PlaylistStatus.EXPANDING;
	}

	static boolean isExpanding(ContextWrapper context) {
		PlaylistStatus retrievedStatus = readStatus(context);
		return retrievedStatus == PlaylistStatus.EXPANDING;
	}

	/**
	 * Returns UNKNOWN when the key is absent. A stored name that matches no PlaylistStatus
	 * constant makes valueOf throw IllegalArgumentException. The preferences name must match the
	 * one used in persistStatus.
	 */
	static PlaylistStatus readStatus(ContextWrapper context) {
		PlaylistStatus retrievedStatus = PlaylistStatus.UNKNOWN;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager",
				Context.MODE_PRIVATE);
		if (sharedPreferences != null
				&& sharedPreferences.contains("STATUS"))
			retrievedStatus = PlaylistStatus.valueOf(sharedPreferences.getString(
					"STATUS", PlaylistStatus.UNKNOWN.name()));
		return retrievedStatus;
	}

	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	static void setCurrentPlaylist(Playlist currentPlaylist) {
		Audio154686_PlaylistManager.currentPlaylist = currentPlaylist;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent does nothing.
		if (intent != null) {
			String action = intent.getAction();
			if ("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager.action.LOAD".equals(action)) {
				// LOADING is persisted before the extras are read, so readStatus callers see the
				// load from its start.
				persistStatus(PlaylistStatus.LOADING);
				String filename = intent
						.getStringExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				// The default is 86,400,000 ms (24 × 60 × 60 × 1000, one day). loadPlaylist treats
				// zero or a negative value as no age limit.
				long maxAgeMillisecs = intent.getLongExtra(
						"com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS",
						86400000L);
				// A missing or empty filename fails at once with ERROR_LOADING. The error
				// broadcast carries the filename only when it is non-null.
				if (filename == null || "".equals(filename)) {
					persistStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				} else {
					// Returns null on not found, stale, failed or cancelled loads, and
					// loadPlaylist has already persisted the matching status.
					Playlist playlist = loadPlaylist(filename, maxAgeMillisecs);
					// Any of the three cancel flags wins over a returned playlist and overwrites
					// the status loadPlaylist persisted with CANCELLED_LOADING.
					if (cancelled || (store != null && store.isCancelled())
							|| (expander != null && expander.isCancelled())) {
						persistStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					} else if (playlist != null) {
						// broadcast new playlist
						Intent newPlaylistIntent;
						if (playlist != null) {
							newPlaylistIntent = new Intent();
							newPlaylistIntent.setAction("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager.broadcast.PLAYLIST_LOADED");
							newPlaylistIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// currentPlaylist is set before sendBroadcast so receivers calling
							// getCurrentPlaylist get the new playlist. Only the filename travels
							// in the intent, and the persisted status stays FRESH.
							Audio154686_PlaylistManager.setCurrentPlaylist(playlist);
							newPlaylistIntent.putExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME",
									filename);
							sendBroadcast(newPlaylistIntent);
						}
					} else {
						// broadcast that no playlist was loaded, with the current status
						Intent newPlaylistIntent = new Intent();
						newPlaylistIntent
								.setAction("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
						newPlaylistIntent.addCategory(Intent.CATEGORY_DEFAULT);
						// Carries the status loadPlaylist left, such as NOT_FOUND, STALE or
						// ERROR_LOADING, so receivers can tell why nothing was loaded.
						newPlaylistIntent.putExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status
								.name());
						newPlaylistIntent.putExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME",
								filename);
						sendBroadcast(newPlaylistIntent);
					}
				}
			} else if ("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager.action.SAVE".equals(action)) {
				// SAVING is persisted here and again inside savePlaylist. The save uses the static
				// currentPlaylist, so a SAVE made while it is null ends in ERROR_SAVING.
				persistStatus(PlaylistStatus.SAVING);
				String filename = intent
						.getStringExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				savePlaylist((Playlist) currentPlaylist, filename);
			} else if ("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager.action.EXPAND".equals(action)) {
				persistStatus(PlaylistStatus.EXPANDING);
					Playlist playlist;
					// Expansion works on the shared current playlist. If there is none, the
					// request ends in ERROR_EXPANDING with no filename or id in the error
					// broadcast.
					playlist = currentPlaylist;
					String playlistId = null;
					if (playlist != null) {
						playlistId = playlist.getId();
						int filesResourceId = intent
								.getIntExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID",
										0);
						int titlesResourceId = intent
								.getIntExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID",
										0);
						int descriptionsResourceId = intent
								.getIntExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID",
										0);
						int trackTypesResourceId = intent
								.getIntExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID",
										0);
						String filename = intent
								.getStringExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
						boolean saveAfterExpanding = false;
						// A missing (null) filename passes this test, so saveAfterExpanding can be
						// true with a null filename. savePlaylist then reports ERROR_SAVING.
						if (!"".equals(filename)) {
							saveAfterExpanding = intent.getBooleanExtra(
									"com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
						}
						// A cancel received earlier skips expansion entirely. The
						// CANCELLED_EXPANDING status set here makes the first outcome check below
						// skip a second report.
						if (cancelled) {
							persistStatus(PlaylistStatus.CANCELLED_EXPANDING);
							broadcastError(null, playlist.getId());
							playlist = null;
						} else {
							if (playlist != null) {
								Resources res = getResources();
								if (res != null) {
									// The expander is stored in the field before building, so a
									// CANCEL arriving in onStartCommand can reach it while the
									// build runs.
									expander = new PlaylistExpander(playlist.getId(),
											playlist.getName());
									if (expander != null) {
										String[] filePaths = res.getStringArray(filesResourceId);
										String[] titles = res.getStringArray(titlesResourceId);
										String[] descriptions = res
												.getStringArray(descriptionsResourceId);
										String[] trackTypes = res
												.getStringArray(trackTypesResourceId);
										// Copies the description, existing tracks, options and
										// play order, then appends tracks from the four parallel
										// resource arrays. A null result from build leads to
										// ERROR_EXPANDING below.
										playlist = expander
												.setDescription(playlist.getDescription())
												.setTracks(playlist.getTracks())
												.setOptions(playlist.getOptions())
												.setPlayOrder(playlist.getPlayOrder())
												.addTracks(filePaths, titles, descriptions, trackTypes)
												.build();
									} else {
										playlist = null;
									}
								} else {
									playlist = null;
								}
							}
						}
						// The outcome is chosen in this order: a cancel reported earlier, a cancel
						// during the build (CANCELLED_EXPANDING), a non-null result (EXPANDED),
						// and otherwise ERROR_EXPANDING.
						if (status == PlaylistStatus.CANCELLED_EXPANDING) {
							// Already reported before expanding.
						} else if (expander != null && expander.isCancelled()) {
							persistStatus(PlaylistStatus.CANCELLED_EXPANDING);
							broadcastError(null, playlistId);
						} else if (playlist != null) {
							persistStatus(PlaylistStatus.EXPANDED);
							// Post the modified playlist via new-playlist intent
							if (playlist != null) {
								// broadcast expanded playlist
								Intent updatedPlaylistIntent = new Intent();
								updatedPlaylistIntent
										.setAction("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
								updatedPlaylistIntent.addCategory(Intent.CATEGORY_DEFAULT);
								// Published before the broadcast, which carries only the playlist
								// id.
								Audio154686_PlaylistManager.setCurrentPlaylist(playlist);
								updatedPlaylistIntent.putExtra(
										"com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID",
										playlist.getId());
								sendBroadcast(updatedPlaylistIntent);
							}
							// The save runs after the EXPANDED broadcast, so the persisted status
							// moves on to SAVING and then to SAVED or ERROR_SAVING.
							if (saveAfterExpanding) {
								savePlaylist(playlist, filename);
							}
						} else {
							persistStatus(PlaylistStatus.ERROR_EXPANDING);
							broadcastError(null, playlistId);
						}
				} else {
					// Playlist is null
					persistStatus(PlaylistStatus.ERROR_EXPANDING);
					// With no current playlist, neither a filename nor an id is sent.
					broadcastError(null, null);
				}
			} else if ("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager.action.CANCEL".equals(action)) {
				// processed via onStartCommand()
			}
		}
	}

	/**
	 * Returns the stored playlist only if the load ends without cancel or failure and the playlist
	 * is within maxAgeMillisecs. The status becomes FRESH, STALE, NOT_FOUND or ERROR_LOADING, and
	 * stays LOADING when the store reports cancel or failure.
	 */
	private Playlist loadPlaylist(String filename, long maxAgeMillisecs) {

		Playlist loadedPlaylist = null;
		// Assigned to the field so a CANCEL can set its state while the load runs.
		store = new PlaylistStore();
		if (store != null) {
			try {
				// The time is taken before loading, so the load's own duration does not add to the
				// measured age.
				long currentTimeMillisec = System.currentTimeMillis();
				store.load(this, filename);
				if (!store.isCancelled() && !store.isFailed()) {
					// check age of loaded playlist and only
					// return if younger than maxAgeMillisecs
					long playlistAgeMillisecs = currentTimeMillisec - store.timestamp;
					// Age is measured from store.timestamp. With the default 86,400,000 ms limit,
					// an age of 3,600,000 gives FRESH and an age of 90,000,000 gives STALE. A
					// negative age also gives STALE unless maxAgeMillisecs is 0 or less.
					if (maxAgeMillisecs <= 0
							|| ((playlistAgeMillisecs >= 0 && playlistAgeMillisecs <= maxAgeMillisecs))) {
						loadedPlaylist = store.getPlaylist(this);
						persistStatus(PlaylistStatus.FRESH);
					} else
						persistStatus(PlaylistStatus.STALE);
				}
			} catch (FileNotFoundException e) {
				persistStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException e) {
				e.printStackTrace();
				persistStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		return loadedPlaylist;
	}

	/**
	 * A null playlist or a null or empty filename gives ERROR_SAVING. Otherwise it writes through
	 * a new PlaylistStore and broadcasts PLAYLIST_SAVED with the filename, or ERROR_SAVING if an
	 * IOException occurs.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		if (playlist == null || filename == null || "".equals(filename)) {
			persistStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
		} else {
			persistStatus(PlaylistStatus.SAVING);
			// Replaces the store field, so onDestroy sees this store. onDestroy leaves the store
			// alone while the status is SAVING.
			store = new PlaylistStore(playlist);
			if (store != null) {
				try {
					store.save(this, filename);
					persistStatus(PlaylistStatus.SAVED);
					// return filename in broadcast intent
					Intent broadcastIntent = new Intent();
					broadcastIntent.setAction("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager.broadcast.PLAYLIST_SAVED");
					broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
					broadcastIntent.putExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
					sendBroadcast(broadcastIntent);
				} catch (IOException ioe) {
					ioe.printStackTrace();
					persistStatus(PlaylistStatus.ERROR_SAVING);
					// return filename in broadcast intent
					broadcastError(filename, null);
				}
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null
				&& "com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager.action.CANCEL".equals(intent.getAction())) {
			cancelled = true;
			if (store != null) {
				store.state = TaskState.CANCELLED;
			}
			if (expander != null) {
				expander.cancel();
			}
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Writes synchronously with commit, so a readStatus right after returns the new value. It uses
	 * the same preferences name as readStatus.
	 */
	private void persistStatus(PlaylistStatus status) {
		this.status = status;
		SharedPreferences sharedPreferences = getSharedPreferences(
				"com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager",
				Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				editor.putString("STATUS", status.name());
				editor.commit();
			}
		}
	}

	/**
	 * Always includes the current status name. The filename and playlist id are added only when
	 * non-null, so receivers must allow for either to be absent.
	 */
	private void broadcastError(String filename, String playlistId) {
		// include status, filename and playlist id, as applicable, in broadcast intent
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154686.PlaylistManager.broadcast.ERROR");
		broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
		broadcastIntent.putExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
		if (filename != null)
			broadcastIntent.putExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
		if (playlistId != null)
			broadcastIntent.putExtra("com.sampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
		sendBroadcast(broadcastIntent);
	}

	@Override
	public void onDestroy() {
		// A pending or running store is cancelled unless a save is in progress, which lets a save
		// finish. A pending or running expander is cancelled in every case.
		if (status != PlaylistStatus.SAVING && store != null
				&& (store.isPending() || store.isRunning()))
			store.state = TaskState.CANCELLED;
		if ((expander != null) && (expander.isPending() || expander.isRunning()))
			expander.cancel();
		super.onDestroy();
	}
}

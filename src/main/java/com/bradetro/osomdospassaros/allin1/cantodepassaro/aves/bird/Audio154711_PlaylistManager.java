/*
 * Runs playlist work on the IntentService worker thread for LOAD, EXPAND and SAVE intents. CANCEL
 * is handled on the main thread in onStartCommand, so it takes effect while other work is queued
 * or running. Results reach other components in two ways: the static currentPlaylist, which is
 * written before each success broadcast, and broadcasts whose STATUS extra comes from the status
 * field. Each setStatus call also commits the status to private SharedPreferences, so the static
 * getStatus, isLoading, isExpanding and isSaving helpers can answer without a reference to the
 * service. EXPAND and SAVE act on whatever currentPlaylist holds, so a LOAD or setCurrentPlaylist
 * must come first.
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

/**
 * Background service to load, expand and save a {@link Playlist}.
 */
public class Audio154711_PlaylistManager extends IntentService {

	/**
	 * Shared across instances and threads. LOAD and EXPAND replace it only on success, EXPAND and
	 * SAVE read it, and other components reach it through the static accessors.
	 */
	private static Playlist currentPlaylist;

	/**
	 * In-memory copy of the last status passed to setStatus. broadcastError and the
	 * PLAYLIST_NOT_LOADED broadcast copy its name into the STATUS extra.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * The store and expander are assigned on the worker thread and read on the main thread by
	 * onStartCommand and onDestroy to cancel them. volatile makes those assignments visible across
	 * the two threads.
	 */
	private volatile PlaylistStore storage;
	private volatile PlaylistExpander expander;
	/**
	 * Set by a CANCEL intent and never cleared. Once it is set, every later LOAD or EXPAND handled
	 * by this instance ends as cancelled.
	 */
	private volatile boolean cancelled;


	public Audio154711_PlaylistManager() {
        // IntentService uses this name for its worker thread.
        super("Audio154711_PlaylistManager");
    }


	/**
	 * @return The playlist loaded/expanded/saved by this service
	 */
	static Playlist getCurrentPlaylist() {
		return Audio154711_PlaylistManager.currentPlaylist;
	}


	/**
	 * Returns a Playlist only when the stored data is fresh; every other outcome returns null and
	 * leaves the reason in status. Example with maxAgeMillisecs 86400000: a store stamped 90000000
	 * ms before the request has age 90000000, which is greater than 86400000, so status becomes
	 * STALE and null is returned. A maxAgeMillisecs of 0 or less turns the age check off. If the
	 * store reports failure or cancellation without throwing, status stays at the caller's
	 * LOADING.
	 */
	private Playlist loadPlaylist(String filename, long maxAgeMillisecs) {
		Playlist playlist = null;

		// Assigned to the field before loading so that onStartCommand can cancel this store
		// mid-load.
		storage = new PlaylistStore();

		if (storage != null) {
			try {
				// Taken before load, so the age is measured from when the request began rather
				// than from when the read finished.
				long requestTime = System.currentTimeMillis();
				storage.load(this, filename);

				if (!storage.isCancelled() && !storage.isFailed()) {
					long age = requestTime - storage.timestamp;

					// a timestamp in the future also counts as stale
					if (maxAgeMillisecs > 0 && (age < 0 || age > maxAgeMillisecs)) {
						setStatus(PlaylistStatus.STALE);

					} else {
						playlist = storage.toPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}
				}

			} catch (FileNotFoundException e) {
				// A missing file is kept apart from other I/O failures, which become
				// ERROR_LOADING.
				setStatus(PlaylistStatus.NOT_FOUND);

			} catch (IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}

		return playlist;
	}


	/**
	 * Get the current status of this PlaylistManager saved in the
	 * SharedPreferences
	 * 
	 * @param context
	 *            The caller's context
	 * @return A {@link PlaylistStatus}
	 */
	static PlaylistStatus getStatus(ContextWrapper context) {
		// Reads what setStatus committed under the same preferences file and STATUS key, or
		// returns UNKNOWN when nothing is stored. The stored value is a constant name parsed back
		// with valueOf, so renaming a PlaylistStatus constant makes older stored values throw
		// IllegalArgumentException.
		PlaylistStatus ret = PlaylistStatus.UNKNOWN;

		SharedPreferences sharedPreferences =
				context.getSharedPreferences("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager",
						Context.MODE_PRIVATE);

		if (sharedPreferences != null &&
				sharedPreferences.contains("STATUS"))
			ret = PlaylistStatus.valueOf(sharedPreferences.getString(
					"STATUS",
					PlaylistStatus.UNKNOWN.name()));

		return ret;
	}


	/**
	 * Sets the current {@link Playlist} that is loaded into memory
	 * 
	 * @param newPlaylist
	 *            The playlist to load
	 */
	static void setCurrentPlaylist(Playlist newPlaylist) {
		Audio154711_PlaylistManager.currentPlaylist = newPlaylist;
	}


	/**
	 * Writes the playlist to filename and, on success, broadcasts PLAYLIST_SAVED with that
	 * filename. A null playlist, a null or empty filename and an IOException all fall through to
	 * the same failure path: status ERROR_SAVING and an error broadcast carrying the filename.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		boolean success = false;

		if (playlist != null && filename != null &&
				!"".equals(filename)) {

			setStatus(PlaylistStatus.SAVING);

			storage = new PlaylistStore(playlist);

			if (storage != null) {
				try {
					storage.save(this, filename);
					success = true;
					// Reached only when save returns without throwing, so SAVED and its broadcast
					// never follow a failed write.
					setStatus(PlaylistStatus.SAVED);

					Intent broadcastIntent = new Intent();
					broadcastIntent
							.setAction("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.broadcast.PLAYLIST_SAVED");
					broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
					broadcastIntent.putExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
					sendBroadcast(broadcastIntent);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (!success) {
			// Status must be set before broadcastError, because broadcastError copies the status
			// field into the STATUS extra.
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
		}
	}


	/**
	 * Sets the current status of this PlaylistManager
	 * 
	 * @param newStatus
	 *            A {@link PlaylistStatus} representing the new status of this
	 *            PlaylistManager
	 */
	private void setStatus( PlaylistStatus newStatus) {
		// Updates the field used by this instance's broadcasts and commits the name to
		// SharedPreferences. commit writes synchronously, so a getStatus call made after this
		// returns sees the new value.
		status = newStatus;
		SharedPreferences sharedPreferences =
				getSharedPreferences("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager",
						Context.MODE_PRIVATE);

		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				editor.putString("STATUS",
						newStatus.name());
				editor.commit();
			}
		}
	}


	/**
	 * Sends the ERROR broadcast with the current status name and only those identifiers that are
	 * non-null. Load and save errors pass a filename, and expand errors pass a playlist id or
	 * neither.
	 */
	private void broadcastError(String filename, String playlistId) {
		Intent broadcastIntent = new Intent();
		broadcastIntent
				.setAction("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.broadcast.ERROR");
		broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
		broadcastIntent
				.putExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
		if (filename != null)
			broadcastIntent
					.putExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
		if (playlistId != null)
			broadcastIntent.putExtra(
					"com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
		sendBroadcast(broadcastIntent);
	}


	/**
	 * @param context
	 *            The caller's context
	 * @return True if this PlaylistManager is expanding a {@link Playlist},
	 *         false otherwise.
	 */
	static boolean isExpanding( ContextWrapper context) {
		return getStatus(context) == PlaylistStatus.EXPANDING;
	}


	/**
	 * @param context
	 *            The caller's context
	 * @return True if this PlaylistManager is loading or expanding a
	 *         {@link Playlist}, false otherwise.
	 */
	static boolean isLoading(ContextWrapper context) {
		PlaylistStatus status = getStatus(context);
		// EXPANDING counts as loading here and as saving in isSaving, so while an expand runs all
		// three helpers return true.
		return status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING;
	}


	/**
	 * @param context
	 *            The caller's context
	 * @return True if this PlaylistManager is saving or expanding a
	 *         {@link Playlist}, false otherwise.
	 */
	static boolean isSaving(ContextWrapper context) {
		PlaylistStatus status = getStatus(context);
		return status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING;
	}


	@Override
	public void onCreate() {
		super.onCreate();
	}


	@Override
	public void onDestroy() {
		// The store is marked cancelled only when no save is in progress, so a save still running
		// at destruction is left alone; an active expander is cancelled in every case.
		if (status != PlaylistStatus.SAVING && storage != null &&
				(storage.isRunning() || storage.isPending())) {
			storage.state = TaskState.CANCELLED;
		}

		if (expander != null && (expander.isRunning() || expander.isPending())) {
			expander.cancel();
		}

		super.onDestroy();
	}


	@Override
	protected void onHandleIntent(Intent intent) {
		// Runs on the worker thread, one intent at a time in arrival order. Each LOAD, EXPAND and
		// SAVE branch first sets its in-progress status and then reports the outcome by broadcast.
		if (intent != null) {
			String action = intent.getAction();

			if ("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.action.LOAD".equals(action)) {
				setStatus(PlaylistStatus.LOADING);
				Playlist playlist = null;
				
				String filename =
						intent.getStringExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				// Defaults to 86400000 ms, or 24 hours, when the caller omits the extra; 0 or less
				// skips the age check in loadPlaylist.
				long maxAgeMillisecs = intent.getLongExtra(
						"com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);

				if (filename == null ||
						"".equals(filename)) {
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
					
				} else {
					playlist = loadPlaylist(filename, maxAgeMillisecs);

					// Cancellation is checked before the result, so a CANCEL that arrived during
					// the read wins even if a playlist came back. An expander left cancelled by an
					// earlier EXPAND on this instance also marks this load cancelled.
					if (cancelled || (storage != null && storage.isCancelled())
							|| (expander != null && expander.isCancelled())) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					
					} else
						if (playlist != null) {
							if (playlist != null) {
								Intent broadcastIntent = new Intent();
								broadcastIntent
										.setAction("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.broadcast.PLAYLIST_LOADED");
								broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
								// Published before sendBroadcast so that receivers calling
								// getCurrentPlaylist on PLAYLIST_LOADED find the new playlist.
								Audio154711_PlaylistManager.currentPlaylist = playlist;
								broadcastIntent
										.putExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
								sendBroadcast(broadcastIntent);
							}
					
						} else {
							Intent broadcastIntent = new Intent();
							broadcastIntent
									.setAction("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
							broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
							// The STATUS extra tells receivers why nothing loaded: STALE,
							// NOT_FOUND, ERROR_LOADING, or LOADING when the store failed without
							// throwing.
							broadcastIntent
									.putExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
							broadcastIntent
									.putExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
							sendBroadcast(broadcastIntent);
						}
				}

			} else
				if ("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.action.EXPAND".equals(action)) {
					setStatus(PlaylistStatus.EXPANDING);
					// Builds on the playlist published earlier. With none, this goes straight to
					// ERROR_EXPANDING and sends no ids.
					Playlist originalPlaylist = Audio154711_PlaylistManager.currentPlaylist;

					if (originalPlaylist != null) {
						Playlist playlist = null;
						String playlistId = originalPlaylist.getId();

						// Each resource id defaults to 0 when absent, and Resources.getStringArray
						// throws NotFoundException for an id that does not exist, so callers must
						// supply all four.
						int filesResId =
								intent.getIntExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
						int titlesResId =
								intent.getIntExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
						int descriptionsResId =
								intent.getIntExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
						int trackTypesResId =
								intent.getIntExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
						String filename =
								intent.getStringExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
						// "".equals(null) is false, so a missing filename with
						// SAVE_AFTER_EXPANDING true still yields true; savePlaylist then rejects
						// the null name and reports ERROR_SAVING.
						boolean saveAfterExpanding =
								!"".equals(filename) &&
								intent.getBooleanExtra(
										"com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
						Resources resources = null;

						if (cancelled) {
							setStatus(PlaylistStatus.CANCELLED_EXPANDING);
							broadcastError(null, originalPlaylist.getId());
						
						} else
							if ((resources = getResources()) == null) {
								playlist = null;
								
							} else {
								// Copies the description, play order, repeat mode and existing
								// tracks from the original, then appends the tracks described by
								// the four resource arrays.
								expander = new PlaylistExpander(originalPlaylist.getId(),
										originalPlaylist.getTitle());
			
								if (expander != null) {
									String[] files = resources.getStringArray(filesResId);
									String[] titles = resources.getStringArray(titlesResId);
									String[] descriptions = resources.getStringArray(descriptionsResId);
									String[] trackTypes = resources.getStringArray(trackTypesResId);
			
									playlist = expander
											.setDescription(originalPlaylist.getDescription())
											.setPlayOrder(originalPlaylist.getPlayOrder())
											.setRepeatMode(originalPlaylist.getRepeatMode())
											.setTracks(originalPlaylist.getTracks())
											.addTracks(files, titles, descriptions, trackTypes).build();
								}
							}

						// The early CANCELLED_EXPANDING branch has already broadcast, so this test
						// prevents a second error broadcast. A null resources object reaches the
						// final else and is reported as ERROR_EXPANDING.
						if (status == PlaylistStatus.CANCELLED_EXPANDING) {
							// Already reported before expanding.
						} else if (expander != null && expander.isCancelled()) {
							setStatus(PlaylistStatus.CANCELLED_EXPANDING);
							broadcastError(null, playlistId);
						
						} else
							if (playlist != null) {
								setStatus(PlaylistStatus.EXPANDED);

								if (playlist != null) {
									Intent broadcastIntent = new Intent();
									broadcastIntent
											.setAction("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
									broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
									// Set before the broadcast for the same reason as in LOAD; the
									// broadcast carries the expanded playlist's id.
									Audio154711_PlaylistManager.currentPlaylist = playlist;
									broadcastIntent.putExtra(
											"com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());
									sendBroadcast(broadcastIntent);
								}
			
								// The save runs after the EXPANDED broadcast, so receivers see the
								// expanded playlist before the SAVED or save-error broadcast.
								if (saveAfterExpanding)
									savePlaylist(playlist, filename);
			
							} else {
								setStatus(PlaylistStatus.ERROR_EXPANDING);
								broadcastError(null, playlistId);
							}

					} else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, null);
					}

				} else
					if ("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.action.SAVE".equals(action)) {
						// Saves whatever currentPlaylist holds at this moment; a null playlist or
						// missing filename ends as ERROR_SAVING inside savePlaylist.
						setStatus(PlaylistStatus.SAVING);
						Playlist playlist = Audio154711_PlaylistManager.currentPlaylist;
						String filename =
								intent.getStringExtra("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
						savePlaylist(playlist, filename);

					} else
						if ("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.action.CANCEL".equals(action)) {
							// cancelling is handled in onStartCommand
						}
		}
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on the main thread for each start request before super queues it, so CANCEL takes
		// effect at once instead of waiting behind queued work. It then flags cancellation,
		// cancels any store and expander, and calls stopSelf. The CANCEL intent still goes to
		// super and reaches onHandleIntent, which ignores it.
		if (intent != null) {
			String action = intent.getAction();
			
			if ("com.samplemaker.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154711.PlaylistManager.action.CANCEL".equals(action)) {
				cancelled = true;
		
				if (storage != null)
					storage.state = TaskState.CANCELLED;
		
				if (expander != null)
					expander.cancel();
				
				stopSelf();
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}
}

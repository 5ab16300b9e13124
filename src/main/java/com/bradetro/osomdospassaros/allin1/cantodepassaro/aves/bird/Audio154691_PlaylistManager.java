/*
 * Runs playlist work on the IntentService worker thread, one intent at a time. LOAD reads a stored
 * playlist and checks its age, EXPAND builds a larger playlist from resource string arrays, and
 * SAVE writes the current playlist to a file. setStatus records each step's PlaylistStatus in a
 * field and in private shared preferences, so the static readStatus helpers can check progress
 * from any context without a service instance. Results leave only through broadcasts, and the
 * loaded or expanded playlist itself is handed over through a static field that getCurrentPlaylist
 * reads. onStartCommand acts on a CANCEL intent on the main thread before it is queued, so it can
 * mark work already in progress as cancelled.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio154691_PlaylistManager extends IntentService {
	/**
	 * Static, so it stays set after the service is destroyed for as long as the process lives. A
	 * LOAD or EXPAND that succeeds writes it before broadcasting, and setCurrentPlaylist can also
	 * write it.
	 */
	private static Playlist currentPlaylist;
	/**
	 * loadPlaylist and savePlaylist each replace this store. It is volatile because onStartCommand
	 * and onDestroy mark it cancelled from the main thread while onHandleIntent uses it on the
	 * worker thread.
	 */
	private volatile PlaylistStore playlistCache;
	private volatile PlaylistExpander expander;
	/**
	 * Last value given to setStatus. It is mirrored in shared preferences and copied into the
	 * PLAYLIST_NOT_LOADED and ERROR broadcasts.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Only a CANCEL intent sets this, and nothing here clears it. Any LOAD or EXPAND that this
	 * instance handles afterwards is treated as cancelled.
	 */
	private volatile boolean cancelled;

	public Audio154691_PlaylistManager() {
		super("Audio154691_PlaylistManager");
	}

	/**
	 * Returns the stored playlist only when the store loaded without being cancelled or failing
	 * and is fresh enough. Otherwise it returns null and leaves the reason in status: STALE,
	 * NOT_FOUND or ERROR_LOADING. If the store reports a cancel or failure without throwing,
	 * status stays at LOADING.
	 */
	private Playlist loadPlaylist(String filename, long maxAge) {
		Playlist playlist = null;
		playlistCache = new PlaylistStore();

		if (playlistCache != null) {
			try {
				// The time is taken before load, so time spent loading does not count toward the
				// age.
				long currentTime = System.currentTimeMillis();

				playlistCache.load(this, filename);

				if (!playlistCache.isCancelled() && !playlistCache.hasFailed()) {
					// Example: with the default max age of 86400000 ms, a store stamped 90000000
					// ms ago gives age 90000000 > 86400000, so the result is STALE and null. A
					// timestamp in the future gives a negative age and is also STALE.
					long age = currentTime - playlistCache.timestamp;
					// A non-positive max age means the cached playlist never goes stale
					if (maxAge > 0 && (age < 0 || age > maxAge)) {
						setStatus(PlaylistStatus.STALE);
					} else {
						playlist = playlistCache.toPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}
				}
			} catch (FileNotFoundException e) {
				// This could be a normal occurrence so don't assert or report
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException e) {
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}
		return playlist;
	}

	/**
	 * Reads the status that setStatus last committed, and returns UNKNOWN when none is stored.
	 * valueOf throws IllegalArgumentException if the stored string is not a PlaylistStatus name.
	 */
	static PlaylistStatus readStatus(ContextWrapper context) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		SharedPreferences settings = context.getSharedPreferences(
				"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager", MODE_PRIVATE);
		if (settings != null) {
			if (settings.contains("STATUS")) {
				status = PlaylistStatus.valueOf(settings.getString(
						"STATUS", PlaylistStatus.UNKNOWN.name()));
			}
		}
		return status;
	}

	static boolean isExpanding(ContextWrapper context) {
		return readStatus(context) == PlaylistStatus.EXPANDING;
	}

	static boolean isLoadingOrExpanding(ContextWrapper context) {
		PlaylistStatus status = readStatus(context);
		return status == PlaylistStatus.LOADING
				|| status == PlaylistStatus.EXPANDING;
	}

	static boolean isSavingOrExpanding(ContextWrapper context) {
		PlaylistStatus status = readStatus(context);
		return status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING;
	}

	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// A store is not marked cancelled while status is SAVING, so a save in progress is left to
		// finish. Loads and any pending or running expander are cancelled.
		if (status != PlaylistStatus.SAVING && playlistCache != null) {
			if (playlistCache.isPending() || playlistCache.isRunning()) {
				playlistCache.state = TaskState.CANCELLED;
			}
		}
		if (expander != null) {
			if (expander.isPending() || expander.isRunning()) {
				expander.cancel();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			// LOAD needs a non-empty FILENAME extra. The result is PLAYLIST_LOADED,
			// PLAYLIST_NOT_LOADED carrying the status, or ERROR.
			if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.action.LOAD".equals(action)) {
				setStatus(PlaylistStatus.LOADING);
				final String filename = intent
						.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				// Defaults to one day
				final long maxAge = intent.getLongExtra(
						"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS",
						86400000L);
				if (filename != null && !"".equals(filename)) {
					Playlist playlist = loadPlaylist(filename, maxAge);
					// Cancellation is checked only after the load. A CANCEL that arrives mid-load
					// therefore turns any result into CANCELLED_LOADING and an ERROR broadcast.
					if (!cancelled
							&& (playlistCache == null || !playlistCache
									.isCancelled())
							&& (expander == null || !expander.isCancelled())) {
						if (playlist == null) {
							Intent broadcast = new Intent();
							broadcast
									.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
							broadcast
									.addCategory(Intent.CATEGORY_DEFAULT);
							// Status here is whatever loadPlaylist left, such as STALE, NOT_FOUND,
							// ERROR_LOADING, or LOADING if the store failed quietly.
							broadcast.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS",
									status.name());
							broadcast
									.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME",
											filename);
							sendBroadcast(broadcast);
						} else {
							if (playlist != null) {
								Intent broadcast = new Intent();
								broadcast
										.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.broadcast.PLAYLIST_LOADED");
								broadcast
										.addCategory(Intent.CATEGORY_DEFAULT);
								// The playlist is stored before sending, so receivers that call
								// getCurrentPlaylist on this broadcast see the new playlist.
								currentPlaylist = playlist;
								broadcast.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME",
										filename);
								sendBroadcast(broadcast);
							}
						}
					} else {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					}
				} else {
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.action.EXPAND".equals(action)) {
				// EXPAND needs a current playlist. Without one it reports ERROR_EXPANDING with
				// neither a filename nor a playlist id.
				setStatus(PlaylistStatus.EXPANDING);

				Playlist expandedPlaylist = null;
				Playlist currentPlaylist = getCurrentPlaylist();
				String playlistId = null;
				if (currentPlaylist != null) {
					playlistId = currentPlaylist.getId();
					// Each of the four resource ids must name a string array. An absent extra
					// yields 0, which is not a valid resource id.
					int filesResId = intent.getIntExtra(
							"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
					int titlesResId = intent.getIntExtra(
							"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
					int descriptionsResId = intent.getIntExtra(
							"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
					int trackTypesResId = intent.getIntExtra(
							"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
					String filename = intent
							.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
					boolean saveAfterExpanding = false;
					// The flag is read unless filename is the empty string. A null filename still
					// reads it, and savePlaylist then rejects the null with ERROR_SAVING.
					if (!"".equals(filename)) {
						saveAfterExpanding = intent.getBooleanExtra(
								"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false);
					}
					// A CANCEL seen before building reports at once. The CANCELLED_EXPANDING check
					// further down then keeps it from being reported a second time.
					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, currentPlaylist.getId());
					} else {
						if (currentPlaylist != null) {
							Resources res = getResources();
							if (res != null) {
								expander = new PlaylistExpander(
										currentPlaylist.getId(),
										currentPlaylist.getTitle());
								if (expander != null) {
									String[] files = res
											.getStringArray(filesResId);
									String[] titles = res
											.getStringArray(titlesResId);
									String[] descriptions = res
											.getStringArray(descriptionsResId);
									String[] trackTypes = res
											.getStringArray(trackTypesResId);
									// Copies the description, listeners and options from the
									// current playlist so the expanded one keeps them, then adds
									// tracks from the four arrays.
									expandedPlaylist = expander
											.setDescription(currentPlaylist.getDescription())
											.setPlaylistListener(currentPlaylist.getPlaylistListener())
											.setPlaylistSelectListener(
													currentPlaylist.getPlaylistSelectListener())
											.setOptions(currentPlaylist.getOptions())
											.addTracks(files, titles,
													descriptions, trackTypes)
											.build();
								}
							}
						}
					}
					// The order matters: an earlier report comes first, then a cancel raised
					// during build, then success, and anything else counts as ERROR_EXPANDING.
					if (status == PlaylistStatus.CANCELLED_EXPANDING) {
						// Already reported before expanding.
					} else if (expander != null && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlistId);
					} else if (expandedPlaylist != null) {
						setStatus(PlaylistStatus.EXPANDED);

						if (expandedPlaylist != null) {
							Intent broadcast = new Intent();
							broadcast
									.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
							broadcast
									.addCategory(Intent.CATEGORY_DEFAULT);
							// The local currentPlaylist shadows the static field, hence the
							// class-qualified name. The field is set before the broadcast so
							// receivers reading getCurrentPlaylist get the expanded playlist.
							Audio154691_PlaylistManager.currentPlaylist = expandedPlaylist;
							broadcast.putExtra(
									"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID",
									expandedPlaylist.getId());
							sendBroadcast(broadcast);
						}
						// Saving comes after the PLAYLIST_EXPANDED broadcast, so receivers learn
						// of the expansion even if the save then fails.
						if (saveAfterExpanding) {
							savePlaylist(expandedPlaylist, filename);
						}
					} else {
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, playlistId);
					}
				} else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
				}
			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.action.SAVE".equals(action)) {
				// SAVE writes whatever getCurrentPlaylist holds. With no playlist, or a null or
				// empty filename, savePlaylist reports ERROR_SAVING.
				setStatus(PlaylistStatus.SAVING);

				Playlist currentPlaylist = getCurrentPlaylist();
				String filename = intent
						.getStringExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");

				savePlaylist(currentPlaylist, filename);

			} else if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.action.CANCEL".equals(action)) {
				// Nothing to do here; onStartCommand() has already handled
				// the cancellation.
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			if ("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.action.CANCEL".equals(action)) {
				cancelled = true;
				if (playlistCache != null) {
					playlistCache.state = TaskState.CANCELLED;
				}
				if (expander != null) {
					expander.cancel();
				}
				stopSelf();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Needs a non-null playlist and a non-empty filename. On success status becomes SAVED and
	 * PLAYLIST_SAVED carries the filename. On an IOException or bad arguments, status becomes
	 * ERROR_SAVING and an ERROR broadcast is sent.
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		if (playlist != null && filename != null && !"".equals(filename)) {
			setStatus(PlaylistStatus.SAVING);

			// This store replaces playlistCache, so a later onDestroy sees it while status is
			// SAVING and does not cancel it.
			playlistCache = new PlaylistStore(playlist);

			if (playlistCache != null) {
				try {
					playlistCache.save(this, filename);

					setStatus(PlaylistStatus.SAVED);

					Intent broadcast = new Intent();
					broadcast
							.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.broadcast.PLAYLIST_SAVED");
					broadcast.addCategory(Intent.CATEGORY_DEFAULT);
					broadcast.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
					sendBroadcast(broadcast);
				} catch (IOException e) {
					e.printStackTrace();
					setStatus(PlaylistStatus.ERROR_SAVING);
					broadcastError(filename, null);
				}
			}
		} else {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
		}
	}

	/**
	 * commit writes synchronously, so readStatus in the same process sees the new value once this
	 * returns. Every caller runs on the worker thread, so the blocking write does not stall the
	 * main thread.
	 */
	private void setStatus(PlaylistStatus status) {
		this.status = status;

		SharedPreferences settings = getSharedPreferences(
				"com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager", MODE_PRIVATE);
		if (settings != null) {
			SharedPreferences.Editor editor = settings.edit();
			if (editor != null) {
				editor.putString("STATUS", status.name());
				editor.commit();
			}
		}
	}

	/**
	 * The broadcast always carries the current status. Filename and playlist id are added only
	 * when non-null, so receivers must treat both as optional.
	 */
	private void broadcastError(String filename, String playlistId) {
		Intent broadcast = new Intent();
		broadcast.setAction("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154691.PlaylistManager.broadcast.ERROR");
		broadcast.addCategory(Intent.CATEGORY_DEFAULT);
		broadcast.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
		if (filename != null) {
			broadcast.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
		}
		if (playlistId != null) {
			broadcast.putExtra("com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
		}
		sendBroadcast(broadcast);
	}

}

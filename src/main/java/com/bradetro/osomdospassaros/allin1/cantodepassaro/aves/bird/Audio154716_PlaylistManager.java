/*
 * Runs playlist loading, expanding and saving on the IntentService worker thread, one queued
 * intent at a time, and reports each outcome as a broadcast. onHandleIntent picks the branch by
 * action: load reads a PlaylistStore and checks its age, expand rebuilds the current playlist with
 * tracks from string-array resources through a PlaylistExpander, and save writes the current
 * playlist through a new PlaylistStore. The static currentPlaylist carries results to receivers,
 * which call getCurrentPlaylist after a loaded or expanded broadcast. Each status change is also
 * written to shared preferences so the static helpers can read it from other components, and
 * cancel is acted on in onStartCommand before queued intents run.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.format.DateUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Audio154716_PlaylistManager extends IntentService {

	/**
	 * Preferences file where setStatus stores the last status name under SHARED_PREF_STATUS and
	 * readStatus reads it back.
	 */
	private static final String SHARED_PREF_FILE = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager";
	private static final String SHARED_PREF_STATUS = "STATUS";
	/**
	 * Extra keys used both in request intents and in outgoing broadcasts; EXTRA_STATUS carries a
	 * PlaylistStatus constant name.
	 */
	public static final String EXTRA_FILENAME = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME";
	public static final String EXTRA_PLAYLIST_ID = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID";
	public static final String EXTRA_FILES_RES_ID = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID";
	public static final String EXTRA_TITLES_RES_ID = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID";
	public static final String EXTRA_DESCRIPTIONS_RES_ID = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID";
	public static final String EXTRA_TRACK_TYPES_RES_ID = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID";
	public static final String EXTRA_MAX_AGE_MILLISECS = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS";
	public static final String EXTRA_SAVE_AFTER_EXPANDING = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING";
	public static final String EXTRA_STATUS = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS";
	/**
	 * Load, expand and save are handled in onHandleIntent; cancel is handled in onStartCommand.
	 */
	public static final String ACTION_LOAD_PLAYLIST = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.action.LOAD";
	public static final String ACTION_EXPAND_PLAYLIST = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.action.EXPAND";
	public static final String ACTION_SAVE_PLAYLIST = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.action.SAVE";
	public static final String ACTION_CANCEL = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.action.CANCEL";
	/**
	 * Outcome broadcasts; every one is sent with CATEGORY_DEFAULT added.
	 */
	public static final String BROADCAST_PLAYLIST_LOADED = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.broadcast.PLAYLIST_LOADED";
	public static final String BROADCAST_PLAYLIST_NOT_LOADED = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED";
	public static final String BROADCAST_PLAYLIST_EXPANDED = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.broadcast.PLAYLIST_EXPANDED";
	public static final String BROADCAST_PLAYLIST_SAVED = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.broadcast.PLAYLIST_SAVED";
	public static final String BROADCAST_ERROR = "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154716.PlaylistManager.broadcast.ERROR";
	/**
	 * Used when a load intent has no max-age extra; a max age of zero or less turns the age check
	 * off in loadPlaylist.
	 */
	private static final long DEFAULT_MAX_AGE = DateUtils.DAY_IN_MILLIS;
	/**
	 * Static, so it is shared across service instances and with receivers; it is set after a
	 * successful load or expand, and expand and save both read it.
	 */
	private static Playlist currentPlaylist;
	/**
	 * Volatile because onStartCommand and onDestroy touch these on the main thread while
	 * onHandleIntent runs on the worker thread.
	 */
	private volatile PlaylistStore storage;
	private volatile PlaylistExpander expander;
	/**
	 * Set only by a cancel intent and never cleared in this class, so later loads and expansions
	 * in the same instance report cancellation.
	 */
	private volatile boolean cancelled;
	/**
	 * In-memory copy of the persisted status, read when building error and not-loaded broadcasts.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

	/**
	 * Loads the playlist from the provided file.
	 * 
	 * 
	 * @param filename The name of the file the playlist is read from
	 * @param maxAge The max age of the playlist in order to be considered as a valid one
	 * @return Returns the playlist loaded, if any, otherwise null is returned
	 * 
	 */
	private Playlist loadPlaylist(String filename, long maxAge) {
		Playlist playlist = null;

		// A new store per load, kept in the field so a cancel in onStartCommand or onDestroy can
		// reach the one currently reading.
		storage = new PlaylistStore();

		if (storage != null) {
			try {
				// Time is taken before reading, so the time spent loading does not count toward
				// the playlist's age.
				long now = System.currentTimeMillis();

				storage.load(this, filename);

				// A cancelled or failed read leaves the playlist null and the status unchanged, so
				// the caller sees LOADING.
				if (!storage.isCancelled() && !storage.hasFailed()) {
					// Example: stored timestamp 1,000 and now 90,000,000 give an age of
					// 89,999,000, above the default 86,400,000, so the status becomes STALE and
					// null is returned; a timestamp later than now gives a negative age and is
					// also stale.
					long playlistAge = now - storage.timestamp;

					if (maxAge > 0
							&& (playlistAge < 0 || playlistAge > maxAge)) {
						setStatus(PlaylistStatus.STALE);
					} else {
						playlist = storage.getPlaylist(this);

						setStatus(PlaylistStatus.FRESH);
					}
				}
			} catch (FileNotFoundException e) {
				// The caller then sends a not-loaded broadcast carrying NOT_FOUND.
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException e) {
				e.printStackTrace();

				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}

		return playlist;
	}
	
	/**
	 * Reads the persisted status, so it works from any component; it returns UNKNOWN when nothing
	 * was stored, and Enum.valueOf throws if the stored string is not a PlaylistStatus name.
	 */
	static PlaylistStatus readStatus(ContextWrapper context) {
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		SharedPreferences sharedPrefs = context.getSharedPreferences(
				SHARED_PREF_FILE, Context.MODE_PRIVATE);

		if (sharedPrefs != null && sharedPrefs.contains(SHARED_PREF_STATUS)) {
			status = PlaylistStatus.valueOf(sharedPrefs.getString(
					SHARED_PREF_STATUS, PlaylistStatus.UNKNOWN.name()));
		}

		return status;
	}
	
	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}
	
	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}
	
	/**
	 * Saves the playlist in the provided file.
	 * 
	 * @param playlist The playlist to be saved
	 * @param filename The name of the file where the playlist is going be saved to
	 * 
	 */
	private void savePlaylist(Playlist playlist, String filename) {
		// A null playlist or a null or empty filename skips straight to ERROR_SAVING and an error
		// broadcast.
		if (playlist != null && filename != null && !"".equals(filename)) {
			setStatus(PlaylistStatus.SAVING);
			storage = new PlaylistStore(playlist);

			if (storage == null) {
				return;
			}

			try {
				storage.save(this, filename);

				setStatus(PlaylistStatus.SAVED);

				Intent intent = new Intent();

				intent.setAction(BROADCAST_PLAYLIST_SAVED);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra(EXTRA_FILENAME, filename);
				sendBroadcast(intent);

				// Returning here means the error path below runs only for invalid input or an
				// IOException.
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		setStatus(PlaylistStatus.ERROR_SAVING);
		
		broadcastError(filename, null);
	}

	/**
	 * Sets the loader status to the provided value and persists it.
	 * 
	 * @param status The new status
	 * 
	 */
	private void setStatus(PlaylistStatus status) {
		// commit writes synchronously, so the new status is stored before any broadcast that
		// follows it and a receiver calling readStatus sees it.
		this.status = status;

		SharedPreferences sharedPrefs = getSharedPreferences(SHARED_PREF_FILE,
				Context.MODE_PRIVATE);

		if (sharedPrefs != null) {
			SharedPreferences.Editor editor = sharedPrefs.edit();

			if (editor != null) {
				editor.putString(SHARED_PREF_STATUS, status.name());
				editor.commit();
			}
		}
	}
	
	/**
	 * Broadcasts an error along with the current status
	 * 
	 * @param filename
	 * @param playlistId
	 */
	private void broadcastError(String filename, String playlistId) {
		// Carries the in-memory status so receivers can tell which operation failed; filename and
		// playlist id are added only when not null.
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
	
	
	/**
	 * These helpers read the persisted status, so they reflect the last value written by any
	 * instance of the service.
	 */
	static boolean isExpanding(ContextWrapper context) {
		PlaylistStatus status = readStatus(context);

		return (status == PlaylistStatus.EXPANDING);
	}

	static boolean isLoadingOrExpanding(ContextWrapper context) {
		PlaylistStatus status = readStatus(context);

		return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
	}

	static boolean isSavingOrExpanding(ContextWrapper context) {
		PlaylistStatus status = readStatus(context);

		return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
	}

	public Audio154716_PlaylistManager() {
		super("Audio154716_PlaylistManager");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// A store that is saving is left alone so the file write is not cut off; a loading store
		// and any expander are cancelled.
		if (status != PlaylistStatus.SAVING && storage != null
				&& (storage.isPending() || storage.isRunning())) {
			storage.state = TaskState.CANCELLED;
		}

		if (expander != null && (expander.isPending() || expander.isRunning())) {
			expander.cancel();
		}

		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();

			if (ACTION_LOAD_PLAYLIST.equals(action)) {
				setStatus(PlaylistStatus.LOADING);

				final String filename = intent
						.getStringExtra(EXTRA_FILENAME);
				final long maxAge = intent.getLongExtra(EXTRA_MAX_AGE_MILLISECS,
						DEFAULT_MAX_AGE);

				if (filename != null && !"".equals(filename)) {
					final Playlist playlist = loadPlaylist(filename, maxAge);

					// Checked after loading so a cancel that arrived while the file was being read
					// is still reported as CANCELLED_LOADING.
					if (cancelled || ((storage != null && storage.isCancelled()) || (expander != null && expander
							.isCancelled()))) {
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						
						broadcastError(filename, null);
					} else if (playlist != null) {
						if (playlist != null) {
							Intent intentToBeSent = new Intent();

							intentToBeSent
									.setAction(BROADCAST_PLAYLIST_LOADED);
							intentToBeSent.addCategory(Intent.CATEGORY_DEFAULT);
							// The static playlist is set before sending so a receiver reading
							// getCurrentPlaylist gets the new one.
							currentPlaylist = playlist;
							intentToBeSent.putExtra(EXTRA_FILENAME,
									filename);
							sendBroadcast(intentToBeSent);
						}
					} else {
						// Reached when loading returned null; the status sent is STALE, NOT_FOUND,
						// ERROR_LOADING, or still LOADING after a failed or cancelled store read.
						Intent intentToBeSent = new Intent();

						intentToBeSent
								.setAction(BROADCAST_PLAYLIST_NOT_LOADED);
						intentToBeSent.addCategory(Intent.CATEGORY_DEFAULT);
						intentToBeSent.putExtra(EXTRA_STATUS, status.name());
						intentToBeSent.putExtra(EXTRA_FILENAME,
								filename);
						sendBroadcast(intentToBeSent);
					}
				} else {
					setStatus(PlaylistStatus.ERROR_LOADING);
					
					broadcastError(filename, null);
				}
			} else if (ACTION_EXPAND_PLAYLIST.equals(action)) {
				setStatus(PlaylistStatus.EXPANDING);

				// Expanding works on the playlist left by an earlier load or expand; with none,
				// the outer else reports ERROR_EXPANDING.
				Playlist playlist = currentPlaylist;

				if (playlist != null) {
					Playlist playlistExpanded = null;
					String playlistId = playlist.getId();
					// Resource ids default to 0 when the extra is absent and are passed unchanged
					// to getStringArray.
					int filesResId = intent.getIntExtra(EXTRA_FILES_RES_ID, 0);
					int titlesResId = intent.getIntExtra(EXTRA_TITLES_RES_ID, 0);
					int descriptionsResId = intent.getIntExtra(
							EXTRA_DESCRIPTIONS_RES_ID, 0);
					int trackTypesResId = intent.getIntExtra(
							EXTRA_TRACK_TYPES_RES_ID, 0);
					String filename = intent.getStringExtra(EXTRA_FILENAME);
					// An empty filename turns saving off; a null filename lets the flag through,
					// and savePlaylist then rejects it with ERROR_SAVING.
					boolean saveAfterExpanding = ("".equals(filename) ? false
							: intent.getBooleanExtra(EXTRA_SAVE_AFTER_EXPANDING,
									false));

					if (cancelled) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						
						broadcastError(null, playlist.getId());
					} else if (playlist != null) {
						Resources resources = getResources();

						if (resources != null) {
							expander = new PlaylistExpander(playlist.getId(), playlist.getTitle());

							if (expander != null) {
								String[] files = resources
										.getStringArray(filesResId);
								String[] titles = resources
										.getStringArray(titlesResId);
								String[] descriptions = resources
										.getStringArray(descriptionsResId);
								String[] trackTypes = resources
										.getStringArray(trackTypesResId);

								// Copies description, options, repeat mode and play order from the
								// current playlist, then adds tracks from the four arrays matched
								// by position.
								playlistExpanded = expander.setDescription(playlist.getDescription())
										.setOptions(playlist.getOptions()).setRepeatMode(playlist.getRepeatMode())
										.setPlayOrder(playlist.getPlayOrder()).addTracks(files, titles, descriptions,
												trackTypes).build();
							}
						}
					}

					if (status == PlaylistStatus.CANCELLED_EXPANDING) {
						// Already reported before expanding.
					} else if (expander != null && expander.isCancelled()) {
						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						
						broadcastError(null, playlistId);
					} else if (playlistExpanded != null) {
						setStatus(PlaylistStatus.EXPANDED);

						if (playlistExpanded != null) {
							Intent intentToBeSent = new Intent();

							intentToBeSent
									.setAction(BROADCAST_PLAYLIST_EXPANDED);
							intentToBeSent.addCategory(Intent.CATEGORY_DEFAULT);
							// Replaced before the broadcast so receivers read the expanded
							// playlist.
							currentPlaylist = playlistExpanded;
							intentToBeSent.putExtra(EXTRA_PLAYLIST_ID, playlistExpanded
									.getId());
							sendBroadcast(intentToBeSent);

							// Saving happens after the expanded broadcast, so status moves on from
							// EXPANDED to SAVING and then SAVED or ERROR_SAVING.
							if (saveAfterExpanding) {
								savePlaylist(playlistExpanded, filename);
							}
						}
					} else {
						// Reached when resources or the expander were null or build returned null.
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						
						broadcastError(null, playlistId);
					}
				} else {
					setStatus(PlaylistStatus.ERROR_EXPANDING);

					broadcastError(null, null);
				}
			} else if (ACTION_SAVE_PLAYLIST.equals(action)) {
				// savePlaylist sets SAVING again when its input is valid, or ERROR_SAVING when it
				// is not.
				setStatus(PlaylistStatus.SAVING);
				savePlaylist(currentPlaylist, intent
						.getStringExtra(EXTRA_FILENAME));
			} else if (ACTION_CANCEL.equals(action)) {
				// Cancellation is handled in onStartCommand
			}
		}
	}

	/**
	 * Handles cancellation right away, before the queued intents are
	 * processed.
	 * 
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on the main thread as each start request arrives, so a cancel takes effect while an
		// earlier intent is still being handled on the worker thread.
		if (intent != null) {
			final String action = intent.getAction();

			if (ACTION_CANCEL.equals(action)) {
				cancelled = true;

				if (storage != null) {
					// A store is cancelled by setting its state directly, which loadPlaylist then
					// sees through isCancelled.
					storage.state = TaskState.CANCELLED;
				}

				if (expander != null) {
					expander.cancel();
				}

				stopSelf();
			}
		}

		// The cancel intent is still passed to super and queued, and onHandleIntent does nothing
		// with it.
		return super.onStartCommand(intent, flags, startId);
	}
}

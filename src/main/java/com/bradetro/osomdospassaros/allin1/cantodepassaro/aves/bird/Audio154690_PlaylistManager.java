package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Asynchronously loads or saves a playlist or attempts to regenerate (expand
 * and save) a playlist.
 * 
 */
public class Audio154690_PlaylistManager extends IntentService {

	/**
	 * Shared across all instances and read by receivers through getCurrentPlaylist(), so it
	 * outlives a single intent; only successful LOAD and EXPAND replace it.
	 */
	private static Playlist currentPlaylist;

	/** Handles playlist loading and saving to/from file. */
	private volatile PlaylistStore playlistStorage;
	
	/** Regenerates (expands) playlists. */
	private volatile PlaylistExpander playlistExpander;
	
	/**
	 * Mirrored into SharedPreferences by setStatus(), so other components can read it while this
	 * service is not running.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

	/**
	 * Set from onStartCommand on the main thread and read on the worker thread, hence volatile; it
	 * is never reset, so once set every later intent for this instance is treated as cancelled.
	 */
	private volatile boolean cancelled;
	
	/**
	 * @return The currently loaded (most recent attempted) playlist.
	 */
	static Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	/**
	 * @param playlist
	 *            The playlist to hold as the current one.
	 */
	static void setCurrentPlaylist(Playlist playlist) {
		currentPlaylist = playlist;
	}

	/**
	 * Constructor.
	 */
	public Audio154690_PlaylistManager(
			)
	{
		super("Audio154690_PlaylistManager");
	}

	/**
	 * An {@code IntentService} callback. Schedules tasks to load or save a
	 * playlist. New work items are added through the intent(s).
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		String action;
		// Intents without an action are ignored and no broadcast is sent, so the client gets no
		// reply.
		if (intent == null || (action = intent.getAction()) == null) {
			return;
		}

		/*
		 * Action: load.
		 */
		if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.action.LOAD".equals(action)) {
			setStatus(PlaylistStatus.LOADING);
			String filename = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
			// Defaults to 86400000 ms, that is 24 hours; zero or less disables the age check in
			// loadPlaylist.
			long maxAgeMillisecs = intent.getLongExtra(
					"com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS",
					86400000L);

			/*
			 * Validate filename.
			 */
			if (filename == null || "".equals(filename)) {
				setStatus(PlaylistStatus.ERROR_LOADING);
				broadcastError(filename, null);
				return;
			}

			/*
			 * Load the playlist.
			 */
			Playlist result = null;
			// Runs on the worker thread; IntentService handles one intent at a time, so load,
			// expand and save never overlap within this service.
			result = loadPlaylist(filename, maxAgeMillisecs);

			/*
			 * Making sure that nothing was cancelled while we were loading the
			 * playlist. If so, the client is not notified about this playlist.
			 */
			if (cancelled || (playlistStorage != null && playlistStorage.isCancelled())
					|| (playlistExpander != null && playlistExpander
							.isCancelled())) {

				// A playlist that loaded correctly is still dropped here and reported as an error,
				// and the static current playlist is left unchanged.
				setStatus(PlaylistStatus.CANCELLED_LOADING);
				broadcastError(filename, null);
				return;
			}

			/*
			 * Broadcast the playlist.
			 */
			if (result != null) {

				/*
				 * Broadcast the result so that the client can replace the
				 * current playlist, etc.
				 */
				if (result != null) {
					Intent bcastIntent = new Intent();
					bcastIntent
							.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.broadcast.PLAYLIST_LOADED");
					bcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
					// The playlist itself is not put in the intent; receivers fetch it through
					// getCurrentPlaylist(), so this must be set before the broadcast goes out.
					setCurrentPlaylist(result);
					bcastIntent
							.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
					sendBroadcast(bcastIntent);
				}
			}

			/*
			 * If we could not load the specified playlist we notify the client.
			 */
			else {
				Intent bcastIntent = new Intent();
				bcastIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
				bcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
				// Carries the status set by loadPlaylist, for example NOT_FOUND or STALE, so the
				// client can tell why nothing was loaded.
				bcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS",
						status.name());
				bcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
				sendBroadcast(bcastIntent);
			}

		}

		/*
		 * Action: expand.
		 */
		else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.action.EXPAND".equals(action)) {
			setStatus(PlaylistStatus.EXPANDING);
			// Expands whatever was last loaded or expanded; a LOAD must have succeeded first, or
			// this bails with ERROR_EXPANDING.
			Playlist toExpand = currentPlaylist;
			Playlist expandedPlaylist = null;
			String toExpandId = null;
			String toSaveFileName = null;

			/*
			 * Bail if null.
			 */
			if (toExpand == null) {
				setStatus(PlaylistStatus.ERROR_EXPANDING);
				broadcastError(null, null);
				return;
			}

			/*
			 * Expand the playlist.
			 */
			toExpandId = toExpand.getId();

			// Get configuration resources.
			int filesArrayResId = intent.getIntExtra(
					"com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
			// A missing extra yields resource id 0, and getStringArray(0) throws
			// Resources.NotFoundException, so callers must supply all four ids.
			int titlesArrayResId = intent.getIntExtra(
					"com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
			int descriptionsArrayResId = intent.getIntExtra(
					"com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
			int trackTypesArrayResId = intent
					.getIntExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID",
							0);
			boolean saveAfterExpanding = false;
			toSaveFileName = intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
			// A null filename passes this check because "" is compared against it, so saving is
			// still requested; savePlaylist then rejects the null name with ERROR_SAVING after
			// EXPANDED has been broadcast.
			if (!"".equals(toSaveFileName)) {
				saveAfterExpanding = (intent.getBooleanExtra(
						"com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false));
			}

			Resources resources;
			// Report a cancellation that happened while we were gathering
			// the necessary data.
			if (cancelled) {
				// The cancellation is reported here and the code then falls through to the checks
				// below, which can send a second error broadcast with ERROR_EXPANDING.
				setStatus(PlaylistStatus.CANCELLED_EXPANDING);
				broadcastError(null, toExpand.getId());
				expandedPlaylist = null;
			} else if (toExpand == null || ((resources = getResources()) == null)) {
				expandedPlaylist = null;
			} else {
				playlistExpander = new PlaylistExpander(toExpand.getId(),
						toExpand.getName());
				if (playlistExpander == null) {
					expandedPlaylist = null;
				} else {
					String[] filesArr = resources
							.getStringArray(filesArrayResId);
					String[] titlesArr = resources
							.getStringArray(titlesArrayResId);
					String[] descriptionsArr = resources
							.getStringArray(descriptionsArrayResId);
					String[] trackTypesArr = resources
							.getStringArray(trackTypesArrayResId);
					expandedPlaylist = playlistExpander
							.setTracks(toExpand.getTracks())
							.setDescription(toExpand.getDescription())
							.setRepeatMode(toExpand.getRepeatMode())
							.addTracks(filesArr, titlesArr, descriptionsArr, trackTypesArr)
							.build();
				}
			}

			// Make sure we were not interrupted while we were regenerating the
			// playlist.
			if (status == PlaylistStatus.CANCELLED_EXPANDING) {
				// Already reported before expanding.
			} else if (playlistExpander != null && playlistExpander.isCancelled()) {
				setStatus(PlaylistStatus.CANCELLED_EXPANDING);
				broadcastError(null, toExpandId);
				return;
			}

			/*
			 * Successful?
			 */
			if (expandedPlaylist != null) {

				setStatus(PlaylistStatus.EXPANDED);

				/*
				 * Broadcast the result so that the client can replace the
				 * current playlist.
				 */
				if (expandedPlaylist != null) {
					Intent bcastIntent = new Intent();
					bcastIntent
							.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
					bcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
					// As with LOAD, receivers read the playlist from the static field, so it must
					// be updated before sendBroadcast.
					setCurrentPlaylist(expandedPlaylist);
					bcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID",
							expandedPlaylist.getId());
					sendBroadcast(bcastIntent);
				}

				/*
				 * Save the playlist to file if we were asked to.
				 */
				if (saveAfterExpanding) {
					// Runs after the EXPANDED broadcast; a failed save leaves the status at
					// ERROR_SAVING, not EXPANDED.
					savePlaylist(expandedPlaylist, toSaveFileName);
				}
			}

			/*
			 * If the playlist could not be regenerated we notify the client.
			 */
			else {
				setStatus(PlaylistStatus.ERROR_EXPANDING);
				broadcastError(null, toExpandId);
			}

		}

		/*
		 * Action: save.
		 */
		else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.action.SAVE".equals(action)) {
			/*
			 * The state should be set to success/error by the
			 * savePlaylist/broadcastError methods.
			 */
			setStatus(PlaylistStatus.SAVING);
			savePlaylist(currentPlaylist,
					intent.getStringExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME"));
		}

		/*
		 * Action: cancel. Handled in onStartCommand.
		 */
		else if ("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.action.CANCEL".equals(action)) {
		}
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		/*
		 * If we were told to cancel, we cancel the running tasks and stop.
		 */
		if (intent != null
				&& "com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.action.CANCEL".equals(intent.getAction())) {
			// Runs on the main thread before the intent is queued, so it can interrupt work that
			// is already running on the worker thread.
			cancelled = true;
			if (playlistStorage != null) {
				// Written directly rather than through a cancel method; the load or save in
				// progress has to check isCancelled() to notice it.
				playlistStorage.state = TaskState.CANCELLED;
			}
			if (playlistExpander != null) {
				playlistExpander.cancel();
			}
			// stopSelf() does not halt onHandleIntent that is already running; the queued CANCEL
			// intent still reaches onHandleIntent, which does nothing with it.
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Loads a playlist. The resulting status is stored through
	 * {@link #setStatus(PlaylistStatus)}.
	 * 
	 * @param filename
	 *            Filename to load the playlist from.
	 * @param maxAgeMillisecs
	 *            The maximum playlist age, in milliseconds. If the difference
	 *            between the current system time and the playlist time stamp
	 *            is greater than this value, the playlist is flagged as stale
	 *            and not returned. If zero or less, this option is ignored.
	 * @return The loaded playlist, or null if it was not loaded.
	 */
	private Playlist loadPlaylist(String filename, long maxAgeMillisecs) {

		// Playlist to return
		Playlist loadedPlaylist = null;

		/*
		 * Load a playlist into memory.
		 */
		playlistStorage = new PlaylistStore();

		if (playlistStorage != null) {
			try {
				// The time is taken before loading, so a slow read does not make the file look
				// older.
				long startedLoadingAt = System.currentTimeMillis();
				playlistStorage.load(
						Audio154690_PlaylistManager.this, filename);

				/*
				 * Make sure the playlist was not invalidated while it was being
				 * loaded.
				 */
				if (playlistStorage.isCancelled()
						|| playlistStorage.isFailed()) {
					return loadedPlaylist;
				}

				/*
				 * If the max age limit has been reached, we flag the
				 * playlist as STALE and do not return it.
				 */
				long delta = startedLoadingAt - playlistStorage.timestamp;
				if (maxAgeMillisecs <= 0 || (delta >= 0 && delta <= maxAgeMillisecs)) {
					loadedPlaylist = playlistStorage.toPlaylist(
							Audio154690_PlaylistManager.this);
							// FRESH is set only after toPlaylist returns; if it throws IOException
							// the status becomes ERROR_LOADING instead.
							setStatus(PlaylistStatus.FRESH);
				} else {
					setStatus(PlaylistStatus.STALE);
				}

			} catch (FileNotFoundException ex) {
				// Must come before the IOException catch, since FileNotFoundException is a
				// subclass and would otherwise be caught there.
				setStatus(PlaylistStatus.NOT_FOUND);
			} catch (IOException ex) {
				ex.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
			}
		}

		return loadedPlaylist;
	}

	/**
	 * Performs the actual writing of a playlist to a file.
	 * 
	 * @param playlistToSave the Playlist to be saved.
	 * @param filename The filename in which to save the playlist.
	 */
	private void savePlaylist(Playlist playlistToSave, String filename) {

		/*
		 * Check playlist.
		 */
		if (playlistToSave == null) {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
			return;
		}

		/*
		 * Validate filename.
		 */
		if (filename == null || "".equals(filename)) {
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
			return;
		}

		setStatus(PlaylistStatus.SAVING);
		/*
		 * Create a PlaylistStore instance with the data held within our
		 * playlist.
		 */
		playlistStorage = new PlaylistStore(playlistToSave);

		if (playlistStorage == null) {
			return;
		}

		/*
		 * Save fresh data to a file.
		 */
		try {

			playlistStorage.save(Audio154690_PlaylistManager.this,
					filename);
			/*
			 * Everything looks good.
			 */
			setStatus(PlaylistStatus.SAVED);
			Intent bcastIntent = new Intent();
			bcastIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.broadcast.PLAYLIST_SAVED");
			bcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
			bcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
			sendBroadcast(bcastIntent);

			return;
		} catch (IOException e) {
			e.printStackTrace();
		}

		/*
		 * If we have reached this point it means that an error has occurred.
		 */
		setStatus(PlaylistStatus.ERROR_SAVING);
		broadcastError(filename, null);
	}

	/**
	 * Updates our {@linkplain SharedPreferences} with a new status, so that
	 * other application components can query it.
	 * 
	 * @param newStatus
	 *            The new status to set.
	 */
	private void setStatus(PlaylistStatus newStatus) {

		status = newStatus;
		SharedPreferences settings = getSharedPreferences(
				"com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager", MODE_PRIVATE);
		if (settings != null) {
			SharedPreferences.Editor settingsEditor = settings.edit();
			if (settingsEditor != null) {
				settingsEditor.putString("STATUS",
						newStatus.name());
				// commit() writes synchronously on the worker thread, so readStatus from another
				// component sees the new value as soon as this returns.
				settingsEditor.commit();
			}
		}
	}

	/**
	 * Reads the current status of this class from {@linkplain SharedPreferences}.
	 *
	 * @param contextWrapper
	 *            Ourselves or the activity on behalf of which we are querying
	 *            this static value.
	 * @return The current status of this service - {@code PlaylistStatus.UNKNOWN}
	 *         if it could not be obtained from {@linkplain SharedPreferences}.
	 */
	static PlaylistStatus readStatus(ContextWrapper contextWrapper) {
		PlaylistStatus returnStatus = PlaylistStatus.UNKNOWN;
		SharedPreferences settings = contextWrapper.getSharedPreferences(
				"com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager", MODE_PRIVATE);
		if (settings != null
				&& settings.contains("STATUS")) {
			// valueOf throws IllegalArgumentException if the stored string is not a PlaylistStatus
			// constant name.
			returnStatus = PlaylistStatus.valueOf(settings
					.getString("STATUS",
							PlaylistStatus.UNKNOWN.name()));
		}
		return returnStatus;
	}

	/**
	 * Sends out a broadcast with information about the error that has occurred
	 * when loading, expanding or saving the playlist.
	 * 
	 * @param filename
	 *            The name of the file being accessed.
	 * @param playlistId
	 *            The id of the playlist being accessed.
	 */
	private void broadcastError(String filename, String playlistId) {

		Intent bcastIntent = new Intent();

		bcastIntent.setAction("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154690.PlaylistManager.broadcast.ERROR");
		bcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// Sends the status field as it is now, so callers must call setStatus before
		// broadcastError.
		bcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
		if (filename != null) {
			bcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
		}
		if (playlistId != null) {
			bcastIntent.putExtra("com.example.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);
		}
		sendBroadcast(bcastIntent);
	}

	/**
	 * @param contextWrapper
	 *            The context calling this static method (typically an
	 *            {@code Activity} instance) .
	 * @return {@code true} if the playlist manager is currently expanding a
	 *         playlist.
	 */
	static boolean isExpanding(ContextWrapper contextWrapper) {
		PlaylistStatus status = readStatus(contextWrapper);
		return (status == PlaylistStatus.EXPANDING);
	}

	/**
	 * @param contextWrapper
	 *            The context calling this static method (typically an
	 *            {@code Activity} instance).
	 * @return {@code true} if the playlist manager is currently loading or
	 *         expanding a playlist.
	 */
	static boolean isLoading(ContextWrapper contextWrapper) {
		PlaylistStatus status = readStatus(contextWrapper);
		return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);

	}

	/**
	 * @param contextWrapper
	 *            The context calling this static method (typically an
	 *            {@code Activity} instance).
	 * @return {@code true} if the playlist manager is currently saving or
	 *         expanding a playlist.
	 */
	static boolean isSaving(ContextWrapper contextWrapper) {
		PlaylistStatus status = readStatus(contextWrapper);
		// EXPANDING counts as saving because an expand may end with a save.
		return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);

	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate() {

		super.onCreate();
	}

	/**
	 * Cancels any background task that is not saving.
	 */
	@Override
	public void onDestroy() {
		
		/*
		 * If we are running a loading task, we cancel it.
		 */
		if (status != PlaylistStatus.SAVING && playlistStorage != null &&
				(playlistStorage.isPending() ||
						playlistStorage.isRunning())) {
			playlistStorage.state = TaskState.CANCELLED;
		}

		if (playlistExpander != null
				&& (playlistExpander.isPending() || playlistExpander
						.isRunning())) {
			playlistExpander.cancel();
		}
		
		super.onDestroy();
	}

}

package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A service that loads, expands and saves playlists. Results are reported to clients through
 * broadcasts. The status of the service is also kept in shared preferences so that clients can
 * read it without starting the service.
 */
public class Audio154700_PlaylistManager extends IntentService {

	/**
	 * The shared preferences file used to save PlaylistManager state.
	 */
	private final static String PLAYLIST_MGR_CONFIG_FILENAME = "com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager";

	/**
	 * Stores the fully expanded playlist object. Clients can share this playlist.
	 */
	private static Playlist currentPlaylist = null;

	/**
	 * The status of the service.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

	/**
	 * Reference to the cache object, if the current load/save operation requires it.
	 */
	private volatile PlaylistStore cache;

	/**
	 * Reference to the expander object, if the current expand playlist request requires it.
	 */
	private volatile PlaylistExpander expander;

	/**
	 * When <code>true</code>, cancellation has been requested.
	 */
	private volatile boolean cancelled;

	/**
	 * Creates a new instance of the {@link Audio154700_PlaylistManager} class.
	 */
	public Audio154700_PlaylistManager() {

		super("Audio154700_PlaylistManager");

	}
	
	/**
	 * Returns the current fully expanded playlist object.
	 * @return The fully expanded playlist.
	 */
	static Playlist getCurrentPlaylist() {
		
		return currentPlaylist;
		
	}
	
	/**
	 * Loads a playlist from a file.
	 * @param a_filename The playlist to load.
	 * @param a_max_age_in_millisecs Used to invalidate the cache. Any cache that is older than this
	 * number of milliseconds will be invalidated.
	 * @return A playlist object, or <code>null</code> if none could be loaded.
	 */
	private Playlist loadPlaylist(String a_filename, long a_max_age_in_millisecs) {

		Playlist result = null;
		cache = new PlaylistStore();
		
		// cache was just assigned a new object, so this test is always true.
		if (cache != null) {
			
			// Start by loading from cache into local data members, then parse into object
			
			long now = System.currentTimeMillis();
			try {
				
				// Try to load the cached data from local storage
				
				cache.load(this, a_filename);
				
				// When a load is cancelled, status is left at LOADING. The caller then reports it
				// as CANCELLED_LOADING.
				if (cache.isCancelled()) {
					
					// Loading was cancelled, nothing to do
					
				} else if (!cache.hasFailed()) {

					// Check staleness of cache

					long age_in_millisecs = now - cache.timestamp;

					// The cache is stale when it is older than the limit, or when its timestamp is
					// in the future. A limit of zero or less turns the age check off. Example:
					// with the default 86400000 ms (one day), a cache 90000000 ms old is stale.
					if ((a_max_age_in_millisecs > 0) && ((age_in_millisecs < 0) || (age_in_millisecs > a_max_age_in_millisecs))) {

						// The data is stale. Treat this the same as if there is no data

						setStatus(PlaylistStatus.STALE);

					} else {

						// Build the playlist from the loaded data
						
						result = cache.getPlaylist(this);
						setStatus(PlaylistStatus.FRESH);

					} // age_in_millisecs

				} // cache.hasFailed()

			} catch (FileNotFoundException e) { // Cache file
			
				// Cache does not exist
				
				setStatus(PlaylistStatus.NOT_FOUND);
				
			} catch (IOException e) { // Cache file
			
				// Not much we can do at this layer, so we just log it

				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
				
			} // try

		} // cache
		
		// This is null when the cache was missing, stale, failed, cancelled or could not be read.
		// The status set above tells these cases apart.
		return result;
		
	}

	/**
	 * Returns the saved status of this class by reading its shared preferences.
	 * @param a_context The context of the calling activity.
	 * @return The current PlaylistStatus value.
	 */
	static PlaylistStatus readStatus(ContextWrapper a_context) {
		
		// UNKNOWN is returned when the service has never stored a status.
		PlaylistStatus result = PlaylistStatus.UNKNOWN;
		SharedPreferences config = a_context.getSharedPreferences(PLAYLIST_MGR_CONFIG_FILENAME, MODE_PRIVATE);
		if ((config != null) && (config.contains("STATUS"))) {
        	String value = config.getString("STATUS", PlaylistStatus.UNKNOWN.name());
        	// valueOf throws if the stored text is not a PlaylistStatus name.
        	result = PlaylistStatus.valueOf(value);
		}
		return result;
		
	}

	/**
	 * Sets the fully expanded playlist so it can be shared by clients.
	 * @param a_playlist The fully expanded playlist.
	 */
	static void setCurrentPlaylist(Playlist a_playlist) {
		
		Audio154700_PlaylistManager.currentPlaylist = a_playlist;
		
	}
	
	/**
	 * Saves the given playlist to a local file. When the operation completes, this method
	 * sends a PLAYLIST_SAVED broadcast.
	 * @param a_playlist The playlist to save.
	 * @param a_filename The filename to use.
	 */
	private void savePlaylist(Playlist a_playlist, String a_filename) {

		// Null or empty arguments fall through to the ERROR_SAVING broadcast below.
		if ((a_playlist != null) && (a_filename != null) && (!"".equals(a_filename))) {
			
			// SAVING is stored before the work starts, so onDestroy leaves this cache running.
			setStatus(PlaylistStatus.SAVING);
			cache = new PlaylistStore(a_playlist);
			
			if (cache == null) {
				return;
			}

			try {
				
				// Save the cached data to local storage

				cache.save(this, a_filename);
				
				// End of request, send notification to interested parties
				
				setStatus(PlaylistStatus.SAVED);
				
				// Send a PLAYLIST_SAVED broadcast

				Intent broadcast = new Intent();
				broadcast.setAction("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.broadcast.PLAYLIST_SAVED");
				broadcast.addCategory(Intent.CATEGORY_DEFAULT);
				broadcast.putExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", a_filename);
				sendBroadcast(broadcast);
				return;
				
			} catch (IOException e) {

				e.printStackTrace();
				
			} // try

		} // a_filename
		
		// If we get this far, something went wrong
		
		setStatus(PlaylistStatus.ERROR_SAVING);
		// A missing playlist is reported the same way as a failed write. The filename extra is
		// left out when it is null.
		broadcastError(a_filename, null);
		
	}
	
	/**
	 * Sets the status of this class. The status is stored in persistent storage so it can be
	 * read without having to start this service.
	 * @param a_status The new status to be set.
	 */
	private void setStatus(PlaylistStatus a_status) {
		
		// Set the local data member (running in service)
		
		status = a_status;
		
		// Also save the state to storage (running in standalone mode, from clients)
		
		SharedPreferences config = getSharedPreferences(PLAYLIST_MGR_CONFIG_FILENAME, MODE_PRIVATE);
		if (config != null) {
			// commit() writes synchronously on this worker thread, so clients that call readStatus
			// see the new value straight away.
			SharedPreferences.Editor editor = config.edit();
			if (editor != null) {
				editor.putString("STATUS", status.name());
				editor.commit();
			} // editor
		} // preferences
		
	}

	/**
	 * Broadcast an error with the current status and possibly the filename or playlist id that was being processed.
	 * @param a_filename Filename.
	 * @param a_playlist_id Playlist id.
	 */
	private void broadcastError(String a_filename, String a_playlist_id) {

		Intent broadcast = new Intent();
		broadcast.setAction("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.broadcast.ERROR");
		broadcast.addCategory(Intent.CATEGORY_DEFAULT);
		// The STATUS extra is whatever status was set last, so callers set the error status before
		// calling this.
		broadcast.putExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
		if (a_filename != null) {
			broadcast.putExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", a_filename);
		}
		if (a_playlist_id != null) {
			broadcast.putExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", a_playlist_id);
		}
		sendBroadcast(broadcast);

	}

	/**
	 * Used by client applications to determine if the service is still expanding a playlist.     
	 * @param a_context The context of the calling activity.
	 */
	static boolean isExpanding(ContextWrapper a_context) {
		
		PlaylistStatus status = readStatus(a_context);

		return (status == PlaylistStatus.EXPANDING);
		
	}
	
	/**
	 * Used by client applications to determine if the service is still loading a playlist.     
	 * @param a_context The context of the calling activity.
	 */
	static boolean isLoading(ContextWrapper a_context) {
		
		PlaylistStatus status = readStatus(a_context);
		
		// EXPANDING counts as loading here and also as saving in isSaving.
		return ((status == PlaylistStatus.LOADING)
				|| (status == PlaylistStatus.EXPANDING));
		
	}
	
	/**
	 * Used by client applications to determine if the service is still saving a playlist.     
	 * @param a_context The context of the calling activity.
	 */
	static boolean isSaving(ContextWrapper a_context) {
	
		PlaylistStatus status = readStatus(a_context);
		
		return ((status == PlaylistStatus.SAVING)
				|| (status == PlaylistStatus.EXPANDING));
		
	}
	
	/**
	 * Service lifecycle method.
	 */
	@Override
	public void onCreate() {

		super.onCreate();

	}

	/**
	 * Service lifecycle method.
	 */
	@Override
	public void onDestroy() {
		
		// Make sure the cache (unless it is saving) and the expander stop if they are in
		// the middle of an operation.
		
		if (status != PlaylistStatus.SAVING) {
			// A cache that is saving is left to finish so the file is not cut off midway. Any
			// other pending or running cache is marked cancelled.
			if ((cache != null) && (cache.isPending() || cache.isRunning())) {
				cache.state = TaskState.CANCELLED;
			} // cache
		} // status
		
		if ((expander != null) && (expander.isPending() || expander.isRunning())) {
			expander.cancel(); 
		}
		
		super.onDestroy();
		
	}

	/**
	 * Requests are handled one at a time on a worker thread, so a new LOAD, EXPAND or SAVE waits
	 * for the previous one to finish. CANCEL is acted on in onStartCommand, not here.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		
		if (intent != null) {
			
			final String action = intent.getAction();

			if ("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.action.LOAD".equals(action)) {
				
				// We're starting a new request
				
				setStatus(PlaylistStatus.LOADING);

				// Extract parameters
				
				String filename = intent.getStringExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				// The default maximum age is 86400000 ms, which is one day.
				long max_age_in_millisecs = intent.getLongExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 86400000L);
				
				if ((filename != null) && (!"".equals(filename))) {
					
					Playlist playlist = loadPlaylist(filename, max_age_in_millisecs);
					
					// Make sure to honor a cancellation request

					if ((cancelled) || ((cache != null) && (cache.isCancelled())) || ((expander != null) && (expander.isCancelled()))) {

						// Cancellation was requested

						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);

					} else if (playlist != null) {

						if (playlist != null) {

							// Publish the loaded playlist and send a loaded broadcast

							Intent broadcast = new Intent();
							broadcast.setAction("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.broadcast.PLAYLIST_LOADED");
							broadcast.addCategory(Intent.CATEGORY_DEFAULT);
							// The shared playlist is replaced before the broadcast goes out, so
							// receivers that call getCurrentPlaylist see the new one.
							setCurrentPlaylist(playlist);
							broadcast.putExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
							sendBroadcast(broadcast);

						} // playlist

					} else {

						// The playlist could not be loaded, send a not loaded broadcast

						Intent broadcast = new Intent();
						broadcast.setAction("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
						broadcast.addCategory(Intent.CATEGORY_DEFAULT);
						// The status here is STALE, NOT_FOUND or ERROR_LOADING, or LOADING when
						// the cache failed without throwing.
						broadcast.putExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
						broadcast.putExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
						sendBroadcast(broadcast);
						
					} // playlist
				
				} else {
					
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
					
				} // filename

			} else if ("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.action.EXPAND".equals(action)) {

				setStatus(PlaylistStatus.EXPANDING);

				// EXPAND only works on a playlist that an earlier LOAD or EXPAND has published.
				Playlist playlist = currentPlaylist;			
				if (playlist != null) {

					// Extract parameters

					String playlist_id = playlist.getId();
					
					// Zero is not a valid resource id, so a missing extra makes getStringArray
					// below throw.
					int files_res_id = intent.getIntExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
					int titles_res_id = intent.getIntExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
					int descriptions_res_id = intent.getIntExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
					int track_types_res_id = intent.getIntExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);

					String filename = intent.getStringExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
					// A missing filename passes this test because it is null, not empty.
					// savePlaylist then rejects it.
					boolean save_filename_after_expanding = ((!"".equals(filename)) && (intent.getBooleanExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false)));

					// Make sure to honor a cancellation request

					Playlist expanded_playlist = null;
					if (cancelled) {

						// Cancellation was requested

						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlist.getId());

					} else if (playlist != null) {

						Resources resources = getResources();
						if (resources != null) {
							
							String language = playlist.getName();

							expander = new PlaylistExpander(playlist.getId(), language);
							if (expander != null) {

								String[] filenames = resources.getStringArray(files_res_id);
								String[] titles = resources.getStringArray(titles_res_id);
								String[] descriptions = resources.getStringArray(descriptions_res_id);
								String[] tracks_types = resources.getStringArray(track_types_res_id);

								expanded_playlist = expander.setTracks(playlist.getTracks())
																					.setDescription(playlist.getDescription())
																					.setPlayOrder(playlist.getPlayOrder())
																					.addTracks(filenames, titles, descriptions, tracks_types)
																					.build();

							} // expander

						} // resources

					} // playlist

					if (status == PlaylistStatus.CANCELLED_EXPANDING) {
						// Already reported before expanding.
					} else if ((expander != null) && (expander.isCancelled())) {

						// Cancellation was requested

						setStatus(PlaylistStatus.CANCELLED_EXPANDING);
						broadcastError(null, playlist_id);
						
					} else if (expanded_playlist != null) {
						
						if (expanded_playlist != null) {
							
							// Broadcast playlist expanded event

							setStatus(PlaylistStatus.EXPANDED);

							Intent broadcast = new Intent();
							broadcast.setAction("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
							broadcast.addCategory(Intent.CATEGORY_DEFAULT);
							// The expanded playlist replaces the shared one before
							// PLAYLIST_EXPANDED is sent.
							setCurrentPlaylist(expanded_playlist);
							broadcast.putExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", expanded_playlist.getId());
							sendBroadcast(broadcast);
							
						} // playlist
						
						// Save the expanded playlist if the client asked for it
						
						if (save_filename_after_expanding) {

							// The save runs only after the EXPANDED broadcast, so clients get the
							// result without waiting for the save.
							savePlaylist(expanded_playlist, filename);
							
						}
			
					} else {

						// Something bad happened

						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, playlist_id);

					} // expanded_playlist

				} else {
					
					setStatus(PlaylistStatus.ERROR_EXPANDING);
					broadcastError(null, null);
					
				}
				
			} else if ("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.action.SAVE".equals(action)) {
				
				setStatus(PlaylistStatus.SAVING);
				// Saves whatever playlist is shared at the moment, whether or not it has been
				// expanded.
				savePlaylist(currentPlaylist, intent.getStringExtra("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME"));
				
			} else if ("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.action.CANCEL".equals(action)) {

				// Cancellation is handled in onStartCommand

			} // action

		} // intent

	}

	/**
	 * This runs on the main thread as each intent arrives, before it is queued. That lets CANCEL
	 * set the flags while onHandleIntent is still busy with an earlier request.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if ((intent != null) && ("com.exampleauthor.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154700.PlaylistManager.action.CANCEL".equals(intent.getAction())))	{

			// Set the cancellation flag so we can abort if the operation is still in process

			cancelled = true;
			if (cache != null) {
				cache.state = TaskState.CANCELLED;
			}
			
			if (expander != null) {
				expander.cancel();
			}
			
			// Stops the service once the current request returns. cancelled stays true for as long
			// as this instance lives.
			stopSelf();

		}

		// The CANCEL intent is still passed on and queued. onHandleIntent just ignores it.
		return super.onStartCommand(intent, flags, startId);   

	}

}

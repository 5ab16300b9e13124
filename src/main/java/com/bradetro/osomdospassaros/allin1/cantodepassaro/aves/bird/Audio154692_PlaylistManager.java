/*
 * Runs load, expand and save jobs for a playlist on the IntentService worker thread, one queued
 * intent at a time, and reports each outcome as a broadcast. A LOAD reads a stored playlist
 * through PlaylistStore and publishes it in the static currentPlaylist. An EXPAND takes that
 * playlist, rebuilds it with tracks from four string-array resources through PlaylistExpander, and
 * may then save it. A SAVE writes currentPlaylist out. Status changes go both to a field and to
 * shared preferences, so the static helpers can answer status queries for other components. CANCEL
 * is caught on the main thread in onStartCommand, which flags and cancels the running tasks.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.IntentService;
import android.content.Intent;
import android.content.res.Resources;

public class Audio154692_PlaylistManager extends IntentService
{
	/**
	 * Shared across the process and replaced before PLAYLIST_LOADED or PLAYLIST_EXPANDED is sent,
	 * so a receiver that reads it while handling the broadcast sees the new playlist.
	 */
	private static Playlist currentPlaylist = null;
	/**
	 * These fields are volatile because onStartCommand and onDestroy read or change them on the
	 * main thread while onHandleIntent writes them on the worker thread.
	 */
	private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;
	/**
	 * Set only by a CANCEL intent and never reset, so it holds for the rest of this service
	 * instance's life.
	 */
	private volatile boolean cancelled = false;
	private volatile PlaylistStore cache = null;
	private volatile PlaylistExpander expander = null;

	public Audio154692_PlaylistManager()
	{
		super(Audio154692_PlaylistManager.class.getSimpleName());
	}

	static Playlist getCurrentPlaylist()
	{
		return currentPlaylist;
	}

	/**
	 * Returns the stored playlist only when it loads and is young enough, and null otherwise. A
	 * max age of zero or less turns off the age check, and a negative age (a stored timestamp
	 * later than now) counts as stale. Example: timestamp 1000, now 5000 and max 3000 give an age
	 * of 4000, so the status becomes STALE and the result is null. When the store reports
	 * cancelled or failed, the status stays LOADING as set by the caller.
	 */
	private Playlist loadPlaylist(String filename, long max_playlist_age_millis)
	{
		Playlist playlist = null;

		// Kept in the field rather than a local so that onStartCommand and onDestroy can mark this
		// load cancelled while it runs.
		cache = new PlaylistStore();
		
		if (cache != null)
		{
			try
			{
				// Taken before loading, so the time spent reading does not add to the computed
				// age.
				long now = System.currentTimeMillis();
				cache.load(this, filename);

				if (cache.isCancelled() || cache.hasFailed())
					playlist = null;
				else
				{
					long age = now - cache.timestamp;

					if (max_playlist_age_millis <= 0 || (age >= 0 && age <= max_playlist_age_millis))
					{
						playlist = cache.getPlaylist(this);
						setStatus(PlaylistStatus.FRESH);
					}
					else
						setStatus(PlaylistStatus.STALE);
				}
			}
			catch (java.io.FileNotFoundException e)
			{
				// FileNotFoundException is a subclass of IOException, so this handler has to stay
				// ahead of the general one for NOT_FOUND to be recorded.
				setStatus(PlaylistStatus.NOT_FOUND);
				playlist = null;
			}
			catch (java.io.IOException e)
			{
				e.printStackTrace();
				setStatus(PlaylistStatus.ERROR_LOADING);
				playlist = null;
			}
		}

		return(playlist);
	}

	/**
	 * Reads the status last written by setStatus from the same preferences file, so it can be
	 * called from any ContextWrapper even when the service is not running. It returns UNKNOWN if
	 * nothing has been stored. The stored string must be a PlaylistStatus name, and setStatus
	 * ensures this by writing name().
	 */
	static PlaylistStatus getStoredStatus(android.content.ContextWrapper context)
	{
		PlaylistStatus status = PlaylistStatus.UNKNOWN;
		android.content.SharedPreferences prefs = context.getSharedPreferences("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager", android.content.Context.MODE_PRIVATE);

		if (prefs != null && prefs.contains("STATUS"))
			status = PlaylistStatus.valueOf(prefs.getString("STATUS", PlaylistStatus.UNKNOWN.name()));

		return(status);
	}

	static void setCurrentPlaylist(Playlist playlist)
	{
		currentPlaylist = playlist;
	}

	/**
	 * A null playlist, a null or empty filename, or an IOException each end in ERROR_SAVING and an
	 * error broadcast. Only a completed save sends PLAYLIST_SAVED.
	 */
	private void savePlaylist(Playlist playlist, String filename)
	{
		boolean saved = false;

		if (playlist != null && filename != null && !"".equals(filename))
		{
			setStatus(PlaylistStatus.SAVING);
			// Replaces any load store held in the field. onDestroy leaves this store alone while
			// the status is SAVING, so the write can finish.
			cache = new PlaylistStore(playlist);
		
			if (cache != null)
			{
				try
				{
					cache.save(this, filename);
					saved = true;
					// Set before the broadcast, so a receiver that queries the stored status sees
					// SAVED.
					setStatus(PlaylistStatus.SAVED);

					Intent broadcastIntent = new Intent();

					broadcastIntent.setAction("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.broadcast.PLAYLIST_SAVED");
					broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
					broadcastIntent.putExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
					sendBroadcast(broadcastIntent);
				}
				catch (java.io.IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		if (!saved)
		{
			setStatus(PlaylistStatus.ERROR_SAVING);
			broadcastError(filename, null);
		}
	}

	/**
	 * Updates the in-memory status and persists it with commit, which writes synchronously, so a
	 * status query made right afterwards sees the new value. broadcastError reads the field, so
	 * callers must set the status before calling it.
	 */
	private void setStatus(PlaylistStatus newStatus)
	{
		status = newStatus;
		android.content.SharedPreferences prefs = getSharedPreferences("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager", android.content.Context.MODE_PRIVATE);

		if (prefs != null)
		{
			android.content.SharedPreferences.Editor editor = prefs.edit();

			if (editor != null)
			{
				editor.putString("STATUS", newStatus.name());
				editor.commit();
			}
		}
	}

	/**
	 * Sends the current status field, plus whichever of the filename and playlist id are non-null.
	 */
	private void broadcastError(String filename, String playlistId)
	{
		Intent broadcastIntent = new Intent();

		broadcastIntent.setAction("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.broadcast.ERROR");
		broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
		broadcastIntent.putExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());

		if (filename != null)
			broadcastIntent.putExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);

		if (playlistId != null)
			broadcastIntent.putExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlistId);

		sendBroadcast(broadcastIntent);
	}

	static boolean isExpanding(android.content.ContextWrapper context)
	{
		boolean expanding = false;
		PlaylistStatus status = getStoredStatus(context);

		expanding = (status == PlaylistStatus.EXPANDING);

		return(expanding);
	}

	/**
	 * Like the other two checks, it answers from the persisted status, so the result reflects the
	 * most recent setStatus until another call replaces it.
	 */
	static boolean isLoadingOrExpanding(android.content.ContextWrapper context)
	{
		boolean loading_or_expanding = false;
		PlaylistStatus status = getStoredStatus(context);

		loading_or_expanding = (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);

		return(loading_or_expanding);
	}

	static boolean isSavingOrExpanding(android.content.ContextWrapper context)
	{
		boolean saving_or_expanding = false;
		PlaylistStatus status = getStoredStatus(context);

		saving_or_expanding = (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);

		return(saving_or_expanding);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		// A save in progress is left to finish, while a pending or running load is marked
		// cancelled.
		if (status != PlaylistStatus.SAVING)
		{
			if (cache != null)
			{
				if ((cache.isPending()) || (cache.isRunning()))
					cache.state = TaskState.CANCELLED;
			}
		}

		if (expander != null)
		{
			if (expander.isPending() || expander.isRunning())
				expander.cancel();
		}

		super.onDestroy();
	}

	/**
	 * Called on the worker thread for each queued intent in turn. The action string selects LOAD,
	 * EXPAND or SAVE.
	 */
	@Override
	protected void onHandleIntent(Intent intent)
	{
		String action = null;

		if (intent != null)
		{
			action = intent.getAction();

			if ("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.action.LOAD".equals(action))
			{
				setStatus(PlaylistStatus.LOADING);
				String filename = intent.getStringExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
				// The default works out to 24 * 60 * 60 * 1000 = 86,400,000 ms.
				long max_playlist_age = intent.getLongExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.MAX_AGE_MILLISECS", 24 * 60 * 60 * 1000); // One day is the default

				if (filename == null || "".equals(filename))
				{
					setStatus(PlaylistStatus.ERROR_LOADING);
					broadcastError(filename, null);
				}
				else
				{
					Playlist playlist = loadPlaylist(filename, max_playlist_age);

					// Cancellation is checked after loading, because a CANCEL can arrive on the
					// main thread while loadPlaylist is running.
					if (cancelled || (cache != null && cache.isCancelled()) || (expander != null && expander.isCancelled()))
					{
						setStatus(PlaylistStatus.CANCELLED_LOADING);
						broadcastError(filename, null);
					}
					else
					{
						// A null result without a cancel is reported with the status that explains
						// it, for example NOT_FOUND, STALE or ERROR_LOADING.
						if (playlist == null)
						{
							Intent broadcastIntent = new Intent();

							broadcastIntent.setAction("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED");
							broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
							broadcastIntent.putExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.STATUS", status.name());
							broadcastIntent.putExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
							sendBroadcast(broadcastIntent);
						}
						else
						{
							if (playlist != null)
							{
								Intent broadcastIntent = new Intent();
	
								broadcastIntent.setAction("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.broadcast.PLAYLIST_LOADED");
								broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
								// Published before sending, so receivers that read the current
								// playlist while handling this broadcast get the new one.
								currentPlaylist = playlist;
								broadcastIntent.putExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME", filename);
								sendBroadcast(broadcastIntent);
							}
						}
					}
				}
			}
			else
			{
				if ("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.action.EXPAND".equals(action))
				{
					setStatus(PlaylistStatus.EXPANDING);
					// EXPAND works on whatever playlist an earlier LOAD or EXPAND left in
					// currentPlaylist.
					Playlist playlist = currentPlaylist;
		
					if (playlist == null)
					{
						setStatus(PlaylistStatus.ERROR_EXPANDING);
						broadcastError(null, null);
					}
					else
					{
						// The playlist being expanded, kept apart from the result
						Playlist original = playlist;
						String playlistId = playlist.getId();
						// All four resource ids default to 0, so callers must supply each one for
						// the getStringArray calls below.
						int files_res_id = intent.getIntExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILES_RES_ID", 0);
						int titles_res_id = intent.getIntExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TITLES_RES_ID", 0);
						int descriptions_res_id = intent.getIntExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.DESCRIPTIONS_RES_ID", 0);
						int track_types_res_id = intent.getIntExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.TRACK_TYPES_RES_ID", 0);
						String filename = intent.getStringExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME");
						// Saving is off for an empty filename. A null filename with the flag set
						// still reaches savePlaylist, which then reports ERROR_SAVING.
						boolean save = ("".equals(filename) ? false : intent.getBooleanExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.SAVE_AFTER_EXPANDING", false));
						// Reset here, so that a skipped or failed build below leaves null and is
						// reported as ERROR_EXPANDING.
						playlist = null;
	
						if (cancelled)
						{
							setStatus(PlaylistStatus.CANCELLED_EXPANDING);
							broadcastError(null, playlistId);
						}
						else 
						{
							if (original != null)
							{
								Resources resources = getResources();
	
								if (resources != null)
								{
									// Held in the field so that a CANCEL or onDestroy can stop it
									// in the middle of a build.
									expander = new PlaylistExpander(original.getId(), original.getName());
	
									if (expander != null)
									{
										String[] files = resources.getStringArray(files_res_id);
										String[] titles = resources.getStringArray(titles_res_id);
										String[] descriptions = resources.getStringArray(descriptions_res_id);
										String[] track_types = resources.getStringArray(track_types_res_id);
	
										// Copies the description, both listeners and the options
										// from the original, then adds tracks from the four arrays
										// before building the new playlist.
										playlist = expander
											.setDescription(original.getDescription())
											.setPlaylistListener(original.getPlaylistListener())
											.setPlaylistSelectListener(original.getPlaylistSelectListener())
											.setOptions(original.getOptions())
											.addTracks(files, titles, descriptions, track_types)
											.build();
									}
								}
							}
						}
	
						if (status == PlaylistStatus.CANCELLED_EXPANDING)
						{
							// Already reported before expanding.
						}
						else if (expander != null && expander.isCancelled())
						{
							setStatus(PlaylistStatus.CANCELLED_EXPANDING);
							broadcastError(null, playlistId);
						}
						else
						{
							if (playlist == null)
							{
								setStatus(PlaylistStatus.ERROR_EXPANDING);
								broadcastError(null, playlistId);
							}
							else
							{
								setStatus(PlaylistStatus.EXPANDED);

								if (playlist != null)
								{
									Intent broadcastIntent = new Intent();
		
									broadcastIntent.setAction("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.broadcast.PLAYLIST_EXPANDED");
									broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
									// As with LOAD, the playlist is published before the
									// broadcast. A save, if one was requested, runs only after the
									// expansion has been reported.
									currentPlaylist = playlist;
									broadcastIntent.putExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.PLAYLIST_ID", playlist.getId());
									sendBroadcast(broadcastIntent);
	
									if (save)
										savePlaylist(playlist, filename);
								}
							}
						}
					}
				}
				else
				{
					if ("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.action.SAVE".equals(action))
					{
						// savePlaylist sets SAVING again and treats a null current playlist or
						// filename as ERROR_SAVING.
						setStatus(PlaylistStatus.SAVING);
						savePlaylist(currentPlaylist, intent.getStringExtra("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.PlaylistManager.extra.FILENAME"));
					}
					else
					{
						// Nothing is left to do here, because the cancel work already happened in
						// onStartCommand when this intent arrived.
						if ("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.action.CANCEL".equals(action))
							;
					}
				}
			}
		}
	}

	/**
	 * Runs on the main thread before the intent is queued, so a CANCEL takes effect while a job is
	 * still running on the worker thread. The intent is still passed to super afterwards and gets
	 * queued.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent != null)
		{
			String requested_action = intent.getAction();

			if ("com.exampleapps.osomdospassaros.allin1.cantodepassaro.aves.bird.Audio154692.PlaylistManager.action.CANCEL".equals(requested_action))
			{
				cancelled = true;

				if (cache != null)
					cache.state = TaskState.CANCELLED;

				if (expander != null)
					expander.cancel();

				stopSelf();
			}
		}

		return(super.onStartCommand(intent, flags, startId));
	}
}

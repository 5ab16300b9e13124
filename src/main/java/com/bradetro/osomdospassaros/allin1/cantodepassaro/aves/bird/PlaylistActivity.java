/*
 * Base screen listing a playlist's tracks and driving playback through a bound AudioService, with
 * cached copies of remote tracks looked up in a bound AudioCacheService. onStart registers the
 * receivers, starts and binds the services and, on first start, has the subclass's manager service
 * load the saved playlist or expand it from resource arrays; the manager's broadcasts then set
 * playlist and the list adapter. Connections, receivers and runnables come from overridable
 * factory methods called once in onCreate, and onStop undoes registration and binding and marks
 * the selection for restoring on the next connection. Track info loads behind a loading dialog,
 * one load at a time, and then fills the info dialog.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.File;
import java.io.IOException;

/**
 * What every playlist screen does: it lists its tracks, plays them through AudioService, keeps
 * remote ones in AudioCacheService and shows a track's info. Each screen hands in its own
 * constants and, where its files hold them, its own connections, listeners, runnables and
 * receivers; where a screen has none, the plain default here serves.
 */
public abstract class PlaylistActivity extends SherlockListActivity {

	/**
	 * One preferences file for every playlist screen, so repeat mode and play order are shared by
	 * all of them.
	 */
	static final String PREFS = "playlist_settings";
	/**
	 * onStart appends each cache action name to this prefix when registering the cache receiver.
	 */
	static final String CACHE_BROADCAST = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCache.broadcast.";
	/**
	 * Ids passed to showDialog and removeDialog and switched on in onCreateDialog and
	 * onPrepareDialog.
	 */
	static final int DIALOG_INFO = 2;
	static final int DIALOG_LOADING = 3;

	/** The saved settings handed to AudioService with a playlist. */
	static RepeatMode repeatMode = RepeatMode.OFF;
	/**
	 * Static, so every screen in the process shares one value; each onCreate reloads both from
	 * preferences.
	 */
	static PlayOrder playOrder = PlayOrder.SEQUENTIAL;

	/**
	 * Set when the manager's playlist arrives, and replaced by the service's own object when the
	 * service already plays a playlist with the same id.
	 */
	Playlist playlist;
	AudioService audioService;
	/**
	 * Set on connection and cleared on disconnect or in onStop; the audio receiver ignores
	 * broadcasts while it is false.
	 */
	boolean serviceBound;
	AudioCacheService cacheService;
	boolean cacheServiceBound;
	SeekBar seekBar;
	String nowPlayingText;
	View blinkView;
	boolean blinkVisible;
	Runnable progressUpdater;
	Runnable blinkRunnable;
	int scrollPosition;
	/**
	 * Set in onStop so the next AudioService connection puts the selection and scroll back on the
	 * playing track.
	 */
	boolean restoreRequested;
	boolean infoDialogShown;
	/**
	 * The running info load, cancelled when the loading dialog is cancelled.
	 */
	AsyncTask infoTask;
	/**
	 * Lets only one track-info load run; every ending path clears it through releaseInfoLock.
	 */
	boolean infoLoading;
	/**
	 * The path of the last track whose info could not be loaded.
	 */
	String errorUrl;
	AsyncTask cacheRefreshTask;

	/** The fields dialog 2 shows. */
	String infoTitle = "", infoArtist = "", infoAlbum = "", infoGenre = "", year = "", infoComment = "",
			infoDescription = "", path = "", infoExtra = "";

	TextView nowPlayingView;
	View infoView;
	TextView timeView;
	Button playPauseButton;
	ServiceConnection audioServiceConnection;
	ServiceConnection cacheServiceConnection;
	BroadcastReceiver audioServiceReceiver;
	BroadcastReceiver playlistManagerReceiver;
	BroadcastReceiver cacheServiceReceiver;
	BroadcastReceiver ringtoneReceiver;

	// ----- what each screen hands in

	/** The screen's playlist manager service. */
	abstract Class<?> getManagerClass();

	/** The manager's own name before ".action.X" and ".broadcast.X". */
	abstract String getManagerName();

	/** The prefix of the manager's extras, before "EXTRA_NAME". */
	abstract String getManagerExtraPrefix();

	/** Hands a playlist to the manager, as EXPAND reads it. */
	abstract void setManagerPlaylist(Playlist playlist);

	/** The playlist the manager loaded or expanded last. */
	abstract Playlist getManagerPlaylist();

	abstract PlaylistStatus getStoredStatus();

	/** The string arrays EXPAND reads: files, titles, descriptions and track types. */
	abstract int[] getTrackArrays();

	abstract String getPlaylistFileName();

	/** The cache index file the screen's cache connection loads. */
	String getCacheFileName() {
		// Example: a screen class whose simple name is Birds uses 'Birds_cache.dat', so each
		// screen class keeps its own index.
		return getClass().getSimpleName() + "_cache.dat";
	}

	/** The prefix of the ringtone service's broadcasts that the screen's receiver reads. */
	String getRingtoneName() {
		return "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.SetRingtoneService";
	}

	ServiceConnection createAudioServiceConnection() {
		return new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				audioService = (AudioService) ((ServiceBinder) binder).getService();
				serviceBound = true;
				onAudioServiceBound();
				// The paused look is set at once, because the receiver hears only changes made
				// after it was registered.
				if (audioService.getState() == PlayerState.Paused)
					onPlaybackPaused();
				if (playlist != null) {
					Playlist playing = audioService.getPlaylist();
					// An empty service takes this playlist at track 0 with the saved order; a
					// service already holding a playlist with this id has its object adopted and
					// bound to the list; any other playlist is left playing.
					if (playing == null || playing.size() == 0) {
						audioService.setPlaylist(playlist);
						audioService.setTrackIndex(0);
						audioService.setPlayOrder(getPlayOrder());
					} else if (playlist.isSameAs(playing)) {
						playlist = playing;
						bindPlaylist(playing);
					}
					// Only after an onStop, so a first connection leaves the list as it is.
					if (restoreRequested) {
						restoreSelection();
						restoreScroll();
					}
				}
				// Runs on every connection, playlist or not, to show the service's state and text.
				finishConnect();
			}

			public void onServiceDisconnected(ComponentName name) {
				serviceBound = false;
			}
		};
	}

	ServiceConnection createCacheServiceConnection() {
		return new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				cacheService = (AudioCacheService) ((ServiceBinder) binder).getService();
				cacheServiceBound = true;
				// The answer comes back as cache broadcasts, which the cache receiver turns into
				// updateCacheStatus.
				cacheService.requestCache(getCacheFileName());
			}

			public void onServiceDisconnected(ComponentName name) {
				cacheServiceBound = false;
				// Dropping the reference makes isTrackInUse report false until the service is
				// bound again.
				onCacheServiceLost();
			}
		};
	}

	SeekBar.OnSeekBarChangeListener createSeekListener() {
		return new ProgressSeekListener2(this);
	}

	Runnable createProgressUpdater() {
		return new Runnable() {
			public void run() {
				// Reschedules itself every second only while playing, so a pause or stop ends the
				// chain; a position of -1 shows 0:00.
				if (audioService != null && seekBar != null) {
					int position = audioService.getPosition();
					seekBar.setProgress(position);
					setTimeText(position != -1 ? formatTime(position) : "0:00");
					if (audioService.isPlaying())
						seekBar.postDelayed(progressUpdater, 1000);
				}
			}
		};
	}

	Runnable createBlinkRunnable() {
		return new Runnable() {
			public void run() {
				if (blinkView != null) {
					// Each run flips visibility; with blinkTicker firing every 500 ms the view is
					// shown for half a second and hidden for half a second.
					blinkView.setVisibility(blinkVisible ? View.VISIBLE : View.INVISIBLE);
					blinkVisible = !blinkVisible;
				}
			}
		};
	}

	/** Updates the list's cache states in the background; null where the screen has no such task. */
	AsyncTask createCacheRefreshTask() {
		return null;
	}

	Runnable createScrollRunnable(final ScrollView scrollView) {
		return new Runnable() {
			public void run() {
				// Scrolls to scrollPosition, which prepareInfoDialog resets to 0 so a new track's
				// info starts at its top.
				scrollView.scrollTo(0, scrollPosition);
			}
		};
	}

	TrackInfoCallback6 createInfoCallback(final AudioItem item) {
		return new TrackInfoCallback6() {
			public void onTrackInfo(TrackInfo2 info) {
				// A null result still opens the dialog, with empty tags.
				onTrackInfoLoaded(item, info != null ? info : TrackInfo2.empty());
			}
		};
	}

	LoadListener createLoadListener(final AudioItem item) {
		return new LoadListener() {
			public void onLoaded(TrackInfo2 info) {
				onTrackInfoLoaded(item, info);
			}

			public void onError(String path, int code) {
				// Only the path is kept; the branch that reports the error shows its own fallback
				// or error toast.
				errorUrl = path;
			}
		};
	}

	/** Shows loaded info: fills the fields and opens dialog 2. */
	Runnable createInfoRunnable(AudioItem item, TrackInfo2 info) {
		return new PlaybackStartRunnable2(this, item, info);
	}

	/** Shows what the playlist knows of a track whose tags cannot be read. */
	Runnable createInfoFallbackRunnable(AudioItem item) {
		return createInfoRunnable(item, TrackInfo2.empty());
	}

	Runnable createInfoErrorRunnable() {
		return new Runnable() {
			public void run() {
				removeDialog(DIALOG_LOADING);
				Toast.makeText(PlaylistActivity.this, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
			}
		};
	}

	DialogInterface.OnCancelListener createLoadingCancelListener() {
		return new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// Stops the load and frees the lock so another info request can start; with no
				// task set, cancelling only closes the dialog.
				if (infoTask != null) {
					infoTask.cancel(true);
					releaseInfoLock();
					clearInfoTask();
					removeDialog(DIALOG_LOADING);
				}
			}
		};
	}

	DialogInterface.OnCancelListener createInfoCancelListener() {
		return new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				infoDialogShown = false;
			}
		};
	}

	DialogInterface.OnClickListener createInfoClickListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				infoDialogShown = false;
			}
		};
	}

	/** The plain receiver of AudioService's broadcasts, for a screen that has none of its own. */
	BroadcastReceiver createAudioServiceReceiver() {
		return new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Broadcasts that arrive before the service connects are dropped, since the
				// handlers read the bound service.
				if (!isServiceBound())
					return;
				if (AudioService.STATE_CHANGED.equals(action)) {
					// The state arrives as the enum's name and is turned back into a value with
					// valueOf.
					PlayerState state = PlayerState.valueOf(intent.getStringExtra(AudioService.EXTRA_STATE));
					// Preparing counts as playing, so the button offers pause and progress updates
					// start while the track buffers.
					setPlaying(state == PlayerState.Preparing || state == PlayerState.Playing);
					if (state == PlayerState.Playing)
						refreshPlaybackViews();
					else if (state == PlayerState.Paused)
						onPlaybackPaused();
					else if (state == PlayerState.Stopped)
						onPlaybackStopped();
					// Runs for every state change, so controls and rows always show the new state.
					updateControls();
					((BaseAdapter) getListAdapter()).notifyDataSetChanged();
				} else if (AudioService.POSITION_CHANGED.equals(action)) {
					// Missing position extras show as 0; the value is formatted as seconds.
					int position = intent.getIntExtra(AudioService.EXTRA_SEEK_POSITION, 0);
					seekBar.setProgress(position);
					setTimeText(formatTime(position));
				} else if (AudioService.NOW_PLAYING_TEXT_CHANGED.equals(action)) {
					String text = intent.getStringExtra(AudioService.EXTRA_NOW_PLAYING_TEXT);
					// A null or empty text shows the no_track string instead.
					setNowPlayingText(text == null || text.length() == 0 ? getString(R.string.no_track) : text);
				} else if (AudioService.ERROR.equals(action)) {
					String message = intent.getStringExtra(AudioService.EXTRA_ERROR_MESSAGE);
					// A null message leaves the current text in place.
					if (message != null)
						setNowPlayingText(message);
				}
			}
		};
	}

	/** The plain receiver of the playlist manager's broadcasts, for a screen that has none. */
	BroadcastReceiver createPlaylistManagerReceiver() {
		return new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// Strips the manager name, leaving for example '.broadcast.PLAYLIST_LOADED'; every
				// action registered in onStart begins with that name.
				String action = intent.getAction().substring(getManagerName().length());
				Playlist loaded = getManagerPlaylist();
				// LOADED and EXPANDED both adopt the manager's playlist and refresh the list
				// before the specific handler below runs.
				if ((action.equals(".broadcast.PLAYLIST_LOADED") || action.equals(".broadcast.PLAYLIST_EXPANDED"))
						&& loaded != null) {
					playlist = loaded;
					bindPlaylist(loaded);
					refreshList();
					updateCacheStatus();
				}
				// An expansion ends either with EXPANDED or with an ERROR whose STATUS extra is
				// ERROR_EXPANDING; other errors and PLAYLIST_SAVED change nothing here.
				if (action.equals(".broadcast.PLAYLIST_LOADED") && loaded != null)
					onPlaylistLoaded();
				else if (action.equals(".broadcast.PLAYLIST_NOT_LOADED"))
					onPlaylistNotLoaded();
				else if (action.equals(".broadcast.PLAYLIST_EXPANDED") || action.equals(".broadcast.ERROR")
						&& PlaylistStatus.ERROR_EXPANDING.name().equals(intent.getStringExtra(getManagerExtraPrefix() + "STATUS")))
					onExpandFinished();
			}
		};
	}

	/** The plain receiver of the cache service's broadcasts: the list shows the new states. */
	BroadcastReceiver createCacheServiceReceiver() {
		return new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// Any cache action redraws the list; the broadcast's extras are not read.
				updateCacheStatus();
			}
		};
	}

	/** The ringtone service's receiver: a screen without one of its own hears nothing. */
	BroadcastReceiver createRingtoneReceiver() {
		return null;
	}

	// ----- life cycle

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlist_layout);
		// The launcher's title extra, when present, replaces the action bar title, which
		// expandPlaylist later uses as the playlist's name.
		String title = getIntent().getStringExtra(ActivityLauncher.EXTRA_TITLE);
		if (title != null)
			getSupportActionBar().setTitle(title);
		SharedPreferences settings = getSharedPreferences(PREFS, MODE_PRIVATE);
		// With nothing stored the defaults are OFF and SEQUENTIAL.
		repeatMode = RepeatMode.valueOf(settings.getString("repeat_mode", RepeatMode.OFF.name()));
		playOrder = PlayOrder.valueOf(settings.getString("play_order", PlayOrder.SEQUENTIAL.name()));

		nowPlayingView = (TextView) findViewById(R.id.now_playing_text);
		timeView = (TextView) findViewById(R.id.elapsed_time);
		blinkView = findViewById(R.id.blink_view);
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(createSeekListener());
		playPauseButton = (Button) findViewById(R.id.play_pause);
		playPauseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playPause();
			}
		});
		findViewById(R.id.stop).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (audioService != null)
					audioService.stop();
			}
		});
		findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (audioService != null && audioService.getPlaylist() != null)
					audioService.previous();
			}
		});
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (audioService != null && audioService.getPlaylist() != null)
					audioService.next();
			}
		});
		// The adapter starts with no playlist; bindPlaylist hands it one once the manager or the
		// service supplies it.
		setListAdapter(new PlaylistAdapter(this, null));
		setupListView(getListView());
		// Each factory is called once per onCreate, so a subclass's override is picked up here and
		// kept for the activity's life.
		progressUpdater = createProgressUpdater();
		blinkRunnable = createBlinkRunnable();
		audioServiceConnection = createAudioServiceConnection();
		cacheServiceConnection = createCacheServiceConnection();
		audioServiceReceiver = createAudioServiceReceiver();
		playlistManagerReceiver = createPlaylistManagerReceiver();
		cacheServiceReceiver = createCacheServiceReceiver();
		ringtoneReceiver = createRingtoneReceiver();
		setNowPlayingText(getString(R.string.no_track));
		// Controls stay disabled until both a non-empty playlist and the service are present.
		updateControls();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Receivers live from onStart to onStop, so the screen hears broadcasts only while it is
		// visible.
		register(audioServiceReceiver, null, AudioService.STATE_CHANGED, AudioService.POSITION_CHANGED,
				AudioService.NOW_PLAYING_TEXT_CHANGED, AudioService.TRACK_CHANGED, AudioService.ERROR);
		String broadcast = getManagerName() + ".broadcast.";
		// Manager and cache filters require CATEGORY_DEFAULT, so they match only intents that
		// carry it.
		register(playlistManagerReceiver, Intent.CATEGORY_DEFAULT, broadcast + "PLAYLIST_LOADED",
				broadcast + "PLAYLIST_NOT_LOADED", broadcast + "PLAYLIST_EXPANDED", broadcast + "PLAYLIST_SAVED",
				broadcast + "ERROR");
		register(cacheServiceReceiver, Intent.CATEGORY_DEFAULT, CACHE_BROADCAST + "DOWNLOADED",
				CACHE_BROADCAST + "DOWNLOADING", CACHE_BROADCAST + "STATUS_CHANGE", CACHE_BROADCAST + "ERROR",
				CACHE_BROADCAST + "ALREADY_IN_CACHE", CACHE_BROADCAST + "DELETED", CACHE_BROADCAST + "LOADED");
		// register and onStop both skip a null ringtone receiver, so a screen without one never
		// registers it.
		register(ringtoneReceiver, null, getRingtoneName() + ".RINGTONE_SET", getRingtoneName() + ".ERROR");
		Intent audio = new Intent(this, AudioService.class);
		// Started as well as bound, so AudioService keeps running after onStop unbinds and
		// playback survives leaving the screen.
		startService(audio);
		bindService(audio, audioServiceConnection, BIND_AUTO_CREATE);
		bindService(new Intent(this, AudioCacheService.class), cacheServiceConnection, BIND_AUTO_CREATE);
		// Only on the first start: a later onStart keeps the playlist the activity already holds.
		if (playlist == null) {
			if (getFileStreamPath(getPlaylistFileName()).exists())
				loadPlaylist();
			else
				expandPlaylist();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlaylistStatus status = getStoredStatus();
		// A load or expansion still running is cancelled, since its result broadcast would find no
		// registered receiver.
		if (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING)
			startService(managerIntent("CANCEL"));
		stopProgressUpdates();
		stopBlinking();
		// Stopped so a background refresh does not outlive the screen's visible period.
		if (cacheRefreshTask != null)
			cacheRefreshTask.cancel(true);
		for (BroadcastReceiver receiver : new BroadcastReceiver[] { audioServiceReceiver, playlistManagerReceiver,
				cacheServiceReceiver, ringtoneReceiver })
			if (receiver != null)
				unregisterReceiver(receiver);
		// Unbinding a connection that is not bound throws IllegalArgumentException, so each unbind
		// is gated on its flag.
		if (serviceBound)
			unbindService(audioServiceConnection);
		if (cacheServiceBound)
			unbindService(cacheServiceConnection);
		serviceBound = false;
		cacheServiceBound = false;
		// The next AudioService connection then restores the selection and scroll.
		restoreRequested = true;
	}

	private void register(BroadcastReceiver receiver, String category, String... actions) {
		// A null receiver is skipped, which is how a screen without one opts out.
		if (receiver == null)
			return;
		IntentFilter filter = new IntentFilter();
		for (String action : actions)
			filter.addAction(action);
		if (category != null)
			filter.addCategory(category);
		registerReceiver(receiver, filter);
	}

	Intent managerIntent(String action) {
		// Example: action 'LOAD' gives the manager name plus '.action.LOAD', with the playlist
		// file name under the extra prefix plus 'FILENAME'.
		return new Intent(this, getManagerClass()).setAction(getManagerName() + ".action." + action)
				.putExtra(getManagerExtraPrefix() + "FILENAME", getPlaylistFileName());
	}

	/** Reads the saved playlist; the manager answers PLAYLIST_LOADED or PLAYLIST_NOT_LOADED. */
	void loadPlaylist() {
		startService(managerIntent("LOAD"));
	}

	/** Builds the playlist from the screen's arrays and saves it. */
	void expandPlaylist() {
		String name = getClass().getSimpleName();
		// The manager gets an empty playlist first, its id the class name and its name the action
		// bar title, for EXPAND to fill.
		setManagerPlaylist(new Playlist(name, String.valueOf(getSupportActionBar().getTitle()), "", null));
		int[] arrays = getTrackArrays();
		String extra = getManagerExtraPrefix();
		// The four array ids are read in order: files, titles, descriptions, then track types.
		startService(managerIntent("EXPAND").putExtra(extra + "FILES_RES_ID", arrays[0])
				.putExtra(extra + "TITLES_RES_ID", arrays[1]).putExtra(extra + "DESCRIPTIONS_RES_ID", arrays[2])
				.putExtra(extra + "TRACK_TYPES_RES_ID", arrays[3]).putExtra(extra + "SAVE_AFTER_EXPANDING", true));
	}

	// ----- playing

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		if (audioService == null || playlist == null)
			return;
		// The playlist and the saved order go to the service only when it holds none or another
		// playlist by id, so a click within the playing playlist just changes track.
		if (audioService.getPlaylist() == null || !playlist.isSameAs(audioService.getPlaylist())) {
			audioService.setPlaylist(playlist);
			audioService.setPlayOrder(getPlayOrder());
		}
		// The clicked row's position is the index played.
		audioService.play(position);
	}

	void playPause() {
		if (audioService == null || playlist == null)
			return;
		// With nothing playing or paused, the checked row starts, or row 0 when none is checked
		// and the position is -1.
		if (audioService.isPlaying())
			audioService.pause();
		else if (audioService.isPaused())
			audioService.resume();
		else
			onListItemClick(getListView(), null, Math.max(getListView().getCheckedItemPosition(), 0), 0);
	}

	void startProgressUpdates() {
		// Removing first keeps a single updater chain when this is called repeatedly.
		seekBar.removeCallbacks(progressUpdater);
		if (audioService != null)
			seekBar.setMax(Math.max(audioService.getDuration(), 0));
		// post runs the first update at once, after which the updater keeps itself going while
		// playing.
		seekBar.post(progressUpdater);
	}

	void stopProgressUpdates() {
		seekBar.removeCallbacks(progressUpdater);
	}

	/** Runs the screen's blink runnable every half second while paused. */
	private final Runnable blinkTicker = new Runnable() {
		public void run() {
			blinkRunnable.run();
			// Keeps itself scheduled until stopBlinking removes it.
			blinkView.postDelayed(this, 500);
		}
	};

	void startBlinking() {
		// Stopping first keeps a single ticker running when this is called repeatedly.
		stopBlinking();
		blinkView.post(blinkTicker);
	}

	void stopBlinking() {
		blinkView.removeCallbacks(blinkTicker);
		// With the flag reset, the first tick leaves the view hidden and it appears half a second
		// later.
		blinkVisible = false;
		blinkView.setVisibility(View.INVISIBLE);
	}

	// ----- what the receivers, connections and listeners call

	boolean isServiceBound() {
		return serviceBound;
	}

	void setNowPlayingText(String text) {
		nowPlayingText = text;
		nowPlayingView.setText(text);
	}

	void setTimeText(String text) {
		timeView.setText(text);
	}

	/** Shows the player as playing or not: the play button's word, progress and blinking. */
	void setPlaying(boolean playing) {
		playPauseButton.setText(playing ? R.string.pause : R.string.play);
		if (playing) {
			stopBlinking();
			startProgressUpdates();
		} else {
			stopProgressUpdates();
		}
	}

	/** Enables the controls that can act: a playlist and a bound service are needed. */
	void updateControls() {
		// Controls need a non-empty playlist and the service object; the serviceBound flag is not
		// checked.
		boolean enabled = playlist != null && playlist.size() > 0 && audioService != null;
		for (int id : new int[] { R.id.play_pause, R.id.stop, R.id.previous, R.id.next })
			findViewById(id).setEnabled(enabled);
	}

	void onPlaybackStopped() {
		stopProgressUpdates();
		stopBlinking();
		seekBar.setProgress(0);
		// Seek bar and time are reset to the start.
		setTimeText(formatTime(0));
	}

	void onPlaybackPaused() {
		stopProgressUpdates();
		startBlinking();
	}

	/** Shows the track the service plays: its place in the list and its length on the seek bar. */
	void refreshPlaybackViews() {
		refreshList();
		startProgressUpdates();
	}

	boolean canSeek() {
		return audioService != null && (audioService.isPlaying() || audioService.isPaused());
	}

	static String formatTime(int seconds) {
		// Example: 125 gives '2:05' and 59 gives '0:59'; minutes are not wrapped, so 3700 gives
		// '61:40'.
		return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
	}

	PlaylistListener getPlaylistListener() {
		return playlist != null ? playlist.getPlaylistListener() : null;
	}

	PlaylistSelectListener getPlaylistSelectListener() {
		return playlist != null ? playlist.getPlaylistSelectListener() : null;
	}

	static RepeatMode getRepeatMode() {
		return repeatMode;
	}

	static PlayOrder getPlayOrder() {
		return playOrder;
	}

	/**
	 * The cast holds because onCreate installs a PlaylistAdapter.
	 */
	void bindPlaylist(Playlist playlist) {
		((PlaylistAdapter) getListAdapter()).setPlaylist(playlist);
	}

	void setupListView(ListView list) {
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	/** Whether the service holds this screen's playlist (its own copy of it, on a reopened screen). */
	boolean playsThisPlaylist() {
		// Matching is by id, so a screen's own copy of the playing playlist counts.
		return audioService != null && playlist != null && playlist.isSameAs(audioService.getPlaylist());
	}

	/** Marks the track the service plays, when it plays this screen's playlist. */
	void refreshList() {
		// When another playlist plays, the list's check mark is left as it is.
		if (playsThisPlaylist())
			getListView().setItemChecked(audioService.getCurrentTrackIndex(), true);
	}

	void onPlaylistLoaded() {
		// A loaded playlist takes the saved repeat mode and order; the service does not get them
		// here.
		playlist.setRepeatMode(getRepeatMode());
		playlist.setPlayOrder(getPlayOrder());
		updateControls();
	}

	/** A stale or missing playlist is built again; any other failure is shown. */
	void onPlaylistNotLoaded() {
		PlaylistStatus status = getStoredStatus();
		// Any other status, such as a read error, is shown by name in a toast.
		if (status == PlaylistStatus.STALE || status == PlaylistStatus.NOT_FOUND)
			expandPlaylist();
		else
			Toast.makeText(this, getString(R.string.unable_to_load_playlist, status.name()), Toast.LENGTH_LONG).show();
	}

	void onExpandFinished() {
		// A failed expansion leaves playlist null, and then nothing more happens.
		if (playlist != null)
			onPlaylistLoaded();
	}

	void onAudioServiceBound() {
		updateControls();
	}

	/** Shows what the service is doing once the screen is connected to it. */
	void finishConnect() {
		PlayerState state = audioService.getState();
		// Preparing counts as playing, matching the audio receiver.
		setPlaying(state == PlayerState.Playing || state == PlayerState.Preparing);
		// A stopped service leaves the text set in onCreate.
		if (state != PlayerState.Stopped)
			setNowPlayingText(audioService.getNowPlayingText());
		refreshList();
	}

	void restoreSelection() {
		refreshList();
	}

	void restoreScroll() {
		int checked = getListView().getCheckedItemPosition();
		if (checked >= 0)
			getListView().setSelection(checked);
		// Cleared so only the first connection after an onStop restores the scroll.
		restoreRequested = false;
	}

	void onCacheServiceLost() {
		// The list redraws without a service to ask.
		cacheService = null;
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
	}

	/**
	 * Shows the list's cache states as the service holds them, and has the screen's refresh task,
	 * where it has one, bring them in step with the player and the disk.
	 */
	void updateCacheStatus() {
		// One refresh task at a time: a running one is cancelled, and a new one is made because an
		// AsyncTask can execute only once.
		if (cacheRefreshTask != null)
			cacheRefreshTask.cancel(true);
		cacheRefreshTask = createCacheRefreshTask();
		if (cacheRefreshTask != null)
			cacheRefreshTask.execute();
		((BaseAdapter) getListAdapter()).notifyDataSetChanged();
	}

	/** Whether the cached copy of a remote track is still there. */
	boolean isTrackInUse(String uri) {
		String file = cacheService != null ? cacheService.getFilePath(uri) : null;
		// False when the service is gone, the URI has no file, or the file was removed from disk.
		return file != null && new File(file).exists();
	}

	// ----- track info: dialogs 2 and 3

	/** Loads a track's tags behind the loading dialog, then shows them in dialog 2. */
	void showTrackInfo(AudioItem item) {
		// A request made while a load runs is dropped.
		if (infoLoading)
			return;
		infoLoading = true;
		showDialog(DIALOG_LOADING);
		LoadListener listener = createLoadListener(item);
		try {
			if (!item.isRemote()) {
				// Local tracks are read from the app's assets, and their result goes through the
				// info callback.
				infoTask = new MetadataLoadTask(createInfoCallback(item))
						.execute(new AssetFileDescriptor[] { getAssets().openFd(item.getPath()) });
			} else if (isTrackInUse(item.getPath())) {
				// A remote track with a cached copy is read from that file, opened read-only over
				// its whole length.
				File file = new File(cacheService.getFilePath(item.getPath()));
				// This result goes through the load listener, which unlike the info callback
				// passes a null result on unchanged.
				infoTask = new MetadataLoadTask(info -> listener.onLoaded(info)).execute(new AssetFileDescriptor[] {
						new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
								file.length()) });
			} else {
				// A remote track without a cached copy reports code -3 and shows the playlist's
				// own fields with empty tags.
				listener.onError(item.getPath(), -3);
				releaseInfoLock();
				runOnUiThread(createInfoFallbackRunnable(item));
			}
		} catch (IOException e) {
			// Opening an asset or the cached file can throw; the track reports code -1 and an
			// error toast replaces the dialog.
			listener.onError(item.getPath(), -1);
			releaseInfoLock();
			runOnUiThread(createInfoErrorRunnable());
		}
	}

	/** The load has ended: the next info request may start, and the loaded info is shown. */
	void onTrackInfoLoaded(AudioItem item, TrackInfo2 info) {
		// The task and lock are cleared before the dialog is queued, so the next info request is
		// no longer blocked.
		clearInfoTask();
		releaseInfoLock();
		// runOnUiThread runs the dialog step at once on the UI thread and posts it otherwise.
		runOnUiThread(createInfoRunnable(item, info));
	}

	void applyTrackInfo(AudioItem item, TrackInfo2 info) {
		// Title, description and path come from the item, not the tags; comment and extra are
		// always emptied.
		infoTitle = item.getTitle();
		infoArtist = info.getArtist();
		infoAlbum = info.getAlbum();
		infoGenre = info.getGenre();
		year = info.getYear();
		infoComment = "";
		infoExtra = "";
		infoDescription = item.getDescription();
		path = item.getPath();
	}

	/** A new track's info is shown from its top. */
	void prepareInfoDialog() {
		scrollPosition = 0;
	}

	void clearInfoTask() {
		infoTask = null;
	}

	void releaseInfoLock() {
		infoLoading = false;
	}

	/** Marks the track whose info is shown. */
	void setCurrentTrack(String id) {
		// Every row with a matching id is checked; with single choice the last match stays
		// checked.
		for (int i = 0; playlist != null && i < playlist.size(); i++)
			if (playlist.getItem(i).getId().equals(id))
				getListView().setItemChecked(i, true);
	}

	String getInfoText() {
		// Fields that hold null are formatted as the text 'null', which replace then strips.
		return getString(R.string.track_info_text, infoTitle, infoArtist, infoAlbum, infoGenre, year, infoComment,
				infoDescription, path).replace("null", "");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_INFO:
			// The view is inflated once per created dialog and refilled on each showing by
			// onPrepareDialog.
			infoView = View.inflate(this, R.layout.track_info_dialog, null);
			AlertDialog info = new AlertDialog.Builder(this).setTitle(R.string.track_info).setView(infoView)
					.setPositiveButton(R.string.ok, createInfoClickListener()).create();
			info.setOnCancelListener(createInfoCancelListener());
			return info;
		case DIALOG_LOADING:
			ProgressDialog loading = new ProgressDialog(this);
			loading.setMessage(getString(R.string.loading));
			loading.setIndeterminate(true);
			// Cancelable, so backing out of a slow load reaches the loading cancel listener.
			loading.setCancelable(true);
			loading.setOnCancelListener(createLoadingCancelListener());
			return loading;
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Runs on every showing, so the dialog always shows the latest fields.
		if (id == DIALOG_INFO) {
			((TextView) infoView.findViewById(R.id.track_info_text)).setText(getInfoText());
			ScrollView scroll = (ScrollView) infoView.findViewById(R.id.track_info_scroll);
			// Posted so the scroll happens after the new text has been laid out.
			scroll.post(createScrollRunnable(scroll));
		}
	}

	// ----- options menu: track info, repeat mode and play order

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.playlist_options_menu, menu);
		getSupportMenuInflater().inflate(R.menu.default_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The editor is opened for every item but written only by the repeat and order cases.
		SharedPreferences.Editor settings = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
		switch (item.getItemId()) {
		case R.id.track_info:
			// With no checked row, info is shown for row 0.
			int checked = getListView().getCheckedItemPosition();
			if (playlist != null && playlist.size() > 0)
				showTrackInfo(playlist.getItem(Math.max(checked, 0)));
			return true;
		case R.id.repeat_mode:
			// Steps through RepeatMode's values in declaration order, wrapping from the last back
			// to the first.
			repeatMode = RepeatMode.values()[(repeatMode.ordinal() + 1) % RepeatMode.values().length];
			// commit writes synchronously, so the choice is saved before the toast.
			settings.putString("repeat_mode", repeatMode.name()).commit();
			if (playlist != null)
				playlist.setRepeatMode(repeatMode);
			// The service gets the new mode only while it plays this playlist.
			if (playsThisPlaylist())
				audioService.setRepeatMode(repeatMode);
			Toast.makeText(this, repeatMode.name(), Toast.LENGTH_SHORT).show();
			return true;
		case R.id.play_order:
			// The two orders simply swap; the service is told only while it plays this playlist.
			playOrder = playOrder == PlayOrder.SEQUENTIAL ? PlayOrder.SHUFFLE : PlayOrder.SEQUENTIAL;
			settings.putString("play_order", playOrder.name()).commit();
			if (playlist != null)
				playlist.setPlayOrder(playOrder);
			if (playsThisPlaylist())
				audioService.setPlayOrder(playOrder);
			Toast.makeText(this, playOrder.name(), Toast.LENGTH_SHORT).show();
			return true;
		default:
			// Other items go to ActivityHelper first, then to the superclass.
			return ActivityHelper.handleOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
		}
	}

	// ----- static calls the screens' files make

	static void applyTrackInfo(PlaylistActivity a, AudioItem item, TrackInfo2 info) { a.applyTrackInfo(item, info); }

	/** Calls on the screen class that cannot reach a screen: nothing to do. */
	static void access$3300() {
	}

	static void access$4000() {
	}

	/**
	 * Static forwarder that checks the row of the track with this id.
	 */
	static void updateTrackName(PlaylistActivity a, String id) { a.setCurrentTrack(id); }

	static void access$4400() {
	}

	/**
	 * Static forwarder that resets the info dialog's scroll to the top.
	 */
	static void refreshTrackViews(PlaylistActivity a) { a.prepareInfoDialog(); }

	/** Ends a connection or a list load alike: the list marks what the service plays. */
	static void access$7100(PlaylistActivity a) {
		// Nothing is refreshed until AudioService is connected, since finishConnect reads its
		// state.
		if (a.audioService != null)
			a.finishConnect();
	}
}

/*
 * Collects playlist settings through chained setters, appends tracks built from parallel arrays,
 * and turns the result into a Playlist. State moves from PENDING to RUNNING on the first
 * addTracks, and to FINISHED on build. cancel can come from another thread at any time; addTracks
 * checks it before each track, and build checks it once at the start.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a playlist from another one's settings and a screen's four string arrays (files, titles,
 * descriptions, track types); cancel stops it between tracks, and a cancelled expander builds
 * nothing.
 */
public class PlaylistExpander {

	private final String id;
	private final String name;
	private String description;
	private final List<AudioItem> tracks = new ArrayList<AudioItem>();
	private RepeatMode repeatMode = RepeatMode.OFF;
	private PlayOrder playOrder = PlayOrder.SEQUENTIAL;
	private int options;
	private PlaylistListener playlistListener;
	private PlaylistSelectListener playlistSelectListener;
	/**
	 * Volatile so a cancel from another thread is seen by the loop in addTracks without locking.
	 */
	private volatile TaskState state = TaskState.PENDING;

	public PlaylistExpander(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public PlaylistExpander setDescription(String description) {
		this.description = description;
		return this;
	}

	/** Tracks to keep ahead of those the arrays add. */
	public PlaylistExpander setTracks(List<AudioItem> tracks) {
		// Clears before copying, so each call replaces the kept tracks; later changes to the
		// caller's list do not reach the expander.
		this.tracks.clear();
		if (tracks != null)
			this.tracks.addAll(tracks);
		return this;
	}

	public PlaylistExpander setRepeatMode(RepeatMode repeatMode) {
		this.repeatMode = repeatMode;
		return this;
	}

	public PlaylistExpander setPlayOrder(PlayOrder playOrder) {
		this.playOrder = playOrder;
		return this;
	}

	public PlaylistExpander setOptions(int options) {
		this.options = options;
		return this;
	}

	public PlaylistExpander setPlaylistListener(PlaylistListener playlistListener) {
		this.playlistListener = playlistListener;
		return this;
	}

	public PlaylistExpander setPlaylistSelectListener(PlaylistSelectListener playlistSelectListener) {
		this.playlistSelectListener = playlistSelectListener;
		return this;
	}

	/** Adds one track per file; a track's id is its file, the key the cache and the screens use. */
	public PlaylistExpander addTracks(String[] files, String[] titles, String[] descriptions,
			String[] trackTypes) {
		// Only a PENDING expander moves to RUNNING, so a cancel made before this call stays in
		// force and the loop below adds nothing.
		if (state == TaskState.PENDING)
			state = TaskState.RUNNING;
		// The same index reads all four arrays, so titles, descriptions and trackTypes must each
		// be at least as long as files. For example, with 3 files and 2 titles, two tracks are
		// added and then i = 2 throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < files.length && !isCancelled(); i++)
			tracks.add(new AudioItem(files[i], titles[i], descriptions[i], files[i],
					trackTypes[i]));
		return this;
	}

	/** The expanded playlist, or null once cancelled. */
	public Playlist build() {
		if (isCancelled())
			return null;
		// The listeners are set on the new playlist directly, so it holds the same listener
		// objects the screen handed in.
		Playlist playlist = new Playlist(id, name, description, tracks);
		playlist.setRepeatMode(repeatMode);
		playlist.setPlayOrder(playOrder);
		playlist.setOptions(options);
		playlist.setPlaylistListener(playlistListener);
		playlist.setPlaylistSelectListener(playlistSelectListener);
		// Nothing prevents a second build; each call makes a new Playlist from the same tracks
		// list.
		state = TaskState.FINISHED;
		return playlist;
	}

	public void cancel() {
		state = TaskState.CANCELLED;
	}

	public boolean isCancelled() {
		return state == TaskState.CANCELLED;
	}

	public boolean isPending() {
		return state == TaskState.PENDING;
	}

	public boolean isRunning() {
		return state == TaskState.RUNNING;
	}
}

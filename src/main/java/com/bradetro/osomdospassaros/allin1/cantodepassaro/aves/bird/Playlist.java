/*
 * Keeps a screen's tracks in a list of its own and claims each track by setting its parent to this
 * playlist. Repeat mode and play order start as OFF and SEQUENTIAL and are set by the screen;
 * options is an int the class only stores. Playlists are matched by id, which lets a reopened
 * screen recognize the copy AudioService already holds. Several methods are only other names for
 * the same accessor.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's list of tracks with its id, name and description, how it repeats and in which
 * order it plays, its options and the screen's listeners.
 */
public class Playlist {

	private final String id;
	private final String name;
	private final String description;
	private final List<AudioItem> tracks;
	private RepeatMode repeatMode = RepeatMode.OFF;
	private PlayOrder playOrder = PlayOrder.SEQUENTIAL;
	private int options;
	private PlaylistListener playlistListener;
	private PlaylistSelectListener playlistSelectListener;

	/** A playlist of the given tracks, which it takes as their parent. */
	public Playlist(String id, String name, String description, List<AudioItem> tracks) {
		this.id = id;
		this.name = name;
		this.description = description;
		// Copied into a new list so later changes to the caller's list do not reach this playlist;
		// null gives an empty playlist.
		this.tracks = tracks == null ? new ArrayList<AudioItem>() : new ArrayList<AudioItem>(tracks);
		for (AudioItem track : this.tracks)
			track.parent = this;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return getName();
	}

	public String getDescription() {
		return description;
	}

	public int size() {
		return tracks.size();
	}

	public List<AudioItem> getTracks() {
		// Returns the internal list itself, so callers' changes alter this playlist, and tracks
		// added that way get no parent.
		return tracks;
	}

	public AudioItem getItem(int index) {
		// An index outside 0 to size() - 1 throws IndexOutOfBoundsException.
		return tracks.get(index);
	}

	public AudioItem get(int index) {
		return getItem(index);
	}

	public RepeatMode getRepeatMode() {
		return repeatMode;
	}

	public void setRepeatMode(RepeatMode repeatMode) {
		this.repeatMode = repeatMode;
	}

	public PlayOrder getPlayOrder() {
		return playOrder;
	}

	public void setPlayOrder(PlayOrder playOrder) {
		this.playOrder = playOrder;
	}

	public int getOptions() {
		return options;
	}

	public void setOptions(int options) {
		this.options = options;
	}

	public PlaylistListener getPlaylistListener() {
		return playlistListener;
	}

	public void setPlaylistListener(PlaylistListener playlistListener) {
		this.playlistListener = playlistListener;
	}

	public void setListener(PlaylistListener playlistListener) {
		setPlaylistListener(playlistListener);
	}

	public PlaylistSelectListener getPlaylistSelectListener() {
		return playlistSelectListener;
	}

	public void setPlaylistSelectListener(PlaylistSelectListener playlistSelectListener) {
		this.playlistSelectListener = playlistSelectListener;
	}

	public void setSelectListener(PlaylistSelectListener playlistSelectListener) {
		setPlaylistSelectListener(playlistSelectListener);
	}

	/** True when the other playlist is this one or another with the same id. */
	public boolean isSameAs(Playlist other) {
		// A null other is never the same; two playlists with null ids match only when they are one
		// object.
		return other != null && (other == this || id != null && id.equals(other.id));
	}

	public boolean hasSameId(Playlist other) {
		return isSameAs(other);
	}

	public boolean matches(Playlist other) {
		return isSameAs(other);
	}

	/** Every playlist here is a screen's own, none held in another. */
	public boolean isTopLevel() {
		return true;
	}
}
